/*
 * Assembles a MarginInfoProvider from a RiskCalculator and a CommissionBuilder, both resolved from
 * the receiving scope without a qualifier or parameters.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.CommissionBuilder;
import com.lorrerel.core.symbolinfo.MarginInfoProvider;
import com.lorrerel.core.symbolinfo.RiskCalculator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * It reads no Android context itself, and both inputs come from other definitions in the scope.
 */
final class MarginInfoProviderDefinition extends Lambda<MarginInfoProvider> implements Function2<Scope, ParametersHolder, MarginInfoProvider> {
    public static final MarginInfoProviderDefinition INSTANCE = new MarginInfoProviderDefinition();

    MarginInfoProviderDefinition() {
        super(2);
    }

    @Override
    public final MarginInfoProvider invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // RiskCalculator is looked up first and goes first in the constructor, and a failed lookup
        // stops the CommissionBuilder lookup.
        return new MarginInfoProvider((RiskCalculator) single.get(Reflection.getOrCreateKotlinClass(RiskCalculator.class), null, null), (CommissionBuilder) single.get(Reflection.getOrCreateKotlinClass(CommissionBuilder.class), null, null));
    }
}
