/*
 * Stores the chosen OrderAction's id as the after-execute id of the default chart alert settings
 * in AppSettings. AlertsSettings registers the single INSTANCE as the after-execute list's
 * value-changed callback.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.OrderAction;

final class AfterExecuteSetter extends Lambda<Unit> implements Function1<OrderAction, Unit> {
    public static final AfterExecuteSetter INSTANCE = new AfterExecuteSetter();

    AfterExecuteSetter() {
        super(1);
    }

    public final void set(OrderAction it) {
        AppSettings.INSTANCE.getDefaultChartAlertSettings().setAfterExecuteId(it.getId());
    }

    @Override
    public Unit invoke(OrderAction it) {
        set(it);
        // Function1 must return a value, so the side effect is followed by Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
