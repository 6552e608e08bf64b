/*
 * A single shared function object that turns a root view into FragmentEventDetailTabletBinding by
 * calling its static bind. It is handed to autoClearedBinding in EventDetailFragment.
 */
package com.lorrerel.view.main.eventdetail;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentEventDetailTabletBinding;

final class EventDetailTabletBinder
  extends FunctionReferenceImpl
  implements Function1
{
  public static final EventDetailTabletBinder INSTANCE = new EventDetailTabletBinder();
  
  EventDetailTabletBinder()
  {
    // Records arity 1, the owner class, the name "bind" and its signature, so the object describes
    // itself as a reference to that bind method.
    super(1, FragmentEventDetailTabletBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/databinding/FragmentEventDetailTabletBinding;", 0);
  }
  
  public final FragmentEventDetailTabletBinding bind(View paramView)
  {
    Intrinsics.checkNotNullParameter(paramView, "p0");
    return FragmentEventDetailTabletBinding.bind(paramView);
  }
  
  @Override
  public Object invoke(Object paramObject)
  {
    // Casts the argument to View, so anything else throws ClassCastException.
    return bind((View)paramObject);
  }
}
