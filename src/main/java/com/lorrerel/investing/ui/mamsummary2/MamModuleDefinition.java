/*
 * Supplies the Koin module body: given a Module, it declares a scope qualified by "MAMSummary" and
 * lets MamScopeDefinition.definition fill it.
 */
package com.lorrerel.investing.ui.mamsummary2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MamModuleDefinition extends Lambda implements Function1 {
   public static final MamModuleDefinition initializer = new MamModuleDefinition();

   public final void defineModule(org.koin.core.module.Module module) {
      Intrinsics.checkNotNullParameter(module, "$this$module");
      // The qualifier name must match the one MamSummaryScopeHolder passes, so the scope it opens
      // gets these definitions.
      module.scope((org.koin.core.qualifier.Qualifier)org.koin.core.qualifier.QualifierKt.named("MAMSummary"), (Function1)MamScopeDefinition.definition);
   }

   @Override
   public Object invoke(Object p1) {
      this.defineModule((org.koin.core.module.Module)p1);
      return Unit.INSTANCE;
   }

   MamModuleDefinition() {
      super(1);
   }
}
