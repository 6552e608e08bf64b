package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.NewsItem;

/**
 * NewsReadSyncEvent: carries the news it was posted for.
 */
public final class NewsReadSyncEvent {
    private final NewsItem news;

    public NewsReadSyncEvent(NewsItem news) {
        this.news = news;
    }

    public final NewsItem getNews() {
        return news;
    }
}
