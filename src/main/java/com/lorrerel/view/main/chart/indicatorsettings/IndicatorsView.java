/*
 * View contract that receives indicator property objects.
 */
package com.lorrerel.view.main.chart.indicatorsettings;

import com.lorrerel.mvp.MvpView;

import java.util.List;

public interface IndicatorsView extends MvpView {
    void showIndicators(List<Object> list);
}
