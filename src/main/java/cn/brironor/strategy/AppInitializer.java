/*
 * Sets up the app's shared services at startup and tears them down on exit, through one eagerly
 * created instance. init runs in a fixed order: device info, then config from string resources
 * (server URL, download URL, debug flag), then logging, the downloader's connectivity receiver, a
 * search refresh, TCAgent outside debug mode, the ad and banner SDKs, the action-bar style, and
 * last an update check. The check goes through InitDataTask, which calls back into checkUpdate;
 * UpdateCheckCallback then turns the server reply into calls on the caller's UpdateListener.
 * release undoes the receiver, the search state and the download state.
 */
package cn.brironor.strategy;

import android.content.Context;

import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.search.SearchManager;

import com.selmetia.sdk.custom.DownloadHelper;
import com.selmetia.sdk.smartbanner.SmartBannerManager;
import com.tendcloud.tenddata.TCAgent;

import org.quatetix.derive.DeviceInfo;
import org.quatetix.derive.download.VersionDownloader;
import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.views.actionbar.ActionBarManager;
import org.quatetix.derive.views.actionbar.ActionBarStyle;
import org.quatetix.library.log.ErrorLogger;
import org.quatetix.library.log.LogHelper;

public final class AppInitializer {
    private static AppInitializer instance = new AppInitializer();

    /**
     * Stays true until loadConfig reads the DEBUG string; it then decides log verbosity and
     * whether TCAgent starts.
     */
    private static boolean debugMode = true;
    private static String serverUrl = "";
    public static String appDownloadUrl = "";

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    private void initActionBar() {
        ActionBarStyle style = new ActionBarStyle();

        style.secondaryButtonBackground = R.drawable.action_btn_back_selector;
        style.barBackground = R.color.action_bar_bg;
        style.titleTextColor = R.color.action_title_color;

        style.mainButtonBackground = R.drawable.icon_menu;

        ActionBarManager.getInstance().setStyle(style);
    }

    private void loadConfig(Context context) {
        serverUrl = context.getString(R.string.SERVER_URL);
        ApiClient.setServerUrl(serverUrl);

            // Built as APP_DOWN_URL + package name + "-" + version name + ".apk"; for package a.b
            // at version 1.2 the tail is a.b-1.2.apk.
            appDownloadUrl = context.getResources().getString(R.string.APP_DOWN_URL) + DeviceInfo.getInstance().packageName + "-" + DeviceInfo.getInstance().versionName + ".apk";

        // Only the exact string "true" turns debug on; any other value, including "TRUE", turns it
        // off.
        if (context.getString(R.string.DEBUG).equals("true")) {
            debugMode = true;
        } else {
            debugMode = false;
        }
    }

    /**
     * Registers VersionDownloader's connectivity receiver; runs during init.
     */
    private void registerConnectivityReceiver(Context context) {
        VersionDownloader.getInstance().register(context);

    }

    final void checkUpdate(Context context, UpdateListener listener) {

        requestUpdate(context, listener);

    }

    /**
     * Unregisters VersionDownloader's connectivity receiver; runs during release.
     */
    private void unregisterConnectivityReceiver(Context context) {
        VersionDownloader.getInstance().unregister(context);

    }

    private void requestUpdate(Context context, UpdateListener listener) {
        VersionDownloader.getInstance().requestUpdateInfo(context, (short) 201, new UpdateCheckCallback(this, listener, context));
    }

    public void release(Context context) {
        SearchManager.getInstance().clear();
        DeviceInfo.getInstance().hideToast(context);
        // MainActivity passes the application context to init, so unregistering with the
        // application context matches the context the receiver was registered with.
        unregisterConnectivityReceiver(context.getApplicationContext());
        DownloadHelper.release(context);
    }

    public void init(Context context, UpdateListener listener) {
        // Must run before loadConfig, which reads the package and version names from DeviceInfo.
        DeviceInfo.getInstance().init(context);

        loadConfig(context);

        LogHelper.setDebug(debugMode);
        ErrorLogger.setDebug(debugMode);

        registerConnectivityReceiver(context);
        SearchManager.getInstance().refresh(context);

        if (!debugMode) {
            TCAgent.init(context);
            TCAgent.setReportUncaughtExceptions(true);
        }

        DownloadHelper.setAdCode(context.getResources().getString(R.string.AD_CODE));

        SmartBannerManager.setAppKey("YOUR_SMARTBANNER_APP_KEY");

        DownloadHelper.init(context);

        initActionBar();

        runInitTask(context, listener);
    }

    public void runInitTask(Context context, UpdateListener listener) {
        // InitDataTask reads these by position, the context first and the listener second.
        new InitDataTask(this).executeNamed("InitDataTask", new Object[]{context, listener});
    }
}
