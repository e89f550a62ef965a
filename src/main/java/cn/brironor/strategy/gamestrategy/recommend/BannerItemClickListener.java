/*
 * Handles a tap on a banner item of the recommend page. A bean with no appDownloadUrl opens its
 * news detail by newsId and name; otherwise a download starts for the bean.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import android.view.View;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;

import com.selmetia.sdk.custom.DownloadHelper;

class BannerItemClickListener implements BannerClickCallback {

    final RecommendFragment fragment;

    final View rootView;


    BannerItemClickListener(RecommendFragment recommendfragment, View view) {
        fragment = recommendfragment;
        rootView = view;
    }


    @Override
    public void onItemClick(GameBean gamebean) {
        if (gamebean.appDownloadUrl == null) {
            Navigator.openNewsDetail(fragment, gamebean.newsId, gamebean.name);
        } else {
            // The callback receives no view, so it uses the context of the root view captured at
            // construction.
            DownloadHelper.download(rootView.getContext(), gamebean);
        }
    }
}
