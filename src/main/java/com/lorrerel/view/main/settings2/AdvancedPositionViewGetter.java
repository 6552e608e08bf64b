/*
 * Returns the advanced position view flag from AppSettings on each invoke. DefaultSettingsItems
 * uses the shared INSTANCE as that check row's value source.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdvancedPositionViewGetter extends Lambda implements Function0 {
    public static final AdvancedPositionViewGetter INSTANCE = new AdvancedPositionViewGetter();

    AdvancedPositionViewGetter() {
        super(0);
    }

    public final Boolean invoke() {
        return AppSettings.INSTANCE.isAdvancedPositionView();
    }
}
