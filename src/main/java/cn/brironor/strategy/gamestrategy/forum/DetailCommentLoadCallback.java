/*
 * Applies a page of comments to the short comment list on ForumDetailFragment, clearing the
 * adapter first when the load is a refresh. onFailure does nothing, so a failed load leaves the
 * list as it was.
 */
package cn.brironor.strategy.gamestrategy.forum;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;

class DetailCommentLoadCallback extends ResponseCallback<List<GameBean>> {

    final ForumDetailFragment fragment;

    final boolean refresh;

    DetailCommentLoadCallback(ForumDetailFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onStatus(List<GameBean> t, int resultCode, String msg) {
        if (resultCode == ResultCode.NOMORE_DATA.code) {
            // 显示'前往评论'
            fragment.seeCommentButton.setText(R.string.click_comment);
            // Load-more is switched off together with the button text change, so the list requests
            // no further pages.
            fragment.commentList.setPullLoadEnable(false);
        }
    }

    @Override
    public void onSuccess(List<GameBean> items, ResponseData rawData) {
        if (refresh) {
            fragment.commentAdapter.clearItems();
        }
        fragment.commentAdapter.addItems(items);
        // ForumDetailFragment asks for 6 per page: 6 items leave pull-to-load on, 3 items turn it
        // off, and a null list leaves it on.
        fragment.commentList.setPullLoadEnable(items == null || items.size() >= 6);
    }

    @Override
    public void onFailure(List<GameBean> t, int resultCode, String msg) {
    }

}
