/*
 * Builds an InvestingAssetsPresenter for Koin. It resolves an InvestingRouter plainly, then
 * resolves an AssetValueFormatter while handing Koin InvestingAssetsPresenterParameters.INSTANCE,
 * which Koin invokes during that lookup to produce the formatter's parameters. The incoming
 * parameters holder is not read.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AssetValueFormatter;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.assets.InvestingAssetsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingAssetsPresenterDefinition extends Lambda<InvestingAssetsPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, InvestingAssetsPresenter> {
   public static final InvestingAssetsPresenterDefinition INSTANCE = new InvestingAssetsPresenterDefinition();

   InvestingAssetsPresenterDefinition() {
      super(2);
   }

   @Override
   public final InvestingAssetsPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Router lookup takes no qualifier and no parameters.
      InvestingRouter router = (InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null);
      // The formatter receives DetailLevel.SIMPLE through the shared
      // InvestingAssetsPresenterParameters.INSTANCE. No scope is needed for it, so nothing is allocated per
      // call.
      AssetValueFormatter assetValueFormatter = (AssetValueFormatter)scope.get(Reflection.getOrCreateKotlinClass(AssetValueFormatter.class), null, InvestingAssetsPresenterParameters.INSTANCE);
      // Constructor order is router, then formatter; the formatter is already configured by its
      // parameters when it arrives here.
      return new InvestingAssetsPresenter(router, assetValueFormatter);
   }
}
