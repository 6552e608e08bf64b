/*
 * Returns the stored column list from AppSettings on each invoke, as the wl columns row's current
 * value, compared against the sets in wlColumns.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.symbolinfo.SymbolColumn;
import com.lorrerel.core.settings.AppSettings;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WlColumnsGetter extends Lambda implements Function0 {
    public static final WlColumnsGetter INSTANCE = new WlColumnsGetter();

    WlColumnsGetter() {
        super(0);
    }

    public final List<SymbolColumn> invoke() {
        return AppSettings.INSTANCE.getWlColumns();
    }
}
