/*
 * Koin definition that creates an EventDetailPresenter with no arguments, reading nothing from the
 * scope or the parameters.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.eventdetail.EventDetailPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the event detail presenter; it takes no dependencies.
 */
final class EventDetailPresenterDefinition extends Lambda<EventDetailPresenter> implements Function2<Scope, ParametersHolder, EventDetailPresenter> {
    public static final EventDetailPresenterDefinition INSTANCE = new EventDetailPresenterDefinition();

    EventDetailPresenterDefinition() {
        super(2);
    }

    @Override
    public final EventDetailPresenter invoke(Scope scoped, ParametersHolder it) {
        // Both arguments are still null-checked, so a null scope or holder throws, naming the
        // parameter, before construction.
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each invocation builds a new presenter.
        return new EventDetailPresenter();
    }
}
