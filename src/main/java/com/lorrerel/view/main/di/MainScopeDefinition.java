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

/**
 * Registers the definitions that belong to the MainActivity scope.
 */
final class MainScopeDefinition extends Lambda implements Function1 {
    public static final MainScopeDefinition INSTANCE = new MainScopeDefinition();

    MainScopeDefinition() {
        super(1);
    }

    // Registers each factory in the scope's module under its index key
    public final void invoke(ScopeDSL $this$scopeMainActivity) {
        Intrinsics.checkNotNullParameter($this$scopeMainActivity, "$this$scopeMainActivity");
        Function2 definition$iv = (Function2) SymbolTrackerFactory.INSTANCE;
        Module $this$factory$iv = $this$scopeMainActivity.getModule();
        // The scope qualifier becomes part of each definition and its key, so these types resolve
        // only from within this scope.
        Qualifier this_$iv = $this$scopeMainActivity.getScopeQualifier();
        // Factory kind: a new instance is built on every get, and nothing is cached by the scope.
        Kind kind$iv = Kind.Factory;
        List secondaryTypes$iv = CollectionsKt.emptyList();
        BeanDefinition beanDefinition$iv = new BeanDefinition(this_$iv, Reflection.getOrCreateKotlinClass(SymbolTracker.class), null, definition$iv, kind$iv, secondaryTypes$iv);
        // The key combines the primary type, no name qualifier and the scope qualifier; a second
        // definition with the same type in this scope produces the same key.
        String mapping$iv = BeanDefinitionKt.indexKey(beanDefinition$iv.getPrimaryType(), null, this_$iv);
        FactoryInstanceFactory factory$iv = new FactoryInstanceFactory(beanDefinition$iv);
        $this$factory$iv.saveMapping(mapping$iv, factory$iv, false);
        // The Pair is built only as the DSL's return value and is discarded here.
        new Pair($this$factory$iv, factory$iv);
        // Registration order does not constrain dependencies, because factories resolve their
        // dependencies only when invoked.
        Function2 definition$iv2 = (Function2) TrackingPresenterFactory.INSTANCE;
        Module $this$factory$iv2 = $this$scopeMainActivity.getModule();
        Qualifier this_$iv2 = $this$scopeMainActivity.getScopeQualifier();
        Kind kind$iv2 = Kind.Factory;
        List secondaryTypes$iv2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition$iv2 = new BeanDefinition(this_$iv2, Reflection.getOrCreateKotlinClass(PrepareItemsUseCase.class), null, definition$iv2, kind$iv2, secondaryTypes$iv2);
        String mapping$iv2 = BeanDefinitionKt.indexKey(beanDefinition$iv2.getPrimaryType(), null, this_$iv2);
        FactoryInstanceFactory factory$iv2 = new FactoryInstanceFactory(beanDefinition$iv2);
        $this$factory$iv2.saveMapping(mapping$iv2, factory$iv2, false);
        new Pair($this$factory$iv2, factory$iv2);
        Function2 definition$iv3 = (Function2) DataStoreFactory.INSTANCE;
        Module $this$factory$iv3 = $this$scopeMainActivity.getModule();
        Qualifier this_$iv3 = $this$scopeMainActivity.getScopeQualifier();
        Kind kind$iv3 = Kind.Factory;
        List secondaryTypes$iv3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition$iv3 = new BeanDefinition(this_$iv3, Reflection.getOrCreateKotlinClass(PrepareExchangesUseCase.class), null, definition$iv3, kind$iv3, secondaryTypes$iv3);
        String mapping$iv3 = BeanDefinitionKt.indexKey(beanDefinition$iv3.getPrimaryType(), null, this_$iv3);
        FactoryInstanceFactory factory$iv3 = new FactoryInstanceFactory(beanDefinition$iv3);
        $this$factory$iv3.saveMapping(mapping$iv3, factory$iv3, false);
        new Pair($this$factory$iv3, factory$iv3);
        Function2 definition$iv4 = (Function2) MainViewModelFactory.INSTANCE;
        Module $this$viewModel = $this$scopeMainActivity.getModule();
        Qualifier this_$iv4 = $this$scopeMainActivity.getScopeQualifier();
        // The view model is stored as an ordinary factory definition, like the three before it.
        Kind kind = Kind.Factory;
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(this_$iv4, Reflection.getOrCreateKotlinClass(MarketConsensusViewModel.class), null, definition$iv4, kind, secondaryTypes);
        String mapping = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, this_$iv4);
        FactoryInstanceFactory factory = new FactoryInstanceFactory(beanDefinition);
        $this$viewModel.saveMapping(mapping, factory, false);
        new Pair<>($this$viewModel, factory);
    }

    @Override
    public Object invoke(Object o) {
        invoke((ScopeDSL) o);
        return Unit.INSTANCE;
    }
}
