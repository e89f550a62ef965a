/*
 * Handles the news list response for one request; refresh is true when that request started from
 * offset 0. On success with no response message, it replaces or extends the adapter's items and
 * updates paging. On a non-success status, it shows the message as a full-page failure if the list
 * is empty, or as a toast otherwise.
 */
package cn.brironor.strategy.gamestrategy.news;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class NewsListLoadCallback extends ResponseCallback<List<GameBean>> {

    final boolean refresh;

    final NewsListFragment fragment;

    NewsListLoadCallback(NewsListFragment fragment, boolean reset) {
        this.fragment = fragment;
        this.refresh = reset;
    }

    @Override
    public void onStatus(List<GameBean> param, int status, String errorMessage) {
        // The no-more-data code turns off load-more before the message is shown.
        if (status == ResultCode.NOMORE_DATA.code) {
            fragment.setLoadMoreEnabled(false);
        }
        if (fragment.adapter.getCount() == 0) {
            fragment.showLoadingFailed(errorMessage);
        } else {
            ToastUtil.showText(errorMessage);
        }
    }

    @Override
    public void onFailure(List<GameBean> param, int status, String errorMessage) {

    }

    @Override
    public void onSuccess(List<GameBean> result, ResponseData response) {
        if (response.getMessage() == null) {
            if (refresh) {
                fragment.adapter.clearItems();
            }
            fragment.adapter.addItems(result);
            // A full page keeps load-more on, and so does a null result; for example, 9 items turn
            // it off.
            fragment.setLoadMoreEnabled(result == null || result.size() >= 16);
            fragment.hideLoadingPage();
            fragment.stopListLoading();
        }
    }

}
