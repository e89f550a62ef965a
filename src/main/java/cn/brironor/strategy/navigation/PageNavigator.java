/*
 * Opens the app's secondary pages from a BaseFragment. Each method builds the target fragment and
 * opens it through the caller, and the news detail route also logs an event and passes the news id
 * as an argument.
 */
package cn.brironor.strategy.navigation;

import android.os.Bundle;

import cn.brironor.strategy.navigation.ui.CollectListFragment;
import cn.brironor.strategy.navigation.ui.FeedbackFragment;
import cn.brironor.strategy.navigation.ui.NewsDetailFragment;
import cn.brironor.strategy.search.ui.SearchFragment;
import cn.brironor.strategy.utils.EventLogger;

import org.quatetix.derive.base.BaseFragment;

public class PageNavigator {

	/**
	 * 打开意见反馈页
	 */
	public static void openFeedbackPage(BaseFragment fragment) {
		fragment.openFragment(new FeedbackFragment());
	}

	/**
	 * 打开资讯详细页
	 */
	public static void openNewsDetail(BaseFragment fragment, int newsId, String gameName) {
		// Logs the view event with the given game name before the page opens.
		EventLogger.logEvent(fragment.getActivity(), "咨询收藏详情页", "攻略标题", gameName);
		Bundle args = new Bundle();
		// The "news_id" key is the one NewsDetailFragment.bindViews reads back.
		args.putInt("news_id", newsId);

		NewsDetailFragment nfragment = new NewsDetailFragment();
		// Links the detail page to the calling fragment as its target, with request code 0.
		nfragment.setTargetFragment(fragment, 0);
		fragment.openFragmentWithArgs(nfragment, args);
	}
	
	/**
	 * 打开搜索页
	 */
	public static void openSearchPage(BaseFragment fragment) {
		fragment.openFragment(new SearchFragment());
	}
	
	/**
	 * 打开收藏列表页
	 */
	public static void openCollectListPage(BaseFragment fragment) {
		fragment.openFragment(new CollectListFragment());
	}

}
