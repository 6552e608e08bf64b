/*
 * A Koin definition that wires a WatchlistInfoProvider to a SymbolCellFactory. Control passes from
 * create through the scope lookup into WatchlistInfoProviderParameters, which supplies
 * MinimalColorScheme and DetailLevel.NONE. It then reaches SymbolCellFactoryDefinition, which
 * reads those values by position.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.SymbolCellFactory;
import com.lorrerel.core.symbolinfo.WatchlistInfoProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds WatchlistInfoProvider; the second argument is never read.
 */
final class WatchlistInfoProviderDefinition extends Lambda<WatchlistInfoProvider> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, WatchlistInfoProvider> {
    public static final WatchlistInfoProviderDefinition INSTANCE = new WatchlistInfoProviderDefinition();

    WatchlistInfoProviderDefinition() {
        super(2);
    }

    /**
     * A new parameters object is built on each call because it captures this scope. Its colour
     * scheme lookup happens when that supplier is invoked, not here.
     */
    public final WatchlistInfoProvider create(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        // SymbolCellFactory is resolved unqualified, with its parameters produced by
        // WatchlistInfoProviderParameters from this same scope.
        return new WatchlistInfoProvider((SymbolCellFactory) $receiver.get(Reflection.getOrCreateKotlinClass(SymbolCellFactory.class), null, new WatchlistInfoProviderParameters($receiver)));
    }

    @Override
    public WatchlistInfoProvider invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        return create($receiver, it);
    }
}
