/*
 * Returns the stored offset type code from AppSettings on each invoke, as the current value of the
 * offset-type list row.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OffsetTypeGetter extends Lambda implements Function0 {
    public static final OffsetTypeGetter INSTANCE = new OffsetTypeGetter();

    OffsetTypeGetter() {
        super(0);
    }

    public final Integer invoke() {
        return AppSettings.INSTANCE.getOffsetType();
    }
}
