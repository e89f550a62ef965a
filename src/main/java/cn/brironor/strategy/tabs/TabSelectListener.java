/*
 * Listener receiving an old view, a new view and the selected position.
 */
package cn.brironor.strategy.tabs;

import android.view.View;

public interface TabSelectListener {
    void onTabSelected(View oldView, View newView, int position);
}
