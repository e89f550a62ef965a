/*
 * Handles a tap on a home banner item: a game with no download link opens its news article, and
 * any other game is downloaded.
 */
package cn.brironor.strategy.gamestrategy.home;

import android.view.View;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import com.selmetia.sdk.custom.DownloadHelper;

/*package*/ class HomeBannerListener implements BannerClickCallback {

    final HomeFragment fragment;
    final View view;

    HomeBannerListener(HomeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(GameBean bean) {
        // Only the link is checked here, and the news branch unboxes newsId, so a bean without a
        // link must carry a non-null newsId.
        if (bean.appDownloadUrl == null) {
            Navigator.openNewsDetail(fragment, bean.newsId.intValue(), bean.name);
        } else {
            DownloadHelper.download(view.getContext(), bean);
        }
    }
}
