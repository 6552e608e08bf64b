/*
 * Parses text from the T+ field as an integer and stores it in the option-master settings.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class TPlusSetter extends Lambda<Unit> implements Function1<String, Unit> {
    public static final TPlusSetter INSTANCE = new TPlusSetter();

    TPlusSetter() {
        super(1);
    }

    @Override
    public Unit invoke(String str) {
        apply(str);
        return Unit.INSTANCE;
    }

    public final void apply(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only whole numbers in int range are accepted: 3 is stored, while 3.5, an empty string or
        // a value past Integer.MAX_VALUE give null and leave the setting unchanged.
        Integer intOrNull = StringsKt.toIntOrNull(it);
        if (intOrNull != null) {
            int value = intOrNull.intValue();
            AppSettings.INSTANCE.getOptionMasterSettings().setTPlus(value);
        }
    }
}
