/*
 * Links the indicators screen to the chart: it owns the type-to-indicators map the adapter shows
 * and forwards add, remove and select actions to the ChartPresenter. After each add or remove, it
 * rebuilds the ADD entry from the chart's active list and asks the attached view to refresh. The
 * map is created on first access and that same instance is returned afterwards.
 */
package com.lorrerel.view.main.chart.indicators;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.view.main.chart.ChartPresenter;
import com.lorrerel.view.main.chart.proChart.ChartSettings;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IndicatorsPresenter extends BasePresenter<IndicatorsView> {
   private final ChartPresenter chartView;
   private final Lazy indicatorsByTypeLazy;
   /**
    * Cap on active chart indicators: an add goes ahead only while fewer than 8 are active, so with
    * 8 already active the next attempt shows the limit alert instead.
    */
   private final int maxIndicators;
   private final ChartSettings settings;

   public IndicatorsPresenter(ChartPresenter chartPresenter) {
      super();
      Intrinsics.checkNotNullParameter(chartPresenter, "chartPresenter");
      this.chartView = chartPresenter;
      this.maxIndicators = 8;
      this.settings = AppSettings.INSTANCE.getChartSettings();
      this.indicatorsByTypeLazy = LazyKt.lazy((Function0)IndicatorsMapFactory.INSTANCE);
   }

   /**
    * Replaces the ADD entry with the EIndicator of each active chart indicator, in the chart's
    * order; for example, two active indicators give a two-element list. The other entries are left
    * untouched.
    */
   private final void refreshIndicatorsMap() {
      Map indicatorsMap = this.getIndicatorsMap();
      EIndicatorType type = EIndicatorType.ADD;
      Iterable activeIndicators = (Iterable)this.chartView.getActiveIndicators();
      // Presized to the active collection's size, or to 10 if it is not a Collection.
      Collection activeTypes = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(activeIndicators, 10)));
      Iterator iterator = activeIndicators.iterator();

      while(iterator.hasNext()) {
         activeTypes.add(((BaseIndicator)iterator.next()).getMIndicator());
      }

      indicatorsMap.put(type, (List)activeTypes);
   }

   @Override
   public void attachView(IndicatorsView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      // Rebuilt on every attach, so the ADD group matches the chart's active list at that moment.
      this.refreshIndicatorsMap();
   }

   public final void addIndicator(EIndicator eIndicator) {
      Intrinsics.checkNotNullParameter(eIndicator, "eIndicator");
      // This runs before the limit check, so it happens even when the add is then refused.
      BaseIndicator indicator = eIndicator.getCreateIndicator();
      if (this.chartView.getActiveIndicators().size() < this.maxIndicators) {
         this.chartView.onIndicatorAdded(indicator);
         this.refreshIndicatorsMap();
         IndicatorsView view = this.getView();
         if (view != null) {
            view.refreshIndicators();
         }
      } else {
         // At the limit, neither the chart nor the map changes; only the alert is shown.
         DialogManager.instance.showAlert((Function1)LimitAlertBuilder.INSTANCE);
      }

   }

   public final void onDestroy() {
   }

   /**
    * With no position the indicator is added; with a position, the chart indicator at that
    * position is selected.
    */
   public final void onIndicatorSelected(EIndicator eIndicator, Integer position) {
      Intrinsics.checkNotNullParameter(eIndicator, "eIndicator");
      if (position == null) {
         this.addIndicator(eIndicator);
      } else {
         this.updateIndicator(position);
      }

   }

   /**
    * A null position is ignored; otherwise the chart drops the entry, and then the ADD group and
    * the view are refreshed.
    */
   public final void removeIndicator(Integer position) {
      if (position != null) {
         this.chartView.removeIndicator(position);
         this.refreshIndicatorsMap();
         IndicatorsView view = this.getView();
         if (view != null) {
            view.refreshIndicators();
         }
      }

   }

   /**
    * Only changes the chart's selection; the map is not rebuilt and the view is not refreshed.
    */
   public final void updateIndicator(Integer position) {
      if (position != null) {
         this.chartView.setSelectedIndicator(position);
      }

   }

   public final Map<EIndicatorType, List<EIndicator>> getIndicatorsMap() {
      return (Map)this.indicatorsByTypeLazy.getValue();
   }
}
