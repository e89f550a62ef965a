/*
 * Handles a tap on a row's download button. It logs an event carrying the app name, then starts an
 * APK download of the bean's downloadUrl.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import android.content.Context;
import android.view.View;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.utils.EventLogger;

import org.quatetix.derive.download.ApkDownloader;

class DownloadClickListener implements View.OnClickListener {

    final RecommendViewHolder holder;

    final Context context;

    final GameBean bean;


    DownloadClickListener(RecommendViewHolder holder, Context context, GameBean bean) {
        this.holder = holder;
        this.context = context;
        this.bean = bean;
    }


    @Override
    public void onClick(View view) {
        // The event uses the context captured when the row was bound, while the download uses the
        // tapped view's context.
        EventLogger.logEvent(context, "推荐略表", "下载", bean.app_name);
        (new ApkDownloader()).startDownload(view.getContext(), bean.downloadUrl, bean.app_name);
    }
}
