package com.lorrerel.investing.ui.thematic;

import com.lorrerel.mvp.MvpView;

/**
 * Rendering operations the thematic presenter calls on its screen.
 */
public interface ThematicView extends MvpView {
    void refreshItems();

    void showDescription(String value);

    void showImage(byte[] image);

    void showItems();

    void showPlaceholder(boolean visible);

    void showProgress(boolean visible);

    void setTitle(String title);

    /** No list under the requested id: the placeholder instead of the loading list. */
    default void showEmptyState() {
        showProgress(false);
        showPlaceholder(true);
    }
}
