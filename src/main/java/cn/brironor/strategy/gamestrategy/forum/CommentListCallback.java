/*
 * Handles a page of comments loaded for ForumCommentFragment by appending it to the fragment's
 * adapter and switching load-more on or off from the page size. A refresh callback clears the old
 * items first, so the first page replaces the list instead of extending it.
 */
package cn.brironor.strategy.gamestrategy.forum;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class CommentListCallback extends ResponseCallback<List<GameBean>> {

    final ForumCommentFragment fragment;

    final boolean refresh;

    CommentListCallback(ForumCommentFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onStatus(List<GameBean> t, int resultCode, String msg) {
        if (resultCode == ResultCode.NOMORE_DATA.code) {
            // The no-more-data code turns load-more off whatever the rest of the status handling
            // does.
            fragment.setLoadMoreEnabled(false);
        }
        // If nothing is shown yet, the message goes on the loading-failed page; otherwise a toast
        // carries it and the existing rows stay visible.
        if (fragment.adapter.getCount() == 0) {
            fragment.showLoadingFailed(msg);
        } else {
            ToastUtil.showText(msg);
        }
    }

    @Override
    public void onSuccess(List<GameBean> items, ResponseData rawData) {
        if (refresh) {
            fragment.adapter.clearItems();
        }
        fragment.adapter.addItems(items);
        // ForumCommentFragment asks for 10 per page, so a full page of 10 leaves load-more on
        // while a page of 4 turns it off. A null list also leaves it on.
        fragment.setLoadMoreEnabled(items == null || items.size() >= 10);
        fragment.hideLoadingPage();
    }

    @Override
    public void onFailure(List<GameBean> t, int resultCode, String msg) {
        fragment.stopListLoading();
    }

}
