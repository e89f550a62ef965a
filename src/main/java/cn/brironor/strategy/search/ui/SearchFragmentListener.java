/*
 * Receives package-change events from DownloadTracker and asks both of the fragment's app adapters
 * to redraw when they hold the changed package.
 */
package cn.brironor.strategy.search.ui;

import cn.brironor.strategy.search.install.InstallListener;

class SearchFragmentListener implements InstallListener {
	final SearchFragment fragment;

	SearchFragmentListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPackageChanged(String packgeName) {
		fragment.appAdapter.notifyIfMatched(packgeName);
		if (fragment.likeAdapter != null) {
			fragment.likeAdapter.notifyIfMatched(packgeName);
		}
	}

}
