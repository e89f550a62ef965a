/*
 * Resyncs the banner's indicator, title and promotion button with the adapter after its data
 * changes.
 */
package org.quatetix.library.views.banner;

import android.database.DataSetObserver;

class BannerDataObserver extends DataSetObserver {
	final Banner banner;

	BannerDataObserver(Banner banner) {
		this.banner = banner;
	}

	@Override
	public void onChanged() {
		int position = banner.adapter.getRealCount() == 0 ? 0 : (banner.pager.getCurrentItem() % banner.adapter.getRealCount());
		// setCount resets the selection to 0, so it must come before setSeletion.
		banner.indicator.setCount(banner.adapter.getRealCount());
		banner.indicator.setSeletion(position);
		banner.titleView.setText(banner.adapter.getTitle(position));
		banner.setPopularizeShow(banner.adapter.shouldShowPopularize(position));
	}
}
