package com.lorrerel.investing.ui.mamsummary2;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.a.c.d_2;
import org.koin.b.c_2;

import com.lorrerel.investing.ui.mamSummary.MamSummaryViewModel;

final class MamScopeDefinition extends Lambda implements Function1 {
   public static final MamScopeDefinition definition = new MamScopeDefinition();

   // Registers a factory for the view model inside the scope
   public final void define(c_2 $this$scopeMainActivity) {
      // A null scope argument throws here, before anything is registered.
      Intrinsics.checkNotNullParameter($this$scopeMainActivity, "$this$scopeMainActivity");
      // One shared instance serves every registration, since the factory lambda keeps no fields.
      Function2 factory = (Function2)MamViewModelFactory.factory;
      org.koin.a.g.a_2 registry = $this$scopeMainActivity.b();
      org.koin.a.i.a_2 qualifier = $this$scopeMainActivity.a();
      d_2 kind = d_2.Factory;
      List emptyList = CollectionsKt.emptyList();
      // Uses the scope's own qualifier, which is reused below to build the mapping key.
      org.koin.a.c.a_2 beanDefinition = new org.koin.a.c.a_2<>(qualifier, Reflection.getOrCreateKotlinClass(MamSummaryViewModel.class), null, factory, kind, emptyList);
      String mapping = org.koin.a.c.b_2.a(beanDefinition.b(), null, qualifier);
      org.koin.a.e.a_2 factory1 = new org.koin.a.e.a_2<>(beanDefinition);
      org.koin.a.g.a_2.a(registry, mapping, (org.koin.a.e.c_2)factory1, false, 4, null);
      new Pair<>(registry, factory1);
   }

   @Override
   public Object invoke(Object p1) {
      this.define((c_2)p1);
      return Unit.INSTANCE;
   }

   MamScopeDefinition() {
      super(1);
   }
}
