/*
 * Drives the app's three download paths under Robolectric: the update check at start or from the
 * drawer, a game's download from its detail page, and a search result's download through the
 * platform DownloadManager. Most tests launch the app against the content server through
 * AppTestSupport, click the button that starts the download, then run the main looper until an
 * install intent appears. assertInstalls consumes that intent and compares the installed file byte
 * for byte with the server's copy. freshState runs before and after each test, so no update entry
 * or search-download singleton carries over between tests. Failures are forced by making a
 * directory where the download's temporary file goes.
 */
package cn.brironor.strategy;

import static cn.brironor.strategy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import cn.brironor.strategy.gamestrategy.hotgame.GameDetailFragment;
import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.search.controller.AppDownloadCompleteReceiver;
import cn.brironor.strategy.search.controller.DownloadTracker;
import cn.brironor.strategy.search.install.DownloadHelper;
import cn.brironor.strategy.search.model.AppInfo;
import cn.brironor.strategy.search.model.DownloadStatus;
import cn.brironor.strategy.search.ui.SearchFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The update, game and search downloads, each from its button to the install intent. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/** The server's update entry and the search download's singletons outlive a test's application. */
	@Before
	@After
	public void freshState() {
		// The second argument is the forced flag, as the forced-update test sets it to 1 and the
		// optional one to 0; version 1 is the level at which the drawer check below reports the
		// app as current.
		server().setUpdate(1, 0);
		// Clearing both static instances makes the next getInstance call build new objects for
		// this test's application.
		ReflectionHelpers.setStaticField(DownloadHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadTracker.class, "instance", null);
	}

	@Test
	public void forcedUpdateAtStartDownloadsOnConfirmInstallsAndCloses() throws IOException {
		// Version 2 with the forced flag makes the start check show the dialog whose message opens
		// with the forced-update sentence, then the release notes.
		server().setUpdate(2, 1);
		MainActivity activity = launchMain();
		AlertDialog dialog = waitForDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("亲，您的客户端版本过低，无法正常使用，请及时更新到最新版本。\n更新内容：\n1.1 版本更新"));

		// Confirming a forced update finishes the activity at once, yet the download keeps running
		// to the install intent, the toast and the notification.
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
		assertInstalls("qmjl-1.1.apk");
		assertEquals("游戏攻略新版本下载完成。", toastText());
		assertNotified("游戏攻略1.1 下载完成。");
	}

	@Test
	public void updateDownloadPausedByANetworkLossGoesOnWhenTheNetworkIsBack() throws IOException {
		// Flag 0 makes the update optional, so confirming it leaves the activity open.
		server().setUpdate(2, 0);
		MainActivity activity = launchMain();
		AlertDialog dialog = waitForDialog();
		ConnectivityManager connectivity = activity.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, the write failure caused by the blocker is read as a network
		// loss and the task is paused instead of failed.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// a folder where the download writes breaks it off; with the network gone, that pauses it
		File blocker = new File(activity.getFilesDir(), "download/qmjl-1.1.apk.tmp");
		// mkdirs returns true only when it creates the directory, so this also proves no earlier
		// test left one behind.
		assertTrue(blocker.mkdirs());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		waitUntil("the pause toast", () -> "网络异常，请检查网络连接，游戏攻略新版本下载任务暂停。".equals(toastText()));
		assertFalse(activity.isFinishing());

		// The blocker goes before the network returns, so the resumed download can write its
		// temporary file.
		assertTrue(blocker.delete());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The test sends the connectivity broadcast itself after restoring the network info; this
		// broadcast is what resumes the paused task.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// task by task, so the resume toast is read before the finished download's toast replaces it
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The loop stops on the resume toast or once the looper has nothing queued; in the second
		// case the assertion below fails and reports the last toast shown.
		while (!"游戏攻略新版本下载已经恢复。".equals(toastText()) && !looper.isIdle()) {
			looper.runOneTask();
		}
		assertEquals("游戏攻略新版本下载已经恢复。", toastText());
		// assertInstalls waits through waitUntil, so the rest of the resumed download runs inside
		// it.
		assertInstalls("qmjl-1.1.apk");
	}

	@Test
	public void drawerCheckTellsWhenCurrentAndOffersAnOptionalUpdate() {
		MainActivity activity = launchMain();
		View drawer = mainFragment(activity).getView();
		// The drawer's check reports an up-to-date app with a toast, whereas the start check,
		// which has already run, shows nothing at all.
		click(drawer.findViewById(R.id.tv_check_update));
		waitUntil("the current-version toast", () -> "您使用的已是最新版本".equals(toastText()));
		assertNull("the start check stays silent", ShadowAlertDialog.getLatestAlertDialog());

		// After the version is raised, the same button gives the optional dialog; its message
		// starts straight with the notes, without the forced-update sentence.
		server().setUpdate(2, 0);
		click(drawer.findViewById(R.id.tv_check_update));
		AlertDialog dialog = waitForDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("更新内容：\n1.1 版本更新"));
		// Declining an optional update only closes the dialog.
		click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void gameDownloadReportsAFailureThenInstallsOnRetry() throws IOException {
		MainActivity activity = launchMain();
		// Both clicks locate the view by its exact text and climb to the nearest parent with a
		// click listener.
		click(mainFragment(activity).getView(), "热门");
		waitUntil("hot games", () -> find(activity.getWindow().getDecorView(), "星海远征") != null);
		click(activity.getWindow().getDecorView(), "星海远征");
		View page = waitForFragment(activity, GameDetailFragment.class).getView();
		waitUntil("the game detail", () -> texts(page).contains("星海远征\n游戏类型："));

		// a folder where the download writes makes it fail
		File blocker = new File(activity.getFilesDir(), "download/hot01.apk.tmp");
		assertTrue(blocker.mkdirs());
		click(page.findViewById(R.id.bt_download));
		waitUntil("the failure toast", () -> "下载失败：哎呀，网络不给力。".equals(toastText()));
		// A failed download must not start the installer, so no activity has been started.
		assertNull(shadowOf(activity.getApplication()).peekNextStartedActivity());

		assertTrue(blocker.delete());
		click(page.findViewById(R.id.bt_download));
		assertInstalls("hot01.apk");
		assertNotified("星海远征 下载完成。");
		// assertInstalls took the only install intent, so any second one would still be queued
		// here.
		assertNull("one install per download", shadowOf(activity.getApplication()).peekNextStartedActivity());

		// With the apk already on disk, a third click skips the download, shows the exists toast
		// and starts the installer on the saved file.
		click(page.findViewById(R.id.bt_download));
		assertEquals("APK已经存在，无需重新下载。", toastText());
		assertInstalls("hot01.apk");
		assertNull("one install per click", shadowOf(activity.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void searchDownloadButtonShowsDownloadDownloadingThenInstalls() throws IOException {
		MainActivity activity = launchMain();
		// Robolectric's DownloadManager fetches nothing and answers COLUMN_LOCAL_FILENAME with a fixed
		// text: the helper gets one that names the file its request saves to, and the test fetches
		// that file as Android's would.
		DownloadHelper.getInstance(activity);
		ReflectionHelpers.setStaticField(DownloadHelper.class, "downloadManager", new DownloadManager(activity) {
			@Override
			public Cursor query(Query query) {
				return new CursorWrapper(super.query(query)) {
					@Override
					public String getString(int column) {
						return column == getColumnIndex(COLUMN_LOCAL_FILENAME)
								? Uri.parse(super.getString(getColumnIndex(COLUMN_LOCAL_URI))).getPath() : super.getString(column);
					}
				};
			}
		});
		click(mainFragment(activity).getView().findViewById(R.id.search));
		View page = waitForFragment(activity, SearchFragment.class).getView();
		// The left download button appears only once the recommended apps are bound to the list.
		waitUntil("recommended apps", () -> page.findViewById(R.id.btn_download_left) != null);
		assertEquals("下载", downloadButton(page).getText().toString());

		// The click enqueues exactly one request with the shadow manager and changes the label
		// straight away, without waiting on the looper.
		click(downloadButton(page));
		assertEquals("下载中", downloadButton(page).getText().toString());
		ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, manager.getRequestCount());
		DownloadManager.Request request = manager.getRequest(0);
		// The served apk is copied from the request's uri to the request's own destination, which
		// is what the platform download would do.
		File file = new File(shadowOf(request).getDestination().getPath());
		try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
			Files.copy(in, file.toPath());
		}
		// The status is set to successful before the broadcast, so the completion handling that
		// queries the request sees it finished.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The broadcast carries the shadow request's id, which lets the completion receiver match
		// it to the tracked app.
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
		idle(100);
		assertEquals("安装", downloadButton(page).getText().toString());

		// Once the download is complete, the same button starts the installer.
		click(downloadButton(page));
		assertInstalls("app01.apk");
	}

	@Test
	public void resumedSearchDownloadKeepsItsNewIdAcrossARestartAndClosesItsQueries() {
		Context context = RuntimeEnvironment.getApplication();
		List<Cursor> queries = new ArrayList<>();
		DownloadHelper.getInstance(context);
		// Each cursor handed to the helper is kept, so the test can check at the end that every
		// one of them was closed.
		ReflectionHelpers.setStaticField(DownloadHelper.class, "downloadManager", new DownloadManager(context) {
			@Override
			public Cursor query(Query query) {
				queries.add(super.query(query));
				return queries.get(queries.size() - 1);
			}
		});
		// The app is built by hand, so only the tracker, the helper and the receiver take part,
		// with no screen involved.
		AppInfo app = new AppInfo();
		app.packageName = "com.example.app01";
		app.versionCode = 1;
		app.downloadUrl = "http://127.0.0.1:18765/files/app01.apk";
		// startDownload stores the enqueued id in app.downloadId; it is saved so the resumed id
		// can be compared with it.
		DownloadTracker.getInstance(context).startDownload(context, app);
		long first = app.downloadId;
		// after a restart the download is paused; resuming enqueues it again under a new id
		ReflectionHelpers.setStaticField(DownloadTracker.class, "instance", null);
		DownloadTracker.getInstance(context).resumeDownload(context, app);
		assertNotEquals(first, app.downloadId);
		// A third new tracker handles the completion, so it can find the app only through the
		// resumed id that was persisted.
		ReflectionHelpers.setStaticField(DownloadTracker.class, "instance", null);
		new AppDownloadCompleteReceiver().onReceive(context, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, app.downloadId));
		// The app is looked up by package name and version code 1, the values set above.
		assertEquals(DownloadStatus.COMPLETE.code, DownloadTracker.getInstance(context).findApp(context, app.packageName, 1).status);
		// Start, resume and completion together are expected to make exactly two queries, and the
		// loop checks that each one was closed.
		assertEquals(2, queries.size());
		for (Cursor cursor : queries) {
			assertTrue(cursor.isClosed());
		}
	}

	/**
	 * findViewById returns the first match, so this is the download button of the first bound row
	 * in the recommended list.
	 */
	private static Button downloadButton(View page) {
		return (Button) page.findViewById(R.id.listview_apps).findViewById(R.id.btn_download_left);
	}

	private static AlertDialog waitForDialog() {
		// The latest dialog counts only while it is showing, so a dialog that has been dismissed
		// does not end the wait.
		waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The next started activity installs the apk, which is on disk with the bytes the server serves. */
	private static void assertInstalls(String served) throws IOException {
		// The intent is taken with getNextStartedActivity, so later peeks see only activities
		// started after it. It must be a view intent with the apk mime type, and its data path
		// must hold the same bytes as the file under server/files in the stubs.dir directory,
		// which defaults to stubs.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		waitUntil("the install intent", () -> app.peekNextStartedActivity() != null);
		Intent install = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		File original = new File(System.getProperty("stubs.dir", "stubs"), "server/files/" + served);
		assertArrayEquals(apk.toString(), Files.readAllBytes(original.toPath()), Files.readAllBytes(apk.toPath()));
	}

	private static void assertNotified(String ticker) {
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// A match needs the exact ticker text; if no posted notification has it, the test fails
		// naming the ticker it looked for.
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			if (ticker.contentEquals(notification.tickerText)) {
				return;
			}
		}
		fail("no notification " + ticker);
	}
}
