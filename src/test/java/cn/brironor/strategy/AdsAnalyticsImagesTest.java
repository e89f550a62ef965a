/*
 * Robolectric tests that launch the main activity against a local server and check its news list,
 * feed ads, analytics calls and banner images. Ads are supplied through DownloadHelper.setAds, and
 * the After method clears them so each test begins without ads. Analytics are read back from
 * TCAgent.getCalls() and SmartBannerManager.getCalls(), counted before an action so that only the
 * calls it caused are checked. The helpers open the news list, unwrap its adapter, filter page
 * calls and search for a loaded banner image.
 */
package cn.brironor.strategy;

import static cn.brironor.strategy.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.brironor.strategy.ad.AdCallback;
import cn.brironor.strategy.ad.AdLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.gamestrategy.news.NewsDetailFragment;
import cn.brironor.strategy.gamestrategy.news.NewsListFragment;
import cn.brironor.strategy.qmjl.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selmetia.sdk.custom.DownloadHelper;
import com.selmetia.sdk.custom.SelmetiaCustomDetail;
import com.selmetia.sdk.smartbanner.SmartBannerManager;
import com.tendcloud.tenddata.TCAgent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 18-19 and image loading: the server's ad field, page analytics, images from the server. */
@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsImagesTest {

	/**
	 * Base URL of the server's files; ad URLs are built on it and image URLs are checked against
	 * it.
	 */
	private static final String FILES = "http://127.0.0.1:18765/files/";

	/** The server's type-1 news, in its order (stubs/server/content.json). */
	private static final List<String> NEWS = Arrays.asList("星海远征 公测今日开启", "幻境卡牌 新资料片「群星之歌」",
			"天空之城 开发者访谈", "六月新游推荐清单");

	@After
	public void serveNoAds() {
		// Runs after each test, so the next test starts with no ads.
		DownloadHelper.setAds(null);
	}

	@Test
	public void feedAdsAreCopiedIntoTheNewsListAtTheServersPositionsAsRowsThatDownload() {
		// Two ads whose names, descriptions and URLs follow ad().
		DownloadHelper.setAds(Arrays.asList(ad("星际工坊", "app01"), ad("农场物语", "app02")));
		ListView list = openNewsList(launchMain());
		ListAdapter items = adapter(list);

		// The server's ad field says feeds "2,5": the news keep their order around the two ads.
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < items.getCount(); i++) {
			GameBean item = (GameBean) items.getItem(i);
			// Ad rows carry a download URL, so they are named by app name, and news rows by title.
			shown.add(item.appDownloadUrl == null ? item.title : item.appName);
		}
		// Positions index the final list and are applied in order: with four news items n0 to n3,
		// the first ad goes in at 2, giving n0, n1, A, n2, n3, and the second at 5, giving n0, n1,
		// A, n2, n3, B.
		assertEquals(Arrays.asList(NEWS.get(0), NEWS.get(1), "星际工坊", NEWS.get(2), NEWS.get(3), "农场物语"), shown);
		// Item 5 is the second ad, with its fields copied from app02's entry.
		GameBean copy = (GameBean) items.getItem(5);
		assertEquals(FILES + "app02.apk", copy.appDownloadUrl);
		assertEquals("农场物语的简介", copy.appDescription);
		assertEquals(FILES + "app02.png", copy.appIconUrl);

		View row = items.getView(2, null, list);
		// Ad rows hide the news area.
		assertEquals(View.GONE, row.findViewById(R.id.show_area).getVisibility());
		assertTrue(texts(row), texts(row).contains("星际工坊\n星际工坊的简介"));
		// Counted first, so the click must append exactly this list item, whatever was queued
		// before.
		int before = DownloadHelper.getDownloads().size();
		row.findViewById(R.id.ad_button).performClick();
		assertSame(items.getItem(2), DownloadHelper.getDownloads().get(before));
		// EventLogger hands the click to TCAgent.
		List<String> calls = TCAgent.getCalls();
		// The newest call is the one this click made.
		assertEquals("onEvent 最新资讯 下载 {下载=星际工坊}", calls.get(calls.size() - 1));
	}

	@Test
	public void feedPositionsThatAreMissingEmptyOrSpacedLoadAsFarAsTheyGo() {
		DownloadHelper.setAds(Arrays.asList(ad("星际工坊", "app01"), ad("农场物语", "app02")));
		Context context = RuntimeEnvironment.getApplication();
		List<GameBean> items = new ArrayList<>(Arrays.asList(new GameBean(), new GameBean()));
		// The empty braces make an anonymous subclass, so its class gives GameBean as its
		// superclass type argument.
		AdLoader<GameBean> loader = new AdLoader<GameBean>() {};
		// With no feeds key, nothing is added; these first two calls pass a null callback.
		loader.loadFeeds(context, "{\"banner\":1}", items, null);
		// An empty feeds string adds nothing either.
		loader.loadFeeds(context, "{\"feeds\":\"\"}", items, null);
		assertEquals(2, items.size());
		// "0, 2", space included: the first ad at 0 gives A, g, g, and the second at 2 gives A, g,
		// B, g.
		loader.loadFeeds(context, "{\"feeds\":\"0, 2\"}", items, new AdCallback<List<GameBean>>() {
			public void onAdsPreload(Context context, List<GameBean> data) {}
			public void onAdsFailed(Context context, String message, List<GameBean> data) {}
			public void onAdsLoaded(Context context, List<GameBean> data) {}
		});
		assertEquals(Arrays.asList("星际工坊", null, "农场物语", null),
				Arrays.asList(items.get(0).appName, items.get(1).appName, items.get(2).appName, items.get(3).appName));
	}

	@Test
	public void withoutAdsTheListIsTheServersNewsPagesReportTheirNamesAndTheDetailAsksForTheBanner() {
		MainActivity activity = launchMain();
		// Counts are taken before the list opens, so pages() and the banner check see only later
		// calls.
		int pageCalls = TCAgent.getCalls().size();
		int bannerCalls = SmartBannerManager.getCalls().size();
		ListView list = openNewsList(activity);
		ListAdapter items = adapter(list);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < items.getCount(); i++) {
			shown.add(((GameBean) items.getItem(i)).title);
		}
		assertEquals(NEWS, shown);
		// Opening the list reports only its own page start.
		assertEquals(Arrays.asList("onPageStart 最新资讯页面"), pages(pageCalls));

		// Tapping the first news row's area opens its detail.
		items.getView(0, null, list).findViewById(R.id.show_area).performClick();
		waitForFragment(activity, NewsDetailFragment.class);
		// Waits for at least two new banner calls.
		waitUntil("the detail's banner", () -> SmartBannerManager.getCalls().size() > bannerCalls + 1);
		// The detail first inits the banner, then calls show with 2.
		assertEquals(Arrays.asList("init", "show 2"), SmartBannerManager.getCalls().subList(bannerCalls, bannerCalls + 2));

		// A full back press, down then up, leaves the detail; idle gives time for its page end to
		// be reported.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(500);
		assertEquals(Arrays.asList("onPageStart 最新资讯页面", "onPageStart 咨询详情页面", "onPageEnd 咨询详情页面"),
				pages(pageCalls));
	}

	@Test
	public void homeBannerImagesLoadFromTheServersUrlsIntoTheViewsAndTheDiskCache() throws Exception {
		MainActivity activity = launchMain();
		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.banner);
		ImageView[] shown = new ImageView[1];
		// The one-element array lets the lambda hand out the image it found.
		waitUntil("a banner image", () -> (shown[0] = loadedImage(banner)) != null);

		// The image's tag holds the GameBean it shows, whose icon is the URL that was loaded.
		String url = ((GameBean) shown[0].getTag(R.id.tag)).icon;
		assertTrue(url, url.startsWith(FILES));
		// The disk cache must hold the same bytes the server sent for that URL.
		File cached = ImageLoader.getInstance().getDiskCache().get(url);
		// The served file lies under the stubs.dir property, "stubs" by default, at server/files/
		// plus the part of the URL after FILES.
		File served = new File(System.getProperty("stubs.dir", "stubs"), "server/files/" + url.substring(FILES.length()));
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(cached.toPath()));
		// Decoded from the served PNG: its size and a pixel.
		BufferedImage png = ImageIO.read(served);
		Bitmap bitmap = ((BitmapDrawable) shown[0].getDrawable()).getBitmap();
		// Size and the pixel at (10, 10) are joined into one string, so a mismatch shows both
		// sides at once; both calls give ARGB ints.
		assertEquals(png.getWidth() + "x" + png.getHeight() + " " + png.getRGB(10, 10),
				bitmap.getWidth() + "x" + bitmap.getHeight() + " " + bitmap.getPixel(10, 10));
	}

	private static SelmetiaCustomDetail ad(String name, String file) {
		// The description is the name plus a suffix, and the apk and png URLs are FILES plus the
		// file name.
		SelmetiaCustomDetail ad = new SelmetiaCustomDetail();
		ad.appName = name;
		ad.appDescription = name + "的简介";
		ad.appDownloadUrl = FILES + file + ".apk";
		ad.appIconUrl = FILES + file + ".png";
		return ad;
	}

	/** Opens "new info" (news of type 1) from the home tab's entries and waits for its items. */
	private static ListView openNewsList(MainActivity activity) {
		activity.findViewById(R.id.ll_new_info).performClick();
		ListView list = (ListView) waitForFragment(activity, NewsListFragment.class).getView()
				.findViewById(R.id.listview_news);
		// Waits until at least one item is loaded.
		waitUntil("the news", () -> adapter(list).getCount() > 0);
		return list;
	}

	private static ListAdapter adapter(ListView list) {
		// The list wraps its adapter in a HeaderViewListAdapter; unwrapping gives the fragment's
		// own items, so positions start at the first news item.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The page starts and ends TCAgent was told of since the given call. */
	private static List<String> pages(int from) {
		List<String> pages = new ArrayList<>();
		for (String call : TCAgent.getCalls().subList(from, TCAgent.getCalls().size())) {
			// Keeps onPage calls whose text does not end in a space, so "onPageStart " with an
			// empty name is dropped.
			if (call.startsWith("onPage") && !call.endsWith(" ")) {
				pages.add(call);
			}
		}
		return pages;
	}

	private static ImageView loadedImage(View view) {
		// An ImageView counts only once it has a bitmap and a tag; otherwise children are searched
		// depth first and the first match wins.
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
				&& view.getTag(R.id.tag) != null) {
			return (ImageView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageView found = loadedImage(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
