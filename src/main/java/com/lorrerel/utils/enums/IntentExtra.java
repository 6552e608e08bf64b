package com.lorrerel.utils.enums;

/**
 * Extras of the intent a push notification opens: the panel to show ("0".."9", see
 * MainMenuRouter) and the notification it refers to.
 */
public enum IntentExtra {
    PANEL_ACTION("panel_action"),
    NOTIFICATION_ID("notification_id");

    private final String key;

    IntentExtra(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
