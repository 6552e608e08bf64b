/*
 * Koin definition that composes a PositionPanelInfo from the Android Context, a PositionFormatter
 * and a PositionGroupInfoMaker, all resolved from the scope Koin is building in. Its own
 * parameters go unused.
 */
package com.lorrerel.di;

import android.content.Context;

import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.core.symbolinfo.PositionGroupInfoMaker;
import com.lorrerel.core.symbolinfo.PositionPanelInfo;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

final class PositionPanelInfoDefinition extends Lambda<PositionPanelInfo> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, PositionPanelInfo> {
    public static final PositionPanelInfoDefinition INSTANCE = new PositionPanelInfoDefinition();

    PositionPanelInfoDefinition() {
        super(2);
    }

    public final PositionPanelInfo create(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        // The context is fetched before either lookup, and Java evaluates the constructor
        // arguments below from left to right. The formatter, with a DefaultColorScheme and false
        // as its parameters, is therefore resolved before the group maker, and a failure in any
        // lookup aborts the build.
        Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext($receiver);
        // Only the PositionFormatter lookup gets parameters, produced by PositionPanelInfoParameters over
        // this scope; PositionGroupInfoMaker is resolved with none.
        return new PositionPanelInfo(context, (PositionFormatter) $receiver.get(Reflection.getOrCreateKotlinClass(PositionFormatter.class), null, new PositionPanelInfoParameters($receiver)), (PositionGroupInfoMaker) $receiver.get(Reflection.getOrCreateKotlinClass(PositionGroupInfoMaker.class), null, null));
    }

    @Override
    public PositionPanelInfo invoke(Scope $receiver, org.koin.core.parameter.ParametersHolder it) {
        return create($receiver, it);
    }
}
