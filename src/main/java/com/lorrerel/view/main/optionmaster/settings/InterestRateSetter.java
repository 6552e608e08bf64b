/*
 * Parses the text committed in the interest-rate field and stores it in AppSettings' option-master
 * settings as a fraction.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class InterestRateSetter extends Lambda<Unit> implements Function1<String, Unit> {
    public static final InterestRateSetter INSTANCE = new InterestRateSetter();

    InterestRateSetter() {
        super(1);
    }

    @Override
    public Unit invoke(String str) {
        apply(str);
        return Unit.INSTANCE;
    }

    /* The entered percentage is stored as a fraction. */
    public final void apply(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Text that is not a number, such as an empty string or a lone minus sign, yields null and
        // leaves the stored rate unchanged.
        Double doubleOrNull = StringsKt.toDoubleOrNull(it);
        if (doubleOrNull != null) {
            // Divides by 100: entering 2.5 stores 0.025.
            double value = doubleOrNull.doubleValue() / 100;
            AppSettings.INSTANCE.getOptionMasterSettings().setInterestRate(value);
        }
    }
}
