/*
 * Callback that cost gives to formatBigDecimal. A reported amount replaces the shared amount
 * holder and recolors the cost row directly, so the caller needs no separate color holder.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.lorrerel.core.cells.InfoRow;

import java.math.BigDecimal;

final class ValueCellUpdater extends Lambda implements Function1 {
	final Ref.ObjectRef<BigDecimal> amountRef;
	final InfoRow row;
	final MarketOperationFormatter owner;

	ValueCellUpdater(
			Ref.ObjectRef<BigDecimal> amountRef,
			InfoRow infoRow,
			MarketOperationFormatter owner) {
		super(1);
		this.amountRef = amountRef;
		this.row = infoRow;
		this.owner = owner;
	}

	public final void update(BigDecimal it) {
		Intrinsics.checkNotNullParameter(it, "it");
		this.amountRef.element = it;
		// The color comes from the owner's palette for the reported amount and replaces whatever
		// color the row held before.
		this.row.setValueColor(this.owner.getColors().colorFor(it));

	}

	@Override
	public Object invoke(Object o) {
		update((BigDecimal) o);
		return Unit.INSTANCE;
	}
}
