package com.lorrerel.profinanceapi.core.trading.links;

import android.graphics.Bitmap;

import com.lorrerel.profinanceapi.b.format.MenuSection;

/**
 * An external link item the server sends as JSON.
 */
public class ChartItem {
    private long id;
    private String title;
    private String description;
    private boolean downloadable;
    private String url;
    private String section;
    private Bitmap image;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final boolean getDownloadable() {
        return downloadable;
    }

    public final void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    /** The investing menu's name for the title. */
    public final String getName() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /** The menu section the link stands in, by its title (MORE when it has none). */
    public final MenuSection getSection() {
        return MenuSection.Companion.fromTitle(section);
    }

    public final void setSection(String section) {
        this.section = section;
    }

    /** The link's icon; none until one is set. */
    public final Bitmap getImage() {
        return image;
    }

    public final void setImage(Bitmap image) {
        this.image = image;
    }

    /** Works out what the item derives from its fields, once they are set (nothing for a plain item). */
    public void initialize() {
    }
}
