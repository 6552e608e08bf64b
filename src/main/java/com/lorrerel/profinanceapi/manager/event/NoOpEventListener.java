/*
 * ServerApi's default EventBus: it checks that the event is not null, then discards it.
 */
package com.lorrerel.profinanceapi.manager.event;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpEventListener implements EventBus {
    @Override
    public void onEvent(final Object event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }
}
