/*
 * Keeps the resolving scope and, when invoked, returns a holder of the scope's MinimalColorScheme
 * instance followed by DetailLevel.NONE.
 */
package com.lorrerel.di;

import com.lorrerel.core.colors.MinimalColorScheme;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

// Supplies the parameters for the SymbolCellFactory lookup.
final class WatchlistInfoProviderParameters extends Lambda implements Function0 {
    final Scope $receiver;

    WatchlistInfoProviderParameters(Scope scope) {
        super(0);
        this.$receiver = scope;
    }

    public final org.koin.core.parameter.ParametersHolder createParameters() {
        // The scheme is resolved only when Koin invokes this supplier, not when it is constructed,
        // so it comes from the scope as it stands at lookup time.
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this.$receiver.get(Reflection.getOrCreateKotlinClass(MinimalColorScheme.class), null, null), DetailLevel.NONE);
    }

    @Override
    public Object invoke() {
        return createParameters();
    }
}
