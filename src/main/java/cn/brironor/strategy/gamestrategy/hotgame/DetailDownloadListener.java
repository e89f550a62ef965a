/*
 * Download button handler for the game detail page: it logs a click event tagged with the game
 * title, then starts an APK download from the bean's download URL.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.view.View;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.utils.EventLogger;

import org.quatetix.derive.download.ApkDownloader;

/*package*/ class DetailDownloadListener implements View.OnClickListener {

    final GameDetailFragment fragment;
    final GameBean bean;

    DetailDownloadListener(GameDetailFragment fragment, GameBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Logging comes first, so the event is recorded even if starting the download throws.
        EventLogger.logEvent(fragment.getActivity(), "热门攻略详情页面", "下载", bean.title);
        new ApkDownloader().startDownload(v.getContext(), bean.downloadUrl, bean.title);
    }
}
