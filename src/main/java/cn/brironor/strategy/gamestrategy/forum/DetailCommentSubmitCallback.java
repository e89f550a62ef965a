/*
 * Reacts to a reply posted from ForumDetailFragment. On success it clears the input, hides the
 * comment panel and the keyboard, then reloads the comments from index 0. onStatus toasts the
 * message inside the failure string, and onFailure hides the progress.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;
import android.view.View;

import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.util.DeviceUtils;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class DetailCommentSubmitCallback extends ResponseCallback<Void> {

    final Context context;

    final ForumDetailFragment fragment;

    DetailCommentSubmitCallback(ForumDetailFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onStatus(Void result, int resultCode, String msg) {
        ToastUtil.showText(context.getString(R.string.do_comment_fail, msg));
    }

    @Override
    public void onSuccess(Void res, ResponseData rawData) {
        fragment.commentInput.setText("");
        // Setting the panel to GONE matches the closing branch of DetailCommentToggleListener, so
        // the next tap on the toggle opens it again.
        fragment.commentPanel.setVisibility(View.GONE);
        // The input's token is null once the page is left, which hides nothing.
        DeviceUtils.hideSoftKeyboard(context, fragment.commentInput.getWindowToken());
        // 刷新评论
        fragment.loadComments(context, true);
    }

    @Override
    public void onFailure(Void t, int resultCode, String msg) {
        fragment.hideProgress();
    }

}
