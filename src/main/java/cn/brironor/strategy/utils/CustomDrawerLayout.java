package cn.brironor.strategy.utils;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The main screen's DrawerLayout: its first child is the content, the drawer views follow.
 */
public class CustomDrawerLayout extends DrawerLayout {

    /**
     * Only the layout constructor exists, so this view is created from XML.
     */
    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
