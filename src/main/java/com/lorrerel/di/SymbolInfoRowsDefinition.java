/*
 * A Koin definition producing SymbolInfoRows through a no-argument constructor.
 * SymbolInfoSectionBuilderDefinition resolves it from the scope without a qualifier or parameters.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.SymbolInfoRows;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

final class SymbolInfoRowsDefinition extends Lambda<SymbolInfoRows> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, SymbolInfoRows> {
    public static final SymbolInfoRowsDefinition INSTANCE = new SymbolInfoRowsDefinition();

    SymbolInfoRowsDefinition() {
        super(2);
    }

    /**
     * Ignores both the scope and the second argument; SymbolInfoRows is built with no dependencies
     * at all.
     */
    public final SymbolInfoRows create(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        return new SymbolInfoRows();
    }

    @Override
    public SymbolInfoRows invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        // invoke only forwards to create, so Koin's Function2 call and a direct call to create
        // each return a newly constructed SymbolInfoRows.
        return create($receiver, it);
    }
}
