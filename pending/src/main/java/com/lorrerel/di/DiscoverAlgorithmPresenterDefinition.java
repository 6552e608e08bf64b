/*
 * A Koin definition lambda: Koin calls invoke with the resolving scope and any parameters. It
 * resolves an InvestingRouter, an InvestingHeader and a DiscoverPresenter from that scope and
 * passes them to the DiscoverAlgorithmPresenter constructor.
 */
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
final class DiscoverAlgorithmPresenterDefinition extends Lambda<DiscoverAlgorithmPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, DiscoverAlgorithmPresenter> {
   public static final DiscoverAlgorithmPresenterDefinition INSTANCE = new DiscoverAlgorithmPresenterDefinition();

   /**
    * Arity 2 tells the Kotlin Lambda base that this takes two arguments, matching Function2.
    */
   DiscoverAlgorithmPresenterDefinition() {
      super(2);
   }

   /**
    * Each lookup passes a null qualifier and null parameters, so the unqualified definition of
    * each type is used, and the incoming parameters are never forwarded.
    */
   @Override
   public final DiscoverAlgorithmPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Besides router and header, this needs a DiscoverPresenter from the same scope, looked up
      // last.
      return new DiscoverAlgorithmPresenter((InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null), (InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null), (DiscoverPresenter)scope.get(Reflection.getOrCreateKotlinClass(DiscoverPresenter.class), null, null));
   }
}
