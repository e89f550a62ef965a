/*
 * Shows one app's download action as a button. bindTask looks up the app by package name and
 * version code in DownloadTracker and writes the tracked status and download id onto the caller's
 * AppInfo, or the DISPLAY code and -1 when nothing is tracked. It then labels the button with the
 * matching action text and attaches a DownloadClickListener holding that same AppInfo.
 */
package cn.brironor.strategy.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cn.brironor.strategy.search.controller.DownloadTracker;
import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.model.DownloadStatus;

public class DownloadButton extends Button {
    public DownloadButton(Context context) {
        super(context);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTask(Context context, AppInfo task) {
        // The passed task is overwritten here, so the listener acts on the tracked state, not on
        // what the caller set.
        AppInfo tracked = DownloadTracker.getInstance(context).findApp(context, task.packageName, task.versionCode);
        task.status = tracked == null ? DownloadStatus.DISPLAY.code : tracked.status;
        task.downloadId = tracked == null ? -1L : tracked.downloadId;
        // An unknown status code leaves the label empty, though a click listener is still
        // attached.
        String text = "";
        if (task.status == DownloadStatus.DISPLAY.code) {
            text = DownloadStatus.DISPLAY.actionText;
        } else if (task.status == DownloadStatus.PAUSE.code) {
            text = DownloadStatus.PAUSE.actionText;
        } else if (task.status == DownloadStatus.DOWNLOADING.code) {
            text = DownloadStatus.DOWNLOADING.actionText;
        } else if (task.status == DownloadStatus.COMPLETE.code) {
            text = DownloadStatus.COMPLETE.actionText;
        } else if (task.status == DownloadStatus.INSTALLED.code) {
            text = DownloadStatus.INSTALLED.actionText;
        }
        setText(text);
        setOnClickListener(context, task);
    }

    public void setOnClickListener(Context context, AppInfo task) {
        setOnClickListener(new DownloadClickListener(this, task, context));
    }
}
