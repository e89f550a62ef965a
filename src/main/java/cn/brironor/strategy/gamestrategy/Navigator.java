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
     * 打开主页
     *
     * @param fragment
     */
    public static void openHomePage(BaseFragment fragment) {
        // Opens the forum list as the home page; it takes no arguments, so no Bundle is built.
        fragment.openFragment(new ForumFragment());
    }

    /**
     * 消息列表
     *
     * @param fragment
     */
    public static void openNewsList(BaseFragment fragment, int type) {
        // The target fragment reads the type back under the "news_type" key, so the two must
        // match.
        Bundle bundle = new Bundle();
        bundle.putInt("news_type", type);
        fragment.openFragmentWithArgs(new NewsListFragment(), bundle);
    }

    /**
     * 消息详情
     *
     * @param fragment
     * @param topicsId
     */
    public static void openNewsDetail(BaseFragment fragment, int topicsId, String title) {
        // The event is logged before navigation, so it is recorded even if opening the page fails.
        EventLogger.logEvent(fragment.getActivity(), "咨询详情页", "攻略标题", title);
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", topicsId);
        fragment.openFragmentWithArgs(new NewsDetailFragment(), bundle);
    }

    /**
     * 论坛评论
     *
     * @param fragment
     */
    public static void openForum(BaseFragment fragment, Integer topicsId) {
        Bundle bundle = new Bundle();
        // topicsId is an Integer and is unboxed by putInt, so a null id throws
        // NullPointerException here.
        bundle.putInt("forum_id", topicsId);
        fragment.openFragmentWithArgs(new ForumCommentFragment(), bundle);
    }

    /**
     * 热门攻略详情
     *
     * @param fragment
     * @param topicsId
     */
    public static void openGameDetail(BaseFragment fragment, Integer topicsId, String titile) {
        // The title goes only to the event log; the detail page gets just the "game_id" argument.
        EventLogger.logEvent(fragment.getActivity(), "热门攻略详情页", "攻略标题", titile);
        Bundle bundle = new Bundle();
        // A null Integer id is unboxed here and throws NullPointerException before the fragment
        // opens.
        bundle.putInt("game_id", topicsId);
        fragment.openFragmentWithArgs(new GameDetailFragment(), bundle);
    }

    /**
     * 发布游戏攻略
     *
     * @param fragment
     */
    public static void openGuide(BaseFragment fragment) {
        fragment.openFragment(new PublishFragment());
    }

    /**
     * 打开论坛详情
     *
     * @param fragment
     */
    public static void openForumTopics(BaseFragment fragment, int forumId, String title) {
        // ForumDetailFragment uses the same "forum_id" key as ForumCommentFragment; the two pages
        // differ only in their target class.
        EventLogger.logEvent(fragment.getActivity(), "论坛", "攻略标题", title);
        Bundle bundle = new Bundle();
        bundle.putInt("forum_id", forumId);
        fragment.openFragmentWithArgs(new ForumDetailFragment(), bundle);
    }

    /**
     * 更多推荐
     *
     * @param fragment
     */
    public static void openAbout(BaseFragment fragment) {
        // The method is named openAbout, but it opens the "more recommendations" page.
        fragment.openFragment(new MoreRecommendFragment());
    }


}
