/*
 * Applies one page of recommended games to MoreRecommendFragment. A success clears the list on a
 * refresh, appends the page and sets load-more from the page size. A failure stops the list's
 * loading state, and a status reply reports its message.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

/*package*/ class MoreRecommendCallback extends ResponseCallback<List<GameBean>> {

    final MoreRecommendFragment fragment;
    final boolean refresh;

    MoreRecommendCallback(MoreRecommendFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(List<GameBean> data, int status, String msg) {
        fragment.stopListLoading();
    }

    @Override
    public void onStatus(List<GameBean> data, int status, String msg) {
        // A no-more-data status turns load-more off before the message is shown.
        if (ResultCode.NOMORE_DATA.code == status) {
            fragment.setLoadMoreEnabled(false);
        }
        // With nothing loaded, the full failure page shows the message; otherwise a toast keeps
        // the rows visible.
        if (fragment.adapter.getCount() == 0) {
            fragment.showLoadingFailed(msg);
        } else {
            ToastUtil.showText(msg);
        }
    }

    @Override
    public void onSuccess(List<GameBean> data, ResponseData responseData) {
        if (refresh) {
            fragment.adapter.clearItems();
        }
        fragment.adapter.addItems(data);
        // 10 matches the page size in loadPage: a full page keeps load-more on, 4 games turn it
        // off, and a null list keeps it on.
        fragment.setLoadMoreEnabled(data == null || data.size() >= 10);
        fragment.hideLoadingPage();
    }
}
