/*
 * Creates a SymbolCellFactory from three inputs: the scope's Android context plus colors and a
 * detail level supplied by the caller at resolution time. Each lookup can therefore choose its own
 * pair.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.SymbolCellFactory;
import com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Callers must pass two parameters in order: SymbolCellColors at index 0 and DetailLevel at index 1.
 * Swapping them makes the casts fail.
 */
final class SymbolCellFactoryDefinition extends Lambda<SymbolCellFactory> implements Function2<Scope, ParametersHolder, SymbolCellFactory> {
    public static final SymbolCellFactoryDefinition INSTANCE = new SymbolCellFactoryDefinition();

    SymbolCellFactoryDefinition() {
        super(2);
    }

    @Override
    public final SymbolCellFactory invoke(Scope factory, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "<name for destructuring parameter 0>");
        // A null palette passes the cast and reaches the constructor as null.
        SymbolCellColors palette = (SymbolCellColors) params.elementAt(0, Reflection.getOrCreateKotlinClass(SymbolCellColors.class));
        // Index 1 must exist. For a lookup with parametersOf(colors, DetailLevel.NONE), palette is
        // colors and level is NONE.
        DetailLevel level = (DetailLevel) params.elementAt(1, Reflection.getOrCreateKotlinClass(DetailLevel.class));
        // The context goes first, ahead of the two caller values.
        return new SymbolCellFactory(ModuleExtKt.androidContext(factory), palette, level);
    }
}
