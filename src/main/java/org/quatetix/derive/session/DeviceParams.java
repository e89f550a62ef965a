/*
 * Carries the device details that SessionManager serialises to JSON, encrypts with AesUtil and
 * places in the handshake body; appId and platform start from ApiConstants values.
 */
package org.quatetix.derive.session;

import org.quatetix.derive.net.ApiConstants;
import org.quatetix.library.json.JsonKey;

class DeviceParams {
    @JsonKey(name = "packageName")
    String packageName;
    @JsonKey(name = "osVersion")
    Integer osVersion;
    @JsonKey(name = "appId")
    Integer appId = ApiConstants.appId;
    @JsonKey(name = "phoneType")
    String phoneType;
    @JsonKey(name = "imei")
    String imei;
    @JsonKey(name = "platform")
    Integer platform = (int) ApiConstants.platform;
    @JsonKey(name = "imsi")
    String imsi;
    @JsonKey(name = "mac")
    String mac;
}
