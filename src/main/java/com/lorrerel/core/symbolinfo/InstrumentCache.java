package com.lorrerel.core.symbolinfo;

import android.content.Context;

/**
 * The instrument cache CoreModule registers for the app's scope, built from the app's context;
 * no screen reads anything from it yet.
 */
public final class InstrumentCache {
    private final Context context;

    public InstrumentCache(Context context) {
        this.context = context;
    }
}
