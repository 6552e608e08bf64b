/*
 * Function reference to the generated view binding's static bind method, handed to the
 * auto-cleared binding delegate in StrategyInfoFragment so it can turn the fragment's root view
 * into a binding.
 */
package com.lorrerel.view.main.optionMaster.strategy;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ActiveTradingFragmentOptionMasterStrategyInfoBinding;

final class BindingFunction extends FunctionReferenceImpl implements Function1 {
  public static final BindingFunction INSTANCE = new BindingFunction();

  BindingFunction() {
    super(1, ActiveTradingFragmentOptionMasterStrategyInfoBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/ActiveTradingFragmentOptionMasterStrategyInfoBinding;", 0);
  }

  public final ActiveTradingFragmentOptionMasterStrategyInfoBinding invoke(View view) {
    Intrinsics.checkNotNullParameter(view, "p0");
    return ActiveTradingFragmentOptionMasterStrategyInfoBinding.bind(view);
  }

  @Override
  public Object invoke(Object o) {
    // Untyped Function1 entry point; it casts to View, so a non-View argument throws
    // ClassCastException.
    return invoke((View) o);
  }
}
