/*
 * Builds an InstrumentProfilePresenter for Koin from a single InstrumentStatFormatter resolved out
 * of the invoking scope, ignoring the parameters holder.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InstrumentStatFormatter;
import com.lorrerel.investing.ui.instrumentProfile.InstrumentProfilePresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InstrumentProfilePresenterDefinition extends Lambda<InstrumentProfilePresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, InstrumentProfilePresenter> {
   /**
    * No fields, so one shared instance is reused for every resolution.
    */
   public static final InstrumentProfilePresenterDefinition INSTANCE = new InstrumentProfilePresenterDefinition();

   InstrumentProfilePresenterDefinition() {
      super(2);
   }

   @Override
   public final InstrumentProfilePresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // The formatter is looked up by class with no qualifier and no parameters; if the scope has
      // no definition for it, the lookup throws.
      return new InstrumentProfilePresenter((InstrumentStatFormatter)scope.get(Reflection.getOrCreateKotlinClass(InstrumentStatFormatter.class), null, null));
   }
}
