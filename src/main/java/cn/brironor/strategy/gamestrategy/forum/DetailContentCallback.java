/*
 * Delivers the loaded post to ForumDetailFragment. On success it binds the title, time, author and
 * body and then removes the loading page. onStatus shows its message on the loading-failed page,
 * and onFailure does nothing.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.content.Context;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;

class DetailContentCallback extends ResponseCallback<GameBean> {

    final ForumDetailFragment fragment;

    final Context context;

    DetailContentCallback(ForumDetailFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onStatus(GameBean result, int resultCode, String msg) {
        fragment.showLoadingFailed(msg);
    }

    @Override
    public void onSuccess(GameBean res, ResponseData rawData) {
        // The content is bound before the loading page is hidden, so it is already filled when it
        // appears.
        fragment.bindDetail(context, res);
        fragment.hideLoadingPage();
    }

    @Override
    public void onFailure(GameBean t, int resultCode, String msg) {
    }

}
