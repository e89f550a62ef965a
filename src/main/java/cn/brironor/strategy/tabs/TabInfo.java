package cn.brironor.strategy.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab's page: the fragment class made for it, its arguments and the tag it is kept under.
 */
class TabInfo {
    /**
     * Built by addTab from the group's class name, a colon and the tab's index.
     */
    final String tag;
    final Class<? extends Fragment> fragmentClass;
    final Bundle args;

    TabInfo(String tag, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
