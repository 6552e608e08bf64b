/*
 * Colors an info row from a double reported while initMargin formats its margin amount, using the
 * owning formatter's palette.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.InfoRow;

final class DoubleCellUpdater extends Lambda implements Function1 {
	final InfoRow row;
	final MarketOperationFormatter owner;

	DoubleCellUpdater(
			InfoRow infoRow,
			MarketOperationFormatter owner) {
		super(1);
		this.row = infoRow;
		this.owner = owner;
	}

	public final void update(double it) {
		this.row.setValueColor(this.owner.getColors().colorFor(it));
	}

	@Override
	public Object invoke(Object o) {
		// Accepts any Number, so an Integer 3 is colored as 3.0.
		update(((Number) o).doubleValue());
		return Unit.INSTANCE;
	}
}
