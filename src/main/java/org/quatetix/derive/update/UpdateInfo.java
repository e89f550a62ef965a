package org.quatetix.derive.update;

import org.quatetix.library.json.JsonField;

/**
 * Update record mapped from JSON by JsonField names; notes and status have no annotation, so they
 * are not filled from those keys.
 */
public class UpdateInfo extends BaseBean {

    @JsonField(name = "package_name")
    public String packageName;
    @JsonField(name = "version_name")
    public String versionName;
    @JsonField(name = "version_code")
    public Integer versionCode;
    @JsonField(name = "content")
    public String content;
    @JsonField(name = "download_url")
    public String downloadUrl;
    @JsonField(name = "is_force")
    public Integer isForce;

    public String notes;

    public int status;
}
