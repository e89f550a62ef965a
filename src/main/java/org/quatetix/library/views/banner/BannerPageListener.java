/*
 * Keeps the banner's indicator, title and promotion button on the selected item. It also stops
 * parent views from taking touch events while the pager scrolls.
 */
package org.quatetix.library.views.banner;

import android.os.Build;
import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
	final Banner banner;

	BannerPageListener(Banner banner) {
		this.banner = banner;
	}

	@Override
	public void onPageSelected(int position) {
		if (banner.adapter != null) {
			position = position % banner.adapter.getRealCount();
			banner.indicator.setSeletion(position);
			banner.titleView.setText(banner.adapter.getTitle(position));
			banner.setPopularizeShow(banner.adapter.shouldShowPopularize(position));
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// On API 10 and below this request is made on every scroll callback, not only when a drag
		// starts.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			banner.pager.getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
			banner.pager.getParent().requestDisallowInterceptTouchEvent(true);
		}
	}
}
