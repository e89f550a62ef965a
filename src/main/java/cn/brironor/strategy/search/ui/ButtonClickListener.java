/*
 * Routes clicks on the search screen's buttons to the fragment. Back pops the fragment, search
 * runs a fresh search with the input text, and close hides the liked-apps panel.
 */
package cn.brironor.strategy.search.ui;

import android.view.View;

import cn.brironor.strategy.qmjl.R;

class ButtonClickListener implements View.OnClickListener {

	final SearchFragment fragment;

	ButtonClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
        if (id == R.id.search_back) {
            fragment.popFragment();

        } else if (id == R.id.button_search) {
            String keyword = fragment.searchInput.getText().toString();
            // Passing true makes this a refresh, so results start again from offset 0.
            fragment.doSearch(view.getContext(), true, keyword);
        } else if (id == R.id.bt_close) {
            fragment.likeLayout.setVisibility(View.GONE);
        }
	}

}
