/*
 * Passes the sliced layout's exit callback on to SlicedFragment.onSliceExit; the layout argument
 * is ignored.
 */
package org.quatetix.derive.base;

import org.quatetix.library.views.slicenoodles.SliceExitListener;
import org.quatetix.library.views.slicenoodles.SlicedNoodlesLayout;

class SlicedExitListener implements SliceExitListener {

    final SlicedFragment slicedFragment;

    SlicedExitListener(SlicedFragment slicedFragment) {
        this.slicedFragment = slicedFragment;
    }

    @Override
    public void onSliceExit(SlicedNoodlesLayout layout) {
        slicedFragment.onSliceExit();
    }

}
