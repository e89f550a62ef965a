/*
 * Draws a centred row of dots, one per item, with the selected one marked. Style 0, the default,
 * draws the two bitmaps named by the static drawable ids and takes the radius from the bitmap
 * height. Any other style draws filled circles, with colours and radius read from attributes.
 * Count, selection and spacing drive both measuring and drawing, and setCount and setSeletion
 * trigger a redraw.
 */
package org.quatetix.library.views.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.quatetix.library.DrawableIds;
import org.quatetix.library.StyleableIds;

public class GalleryIndicator extends View {

	private int count;
	private int selection = 0;

	private int style = 0;
	private Paint paint = new Paint();

	private float dotRadius;
	private float dotSpacing;
	private int selectedColor;
	private int normalColor;

	private Bitmap normalBitmap;
	private Bitmap pressBitmap;
	/**
	 * Static, so setDrawable changes the bitmaps for every indicator built afterwards. Indicators
	 * already built keep the bitmaps decoded in their constructor.
	 */
	private static int dotNormal = DrawableIds.dot_normal;
	private static int dotPress = DrawableIds.dot_press;

	public GalleryIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				StyleableIds.GalleryIndicator);
		style = styledAttributes.getInt(StyleableIds.GalleryIndicator_point_style, 0);
		if (style == 0) {
			normalBitmap = BitmapFactory.decodeResource(context.getResources(),
					dotNormal);
			pressBitmap = BitmapFactory.decodeResource(context.getResources(),
					dotPress);
			dotRadius = normalBitmap.getHeight() / 2;
		} else {
			dotRadius = styledAttributes.getDimension(StyleableIds.GalleryIndicator_point_radius, 6);
			selectedColor = styledAttributes.getColor(StyleableIds.GalleryIndicator_point_seleted_color, Color.BLACK);
			normalColor = styledAttributes.getColor(StyleableIds.GalleryIndicator_point_normal_color, Color.WHITE);
		}
		count = styledAttributes.getInteger(StyleableIds.GalleryIndicator_count, 0);
		// The defaults 8 and 6 are used as-is when the attributes are missing.
		dotSpacing = styledAttributes.getDimension(StyleableIds.GalleryIndicator_space, 8);
		styledAttributes.recycle();

	}

	private int measureWidth(int widthMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		int size = 0;
		if (specMode == MeasureSpec.EXACTLY) {
			size = specSize;
		} else {
			// The gaps are sized by dotSpacing, as in onDraw. Example: count 3, radius 5, spacing 8
			// gives 30 + 16 + 1 = 47 plus padding.
			size = (int) (getPaddingLeft() + getPaddingRight() + count * 2
					* dotRadius + (count - 1) * dotSpacing + 1);
			// AT_MOST clamps the content width to the limit; UNSPECIFIED keeps it.
			if (specMode == MeasureSpec.AT_MOST) {
				size = Math.min(size, specSize);
			}
		}
		return size;

	}

	private int measureHeight(int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);
		int size = 0;
		if (specMode == MeasureSpec.EXACTLY) {
			size = specSize;
		} else {
			// Content height is one dot diameter plus one pixel; for example, radius 5 gives 11
			// plus padding.
			size = (int) (getPaddingTop() + getPaddingBottom() + 2 * dotRadius + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				size = Math.min(size, specSize);
			}
		}
		return size;
	}

	public static void setDrawable(int normal, int pressed) {
		dotNormal = normal;
		dotPress = pressed;
	}

	public int getCount() {
		return count;
	}

	public int getSeletion() {
		return selection;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Left offset that centres the row in the view. Example: width 100, count 3, radius 5 and
		// spacing 8 give a 46-wide row and an offset of 27.
		float everyLeft = (getWidth() - (dotRadius * 2 * count + dotSpacing
				* (count - 1))) / 2;
		for (int i = 0; i < count; i++) {
			// Each dot starts one diameter plus one spacing after the previous one, so with the
			// numbers above the dots begin at 27, 45 and 63 past the left padding.
			float left = getPaddingLeft() + everyLeft + (i)
					* (dotSpacing + dotRadius + dotRadius);
			float top = getPaddingTop();
			if (style == 0) {
				if (i == selection) {
					canvas.drawBitmap(pressBitmap, left, top, paint);
				} else {
					canvas.drawBitmap(normalBitmap, left, top, paint);
				}
			} else {
				if (i == selection) {
					paint.setColor(selectedColor);
					paint.setStyle(Paint.Style.FILL);
				} else {
					paint.setColor(normalColor);
					paint.setStyle(Paint.Style.FILL);
				}
				// Circles are drawn by their centre, so the radius is added to the left edge. They
				// sit at half the view height, while bitmaps are placed at the top padding.
				float x = getPaddingLeft() + everyLeft + dotRadius
						+ (i) * (dotSpacing + dotRadius + dotRadius);
				float y = getHeight() / 2;
				canvas.drawCircle(x, y, dotRadius, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	public void setCount(int count) {
		this.count = count;
		// A new count starts the selection at the first dot.
		this.selection = 0;
		invalidate();
	}

	public void setSeletion(int i) {
		// Clamps the selection into 0 to count-1; with count 0 this yields 0.
		selection = Math.max(Math.min(i, count - 1), 0);
		invalidate();
	}

}
