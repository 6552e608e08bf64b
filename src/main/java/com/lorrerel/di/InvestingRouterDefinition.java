/*
 * Builds an InvestingRouter for Koin from an android.content.Context resolved out of the invoking
 * scope. Other definitions here resolve InvestingRouter from their scope, so each of their lookups
 * runs through this definition.
 */
package com.lorrerel.di;

import android.content.Context;

import com.lorrerel.investing.ui.InvestingRouter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingRouterDefinition extends Lambda<InvestingRouter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, InvestingRouter> {
   /**
    * No fields, so a single instance serves all resolutions.
    */
   public static final InvestingRouterDefinition INSTANCE = new InvestingRouterDefinition();

   InvestingRouterDefinition() {
      super(2);
   }

   /**
    * Lookup uses the default qualifier and no parameters; the incoming parameters holder is
    * ignored, and a missing Context definition makes the lookup throw.
    */
   @Override
   public final InvestingRouter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Context is taken by class literal here, while other definitions use
      // org.koin.android.ext.koin.ModuleExtKt.a.
      return new InvestingRouter((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
   }
}
