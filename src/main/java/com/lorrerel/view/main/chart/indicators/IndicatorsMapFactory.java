/*
 * Builds the starting indicators map, keyed by indicator type, for the presenter's lazy holder.
 * The map keeps insertion order, so ADD comes first and the six categories follow in the order
 * they are put. ADD starts as an empty list that the presenter later replaces with the chart's
 * active indicators, while each category list comes from EIndicator.Companion.getByType.
 */
package com.lorrerel.view.main.chart.indicators;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IndicatorsMapFactory extends Lambda implements Function0 {
   public static final IndicatorsMapFactory INSTANCE = new IndicatorsMapFactory();

   IndicatorsMapFactory() {
      super(0);
   }

   public final Map<EIndicatorType, List<EIndicator>> createIndicatorsMap() {
      // A LinkedHashMap is used because it iterates in this put order, which fixes the order of
      // the groups.
      Map map = (Map)(new LinkedHashMap());
      map.put(EIndicatorType.ADD, (List)(new ArrayList()));
      map.put(EIndicatorType.CHANNELS, EIndicator.Companion.getByType(EIndicatorType.CHANNELS));
      map.put(EIndicatorType.MOVING_AVARAGES, EIndicator.Companion.getByType(EIndicatorType.MOVING_AVARAGES));
      map.put(EIndicatorType.OSCILATORS, EIndicator.Companion.getByType(EIndicatorType.OSCILATORS));
      map.put(EIndicatorType.TREND, EIndicator.Companion.getByType(EIndicatorType.TREND));
      map.put(EIndicatorType.VOLATILITY, EIndicator.Companion.getByType(EIndicatorType.VOLATILITY));
      map.put(EIndicatorType.VOLUME, EIndicator.Companion.getByType(EIndicatorType.VOLUME));
      return map;
   }

   @Override
   public Object invoke() {
      return this.createIndicatorsMap();
   }
}
