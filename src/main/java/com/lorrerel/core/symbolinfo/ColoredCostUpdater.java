/*
 * Holds the callback that totalCost gives to formatBigDecimal. A total reported during formatting
 * is written into holders that totalCost reads afterwards to choose its label and value color.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.math.BigDecimal;

final class ColoredCostUpdater extends Lambda implements Function1 {
	final Ref.ObjectRef<BigDecimal> amountRef;
	final Ref.IntRef colorRef;
	final MarketOperationFormatter owner;

	ColoredCostUpdater(
			Ref.ObjectRef<BigDecimal> amountRef,
			Ref.IntRef colorRef,
			MarketOperationFormatter owner) {
		super(1);
		this.amountRef = amountRef;
		this.colorRef = colorRef;
		this.owner = owner;
	}

	public final void update(BigDecimal it) {
		Intrinsics.checkNotNullParameter(it, "it");
		this.amountRef.element = it;
		this.colorRef.element = this.owner.getColors().colorFor(it);
	}

	@Override
	public Object invoke(Object o) {
		// Casts the argument to BigDecimal, so any other type throws ClassCastException. It
		// returns Unit, as a Kotlin Function1 caller expects.
		update((BigDecimal) o);
		return Unit.INSTANCE;
	}
}
