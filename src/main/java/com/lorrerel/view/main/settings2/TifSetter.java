/*
 * Stores the chosen tif code in AppSettings with no snapshot report. The Object overload narrows
 * any Number to int and returns Unit.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TifSetter extends Lambda implements Function1 {
    public static final TifSetter INSTANCE = new TifSetter();

    TifSetter() {
        super(1);
    }

    public final void invoke(int it) {
        AppSettings.INSTANCE.setTif(it);
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Number) o).intValue());
        return Unit.INSTANCE;
    }
}
