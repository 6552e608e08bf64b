package com.lorrerel.view.main.news.content;

import androidx.annotation.NonNull;

import com.lorrerel.mvp.MvpView;

/**
 * A news content view interface.
 */
public interface NewsContentView extends MvpView {

    /**
     * Sets placeholder if news-item for specified id are not found.
     *
     * @param value Specifies that placeholder should be set.
     */
    void showPlaceholder(boolean value);

    /**
     * Loads title text.
     *
     * @param value The title text.
     */
    void showTitle(@NonNull final String value);

    /**
     * Loads date.
     *
     * @param value The date text.
     */
    void showDate(@NonNull final String value);

    /**
     * Loads source name.
     *
     * @param value the source name text.
     */
    void showSource(@NonNull final String value);

    /**
     * Loads content html.
     *
     * @param value the source content html.
     */
    void showContentHtml(@NonNull final String value);

    /**
     * Loads new uri.
     *
     * @param url the url to reload.
     */
    void showUrl(@NonNull final String url);
}
