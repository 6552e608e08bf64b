package com.lorrerel.di;

import com.lorrerel.core.palette.StandardColorPalette;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Holds the scope so the StandardColorPalette lookup runs only when invoke is called.
 */
final class StandardPaletteParameters extends Lambda<org.koin.core.parameter.ParametersHolder> implements Function0<org.koin.core.parameter.ParametersHolder> {
   final Scope $this_scoped;

   StandardPaletteParameters(Scope scope) {
      super(0);
      this.$this_scoped = scope;
   }

   // Injection parameters handed to the definition being resolved
   @Override
   public final org.koin.core.parameter.ParametersHolder invoke() {
      // Same elements and order as InvestingPositionsPresenterParameters: palette first, then true.
      return org.koin.core.parameter.ParametersHolderKt.parametersOf(new Object[]{this.$this_scoped.get(Reflection.getOrCreateKotlinClass(StandardColorPalette.class), null, null), true});
   }
}
