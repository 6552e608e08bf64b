/*
 * Stores the extended-sessions flag in chart settings, then posts a ChartRefreshEvent on the event
 * bus so listeners can react to the change.
 */
package com.lorrerel.view.main.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.model.cells.ChartRefreshEvent;

final class ExtendedSessionsSetter extends Lambda implements Function1 {
    public static final ExtendedSessionsSetter INSTANCE = new ExtendedSessionsSetter();

    ExtendedSessionsSetter() {
        super(1);
    }

    /**
     * The write comes before the post, so a handler that reads the setting while handling the
     * event sees the new value.
     */
    public final void apply(boolean it) {
        AppSettings.INSTANCE.getChartSettings().setExtendedSessions(it);
        EventBus.INSTANCE.post(new ChartRefreshEvent());
    }

    @Override
    public Object invoke(Object value) {
        apply((Boolean) value);
        return Unit.INSTANCE;
    }
}
