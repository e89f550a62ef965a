package cn.brironor.strategy.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar on top and, below it, a container showing the fragment of the selected tab. The tab
 * views are the children of the group's first child in the layout; setup moves them into a tab
 * bar. Subclasses decide how a tab's fragment is shown (selectTab) and may give their own
 * container (createContainer).
 */
public abstract class FragmentTabGroup extends LinearLayout {

    /**
     * setup's bar types: tabs that share the width, or a row that scrolls sideways.
     */
    public static final int TAB_BAR_FIXED = 1;
    public static final int TAB_BAR_SCROLLABLE = 2;

    protected List<TabInfo> tabs = new ArrayList<TabInfo>();
    /**
     * -1 until a tab is selected.
     */
    protected int currentPosition = -1;
    private BaseTabBar tabWidgetBar;
    private View container;

    public FragmentTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Must run once, before addTab.
     *
     * @param tabBarType TAB_BAR_FIXED or TAB_BAR_SCROLLABLE
     */
    public void setup(int tabBarType) {
        // The layout's first child must be the ViewGroup holding the tab views. It is taken out
        // here and put inside the new bar.
        ViewGroup tabHost = (ViewGroup) getChildAt(0);
        removeView(tabHost);
        if (tabBarType == TAB_BAR_SCROLLABLE) {
            tabWidgetBar = new HorizontalTabBar(getContext(), tabHost);
        } else {
            // Any value other than TAB_BAR_SCROLLABLE gives the fixed bar.
            tabWidgetBar = new HostTabBar(getContext(), tabHost);
        }
        tabWidgetBar.setTabPositionListener(new TabGroupClickListener(this));
        // Index 0 puts the bar back at the top, above the container added next.
        addView(tabWidgetBar, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = createContainer();
        // Fragments are found in their container by id, so the container needs one.
        container.setId(View.generateViewId());
        // Height 0 with weight 1 makes the container fill all the height left under the bar.
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected View createContainer() {
        return new FrameLayout(getContext());
    }

    public BaseTabBar getTabWidgetBar() {
        return tabWidgetBar;
    }

    /**
     * Tabs are matched to the tab views in order: the first tab added belongs to the first view.
     */
    public void addTab(Class<? extends Fragment> fragmentClass, Bundle args) {
        // The tag is the class name, a colon and the tab's index; for example, the third tab ends
        // in ":2". Adding tabs in the same order gives each tab the same tag again, so
        // findFragment can find its fragment.
        String tag = getClass().getName() + ":" + tabs.size();
        tabs.add(new TabInfo(tag, fragmentClass, args));
    }

    /**
     * The fragment is shown first, then the bar marks the tab.
     */
    public void setCurrentTab(int position) {
        selectTab(position);
        tabWidgetBar.setCurrentPosition(position);
    }

    protected abstract void selectTab(int position);

    protected int getContainerId() {
        return container.getId();
    }

    protected FragmentManager getFragmentManager() {
        // The view's context must be a FragmentActivity, or this cast throws.
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    protected Fragment findFragment(String tag) {
        return getFragmentManager().findFragmentByTag(tag);
    }
}
