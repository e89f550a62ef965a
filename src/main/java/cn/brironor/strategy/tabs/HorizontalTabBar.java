/*
 * A tab bar whose tabs scroll sideways: the indicator layer and the tab host are stacked in a
 * frame inside a horizontal scroll view. Every position change scrolls the selected tab toward the
 * screen centre, and measuring sizes the indicator to the selected tab.
 */
package cn.brironor.strategy.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class HorizontalTabBar extends BaseTabBar {
    private HorizontalScrollView scrollView;
    private FrameLayout container;

    public HorizontalTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * tabHost is assigned before setupViews because setupViews adds it to the container.
     */
    public HorizontalTabBar(Context context, ViewGroup tabHost) {
        super(context);
        this.tabHost = tabHost;
        setupViews();
    }

    // Scrolls so that the given tab ends up centred on the screen.
    private void scrollToTab(int tabIndex) {
        View selectedChild = tabHost.getChildAt(tabIndex);
        // The offset is taken from the first tab rather than the host's edge, so host padding is
        // not counted.
        int widthOffset = selectedChild.getLeft() - tabHost.getChildAt(0).getLeft();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a tab 600 px in on a 1080 px screen with a 200 px width gives 600 - 540 +
        // 100 = 160.
        scrollView.smoothScrollTo(widthOffset - (metrics.widthPixels / 2) + (tabHost.getChildAt(tabIndex)
                .getWidth() / 2), 0);
    }

    private HorizontalScrollView createScrollView() {
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        scroll.setHorizontalScrollBarEnabled(false);
        return scroll;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        container = createFrameLayout();
        scrollView = createScrollView();
        // The indicator layer is added first, so the tab host draws above it.
        container.addView(indicatorLayer);
        container.addView(tabHost);
        scrollView.addView(container);
        addView(scrollView);
    }

    @Override
    protected void onPositionChanged(int position) {
        super.onPositionChanged(position);
        scrollToTab(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = tabHost.getMeasuredHeight() >= indicatorLayer.getMeasuredHeight() ? tabHost.getMeasuredHeight()
                : indicatorLayer.getMeasuredHeight();
        int hsTabHostHeightMS = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        View v = getSelectedView();
        if (v != null) {
            int childWidthMS = MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int childHeightMS = MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(), MeasureSpec.EXACTLY);
            // The indicator takes the selected tab's exact width and, when indicatorMatchesHost is
            // true, the taller of tab host and indicator layer; otherwise it takes the tab's own
            // height.
            indicator.measure(childWidthMS, indicatorMatchesHost == true ? hsTabHostHeightMS : childHeightMS);
        }
    }
}
