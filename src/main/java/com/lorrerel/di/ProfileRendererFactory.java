/*
 * Creates a ProfileRenderer on each call and gives it only the Android Context registered with
 * Koin. Nothing else is taken from the scope.
 */
package com.lorrerel.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.order.ProfileRenderer;

final class ProfileRendererFactory extends Lambda<ProfileRenderer> implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ProfileRenderer> {
    public static final ProfileRendererFactory INSTANCE = new ProfileRendererFactory();

    ProfileRendererFactory() {
        super(2);
    }

    @Override
    public final ProfileRenderer invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // androidContext fails if Koin was started without a context, so this definition depends
        // on that startup step.
        return new ProfileRenderer(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope));
    }
}
