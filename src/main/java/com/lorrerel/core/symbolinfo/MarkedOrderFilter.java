/*
 * Predicate that keeps only orders whose isSell is true. availableQty chains it after the symbol
 * filter when it sums order quantities.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Order;

final class MarkedOrderFilter extends Lambda implements Function1 {
	/**
	 * The class holds no state, so this one shared instance serves every call.
	 */
	public static final MarkedOrderFilter INSTANCE = new MarkedOrderFilter();

	MarkedOrderFilter() {
		super(1);
	}

	public final Boolean isMarked(Order it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return Boolean.valueOf(it.isSell());
	}

	@Override
	public Object invoke(Object o) {
		return isMarked((Order) o);
	}
}
