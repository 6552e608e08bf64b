/*
 * Stores the show-volume flag in chart settings. invoke casts and unboxes its argument, so a null
 * argument would throw before the write.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class VolumeSetter extends Lambda implements Function1 {
    public static final VolumeSetter INSTANCE = new VolumeSetter();

    VolumeSetter() {
        super(1);
    }

    public final void apply(boolean it) {
        AppSettings.INSTANCE.getChartSettings().setShowVolume(it);
    }

    @Override
    public Object invoke(Object value) {
        apply((Boolean) value);
        return Unit.INSTANCE;
    }
}
