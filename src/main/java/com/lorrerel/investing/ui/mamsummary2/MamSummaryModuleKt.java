/*
 * Builds the Koin module once, on class load, by running MamModuleDefinition.initializer, and
 * hands out that same instance from getMamSummaryModule.
 */
package com.lorrerel.investing.ui.mamsummary2;

import kotlin.jvm.functions.Function1;

public final class MamSummaryModuleKt {
   // Koin module declaring the "MAMSummary" scope
   private static final org.koin.core.module.Module mamSummaryModule;

   static {
      mamSummaryModule = org.koin.dsl.ModuleDSLKt.module(false, (Function1)MamModuleDefinition.initializer);
   }

   public static final org.koin.core.module.Module getMamSummaryModule() {
      return mamSummaryModule;
   }
}
