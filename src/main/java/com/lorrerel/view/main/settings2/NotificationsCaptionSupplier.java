/*
 * Returns the notifications section header caption from the settings_caption_notifications string
 * resource through ResourceStrings. NotificationsSection passes the single INSTANCE to the
 * TextObject it builds once.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

final class NotificationsCaptionSupplier extends Lambda<String> implements Function0<String> {
    public static final NotificationsCaptionSupplier INSTANCE = new NotificationsCaptionSupplier();

    NotificationsCaptionSupplier() {
        super(0);
    }

    public final String get() {
        return ResourceStrings.instance.getString(R.string.settings_caption_notifications);
    }

    @Override
    public String invoke() {
        return get();
    }
}
