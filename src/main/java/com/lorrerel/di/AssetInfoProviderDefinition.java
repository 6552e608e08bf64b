/*
 * Builds an AssetInfoProvider whose only input is an AssetValueFormatter looked up in the same
 * scope. It passes AssetInfoProviderParameters so the formatter is built from a fixed parameter
 * set.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AssetInfoProvider;
import com.lorrerel.core.symbolinfo.AssetValueFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Gets its AssetValueFormatter with the parameters built from DetailLevel.NONE in AssetInfoProviderParameters,
 * never with caller-chosen ones.
 */
final class AssetInfoProviderDefinition extends Lambda<AssetInfoProvider> implements Function2<Scope, ParametersHolder, AssetInfoProvider> {
    public static final AssetInfoProviderDefinition INSTANCE = new AssetInfoProviderDefinition();

    AssetInfoProviderDefinition() {
        super(2);
    }

    @Override
    public final AssetInfoProvider invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        // The ParametersHolder passed in is never read, and only the lookup's own parameters reach
        // the formatter.
        Intrinsics.checkNotNullParameter(it, "it");
        // The null qualifier matches only an unqualified AssetValueFormatter definition.
        return new AssetInfoProvider((AssetValueFormatter) single.get(Reflection.getOrCreateKotlinClass(AssetValueFormatter.class), null, AssetInfoProviderParameters.INSTANCE));
    }
}
