/*
 * Downloads and installs a newer version of the running app through DownloadCenter, as a lazily
 * created singleton. The private constructor registers a VersionDownloadListener, which routes
 * matching events to handleDownloadError and onDownloadFinished. The task field is the single
 * active UpdateInfo: startDownload sets it, finishing or a non-network failure clears it, and a
 * network disconnect marks its status so onNetworkChanged can restart it. The app's own AppInfo is
 * looked up once and cached, and it supplies labels for toasts, titles and notifications.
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

import org.quatetix.derive.cache.AppInfo;
import org.quatetix.derive.cache.AppListManager;
import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.request.RequestSender;
import org.quatetix.derive.update.UpdateInfo;
import org.quatetix.derive.util.DeviceUtils;
import org.quatetix.library.DrawableIds;
import org.quatetix.library.download.DownloadCenter;
import org.quatetix.library.download.DownloadListener;
import org.quatetix.library.download.error.DownloadError;
import org.quatetix.library.views.ToastUtil;

public class VersionDownloader extends ConnectivityReceiverBase{
	
	private static VersionDownloader instance;
	private UpdateInfo task;
	private DownloadListener listener;
	/**
	 * Cached on first use by getAppInfo and never refreshed afterwards.
	 */
	private AppInfo appInfo;
	
	private VersionDownloader() {
		super();
		if(listener == null){
			listener = createListener();
			DownloadCenter.getInstance().addListener(listener);
		}
	}
	
	final AppInfo getAppInfo(Context context){
		if(appInfo == null){
			appInfo = AppListManager.getInstance().getAppInfo(context, context.getPackageName());
		}
		return appInfo;
	}
	
	@Override
	protected void onNetworkChanged(Context context, NetworkInfo info, Object... args) {
		// Only a task paused by disconnect is restarted; status is reset to 0 first, so a repeated
		// network change does not download it twice.
		if(task !=null && task.status == DownloadError.ERROR_NETWORK_DISCONNECTED.code){
			task.status = 0;
			ToastUtil.showText(getAppInfo(context).label+"新版本下载已经恢复。");
			DownloadCenter.getInstance().download(context, task.downloadUrl, buildTitle(getAppInfo(context)), true, DrawableIds.ic_launcher);
		}
	}	
	
	/**
	 * Double-checked locking: the synchronized block runs only while instance is still null, and
	 * the inner check stops two threads from each building one.
	 */
	public static VersionDownloader getInstance(){
		if(instance == null){
			synchronized (VersionDownloader.class) {
				if(instance == null){
					instance = new VersionDownloader();
				}
			}
		}
		return instance;
	}

	private DownloadListener createListener() {
		return new VersionDownloadListener(this);
	}
	public void startDownload(Context context,UpdateInfo update) {
		
		if(update != null && !TextUtils.isEmpty(update.downloadUrl)){
			
			// A second update while task is set only gets a toast, so there is at most one version
			// download at a time.
			if(task == null){
				// task must be assigned before buildTitle, which reads task.versionName for the
				// title.
				task = update;
				ToastUtil.showText("新版开始下载，您可以到通知栏查看进度。");
				DownloadCenter.getInstance().download(context, update.downloadUrl, buildTitle(getAppInfo(context)), true, DrawableIds.ic_launcher);
			}else{
				ToastUtil.showText("新版本下载正在进行中，请到通知栏查看。");
			}
		}
	}
	
	private String buildTitle(AppInfo info){
		// The title is label plus version with no separator: label "Foo" and versionName "2.1"
		// give "Foo2.1"; with no task it is just "Foo".
		String versionInfo = task == null ? "":task.versionName;
		return info.label +versionInfo;
	}
	
	void handleDownloadError(Context context, int statusCode) {
		if(DownloadError.ERROR_NETWORK_DISCONNECTED.code == statusCode ){
			ToastUtil.showText("网络异常，请检查网络连接，"+getAppInfo(context).label+"新版本下载任务暂停。");
			// task is kept on disconnect so events still match and onNetworkChanged can resume it;
			// this assumes a task is set, which the listener's isCurrentTask check ensures.
			task.status = statusCode;
		}else{
			ToastUtil.showText(getAppInfo(context).label+"新版本下载失败："+DownloadError.ERROR_SERVICE.message);
			// Clearing task lets a later startDownload begin a new download.
			task = null;
		}
	}
	
	boolean isCurrentTask(String url) {
		return task != null && TextUtils.equals(task.downloadUrl, url);
	}
	
	void onDownloadFinished(Context context,String notes) {
		// Ignores finish events that arrive after the task was already cleared.
		if(task !=null){
			// Stores the file path on the task before showNotification, which builds its install
			// intent from update.notes.
			task.notes = notes;
			installApk(context,notes);
			showNotification(context, task);
			// Clearing task afterwards allows the next startDownload.
			task = null;
		}
	}
	
	private void installApk(Context context,String filePath) {
		if(!TextUtils.isEmpty(filePath) && new File(filePath).isFile()){
			DeviceUtils.install(context, DownloadCenter.getInstance().getInstallOption(context), filePath);
		}
		else
			ToastUtil.showText("找不到"+getAppInfo(context).label+"新版本安装文件，请重新下载吧。");
	}
	
	private void showNotification(Context context,UpdateInfo update) {
		if(update.packageName != null){
			try{
				// The package name's hash is the notification id, so a later finished version of
				// the same package replaces the earlier notification.
				int notificationFlag = update.packageName.hashCode();
				Intent intent = DeviceUtils.buildInstallIntent(update.notes);
				String verTag = getAppInfo(context).label+update.versionName;
				String tips = verTag+" 下载完成。";
		        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		        Notification noti = new Notification();
		        noti.icon = DrawableIds.ic_launcher;
		        noti.defaults = Notification.DEFAULT_SOUND;
		        noti.flags = Notification.FLAG_AUTO_CANCEL;
		        noti.tickerText = tips;
		        noti.setLatestEventInfo(context, verTag, "下载完成。", contentIntent);
		        
		        NotificationManager notifyMananger =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		        notifyMananger.notify(notificationFlag, noti);
			}catch(Exception ex){
				Log.w("newVersion notify:", "warn:",ex );
			}
		}
	}
	
	public void requestUpdateInfo(Context context,short actionCode,
			ResponseCallback<UpdateInfo> callback){
		// Sends the app's own package name and installed version code, both from the cached
		// AppInfo.
		RequestSender.requestUpdateInfo(context, actionCode, getAppInfo(context).packageName, getAppInfo(context).versionCode, callback);
	}
	
	public boolean needsUpdate(Context context,int newVersion){
		// Looks up AppInfo afresh instead of using the cached appInfo, then returns
		// DeviceUtils.isLess for the installed versionCode and newVersion.
		AppInfo info = AppListManager.getInstance().getAppInfo(context, context.getPackageName());
		return DeviceUtils.isLess(info.versionCode, newVersion);
	}
	
}
