package com.lorrerel.di;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.symbol.quotes.QuotesPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds a QuotesPresenter. It holds no state, so the shared INSTANCE is reused.
 */
final class QuotesViewModelDefinition27 extends Lambda<QuotesPresenter> implements Function2<Scope, org.koin.a.h.a_2, QuotesPresenter> {
   public static final QuotesViewModelDefinition27 INSTANCE = new QuotesViewModelDefinition27();

   QuotesViewModelDefinition27() {
      super(2);
   }

   @Override
   public final QuotesPresenter invoke(Scope scope, org.koin.a.h.a_2 parameters) {
      // The locals keep the router-then-header lookup order explicit. The incoming parameters
      // argument is never read.
      InvestingRouter router = (InvestingRouter)scope.b(Reflection.b(InvestingRouter.class), null, null);
      InvestingHeader header = (InvestingHeader)scope.b(Reflection.b(InvestingHeader.class), null, null);
      return new QuotesPresenter(router, header);
   }
}
