package cn.brironor.strategy.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Row of tab views (the children of tabHost) with an indicator drawn under the selected one. The
 * indicator sits in its own layer behind the tabs and slides to the tab that is selected.
 * Subclasses set tabHost (or leave it to be made here) and arrange the layers in setupViews.
 */
public abstract class BaseTabBar extends FrameLayout {

    protected ViewGroup tabHost;
    protected FrameLayout indicatorLayer;
    protected View indicator;
    /**
     * True: the indicator is as high as the whole bar; false: as high as the selected tab.
     */
    protected boolean indicatorMatchesHost;
    /**
     * -1 means no tab is selected. getSelectedView then returns null, so onLayout and
     * onPositionChanged leave the indicator alone.
     */
    private int currentPosition = -1;
    private TabPositionListener positionListener;

    public BaseTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabBar(Context context) {
        super(context);
    }

    protected FrameLayout createFrameLayout() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    /**
     * Makes the indicator layer and gives every tab view its click listener.
     */
    protected void setupViews() {
        // A subclass may set tabHost beforehand. Only when it has not is an empty LinearLayout
        // made, and that has no tabs to wire.
        if (tabHost == null) {
            tabHost = new LinearLayout(getContext());
        }
        indicatorLayer = createFrameLayout();
        indicator = new View(getContext());
        // The indicator starts at zero size. onLayout gives it a real width and height once a tab
        // is selected.
        indicatorLayer.addView(indicator, new FrameLayout.LayoutParams(0, 0, Gravity.LEFT | Gravity.BOTTOM));
        for (int i = 0, count = tabHost.getChildCount(); i < count; i++) {
            View child = tabHost.getChildAt(i);
            // Only tabs present at this moment get a listener. Views added to tabHost later do not
            // report clicks through the bar.
            child.setOnClickListener(new TabClickListener(this, child));
        }
    }

    /**
     * @param drawable             drawn as the indicator
     * @param indicatorMatchesHost whether the indicator is as high as the bar
     */
    public void setAnimDrawable(Drawable drawable, boolean indicatorMatchesHost) {
        indicator.setBackgroundDrawable(drawable);
        this.indicatorMatchesHost = indicatorMatchesHost;
        // The flag changes the indicator's height, and only onLayout applies it, so a layout pass
        // is needed.
        requestLayout();
    }

    public void setTabPositionListener(TabPositionListener listener) {
        positionListener = listener;
    }

    public View getSelectedView() {
        return currentPosition < 0 ? null : tabHost.getChildAt(currentPosition);
    }

    /**
     * Marks the tab at position as selected; a position already selected changes nothing.
     */
    public void setCurrentPosition(int position) {
        // Returning early also skips onPositionChanged, so selecting the same tab again does not
        // restart the slide.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (int i = 0, count = tabHost.getChildCount(); i < count; i++) {
            tabHost.getChildAt(i).setSelected(i == position);
        }
        onPositionChanged(position);
    }

    /**
     * Slides the indicator under the newly selected tab.
     */
    protected void onPositionChanged(int position) {
        View v = getSelectedView();
        if (v != null) {
            // Only the position animates. Width and height follow in onLayout.
            indicator.animate().translationX(v.getLeft());
        }
    }

    void onTabClick(View v, View tab) {
        if (positionListener != null) {
            // The index is looked up at click time. A view that is not a child of tabHost gives
            // -1.
            positionListener.onPositionClick(tabHost.indexOfChild(tab), tab);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The indicator layer measures its child again before laying it out, which undoes the
        // size onMeasure gave the indicator; so it is sized and put under the selected tab here.
        View v = getSelectedView();
        if (v != null) {
            int height = indicatorMatchesHost ? indicatorLayer.getHeight() : v.getHeight();
            indicator.measure(MeasureSpec.makeMeasureSpec(v.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The indicator sits at the bottom of the layer. For example, a 120px layer and a
            // 100px tab give top 20 and bottom 120.
            indicator.layout(0, indicatorLayer.getHeight() - height, v.getWidth(), indicatorLayer.getHeight());
            // The translation is set directly, not animated, so a relayout snaps the indicator
            // under the selected tab.
            indicator.setTranslationX(v.getLeft());
        }
    }
}
