package com.lorrerel.investing.ui.ideas.contract;

import kotlin.comparisons.ComparisonsKt;
import com.lorrerel.profinanceapi.trading.Account;

import java.util.Comparator;

/**
 * Orders Account objects by name. compareValues puts null values before non-null ones.
 */
public final class ValueComparator<T> implements Comparator {
   @Override
   public final int compare(Object t, Object t1) {
      // Both arguments must be Account and their values Comparable, or the casts throw.
      return ComparisonsKt.compareValues((Comparable)((Account)t).getName(), (Comparable)((Account)t1).getName());
   }
}
