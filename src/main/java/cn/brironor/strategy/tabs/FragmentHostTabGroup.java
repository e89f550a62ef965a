/*
 * Switches tabs by hiding the current fragment and showing the target one in a single fragment
 * transaction, creating the target on first use. Fragments are found again by each tab's tag.
 * currentPosition is -1 before any selection and otherwise records which tab is showing.
 */
package cn.brironor.strategy.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

public class FragmentHostTabGroup extends FragmentTabGroup {
    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void selectTab(int position) {
        Fragment oldFragment = null;
        if (position < 0) {
            throw new IllegalArgumentException("position out of bounds");
        }
        // A position past the end, or a reselection of the current tab, is ignored rather than
        // thrown.
        if (position >= tabs.size() || position == this.currentPosition) {
            return;
        }
        FragmentTransaction t = getFragmentManager().beginTransaction();
        TabInfo oldTab = this.currentPosition == -1 ? null : tabs.get(this.currentPosition);
        if (this.currentPosition != -1) {
            oldFragment = findFragment(oldTab.tag);
        }
        if (oldTab != null && oldFragment != null) {
            oldFragment.setMenuVisibility(false);
            oldFragment.setUserVisibleHint(false);
            t.hide(oldFragment);
        }
        TabInfo newTab = tabs.get(position);
        Fragment newFragment = findFragment(newTab.tag);
        if (newTab != null) {
            if (newFragment == null) {
                // A newly created fragment is retained across configuration changes and added
                // under the tab's tag, so findFragment locates it next time.
                newFragment = Fragment.instantiate(getContext(), newTab.fragmentClass.getName(), newTab.args);
                newFragment.setRetainInstance(true);
                t.add(getContainerId(), newFragment, newTab.tag);
            } else {
                newFragment.setMenuVisibility(true);
                newFragment.setUserVisibleHint(true);
                t.show(newFragment);
            }
        }
        this.currentPosition = position;
        // Allows switching after the host's state is saved, at the cost of the change being lost
        // on restore.
        t.commitAllowingStateLoss();
    }
}
