/*
 * Koin definition that creates a HelpPresenter with its no-argument constructor. The scope and
 * parameters are only null-checked.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.help.HelpPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the help pager's presenter; it takes no dependencies.
 */
final class HelpPresenterDefinition extends Lambda<HelpPresenter> implements Function2<Scope, ParametersHolder, HelpPresenter> {
    /**
     * A shared stateless instance.
     */
    public static final HelpPresenterDefinition INSTANCE = new HelpPresenterDefinition();

    HelpPresenterDefinition() {
        super(2);
    }

    @Override
    public final HelpPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // No Context or lookup is needed, so this resolution cannot fail on a missing dependency.
        return new HelpPresenter();
    }
}
