/*
 * A single shared function object that turns a root view into FragmentHelpBinding through its
 * static bind. It is passed to autoClearedBinding in HelpDialogFragment.
 */
package com.lorrerel.view.main.help;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentHelpBinding;

final class HelpBinder
  extends FunctionReferenceImpl
  implements Function1
{
  public static final HelpBinder INSTANCE = new HelpBinder();
  
  HelpBinder()
  {
    // Declares arity 1 and the bind method's owner, name and signature for this reference.
    super(1, FragmentHelpBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/databinding/FragmentHelpBinding;", 0);
  }
  
  public final FragmentHelpBinding bind(View paramView)
  {
    Intrinsics.checkNotNullParameter(paramView, "p0");
    return FragmentHelpBinding.bind(paramView);
  }
  
  @Override
  public Object invoke(Object paramObject)
  {
    // Casts the argument to View before binding; any other type throws ClassCastException.
    return bind((View)paramObject);
  }
}
