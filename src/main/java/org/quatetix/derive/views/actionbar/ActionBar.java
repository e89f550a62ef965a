/*
 * A title bar built by inflating a shared layout into this RelativeLayout and keeping handles to
 * its icon button, its title text and a right-hand row of action views. Both constructors call
 * initViews before anything else, so every setter relies on those handles being non-null. Callers
 * add text buttons or image icons to the row, show or hide them, style the bar, and install one
 * click listener across the icon, the title and the row's existing children.
 */
package org.quatetix.derive.views.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.quatetix.library.LayoutIds;
import org.quatetix.library.ViewIds;
import org.quatetix.library.util.DensityUtil;

public class ActionBar extends RelativeLayout {

	protected Button iconButton;
	protected TextView titleView;
	/**
	 * Row that addTextButton and addIconView append to; setActionVisibility indexes into it in the
	 * order the views were added.
	 */
	protected LinearLayout buttonLayout;

	/**
	 * Width and height are in dp and converted to pixels here, while the four margins are passed
	 * through unchanged as pixels. WRAP_CONTENT and MATCH_PARENT (negative) are kept as they are.
	 */
	private LinearLayout.LayoutParams createLayoutParams(int widthdp, int heightdp, int left, int top, int right, int bottom) {
		// Example: addIconView passes WRAP_CONTENT (-2) and MATCH_PARENT (-1), which skip
		// conversion, and its right margin has already been converted from 10dp.
		int width = widthdp < 0 ? widthdp : DensityUtil.dip2px(getContext(), widthdp);
		int height = heightdp < 0 ? heightdp : DensityUtil.dip2px(getContext(), heightdp);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		layoutParams.setMargins(left, top, right, bottom);
		return layoutParams;
	}

	private ImageView createIconView(int resId, int drawableId) {
		ImageView imageView = new ImageView(getContext());
		imageView.setId(resId);
		imageView.setImageResource(drawableId);
		// These 44dp params are replaced in addIconView, which passes its own params to addView.
		LinearLayout.LayoutParams layoutParams = createIconLayoutParams();
		imageView.setLayoutParams(layoutParams);
		// This padding is in raw pixels, unlike the dp-converted sizes used elsewhere.
		imageView.setPadding(10, 0, 10, 0);
		return imageView;
	}

	private LinearLayout.LayoutParams createIconLayoutParams() {
		int height = DensityUtil.dip2px(getContext(), 44.0F);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
		param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		return param;
	}

	private void initViews() {
		// Passing this as the root attaches the inflated views directly, so the findViewById calls
		// below search them.
		LayoutInflater.from(getContext()).inflate(LayoutIds.common_action_bar, this);
		iconButton = (Button) findViewById(ViewIds.common_action_icon);
		titleView = (TextView) findViewById(ViewIds.common_action_title);
		buttonLayout = (LinearLayout) findViewById(ViewIds.common_action_button_layout);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ActionBar(Context context) {
		super(context);
		initViews();
	}

	public void setActionVisibility(int index, int visibility) {
		try {
			buttonLayout.getChildAt(index).setVisibility(visibility);
		} catch (Exception e) {
			// a missing action at this index is ignored
		}
	}

	public void setBarBackgroundResource(int barBackgroundResource) {
		// Looks the bar view up on each call, so the inflated layout must contain it.
		findViewById(ViewIds.common_bar_layout).setBackgroundResource(barBackgroundResource);
	}

	public void setIconDrawable(Drawable drawable) {
		iconButton.setBackgroundDrawable(drawable);
	}

	public void setIconDrawableLeft(Drawable drawable, String description) {
		// Compound drawables are drawn only if the drawable already has its bounds set.
		iconButton.setCompoundDrawables(drawable, null, null, null);
		iconButton.setText(description);
	}

	public void setIconText(String text) {
		// Clearing the background leaves only the text visible on the icon button.
		iconButton.setBackgroundDrawable(null);
		iconButton.setText(text);
	}

	/**
	 * Only row children present at this call get the listener; buttons added afterwards need their
	 * own.
	 */
	public void setListener(OnClickListener listener) {
		iconButton.setOnClickListener(listener);
		titleView.setOnClickListener(listener);
		for (int i = 0, count = buttonLayout.getChildCount(); i < count; i++) {
			buttonLayout.getChildAt(i).setOnClickListener(listener);
		}
	}

	public void onPageResume() {
	}

	public void onPagePause() {
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public Button addTextButton(String buttonText) {
		Button button = new Button(getContext());
		button.setText(buttonText);
		button.setTextColor(Color.WHITE);
		// The single-argument setTextSize uses scaled pixels, so this is 14sp.
		button.setTextSize(14);
		int heightPadding = DensityUtil.dip2px(getContext(), 4.0F);
		int widthPadding = DensityUtil.dip2px(getContext(), 8.0F);
		// Horizontal padding is 8dp and vertical padding is 4dp, each converted to pixels for this
		// device.
		button.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);
		LinearLayout.LayoutParams layoutParams = createIconLayoutParams();
		buttonLayout.addView(button, layoutParams);
		return button;
	}

	public ImageView addIconView(int resId, int drawableId) {
		ImageView imageView = createIconView(resId, drawableId);
		int space = DensityUtil.dip2px(getContext(), 10.0F);
		LinearLayout.LayoutParams layoutParams = createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0, 0, space, 0);
		buttonLayout.addView(imageView, layoutParams);
		return imageView;
	}
}
