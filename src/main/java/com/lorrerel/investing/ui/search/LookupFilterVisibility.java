/*
 * Shows the lookup exchange filter only when a boolean resource allows it and the cache holds two
 * or more exchanges, the count at which the adapter adds its all row.
 */
package com.lorrerel.investing.ui.search;

import android.content.Context;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;

public final class LookupFilterVisibility {

    private final Context context;

    public LookupFilterVisibility(Context context) {
        this.context = context;
    }

    public final boolean isVisible() {
        return context.getResources().getBoolean(R.bool.show_lookup_filter)
                && ServerApi.Instance.getRepositoryManager().getDataCache().getExchanges().size() > 1;
    }
}
