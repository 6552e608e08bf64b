/*
 * Renders the stored T+ value as plain text with String.valueOf, read from the option-master
 * settings on each invoke, for the T+ input field.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TPlusGetter extends Lambda<String> implements Function0<String> {
    public static final TPlusGetter INSTANCE = new TPlusGetter();

    TPlusGetter() {
        super(0);
    }

    public final String invoke() {
        return String.valueOf(AppSettings.INSTANCE.getOptionMasterSettings().getTPlus());
    }
}
