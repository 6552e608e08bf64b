/*
 * Produces the text shown in the interest-rate field, reading the stored rate from AppSettings on
 * every invoke.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.extension.NumberExtensionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InterestRateTextGetter extends Lambda<String> implements Function0<String> {
    public static final InterestRateTextGetter INSTANCE = new InterestRateTextGetter();

    InterestRateTextGetter() {
        super(0);
    }

    /* The rate is stored as a fraction and shown as a percentage. */
    public final String invoke() {
        // formatNumberWithMode is given 2 after the scaled value; for a stored 0.025 the value
        // passed is 2.5.
        return NumberExtensionsKt.formatNumberWithMode(AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate() * 100, 2, null, null);
    }
}
