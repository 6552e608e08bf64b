/*
 * Builds a MarketOperationFormatter from three dependencies of the same scope, resolved left to
 * right: the Koin-held Android Context, then AccountSummaryBuilder, then ColorPalette.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AccountSummaryBuilder;
import com.lorrerel.core.symbolinfo.MarketOperationFormatter;
import com.lorrerel.core.palette.ColorPalette;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Resolves AccountSummaryBuilder, defined in AccountSummaryBuilderDefinition, plus whatever instance is registered
 * under ColorPalette.
 */
final class MarketOperationFormatterDefinition extends Lambda<MarketOperationFormatter> implements Function2<Scope, ParametersHolder, MarketOperationFormatter> {
    public static final MarketOperationFormatterDefinition INSTANCE = new MarketOperationFormatterDefinition();

    MarketOperationFormatterDefinition() {
        super(2);
    }

    @Override
    public final MarketOperationFormatter invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // With paletteModule loaded, the ColorPalette lookup returns that module's
        // FullColorPalette single, because the ColorPalette binding only forwards to it. If either
        // lookup has no definition, Koin throws and no formatter is built.
        return new MarketOperationFormatter(ModuleExtKt.androidContext(single), (AccountSummaryBuilder) single.get(Reflection.getOrCreateKotlinClass(AccountSummaryBuilder.class), null, null), (ColorPalette) single.get(Reflection.getOrCreateKotlinClass(ColorPalette.class), null, null));
    }
}
