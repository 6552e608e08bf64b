/*
 * Koin definition that builds a SymbolInfoSectionBuilder from the SymbolInfoRows resolved in the
 * same scope. Unlike its neighbours it needs no Android Context, and it ignores the parameters
 * Koin passes through invoke.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.SymbolInfoRows;
import com.lorrerel.core.symbolinfo.SymbolInfoSectionBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

final class SymbolInfoSectionBuilderDefinition extends Lambda<SymbolInfoSectionBuilder> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, SymbolInfoSectionBuilder> {
    public static final SymbolInfoSectionBuilderDefinition INSTANCE = new SymbolInfoSectionBuilderDefinition();

    SymbolInfoSectionBuilderDefinition() {
        super(2);
    }

    public final SymbolInfoSectionBuilder create(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        // A null qualifier selects the unqualified SymbolInfoRows definition, and null parameters
        // give that definition none; Koin throws if no such definition is registered.
        return new SymbolInfoSectionBuilder((SymbolInfoRows) $receiver.get(Reflection.getOrCreateKotlinClass(SymbolInfoRows.class), null, null));
    }

    @Override
    public SymbolInfoSectionBuilder invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        return create($receiver, it);
    }
}
