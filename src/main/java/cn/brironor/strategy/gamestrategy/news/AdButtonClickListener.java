/*
 * Handles taps on an ad row's download button in the news list: it logs a download event with the
 * ad's app name, then passes the ad bean to DownloadHelper to start the download.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.content.Context;
import android.view.View;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import cn.brironor.strategy.utils.EventLogger;
import com.selmetia.sdk.custom.DownloadHelper;

class AdButtonClickListener implements View.OnClickListener {

    final NewsViewHolder holder;

    final GameBean adBean;

    final Context context;

    AdButtonClickListener(NewsViewHolder holder, Context context, GameBean adBean) {
        this.holder = holder;
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent(context, "最新资讯", "下载", adBean.appName);
        // The download uses the tapped view's context, while the event log uses the context
        // captured when the row was bound.
        DownloadHelper.startDownload(v.getContext(), adBean);
    }

}
