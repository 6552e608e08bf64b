package com.lorrerel.profinanceapi.core.trading.links;

/**
 * An external link item the server sends as JSON.
 */
public class ChartItem {
    private long id;
    private String title;
    private String description;
    private boolean downloadable;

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

    /** Works out what the item derives from its fields, once they are set (nothing for a plain item). */
    public void initialize() {
    }
}
