/*
 * Supplies the analyzer section's header text as a no-argument function, looking the string up
 * through ResourceStrings on each call so the text follows the current resources.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnalyzerLabelGetter extends Lambda<String> implements Function0<String> {
    public static final AnalyzerLabelGetter INSTANCE = new AnalyzerLabelGetter();

    AnalyzerLabelGetter() {
        super(0);
    }

    public final String invoke() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_analyzer);
    }
}
