/*
 * A View that does no drawing of its own: each onDraw hands itself and the canvas to a delegate
 * reached through a weak reference, so once that delegate is collected the view draws nothing.
 */
package com.lorrerel.view.main.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ChartCanvasView extends View {
    /**
     * Weak, so this view never keeps the delegate alive.
     */
    private final WeakReference<ChartCanvasDelegate> delegate;

    public ChartCanvasView(Context context, WeakReference<ChartCanvasDelegate> delegate) {
        super(context);
        this.delegate = delegate;
    }

    public final WeakReference<ChartCanvasDelegate> getDelegate() {
        return this.delegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            ChartCanvasDelegate canvasDelegate = this.delegate.get();
            if (canvasDelegate != null) {
                canvasDelegate.draw(this, canvas);
            }
        }

    }
}
