package cn.brironor.strategy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Row of stars showing a game's heat; the number of stars comes from the layout.
 */
public class StarView extends RatingBar {

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int star) {
        // The int becomes the rating, so only whole stars are shown.
        setRating(star);
    }
}
