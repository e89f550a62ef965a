/*
 * States an app entry can show. code is the value AppInfo.status stores, text is the status label
 * and actionText is the button label.
 */
package cn.brironor.strategy.search.model;

public enum DownloadStatus {

    DISPLAY(0, "下载", "下载"),
    DOWNLOADING(1, "下载中", "下载中"),
    COMPLETE(2, "下载完成", "安装"),
    INSTALLED(3, "已安装", "打开"),
    PAUSE(4, "继续", "继续");


    public int code;
    public String text;
    public String actionText;

    DownloadStatus(int code, String text, String btnText) {
        this.code = code;
        this.text = text;
        this.actionText = btnText;
    }
}
