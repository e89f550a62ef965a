/*
 * Network callback for the banner above the hot strategy list; the games from a successful reply
 * go into the fragment's header adapter.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;

/*package*/ class HotBannerCallback extends ResponseCallback<List<GameBean>> {

    final HotFragment fragment;

    HotBannerCallback(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatus(List<GameBean> data, int status, String msg) {
    }

    @Override
    public void onSuccess(List<GameBean> data, ResponseData responseData) {
        // A non-null message on the reply skips the update, leaving the banner as it was.
        if (responseData.getMessage() == null) {
            fragment.headerAdapter.setItems(data);
        }
    }
}
