/*
 * Forwards a tap on BaseListFragment's empty view to that fragment's onEmptyClick.
 */
package org.quatetix.derive.base;

import android.view.View;

class BaseListEmptyClickListener implements View.OnClickListener {

    final BaseListFragment listFragment;

    BaseListEmptyClickListener(BaseListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View v) {
        listFragment.onEmptyClick(v);
    }
}
