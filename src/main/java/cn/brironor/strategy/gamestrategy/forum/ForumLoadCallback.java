/*
 * Carries the result of one forum page request back into ForumFragment, remembering whether the
 * request was a refresh. On success it replaces or appends rows. A status code goes to
 * onLoadFailed, and a failure only stops the list's loading state.
 */
package cn.brironor.strategy.gamestrategy.forum;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class ForumLoadCallback extends ResponseCallback<List<GameBean>> {

    final ForumFragment fragment;

    final boolean refresh;

    ForumLoadCallback(ForumFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }


    @Override
    public void onFailure(List<GameBean> obj, int code, String message) {
        onNoData(obj, code, message);
    }


    @Override
    public void onSuccess(List<GameBean> obj, ResponseData responsedata) {
        onLoadSucceeded(obj, responsedata);
    }


    public void onLoadFailed(List<GameBean> topics, int code, String message) {
        if (code == ResultCode.NOMORE_DATA.code) {
            fragment.setLoadMoreEnabled(false);
        }
        // With nothing listed, the full-page failure is shown. Otherwise a toast reports the
        // message and the existing rows stay on screen.
        if (fragment.adapter.getCount() == 0) {
            fragment.showLoadingFailed(message);
        } else {
            ToastUtil.showText(message);
        }
    }


    public void onLoadSucceeded(List<GameBean> topics, ResponseData responsedata) {
        // Rows are cleared only once new data arrives, so a failed refresh leaves the old topics
        // visible.
        if (refresh) {
            fragment.adapter.clearItems();
        }
        fragment.adapter.addItems(topics);
        // A full page of 16, or a null list, leaves load-more on. For example, 9 topics turns it
        // off because the end was reached.
        fragment.setLoadMoreEnabled(topics == null || topics.size() >= 16);
        fragment.hideLoadingPage();
    }


    @Override
    public void onStatus(List<GameBean> obj, int code, String message) {
        onLoadFailed(obj, code, message);
    }


    public void onNoData(List<GameBean> params, int code, String message) {
        fragment.stopListLoading();
    }
}
