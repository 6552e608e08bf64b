/*
 * Shows the stored volatility as text via String.valueOf, read fresh on each invoke; a stored 0.25
 * appears as "0.25", with no percentage scaling, unlike the interest rate.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VolatilityGetter extends Lambda<String> implements Function0<String> {
    public static final VolatilityGetter INSTANCE = new VolatilityGetter();

    VolatilityGetter() {
        super(0);
    }

    public final String invoke() {
        return String.valueOf(AppSettings.INSTANCE.getOptionMasterSettings().getVolatility());
    }
}
