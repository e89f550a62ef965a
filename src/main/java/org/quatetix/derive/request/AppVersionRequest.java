/*
 * Request about an app version; packageName and versionCode are serialized as package_name and
 * version_code.
 */
package org.quatetix.derive.request;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.library.json.JsonKey;

public class AppVersionRequest extends BaseRequest {

	@JsonKey(name = "package_name")
	public String packageName;

	@JsonKey(name = "version_code")
	public Integer versionCode;

	public AppVersionRequest(short actionCode, byte encryptFlag) {
		super(actionCode, encryptFlag);
	}

}
