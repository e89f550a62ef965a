package cn.brironor.strategy.tabs;

import android.view.View;

/**
 * A click on a tab view selects that tab in the group.
 */
class TabGroupClickListener implements TabPositionListener {
    final FragmentTabGroup group;

    TabGroupClickListener(FragmentTabGroup group) {
        this.group = group;
    }

    @Override
    public void onPositionClick(int tabIndex, View view) {
        // Goes through setCurrentTab, so the page is shown before the bar marks the tab.
        group.setCurrentTab(tabIndex);
    }
}
