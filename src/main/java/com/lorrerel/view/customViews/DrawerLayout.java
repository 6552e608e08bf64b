package com.lorrerel.view.customViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chart screen's side drawer.
 */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {
    /** Listener of the drawer's slide and open state, named through this class by the chart screen. */
    public interface DrawerListener extends androidx.drawerlayout.widget.DrawerLayout.DrawerListener {
    }

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
