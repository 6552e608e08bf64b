/*
 * Lists the two amount modes, shares and cash, each holding a short and a full string resource
 * that ResourceStrings looks up on every call.
 */
package com.lorrerel.investing.ui.marketoperation;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

public enum InvestingAmountType {
    SHARES(R.string.investing_shares, R.string.investing_set_the_shares),
    CASH(R.string.investing_cash, R.string.investing_set_the_cash);

    private final int fullStringResId;
    private final int stringResId;

    public final String toFullString() {
        return ResourceStrings.instance.getString(this.fullStringResId);
    }

    @Override
    public String toString() {
        return ResourceStrings.instance.getString(this.stringResId);
    }

    /**
     * Arguments run short id, then full id; swapping them in a constant swaps what toString and
     * toFullString return.
     */
    private InvestingAmountType(int stringResId, int fullStringResId) {
        this.stringResId = stringResId;
        this.fullStringResId = fullStringResId;
    }
}
