/*
 * Maps pull gestures on the fragment's two XListViews to loads, telling the lists apart by view
 * id. Pull-to-refresh on the search list reruns the current keyword from the start. Load-more
 * either pages the recommended list or appends the next page of search results.
 */
package cn.brironor.strategy.search.ui;

import android.content.Context;

import cn.brironor.strategy.qmjl.R;

import org.quatetix.library.views.list.xlistview.XListView;
import org.quatetix.library.views.list.xlistview.XListViewListener;

class ListPullListener implements XListViewListener {
	final SearchFragment fragment;

	ListPullListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(XListView listView) {

		int id = listView.getId();
        if (id == R.id.listview_search) {
            // Setting refreshing before doSearch makes it skip the full loading page during a pull
            // refresh. SearchResultCallback.finishLoading sets the flag back to false.
            fragment.refreshing = true;
            fragment.doSearch(listView.getContext(), true, fragment.searchKeyword);
        }

	}

	@Override
	public void onLoadMore(XListView listView) {

		int id = listView.getId();
        Context context = listView.getContext();
        // The recommend list has pull refresh turned off, so only load-more is handled for it
        // here.
        if (id == R.id.listview_apps) {
            fragment.loadRecommend(context);
        } else if (id == R.id.listview_search) {
            fragment.doSearch(context, false, fragment.searchKeyword);
        }

	}

}
