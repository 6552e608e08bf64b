/*
 * Reads the stored after-execute id from the default chart alert settings and maps it back to an
 * OrderAction with OrderAction.Companion.fromId.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.OrderAction;

final class AfterExecuteSupplier extends Lambda<OrderAction> implements Function0<OrderAction> {
    public static final AfterExecuteSupplier INSTANCE = new AfterExecuteSupplier();

    AfterExecuteSupplier() {
        super(0);
    }

    public final OrderAction get() {
        // Reads AppSettings on every call, so a value written by AfterExecuteSetter shows up on
        // the next read.
        return OrderAction.Companion.fromId(AppSettings.INSTANCE.getDefaultChartAlertSettings().getAfterExecuteId());
    }

    @Override
    public OrderAction invoke() {
        return get();
    }
}
