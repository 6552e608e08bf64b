package com.lorrerel.investing.ui.mamsummary2;

public final class MamSummaryScopeHolder {
   public static final MamSummaryScopeHolder instance = new MamSummaryScopeHolder();

   // Gets or creates the "MAMSummary" scope on each call
   public final org.koin.a.k.a_2 getScope() {
      // The scope id and the qualifier are both "MAMSummary", which matches the module's scope
      // definition.
      return org.koin.a.a_2.b(org.koin.d.a_2.a(), "MAMSummary", (org.koin.a.i.a_2)org.koin.a.i.b_2.a("MAMSummary"), null, 4, null);
   }

   private MamSummaryScopeHolder() {
   }
}
