package com.lorrerel.di;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.discover.DiscoverPresenter;
import com.lorrerel.investing.ui.discover.algorithm.DiscoverAlgorithmPresenter;
import com.lorrerel.investing.ui.header.InvestingHeader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds a DiscoverAlgorithmPresenter. It captures nothing, so INSTANCE is shared.
 */
final class DetailsViewModelDefinition38 extends Lambda<DiscoverAlgorithmPresenter> implements Function2<Scope, org.koin.a.h.a_2, DiscoverAlgorithmPresenter> {
   public static final DetailsViewModelDefinition38 INSTANCE = new DetailsViewModelDefinition38();

   DetailsViewModelDefinition38() {
      super(2);
   }

   @Override
   public final DiscoverAlgorithmPresenter invoke(Scope scope, org.koin.a.h.a_2 parameters) {
      // Besides router and header, this needs a DiscoverPresenter from the same scope, looked up
      // last.
      return new DiscoverAlgorithmPresenter((InvestingRouter)scope.b(Reflection.b(InvestingRouter.class), null, null), (InvestingHeader)scope.b(Reflection.b(InvestingHeader.class), null, null), (DiscoverPresenter)scope.b(Reflection.b(DiscoverPresenter.class), null, null));
   }
}
