/*
 * Returns the alerts section header caption from the settings_caption_alerts string resource
 * through ResourceStrings. AlertsSettings.getHeader hands the single INSTANCE to its TextObject.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

final class CaptionSupplier extends Lambda<String> implements Function0<String> {
    public static final CaptionSupplier INSTANCE = new CaptionSupplier();

    CaptionSupplier() {
        super(0);
    }

    public final String get() {
        return ResourceStrings.instance.getString(R.string.settings_caption_alerts);
    }

    @Override
    public String invoke() {
        return get();
    }
}
