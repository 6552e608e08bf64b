/*
 * Writes a chosen OrderAction back into the default alert settings, stored as its id, which
 * mirrors AfterExecuteLoader. AlertsSettingsSection registers INSTANCE as the after-execute
 * picker's change callback.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.OrderAction;

final class AfterExecuteSaver extends Lambda implements Function1 {
    public static final AfterExecuteSaver INSTANCE = new AfterExecuteSaver();

    public final void save(OrderAction it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppSettings.INSTANCE.getDefaultAlertSettings().setAfterExecute(it.getId());
    }

    @Override
    public Object invoke(Object p1) {
        this.save((OrderAction)p1);
        return Unit.INSTANCE;
    }

    AfterExecuteSaver() {
        super(1);
    }
}
