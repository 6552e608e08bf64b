/*
 * Reads the show-orders flag from the shared chart settings each time it is invoked; nothing is
 * cached, so the row always reflects the stored value.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class ShowOrdersGetter extends Lambda implements Function0 {
    public static final ShowOrdersGetter INSTANCE = new ShowOrdersGetter();

    ShowOrdersGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().isShowOrders();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
