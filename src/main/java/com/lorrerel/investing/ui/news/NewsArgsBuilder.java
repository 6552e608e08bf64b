package com.lorrerel.investing.ui.news;

import android.os.Bundle;

/**
 * The investing news screen's arguments: its title, the tooltip its title shows, and whether the
 * title reacts to touches.
 */
public final class NewsArgsBuilder {
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_TOOLTIP = "BUNDLE_KEY_TOOLTIP";
    public static final String BUNDLE_KEY_ENABLED = "BUNDLE_KEY_ENABLED";
    private final Bundle args = new Bundle();

    public final Bundle getArgs() {
        return args;
    }

    public final void setTitle(String title) {
        args.putString(BUNDLE_KEY_TITLE, title);
    }

    public final void setTooltip(String tooltip) {
        args.putString(BUNDLE_KEY_TOOLTIP, tooltip);
    }

    public final void setEnabled(boolean enabled) {
        args.putBoolean(BUNDLE_KEY_ENABLED, enabled);
    }
}
