// Stand-in for the Selmetia ad SDK (outside code that can't be had): an app installed from
// an ad. Records are equal when their package names are.
package com.selmetia.sdk.other;

import android.text.TextUtils;

public class InstallRecord {

    public String appPackageName;
    public String appVersion;
    public String filePath;

    @Override
    public boolean equals(Object o) {
        return o instanceof InstallRecord && TextUtils.equals(appPackageName, ((InstallRecord) o).appPackageName);
    }

    @Override
    public int hashCode() {
        return appPackageName == null ? 0 : appPackageName.hashCode();
    }
}
