/*
 * Parses text from the volatility field as a double and stores it unchanged, without the
 * divide-by-100 the interest rate uses.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class VolatilitySetter extends Lambda<Unit> implements Function1<String, Unit> {
    public static final VolatilitySetter INSTANCE = new VolatilitySetter();

    VolatilitySetter() {
        super(1);
    }

    @Override
    public Unit invoke(String str) {
        apply(str);
        return Unit.INSTANCE;
    }

    public final void apply(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Unparsable text such as "" or "." gives null and the stored volatility is kept; "0.3" is
        // stored as 0.3.
        Double doubleOrNull = StringsKt.toDoubleOrNull(it);
        if (doubleOrNull != null) {
            double value = doubleOrNull.doubleValue();
            AppSettings.INSTANCE.getOptionMasterSettings().setVolatility(value);
        }
    }
}
