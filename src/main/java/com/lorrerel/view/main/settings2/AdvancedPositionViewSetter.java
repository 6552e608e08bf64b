/*
 * Writes a toggled advanced position view flag straight to AppSettings. The Object overload
 * unboxes the Boolean the row passes and returns Unit, as Function1 requires.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AdvancedPositionViewSetter extends Lambda implements Function1 {
    public static final AdvancedPositionViewSetter INSTANCE = new AdvancedPositionViewSetter();

    AdvancedPositionViewSetter() {
        super(1);
    }

    public final void invoke(boolean it) {
        AppSettings.INSTANCE.setAdvancedPositionView(it);
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }
}
