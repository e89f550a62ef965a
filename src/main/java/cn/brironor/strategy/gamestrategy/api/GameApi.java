package cn.brironor.strategy.gamestrategy.api;

import android.content.Context;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ApiClient;
import org.quatetix.derive.net.ResponseCallback;

/**
 * Each method builds a GameRequest for one RequestType, fills in its fields, and then sends it.
 */
public class GameApi {

    /**
     * 消息列表
     *
     * @param context
     * @param type
     * @param offset
     * @param size
     * @param listener
     */
    public static void getNewsList(Context context, Integer type, Integer offset, Integer size, ResponseCallback<List<GameBean>> listener) {
        // Every field must be set before send is called; assignments made after send are not part
        // of this call.
        GameRequest request = new GameRequest(context, RequestType.GETNEWS_LIST);
        request.type = type;
        request.size = size;
        request.offset = offset;
        // The listener may already carry a handler attached by GameLoader.
        ApiClient.send(context, request, listener);
    }

    /**
     * 热门游戏攻略
     *
     * @param context
     * @param offset
     * @param size
     * @param listener
     */
    public static void getHotStrategies(Context context, Integer offset, Integer size, ResponseCallback<List<GameBean>> listener) {
        GameRequest request = new GameRequest(context, RequestType.GETHOTSTRATEGY_LIST);
        request.size = size;
        request.offset = offset;
        ApiClient.send(context, request, listener);
    }

    /**
     * 回复论坛帖子
     *
     * @param context
     * @param forumId
     * @param content
     * @param listener
     */
    public static void replyForumTopics(Context context, Integer forumId, String content, ResponseCallback<Void> listener) {
        // forumId identifies the topic that the reply is attached to.
        GameRequest request = new GameRequest(context, RequestType.REPLYFORUM_TOPICS);
        request.forumId = forumId;
        request.content = content;
        ApiClient.send(context, request, listener);
    }

    /**
     * 资讯详情
     *
     * @param context
     * @param detailsId
     * @param listener
     */
    public static void getNewsDetails(Context context, Integer detailsId, ResponseCallback<GameBean> listener) {
        GameRequest request = new GameRequest(context, RequestType.GETNEWS_DETAILS);
        // The detailsId argument is sent under the "news_id" parameter name.
        request.newsId = detailsId;
        ApiClient.send(context, request, listener);
    }

    /**
     * 获取首页头部数据
     *
     * @param context
     * @param type
     * @param listener
     */
    public static void getHomeBanners(Context context, Integer type, ResponseCallback<List<GameBean>> listener) {
        GameRequest request = new GameRequest(context, RequestType.HOMEHEADERBANNER_LIST);
        request.type = type;
        ApiClient.send(context, request, listener);
    }

    /**
     * 发布论坛
     *
     * @param context
     * @param title
     * @param content
     * @param listener
     */
    public static void publishForum(Context context, String title, String content, ResponseCallback<Void> listener) {
        // The title and content strings are sent exactly as given, without trimming or an empty
        // check.
        GameRequest request = new GameRequest(context, RequestType.PUBLISHED_FORUM);
        request.title = title;
        request.content = content;
        ApiClient.send(context, request, listener);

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
    public static void getForumComments(Context context, Integer offset, Integer size, Integer forumId, ResponseCallback<List<GameBean>> listener) {
        // Comments are paged by offset and size within a single forumId.
        GameRequest request = new GameRequest(context, RequestType.GETFORUMCOMMENT_LIST);
        request.size = size;
        request.offset = offset;
        request.forumId = forumId;
        ApiClient.send(context, request, listener);
    }

    /**
     * 更多推荐
     *
     * @param context
     * @param offset
     * @param size
     * @param listener
     */
    public static void getGameRecommend(Context context, Integer offset, Integer size, ResponseCallback<List<GameBean>> listener) {
        GameRequest request = new GameRequest(context, RequestType.GETGAMERECOMMEND_LIST);
        request.size = size;
        request.offset = offset;
        ApiClient.send(context, request, listener);
    }

    /**
     * 论坛详情
     *
     * @param context
     * @param forumId
     * @param listener
     */
    public static void getForumDetails(Context context, Integer forumId, ResponseCallback<GameBean> listener) {
        GameRequest request = new GameRequest(context, RequestType.GETFORUM_DETAILS);
        // The forum id is sent under "forum_id", the same parameter name used when replying and
        // listing comments.
        request.forumId = forumId;
        ApiClient.send(context, request, listener);
    }

    /**
     * 热门攻略详情
     *
     * @param context
     * @param gameId
     * @param listener
     */
    public static void getHotStrategyDetails(Context context, Integer gameId, ResponseCallback<GameBean> listener) {
        GameRequest request = new GameRequest(context, RequestType.GETHOTSTRATEGY_DETAILS);
        // The game id is sent under "game_id".
        request.gameId = gameId;
        ApiClient.send(context, request, listener);
    }

    /**
     * 经验论坛
     *
     * @param context
     * @param offset
     * @param size
     * @param listener
     */
    public static void getForumList(Context context, Integer offset, Integer size, ResponseCallback<List<GameBean>> listener) {
        // This is the same paging pattern as hot strategies and recommendations, only the request
        // code differs.
        GameRequest request = new GameRequest(context, RequestType.GETFORUM_LIST);
        request.size = size;
        request.offset = offset;
        ApiClient.send(context, request, listener);
    }


}
