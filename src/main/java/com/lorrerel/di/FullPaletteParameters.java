package com.lorrerel.di;

import com.lorrerel.core.palette.FullColorPalette;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Holds the scope so the FullColorPalette lookup runs only when invoke is called.
 */
final class FullPaletteParameters extends Lambda<org.koin.core.parameter.ParametersHolder> implements Function0<org.koin.core.parameter.ParametersHolder> {
   final Scope $this_scoped;

   FullPaletteParameters(Scope scope) {
      super(0);
      this.$this_scoped = scope;
   }

   // Injection parameters handed to the definition being resolved
   @Override
   public final org.koin.core.parameter.ParametersHolder invoke() {
      // Same shape as StandardPaletteParameters, with FullColorPalette in place of
      // StandardColorPalette. The flag is also true.
      return org.koin.core.parameter.ParametersHolderKt.parametersOf(new Object[]{this.$this_scoped.get(Reflection.getOrCreateKotlinClass(FullColorPalette.class), null, null), true});
   }
}
