/*
 * Wraps the static FragmentTimeAndSalesBinding.bind(View) as a one-argument Kotlin function
 * object. The single INSTANCE is passed to autoClearedBinding in TimeAndSalesFragment, and invoke
 * casts its argument to View before binding.
 */
package com.lorrerel.view.main.history;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.FragmentTimeAndSalesBinding;

final class BindingFunction extends FunctionReferenceImpl implements Function1 {
	public static final BindingFunction INSTANCE = new BindingFunction();

	BindingFunction() {
		super(1, FragmentTimeAndSalesBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/FragmentTimeAndSalesBinding;", 0);
	}

	public final FragmentTimeAndSalesBinding bind(View view) {
		Intrinsics.checkNotNullParameter(view, "p0");
		return FragmentTimeAndSalesBinding.bind(view);
	}

	@Override
	public Object invoke(Object obj) {
		return bind((View) obj);
	}
}
