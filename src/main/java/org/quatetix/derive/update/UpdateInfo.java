package org.quatetix.derive.update;

import org.quatetix.library.json.JsonKey;

/**
 * Update record mapped from JSON by JsonKey names; notes and status have no annotation, so they
 * are not filled from those keys.
 */
public class UpdateInfo extends BaseBean {

    @JsonKey(name = "package_name")
    public String packageName;
    @JsonKey(name = "version_name")
    public String versionName;
    @JsonKey(name = "version_code")
    public Integer versionCode;
    @JsonKey(name = "content")
    public String content;
    @JsonKey(name = "download_url")
    public String downloadUrl;
    @JsonKey(name = "is_force")
    public Integer isForce;

    public String notes;

    public int status;
}
