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

/**
 * Builds an InvestingPositionsPresenter from context, a position formatter, an operation formatter
 * and the router, in that order.
 */
final class AlertsViewModelDefinition35 extends Lambda<InvestingPositionsPresenter> implements Function2<Scope, org.koin.a.h.a_2, InvestingPositionsPresenter> {
   public static final AlertsViewModelDefinition35 INSTANCE = new AlertsViewModelDefinition35();

   AlertsViewModelDefinition35() {
      super(2);
   }

   @Override
   public final InvestingPositionsPresenter invoke(Scope scope, org.koin.a.h.a_2 parameters) {
      Context context = org.koin.android.b.b.b_2.a(scope);
      // PositionFormatter is the only dependency given extra parameters. A new
      // ParametersDefinition35 is made per call because it captures this scope.
      PositionFormatter positionFormatter = (PositionFormatter)scope.b(Reflection.b(PositionFormatter.class), null, new ParametersDefinition35(scope));
      return new InvestingPositionsPresenter(context, positionFormatter, (MarketOperationFormatter)scope.b(Reflection.b(MarketOperationFormatter.class), null, null), (InvestingRouter)scope.b(Reflection.b(InvestingRouter.class), null, null));
   }
}
