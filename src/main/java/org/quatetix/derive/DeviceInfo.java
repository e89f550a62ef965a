/*
 * Gathers screen size, build details, device identifiers and app details into one eagerly created
 * singleton, and sets up shared services: request mode, the toast layout, a library duration and
 * the image loader. init runs collectDeviceInfo before startServices, because initImageLoader
 * derives its memory-cache bitmap limits from the screen size just collected. Later calls to init
 * do nothing. The identifier getters refill a field from DeviceUtils whenever it is null or empty,
 * so a value missed at init can still be fetched later.
 */
package org.quatetix.derive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.quatetix.derive.net.RequestMode;
import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.util.DeviceUtils;
import org.quatetix.library.R;
import org.quatetix.library.config.LibraryConfig;
import org.quatetix.library.utils.AppUtils;
import org.quatetix.library.views.ToastUtil;

public class DeviceInfo {

    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static DeviceInfo instance = new DeviceInfo();

    /**
     * Set before collection starts, so init runs its body at most once, even if collection throws.
     */
    private boolean initialized;

    public int screenWidth;
    public int screenHeight;

    public int sdkVersion;
    public String deviceModel;

    public String uuid;

    private String imei;

    public String macAddress;

    public String androidId;

    public String imsi;

    private String deviceId;

    public String versionName;

    public int versionCode;

    public String packageName;

    public String appName;

    public String filesDir;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    private void startServices(Context context) {
        ApiClient.setMode(RequestMode.NORMAL_WITHSESSION);
        ToastUtil.create(context, R.layout.common_toast, android.R.id.message);
        LibraryConfig.getInstance().setDuration(600);
        initImageLoader(context);
    }

    private void initImageLoader(Context context) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(200))
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Decoded bitmaps are limited to half the screen, or 1/2.5 on large screens.
        int width = (int) (screenWidth >= 1080 ? screenWidth / 2.5D : screenWidth / 2D);
        // A 1080x1920 screen meets both thresholds and gives 432x768; a 720x1280 screen is halved
        // to 360x640.
        int height = (int) (screenHeight >= 1920 ? screenHeight / 2.5D : screenHeight / 2D);

        // Disk cache files are named by MD5 of the image URI and capped at 50 MB. Five loader
        // threads at priority 3 take tasks first in, first out. Denying multiple sizes keeps one
        // bitmap per image in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .diskCacheSize(50 * 1024 * 1024)
                .memoryCacheExtraOptions(width, height)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .threadPriority(3)
                .threadPoolSize(5)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
        ImageLoader.getInstance().handleSlowNetwork(true);
    }

    @SuppressLint("NewApi")
    private void collectDeviceInfo(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Below API 13 (HONEYCOMB_MR2) Display.getSize is unavailable, so the older getWidth and
        // getHeight are used; the lint suppression covers getSize on the newer branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        } else {
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        sdkVersion = Build.VERSION.SDK_INT;
        deviceModel = Build.MODEL;

        // deviceId and macAddress are both filled from the WLAN MAC address, so they hold the same
        // value after init.
        deviceId = DeviceUtils.getWlanMacAddress();

        imei = DeviceUtils.getImei(context);

        uuid = DeviceUtils.getSerial();

        macAddress = DeviceUtils.getWlanMacAddress();

        androidId = DeviceUtils.getAndroidId(context);

        imsi = DeviceUtils.getImsi(context);

        versionCode = AppUtils.getVersionCode(context);

        versionName = AppUtils.getVersionName(context);

        packageName = context.getPackageName();

        appName = context.getString(R.string.app_name);
    }

    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            collectDeviceInfo(context);
            startServices(context);
            // Set only on the first init, after services start; it stays null until then.
            filesDir = context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * Refetched from DeviceUtils.getSerial whenever empty, so a failed read at init is retried on
     * each call.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtils.getSerial();
        }
        return uuid;
    }

    public void hideToast(Context context) {
        ToastUtil.dismiss();
    }

    /**
     * Refilled from DeviceUtils.getWlanMacAddress while empty, the same source used in
     * collectDeviceInfo.
     */
    public String getMacAddress(Context mContext) {
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = DeviceUtils.getWlanMacAddress();
        }
        return macAddress;
    }

    /**
     * Refilled from the WLAN MAC address while empty, the same source as macAddress.
     */
    public String getDeviceId(Context mContext) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getWlanMacAddress();
        }
        return deviceId;
    }

    /**
     * Unlike the two MAC-based getters, this one passes its context to DeviceUtils to reread the
     * IMEI while the field is empty.
     */
    public String getImei(Context mContext) {
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceUtils.getImei(mContext);
        }
        return imei;
    }

}
