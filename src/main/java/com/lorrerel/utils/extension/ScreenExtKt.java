package com.lorrerel.utils.extension;

import android.content.Context;

/**
 * The orientation a screen locks to: true (landscape) on a tablet, false (portrait) on a phone.
 */
public final class ScreenExtKt {
    private ScreenExtKt() {
    }

    public static final boolean screenOrientation(Context context) {
        return ViewExtensionsKt.isTablet(context);
    }

    /** The form with the context left out (mask 1): the screen of the running device. */
    public static boolean screenOrientation$default(Context context, int mask, Object marker) {
        return screenOrientation((mask & 1) != 0 ? null : context);
    }
}
