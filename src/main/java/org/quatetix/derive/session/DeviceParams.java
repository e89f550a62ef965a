package org.quatetix.derive.session;

import org.quatetix.derive.net.ApiConstants;
import org.quatetix.library.json.JsonField;

class DeviceParams {
    @JsonField(name = "packageName")
    String packageName;
    @JsonField(name = "osVersion")
    Integer osVersion;
    @JsonField(name = "appId")
    Integer appId = ApiConstants.appId;
    @JsonField(name = "phoneType")
    String phoneType;
    @JsonField(name = "imei")
    String imei;
    @JsonField(name = "platform")
    Integer platform = ApiConstants.platform;
    @JsonField(name = "imsi")
    String imsi;
    @JsonField(name = "mac")
    String mac;
}
