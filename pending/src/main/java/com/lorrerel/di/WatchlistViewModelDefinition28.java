package com.lorrerel.di;

import android.content.Context;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.ideas.view.TradingIdeasPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds a TradingIdeasPresenter. It holds no state, so INSTANCE is shared across calls.
 */
final class WatchlistViewModelDefinition28 extends Lambda<TradingIdeasPresenter> implements Function2<Scope, org.koin.a.h.a_2, TradingIdeasPresenter> {
   public static final WatchlistViewModelDefinition28 INSTANCE = new WatchlistViewModelDefinition28();

   WatchlistViewModelDefinition28() {
      super(2);
   }

   @Override
   public final TradingIdeasPresenter invoke(Scope scope, org.koin.a.h.a_2 parameters) {
      InvestingRouter router = (InvestingRouter)scope.b(Reflection.b(InvestingRouter.class), null, null);
      // Context comes from org.koin.android.b.b.b_2.a rather than a class-literal lookup. It is
      // fetched between router and header to follow the constructor's argument order.
      Context context = org.koin.android.b.b.b_2.a(scope);
      InvestingHeader header = (InvestingHeader)scope.b(Reflection.b(InvestingHeader.class), null, null);
      return new TradingIdeasPresenter(router, context, header);
   }
}
