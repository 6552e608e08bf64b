/*
 * Builds an OrderEntryController for Koin from a MarketOperationFields and a
 * MarketOperationFormatter resolved out of the invoking scope, ignoring the parameters holder.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.MarketOperationFormatter;
import com.lorrerel.investing.ui.marketoperation.MarketOperationFields;
import com.lorrerel.investing.ui.marketoperation.OrderEntryController;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class OrderEntryControllerDefinition extends Lambda<OrderEntryController> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, OrderEntryController> {
   /**
    * Stateless, so a single instance is shared.
    */
   public static final OrderEntryControllerDefinition INSTANCE = new OrderEntryControllerDefinition();

   OrderEntryControllerDefinition() {
      super(2);
   }

   @Override
   public final OrderEntryController invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Fields are resolved before the formatter, matching the constructor; both lookups use the
      // default qualifier and no parameters, and either one throws if its type has no definition
      // in the scope.
      return new OrderEntryController((MarketOperationFields)scope.get(Reflection.getOrCreateKotlinClass(MarketOperationFields.class), null, null), (MarketOperationFormatter)scope.get(Reflection.getOrCreateKotlinClass(MarketOperationFormatter.class), null, null));
   }
}
