/*
 * Global lookup of strings by resource id that delegates to a static provider, which init builds
 * from a Context; StringProvider.INSTANCE reads through this lookup.
 */
package com.lorrerel.core.resources;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.resources.provider.ContextStringProvider;
import com.lorrerel.core.common.resources.provider.StringProvider;

public final class ResourceStrings {
    public static final ResourceStrings instance = new ResourceStrings();
    private static StringProvider provider;

    private ResourceStrings() {
    }

    // Falls back to the literal "null" until init() has been called.
    public final String getString(int resId) {
        StringProvider stringProvider = provider;
        if (stringProvider != null) {
            String string = stringProvider.getString(resId);
            if (string != null) {
                return string;
            }
        }
        return "null";
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // ContextStringProvider holds the context weakly, so once that context is collected,
        // lookups return "" rather than "null".
        provider = new ContextStringProvider(context);
    }
}
