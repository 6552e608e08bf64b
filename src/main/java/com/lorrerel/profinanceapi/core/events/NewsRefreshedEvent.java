package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.NewsItem;

/**
 * NewsRefreshedEvent: carries the news it was posted for.
 */
public final class NewsRefreshedEvent {
    private final java.util.List<NewsItem> news;

    public NewsRefreshedEvent(java.util.List<NewsItem> news) {
        this.news = news;
    }

    public final java.util.List<NewsItem> getNews() {
        return news;
    }
}
