package com.lorrerel.di;

import com.lorrerel.profinanceapi.b.format.DetailLevel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.a.h.a_2;
import org.koin.a.h.b_2;

// Supplies the parameters for the AssetValueFormatter lookup.
final class CoreModule$3$1 extends Lambda implements Function0 {
    public static final CoreModule$3$1 INSTANCE = new CoreModule$3$1();

    CoreModule$3$1() {
        super(0);
    }

    /**
     * DetailLevel.NONE fills index 0, which CoreModule$2 casts to DetailLevel. Changing its type
     * breaks that cast.
     */
    public final a_2 createParameters() {
        return b_2.a(DetailLevel.NONE);
    }

    @Override
    public Object invoke() {
        return createParameters();
    }
}
