/*
 * Turns the server's update reply into at most one UpdateListener call. isForce 2 means the app is
 * current; otherwise an update is reported only when VersionDownloader.needsUpdate accepts the
 * version code.
 */
package cn.brironor.strategy;

import android.content.Context;
import android.text.TextUtils;

import org.quatetix.derive.download.VersionDownloader;
import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.update.UpdateInfo;
import org.quatetix.library.http.ResponseData;

class UpdateCheckCallback extends ResponseCallback<UpdateInfo> {
    final AppInitializer initializer;

    final UpdateListener listener;

    final Context appContext;

    UpdateCheckCallback(AppInitializer initializer, UpdateListener listener, Context context) {
        this.initializer = initializer;



            this.listener = listener;



            appContext = context;
    }

    @Override
    public void onSuccess(UpdateInfo result, ResponseData response) {
        boolean needAlert = true;

        // A null reply or a null isForce skips both branches, so the listener hears nothing.
        if (result != null && result.isForce != null && result.isForce == 2) {
            listener.onLatestVersion(appContext, result);
            needAlert = false;
        }

        // Needs isForce, versionCode and a non-empty downloadUrl; a reply missing any of these
        // reports nothing, and a false needsUpdate reports nothing instead of onLatestVersion.
        if (needAlert && result != null && result.isForce != null && result.versionCode != null && !TextUtils.isEmpty(result.downloadUrl)) {
            boolean needUpdate = VersionDownloader.getInstance().needsUpdate(appContext, result.versionCode);
            if (needUpdate) {
                // isForce 1 forces the update; any other value except 2 makes it optional.
                if (result.isForce == 1) {
                    listener.onForceUpdate(appContext, result);
                } else {
                    listener.onOptionalUpdate(appContext, result);
                }
            }
        }
    }
}
