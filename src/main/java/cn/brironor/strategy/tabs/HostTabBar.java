/*
 * A non-scrolling tab bar that adds a frame holding the indicator layer and the tab host as its
 * own children. It measures itself to the tab host's width and the taller of the two.
 */
package cn.brironor.strategy.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HostTabBar extends BaseTabBar {

    private FrameLayout container;

    public HostTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public HostTabBar(Context context, ViewGroup tabHost) {
        super(context);
        this.tabHost = tabHost;
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        container = createFrameLayout();
        container.addView(indicatorLayer);
        addView(container);
        addView(tabHost);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = tabHost.getMeasuredHeight() >= indicatorLayer.getMeasuredHeight() ? tabHost.getMeasuredHeight()
                : indicatorLayer.getMeasuredHeight();
        // The bar's own size replaces the base pass: the tab host's width and the taller of host
        // and indicator layer.
        setMeasuredDimension(tabHost.getMeasuredWidth(), height);
        int hsTabHostHeightMS = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // The tab host is measured again with that exact height so it fills the bar.
        tabHost.measure(widthMeasureSpec, hsTabHostHeightMS);
        View v = getSelectedView();
        if (v != null) {
            int childWidthMS = MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int childHeightMS = MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(), MeasureSpec.EXACTLY);
            // The indicator spans the selected tab's width; its height follows
            // indicatorMatchesHost.
            indicator.measure(childWidthMS, indicatorMatchesHost == true ? hsTabHostHeightMS : childHeightMS);
        }
    }
}
