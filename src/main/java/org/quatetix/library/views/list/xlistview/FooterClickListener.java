package org.quatetix.library.views.list.xlistview;

import android.view.View;

/**
 * A tap on the footer asks for more, the same as pulling the list up past the footer.
 */
class FooterClickListener implements View.OnClickListener {

	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		// Does nothing while a load runs or when load-more is off. startLoadMore checks both.
		listView.startLoadMore();
	}
}
