/*
 * Stores the chosen code in AppSettings' investing settings as the investing order type. The
 * Object overload accepts any Number and narrows it to int before storing.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InvestingOrderTypeSetter extends Lambda implements Function1 {
    public static final InvestingOrderTypeSetter INSTANCE = new InvestingOrderTypeSetter();

    InvestingOrderTypeSetter() {
        super(1);
    }

    public final void invoke(int it) {
        AppSettings.INSTANCE.getInvestingSettings().setInvestingOrderType(it);
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Number) o).intValue());
        return Unit.INSTANCE;
    }
}
