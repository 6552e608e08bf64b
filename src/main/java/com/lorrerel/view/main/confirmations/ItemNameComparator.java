/*
 * Orders Account objects by name using Kotlin's compareValues, which places a null name before any
 * non-null one; passing objects that are not Account fails the cast.
 */
package com.lorrerel.view.main.confirmations;

import kotlin.comparisons.ComparisonsKt;

import com.lorrerel.profinanceapi.trading.Account;

import java.util.Comparator;

public final class ItemNameComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues((Comparable)((Account)first).getName(), (Comparable)((Account)second).getName());
   }
}
