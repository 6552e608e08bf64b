/*
 * Display callbacks used by AssetsPresenter: two placeholder modes, a full redraw and a
 * visible-row refresh.
 */
package com.lorrerel.view.main.portfolio.metrics.assets;

import com.lorrerel.mvp.MvpView;

public interface AssetsView extends MvpView {
    void showPlaceholder(boolean visible);

    void showMetricOnly(boolean visible);

    void notifyDataChanged();

    void scrollToTop();
}
