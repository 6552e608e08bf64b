/*
 * Gives the view-binding delegate its binding factory as a Kotlin function reference: invoke binds
 * an inflated root view to FragmentIdeasDetailsBinding. The super call records arity one and the
 * signature of the static bind method it refers to.
 */
package com.lorrerel.view.main.confirmations;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.lorrerel.binding.FragmentIdeasDetailsBinding;

final class BindingFunction extends FunctionReferenceImpl implements Function1 {
   public static final BindingFunction INSTANCE = new BindingFunction();

   BindingFunction() {
      super(1, FragmentIdeasDetailsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentIdeasDetailsBinding;", 0);
   }

   public final FragmentIdeasDetailsBinding invoke(View view) {
      return FragmentIdeasDetailsBinding.bind(view);
   }

   @Override
   public Object invoke(Object view) {
      return this.invoke((View)view);
   }
}
