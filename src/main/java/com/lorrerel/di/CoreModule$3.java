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
 * Gets its AssetValueFormatter with the parameters built from DetailLevel.NONE in CoreModule$3$1,
 * never with caller-chosen ones.
 */
final class CoreModule$3 extends Lambda<AssetInfoProvider> implements Function2<Scope, ParametersHolder, AssetInfoProvider> {
    public static final CoreModule$3 INSTANCE = new CoreModule$3();

    CoreModule$3() {
        super(2);
    }

    @Override
    public final AssetInfoProvider invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Passing INSTANCE shares one stateless supplier across every resolution. No qualifier is
        // given.
        return new AssetInfoProvider((AssetValueFormatter) single.get(Reflection.getOrCreateKotlinClass(AssetValueFormatter.class), null, CoreModule$3$1.INSTANCE));
    }
}
