/*
 * Carries the result of one recommended-game page request back to RecommendFragment, remembering
 * whether it was a refresh. On success it clears rows (on refresh) and appends the new ones. A
 * status code goes to onLoadFailed, and a failure only stops the list's loading state.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class RecommendListCallback extends ResponseCallback<List<GameBean>> {

    final RecommendFragment fragment;

    final boolean refresh;

    RecommendListCallback(RecommendFragment fragment, boolean refresh) {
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


    public void onLoadFailed(List<GameBean> games, int code, String message) {
        // A NOMORE_DATA code turns load-more off. Any code then shows its message: as the
        // full-page failure when nothing is listed, or as a toast over the existing rows.
        if (code == ResultCode.NOMORE_DATA.code) {
            fragment.setLoadMoreEnabled(false);
        }
        if (fragment.gameAdapter.getCount() == 0) {
            fragment.showLoadingFailed(message);
        } else {
            ToastUtil.showText(message);
        }
    }


    public void onLoadSucceeded(List<GameBean> games, ResponseData responsedata) {
        if (refresh) {
            fragment.gameAdapter.clearItems();
        }
        fragment.gameAdapter.addItems(games);
        // For example, 10 games keeps load-more on, while 7 means the last page was reached. A
        // null list also keeps it on.
        fragment.setLoadMoreEnabled(games == null || games.size() >= 10);
        fragment.hideLoadingPage();
    }


    @Override
    public void onStatus(List<GameBean> obj, int code, String message) {
        onLoadFailed(obj, code, message);
    }


    public void onNoData(List<GameBean> list, int code, String message) {
        fragment.stopListLoading();
    }
}
