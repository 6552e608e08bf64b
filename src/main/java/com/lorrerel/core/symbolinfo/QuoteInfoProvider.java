/*
 * Turns a symbol's bid-side quote data into lists of display rows for four fixed views and one
 * settings-driven view. The constructor reads four '|'-separated resource strings once and keeps
 * the split key lists. Each getter maps its keys to QuoteField values through
 * QuoteField.Companion.fromName, asks the shared QuoteCellFormatter to format each one against the
 * symbol's bid side, and drops fields that come back null. getAllQuotes instead reads its field
 * list from the option-master settings on every call, so it follows the current settings rather
 * than a list fixed at construction.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class QuoteInfoProvider {

    private final QuoteCellFormatter quoteInfoMaker;
    /**
     * These key lists are parsed once and never reread. Splitting an empty string yields one empty
     * key, and a key repeated in the resource string produces a repeated row.
     */
    private final List<String> chartQuoteInfoKeys;
    private final List<String> indicesQuoteInfoKeys;
    private final List<String> alertInfoKeys;
    private final List<String> optionMasterHeaderKeys;

    public QuoteInfoProvider(QuoteCellFormatter quoteInfoMaker) {
        Intrinsics.checkNotNullParameter(quoteInfoMaker, "quoteInfoMaker");
        this.quoteInfoMaker = quoteInfoMaker;

        chartQuoteInfoKeys = StringsKt.split(
                ResourceStrings.instance.getString(R.string.default_chart_quote_info),
                new char[] {'|'}, false, 0);

        indicesQuoteInfoKeys = StringsKt.split(
                ResourceStrings.instance.getString(R.string.default_indices_quote_info),
                new char[] {'|'}, false, 0);

        alertInfoKeys = StringsKt.split(
                ResourceStrings.instance.getString(R.string.default_alert_info_item),
                new char[] {'|'}, false, 0);

        optionMasterHeaderKeys = StringsKt.split(
                ResourceStrings.instance.getString(R.string.default_option_master_header_info_item),
                new char[] {'|'}, false, 0);
    }

    public final List<OrderField> getChartQuotes(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        ArrayList<OrderField> fields = new ArrayList<>();
        for (String key : chartQuoteInfoKeys) {
            // Rows keep the key order of the resource string, and a key whose formatted result is
            // null adds nothing. With keys A|B|C where B formats to null, the list holds two rows,
            // A then C. Only the bid side is passed, here and in every other getter.
            ListUtilsKt.addIfNotNull((List) fields, quoteInfoMaker.formatField(QuoteField.Companion.fromName(key), symbolInfo.getBidSide()));
        }
        return fields;
    }

    public final List<OrderField> getIndicesQuotes(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        ArrayList<OrderField> fields = new ArrayList<>();
        for (String key : indicesQuoteInfoKeys) {
            ListUtilsKt.addIfNotNull((List) fields, quoteInfoMaker.formatField(QuoteField.Companion.fromName(key), symbolInfo.getBidSide()));
        }
        return fields;
    }

    public final List<OrderField> getAlertQuotes(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        ArrayList<OrderField> fields = new ArrayList<>();
        for (String key : alertInfoKeys) {
            ListUtilsKt.addIfNotNull((List) fields, quoteInfoMaker.formatField(QuoteField.Companion.fromName(key), symbolInfo.getBidSide()));
        }
        return fields;
    }

    public final List<OrderField> getOptionMasterHeaderQuotes(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        ArrayList<OrderField> fields = new ArrayList<>();
        for (String key : optionMasterHeaderKeys) {
            ListUtilsKt.addIfNotNull((List) fields, quoteInfoMaker.formatField(QuoteField.Companion.fromName(key), symbolInfo.getBidSide()));
        }
        return fields;
    }

    public final List<OrderField> getAllQuotes(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        // The settings are read on each call, unlike the key lists fixed in the constructor.
        final Iterable<QuoteField> quoteFields = (Iterable<QuoteField>) AppSettings.INSTANCE.getOptionMasterSettings().getQuoteFields();
        final Collection rows = new ArrayList();
        Iterator<QuoteField> iterator = quoteFields.iterator();
        while (iterator.hasNext()) {
            QuoteField field = iterator.next();
            final InfoRow row = quoteInfoMaker.formatField(field, symbolInfo.getBidSide());
            if (row != null) {
                rows.add(row);
            }
        }
        // Copies the collected rows into a new mutable list, so callers get a list separate from
        // the working collection.
        return CollectionsKt.toMutableList(rows);
    }
}
