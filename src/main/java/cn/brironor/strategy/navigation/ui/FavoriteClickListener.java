/*
 * Toggles the collected state of the detail page's news item when the favorite icon is tapped.
 */
package cn.brironor.strategy.navigation.ui;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

    final NewsDetailFragment fragment;

    FavoriteClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleCollect(v.getContext());
    }
}
