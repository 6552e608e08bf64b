/*
 * Reads string resources from a Context that is held only weakly, so the provider does not by
 * itself keep that Context alive.
 */
package com.lorrerel.core.common.resources.provider;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class ContextStringProvider implements StringProvider {
    private final WeakReference<Context> contextRef;

    public ContextStringProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public String getString(int resId) {
        Context context = this.contextRef.get();
        String str = null;
        if (context != null) {
            str = context.getString(resId);
        }
        // Once the Context has been collected, or if getString returned null, an empty string is
        // returned instead of null.
        return str == null ? "" : str;
    }
}
