package com.lorrerel.di;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.discover.DiscoverPresenter;
import com.lorrerel.investing.ui.header.InvestingHeader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds a DiscoverPresenter from router and header. It captures nothing, so INSTANCE is reused.
 */
final class MarketViewModelDefinition37 extends Lambda<DiscoverPresenter> implements Function2<Scope, org.koin.a.h.a_2, DiscoverPresenter> {
   public static final MarketViewModelDefinition37 INSTANCE = new MarketViewModelDefinition37();

   MarketViewModelDefinition37() {
      super(2);
   }

   @Override
   public final DiscoverPresenter invoke(Scope scope, org.koin.a.h.a_2 parameters) {
      // The router is obtained before the header; the parameters argument is ignored.
      return new DiscoverPresenter((InvestingRouter)scope.b(Reflection.b(InvestingRouter.class), null, null), (InvestingHeader)scope.b(Reflection.b(InvestingHeader.class), null, null));
   }
}
