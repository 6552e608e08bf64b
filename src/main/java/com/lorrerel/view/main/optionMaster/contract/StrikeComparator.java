/*
 * Orders option quotes by ascending strike, comparing the boxed strike values with Kotlin's
 * compareValues, which puts a null strike before any non-null one.
 */
package com.lorrerel.view.main.optionMaster.contract;

import com.lorrerel.profinanceapi.fix.messages.OptionQuote;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StrikeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Double firstStrike = ((OptionQuote) first).getStrike();
        Double secondStrike = ((OptionQuote) second).getStrike();
        return ComparisonsKt.compareValues((Comparable) firstStrike, (Comparable) secondStrike);
    }
}
