/*
 * Runs the detail page's share action when the share icon is tapped.
 */
package cn.brironor.strategy.navigation.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final NewsDetailFragment fragment;

	ShareClickListener(NewsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareNews();
	}
}
