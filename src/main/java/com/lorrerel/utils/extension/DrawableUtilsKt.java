/*
 * Tints a drawable with one colour using SRC_IN, which keeps the drawable's shape and alpha but
 * replaces its colours. API 29 and later take the BlendModeColorFilter path; older versions use
 * the PorterDuff overload.
 */
package com.lorrerel.utils.extension;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableUtilsKt {
    public static final void setTintColor(Drawable drawable, int color) {
        Intrinsics.checkNotNullParameter(drawable, "<this>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter((ColorFilter) new BlendModeColorFilter(color, BlendMode.SRC_IN));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
