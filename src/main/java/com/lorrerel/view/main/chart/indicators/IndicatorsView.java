/*
 * Callback the presenter uses to have the screen redraw its indicator list after the shared map
 * has changed.
 */
package com.lorrerel.view.main.chart.indicators;

import com.lorrerel.mvp.MvpView;

public interface IndicatorsView extends MvpView {
   void refreshIndicators();
}
