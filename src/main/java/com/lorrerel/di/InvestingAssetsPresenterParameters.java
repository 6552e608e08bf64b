/*
 * Supplies a ParametersHolder containing DetailLevel.SIMPLE to the lookup it is passed to, as
 * InvestingAssetsPresenterDefinition does when resolving AssetValueFormatter.
 */
package com.lorrerel.di;

import com.lorrerel.profinanceapi.b.format.DetailLevel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InvestingAssetsPresenterParameters extends Lambda<org.koin.core.parameter.ParametersHolder> implements Function0<org.koin.core.parameter.ParametersHolder> {
   /**
    * Holds no scope or other state, so one instance serves every lookup.
    */
   public static final InvestingAssetsPresenterParameters INSTANCE = new InvestingAssetsPresenterParameters();

   InvestingAssetsPresenterParameters() {
      super(0);
   }

   // Injection parameters handed to the definition being resolved
   @Override
   public final org.koin.core.parameter.ParametersHolder invoke() {
      // Each call builds a new holder of one element, DetailLevel.SIMPLE at index 0.
      return org.koin.core.parameter.ParametersHolderKt.parametersOf(new Object[]{DetailLevel.SIMPLE});
   }
}
