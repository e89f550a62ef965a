/*
 * Kinds of analytics event, grouped by hundreds: 1 for launch duration, 1xx for fetching ads, 2xx
 * for display, 3xx for click and browser, 4xx for app download, 5xx for install, 6xx for
 * activation, and 7xx and 8xx for opening and closing screens. Each constant holds its code twice,
 * once as an int and once as the same digits in a string.
 */
package com.selmetia.sdk.other;

public enum EventType {
    APP_LAUNCH_DURATION(1, "1"),	// 启动应用时长

    AD_FETCHED(100, "100"),					// 获取广告成功
    AD_REQUEST_START(101, "101"),                    // 开始请求广告
    AD_RES_DOWNLOADED(102, "102"),            // 广告物料下载成功

    AD_DISPLAY_START(200, "200"),			// 开始展示
    AD_DISPLAY_END(201, "201"),			// 停止展示

    AD_CLICK(300, "300"),					// 点击

    AD_OPEN_BROWSER(301, "301"),			// 打开浏览器成功
    AD_BROWSER_LOADED(302, "302"),			// 网页加载成功
    AD_BROWSER_CLOSE(303, "303"),			// 关闭浏览器

    APP_DOWNLOAD_START(400, "400"),		// 开始下载应用
    APP_DOWNLOAD_COMPLETED(401, "401"),			// 下载应用成功

    APP_INSTALLED(500, "500"),				// 安装应用成功
    APP_INSTALL_OPEN(501, "501"),              // 安装应用成功，并打开应用

    APP_ACTIVATED(600, "600"),				// 激活应用

    AD_SCREEN_OPEN(700, "700"),			// 打开任务列表爱墙
    AD_DETAIL_SCREEN_OPEN(701, "701"), // 打开详情页

    AD_SCREEN_CLOSED(800, "800"),				// 关任务列表爱墙
    AD_DETAIL_SCREEN_CLOSED(801, "801"), // 关闭详情页

    UNKOWN(-1, "-1");// 未知

    public int code;
    /**
     * value is the decimal text of code, for example "301" for 301. Keep the two in step when
     * adding a constant.
     */
    public String value;
    EventType(int code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * Returns the constant whose int code matches. An unlisted code such as 999 returns UNKOWN
     * rather than null.
     */
    public static EventType fromCode(int code) {
        for (EventType type : EventType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKOWN;
    }
}
