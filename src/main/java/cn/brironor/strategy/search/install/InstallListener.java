/*
 * Callback that DownloadTracker.notifyListener invokes with the package whose state changed.
 */
package cn.brironor.strategy.search.install;

public interface InstallListener {

    void onPackageChanged(String packageName);
}
