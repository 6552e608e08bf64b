/*
 * Supplies the localized caption for the chart defaults header. The settings_caption_defaults
 * string is looked up through ResourceStrings on each call rather than cached.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

final class DefaultsCaptionGetter extends Lambda implements Function0 {
    public static final DefaultsCaptionGetter INSTANCE = new DefaultsCaptionGetter();

    DefaultsCaptionGetter() {
        super(0);
    }

    public final String compute() {
        return ResourceStrings.instance.getString(R.string.settings_caption_defaults);
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
