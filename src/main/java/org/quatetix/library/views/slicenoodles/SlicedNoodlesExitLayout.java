package org.quatetix.library.views.slicenoodles;

import android.content.Context;

/**
 * Sliced layout whose swipe-out tells its SliceExitListener, which closes the page.
 */
public class SlicedNoodlesExitLayout extends SlicedNoodlesLayout {

	private SliceExitListener sliceExitListener;

	public SlicedNoodlesExitLayout(Context context) {
		super(context);
	}

	public void setSliceExitListener(SliceExitListener listener) {
		sliceExitListener = listener;
	}

	@Override
	protected void onSlicedOut() {
		// With no listener set, the swipe-out is silent and the layout just stays aside.
		if (sliceExitListener != null) {
			sliceExitListener.onSliceExit(this);
		}
	}
}
