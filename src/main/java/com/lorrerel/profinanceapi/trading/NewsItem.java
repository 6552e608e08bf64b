/*
 * Holds a single news entry with its text fields, dates, priority, read flag and route id. Items
 * order newest first by published date, then by received date, and undated items sort ahead of
 * dated ones.
 */
package com.lorrerel.profinanceapi.trading;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class NewsItem implements Comparable<NewsItem> {
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long j) {
        this.id = j;
    }

    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    private String source;

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String str) {
        this.source = str;
    }

    private Date publishedDate;

    public final Date getPublishedDate() {
        return this.publishedDate;
    }

    public final void setPublishedDate(Date date) {
        this.publishedDate = date;
    }

    /**
     * -1 until set.
     */
    private int priority = -1;

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int i) {
        this.priority = i;
    }

    private String summary;

    public final String getSummary() {
        return this.summary;
    }

    public final void setSummary(String str) {
        this.summary = str;
    }

    private String link;

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String str) {
        this.link = str;
    }

    /**
     * Set to the construction time and has no setter. It breaks ties in compareItems.
     */
    private Date receivedDate = new Date();
    private boolean read;

    public final boolean isRead() {
        return this.read;
    }

    public final void setRead(boolean z) {
        this.read = z;
    }

    /**
     * Delegates to compareItems, so sorting a list of NewsItem in natural order puts the newest
     * first.
     */
    @Override
    public int compareTo(NewsItem other) {
        return compareItems(other);
    }

    // Newest first; ties on the published date fall back to the received date.
    public int compareItems(NewsItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // An item without a published date sorts ahead of any dated item. Two undated items fall
        // back to the received date, newest first.
        if (this.publishedDate == null) {
            if (other.publishedDate == null) {
                return other.receivedDate.compareTo(this.receivedDate);
            }
            return -1;
        }
        Date date = other.publishedDate;
        if (date == null) {
            return 1;
        }
        // Both dated: for example, this item published at 10:00 against one at 09:00 compares as
        // 1, which the negation turns into -1, so this item sorts first.
        int compareTo = this.publishedDate.compareTo(date);
        if (compareTo == 0) {
            // The id is never consulted, so distinct items with equal dates compare as 0, and a
            // TreeSet would keep only one of them.
            compareTo = this.receivedDate.compareTo(other.receivedDate);
        }
        return compareTo * -1;
    }

    private Integer routeId;

    public final Integer getRouteId() {
        return routeId;
    }

    public final void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }
}
