package com.lorrerel.view.main.optionMaster;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Arguments go to ComparisonsKt.compareValues in reverse order, second item's index first.
 */
public final class OptionMasterItemIndexDescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((Comparable) Integer.valueOf(((OptionMasterItem) obj2).getIndex()), (Comparable) Integer.valueOf(((OptionMasterItem) obj).getIndex()));
    }
}
