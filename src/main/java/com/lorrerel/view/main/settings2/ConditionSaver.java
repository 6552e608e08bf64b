/*
 * Writes a chosen ComparisonOperator back into the default alert settings, stored as its id, which
 * mirrors ConditionLoader. AlertsSettingsSection registers INSTANCE as the condition picker's
 * change callback.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.ComparisonOperator;

final class ConditionSaver extends Lambda implements Function1 {
    public static final ConditionSaver INSTANCE = new ConditionSaver();

    public final void save(ComparisonOperator it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppSettings.INSTANCE.getDefaultAlertSettings().setCondition(it.getId());
    }

    @Override
    public Object invoke(Object p1) {
        this.save((ComparisonOperator)p1);
        return Unit.INSTANCE;
    }

    ConditionSaver() {
        super(1);
    }
}
