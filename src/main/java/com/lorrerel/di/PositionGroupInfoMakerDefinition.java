/*
 * Koin definition that builds a PositionGroupInfoMaker from the Android Context alone. The
 * parameters Koin passes to invoke are forwarded to create and ignored there, so
 * PositionPanelInfoDefinition can resolve it with none.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.PositionGroupInfoMaker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

final class PositionGroupInfoMakerDefinition extends Lambda<PositionGroupInfoMaker> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, PositionGroupInfoMaker> {
    public static final PositionGroupInfoMakerDefinition INSTANCE = new PositionGroupInfoMakerDefinition();

    PositionGroupInfoMakerDefinition() {
        super(2);
    }

    public final PositionGroupInfoMaker create(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        // Fails if no Android Context was registered when Koin started.
        return new PositionGroupInfoMaker(org.koin.android.ext.koin.ModuleExtKt.androidContext($receiver));
    }

    @Override
    public PositionGroupInfoMaker invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        return create($receiver, it);
    }
}
