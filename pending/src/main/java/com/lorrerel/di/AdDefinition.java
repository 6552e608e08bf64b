package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.PositionGroupInfoMaker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

final class AdDefinition extends Lambda<PositionGroupInfoMaker> implements Function2<Scope, org.koin.a.h.a_2, PositionGroupInfoMaker> {
    public static final AdDefinition INSTANCE = new AdDefinition();

    AdDefinition() {
        super(2);
    }

    /**
     * Needs only the Context obtained from the scope; the second argument is never read, so no
     * parameters have to be supplied.
     */
    public final PositionGroupInfoMaker create(Scope $receiver, org.koin.a.h.a_2 it) {
        return new PositionGroupInfoMaker(org.koin.android.b.b.b_2.a($receiver));
    }

    @Override
    public PositionGroupInfoMaker invoke(Scope $receiver, org.koin.a.h.a_2 it) {
        return create($receiver, it);
    }
}
