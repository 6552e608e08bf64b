/*
 * Koin definition that creates a CrosshairInfoFormatter with its no-argument constructor, reading
 * nothing from the scope or the parameters.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.CrosshairInfoFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Has no dependencies. ChartCrosshairInfoProviderDefinition resolves this type to build ChartCrosshairInfoProvider.
 */
final class CrosshairInfoFormatterDefinition extends Lambda<CrosshairInfoFormatter> implements Function2<Scope, ParametersHolder, CrosshairInfoFormatter> {
    /**
     * One stateless instance serves every resolution.
     */
    public static final CrosshairInfoFormatterDefinition INSTANCE = new CrosshairInfoFormatterDefinition();

    CrosshairInfoFormatterDefinition() {
        // Arity 2 covers the scope and the parameters holder.
        super(2);
    }

    @Override
    public final CrosshairInfoFormatter invoke(Scope single, ParametersHolder it) {
        // Parameters are checked even though the constructor uses neither.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // No Context is read, so this does not depend on an Android Context being registered with
        // Koin.
        return new CrosshairInfoFormatter();
    }
}
