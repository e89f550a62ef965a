/*
 * Walks the home tab, the news lists and details, and the forum's list, publish, detail and
 * comment pages against the content server. Most tests start with launchMain, open a page from a
 * home entry, and wait for the worker threads' answers with waitUntil. The rows and row helpers
 * bind each adapter position to a new view and read its texts, so rows that are off screen count
 * as well. Tests that change the served data reach the server's private data field by reflection
 * and restore it in a finally block while holding the server's monitor.
 */
package cn.brironor.strategy;

import static cn.brironor.strategy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.gamestrategy.forum.ForumCommentFragment;
import cn.brironor.strategy.gamestrategy.forum.ForumDetailFragment;
import cn.brironor.strategy.gamestrategy.forum.ForumFragment;
import cn.brironor.strategy.gamestrategy.forum.PublishFragment;
import cn.brironor.strategy.gamestrategy.home.HomeFragment;
import cn.brironor.strategy.gamestrategy.news.NewsDetailFragment;
import cn.brironor.strategy.gamestrategy.news.NewsListFragment;
import cn.brironor.strategy.qmjl.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetix.library.persistence.SharedPrefPersistence;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4–6 and 8–11: home tab, news list and detail, forum list, publish, detail and comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsForumTest {

	@Test
	public void homeBannerPlaysTypeOneItemsAndEntriesOpenNewsListsAndForum() {
		MainActivity activity = launchMain();
		View home = waitForFragment(activity, HomeFragment.class).getView();
		TextView caption = (TextView) home.findViewById(R.id.banner).findViewById(R.id.tv_title);
		List<String> seen = new ArrayList<>();
		// Captions are collected as the banner turns, and a repeat is ignored, so the wait ends
		// after three different titles rather than three changes.
		waitUntil("the banner to play all three type-1 items", () -> {
			String title = caption.getText().toString();
			if (title.length() > 0 && !seen.contains(title)) {
				seen.add(title);
			}
			return seen.size() >= 3;
		});
		// The list keeps the order in which the captions first appeared.
		assertEquals("[新版本「星海远征」今日上线, 龙纹之刃 全武器连招攻略, 玩家论坛开放啦]", seen.toString());
		// Four more seconds of looper time must show only those three captions, so no item of
		// another type enters the rotation.
		for (int i = 0; i < 4; i++) {
			idle(1000);
			assertTrue(seen.contains(caption.getText().toString()));
		}

		// entries and firsts run in parallel: entry i opens a news list for type i + 1 whose first
		// row starts with firsts[i], and back pops that list before the next entry is tried.
		int[] entries = {R.id.ll_new_info, R.id.ll_strategy_experience, R.id.ll_game_ask};
		String[] firsts = {"星海远征 公测今日开启", "龙纹之刃 全武器连招心得", "论坛发帖规则问答"};
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			ListView list = list(waitForFragment(activity, NewsListFragment.class), R.id.listview_news);
			waitUntil("news of type " + (i + 1), () -> rows(list).size() > 0);
			assertTrue(rows(list).get(0), rows(list).get(0).startsWith(firsts[i]));
			pressBack(activity);
		}
		home.findViewById(R.id.ll_paly_forum).performClick();
		ListView forum = list(waitForFragment(activity, ForumFragment.class), R.id.listview_forum);
		waitUntil("the forum topics", () -> row(forum, "大家最喜欢哪款卡牌游戏？") != null);
	}

	@Test
	public void newsListLoadsPagesUntilNoMoreDataAndAnItemOpensItsDetail() throws Exception {
		// The array is the live JSON the server answers from, so the items added here reach the
		// app through its normal requests.
		JsonArray news = ((JsonObject) field(ContentServer.class, "data").get(server())).getAsJsonArray("news");
		int before = news.size();
		try {
			// Adds 22 type-2 items, numbered 1 to 22, with ids 101 to 122.
			for (int i = 1; i <= 22; i++) {
				JsonObject item = new JsonObject();
				item.addProperty("news_id", 100 + i);
				item.addProperty("type", 2);
				item.addProperty("title", "攻略第" + i + "篇");
				item.addProperty("create_time", "2015-05-01 08:00");
				item.addProperty("content", "<p>第" + i + "篇</p>");
				news.add(item);
			}
			MainActivity activity = launchMain();
			waitForFragment(activity, HomeFragment.class).getView().findViewById(R.id.ll_strategy_experience).performClick();
			ListView list = list(waitForFragment(activity, NewsListFragment.class), R.id.listview_news);
			// With these items the list reaches 26 rows in all: 16 on the first page and 10 after
			// one load-more.
			waitUntil("the first page", () -> rows(list).size() == 16);
			View footer = footer(list);
			assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

			// The footer is the adapter's last position, and clicking it asks for the next page.
			footer.performClick();
			waitUntil("the second page", () -> rows(list).size() == 26);
			assertTrue(rows(list).get(16).startsWith("攻略第13篇"));
			footer.performClick();
			// The third request brings nothing: the footer hides its content, the no-more-data
			// toast shows and the row count stays at 26.
			waitUntil("load-more off at the end", () -> footer.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE);
			assertEquals("没有更多数据了", toastText());
			assertEquals(26, rows(list).size());

			// The row comes from the adapter rather than the screen; its show_area still has the
			// handler bound by getView, so the click opens the detail.
			row(list, "攻略第22篇").findViewById(R.id.show_area).performClick();
			View detail = waitForFragment(activity, NewsDetailFragment.class).getView();
			waitUntil("the detail", () -> "攻略第22篇".equals(text(detail, R.id.tv_title)));
		} finally {
			synchronized (server()) {
				// Trimming back to the saved size removes exactly the appended items, which leaves
				// the shared data as the other tests expect.
				while (news.size() > before) {
					news.remove(news.size() - 1);
				}
			}
		}
	}

	@Test
	public void newsListShowsItsItemsAgainWhenItsViewIsCreatedAgain() {
		MainActivity activity = launchMain();
		waitForFragment(activity, HomeFragment.class).getView().findViewById(R.id.ll_new_info).performClick();
		NewsListFragment news = waitForFragment(activity, NewsListFragment.class);
		waitUntil("the news list", () -> row(list(news, R.id.listview_news), "星海远征 公测今日开启") != null);
		// Detaching and attaching destroys and rebuilds the fragment's view while the same
		// fragment instance stays; each executePendingTransactions applies its step at once.
		activity.getSupportFragmentManager().beginTransaction().detach(news).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().attach(news).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// The check runs with no wait, so the rebuilt list must show rows from data the fragment
		// already holds.
		assertNotNull(row(list(news, R.id.listview_news), "星海远征 公测今日开启"));
	}

	@Test
	public void newsDetailShowsContentKeepsTheFavouriteAndShares() {
		MainActivity activity = launchMain();
		waitForFragment(activity, HomeFragment.class).getView().findViewById(R.id.ll_new_info).performClick();
		ListView list = list(waitForFragment(activity, NewsListFragment.class), R.id.listview_news);
		View detail = openNews(activity, list);
		assertEquals("2015-06-12 10:00", text(detail, R.id.tv_time));
		// The detail adds its web view as the first child of ll_web_content, and the shadow
		// records the HTML it was last given.
		WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.ll_web_content)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>星海远征</b>今日开启公测"));

		// The view with id 1 is the favourite image, as its icon_coll and icon_coll_s drawables
		// show.
		ImageView collect = (ImageView) detail.findViewById(1);
		assertEquals(R.drawable.icon_coll, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		assertEquals(R.drawable.icon_coll_s, shadowOf(collect.getDrawable()).getCreatedFromResId());
		// collected reads the saved favourites; [1] means exactly one favourite, with news id 1.
		assertEquals("[1]", collected(activity));

		// Reopening the same news shows the selected icon again, taken from the saved favourites;
		// a second click removes the entry.
		pressBack(activity);
		detail = openNews(activity, list);
		collect = (ImageView) detail.findViewById(1);
		assertEquals(R.drawable.icon_coll_s, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		assertEquals(R.drawable.icon_coll, shadowOf(collect.getDrawable()).getCreatedFromResId());
		assertEquals("[]", collected(activity));

		// The view with id 0 starts a chooser that wraps a send intent whose text ends in .apk.
		detail.findViewById(0).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(".apk"));
	}

	@Test
	public void publishRefusesAnEmptyFieldThenTheNewTopicIsListed() {
		MainActivity activity = launchMain();
		ForumFragment forum = openForum(activity);
		ListView list = list(forum, R.id.listview_forum);
		// In the forum page, the view with id 0 opens the publish page.
		forum.getView().findViewById(0).performClick();
		View publish = waitForFragment(activity, PublishFragment.class).getView();
		// Each check is hit in turn: an empty title gives the title toast, then a title without
		// content gives the content toast.
		publish.findViewById(R.id.bt_ok).performClick();
		assertEquals(activity.getString(R.string.common_et_title_check), toastText());
		((EditText) publish.findViewById(R.id.et_forum_title)).setText("新帖：求组队");
		publish.findViewById(R.id.bt_ok).performClick();
		assertEquals(activity.getString(R.string.common_et_check), toastText());

		((EditText) publish.findViewById(R.id.et_forum_content)).setText("周末一起玩");
		publish.findViewById(R.id.bt_ok).performClick();
		// Publishing pops the publish page, leaving one back-stack entry.
		waitUntil("the publish page to close", () -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
		assertEquals(activity.getString(R.string.submit_succeed), toastText());

		// The pull gesture reloads the forum, and the new topic then appears in the first row.
		pull(list);
		waitUntil("the new topic on top", () -> rows(list).get(0).startsWith("新帖：求组队"));
	}

	@Test
	public void forumDetailSendsACommentAndTheCommentsPagePages() {
		MainActivity activity = launchMain();
		ListView topics = list(openForum(activity), R.id.listview_forum);
		row(topics, "大家最喜欢哪款卡牌游戏？").findViewById(R.id.show_area).performClick();
		View detail = waitForFragment(activity, ForumDetailFragment.class).getView();
		ListView preview = (ListView) detail.findViewById(R.id.lv_comment_short);
		// The preview shows six comments both before and after the new one, while the full
		// comments page lists eight.
		waitUntil("the topic and its first comments", () -> "大家最喜欢哪款卡牌游戏？".equals(text(detail, R.id.tv_title)) && rows(preview).size() == 6);
		assertEquals("卡牌迷", text(detail, R.id.tv_author));
		WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.ll_web_content)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("最近在玩幻境卡牌"));

		View panel = detail.findViewById(R.id.rl_comment);
		// withText matches exact text and, unlike find, ignores visibility; the three clicks show
		// that the toggle opens, closes and reopens the panel.
		View toggle = withText(detail, "评论");
		toggle.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		toggle.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		toggle.performClick();
		// Sending with empty input gives the check toast.
		detail.findViewById(R.id.bt_do_comment).performClick();
		assertEquals(activity.getString(R.string.check_comment_content), toastText());
		((EditText) detail.findViewById(R.id.et_comment_input)).setText("第8条");
		detail.findViewById(R.id.bt_do_comment).performClick();
		waitUntil("the new comment first", () -> rows(preview).size() == 6 && rows(preview).get(0).contains("第8条"));
		// A successful send puts the new comment first in the preview and hides the panel again.
		assertEquals(View.GONE, panel.getVisibility());

		detail.findViewById(R.id.bt_see_comment).performClick();
		ForumCommentFragment comments = waitForFragment(activity, ForumCommentFragment.class);
		ListView list = list(comments, R.id.listview_newscomment);
		waitUntil("all eight comments", () -> rows(list).size() == 8);
		EditText input = (EditText) comments.getView().findViewById(R.id.et_comment_input);
		// On the comments page each send adds one row and empties the input; count copies i
		// because the lambda needs an effectively final value.
		for (int i = 9; i <= 10; i++) {
			input.setText("第" + i + "条");
			comments.getView().findViewById(R.id.bt_do_comment).performClick();
			int count = i;
			waitUntil("comment " + i, () -> rows(list).size() == count && input.getText().length() == 0);
		}
		assertTrue(rows(list).get(0).contains("第10条"));
		// The extra load-more finds nothing past the ten rows, so the footer hides and the count
		// stays at 10.
		View footer = footer(list);
		footer.performClick();
		waitUntil("load-more off at the end", () -> footer.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE);
		assertEquals("没有更多数据了", toastText());
		assertEquals(10, rows(list).size());
	}

	@Test
	public void newsAndForumDetailsDecodeEscapedContent() throws Exception {
		JsonObject data = (JsonObject) field(ContentServer.class, "data").get(server());
		JsonObject news = data.getAsJsonArray("news").get(0).getAsJsonObject();
		JsonObject topic = data.getAsJsonArray("forum").get(0).getAsJsonObject();
		String newsContent = news.get("content").getAsString();
		String topicContent = topic.get("content").getAsString();
		try {
			// Both contents are HTML-escaped, so each detail must decode them once: &lt; gives <,
			// &amp; gives & and &quot; gives a double quote, while the plain ";" in salt; is left
			// as it is.
			news.addProperty("content", "&lt;p&gt;A &amp; B: &quot;salt;&quot;&lt;/p&gt;");
			topic.addProperty("content", "&lt;p&gt;A &amp; B: &quot;salt;&quot;&lt;/p&gt;");
			MainActivity activity = launchMain();
			waitForFragment(activity, HomeFragment.class).getView().findViewById(R.id.ll_new_info).performClick();
			View detail = openNews(activity, list(waitForFragment(activity, NewsListFragment.class), R.id.listview_news));
			assertEquals("<p>A & B: \"salt;\"</p>", webData(detail));
			// Two presses leave the news detail and then the news list, going back to the home
			// page for the forum entry.
			pressBack(activity);
			pressBack(activity);
			View topicDetail = openTopic(activity, "大家最喜欢哪款卡牌游戏？");
			assertEquals("<p>A & B: \"salt;\"</p>", webData(topicDetail));
		} finally {
			synchronized (server()) {
				// The original strings are put back while holding the server's monitor, so later
				// tests see the unescaped content.
				news.addProperty("content", newsContent);
				topic.addProperty("content", topicContent);
			}
		}
	}

	@Test
	public void aCommentAnsweredAfterTheForumDetailIsLeftIsStillApplied() {
		MainActivity activity = launchMain();
		View detail = openTopic(activity, "天空之城 组队招募");
		ListView preview = (ListView) detail.findViewById(R.id.lv_comment_short);
		withText(detail, "评论").performClick();
		((EditText) detail.findViewById(R.id.et_comment_input)).setText("先走了");
		// Back is pressed before the server answers the comment; the preview list the test still
		// holds must then be refreshed with the one new comment.
		detail.findViewById(R.id.bt_do_comment).performClick();
		pressBack(activity);
		waitUntil("the comments refreshed", () -> rows(preview).size() == 1 && rows(preview).get(0).contains("先走了"));
	}

	/**
	 * Waiting for the title makes sure the topic's data has arrived before the caller reads the
	 * page.
	 */
	private static View openTopic(MainActivity activity, String title) {
		row(list(openForum(activity), R.id.listview_forum), title).findViewById(R.id.show_area).performClick();
		View detail = waitForFragment(activity, ForumDetailFragment.class).getView();
		waitUntil("the topic", () -> title.equals(text(detail, R.id.tv_title)));
		return detail;
	}

	private static String webData(View detail) {
		// Returns the HTML last loaded into the detail's web view, the first child of
		// ll_web_content.
		return shadowOf((WebView) ((ViewGroup) detail.findViewById(R.id.ll_web_content)).getChildAt(0)).getLastLoadDataWithBaseURL().data;
	}

	private static ForumFragment openForum(MainActivity activity) {
		waitForFragment(activity, HomeFragment.class).getView().findViewById(R.id.ll_paly_forum).performClick();
		ForumFragment forum = waitForFragment(activity, ForumFragment.class);
		// The forum counts as open only once at least one topic row is bound.
		waitUntil("the forum topics", () -> rows(list(forum, R.id.listview_forum)).size() > 0);
		return forum;
	}

	private static View openNews(MainActivity activity, ListView list) {
		// The list may still be loading, so the wait for the row comes before the click.
		waitUntil("the news list", () -> row(list, "星海远征 公测今日开启") != null);
		row(list, "星海远征 公测今日开启").findViewById(R.id.show_area).performClick();
		View detail = waitForFragment(activity, NewsDetailFragment.class).getView();
		waitUntil("the news detail", () -> "星海远征 公测今日开启".equals(text(detail, R.id.tv_title)));
		return detail;
	}

	private static String collected(MainActivity activity) {
		List<Integer> ids = new ArrayList<>();
		// The favourites are saved under the collect key, and the ids come out in the order they
		// were saved.
		for (GameBean bean : new SharedPrefPersistence().load(activity, "cn.brironor.strategy.collect", GameBean.class)) {
			ids.add(bean.newsId);
		}
		return ids.toString();
	}

	private static ListView list(Fragment fragment, int id) {
		return (ListView) fragment.getView().findViewById(id);
	}

	/** The texts of each row as the adapter binds it (headers and footers left out). */
	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		// The index range leaves out header and footer positions; getView with a null convert view
		// builds a new row each time, so off-screen rows are read too.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	private static View row(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Matching text plus "\n" requires the row's first text to equal the title exactly,
			// not merely begin with it.
			if (texts(row).startsWith(text + "\n")) {
				return row;
			}
		}
		return null;
	}

	private static View footer(ListView list) {
		// The adapter's last position is the load-more footer, as the caller clicks it.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A finger pulls the list down from its top and lets go. */
	private static void pull(ListView list) {
		// Down at y 10, a move every 30 px up to 400, then up at 400, all stamped with the same
		// time t.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 10, 0));
		for (int y = 40; y <= 400; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 400, 0));
	}
}
