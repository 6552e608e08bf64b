/*
 * Reads whether extended sessions are enabled from the shared chart settings. The check row calls
 * it through Function0 to show the current state.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class ExtendedSessionsGetter extends Lambda implements Function0 {
    public static final ExtendedSessionsGetter INSTANCE = new ExtendedSessionsGetter();

    ExtendedSessionsGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().isExtendedSessions();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
