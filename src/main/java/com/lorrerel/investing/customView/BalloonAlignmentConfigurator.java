/*
 * Sets a Balloon.Builder's arrow orientation rules to ALIGN_FIXED; the shared INSTANCE is passed
 * as the builder callback when an alert button shows its message as a balloon tooltip.
 */
package com.lorrerel.investing.customView;

import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.Balloon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BalloonAlignmentConfigurator extends Lambda<Unit> implements Function1<Balloon.Builder, Unit> {
    public static final BalloonAlignmentConfigurator INSTANCE = new BalloonAlignmentConfigurator();

    BalloonAlignmentConfigurator() {
        super(1);
    }

    public final void configure(Balloon.Builder it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED);
    }

    @Override
    public Unit invoke(Balloon.Builder builder) {
        configure(builder);
        return Unit.INSTANCE;
    }
}
