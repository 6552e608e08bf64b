/*
 * Builds a TradingIdeasPresenter for Koin from an InvestingRouter, the Android Context and an
 * InvestingHeader taken from the invoking scope. Unlike InvestingTradingIdeaPresenterDefinition,
 * it resolves no formatter, and it ignores the parameters holder.
 */
package com.lorrerel.di;

import android.content.Context;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.ideas.view.TradingIdeasPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingTradingIdeasPresenterDefinition extends Lambda<TradingIdeasPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, TradingIdeasPresenter> {
   /**
    * The class has no fields, so one instance is shared.
    */
   public static final InvestingTradingIdeasPresenterDefinition INSTANCE = new InvestingTradingIdeasPresenterDefinition();

   InvestingTradingIdeasPresenterDefinition() {
      super(2);
   }

   @Override
   public final TradingIdeasPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Router lookup uses the default qualifier and passes no parameters.
      InvestingRouter router = (InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null);
      // Context comes from org.koin.android.ext.koin.ModuleExtKt.a rather than a class-literal lookup. It is
      // fetched between router and header to follow the constructor's argument order.
      Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
      // Header is resolved the same way, default qualifier and no parameters.
      InvestingHeader header = (InvestingHeader)scope.get(Reflection.getOrCreateKotlinClass(InvestingHeader.class), null, null);
      // Constructor takes router, context, header in that order; reordering the locals does not
      // change what is passed.
      return new TradingIdeasPresenter(router, context, header);
   }
}
