/*
 * Applies one search response to SearchFragment. isRefresh, fixed at construction, says whether
 * earlier results are replaced or added to. A success clears on refresh, creates the results
 * adapter on first use, and appends games and liked apps. A status response also clears on
 * refresh, then shows either the failure page or a toast. A failure only stops the list's refresh
 * and load-more indicators and resets refreshing.
 */
package cn.brironor.strategy.search.ui;

import android.view.View;

import cn.brironor.strategy.gamestrategy.news.NewsListAdapter;
import cn.brironor.strategy.search.model.SearchResult;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.derive.net.ResultCode;
import org.quatetix.library.http.ResponseData;
import org.quatetix.library.views.ToastUtil;

class SearchResultCallback extends ResponseCallback<SearchResult> {
	final SearchFragment searchFragment;
	final boolean isRefresh;

	SearchResultCallback(SearchFragment searchFragment, boolean isRefresh) {
		super();
		this.searchFragment = searchFragment;
		this.isRefresh = isRefresh;
	}

	public void handleError(SearchResult data, int code,
			String msg) {
		// A refresh discards earlier games and liked apps even when the new search fails, so stale
		// results for the old keyword do not remain.
		if (isRefresh) {
			if (searchFragment.searchResultAdapter != null) {
				searchFragment.searchResultAdapter.clearItems();
			}
			searchFragment.likeAdapter.clearItems();
		}

		if (code == ResultCode.NOMORE_DATA.code)
			searchFragment.searchListView.setPullLoadEnable(false);
		// With nothing shown, the whole failure page appears. With results on screen, only a toast
		// appears, so the results stay visible.
		if (searchFragment.searchResultAdapter == null
				|| searchFragment.searchResultAdapter.getCount() == 0) {
			searchFragment.showLoadingFailed(msg);
		} else {
			ToastUtil.showText(msg);
		}
	}

	public void handleLoadSuccess(final SearchResult data,
			ResponseData rawData) {
		if (isRefresh) {
			if (searchFragment.searchResultAdapter != null) {
				searchFragment.searchResultAdapter.clearItems();
			}
			searchFragment.likeAdapter.clearItems();
		}

		if (data != null) {

			// A missing or empty game list turns off load-more. On a refresh, old results were
			// already cleared above.
			if (data.gameList == null || data.gameList.isEmpty()) {

				searchFragment.searchListView.setPullLoadEnable(false);
			} else {

				// The adapter is built on the first non-empty result and kept for later searches.
				// Its click listener receives this callback and uses its fragment.
				if (searchFragment.searchResultAdapter == null) {
					searchFragment.searchResultAdapter = new NewsListAdapter();
					searchFragment.searchResultAdapter.setItemClickCallback(new GameClickListener(this));
					searchFragment.searchListView
							.setAdapter(searchFragment.searchResultAdapter);
				}
				// On a refresh the adapter is set on the list again, even when it already exists.
				if (isRefresh) {
					searchFragment.searchListView
							.setAdapter(searchFragment.searchResultAdapter);
				}
				searchFragment.searchResultAdapter.addItems(data.gameList);

				// 10 matches the page size that doSearch requests: 10 games keep load-more on,
				// while 7 turn it off.
				searchFragment.searchListView.setPullLoadEnable(null == data.gameList ? true
						: data.gameList.size() >= 10);
			}

			// Liked apps are appended independently of the game list, so they can appear even when
			// no games matched.
			if ((!(data.likeApps == null || data.likeApps.isEmpty())) ) {

				searchFragment.likeLayoutSecond.setVisibility(View.VISIBLE);
				searchFragment.likeAdapter.addItems(data.likeApps);
			}
		}
		searchFragment.searchListView.scrollTo(0, 1);
		searchFragment.hideLoadingPage();
	}

	@Override
	public void onFailure(SearchResult data, int code, String msg) {
		finishLoading(data, code, msg);
	}


	@Override
	public void onSuccess(SearchResult data, ResponseData rawData) {
		handleLoadSuccess(data, rawData);
	}


	/**
	 * Resets refreshing so a later refresh search shows the loading page again, and stops both
	 * indicators whichever gesture started the load.
	 */
	public void finishLoading(SearchResult data, int code, String msg) {
		searchFragment.refreshing = false;
		searchFragment.searchListView.stopRefresh();
		searchFragment.searchListView.stopLoadMore();
	}


	@Override
	public void onStatus(SearchResult data, int code, String msg) {
		handleError(data, code, msg);
	}

}
