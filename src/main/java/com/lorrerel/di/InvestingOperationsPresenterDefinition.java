/*
 * Builds an InvestingOperationsPresenter for Koin from the scope it is resolved in, taking the
 * router and the statement mapper from that same scope. investingModule registers it inside
 * InvestingActivity's scope, so both dependencies must be reachable from there.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AccountStatementMapper;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.operations.InvestingOperationsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

final class InvestingOperationsPresenterDefinition extends Lambda<InvestingOperationsPresenter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, InvestingOperationsPresenter> {
   /**
    * A single stateless instance serves every registration, since invoke keeps nothing between
    * calls.
    */
   public static final InvestingOperationsPresenterDefinition INSTANCE = new InvestingOperationsPresenterDefinition();

   InvestingOperationsPresenterDefinition() {
      // The 2 is the arity the Lambda reports, matching invoke's scope and parameters arguments.
      super(2);
   }

   @Override
   public final InvestingOperationsPresenter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
      // Only AccountStatementMapper gets extra parameters, from a new InvestingOperationsPresenterParameters bound
      // to this scope. The incoming parameters argument is ignored.
      return new InvestingOperationsPresenter((InvestingRouter)scope.get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null), (AccountStatementMapper)scope.get(Reflection.getOrCreateKotlinClass(AccountStatementMapper.class), null, new InvestingOperationsPresenterParameters(scope)));
   }
}
