/*
 * Creates MamSummaryViewModel instances for the factory definition registered by
 * MamScopeDefinition; Koin passes the resolving scope and parameters, which are checked for null
 * but otherwise unused.
 */
package com.lorrerel.investing.ui.mamsummary2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.investing.ui.mamSummary.MamSummaryViewModel;

final class MamViewModelFactory extends Lambda<MamSummaryViewModel>
      implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, MamSummaryViewModel> {
   public static final MamViewModelFactory factory = new MamViewModelFactory();

   @Override
   public final MamSummaryViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      // androidContext resolves the Context registered with Koin; without one, creation fails.
      return new MamSummaryViewModel(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
   }

   MamViewModelFactory() {
      super(2);
   }
}
