// Stand-in for the Selmetia ad SDK (outside code that can't be had): asks the system to
// uninstall a package.
package com.selmetia.sdk.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageHelper {

    public static void uninstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
