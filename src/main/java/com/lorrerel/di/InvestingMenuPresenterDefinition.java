/*
 * Builds a MenuPresenter for Koin from the Android Context registered with Koin and an
 * InvestingRouter from the invoking scope; the parameters holder is not used.
 */
package com.lorrerel.di;

import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.menu.MenuPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingMenuPresenterDefinition extends Lambda<MenuPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, MenuPresenter> {
   /**
    * No fields, so one instance is shared.
    */
   public static final InvestingMenuPresenterDefinition INSTANCE = new InvestingMenuPresenterDefinition();

   InvestingMenuPresenterDefinition() {
      super(2);
   }

   @Override
   public final MenuPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Context comes first, through androidContext on this scope, then the router by class
      // lookup, matching the constructor's argument order.
      return new MenuPresenter(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null));
   }
}
