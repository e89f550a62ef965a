/*
 * App record shared by search results, the installed list and the download lists; status holds a
 * DownloadStatus code.
 */
package cn.brironor.strategy.search.model;

import org.quatetix.library.json.JsonKey;

public class AppInfo {

    @JsonKey(name = "app_name")
    public String appName;

    @JsonKey(name = "package_name")
    public String packageName;

    @JsonKey(name = "download_url")
    public String downloadUrl;

    @JsonKey(name = "version_code")
    public Integer versionCode;

    @JsonKey(name = "app_icon")
    public String appIcon;

    /**
     * Not JSON-mapped; set from the id the download manager returns on enqueue.
     */
    public long downloadId;

    public int status;
}
