/*
 * Lists the actions a notification can trigger; the constants carry no id or other data.
 */
package com.lorrerel.profinanceapi.b.format;

public enum NotificationAction {
    HIDE,
    OPEN_URL,
    OPEN_SCREEN;
}
