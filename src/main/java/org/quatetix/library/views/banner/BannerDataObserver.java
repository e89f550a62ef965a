package org.quatetix.library.views.banner;

import android.database.DataSetObserver;

/**
 * Resyncs indicator count, title and promo button after adapter data changes.
 */
class BannerDataObserver extends DataSetObserver {
	final Banner banner;

	BannerDataObserver(Banner banner) {
		this.banner = banner;
	}

	@Override
	public void onChanged() {
		banner.indicator.setCount(banner.adapter.getRealCount());
		banner.titleView.setText(banner.adapter.getTitle(banner.pager.getCurrentItem()));
		banner.setPopularizeShow(banner.adapter.shouldShowPopularize(banner.pager.getCurrentItem()));
	}
}
