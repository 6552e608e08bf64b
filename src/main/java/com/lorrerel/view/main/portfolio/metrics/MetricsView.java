/*
 * Display callbacks that MetricsPresenter uses for the metric list, its selection, its empty state
 * and row updates.
 */
package com.lorrerel.view.main.portfolio.metrics;

import com.lorrerel.core.cells.MetricItem;
import com.lorrerel.mvp.MvpView;

public interface MetricsView extends MvpView {

    void showSelectedItem(MetricItem item);

    void setEmptyState(boolean empty);

    void refresh();

    void scrollToTop();
}
