/*
 * Koin definition that builds a CommissionBuilder from the Android Context registered with Koin.
 * Koin calls invoke with the resolving scope and parameters, invoke forwards to create, and create
 * ignores the parameters.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.CommissionBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

final class CommissionBuilderDefinition extends Lambda<CommissionBuilder> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, CommissionBuilder> {
    public static final CommissionBuilderDefinition INSTANCE = new CommissionBuilderDefinition();

    CommissionBuilderDefinition() {
        // Arity 2 tells the Kotlin Lambda base that this function takes the scope and the
        // parameters.
        super(2);
    }

    public final CommissionBuilder create(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        return new CommissionBuilder(org.koin.android.ext.koin.ModuleExtKt.androidContext($receiver));
    }

    @Override
    public CommissionBuilder invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        return create($receiver, it);
    }
}
