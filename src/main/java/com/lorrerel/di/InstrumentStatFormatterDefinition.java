/*
 * Supplies InstrumentStatFormatter instances built from the Android context of the receiving
 * scope. The ParametersHolder argument is checked for null and otherwise ignored.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InstrumentStatFormatter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Definition for InstrumentStatFormatter. Its only input is ModuleExtKt.androidContext applied to the receiving scope.
 */
final class InstrumentStatFormatterDefinition extends Lambda<InstrumentStatFormatter> implements Function2<Scope, ParametersHolder, InstrumentStatFormatter> {
    /**
     * This single instance has no fields, so sharing it across threads and resolutions carries no
     * state.
     */
    public static final InstrumentStatFormatterDefinition INSTANCE = new InstrumentStatFormatterDefinition();

    InstrumentStatFormatterDefinition() {
        super(2);
    }

    @Override
    public final InstrumentStatFormatter invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // This fails if the container was started without an Android context, since androidContext
        // then has nothing to return.
        return new InstrumentStatFormatter(ModuleExtKt.androidContext(single));
    }
}
