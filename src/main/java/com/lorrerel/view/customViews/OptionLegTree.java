package com.lorrerel.view.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The branch drawn before each leg of an option strategy: a line down the left side that joins the
 * legs, with a stub to the leg; the last leg's line stops at its stub.
 */
public class OptionLegTree extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean lastItem;

    public OptionLegTree(Context context) {
        this(context, null);
    }

    public OptionLegTree(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        this.paint.setColor(0xFF9E9E9E);
    }

    public final void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    public final void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float middle = getHeight() / 2f;
        canvas.drawLine(x, 0, x, this.lastItem ? middle : getHeight(), this.paint);
        canvas.drawLine(x, middle, getWidth(), middle, this.paint);
    }
}
