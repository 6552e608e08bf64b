/*
 * Forwards a timeframe picked in the chart adapter's aggregation list to the fragment's chart
 * view. It is the one-argument Kotlin function the adapter receives; invoke casts the argument,
 * applies it and returns Unit.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.enums.Timeframe;

final class AggregationListener extends Lambda implements Function1 {
   final IdeasDetailsFragment fragment;

   AggregationListener(IdeasDetailsFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object aggregationType) {
      this.onAggregationSelected((Timeframe)aggregationType);
      return Unit.INSTANCE;
   }

   public final void onAggregationSelected(Timeframe aggregationType) {
      IdeasDetailsFragment.binding(this.fragment).chartView.setAggregationType(aggregationType);
   }
}
