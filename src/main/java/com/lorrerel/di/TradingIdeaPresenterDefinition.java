/*
 * A Koin definition building a TradingIdeaPresenter from the scope's unqualified MainNavigator and
 * its Android Context. The caller's parameters are null-checked and then ignored.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.confirmations.TradingIdeaPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds a trading idea's presenter, a new one for each screen.
 */
final class TradingIdeaPresenterDefinition extends Lambda<TradingIdeaPresenter> implements Function2<Scope, ParametersHolder, TradingIdeaPresenter> {
    public static final TradingIdeaPresenterDefinition INSTANCE = new TradingIdeaPresenterDefinition();

    TradingIdeaPresenterDefinition() {
        super(2);
    }

    @Override
    public final TradingIdeaPresenter invoke(Scope factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The navigator is the first constructor argument and the Context the second, the reverse
        // of SettingsPresenterDefinition. Each call looks both up again and constructs a new
        // presenter.
        return new TradingIdeaPresenter((MainNavigator) factory.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), ModuleExtKt.androidContext(factory));
    }
}
