package com.lorrerel.di;

import com.lorrerel.core.colors.MarketColors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Holds the scope so the MarketColors lookup runs when invoke is called, not at construction. A fresh
 * instance is made on each InvestingOperationsPresenterDefinition call.
 */
final class InvestingOperationsPresenterParameters extends Lambda<org.koin.core.parameter.ParametersHolder> implements Function0<org.koin.core.parameter.ParametersHolder> {
   final Scope $this_scoped;

   InvestingOperationsPresenterParameters(Scope scope) {
      super(0);
      this.$this_scoped = scope;
   }

   // Injection parameters handed to the definition being resolved
   @Override
   public final org.koin.core.parameter.ParametersHolder invoke() {
      return org.koin.core.parameter.ParametersHolderKt.parametersOf(new Object[]{this.$this_scoped.get(Reflection.getOrCreateKotlinClass(MarketColors.class), null, null)});
   }
}
