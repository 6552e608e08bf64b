/*
 * Reads the show-volume flag from the shared chart settings and returns it boxed as the checked
 * state of the volume row.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;

final class VolumeGetter extends Lambda implements Function0 {
    public static final VolumeGetter INSTANCE = new VolumeGetter();

    VolumeGetter() {
        super(0);
    }

    public final Boolean compute() {
        return AppSettings.INSTANCE.getChartSettings().isShowVolume();
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
