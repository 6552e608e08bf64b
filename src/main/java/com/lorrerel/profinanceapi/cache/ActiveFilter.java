/*
 * A predicate over SymbolInfo that returns the symbol's isFutures() flag.
 * SubscriptionManager.handleResponse uses the shared INSTANCE as its filter step, so only linked
 * symbols with that flag set get rules stored.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.trading.SymbolInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ActiveFilter extends Lambda<Boolean> implements Function1<SymbolInfo, Boolean> {
    public static final ActiveFilter INSTANCE = new ActiveFilter();

    ActiveFilter() {
        super(1);
    }

    public final Boolean isActive(SymbolInfo symbolInfo) {
        return symbolInfo.isFutures();
    }

    @Override
    public Boolean invoke(SymbolInfo symbolInfo) {
        return isActive(symbolInfo);
    }
}
