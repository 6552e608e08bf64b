/*
 * Builds an InvestingPositionsPresenter for Koin from the Android Context, a PositionFormatter, a
 * MarketOperationFormatter and an InvestingRouter. Only the PositionFormatter lookup carries
 * parameters: Koin invokes the InvestingPositionsPresenterParameters passed to it, which resolves
 * a StandardColorPalette from the same scope and pairs it with true. For example, resolving
 * PositionFormatter calls that lambda, which yields a holder of palette then true before the
 * PositionFormatter definition runs.
 */
package com.lorrerel.di;

import android.content.Context;

import com.lorrerel.core.symbolinfo.MarketOperationFormatter;
import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.positions.InvestingPositionsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingPositionsPresenterDefinition extends Lambda<InvestingPositionsPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, InvestingPositionsPresenter> {
   /**
    * The definition itself holds nothing, so one shared instance is enough; per-call state lives
    * in the parameters object built inside invoke.
    */
   public static final InvestingPositionsPresenterDefinition INSTANCE = new InvestingPositionsPresenterDefinition();

   InvestingPositionsPresenterDefinition() {
      super(2);
   }

   @Override
   public final InvestingPositionsPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Context is taken first, through androidContext on this scope.
      Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
      // PositionFormatter is the only dependency given extra parameters. A new
      // InvestingPositionsPresenterParameters is made per call because it captures this scope.
      PositionFormatter positionFormatter = (PositionFormatter)scope.get(Reflection.getOrCreateKotlinClass(PositionFormatter.class), null, new InvestingPositionsPresenterParameters(scope));
      // The remaining two lookups pass no qualifier and no parameters; argument order is context,
      // position formatter, operation formatter, router.
      return new InvestingPositionsPresenter(context, positionFormatter, (MarketOperationFormatter)scope.get(Reflection.getOrCreateKotlinClass(MarketOperationFormatter.class), null, null), (InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null));
   }
}
