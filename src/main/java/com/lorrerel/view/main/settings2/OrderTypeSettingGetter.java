/*
 * Returns the investing order type held in AppSettings' investing settings, used as the investing
 * order-type row's current value.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OrderTypeSettingGetter extends Lambda implements Function0 {
    public static final OrderTypeSettingGetter INSTANCE = new OrderTypeSettingGetter();

    OrderTypeSettingGetter() {
        super(0);
    }

    public final Integer invoke() {
        return AppSettings.INSTANCE.getInvestingSettings().getInvestingOrderType();
    }
}
