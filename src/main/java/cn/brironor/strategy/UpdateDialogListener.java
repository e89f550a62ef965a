/*
 * Handles the buttons of MainActivity's update dialog: confirm starts the download, both buttons
 * dismiss the dialog, and for a forced update both finish the activity, so a forced update cannot
 * be skipped.
 */
package cn.brironor.strategy;

import cn.brironor.strategy.utils.DialogCallback;

import org.quatetix.derive.download.VersionDownloader;
import org.quatetix.derive.update.UpdateInfo;

class UpdateDialogListener implements DialogCallback {
    final MainActivity activity;
    final UpdateInfo updateInfo;
    final boolean forceExit;

    UpdateDialogListener(MainActivity activity, UpdateInfo updateInfo, boolean isForceUpdate) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        forceExit = isForceUpdate;
    }

    @Override
    public void onConfirm() {
        // The download is requested before finish is called, while the activity is still a live
        // context.
        VersionDownloader.getInstance().startDownload(activity, updateInfo);
        if (activity.updateDialog != null) {
            activity.updateDialog.dismiss();
        }
        if (forceExit) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        if (activity.updateDialog != null) {
            activity.updateDialog.dismiss();
        }
        if (forceExit) {
            activity.finish();
        }
    }
}
