/*
 * Hands out the "MAMSummary" scope from the global Koin instance; since the scope id is fixed,
 * repeated calls reach the same open scope.
 */
package com.lorrerel.investing.ui.mamsummary2;

public final class MamSummaryScopeHolder {
   public static final MamSummaryScopeHolder instance = new MamSummaryScopeHolder();

   // Gets or creates the "MAMSummary" scope on each call
   public final org.koin.core.scope.Scope getScope() {
      return org.koin.java.KoinJavaComponent.getKoin().getOrCreateScope("MAMSummary", (org.koin.core.qualifier.Qualifier)org.koin.core.qualifier.QualifierKt.named("MAMSummary"), null);
   }

   private MamSummaryScopeHolder() {
   }
}
