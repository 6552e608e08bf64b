/*
 * Fills the "MAMSummary" scope. When Koin's scope DSL invokes it, it builds a factory-kind bean
 * definition for MamSummaryViewModel, leaves instance creation to MamViewModelFactory.factory, and
 * registers the result in the owning module under the definition's index key.
 */
package com.lorrerel.investing.ui.mamsummary2;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;
import org.koin.dsl.ScopeDSL;

import com.lorrerel.investing.ui.mamSummary.MamSummaryViewModel;

final class MamScopeDefinition extends Lambda implements Function1 {
   public static final MamScopeDefinition definition = new MamScopeDefinition();

   // Registers a factory for the view model inside the scope
   public final void define(ScopeDSL scopeDsl) {
      Intrinsics.checkNotNullParameter(scopeDsl, "$this$scopeMainActivity");
      Function2 factory = (Function2)MamViewModelFactory.factory;
      org.koin.core.module.Module registry = scopeDsl.getModule();
      org.koin.core.qualifier.Qualifier qualifier = scopeDsl.getScopeQualifier();
      // Factory kind means each resolution of the view model in this scope builds a new instance
      // rather than reusing one.
      Kind kind = Kind.Factory;
      List emptyList = CollectionsKt.emptyList();
      org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(MamSummaryViewModel.class), null, factory, kind, emptyList);
      // The key joins the view model class, no extra qualifier and the scope qualifier, so this
      // registration is tied to the "MAMSummary" scope.
      String mapping = org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier);
      org.koin.core.instance.FactoryInstanceFactory factory1 = new org.koin.core.instance.FactoryInstanceFactory<>(beanDefinition);
      // False grants no permission to override an existing mapping under the same key.
      registry.saveMapping(mapping, (org.koin.core.instance.InstanceFactory)factory1, false);
      new Pair<>(registry, factory1);
   }

   @Override
   public Object invoke(Object p1) {
      this.define((ScopeDSL)p1);
      return Unit.INSTANCE;
   }

   MamScopeDefinition() {
      super(1);
   }
}
