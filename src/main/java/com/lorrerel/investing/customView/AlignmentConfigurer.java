/*
 * A stateless Function1 that sets a Balloon tooltip builder's arrow orientation rule to
 * ALIGN_FIXED. InvestingAlertButtonAlternative passes it as the tooltip configuration when an
 * alert is shown as a tooltip.
 */
package com.lorrerel.investing.customView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.Balloon;

final class AlignmentConfigurer extends Lambda implements Function1 {
    /**
     * One shared instance is enough because the function keeps no fields.
     */
    public static final AlignmentConfigurer INSTANCE = new AlignmentConfigurer();

    public final void applyAlignment(Balloon.Builder it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED);
    }


    AlignmentConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        applyAlignment((Balloon.Builder)p1);
        return Unit.INSTANCE;
    }

}
