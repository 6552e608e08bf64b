/*
 * Holds one news feed: a name, a count, an optional route id and a concurrent map of NewsItem
 * objects keyed by Long. It behaves as a value type, with equals, hashCode and toString built from
 * all four fields.
 */
package com.lorrerel.profinanceapi.trading;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NewsFeed {
    private String name;
    /**
     * Stored as given, and nothing here ties it to the size of newsItems.
     */
    private int count;
    /**
     * Final and nullable, so it is fixed at construction.
     */
    private final Integer routeId;
    /**
     * The map reference is final, but entries can still be added and removed through getNewsItems.
     */
    private final ConcurrentMap<Long, NewsItem> newsItems;

    public NewsFeed() {
        // Passes mask 15, so every argument takes its default: an empty name, count 0, a null
        // routeId and a new ConcurrentHashMap.
        this(null, 0, null, null, 15, null);
    }

    public NewsFeed(String name, int count, Integer num, ConcurrentMap<Long, NewsItem> newsItems) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(newsItems, "newsItems");
        this.name = name;
        this.count = count;
        this.routeId = num;
        this.newsItems = newsItems;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    /**
     * Each set bit in the mask replaces its argument with a default: bit 1 sets name to the empty
     * string, 2 sets count to 0, 4 sets routeId to null and 8 creates a new ConcurrentHashMap for
     * newsItems.
     */
    public NewsFeed(String str, int i, Integer num, ConcurrentMap concurrentMap, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? 0 : i, (i2 & 4) != 0 ? null : num, (i2 & 8) != 0 ? new ConcurrentHashMap() : concurrentMap);
    }

    public final Integer getRouteId() {
        return this.routeId;
    }

    public final ConcurrentMap<Long, NewsItem> getNewsItems() {
        return this.newsItems;
    }

    /**
     * Compares the whole item map as well, so two feeds with the same name and count but different
     * items are unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewsFeed)) {
            return false;
        }
        NewsFeed newsFeed = (NewsFeed) other;
        if (!Intrinsics.areEqual((Object) this.name, (Object) newsFeed.name)) {
            return false;
        }
        if (this.count != newsFeed.count) {
            return false;
        }
        if (!Intrinsics.areEqual(this.routeId, newsFeed.routeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newsItems, newsFeed.newsItems)) {
            return false;
        }
        return true;
    }

    /**
     * Computed from the live map contents, so a feed's hash changes whenever items are added. A
     * feed used as a key in a hash-based collection must not have its items changed while it is
     * stored there.
     */
    public int hashCode() {
        int hashCode = ((this.name.hashCode() * 31) + Integer.valueOf(this.count).hashCode()) * 31;
        Integer num = this.routeId;
        return ((hashCode + (num != null ? num.hashCode() : 0)) * 31) + this.newsItems.hashCode();
    }

    public String toString() {
        return "NewsFeed(name=" + this.name + ", count=" + this.count + ", routeId=" + this.routeId + ", newsItems=" + this.newsItems + ")";
    }
}
