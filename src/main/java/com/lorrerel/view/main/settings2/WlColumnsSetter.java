/*
 * Stores the chosen column set in AppSettings with no snapshot report. The Object overload casts
 * its argument to a SymbolColumn list and returns Unit.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.symbolinfo.SymbolColumn;
import com.lorrerel.core.settings.AppSettings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class WlColumnsSetter extends Lambda implements Function1 {
    public static final WlColumnsSetter INSTANCE = new WlColumnsSetter();

    WlColumnsSetter() {
        super(1);
    }

    public final void invoke(List<SymbolColumn> it) {
        AppSettings.INSTANCE.setWlColumns(it);
    }

    @Override
    public Object invoke(Object o) {
        invoke((List<SymbolColumn>) o);
        return Unit.INSTANCE;
    }
}
