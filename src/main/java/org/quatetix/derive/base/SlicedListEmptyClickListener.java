package org.quatetix.derive.base;

import android.view.View;

/**
 * Forwards clicks on the empty view to the sliced list fragment.
 */
class SlicedListEmptyClickListener implements View.OnClickListener {

    final SlicedListFragment listFragment;

    SlicedListEmptyClickListener(SlicedListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View v) {
        listFragment.onEmptyClick(v);
    }

}
