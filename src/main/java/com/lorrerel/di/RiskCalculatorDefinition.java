/*
 * Supplies RiskCalculator instances built from the receiving scope's Android context alone.
 * Resolution parameters are not read.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.RiskCalculator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for RiskCalculator. MarginInfoProviderDefinition resolves it as the first MarginInfoProvider
 * argument.
 */
final class RiskCalculatorDefinition extends Lambda<RiskCalculator> implements Function2<Scope, ParametersHolder, RiskCalculator> {
    public static final RiskCalculatorDefinition INSTANCE = new RiskCalculatorDefinition();

    RiskCalculatorDefinition() {
        super(2);
    }

    @Override
    public final RiskCalculator invoke(Scope single, ParametersHolder it) {
        // Both checks throw on null before the context is fetched.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each call constructs a new calculator. If no Android context was registered with the
        // container, androidContext fails and MarginInfoProvider cannot be built either.
        return new RiskCalculator(ModuleExtKt.androidContext(single));
    }
}
