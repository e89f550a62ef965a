package cn.brironor.strategy.gamestrategy.loader;

import android.app.Activity;
import android.content.Context;

import cn.brironor.strategy.ad.AdCallback;
import cn.brironor.strategy.gamestrategy.api.GameApi;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseCallback;

/**
 * 游戏信息类
 *
 */
public class GameLoader {
	/**
	 * Eager singleton, created when the class loads. The instance holds no state; the callbacks
	 * receive it only as a back-reference.
	 */
	static private GameLoader INSTANCE = new GameLoader();

	private GameLoader() {
	}

	public static GameLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * 加载首页top banner
	 * 
	 * @param context
	 * @param activity
	 * @param type
	 * @param listener
	 */
	public void loadBanners(Context context, Activity activity, Integer type, ResponseCallback<List<GameBean>> listener, AdCallback<List<GameBean>> adCallback) {
		// The handler is attached before the request is sent, so it is in place by the time the
		// response arrives. The banner is shown in activity.
		listener.setListener(new ListLoadCallback(this, context, adCallback, activity));
		GameApi.getHomeBanners(context, type, listener);
	}

	/**
	 * 资讯详情
	 *
	 * @param context
	 * @param newsId
	 * @param activity
	 * @param listener
	 */
	public void loadNewsDetail(final Context context, Integer newsId, Activity activity, ResponseCallback<GameBean> listener) {
		// Only detail requests that go through this method get the DetailCallback banner handling.
		listener.setListener(new DetailCallback(this, activity));
		GameApi.getNewsDetails(context, newsId, listener);
	}

	/**
	 * Foums详情
	 *
	 * @param context
	 * @param forumId
	 * @param listener
	 */
	public void loadForumDetail(final Context context, Integer forumId, ResponseCallback<GameBean> listener) {
		// No handler is attached here; the caller's listener receives the response as is.
		GameApi.getForumDetails(context, forumId, listener);
	}

	/**
	 * 热门游戏攻略详情
	 * 
	 * @param context
	 * @param gameId
	 * @param activity
	 * @param listener
	 */
	public static void loadHotStrategyDetail(final Context context, Integer gameId, Activity activity, ResponseCallback<GameBean> listener) {
		// This is a static method, so GameDetailCallback takes no loader reference, unlike the
		// other callbacks.
		listener.setListener(new GameDetailCallback(activity));
		GameApi.getHotStrategyDetails(context, gameId, listener);
	}

	/**
	 * 游戏资讯
	 * 
	 * @param context
	 * @param newstype
	 * @param offset
	 * @param size
	 * @param listener
	 */
	public void loadNewsList(Context context, Integer newstype, Integer offset, Integer size, ResponseCallback<List<GameBean>> listener, AdCallback<List<GameBean>> adCallback) {
		// News lists get feed handling through adCallback but no banner, because no Activity is
		// passed in.
		listener.setListener(new NewsListCallback(this, context, adCallback));
		GameApi.getNewsList(context, newstype, offset, size, listener);
	}

	/**
	 * 热门游戏攻略
	 * 
	 * @param context
	 * @param offset
	 * @param size
	 * @param listener
	 */
	public void loadHotStrategies(Context context, Integer offset, Integer size, ResponseCallback<List<GameBean>> listener) {
		// offset and size are passed through unchecked; paging bounds are left to the server.
		GameApi.getHotStrategies(context, offset, size, listener);
	}

	/**
	 * 发布论坛信息
	 *
	 * @param context
	 * @param title
	 * @param content
	 * @param listener
	 */
	public static void publishForum(Context context, String title, String content, ResponseCallback<Void> listener) {
		// This is a static write call with no extra handler; a result arrives only through the
		// caller's listener.
		GameApi.publishForum(context, title, content, listener);
	}

	/**
	 * 推荐推荐游戏
	 * 
	 * @param context
	 * @param offset
	 * @param size
	 * @param listener
	 */
	public void loadGameRecommend(Context context, Integer offset, Integer size, ResponseCallback<List<GameBean>> listener) {
		GameApi.getGameRecommend(context, offset, size, listener);
	}

	/**
	 * 回复论坛帖子
	 * 
	 * @param context
	 * @param forumId
	 * @param content
	 * @param listener
	 */
	public static void replyForum(Context context, Integer forumId, String content, ResponseCallback<Void> listener) {
		GameApi.replyForumTopics(context, forumId, content, listener);
	}

	/**
	 * 论坛帖子评论
	 * 
	 * @param context
	 * @param offset
	 * @param size
	 * @param forumId
	 * @param listener
	 */
	public void loadForumComments(Context context, Integer offset, Integer size, Integer forumId, ResponseCallback<List<GameBean>> listener) {
		GameApi.getForumComments(context, offset, size, forumId, listener);
	}

	/**
	 * 论坛
	 * 
	 * @param context
	 * @param offset
	 * @param size
	 * @param listener
	 */
	public void loadForumList(Context context, Integer offset, Integer size, ResponseCallback<List<GameBean>> listener) {
		GameApi.getForumList(context, offset, size, listener);
	}

}
