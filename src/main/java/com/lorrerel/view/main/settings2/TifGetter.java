/*
 * Returns the stored tif code from AppSettings on each invoke, as the tif list row's current
 * value.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TifGetter extends Lambda implements Function0 {
    public static final TifGetter INSTANCE = new TifGetter();

    TifGetter() {
        super(0);
    }

    public final Integer invoke() {
        return AppSettings.INSTANCE.getTif();
    }
}
