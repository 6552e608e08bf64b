package com.lorrerel.investing.ui.discover;

import com.lorrerel.profinanceapi.trading.AlgorithmFilter;

/**
 * A discover section's list: the section applies the filter of the country chosen above it.
 */
public interface InvestingSectionView {

    void onFilterChanged(AlgorithmFilter filter);
}
