/*
 * Supplies the MainActivity scope's MainMenuRouter. It is registered as scoped, so Koin calls
 * invoke once per scope and reuses that router for later lookups.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.MainMenuRouter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the router of MainActivity's deep links (PANEL_ACTION).
 */
final class MainMenuRouterDefinition extends Lambda<MainMenuRouter> implements Function2<Scope, ParametersHolder, MainMenuRouter> {
    public static final MainMenuRouterDefinition INSTANCE = new MainMenuRouterDefinition();

    MainMenuRouterDefinition() {
        super(2);
    }

    @Override
    public final MainMenuRouter invoke(Scope scoped, ParametersHolder it) {
        // Both arguments are checked even though neither feeds the no-argument constructor, so a
        // null here throws before any router is made.
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MainMenuRouter();
    }
}
