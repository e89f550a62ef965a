/*
 * Starts a single APK download through the shared DownloadCenter and installs the file and posts a
 * notification when it finishes. The constructor registers an ApkListener, which passes matching
 * download events back to handleDownloadError and onDownloadFinished. The url field marks the
 * active task: it is set by startDownload, and the listener checks it through isCurrentUrl.
 * errorCode remembers a network-disconnect failure so that onNetworkChanged can restart the same
 * url and fileName once connectivity changes.
 */
package org.quatetix.derive.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.quatetix.derive.util.DeviceUtils;
import org.quatetix.library.DrawableIds;
import org.quatetix.library.download.DownloadCenter;
import org.quatetix.library.download.DownloadListener;
import org.quatetix.library.download.error.DownloadError;
import org.quatetix.library.views.ToastUtil;

public class ApkDownloader extends ConnectivityReceiverBase {
	
	/**
	 * only for downloaded error;
	 */
	public int errorCode;
	
	private DownloadListener listener;
	
	/**
	 * Path of the finished file, set just before showNotification so the notification's install
	 * intent points at it.
	 */
	private String apkPath;
	/**
	 * Non-null only while a download started here is active; clearing it makes isCurrentUrl reject
	 * later events for that task.
	 */
	private String url;
	private String fileName;

	public ApkDownloader() {
		super();
		if(listener == null){
			// The listener stays registered with DownloadCenter for as long as the center keeps
			// it.
			listener = createListener();
			DownloadCenter.getInstance().addListener(listener);
		}
	}

	private DownloadListener createListener() {
		return new ApkListener(this);
	}

	void handleDownloadError(Context context, int statusCode) {
		// A disconnect keeps url, so the task still matches and can be resumed; any other status
		// clears url and ends the task.
		if(DownloadError.ERROR_NETWORK_DISCONNECTED.code == statusCode ){
			ToastUtil.showText("网络异常，请检查网络连接，下载任务暂停。");
			errorCode = statusCode;
		}else{
			ToastUtil.showText("下载失败："+DownloadError.ERROR_SERVICE.message);
			errorCode = 0;
			url = null;
		}
	}
	
	void onDownloadFinished(Context context,String notes) {
		// Guards against a second completion or file-exists event after the task has already been
		// cleared.
		if(url !=null){
			// apkPath must be set before showNotification, which builds its install intent from
			// it.
			apkPath = notes;
			installApk(context,notes);
			showNotification(context, url, fileName);
			errorCode = 0;
			url = null;
		}
	}
	
	boolean isCurrentUrl(String url) {
		// The null check makes the result false with no active task, even for a null argument,
		// which TextUtils.equals would otherwise treat as equal.
		return this.url != null && TextUtils.equals(this.url, url);
	}
	
	private void installApk(Context context,String filePath) {
		// Installs only when the path names an existing regular file; an empty path or a missing
		// file shows a toast instead.
		if(!TextUtils.isEmpty(filePath) && new File(filePath).isFile()){
			DeviceUtils.install(context, DownloadCenter.getInstance().getInstallOption(context), filePath);
		}
		else
			ToastUtil.showText("找不到安装文件，请重新下载吧。");
		
	}

	private void showNotification(Context context,String taskUrl,String fileName) {
		if(taskUrl != null){
			try{
				// The URL's hash is the notification id, so finishing the same URL again replaces
				// the earlier notification rather than adding a second one.
				int notificationFlag = taskUrl.hashCode();
				Intent intent = DeviceUtils.buildInstallIntent(apkPath);
				String tips = fileName+" 下载完成。";
		        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		        Notification noti = new Notification();
		        noti.icon = DrawableIds.ic_launcher;
		        noti.defaults = Notification.DEFAULT_SOUND;
		        noti.flags = Notification.FLAG_AUTO_CANCEL;
		        noti.tickerText = tips;
		        noti.setLatestEventInfo(context, fileName, "下载完成。", contentIntent);
		        
		        NotificationManager notifyMananger =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		        notifyMananger.notify(notificationFlag, noti);
			}catch(Exception ex){
				// Any failure while building or posting the notification is logged and ignored, so
				// the install step has already happened.
				Log.w("newVersion notify:", "warn:",ex );
			}
		}
	}

	@Override
	protected void onNetworkChanged(Context context, NetworkInfo info,
			Object... args) {
		// Resumes only a task paused by disconnect; errorCode goes to 0 first, so a second network
		// change does not start the download again.
		if(errorCode == DownloadError.ERROR_NETWORK_DISCONNECTED.code){
			errorCode = 0;
			ToastUtil.showText(fileName+"已重新恢复下载。");
			DownloadCenter.getInstance().download(context, url, fileName, true, DrawableIds.ic_launcher);
		}
	}
	
	public void startDownload(Context context, String aUrl,String fileName) {
		// An empty or null URL is ignored, with no toast and no state change.
		if(!TextUtils.isEmpty(aUrl) ){
			this.url = aUrl;
			this.fileName = fileName;
			ToastUtil.showText("APK开始下载，您可以到通知栏查看进度。");
			DownloadCenter.getInstance().download(context, aUrl, fileName, true, DrawableIds.ic_launcher);
		}
	}
}
