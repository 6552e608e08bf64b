package com.lorrerel.profinanceapi.core.model;

/**
 * A route as the news cache reads it: the route record the server sends (HistoryOptions, code
 * 105) under the name NewsCache.addFeed gives it.
 */
public interface Route {

    /** A route of news (a feed) rather than of trading. */
    boolean isNewsRoute();

    int getId();

    String getName();
}
