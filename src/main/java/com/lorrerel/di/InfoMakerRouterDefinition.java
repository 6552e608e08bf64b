/*
 * Assembles an InfoMakerRouter from two collaborators, an InstrumentInfoFormatter and an
 * IpoInfoMaker, both looked up in the receiving scope without a qualifier or parameters.
 */
package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.InfoMakerRouter;
import com.lorrerel.core.symbolinfo.InstrumentInfoFormatter;
import com.lorrerel.core.symbolinfo.IpoInfoMaker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Needs InstrumentInfoFormatter from InstrumentInfoFormatterDefinition and IpoInfoMaker from IpoInfoMakerDefinition in the same
 * scope. If either is missing, resolution fails.
 */
final class InfoMakerRouterDefinition extends Lambda<InfoMakerRouter> implements Function2<Scope, ParametersHolder, InfoMakerRouter> {
    public static final InfoMakerRouterDefinition INSTANCE = new InfoMakerRouterDefinition();

    InfoMakerRouterDefinition() {
        super(2);
    }

    @Override
    public final InfoMakerRouter invoke(Scope single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Java evaluates arguments left to right, so the InstrumentInfoFormatter lookup runs
        // first, and if it fails the IpoInfoMaker lookup is never made. The argument order must
        // match the InfoMakerRouter constructor: formatter first, IPO maker second.
        return new InfoMakerRouter((InstrumentInfoFormatter) single.get(Reflection.getOrCreateKotlinClass(InstrumentInfoFormatter.class), null, null), (IpoInfoMaker) single.get(Reflection.getOrCreateKotlinClass(IpoInfoMaker.class), null, null));
    }
}
