package com.lorrerel.investing.ui.mamsummary2;

import kotlin.jvm.functions.Function1;

public final class MamSummaryModuleKt {
   // Koin module declaring the "MAMSummary" scope
   private static final org.koin.a.g.a_2 mamSummaryModule;

   static {
      // Built once at class load, so every call to the getter returns this same module instance.
      mamSummaryModule = org.koin.b.b_2.a(false, (Function1)MamModuleDefinition.initializer, 1, (Object)null);
   }

   public static final org.koin.a.g.a_2 getMamSummaryModule() {
      return mamSummaryModule;
   }
}
