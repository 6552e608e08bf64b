/*
 * A shared function object that turns a fragment's root view into an IdeasListBinding by calling
 * IdeasListBinding.bind; IdeasFragment hands it to autoClearedBinding. The null check throws on a
 * null view before bind runs.
 */
package com.lorrerel.investing.ui.ideas.view;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.IdeasListBinding;

final class BindingFactory extends FunctionReferenceImpl implements Function1 {
   public static final BindingFactory INSTANCE = new BindingFactory();

   BindingFactory() {
      super(1, IdeasListBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/InvestingFragmentIdeasBinding;", 0);
   }

   public final IdeasListBinding bindView(View p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      return IdeasListBinding.bind(p0);
   }

   @Override
   public Object invoke(Object view) {
      return this.bindView((View)view);
   }
}
