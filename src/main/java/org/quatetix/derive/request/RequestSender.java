/*
 * Builds an AppVersionRequest with encrypt flag 0 and sends it through ApiClient to the stored
 * server URL, delivering the result to a callback typed for UpdateInfo.
 */
package org.quatetix.derive.request;

import android.content.Context;

import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.update.UpdateInfo;

public class RequestSender {

	public static void requestUpdateInfo(Context ctx, short actionCode, String packageName, Integer versionCode, ResponseCallback<UpdateInfo> callback) {
		AppVersionRequest req = new AppVersionRequest(actionCode, (byte) 0);
		req.versionCode = versionCode;
		req.packageName = packageName;
		ApiClient.send(ctx, req, callback);
	}
}
