/*
 * Keeps the resolving scope so that, when Koin invokes it, it can build a holder of the scope's
 * OrderColors instance followed by false.
 */
package com.lorrerel.di;

import com.lorrerel.core.colors.OrderColors;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

// Supplies the parameters for the OrderRowFactory lookup.
final class OrderPanelInfoOrderRowParameters extends Lambda implements Function0 {
    final Scope $receiver;

    OrderPanelInfoOrderRowParameters(Scope scope) {
        super(0);
        this.$receiver = scope;
    }

    public final org.koin.core.parameter.ParametersHolder createParameters() {
        // Order matters here: OrderRowFactoryDefinition reads index 0 as a ColorPalette and index
        // 1 as a Boolean, so swapping the values makes its casts fail.
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this.$receiver.get(Reflection.getOrCreateKotlinClass(OrderColors.class), null, null), Boolean.valueOf(false));
    }

    @Override
    public Object invoke() {
        return createParameters();
    }
}
