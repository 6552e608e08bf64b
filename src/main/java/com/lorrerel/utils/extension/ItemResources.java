package com.lorrerel.utils.extension;

import android.graphics.drawable.Drawable;

/**
 * What a watchlist row shows for a watchlist change (WatchlistStatus.itemResources): the overlay's
 * background, its message and its icon.
 */
public final class ItemResources {
    private final Drawable background;
    private final String title;
    private final Drawable icon;

    public ItemResources(Drawable background, String title, Drawable icon) {
        this.background = background;
        this.title = title;
        this.icon = icon;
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
}
