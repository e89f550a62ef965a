/*
 * Network callback for the home page banner: the game list from a successful reply goes into the
 * home fragment's shared banner adapter.
 */
package cn.brironor.strategy.gamestrategy.home;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;

/*package*/ class HomeBannerCallback extends ResponseCallback<List<GameBean>> {

    final HomeFragment fragment;

    HomeBannerCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatus(List<GameBean> data, int status, String msg) {
    }

    @Override
    public void onSuccess(List<GameBean> data, ResponseData responseData) {
        // A non-null message on the reply skips the update, so the banner keeps whatever it held
        // before.
        if (responseData.getMessage() == null) {
            fragment.adapter.setItems(data);
        }
    }
}
