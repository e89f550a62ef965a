/*
 * Opens the news detail page for a tapped collected item, passing its news id and name.
 */
package cn.brironor.strategy.navigation.ui;

import cn.brironor.strategy.gamestrategy.news.NewsItemClickCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.navigation.PageNavigator;

class CollectListItemListener implements NewsItemClickCallback {

	final CollectListFragment fragment;

	CollectListItemListener(CollectListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(GameBean data) {
		PageNavigator.openNewsDetail(fragment, data.newsId.intValue(), data.name);
	}
}
