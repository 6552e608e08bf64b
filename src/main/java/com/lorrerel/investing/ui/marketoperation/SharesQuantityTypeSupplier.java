/*
 * Always returns the SHARES constant of InvestingAmountType; the quantity-type list object passes
 * it in the slot after its two list suppliers, so that slot always reports SHARES.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SharesQuantityTypeSupplier extends Lambda implements Function0 {
    public static final SharesQuantityTypeSupplier INSTANCE = new SharesQuantityTypeSupplier();

    SharesQuantityTypeSupplier() {
        super(0);
    }

    public final InvestingAmountType get() {
        return InvestingAmountType.SHARES;
    }

    @Override
    public Object invoke() {
        return get();
    }
}
