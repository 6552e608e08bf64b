/*
 * Builds a ChartPresenter for Koin from an InvestingRouter and an InvestingHeader resolved out of
 * the invoking scope, with the parameters holder left unused.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.symbol.chart.ChartPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingChartPresenterDefinition extends Lambda<ChartPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ChartPresenter> {
   /**
    * Shared singleton, as the class has no fields.
    */
   public static final InvestingChartPresenterDefinition INSTANCE = new InvestingChartPresenterDefinition();

   InvestingChartPresenterDefinition() {
      super(2);
   }

   @Override
   public final ChartPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Resolution order is router then header, matching the constructor; neither lookup passes a
      // qualifier or parameters, so each gets the scope's default definition of its type.
      return new ChartPresenter((InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null), (InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null));
   }
}
