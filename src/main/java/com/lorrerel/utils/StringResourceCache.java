/*
 * Memoizes ResourceStrings lookups by resource id in a per-instance HashMap, so each id is fetched
 * at most once per cache object and kept for that object's lifetime.
 */
package com.lorrerel.utils;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class StringResourceCache {

    @NotNull
    private final Context context;
    @NotNull
    private final HashMap<Integer, String> stringCache;

    public StringResourceCache(@NotNull Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.stringCache = new HashMap<>();
    }

    @NotNull
    public final String getString(int resId) {
        // A null from the map means the id is not cached yet. After the first fetch, calls for the
        // same id return the stored string with no further lookup.
        String string = stringCache.get(resId);
        if (string != null) {
            return string;
        }
        String newString = ResourceStrings.instance.getString(resId);
        stringCache.put(resId, newString);
        return newString;
    }
}
