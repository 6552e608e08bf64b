package com.lorrerel.di;

import com.lorrerel.core.domain.symbolinfo.appearance.palette.ColorSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Holds the scope so the ColorSet lookup runs when invoke is called, not at construction. A fresh
 * instance is made on each AccountViewModelDefinition3 call.
 */
final class ParametersDefinition3 extends Lambda implements Function0<org.koin.a.h.a_2> {
   final Scope $this_scoped;

   ParametersDefinition3(Scope scope) {
      super(0);
      this.$this_scoped = scope;
   }

   // Injection parameters handed to the definition being resolved
   @Override
   public final org.koin.a.h.a_2 invoke() {
      return org.koin.a.h.b_2.a(new Object[]{this.$this_scoped.b(Reflection.b(ColorSet.class), null, null)});
   }
}
