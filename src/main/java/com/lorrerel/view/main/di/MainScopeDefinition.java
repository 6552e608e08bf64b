/*
 * Scope-body lambda that registers four Factory definitions in the MainActivity scope:
 * SymbolTracker, PrepareItemsUseCase, PrepareExchangesUseCase and MarketConsensusViewModel, each
 * built by its own lambda singleton. Each block wraps a creator in a BeanDefinition tied to the
 * scope qualifier, derives its lookup key and saves a FactoryInstanceFactory under that key.
 * Because every kind is Factory, nothing is created here; creators run only when the scope
 * resolves a type, and each resolution yields fresh instances all the way down the chain.
 */
package com.lorrerel.view.main.di;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.dsl.ScopeDSL;

import com.lorrerel.view.main.instrumentlist.MarketConsensusViewModel;
import com.lorrerel.view.main.marketconsensus.PrepareExchangesUseCase;
import com.lorrerel.view.main.marketconsensus.PrepareItemsUseCase;
import com.lorrerel.view.main.marketconsensus.SymbolTracker;

final class MainScopeDefinition extends Lambda implements Function1 {
    public static final MainScopeDefinition INSTANCE = new MainScopeDefinition();

    MainScopeDefinition() {
        super(1);
    }

    // Registers each factory in the scope's module under its index key
    public final void invoke(ScopeDSL scopeDsl) {
        // The DSL receiver must be non-null; every definition below takes its module and qualifier
        // from it.
        Intrinsics.checkNotNullParameter(scopeDsl, "$this$scopeMainActivity");
        Function2 definition1 = (Function2) SymbolTrackerFactory.INSTANCE;
        Module module1 = scopeDsl.getModule();
        Qualifier qualifier1 = scopeDsl.getScopeQualifier();
        Kind kind1 = Kind.Factory;
        List secondaryTypes1 = CollectionsKt.emptyList();
        // Primary type SymbolTracker, with no name qualifier and no secondary types, so it is
        // found only by its exact class inside this scope.
        BeanDefinition beanDefinition1 = new BeanDefinition(qualifier1, Reflection.getOrCreateKotlinClass(SymbolTracker.class), null, definition1, kind1, secondaryTypes1);
        // The key combines the primary type, the null name and the scope qualifier, so the same
        // class registered in another scope gets a different key.
        String mapping1 = BeanDefinitionKt.indexKey(beanDefinition1.getPrimaryType(), null, qualifier1);
        FactoryInstanceFactory factory1 = new FactoryInstanceFactory(beanDefinition1);
        // Creators are looked up by key at resolution time, so the order of these four
        // registrations does not affect dependencies such as PrepareItemsUseCase needing
        // SymbolTracker.
        module1.saveMapping(mapping1, factory1, false);
        new Pair(module1, factory1);
        Function2 definition2 = (Function2) TrackingPresenterFactory.INSTANCE;
        Module module2 = scopeDsl.getModule();
        Qualifier qualifier2 = scopeDsl.getScopeQualifier();
        Kind kind2 = Kind.Factory;
        List secondaryTypes2 = CollectionsKt.emptyList();
        // Built by TrackingPresenterFactory, which pulls a SymbolTracker from the same scope when
        // it is invoked.
        BeanDefinition beanDefinition2 = new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(PrepareItemsUseCase.class), null, definition2, kind2, secondaryTypes2);
        String mapping2 = BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, qualifier2);
        FactoryInstanceFactory factory2 = new FactoryInstanceFactory(beanDefinition2);
        module2.saveMapping(mapping2, factory2, false);
        new Pair(module2, factory2);
        Function2 definition3 = (Function2) DataStoreFactory.INSTANCE;
        Module module3 = scopeDsl.getModule();
        Qualifier qualifier3 = scopeDsl.getScopeQualifier();
        Kind kind3 = Kind.Factory;
        List secondaryTypes3 = CollectionsKt.emptyList();
        // Built by DataStoreFactory, which has no scope dependencies.
        BeanDefinition beanDefinition3 = new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(PrepareExchangesUseCase.class), null, definition3, kind3, secondaryTypes3);
        String mapping3 = BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, qualifier3);
        FactoryInstanceFactory factory3 = new FactoryInstanceFactory(beanDefinition3);
        module3.saveMapping(mapping3, factory3, false);
        new Pair(module3, factory3);
        Function2 definition4 = (Function2) MainViewModelFactory.INSTANCE;
        Module module4 = scopeDsl.getModule();
        Qualifier qualifier4 = scopeDsl.getScopeQualifier();
        Kind kind = Kind.Factory;
        List secondaryTypes = CollectionsKt.emptyList();
        // Built by MainViewModelFactory; one resolution creates a new PrepareItemsUseCase,
        // SymbolTracker and PrepareExchangesUseCase alongside the view model.
        BeanDefinition beanDefinition = new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(MarketConsensusViewModel.class), null, definition4, kind, secondaryTypes);
        String mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier4);
        FactoryInstanceFactory factory = new FactoryInstanceFactory(beanDefinition);
        module4.saveMapping(mapping, factory, false);
        new Pair<>(module4, factory);
    }

    @Override
    public Object invoke(Object o) {
        // Untyped entry point that Koin calls; it casts the argument to ScopeDSL and returns Unit,
        // as Function1 requires.
        invoke((ScopeDSL) o);
        return Unit.INSTANCE;
    }
}
