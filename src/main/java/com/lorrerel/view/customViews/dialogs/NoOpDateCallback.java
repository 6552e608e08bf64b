/*
 * Default date callback: a one-argument singleton that accepts a Date and ignores it.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

final class NoOpDateCallback extends Lambda<Unit> implements Function1<Date, Unit> {
    public static final NoOpDateCallback INSTANCE = new NoOpDateCallback();

    NoOpDateCallback() {
        super(1);
    }

    public final void onDate(Date it) {
        // Throws if a null date is passed, as a Kotlin non-null parameter check.
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    @Override
    public Unit invoke(Date date) {
        onDate(date);
        return Unit.INSTANCE;
    }
}
