/*
 * Supplies one shared function that takes no arguments and always answers true. invoke just
 * delegates to isActive, so any setting that needs a default active check can reuse INSTANCE.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultIsActive extends Lambda<Boolean> implements Function0<Boolean> {
    public static final DefaultIsActive INSTANCE = new DefaultIsActive();

    DefaultIsActive() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return isActive();
    }

    public final Boolean isActive() {
        return true;
    }
}
