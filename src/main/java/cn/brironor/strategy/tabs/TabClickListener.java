/*
 * Forwards a click to the tab bar's onTabClick, passing the clicked view and the view captured at
 * construction.
 */
package cn.brironor.strategy.tabs;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final BaseTabBar tabBar;
    final View view;

    TabClickListener(BaseTabBar tabBar, View view) {
        this.tabBar = tabBar;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        tabBar.onTabClick(v, view);
    }
}
