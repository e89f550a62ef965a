package cn.brironor.strategy.tabs;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab group whose pages sit in a ViewPager: a swipe moves to the next tab and a tab click pages
 * there.
 */
public class FragmentPagerTabGroup extends FragmentTabGroup {

    private InterceptingViewPager pager;
    private TabPagerAdapter adapter;

    public FragmentPagerTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContainer() {
        // Runs inside setup, so pager and adapter exist only after setup; addTab needs setup
        // first.
        pager = new InterceptingViewPager(this, getContext());
        // The adapter gets the tabs list itself, so tabs added later appear after
        // notifyDataSetChanged.
        adapter = new TabPagerAdapter(getFragmentManager(), getContext(), tabs);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PagerTabChangeListener(this));
        return pager;
    }

    @Override
    public void addTab(Class<? extends Fragment> fragmentClass, Bundle args) {
        super.addTab(fragmentClass, args);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void selectTab(int position) {
        currentPosition = position;
        pager.setCurrentItem(position);
    }

    /**
     * A swipe to another page selects its tab.
     */
    void onPageSelected(int position) {
        // A page change made through setCurrentTab reaches the bar twice; setCurrentPosition
        // ignores the repeat.
        currentPosition = position;
        getTabWidgetBar().setCurrentPosition(position);
    }

    public void setPagerOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    /**
     * @param x x in the pager's coordinates
     * @param y y in the pager's coordinates
     * @return whether that point lies on the tab bar
     */
    public boolean isTouchOnTabs(int x, int y) {
        Rect rect = new Rect();
        getTabWidgetBar().getHitRect(rect);
        // The hit rect is in this group's coordinates, so the point is shifted by the pager's
        // offset. For example, pager top 120 and y 10 test y 130.
        return rect.contains(x + pager.getLeft(), y + pager.getTop());
    }
}
