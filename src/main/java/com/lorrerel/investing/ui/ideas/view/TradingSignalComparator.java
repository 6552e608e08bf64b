/*
 * Sorts cached trading signals for the idea list built by the presenter.
 */
package com.lorrerel.investing.ui.ideas.view;

import kotlin.comparisons.ComparisonsKt;

import com.lorrerel.profinanceapi.c.assets.TradingSignal;

import java.util.Comparator;

// Orders trading signals by timestamp in descending order.
public final class TradingSignalComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T first, T second) {
      // Swapping the arguments reverses natural date order, putting the latest first.
      return ComparisonsKt.compareValues((Comparable)((TradingSignal)second).getDate(), (Comparable)((TradingSignal)first).getDate());
   }
}
