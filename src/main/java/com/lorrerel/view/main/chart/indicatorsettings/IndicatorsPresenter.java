/*
 * Links the settings screen to the indicator the chart has selected, which it reaches through a
 * WeakReference. It loads that indicator's property list into the view, and it applies changes and
 * announces them on the EventBus.
 */
package com.lorrerel.view.main.chart.indicatorsettings;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.model.cells.IndicatorChangeEvent;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.view.main.chart.ChartPresenter;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;

public final class IndicatorsPresenter extends BasePresenter<IndicatorsView> {
    private final ChartPresenter chartPresenter;

    public IndicatorsPresenter(ChartPresenter chartPresenter) {
        Intrinsics.checkNotNullParameter(chartPresenter, "chartPresenter");
        this.chartPresenter = chartPresenter;
    }

    /**
     * Does nothing when there is no reference or the indicator has been collected. Otherwise it
     * applies the change, then posts an IndicatorChangeEvent for listeners.
     */
    public final void applyChanges() {
        BaseIndicator baseIndicator;
        WeakReference<BaseIndicator> selectedIndicatorRef = this.chartPresenter.getSelectedIndicatorRef();
        if (!(selectedIndicatorRef == null || (baseIndicator = selectedIndicatorRef.get()) == null)) {
            baseIndicator.applyIndicatorChange();
            EventBus.INSTANCE.post(new IndicatorChangeEvent());
        }
    }

    /**
     * The view is updated only when the reference exists, the indicator is still alive and a view
     * is attached.
     */
    public final void loadProperties() {
        WeakReference<BaseIndicator> selectedIndicatorRef = this.chartPresenter.getSelectedIndicatorRef();
        if (selectedIndicatorRef != null) {
            BaseIndicator baseIndicator = selectedIndicatorRef.get();
            if (baseIndicator != null) {
                IndicatorsPresenter indicatorsPresenter = this;
                IndicatorsView indicatorsView = indicatorsPresenter.getView();
                if (indicatorsView != null) {
                    indicatorsView.showIndicators(baseIndicator.getPropertyList());
                }
            }
        }
    }
}
