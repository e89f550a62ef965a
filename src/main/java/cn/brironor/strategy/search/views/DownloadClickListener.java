/*
 * Handles clicks on a DownloadButton by branching on the bound AppInfo's status. An installed app
 * is opened, a completed download is installed from its local file, a paused one is resumed, a
 * running one only gets a toast, and a displayed one starts downloading. Each branch first logs a
 * search-page event labelled with the app name.
 */
package cn.brironor.strategy.search.views;

import android.content.Context;
import android.view.View;

import cn.brironor.strategy.search.install.DownloadHelper;
import cn.brironor.strategy.search.controller.DownloadTracker;
import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.model.DownloadStatus;
import cn.brironor.strategy.utils.EventLogger;

import org.quatetix.library.util.StringUtils;
import org.quatetix.library.views.ToastUtil;

class DownloadClickListener implements View.OnClickListener {
    final DownloadButton button;
    final AppInfo task;
    final Context context;

    DownloadClickListener(DownloadButton button, AppInfo task, Context context) {
        this.button = button;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Status is read at click time from the shared AppInfo, so changes made to it after
        // binding alter what a click does.
        if (task.status == DownloadStatus.INSTALLED.code) {
            EventLogger.logEvent(context, "搜索页", "打开应用", StringUtils.firstNonEmpty(task.appName, ""));
            DownloadHelper.getInstance(context);
            DownloadHelper.launchApp(context, task.packageName);
        } else if (task.status == DownloadStatus.COMPLETE.code) {
            EventLogger.logEvent(context, "搜索页", "安装应用", StringUtils.firstNonEmpty(task.appName, ""));
            // The file is resolved from the download id that bindTask copied from the tracked
            // record.
            String filePath = DownloadHelper.getInstance(context).getLocalFilename(context, task.downloadId);
            DownloadHelper.getInstance(context).installFromPath(context, filePath, task.packageName);
        } else if (task.status == DownloadStatus.PAUSE.code) {
            EventLogger.logEvent(context, "搜索页", "继续下载应用", StringUtils.firstNonEmpty(task.appName, ""));
            DownloadTracker.getInstance(context).resumeDownload(context, task);
        } else if (task.status == DownloadStatus.DOWNLOADING.code) {
            EventLogger.logEvent(context, "搜索页", "正在下载应用", StringUtils.firstNonEmpty(task.appName, ""));
            // Nothing is paused or cancelled here; the click only logs and informs the user.
            ToastUtil.showText("正在下载中");
        } else if (task.status == DownloadStatus.DISPLAY.code) {
            EventLogger.logEvent(context, "搜索页", "下载应用", StringUtils.firstNonEmpty(task.appName, ""));
            DownloadTracker.getInstance(context).startDownload(context, task);
        }
    }
}
