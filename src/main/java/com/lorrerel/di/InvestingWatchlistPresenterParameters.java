package com.lorrerel.di;

import com.lorrerel.core.palette.NumberColors;
import com.lorrerel.profinanceapi.b.format.DetailLevel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Holds the scope so the NumberColors lookup happens only when invoke runs.
 */
final class InvestingWatchlistPresenterParameters extends Lambda<org.koin.core.parameter.ParametersHolder> implements Function0<org.koin.core.parameter.ParametersHolder> {
   final Scope $this_scoped;

   InvestingWatchlistPresenterParameters(Scope scope) {
      super(0);
      this.$this_scoped = scope;
   }

   // Injection parameters handed to the definition being resolved
   @Override
   public final org.koin.core.parameter.ParametersHolder invoke() {
      // NumberColors first, DetailLevel.SIMPLE second. This is InvestingAssetsPresenterParameters's list with
      // colors placed in front.
      return org.koin.core.parameter.ParametersHolderKt.parametersOf(new Object[]{this.$this_scoped.get(Reflection.getOrCreateKotlinClass(NumberColors.class), null, null), DetailLevel.SIMPLE});
   }
}
