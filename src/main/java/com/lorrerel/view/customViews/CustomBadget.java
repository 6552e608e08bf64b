/*
 * A centred text counter whose setCount keeps the stored count, the shown text and the visibility
 * in step; the constructor calls setCount(0), so a new badge starts hidden.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A counter badge: shows the count, and hides itself while the count is 0.
 */
public class CustomBadget extends AppCompatTextView {
    private int count;

    public CustomBadget(Context context) {
        this(context, null);
    }

    public CustomBadget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setCount(0);
    }

    public final void setCount(int count) {
        this.count = count;
        // Counts over 99 show as "99+", so 150 reads "99+"; a count of zero or less hides the
        // badge.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public final int getCount() {
        return this.count;
    }
}
