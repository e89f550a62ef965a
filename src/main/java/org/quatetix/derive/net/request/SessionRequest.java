/*
 * Request body for fetching a session, carrying app and device identifiers under the JSON key
 * names given by each JsonKey annotation.
 */
package org.quatetix.derive.net.request;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.library.json.JsonKey;

class SessionRequest extends BaseRequest {

    @JsonKey(name = "package_name")
    String packageName;
    @JsonKey(name = "imei")
    String imei;
    @JsonKey(name = "mac")
    String mac;
    @JsonKey(name = "imsi")
	String imsi;
    @JsonKey(name = "version_code")
    Integer versionCode;
    @JsonKey(name = "device_serial")
    String deviceSerial;
    @JsonKey(name = "android_id")
    String androidId;

    SessionRequest() {
        // Every session request is built with the same fixed constructor arguments.
        super((short) 100, (byte) 0);
    }
}
