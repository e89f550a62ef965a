/*
 * Delivers the game detail reply to the detail fragment: a success binds the game into the views
 * and removes the loading page, and a status reply shows the failed state with the reply's
 * message.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.content.Context;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;

/*package*/ class DetailInfoCallback extends ResponseCallback<GameBean> {

    final GameDetailFragment fragment;
    final Context context;

    DetailInfoCallback(GameDetailFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onFailure(GameBean data, int status, String msg) {

    }

    @Override
    public void onStatus(GameBean data, int status, String msg) {
        fragment.showLoadingFailed(msg);
    }

    @Override
    public void onSuccess(GameBean data, ResponseData responseData) {
        // The views are filled before the loading page is hidden, so the content is complete when
        // it appears.
        fragment.bindGame(context, data);
        fragment.hideLoadingPage();
    }
}
