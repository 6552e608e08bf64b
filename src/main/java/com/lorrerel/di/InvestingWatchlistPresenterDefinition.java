/*
 * Builds an InvestingWatchlistPresenter for Koin from an InvestingRouter, a SymbolCellFactory and
 * an InvestingHeader. When Koin resolves SymbolCellFactory, it invokes the
 * InvestingWatchlistPresenterParameters built here, which looks up NumberColors in the same scope
 * and pairs it with DetailLevel.SIMPLE, so the factory's definition receives a holder of colors
 * then detail level.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.SymbolCellFactory;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.watchlist.InvestingWatchlistPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingWatchlistPresenterDefinition extends Lambda<InvestingWatchlistPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, InvestingWatchlistPresenter> {
   /**
    * Per-call state lives in the parameters object, so the definition itself can be one shared
    * instance.
    */
   public static final InvestingWatchlistPresenterDefinition INSTANCE = new InvestingWatchlistPresenterDefinition();

   InvestingWatchlistPresenterDefinition() {
      super(2);
   }

   @Override
   public final InvestingWatchlistPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Router lookup passes no qualifier and no parameters.
      InvestingRouter router = (InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null);
      // Only SymbolCellFactory gets extra parameters: NumberColors plus DetailLevel.SIMPLE through
      // a new InvestingWatchlistPresenterParameters bound to this scope.
      SymbolCellFactory cellFactory = (SymbolCellFactory)scope.get(Reflection.getOrCreateKotlinClass(SymbolCellFactory.class), null, new InvestingWatchlistPresenterParameters(scope));
      // Header likewise is resolved plainly, after the cell factory.
      InvestingHeader header = (InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null);
      // Constructor order is router, cell factory, header.
      return new InvestingWatchlistPresenter(router, cellFactory, header);
   }
}
