/*
 * Kinds of download failure, each pairing a numeric code with a Chinese message that can be shown
 * to the user.
 */
package com.selmetia.sdk.other;

public enum  DownloadError {
    NETWORK_DISCONNECTED(6, "网络还未打开哦。"),
    NOT_ENOUGH_SPACE(4, "存储空间不足。"),
    ERROR_SERVICE(1, "哎呀，网络不给力。"),        // 失败
    UNKNOWN_TOTAL_SIZE(2, "下载文件异常。"),			  // 文件大小未知
    UNREADABLE_FILE_BLOCK(5, "下载文件异常，不完整。"),// 文件块数据不可读
    UNKOWN(-1, "未知异常。");

    public int code;
    public String message;
    DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Scans values() in order. A code that is not listed, such as 3 or 0, returns UNKOWN, so the
     * result is never null.
     */
    public static DownloadError fromCode(int code) {
        for (DownloadError error : DownloadError.values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKOWN;
    }


}
