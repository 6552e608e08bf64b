package com.lorrerel.utils.extension;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtilsKt {
    // Default-argument variant: bit 1 of mask selects the default (no context).
    public static int getScreenWidth$default(Context context, int mask, Object obj) {
        if ((mask & 1) != 0) {
            context = null;
        }
        return getScreenWidth(context);
    }

    /** The screen's width in pixels, from the context's resources or, without one, the system's. */
    public static final int getScreenWidth(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().widthPixels;
    }
}
