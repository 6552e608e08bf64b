/*
 * Returns the stored sell tp trigger side from AppSettings on each invoke, as the current value of
 * the sell tp list row.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.OrderSide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SellTpTriggerPriceGetter extends Lambda implements Function0 {
    public static final SellTpTriggerPriceGetter INSTANCE = new SellTpTriggerPriceGetter();

    SellTpTriggerPriceGetter() {
        super(0);
    }

    public final OrderSide invoke() {
        return AppSettings.INSTANCE.getSellTpTriggerPrice();
    }
}
