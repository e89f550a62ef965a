package org.quatetix.library.views.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, once started, moves on to the next page every duration milliseconds.
 */
public class AutoFlingPager extends ViewPager {

	private int duration;
	/**
	 * One runnable for all ticks, so removeCallbacks finds every pending one.
	 */
	private final Runnable flingTask = new AutoFlingTask(this);

	public AutoFlingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Time each page stays before the next fling; takes effect from the next page on.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Starting again restarts the wait from now.
	 */
	public void startAutoFling() {
		// Removed first so that repeated calls never leave two timers running.
		removeCallbacks(flingTask);
		postDelayed(flingTask, duration);
	}

	public void stopAutoFling() {
		removeCallbacks(flingTask);
	}

	void flingToNext() {
		// With 0 or 1 pages nothing moves, but the timer keeps ticking, so pages added later start
		// moving.
		if (getAdapter() != null && getAdapter().getCount() > 1) {
			setCurrentItem(getCurrentItem() + 1, true);
		}
		postDelayed(flingTask, duration);
	}
}
