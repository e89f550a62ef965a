/*
 * Handles a tap on a banner item above the hot list: a game with no download link opens its news
 * article, and any other game is downloaded using the root view's context.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.view.View;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import com.selmetia.sdk.custom.DownloadHelper;

/*package*/ class HotBannerListener implements BannerClickCallback {

    final HotFragment fragment;
    final View view;

    HotBannerListener(HotFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(GameBean bean) {
        // The news branch unboxes newsId, so a bean without a link must carry it.
        if (bean.appDownloadUrl == null) {
            Navigator.openNewsDetail(fragment, bean.newsId.intValue(), bean.name);
        } else {
            DownloadHelper.download(view.getContext(), bean);
        }
    }
}
