package org.quatetix.derive.util;

import android.content.Context;

import org.quatetix.library.task.BaseTask;

/**
 * Runs chmod 755 on the APK and waits for it, then opens the installer. The installer opens even
 * if chmod failed, because errors are swallowed.
 */
final class ChmodTask extends BaseTask {
	
	final String apkPath;
	final Context context;
	
	ChmodTask(String apkPath, Context context) {
		this.apkPath = apkPath;
		this.context = context;
	}

	@Override
	public Object doInBackground(Object... params) {
		String command = "chmod 755 " + apkPath;
		try {
			Process process = Runtime.getRuntime().exec(command);
			process.waitFor();
			process.destroy();
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	public void onPostResult(Object t, String errorMessage) {
		context.startActivity(DeviceUtils.buildInstallIntent(apkPath));
	}
}
