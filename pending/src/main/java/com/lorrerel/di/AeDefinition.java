package com.lorrerel.di;

import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.core.ui.symbolinfo.colors.ColorSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

final class AeDefinition extends Lambda<PositionFormatter> implements Function2<Scope, org.koin.a.h.a_2, PositionFormatter> {
    public static final AeDefinition INSTANCE = new AeDefinition();

    AeDefinition() {
        super(2);
    }

    /**
     * Expects a ColorSource first and a Boolean second; the Context comes from the scope, not from
     * the parameters.
     */
    public final PositionFormatter create(Scope $receiver, org.koin.a.h.a_2 $parameters) {
        ColorSource colorSource = (ColorSource) $parameters.a(0, Reflection.getOrCreateKotlinClass(ColorSource.class));
        // Unboxing throws if this value is null, and the cast throws if it is not a Boolean.
        boolean flag = ((Boolean) $parameters.a(1, Reflection.getOrCreateKotlinClass(Boolean.class))).booleanValue();
        return new PositionFormatter(org.koin.android.b.b.b_2.a($receiver), colorSource, flag);
    }

    @Override
    public PositionFormatter invoke(Scope $receiver, org.koin.a.h.a_2 $parameters) {
        return create($receiver, $parameters);
    }
}
