/*
 * Builds the display labels for the IV price choices, resolving the ask, bid and last strings
 * through ResourceStrings. The order matches PriceTypeListGetter (ASK, BID, TRADE), so reordering
 * one list without the other mislabels the choices.
 */
package com.lorrerel.view.main.optionmaster.settings;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PriceLabelListGetter extends Lambda<List<String>> implements Function0<List<String>> {
    public static final PriceLabelListGetter INSTANCE = new PriceLabelListGetter();

    PriceLabelListGetter() {
        super(0);
    }

    public final List<String> invoke() {
        return CollectionsKt.listOf(new String[]{ResourceStrings.instance.getString(R.string.wl_ask), ResourceStrings.instance.getString(R.string.wl_bid), ResourceStrings.instance.getString(R.string.wl_last)});
    }
}
