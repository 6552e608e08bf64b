/*
 * Returns the stop-limit flag from AppSettings. The limit offset row uses it as its visibility
 * lambda.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UseStopLimitGetter extends Lambda implements Function0 {
    public static final UseStopLimitGetter INSTANCE = new UseStopLimitGetter();

    UseStopLimitGetter() {
        super(0);
    }

    public final Boolean invoke() {
        return AppSettings.INSTANCE.isUseStopLimit();
    }
}
