package com.lorrerel.view.customViews;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows a password or a hidden amount as dots, one a character. With enabled set, the last
 * character stays readable.
 */
public class MaskingTransformationMethod implements TransformationMethod {
    public boolean enabled;

    /** The same flag as enabled, in the form the Kotlin screens set it. */
    public boolean isMasked() {
        return enabled;
    }

    public void setMasked(boolean masked) {
        this.enabled = masked;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (source == null) {
            return null;
        }
        StringBuilder masked = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            boolean last = i == source.length() - 1;
            masked.append(this.enabled && last ? source.charAt(i) : '\u2022');
        }
        return masked.toString();
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
