package com.lorrerel.utils.extension;

import android.graphics.drawable.Drawable;

/**
 * What a watchlist row shows for a watchlist change (WatchlistStatus.itemResources): the overlay's
 * background, its message, its icon and the message's colour.
 */
public final class ItemResources {
    private final Drawable background;
    private final String title;
    private final Drawable icon;
    private final int textColor;

    public ItemResources(Drawable background, String title, Drawable icon, int textColor) {
        this.background = background;
        this.title = title;
        this.icon = icon;
        this.textColor = textColor;
    }

    public final Drawable getBackground() {
        return this.background;
    }

    public final Drawable getDrawable() {
        return this.background;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getText() {
        return this.title;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final int getTextColor() {
        return this.textColor;
    }
}
