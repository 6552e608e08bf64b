/*
 * Returns the stop-limit flag from AppSettings on each invoke, as the stop-limit check row's
 * value.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StopLimitFlagGetter extends Lambda implements Function0 {
    public static final StopLimitFlagGetter INSTANCE = new StopLimitFlagGetter();

    StopLimitFlagGetter() {
        super(0);
    }

    public final Boolean invoke() {
        return AppSettings.INSTANCE.isUseStopLimit();
    }
}
