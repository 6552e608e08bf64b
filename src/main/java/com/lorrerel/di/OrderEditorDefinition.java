/*
 * Gives Koin a stateless definition that makes an OrderEditor from the Android Context held by the
 * scope. The shared INSTANCE keeps no fields, so one object can serve every call.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.order.OrderEditor;

/**
 * Builds a new OrderEditor on every call from the scope's Context alone. params is unused.
 */
final class OrderEditorDefinition extends Lambda<OrderEditor> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrderEditor> {
    public static final OrderEditorDefinition INSTANCE = new OrderEditorDefinition();

    OrderEditorDefinition() {
        super(2);
    }

    @Override
    public final OrderEditor invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // A null scope or parameters object throws here, naming the argument, before OrderEditor
        // is built.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        return new OrderEditor(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
