/*
 * Extends the base bar by reading the title and mode from XML attributes, applying the shared
 * style from ActionBarManager, and installing one click listener on the icon, the title and the
 * current row children. After construction, setup must supply a BaseFragment before tapping the
 * icon can navigate back; until then taps do nothing.
 */
package org.quatetix.derive.views.actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import org.quatetix.derive.base.BaseFragment;
import org.quatetix.library.StringIds;
import org.quatetix.library.StyleableIds;
import org.quatetix.library.ViewIds;

public class NormalActionBar extends ActionBar {

	/**
	 * Stays NONE when the mode attribute is absent.
	 */
	ActionBarMode mode = ActionBarMode.NONE;

	BaseFragment controller;

	public NormalActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ActionBar);
		String defaultAppTitleText = context.getString(StringIds.app_name);
		// Falls back to the app name string when no title attribute is given.
		setTitle(a.hasValue(StyleableIds.ActionBar_actionBarTitle) ? a.getString(StyleableIds.ActionBar_actionBarTitle) : defaultAppTitleText);
		if (a.hasValue(StyleableIds.ActionBar_actionBarMode)) {
			// The default of 3 is never used because of the hasValue check; an unknown integer
			// such as 5 maps to NONE through fromValue.
			mode = ActionBarMode.fromValue(a.getInteger(StyleableIds.ActionBar_actionBarMode, 3));
		}
		// Recycled once the attributes are read; the style steps below do not use the array.
		a.recycle();
		ActionBarStyle style = ActionBarManager.getInstance().getStyle();
		if (style != null) {
			if(style.barBackground != 0){
				findViewById(ViewIds.common_bar_layout).setBackgroundResource(style.barBackground);
			}
			if(style.titleTextColor != 0){
				ColorStateList colorStateList = getResources().getColorStateList(style.titleTextColor);
				if(colorStateList != null)
					titleView.setTextColor(colorStateList);
			}
		}
		// MAIN gets the main button background, while SECONDARY and NONE both end up with the
		// secondary one.
		switch (mode) {
		case MAIN:
			if (style != null && style.mainButtonBackground != 0)
				iconButton.setBackgroundResource(style.mainButtonBackground);
			break;
		case SECONDARY:
			if (style != null && style.secondaryButtonBackground != 0)
				iconButton.setBackgroundResource(style.secondaryButtonBackground);
		case NONE:
			if (style != null && style.secondaryButtonBackground != 0)
				iconButton.setBackgroundResource(style.secondaryButtonBackground);
		default:
			break;
		}
		// Runs last, after the layout exists, so only views present now receive the listener.
		setListener(createClickListener());
	}

	private OnClickListener createClickListener() {
		return new ActionBarClickListener(this);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	public void setActionEnabled(boolean enabled, int actionResId) {
		// Searches the whole bar, not only the button row; an id that is not found is ignored.
		View view = findViewById(actionResId);
		if (view != null)
			setActionEnabled(enabled, view);
	}

	public void setActionEnabled(boolean enabled, View view) {
		view.setEnabled(enabled);
	}

	/**
	 * Stores the controller the click listener reads on each tap; passing null turns the back
	 * action off again.
	 */
	public void setup(BaseFragment controller) {
		this.controller = controller;
	}
}
