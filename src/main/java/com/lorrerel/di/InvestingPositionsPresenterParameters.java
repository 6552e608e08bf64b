/*
 * Produces the PositionFormatter's parameters for InvestingPositionsPresenterDefinition: a
 * StandardColorPalette resolved from the captured scope, followed by true. The palette lookup
 * waits until Koin invokes this lambda.
 */
package com.lorrerel.di;

import com.lorrerel.core.palette.StandardColorPalette;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingPositionsPresenterParameters extends Lambda<org.koin.core.parameter.ParametersHolder> implements Function0<org.koin.core.parameter.ParametersHolder> {
   /**
    * Scope captured at construction and used for the palette lookup when invoke runs.
    */
   final Scope $this_scoped;

   InvestingPositionsPresenterParameters(Scope scope) {
      super(0);
      // Stores the scope only; no lookup happens until invoke.
      this.$this_scoped = scope;
   }

   // Injection parameters handed to the definition being resolved
   @Override
   public final org.koin.core.parameter.ParametersHolder invoke() {
      // Holder of two elements: the palette at index 0 and the Boolean true at index 1, so a
      // consumer reading by position sees them in that order.
      return org.koin.core.parameter.ParametersHolderKt.parametersOf(new Object[]{this.$this_scoped.get(Reflection.getOrCreateKotlinClass(StandardColorPalette.class), null, null), true});
   }
}
