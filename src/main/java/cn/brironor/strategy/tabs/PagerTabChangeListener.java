package cn.brironor.strategy.tabs;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab bar on the page the pager shows.
 */
class PagerTabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentPagerTabGroup group;

    PagerTabChangeListener(FragmentPagerTabGroup group) {
        this.group = group;
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and setCurrentItem both arrive here, keeping the group and the bar on the page
        // shown.
        group.onPageSelected(position);
    }
}
