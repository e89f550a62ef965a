package org.quatetix.library.views.list.xlistview;

/**
 * Told when the user pulls the list down to refresh or asks for more at its end.
 */
public interface XListViewListener {

	/**
	 * Both calls pass the list that fired them, so one listener can serve several lists.
	 */
	void onRefresh(XListView listView);

	void onLoadMore(XListView listView);
}
