package com.lorrerel.investing.ui.mamsummary2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MamModuleDefinition extends Lambda implements Function1 {
   public static final MamModuleDefinition initializer = new MamModuleDefinition();

   public final void defineModule(org.koin.a.g.a_2 module) {
      Intrinsics.checkNotNullParameter(module, "$this$module");
      // Uses the same "MAMSummary" name as MamSummaryScopeHolder, so change both together.
      module.a((org.koin.a.i.a_2)org.koin.a.i.b_2.a("MAMSummary"), (Function1)MamScopeDefinition.definition);
   }

   @Override
   public Object invoke(Object p1) {
      this.defineModule((org.koin.a.g.a_2)p1);
      return Unit.INSTANCE;
   }

   MamModuleDefinition() {
      super(1);
   }
}
