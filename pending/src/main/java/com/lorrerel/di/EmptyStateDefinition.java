/*
 * Returns a new EmptyState on each invoke, using neither the scope nor the parameters holder.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.state.EmptyState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

final class EmptyStateDefinition extends Lambda<EmptyState> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, EmptyState> {
   /**
    * The definition keeps no state, so this one shared instance can serve every resolution.
    */
   public static final EmptyStateDefinition INSTANCE = new EmptyStateDefinition();

   EmptyStateDefinition() {
      super(2);
   }

   @Override
   public final EmptyState invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      return new EmptyState();
   }
}
