/*
 * Returns the three price types offered for IV calculation as a new list on each invoke; index i
 * here pairs with index i of PriceLabelListGetter's labels.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.profinanceapi.b.format.PriceType;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PriceTypeListGetter extends Lambda<List<PriceType>> implements Function0<List<PriceType>> {
    public static final PriceTypeListGetter INSTANCE = new PriceTypeListGetter();

    PriceTypeListGetter() {
        super(0);
    }

    public final List<PriceType> invoke() {
        return CollectionsKt.listOf(new PriceType[]{PriceType.ASK, PriceType.BID, PriceType.TRADE});
    }
}
