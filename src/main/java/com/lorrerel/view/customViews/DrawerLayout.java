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

    /** In a screen container that wraps its content, the drawer takes the room it is offered (it measures exactly only). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(exactly(widthMeasureSpec), exactly(heightMeasureSpec));
    }

    private static int exactly(int measureSpec) {
        return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec), MeasureSpec.EXACTLY);
    }
}
