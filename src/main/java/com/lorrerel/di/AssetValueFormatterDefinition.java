/*
 * Creates an AssetValueFormatter from the scope's Android context and a DetailLevel taken from the
 * resolution parameters, so each lookup may ask for a different detail level.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.AssetValueFormatter;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * The caller must pass a DetailLevel at index 0. AssetInfoProviderDefinition passes it through AssetInfoProviderParameters.
 */
final class AssetValueFormatterDefinition extends Lambda<AssetValueFormatter> implements Function2<Scope, ParametersHolder, AssetValueFormatter> {
    public static final AssetValueFormatterDefinition INSTANCE = new AssetValueFormatterDefinition();

    AssetValueFormatterDefinition() {
        super(2);
    }

    @Override
    public final AssetValueFormatter invoke(Scope factory, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "<name for destructuring parameter 0>");
        // Only index 0 is read, so any extra parameters are ignored. With DetailLevel.NONE from
        // AssetInfoProviderParameters, the formatter is built at that level.
        DetailLevel detailLevel = (DetailLevel) params.elementAt(0, Reflection.getOrCreateKotlinClass(DetailLevel.class));
        // The context goes first and the detail level second in the constructor call.
        return new AssetValueFormatter(ModuleExtKt.androidContext(factory), detailLevel);
    }
}
