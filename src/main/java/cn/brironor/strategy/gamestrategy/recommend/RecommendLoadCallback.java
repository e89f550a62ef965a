/*
 * Callback for banner requests from RecommendFragment. On success it replaces the banner items;
 * status codes reach onLoadFailed, which does nothing.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;

class RecommendLoadCallback extends ResponseCallback<List<GameBean>> {

    final RecommendFragment fragment;


    RecommendLoadCallback(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }


    @Override
    public void onSuccess(List<GameBean> obj, ResponseData data) {
        onLoadSucceeded(obj, data);
    }


    public void onLoadFailed(List<GameBean> banners, int code, String message) {
    }


    public void onLoadSucceeded(List<GameBean> banners, ResponseData responsedata) {
        // Items are applied only when the response carries no message. A non-null message leaves
        // the current banners unchanged, even if a list arrived.
        if (responsedata.getMessage() == null) {
            fragment.bannerAdapter.setItems(banners);
        }
    }


    @Override
    public void onStatus(List<GameBean> obj, int code, String message) {
        onLoadFailed(obj, code, message);
    }
}
