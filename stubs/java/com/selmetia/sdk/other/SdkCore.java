// Stand-in for the Selmetia ad SDK (outside code that can't be had): holds the app context and
// the SDK's settings.
package com.selmetia.sdk.other;

import android.content.Context;

public class SdkCore {

    private static final SdkCore INSTANCE = new SdkCore();

    private Context context;

    private final SettingsPayload settings = new SettingsPayload();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SettingsPayload getSettings() {
        return settings;
    }
}
