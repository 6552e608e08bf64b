/*
 * Builds a QuotesPresenter for Koin by resolving an InvestingRouter and an InvestingHeader from
 * the invoking scope and passing them to the constructor in that order; the parameters holder is
 * not used.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.symbol.quotes.QuotesPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class QuotesPresenterDefinition extends Lambda<QuotesPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, QuotesPresenter> {
   public static final QuotesPresenterDefinition INSTANCE = new QuotesPresenterDefinition();

   QuotesPresenterDefinition() {
      super(2);
   }

   @Override
   public final QuotesPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Each dependency is resolved into a local first, router then header, both with the default
      // qualifier and no parameters.
      InvestingRouter router = (InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null);
      InvestingHeader header = (InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null);
      // Argument order must match the constructor: router, then header.
      return new QuotesPresenter(router, header);
   }
}
