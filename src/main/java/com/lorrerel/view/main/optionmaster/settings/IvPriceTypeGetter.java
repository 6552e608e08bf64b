/*
 * Returns the price source stored in AppSettings' option-master settings, read fresh on each
 * invoke; the calculations section uses it as the selected entry of the IV price row.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.PriceType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IvPriceTypeGetter extends Lambda<PriceType> implements Function0<PriceType> {
    public static final IvPriceTypeGetter INSTANCE = new IvPriceTypeGetter();

    IvPriceTypeGetter() {
        super(0);
    }

    public final PriceType invoke() {
        return AppSettings.INSTANCE.getOptionMasterSettings().getPriceSource();
    }
}
