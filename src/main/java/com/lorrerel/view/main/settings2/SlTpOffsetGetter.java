/*
 * Returns the sl-tp offset flag from AppSettings on each invoke, as the value of that check row.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SlTpOffsetGetter extends Lambda implements Function0 {
    public static final SlTpOffsetGetter INSTANCE = new SlTpOffsetGetter();

    SlTpOffsetGetter() {
        super(0);
    }

    public final Boolean invoke() {
        return AppSettings.INSTANCE.isSlTpInOffset();
    }
}
