/*
 * Supplies the defaults section header text, resolved through ResourceStrings on every call so it
 * follows the app's current string resources.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CaptionGetter extends Lambda implements Function0 {
    public static final CaptionGetter INSTANCE = new CaptionGetter();

    CaptionGetter() {
        super(0);
    }

    public final String invoke() {
        return ResourceStrings.instance.getString(R.string.settings_caption_defaults);
    }
}
