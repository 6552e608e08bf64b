package com.lorrerel.profinanceapi.trading;

import java.util.ArrayList;

/**
 * AllowedPeriods.
 */
public final class AllowedPeriods {

    private ArrayList<Integer> periods;

    public final ArrayList<Integer> getPeriods() {
        return periods;
    }
}
