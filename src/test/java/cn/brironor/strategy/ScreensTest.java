/*
 * Drives MainActivity under Robolectric by clicking views and pressing back, waiting on fragments
 * and shown texts, while the content server serves the data. The tests favourite a news item and
 * then remove it from the favourites list. They page the Hot and Recommend lists and open a game's
 * detail page. They check search and feedback. loadMore checks paging through the list footer's
 * click listener, and rowWith finds a laid-out row by its text. The odd-row test edits the
 * server's shared hot_games array and puts the removed game back in a finally block, so later
 * tests see the full data.
 */
package cn.brironor.strategy;

import static cn.brironor.strategy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.brironor.strategy.gamestrategy.hotgame.GameDetailFragment;
import cn.brironor.strategy.gamestrategy.hotgame.HotFragment;
import cn.brironor.strategy.gamestrategy.hotgame.MoreRecommendFragment;
import cn.brironor.strategy.gamestrategy.news.NewsListFragment;
import cn.brironor.strategy.gamestrategy.recommend.RecommendFragment;
import cn.brironor.strategy.navigation.ui.CollectListFragment;
import cn.brironor.strategy.navigation.ui.FeedbackFragment;
import cn.brironor.strategy.qmjl.R;
import cn.brironor.strategy.search.ui.SearchFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer pages, the Hot and Recommend tabs and the search page, driven by clicks. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void favouritedNewsIsListedOpensStoredDetailSharesAndIsRemoved() {
		MainActivity activity = launchMain();
		click(mainFragment(activity).getView().findViewById(R.id.ll_new_info));
		View list = waitForFragment(activity, NewsListFragment.class).getView();
		// News arrives asynchronously, so the test polls the list's texts instead of asserting
		// once.
		waitUntil("news", () -> texts(list).contains("星海远征 公测今日开启"));
		click(list, "星海远征 公测今日开启");
		View detail = waitForFragment(activity, cn.brironor.strategy.gamestrategy.news.NewsDetailFragment.class).getView();
		waitUntil("news detail", () -> texts(detail).contains("2015-06-12 10:00"));
		click(detail.findViewById(1)); // the action bar icons: 1 favourite, 0 share
		// The favourite icon's drawable resource is how the test reads the favourite state:
		// icon_coll_s after favouriting, icon_coll after removing.
		assertEquals(R.drawable.icon_coll_s, shadowOf(((ImageView) detail.findViewById(1)).getDrawable()).getCreatedFromResId());
		pressBack(activity);
		// The first back leaves the detail page and the second leaves the news list, so the main
		// fragment's tv_collect is on screen again.
		pressBack(activity);

		click(mainFragment(activity).getView().findViewById(R.id.tv_collect));
		CollectListFragment collect = waitForFragment(activity, CollectListFragment.class);
		ListView collected = (ListView) collect.getView().findViewById(R.id.listview_collect_game);
		waitUntil("favourites", () -> texts(collected).contains("星海远征 公测今日开启\n2015-06-12 10:00"));
		click(collected, "星海远征 公测今日开启");
		// Opening an item from favourites gives navigation.ui.NewsDetailFragment, a different
		// class from the one opened from the news list.
		View stored = waitForFragment(activity, cn.brironor.strategy.navigation.ui.NewsDetailFragment.class).getView();
		assertTrue(texts(stored).contains("星海远征 公测今日开启\n2015-06-12 10:00"));

		click(stored.findViewById(0));
		// The share action starts a chooser, so the send intent itself is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the APP_DOWN_URL string resource with the apk file name appended.
		assertEquals(activity.getString(R.string.APP_DOWN_URL) + "cn.brironor.strategy.qmjl-1.0.apk",
				share.getStringExtra(Intent.EXTRA_TEXT));

		click(stored.findViewById(1));
		assertEquals(R.drawable.icon_coll, shadowOf(((ImageView) stored.findViewById(1)).getDrawable()).getCreatedFromResId());
		pressBack(activity);
		// The same ListView object is reused when the favourites page returns, and its adapter
		// empties asynchronously, so the count is polled.
		waitUntil("the emptied favourites", () -> collected.getAdapter().getCount() == 0);
	}

	@Test
	public void hotTabPagesGamesTwoPerRowAndOpensTheGameDetailWithRecommendations() {
		MainActivity activity = launchMain();
		click(mainFragment(activity).getView(), "热门");
		HotFragment hot = waitForFragment(activity, HotFragment.class);
		ListView list = (ListView) hot.getView().findViewById(R.id.listview_hot);
		// The first page shows the banner header, then the games two per row: four games means two
		// rows.
		waitUntil("hot banner and games", () -> texts(list).contains("本周热门：幻境卡牌\n星海远征\n龙纹之刃\n迷雾岛\n像素农场\n"));
		// 12 games at two per row make 12 / 2 = 6 data rows after the second page.
		loadMore(list, 12 / 2);

		click(list, "像素农场"); // the right half of the second row
		GameDetailFragment detail = waitForFragment(activity, GameDetailFragment.class);
		View page = detail.getView();
		ListView recommended = (ListView) page.findViewById(R.id.lv_recommend_short);
		// The page is complete only when the name, type, size and description are shown and
		// exactly 3 short recommendations are loaded.
		waitUntil("game detail", () -> texts(page).contains("像素农场\n游戏类型：模拟\n游戏大小：18.9M\n")
				&& texts(page).contains("种菜、养鸡、开店") && recommended.getAdapter().getCount() == 3);
		waitUntil("game icon", () -> ((ImageView) page.findViewById(R.id.iv_icon)).getDrawable() != null);
		assertTrue(texts(recommended).startsWith("星球守卫"));

		click(page.findViewById(R.id.tv_more));
		ListView more = (ListView) waitForFragment(activity, MoreRecommendFragment.class).getView().findViewById(R.id.listview_recommend);
		waitUntil("more recommendations", () -> texts(more).contains("星球守卫"));
		// One more page brings the more-recommendations list to 12 entries.
		loadMore(more, 12);
	}

	@Test
	public void hotListLeavesTheRightSlotOfAnOddLastRowEmpty() throws Exception {
		// Reflection reaches the server's private data. Removing the last hot game leaves 11, an
		// odd count.
		JsonArray games = ((JsonObject) field(ContentServer.class, "data").get(server())).getAsJsonArray("hot_games");
		JsonElement last = games.remove(games.size() - 1);
		try {
			MainActivity activity = launchMain();
			click(mainFragment(activity).getView(), "热门");
			ListView list = (ListView) waitForFragment(activity, HotFragment.class).getView().findViewById(R.id.listview_hot);
			waitUntil("hot games", () -> texts(list).contains("星海远征\n龙纹之刃\n"));
			// 11 games at two per row need 11 / 2 + 1 = 6 rows, the last holding one game.
			loadMore(list, 11 / 2 + 1);
			ListAdapter adapter = list.getAdapter();
			// The first data row, which holds two games, is passed as the convertView for the last
			// row. A right slot that kept the old game would then show through.
			View recycled = adapter.getView(list.getHeaderViewsCount(), null, list);
			View row = adapter.getView(adapter.getCount() - list.getFooterViewsCount() - 1, recycled, list);
			// Only the single game's text is expected, so the right slot must show nothing.
			assertEquals("消除大作战\n", texts(row));
		} finally {
			// The game is added back while this thread holds the server object's monitor.
			synchronized (server()) {
				games.add(last);
			}
		}
	}

	@Test
	public void recommendTabShowsItsBannerAndPagesApps() {
		MainActivity activity = launchMain();
		click(mainFragment(activity).getView(), "推荐");
		ListView list = (ListView) waitForFragment(activity, RecommendFragment.class).getView().findViewById(R.id.listview_recommend);
		// The first page shows the banner header's text, then the first app's name, description
		// and download count.
		waitUntil("recommend banner and apps", () -> texts(list).contains("编辑推荐：天空之城\n星球守卫\n保护星球免受陨石撞击的塔防小游戏。\n12037次下载"));
		loadMore(list, 12);
	}

	@Test
	public void searchShowsAppsThreePerRowRefusesAnEmptyKeywordAndFindsNewsAndLikedApps() {
		MainActivity activity = launchMain();
		click(mainFragment(activity).getView().findViewById(R.id.search));
		View page = waitForFragment(activity, SearchFragment.class).getView();
		ListView apps = (ListView) page.findViewById(R.id.listview_apps);
		waitUntil("recommended apps", () -> rowWith(apps, "星球守卫") != null);
		// (?s) lets .* cross newlines, so this checks that one row holds these three apps in this
		// order.
		assertTrue(texts(rowWith(apps, "星球守卫")).matches("(?s)星球守卫\n.*旋转跳跃\n.*忍者快跑\n.*"));
		loadMore(apps, 12); // this adapter counts apps; rows past the last app show nothing

		click(page.findViewById(R.id.button_search));
		assertEquals("搜索内容不能为空", toastText());
		// The loading view stays GONE, so the empty keyword shows no loading state.
		assertEquals(View.GONE, page.findViewById(R.id.loading_view_second).getVisibility());

		((EditText) page.findViewById(R.id.search_input)).setText("星海");
		click(page.findViewById(R.id.button_search));
		ListView results = (ListView) page.findViewById(R.id.listview_search);
		ListView liked = (ListView) page.findViewById(R.id.listview_like);
		waitUntil("results", () -> texts(results).contains("星海远征 公测今日开启"));
		// Header and footer views are subtracted, so exactly one search result matched the
		// keyword.
		assertEquals(1, results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.view_like2).getVisibility());
		waitUntil("liked apps", () -> rowWith(liked, "星球守卫") != null);
		assertTrue(texts(rowWith(liked, "星球守卫")).matches("(?s)星球守卫\n.*旋转跳跃\n.*忍者快跑\n.*"));
	}

	@Test
	public void feedbackRefusesEmptyTextThenSendsAndCloses() {
		MainActivity activity = launchMain();
		click(mainFragment(activity).getView().findViewById(R.id.tv_feedback));
		FeedbackFragment feedback = waitForFragment(activity, FeedbackFragment.class);
		View page = feedback.getView();
		click(page.findViewById(R.id.bt_ok));
		// An empty input gives the common_et_check toast, and the page stays open.
		assertEquals(activity.getString(R.string.common_et_check), toastText());

		((EditText) page.findViewById(R.id.et_feedback_input)).setText("希望多一些攻略");
		click(page.findViewById(R.id.bt_ok));
		// The fragment may be checked while it is removing or after it has detached, so either
		// state counts as closed.
		waitUntil("the page to close", () -> feedback.isRemoving() || !feedback.isAdded());
		assertEquals(activity.getString(R.string.submit_succeed), toastText());
		// The server keeps submitted feedback in order. This is the first entry.
		assertEquals("希望多一些攻略", server().feedback().get(0).get("content").getAsString());
	}

	/** Clicks the footer: the next page comes, load-more turns off, the list holds that many entries. */
	private static void loadMore(ListView list, int rows) {
		// The last adapter position is the footer, and its click listener is the load-more switch.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertTrue("load-more on after the first page", footer.hasOnClickListeners());
		click(footer);
		// Once the listener is gone, the next page has arrived and no more pages will be offered.
		waitUntil("the next page", () -> !footer.hasOnClickListeners());
		// The expected count covers data rows only: the adapter count minus header and footer
		// views.
		assertEquals(rows, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	/**
	 * Only children that are currently laid out are scanned, so a row scrolled out of view is not
	 * found and null is returned.
	 */
	private static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}
}
