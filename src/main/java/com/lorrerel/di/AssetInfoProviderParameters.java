package com.lorrerel.di;

import com.lorrerel.profinanceapi.b.format.DetailLevel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

// Supplies the parameters for the AssetValueFormatter lookup.
final class AssetInfoProviderParameters extends Lambda implements Function0 {
    public static final AssetInfoProviderParameters INSTANCE = new AssetInfoProviderParameters();

    AssetInfoProviderParameters() {
        super(0);
    }

    /**
     * DetailLevel.NONE fills index 0, which AssetValueFormatterDefinition casts to DetailLevel. Changing its type
     * breaks that cast.
     */
    public final ParametersHolder createParameters() {
        return ParametersHolderKt.parametersOf(DetailLevel.NONE);
    }

    @Override
    public Object invoke() {
        return createParameters();
    }
}
