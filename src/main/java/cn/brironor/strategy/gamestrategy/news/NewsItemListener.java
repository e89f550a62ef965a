/*
 * Decides what a tap on a list row does: an item with a download URL is an ad, so it logs a
 * download event and starts the download; any other item opens the news detail page through
 * Navigator, using the item's id and name.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.text.TextUtils;
import android.view.View;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import cn.brironor.strategy.utils.EventLogger;
import com.selmetia.sdk.custom.DownloadHelper;

class NewsItemListener implements NewsItemClickCallback {

    final NewsListFragment fragment;

    final View view;

    NewsItemListener(NewsListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(GameBean newsInfo) {
        // Uses the same ad test as NewsListAdapter.getItemViewType, so a row shown as an ad always
        // leads to a download.
        if (!TextUtils.isEmpty(newsInfo.appDownloadUrl)) {
            EventLogger.logEvent(view.getContext(), "最新资讯", "下载", newsInfo.appName);
            DownloadHelper.startDownload(view.getContext(), newsInfo);
        } else {
            Navigator.openNewsDetail(fragment, newsInfo.newsId, newsInfo.name);
        }
    }

}
