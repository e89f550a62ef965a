package org.quatetix.derive.net.request;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.library.json.JsonField;

class SessionRequest extends BaseRequest {

    @JsonField(name = "package_name")
    String packageName;
    @JsonField(name = "imei")
    String imei;
    @JsonField(name = "mac")
    String mac;
    @JsonField(name = "imsi")
	String imsi;
    @JsonField(name = "version_code")
    Integer versionCode;
    @JsonField(name = "device_serial")
    String deviceSerial;
    @JsonField(name = "android_id")
    String androidId;
    @JsonField(name = "session")
	String session2;

    SessionRequest() {
        super((short) 100, (byte) 0);
    }
}
