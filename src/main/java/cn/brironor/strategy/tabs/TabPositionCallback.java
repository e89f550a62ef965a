/*
 * Callback that receives a selected tab position together with a view.
 */
package cn.brironor.strategy.tabs;

import android.view.View;

public interface TabPositionCallback {
	void onPositionSelect(int position, View oldView);
}
