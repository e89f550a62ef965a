/*
 * A ViewPager that asks its FragmentPagerTabGroup whether a touch falls on the tabs and declines
 * to intercept such touches, so the tabs get them instead of a swipe.
 */
package cn.brironor.strategy.tabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class InterceptingViewPager extends ViewPager {
    final FragmentPagerTabGroup group;

    public InterceptingViewPager(FragmentPagerTabGroup group, Context context) {
        super(context);
        this.group = group;
    }

    // Touches the tab group claims are not intercepted for paging.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Event coordinates are truncated to whole pixels before the check.
        return group.isTouchOnTabs((int) event.getX(), (int) event.getY()) == true ? false
                : super.onInterceptTouchEvent(event);
    }
}
