package org.quatetix.derive.request;

import org.quatetix.derive.net.BaseRequest;
import org.quatetix.library.json.JsonField;

/**
 * Asks for version information about one package. The fields go out under the snake_case JSON
 * names.
 */
public class AppVersionRequest extends BaseRequest {

	@JsonField(name = "package_name")
	public String packageName;

	@JsonField(name = "version_code")
	public Integer versionCode;

	public AppVersionRequest(short platform, byte encryptFlag) {
		super(platform, encryptFlag);
	}

}
