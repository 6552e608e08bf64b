/*
 * Builds a BrowserPresenter for Koin from an InvestingRouter and an InvestingHeader, both resolved
 * from the invoking scope; the parameters holder goes unused.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.browser.BrowserPresenter;
import com.lorrerel.investing.ui.header.InvestingHeader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingBrowserPresenterDefinition extends Lambda<BrowserPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, BrowserPresenter> {
   /**
    * Stateless, hence a single shared instance.
    */
   public static final InvestingBrowserPresenterDefinition INSTANCE = new InvestingBrowserPresenterDefinition();

   InvestingBrowserPresenterDefinition() {
      super(2);
   }

   @Override
   public final BrowserPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Router then header, in constructor order; each lookup uses the default qualifier and no
      // parameters, and a missing definition makes the lookup throw.
      return new BrowserPresenter((InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null), (InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null));
   }
}
