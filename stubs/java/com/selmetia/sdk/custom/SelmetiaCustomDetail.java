// Stand-in for the Selmetia ad SDK (outside code that can't be had): one ad's details, the fields
// the app copies (AdLoader.copyDetail) and reads. Bitmaps are transient: they are not serialised.
package com.selmetia.sdk.custom;

import android.graphics.Bitmap;

public class SelmetiaCustomDetail {

    public String taskId;
    public String adToken;
    public int effectiveAdDuration;
    public int adType;
    public int adBillingMode;
    public int actionType;
    public String adTitle;
    public String adWords;
    public String targetUrl;
    public String pictureUrl;
    public String pictureUrlSquare;
    // app
    public String appId;
    public String appName;
    public String appPackageName;
    public String appDescription;
    public long appSize;
    public String appVersion;
    public String appDownloadUrl;
    public String appIconUrl;
    public String appDeveloper;
    // custom
    public int proportion;
    public String pointName;
    public boolean autoInstall;
    public transient Bitmap adBitmap;
    public transient Bitmap iconBitmap;
    // helper
    public int displayDuration;
    public int percentage;
    public long completedCount;
    public long totalSize;
    public long speed;
    public long remainTime;
    public String filePath;
    public String errorMessage;
    public boolean isEditing;
    public int state;
}
