/*
 * Animates MainFragment's main content while one of its drawers slides. A left drawer pushes the
 * content to the right, and any other drawer pushes it to the left and shrinks it. Closing any
 * drawer locks the right one shut again.
 */
package cn.brironor.strategy;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class DrawerAnimationListener implements DrawerLayout.DrawerListener {
    final MainFragment fragment;

    DrawerAnimationListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Re-locks the right drawer after every close, so it cannot be swiped open.
        fragment.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView,
                  float slideOffset) {
        View mContent = fragment.drawerLayout.getChildAt(0);
        float scale = 1 - slideOffset;

        // Shrinks linearly from 1.0 when closed to 0.8 when fully open; at slideOffset 0.5 it is
        // 0.9.
        float rightScale = 0.8f + 0.2f * scale;

        // Each drawer view needs a non-null tag; only "LEFT" takes this branch.
        if (drawerView.getTag().equals("LEFT")) {
            float leftTranslateX = drawerView.getMeasuredWidth() * (1 - scale);
            ViewHelper.setTranslationX(mContent, leftTranslateX);

        } else {
            // Push the content aside and shrink it around its right edge
            ViewHelper.setTranslationX(mContent, -drawerView.getMeasuredWidth() * slideOffset);
            ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
            ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
            mContent.invalidate();

            ViewHelper.setScaleX(mContent, rightScale);
            ViewHelper.setScaleY(mContent, rightScale);
        }
    }
}
