/*
 * Builds a DiscoverPresenter for Koin by resolving an InvestingRouter and an InvestingHeader from
 * the scope passed to invoke. The ParametersHolder argument is never read.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.discover.DiscoverPresenter;
import com.lorrerel.investing.ui.header.InvestingHeader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class DiscoverPresenterDefinition extends Lambda<DiscoverPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, DiscoverPresenter> {
   public static final DiscoverPresenterDefinition INSTANCE = new DiscoverPresenterDefinition();

   /**
    * Arity 2 matches invoke's two arguments, the scope and the parameters holder.
    */
   DiscoverPresenterDefinition() {
      super(2);
   }

   @Override
   public final DiscoverPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Router is resolved before header, in constructor order, each with the default qualifier
      // and no parameters; if either type cannot be resolved, the lookup throws and no presenter
      // is made.
      return new DiscoverPresenter((InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null), (InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null));
   }
}
