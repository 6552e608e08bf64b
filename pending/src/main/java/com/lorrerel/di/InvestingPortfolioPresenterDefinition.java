/*
 * Builds a PortfolioPresenter for Koin from one dependency, the InvestingHeader resolved out of
 * the invoking scope; no router is needed here, unlike the sibling presenters.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.portfolio.PortfolioPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingPortfolioPresenterDefinition extends Lambda<PortfolioPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, PortfolioPresenter> {
   public static final InvestingPortfolioPresenterDefinition INSTANCE = new InvestingPortfolioPresenterDefinition();

   InvestingPortfolioPresenterDefinition() {
      // Arity 2 covers the scope and the parameters holder that invoke takes.
      super(2);
   }

   @Override
   public final PortfolioPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // The header lookup uses the default qualifier and no parameters; the parameters argument is
      // ignored.
      return new PortfolioPresenter((InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null));
   }
}
