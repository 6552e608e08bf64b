/*
 * Returns the calculations section's header caption as a no-argument function; the string is
 * fetched from ResourceStrings on each invoke, and CalculationsSettingSection passes the shared
 * INSTANCE to its header text object.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CalculationsHeaderGetter extends Lambda<String> implements Function0<String> {
    public static final CalculationsHeaderGetter INSTANCE = new CalculationsHeaderGetter();

    CalculationsHeaderGetter() {
        super(0);
    }

    public final String invoke() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_settings_caption_calculations);
    }
}
