/*
 * Frame layout holding the inflated common loading layout, which has two states: a loading layout,
 * and a failed layout with a message. showLoading and showFailed make the page visible and choose
 * which layout shows. Tapping the failed layout returns to loading and calls onReload, which does
 * nothing here.
 */
package org.quatetix.derive.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.quatetix.library.R;

public class LoadingPage extends FrameLayout {

    private ViewGroup loadingLayout;
    private ViewGroup failedLayout;
    private TextView failedMessageText;

    public LoadingPage(Context context) {
        super(context);
        initViews(context);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Initialize views
     */
    private void initViews(Context context) {
        // Inflated without a parent and then added, so the FrameLayout gives it default layout
        // params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_loading_layout, null);
        addView(contentView);
        loadingLayout = (ViewGroup) contentView.findViewById(R.id.loading_layout);
        failedLayout = (ViewGroup) contentView.findViewById(R.id.failed_layout);
        failedMessageText = (TextView) contentView.findViewById(R.id.failed_message_text);
        // The layout must contain failed_layout, loading_layout and failed_message_text, or the
        // calls on these fields throw.
        failedLayout.setOnClickListener(new LoadingRetryListener(this));
    }

    /**
     * Show loading indicator.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        // Clears old text, so a later showFailed(null) shows an empty message rather than the
        // previous one.
        failedMessageText.setText("");
    }

    /**
     * Reload events
     */
    protected void onReload(Context context) {

    }

    /**
     * Show failed status view.
     *
     * @param message The failed message.
     */
    public void showFailed(String message) {
        setVisibility(VISIBLE);
        // INVISIBLE hides the spinner but keeps its space in the layout.
        loadingLayout.setVisibility(INVISIBLE);
        failedLayout.setVisibility(VISIBLE);
        if (message != null) {
            failedMessageText.setText(message);
        }
    }

}
