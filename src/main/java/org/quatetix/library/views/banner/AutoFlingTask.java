package org.quatetix.library.views.banner;

/**
 * One tick of the pager's timer.
 */
class AutoFlingTask implements Runnable {
	final AutoFlingPager pager;

	AutoFlingTask(AutoFlingPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		// Each tick posts the next one, so this loop runs until stopAutoFling.
		pager.flingToNext();
	}
}
