/*
 * Returns the sl-tp trigger-price flag from AppSettings on each invoke, as the current value of
 * that check row.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SlTpTriggerPriceFlagGetter extends Lambda implements Function0 {
    public static final SlTpTriggerPriceFlagGetter INSTANCE = new SlTpTriggerPriceFlagGetter();

    SlTpTriggerPriceFlagGetter() {
        super(0);
    }

    public final Boolean invoke() {
        return AppSettings.INSTANCE.isSlTpTriggerPriceFlag();
    }
}
