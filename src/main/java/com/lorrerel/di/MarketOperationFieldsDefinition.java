/*
 * Registered as scoped in the InvestingActivity scope, so each such scope builds one
 * MarketOperationFields on first lookup and reuses it afterwards.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.marketoperation.MarketOperationFields;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

/**
 * Builds MarketOperationFields from the Context given by org.koin.android.ext.koin.ModuleExtKt.a, and nothing
 * else.
 */
final class MarketOperationFieldsDefinition extends Lambda<MarketOperationFields> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, MarketOperationFields> {
   public static final MarketOperationFieldsDefinition INSTANCE = new MarketOperationFieldsDefinition();

   MarketOperationFieldsDefinition() {
      super(2);
   }

   @Override
   public final MarketOperationFields invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Unlike the view/main definitions, no null checks run on scope or parameters before the
      // Context lookup, and parameters is never read.
      return new MarketOperationFields(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
   }
}
