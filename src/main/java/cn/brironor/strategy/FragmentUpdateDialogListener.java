/*
 * Handles the two buttons of MainFragment's update dialog: confirm starts the download, both
 * buttons close the dialog, and for a forced update both finish the host activity.
 */
package cn.brironor.strategy;

import android.content.Context;

import cn.brironor.strategy.utils.DialogCallback;

import org.quatetix.derive.download.VersionDownloader;
import org.quatetix.derive.update.UpdateInfo;

class FragmentUpdateDialogListener implements DialogCallback {
    final MainFragment fragment;

    final Context context;

    final UpdateInfo updateInfo;

    /**
     * When true, either button finishes the activity, so a forced update cannot be dismissed while
     * the app keeps running.
     */
    final boolean forceExit;

    FragmentUpdateDialogListener(MainFragment fragment, Context context, UpdateInfo updateInfo, boolean isForceUpdate) {
        this.fragment = fragment;
        this.context = context;
        this.updateInfo = updateInfo;
        forceExit = isForceUpdate;
    }

    @Override
    public void onConfirm() {
        VersionDownloader.getInstance().startDownload(context, updateInfo);
        if (fragment.updateDialog != null) {
            fragment.updateDialog.dismiss();
        }
        // getActivity returns null once the fragment is detached; a forced update then only closes
        // the dialog.
        if (forceExit && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onCancel() {
        if (fragment.updateDialog != null) {
            fragment.updateDialog.dismiss();
        }
        if (forceExit && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
