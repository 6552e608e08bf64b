/*
 * A Koin definition for the trading ideas list presenter, built from the unqualified MainNavigator
 * and Android Context that the resolving scope provides. The second invoke argument is only
 * null-checked.
 */
package com.lorrerel.di;

import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.ideas.ui.TradingIdeasPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the trading ideas list presenter with the scope's MainNavigator.
 */
final class TradingIdeasPresenterDefinition extends Lambda<TradingIdeasPresenter> implements Function2<Scope, ParametersHolder, TradingIdeasPresenter> {
    public static final TradingIdeasPresenterDefinition INSTANCE = new TradingIdeasPresenterDefinition();

    TradingIdeasPresenterDefinition() {
        super(2);
    }

    @Override
    public final TradingIdeasPresenter invoke(Scope scoped, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scoped, "$this$scoped");
        Intrinsics.checkNotNullParameter(it, "it");
        // The navigator goes first and the Context second, as in TradingIdeaPresenterDefinition.
        // If MainNavigator has no definition visible to this scope, Koin's get throws before the
        // presenter is constructed.
        return new TradingIdeasPresenter((MainNavigator) scoped.get(Reflection.getOrCreateKotlinClass(MainNavigator.class), null, null), ModuleExtKt.androidContext(scoped));
    }
}
