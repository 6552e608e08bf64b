/*
 * Default string callback: a one-argument singleton that accepts a String and ignores it.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpStringCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    NoOpStringCallback() {
        super(1);
    }

    public final void onString(String it) {
        // Throws if a null string is passed, as a Kotlin non-null parameter check.
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    @Override
    public Unit invoke(String str) {
        onString(str);
        return Unit.INSTANCE;
    }
}
