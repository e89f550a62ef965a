/*
 * Reacts to a reply posted from ForumCommentFragment. On success it empties the input and reloads
 * the comments from the start. onStatus toasts the message inside the failure string, and
 * onFailure hides the progress that sendComment showed.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;

import cn.brironor.strategy.qmjl.R;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class CommentSubmitCallback extends ResponseCallback<Void> {

    final Context context;

    final ForumCommentFragment fragment;

    CommentSubmitCallback(ForumCommentFragment fragment, Context context) {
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
        // The input is emptied before the reload so that the sent text does not stay in the box.
        fragment.commentInput.setText("");
        // 刷新评论
        fragment.loadComments(context, true);
    }

    @Override
    public void onFailure(Void t, int resultCode, String msg) {
        fragment.hideProgress();
    }

}
