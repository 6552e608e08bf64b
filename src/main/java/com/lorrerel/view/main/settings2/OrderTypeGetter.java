/*
 * Returns the stored order type code from AppSettings as the current value of the order-type list
 * row.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OrderTypeGetter extends Lambda implements Function0 {
    public static final OrderTypeGetter INSTANCE = new OrderTypeGetter();

    OrderTypeGetter() {
        super(0);
    }

    public final Integer invoke() {
        return AppSettings.INSTANCE.getOrderType();
    }
}
