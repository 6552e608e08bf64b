/*
 * Builds a new DepthViewModel on each call and hands it the Android Context that Koin holds for
 * the scope.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.news.depth.DepthViewModel;

final class DepthViewModelFactory extends Lambda<DepthViewModel> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DepthViewModel> {
    public static final DepthViewModelFactory INSTANCE = new DepthViewModelFactory();

    DepthViewModelFactory() {
        super(2);
    }

    @Override
    public final DepthViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        // The quoted string is only the name reported if scope is null. The check fails before
        // anything is constructed.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // androidContext fails if Koin was started without a registered context.
        return new DepthViewModel(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
