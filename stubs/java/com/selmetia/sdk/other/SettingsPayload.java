// Stand-in for the Selmetia ad SDK (outside code that can't be had): the SDK's settings
// (enabled is 1 when its server turns the install features on; the stand-in leaves it 0).
package com.selmetia.sdk.other;

public class SettingsPayload {

    public int enabled;
}
