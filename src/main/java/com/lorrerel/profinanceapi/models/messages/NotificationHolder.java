package com.lorrerel.profinanceapi.models.messages;

/** A server notification carried by a NOTIFICATION connection event: its title and text. */
public final class NotificationHolder {
    private final String title;
    private final String text;

    public NotificationHolder(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }
}
