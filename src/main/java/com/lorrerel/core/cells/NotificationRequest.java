package com.lorrerel.core.cells;

/**
 * A banner the activity shows over its content (e.g. "no internet connection"): its text, its
 * background and whether it hides by itself.
 */
public final class NotificationRequest {
    private final String text;
    private final int backgroundRes;
    private final boolean autoHide;

    public NotificationRequest(String text, int backgroundRes, boolean autoHide) {
        this.text = text;
        this.backgroundRes = backgroundRes;
        this.autoHide = autoHide;
    }

    public final String getText() {
        return text;
    }

    public final int getBackgroundRes() {
        return backgroundRes;
    }

    public final boolean getAutoHide() {
        return autoHide;
    }
}
