/*
 * Callback for the IV price row: the chosen PriceType is written to the option-master settings
 * through setIvCalculationPrice, and Unit is returned to satisfy the function type.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.PriceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IvPriceTypeSetter extends Lambda<Unit> implements Function1<PriceType, Unit> {
    public static final IvPriceTypeSetter INSTANCE = new IvPriceTypeSetter();

    IvPriceTypeSetter() {
        super(1);
    }

    @Override
    public Unit invoke(PriceType priceType) {
        apply(priceType);
        return Unit.INSTANCE;
    }

    /**
     * A null choice throws from the parameter check before anything is stored.
     */
    public final void apply(PriceType it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AppSettings.INSTANCE.getOptionMasterSettings().setIvCalculationPrice(it);
    }
}
