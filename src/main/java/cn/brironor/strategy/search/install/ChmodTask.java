/*
 * Background task that runs chmod 755 on a downloaded APK path and then starts the package
 * installer for it. DownloadHelper uses it for paths that do not contain the app's package name.
 */
package cn.brironor.strategy.search.install;

import android.content.Context;

import org.quatetix.library.task.BaseTask;

class ChmodTask extends BaseTask {

    final DownloadHelper owner;
    final String path;
    final Context context;

    ChmodTask(DownloadHelper ownerInstance, String path, Context context) {
        owner = ownerInstance;
        this.path = path;
        this.context = context;
    }

    @Override
    public Object doInBackground(Object... params) {

        // 路径单独作为参数传入，避免路径中的空格被拆分
        String[] command = {"chmod", "755", path};
        try {
            Process process = Runtime.getRuntime().exec(command);
            // Failures are swallowed, so the task returns null whether or not chmod succeeded.
            process.waitFor();
            process.destroy();
        } catch (Exception localException) {
            // ignored
        }
        return null;
    }

    @Override
    public void onPostResult(Object data, String message) {
        context.startActivity(DownloadHelper.buildInstallIntent(path));
    }
}
