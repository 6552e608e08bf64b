/*
 * Predicate that keeps orders whose symbol id equals the captured symbol's id. availableQty
 * applies it first in its order filter chain.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

final class OrderSymbolMatcher extends Lambda implements Function1 {
	final SymbolInfo symbolInfo;

	OrderSymbolMatcher(SymbolInfo symbol) {
		super(1);
		this.symbolInfo = symbol;
	}

	public final Boolean matchesSymbol(Order it) {
		Intrinsics.checkNotNullParameter(it, "it");
		// areEqual compares without throwing on null, so an order and a symbol that both lack an
		// id count as a match.
		return Intrinsics.areEqual(it.getSymbolId(), this.symbolInfo.getSymbolId());
	}

	@Override
	public Object invoke(Object o) {
		return matchesSymbol((Order) o);
	}
}
