/*
 * Builds a ChartCrosshairInfoProvider around one CrosshairInfoFormatter taken from the same scope.
 * The incoming parameters are ignored, so every resolution builds the provider the same way.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.ChartCrosshairInfoProvider;
import com.lorrerel.core.symbolinfo.CrosshairInfoFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Wraps the CrosshairInfoFormatter defined in CrosshairInfoFormatterDefinition, which is resolved without qualifier
 * or parameters.
 */
final class ChartCrosshairInfoProviderDefinition extends Lambda<ChartCrosshairInfoProvider> implements Function2<Scope, ParametersHolder, ChartCrosshairInfoProvider> {
    public static final ChartCrosshairInfoProviderDefinition INSTANCE = new ChartCrosshairInfoProviderDefinition();

    ChartCrosshairInfoProviderDefinition() {
        super(2);
    }

    @Override
    public final ChartCrosshairInfoProvider invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // The check only guards against null, and the holder's contents are never read.
        Intrinsics.checkNotNullParameter(it, "it");
        // If no CrosshairInfoFormatter definition is registered in this scope, the get call fails
        // and no provider is built.
        return new ChartCrosshairInfoProvider((CrosshairInfoFormatter) single.get(Reflection.getOrCreateKotlinClass(CrosshairInfoFormatter.class), null, null));
    }
}
