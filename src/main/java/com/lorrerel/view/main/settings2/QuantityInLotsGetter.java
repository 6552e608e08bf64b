/*
 * Returns the amount-in-lots flag from AppSettings on each invoke, as the quantity-in-lots check
 * row's value.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QuantityInLotsGetter extends Lambda implements Function0 {
    public static final QuantityInLotsGetter INSTANCE = new QuantityInLotsGetter();

    QuantityInLotsGetter() {
        super(0);
    }

    public final Boolean invoke() {
        return AppSettings.INSTANCE.isAmountInLots();
    }
}
