/*
 * Static helpers that open a screen on top of a given BaseFragment. Screens that need no input are
 * passed straight to openFragment. The others get a fresh Bundle holding one int under a fixed
 * key, handed with a new fragment instance to openFragmentWithArgs. The news, hot-strategy and
 * forum detail openers first log an event through EventLogger that carries the title, then open
 * the page.
 */
package cn.brironor.strategy.gamestrategy;

import android.os.Bundle;

import cn.brironor.strategy.gamestrategy.forum.ForumCommentFragment;
import cn.brironor.strategy.gamestrategy.forum.ForumDetailFragment;
import cn.brironor.strategy.gamestrategy.forum.ForumFragment;
import cn.brironor.strategy.gamestrategy.forum.PublishFragment;
import cn.brironor.strategy.gamestrategy.hotgame.GameDetailFragment;
import cn.brironor.strategy.gamestrategy.hotgame.MoreRecommendFragment;
import cn.brironor.strategy.gamestrategy.news.NewsDetailFragment;
import cn.brironor.strategy.gamestrategy.news.NewsListFragment;
import cn.brironor.strategy.utils.EventLogger;

import org.quatetix.derive.base.BaseFragment;

public class Navigator {
    /**
     * 打开论坛列表
     *
     * @param fragment
     */
    public static void openForumList(BaseFragment fragment) {
        // The forum list takes no arguments, so no Bundle is built.
        fragment.openFragment(new ForumFragment());
    }

    /**
     * 消息列表
     *
     * @param fragment
     */
    public static void openNewsList(BaseFragment fragment, int type) {
        Bundle bundle = new Bundle();
        // The list type travels as news_type; unlike the detail openers, this one logs no event.
        bundle.putInt("news_type", type);
        fragment.openFragmentWithArgs(new NewsListFragment(), bundle);
    }

    /**
     * 消息详情
     *
     * @param fragment
     * @param newsId
     */
    public static void openNewsDetail(BaseFragment fragment, int newsId, String title) {
        // The event is logged before the page opens, using the host fragment's Activity and the
        // given title as the event value.
        EventLogger.logEvent(fragment.getActivity(), "咨询详情页", "攻略标题", title);
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsId);
        fragment.openFragmentWithArgs(new NewsDetailFragment(), bundle);
    }

    /**
     * 论坛评论
     *
     * @param fragment
     */
    public static void openForumComments(BaseFragment fragment, Integer forumId) {
        Bundle bundle = new Bundle();
        // forumId is an Integer and is unboxed by putInt, so a null id throws
        // NullPointerException here.
        bundle.putInt("forum_id", forumId);
        fragment.openFragmentWithArgs(new ForumCommentFragment(), bundle);
    }

    /**
     * 热门攻略详情
     *
     * @param fragment
     * @param gameId
     */
    public static void openGameDetail(BaseFragment fragment, Integer gameId, String title) {
        EventLogger.logEvent(fragment.getActivity(), "热门攻略详情页", "攻略标题", title);
        Bundle bundle = new Bundle();
        // gameId is an Integer, so as with forumId in openForumComments, a null id fails on
        // unboxing at this call.
        bundle.putInt("game_id", gameId);
        fragment.openFragmentWithArgs(new GameDetailFragment(), bundle);
    }

    /**
     * 发布游戏攻略
     *
     * @param fragment
     */
    public static void openPublishPage(BaseFragment fragment) {
        fragment.openFragment(new PublishFragment());
    }

    /**
     * 打开论坛详情
     *
     * @param fragment
     */
    public static void openForumDetail(BaseFragment fragment, int forumId, String title) {
        EventLogger.logEvent(fragment.getActivity(), "论坛", "攻略标题", title);
        Bundle bundle = new Bundle();
        // This uses the same forum_id key as openForumComments, but the id is a primitive int
        // here, so there is no null case.
        bundle.putInt("forum_id", forumId);
        fragment.openFragmentWithArgs(new ForumDetailFragment(), bundle);
    }

    /**
     * 更多推荐
     *
     * @param fragment
     */
    public static void openMoreRecommend(BaseFragment fragment) {
        fragment.openFragment(new MoreRecommendFragment());
    }


}
