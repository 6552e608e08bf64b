package com.lorrerel.investing.adapters;

import java.util.Comparator;

/**
 * Orders a number row's Integer payload codes from lowest to highest, so that the text is refreshed
 * before the colours and the keyboard is hidden last.
 */
final class PayloadOrderComparator implements Comparator<Object> {

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((Number) first).intValue(), ((Number) second).intValue());
    }
}
