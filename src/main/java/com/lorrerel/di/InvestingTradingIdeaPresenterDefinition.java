/*
 * Builds a TradingIdeaPresenter for Koin from an InvestingRouter, the Android Context, an
 * InvestingHeader and a MarketOperationFormatter, all resolved from the invoking scope without
 * parameters. The incoming parameters holder is not read.
 */
package com.lorrerel.di;

import android.content.Context;

import com.lorrerel.core.symbolinfo.MarketOperationFormatter;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.ideas.contract.TradingIdeaPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds a TradingIdeaPresenter, not the TradingIdeasPresenter of InvestingTradingIdeasPresenterDefinition.
 * It takes the same first three arguments plus a formatter.
 */
final class InvestingTradingIdeaPresenterDefinition extends Lambda<TradingIdeaPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, TradingIdeaPresenter> {
   /**
    * Shared instance, since the definition keeps no state.
    */
   public static final InvestingTradingIdeaPresenterDefinition INSTANCE = new InvestingTradingIdeaPresenterDefinition();

   InvestingTradingIdeaPresenterDefinition() {
      super(2);
   }

   @Override
   public final TradingIdeaPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Dependencies are fetched in constructor order: router, context, header, then the formatter
      // inline in the constructor call.
      InvestingRouter router = (InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null);
      // Context comes through androidContext on this scope, not through a class lookup as in
      // InvestingRouterDefinition.
      Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
      InvestingHeader header = (InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null);
      // MarketOperationFormatter is resolved with no parameters, unlike the PositionFormatter and
      // SymbolCellFactory lookups elsewhere, which receive palette or color parameters.
      return new TradingIdeaPresenter(router, context, header, (MarketOperationFormatter)scope.get(Reflection.getOrCreateKotlinClass(MarketOperationFormatter.class), null, null));
   }
}
