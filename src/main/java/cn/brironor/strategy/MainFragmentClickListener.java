/*
 * Routes action-bar clicks for MainFragment: the search icon opens the search page and the
 * common_action_icon view toggles the drawer; other ids are ignored.
 */
package cn.brironor.strategy;

import android.view.View;

import cn.brironor.strategy.navigation.PageNavigator;
import cn.brironor.strategy.qmjl.R;

class MainFragmentClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MainFragmentClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                PageNavigator.openSearchPage(fragment);
                break;
            case R.id.common_action_icon:
                fragment.toggleDrawer();
                break;
        }
    }
}
