package org.quatetix.library.views.slicenoodles;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Layout that follows a horizontal drag to the right. Let go past a third of its width it stays
 * out and onSlicedOut runs; otherwise it goes back. It is opaque and takes every touch on it, so
 * whatever lies below shows only while it is dragged aside.
 */
public class SlicedNoodlesLayout extends RelativeLayout {

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public SlicedNoodlesLayout(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setBackgroundColor(Color.WHITE);
	}

	/**
	 * Runs once the layout has been swiped out.
	 */
	protected void onSlicedOut() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getRawX() - downX;
			// Only a rightward move wider than it is tall is taken from the children.
			if (dx > touchSlop && dx > Math.abs(ev.getRawY() - downY)) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		// Once this returns true, the children get a cancel and the rest of the gesture goes to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getRawX() - downX;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag can also start here, for when no child took the down and interception is no
			// longer asked.
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY)) {
				dragging = true;
			}
			if (dragging) {
				// Clamped at zero, so dragging back past the start never moves the layout left.
				setTranslationX(Math.max(dx, 0));
			}
			break;
		case MotionEvent.ACTION_UP:
			// Integer division: at a width of 1080 the release must come more than 360 px to the
			// right.
			if (dragging && dx > getWidth() / 3) {
				setTranslationX(getWidth());
				dragging = false;
				onSlicedOut();
				break;
			}
			// fall through: not far enough, so it goes back
		default:
			// Also reached on cancel, so an interrupted drag snaps back too.
			dragging = false;
			setTranslationX(0);
			break;
		}
		return true;
	}
}
