/*
 * Opens the news detail page for a tapped search result, using the fragment held by the
 * SearchResultCallback that created this listener.
 */
package cn.brironor.strategy.search.ui;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.gamestrategy.news.NewsItemClickCallback;

class GameClickListener implements NewsItemClickCallback {


	final SearchResultCallback callback;

	GameClickListener(SearchResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemClick(GameBean gameBean) {
		// newsId is unboxed with intValue, so a null newsId throws a NullPointerException.
		Navigator.openNewsDetail(
				callback.searchFragment,
				gameBean.newsId.intValue(),
				gameBean.name
		);
	}
}
