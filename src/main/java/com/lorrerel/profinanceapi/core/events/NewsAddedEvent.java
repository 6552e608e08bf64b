package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.NewsItem;

/**
 * NewsAddedEvent: carries the news it was posted for.
 */
public final class NewsAddedEvent {
    private final java.util.List<NewsItem> news;

    public NewsAddedEvent(java.util.List<NewsItem> news) {
        this.news = news;
    }

    public final java.util.List<NewsItem> getNews() {
        return news;
    }
}
