/*
 * Listener receiving a tab index and a view on a click.
 */
package cn.brironor.strategy.tabs;

import android.view.View;

public interface TabPositionListener {
    void onPositionClick(int tabIndex, View view);
}
