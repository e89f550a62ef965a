package org.quatetix.library.views.slicenoodles;

/**
 * Told when the layout has been swiped away to the right.
 */
public interface SliceExitListener {

	/**
	 * Called once the layout sits a full width to the right, out of view.
	 */
	void onSliceExit(SlicedNoodlesLayout layout);
}
