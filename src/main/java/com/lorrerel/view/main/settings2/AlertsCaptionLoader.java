/*
 * Looks up the alerts caption through ResourceStrings each time it is invoked.
 * AlertsSettingsSection gives the shared INSTANCE to its header TextObject, so the lookup happens
 * only when that function runs.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;

final class AlertsCaptionLoader extends Lambda implements Function0 {
    public static final AlertsCaptionLoader INSTANCE = new AlertsCaptionLoader();

    public final String load() {
        return ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.settings_caption_alerts);
    }

    @Override
    public Object invoke() {
        return this.load();
    }

    AlertsCaptionLoader() {
        super(0);
    }
}
