/*
 * Appends the recommended games from a successful reply to the detail fragment's recommendation
 * adapter; GameDetailFragment asks for three games starting at offset zero.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;

class DetailRecommendCallback extends ResponseCallback<List<GameBean>> {

    final GameDetailFragment fragment;

    DetailRecommendCallback(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(List<GameBean> data, int status, String msg) {

    }

    @Override
    public void onStatus(List<GameBean> data, int status, String msg) {
    }

    @Override
    public void onSuccess(List<GameBean> data, ResponseData responseData) {
        // The adapter already exists here, because initView creates it before it calls
        // onLoadingPageAttached.
        fragment.recommendAdapter.addItems(data);
    }
}
