package cn.brironor.strategy.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per tab; each page's fragment is made from the tab's class and arguments the first
 * time the page is needed.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<TabInfo> tabs;

    TabPagerAdapter(FragmentManager fm, Context context, List<TabInfo> tabs) {
        super(fm);
        this.context = context;
        // This is the group's own list, not a copy; the page count follows it after
        // notifyDataSetChanged.
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        // The pager adapter calls this only when no fragment is stored for the page yet; args go
        // to the new fragment.
        return Fragment.instantiate(context, tab.fragmentClass.getName(), tab.args);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
