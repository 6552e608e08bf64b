/*
 * Assembles the symbol-information screen as an ordered map from section title to that section's
 * rows. getSections reads the section order from a '|'-separated resource string, sends each
 * recognised section to its builder, and keeps only the builders that return a pair. Every builder
 * asks the shared SymbolInfoRows for an OrderField per SymbolInfoField and lets that field append
 * its own rows. The general and trading builders walk fixed field lists minus the names hidden by
 * resource strings. The rebates, fee, margin and schedule builders each resolve one or two fields
 * and can drop out entirely depending on the symbol. applySymbolInfo only forwards a symbol to
 * SymbolInfoRows, while the builders receive the symbol as an argument.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class SymbolInfoSectionBuilder {

    private final SymbolInfoRows symbolInfoMaker;
    /**
     * Holds the display order of the general section. The list is mutable because
     * buildGeneralSection prunes hidden entries from it in place.
     */
    private final ArrayList<SymbolInfoField> generalFields;
    /**
     * Holds the trading section order and is pruned in place the same way as generalFields.
     */
    private final ArrayList<SymbolInfoField> tradingFields;
    /**
     * Fixed after construction and used only as the argument to removeAll, so entries are compared
     * by enum identity.
     */
    private final List<SymbolInfoField> generalHiddenFields;
    private final List<SymbolInfoField> tradingHiddenFields;

    public SymbolInfoSectionBuilder(SymbolInfoRows symbolInfoMaker) {
        Intrinsics.checkNotNullParameter(symbolInfoMaker, "symbolInfoMaker");
        this.symbolInfoMaker = symbolInfoMaker;

        this.generalFields = CollectionsKt.arrayListOf(
                SymbolInfoField.FULL_SYMBOL_NAME,
                SymbolInfoField.DESCRIPTION,
                SymbolInfoField.TRADING_EXCHANGE,
                SymbolInfoField.MARKET_DATA_EXCHANGE,
                SymbolInfoField.INSTRUMENT_TYPE,
                SymbolInfoField.UNDERLIER,
                SymbolInfoField.CONTRACT_MONTH,
                SymbolInfoField.FIRST_TRADE_DATE,
                SymbolInfoField.LAST_TRADE_DATE,
                SymbolInfoField.NOTICE_DATE,
                SymbolInfoField.DELIVERY_METHOD,
                SymbolInfoField.SETTLEMENT_DATE,
                SymbolInfoField.STRIKE_PRICE,
                SymbolInfoField.SETTLEMENT_SYSTEM,
                SymbolInfoField.MATURITY_DATE_FOR_BOND,
                SymbolInfoField.FACE_VALUE_FOR_BOND,
                SymbolInfoField.FACE_VALUE_FOR_T_BILL,
                SymbolInfoField.COUPON_RATE_PERCENT,
                SymbolInfoField.COUPON_CYCLE,
                SymbolInfoField.YTM,
                SymbolInfoField.ACCRUED_INTEREST,
                SymbolInfoField.PREVIOUS_PAYMENT_DATE,
                SymbolInfoField.NEXT_PAYMENT_DATE,
                SymbolInfoField.YIELD,
                SymbolInfoField.MATURITY_DATE_FOR_T_BILL,
                SymbolInfoField.MATURITY_DATE_FOR_CORPORATE,
                SymbolInfoField.MATURITY_DATE_FOR_SPOT_AND_FORWARD,
                SymbolInfoField.ASSET_SHARES_NAMES,
                SymbolInfoField.ISIN,
                SymbolInfoField.INDUSTRY,
                SymbolInfoField.SECTOR,
                SymbolInfoField.EXERCISE_STYLE,
                SymbolInfoField.ASSET,
                SymbolInfoField.GSM_FLAG,
                SymbolInfoField.ESM_FLAG,
                SymbolInfoField.LONG_TERM_ASM_FLAG,
                SymbolInfoField.SHORT_TERM_ASM_FLAG
        );

        this.tradingFields = CollectionsKt.arrayListOf(
                SymbolInfoField.SYMBOL_STATUS,
                SymbolInfoField.ALLOWED_OPERATIONS,
                SymbolInfoField.ALLOWED_ORDER_TYPE,
                SymbolInfoField.DELIVERY_STATUS,
                SymbolInfoField.PRODUCT_TYPE,
                SymbolInfoField.EXCHANGE_SESSION_NAME,
                SymbolInfoField.SESSION_STATUS,
                SymbolInfoField.TRADING_BLOCKED,
                SymbolInfoField.NEXT_HOLIDAY,
                SymbolInfoField.QUOTING_CURRENCY,
                SymbolInfoField.INTRADAY_MIN_LOT,
                SymbolInfoField.DELIVERY_MIN_LOT,
                SymbolInfoField.MIN_LOT,
                SymbolInfoField.INTRADAY_MAX_LOT,
                SymbolInfoField.DELIVERY_MAX_LOT,
                SymbolInfoField.MAX_LOT,
                SymbolInfoField.INTRADAY_MAX_POS_QTY,
                SymbolInfoField.DELIVERY_MAX_POS_QTY,
                SymbolInfoField.MAX_POS_QTY,
                SymbolInfoField.LOT_STEP,
                SymbolInfoField.INTRADAY_TRADING_ALLOW,
                SymbolInfoField.DELIVERY_TRADING_ALLOW,
                SymbolInfoField.SHORT_POSITION_ALLOW,
                SymbolInfoField.ETB_INDICATOR,
                SymbolInfoField.ALLOW_OVERNIGHT_TRADING,
                SymbolInfoField.LIMIT_MEASURE_PERCENTEGE_HIGH,
                SymbolInfoField.LIMIT_MEASURE_PERCENTEGE_LOW,
                SymbolInfoField.LIMIT_MEASURE_OFFSET_HIGH,
                SymbolInfoField.LIMIT_MEASURE_OFFSET_LOW,
                SymbolInfoField.LIMIT_MEASURE_EXCHANGE_HIGH,
                SymbolInfoField.LIMIT_MEASURE_EXCHANGE_LOW,
                SymbolInfoField.LIMIT_MEASURE_PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE_HIGH,
                SymbolInfoField.LIMIT_MEASURE_PERCENT_CHANGE_FROM_PREV_CLOSE_PRICE_LOW,
                SymbolInfoField.LIMIT_MEASURE_TICKS_OFFSET_FROM_PREV_CLOSE_PRICE_HIGH,
                SymbolInfoField.LIMIT_MEASURE_TICKS_OFFSET_FROM_PREV_CLOSE_PRICE_LOW,
                SymbolInfoField.LIMIT_MEASURE_PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE_HIGH,
                SymbolInfoField.LIMIT_MEASURE_PERCENTAGE_CHANGE_FROM_REFERENCE_PRICE_LOW,
                SymbolInfoField.HIGH_LIMIT_WARNING,
                SymbolInfoField.LOW_LIMIT_WARNING,
                SymbolInfoField.NORMAL_MARKET_SIZE,
                SymbolInfoField.TICK_COST,
                SymbolInfoField.TICK_SIZE,
                SymbolInfoField.LOT_SIZE,
                SymbolInfoField.EXTENDED_TRADING_UNIT,
                SymbolInfoField.EXTENDED_PRICE_QUOTE_UNIT,
                SymbolInfoField.EXTENDED_DELIVERY_UNIT,
                SymbolInfoField.EXTENDED_LOT_SIZE,
                SymbolInfoField.EXTENDED_TENDER_PERIOD_START_DATE,
                SymbolInfoField.EXTENDED_TENDER_PERIOD_END_DATE
        );

        // Configured field names are matched against the enum constants; unknown names are skipped.
        final Iterable<String> generalHiddenNames = StringsKt.split(
                ResourceStrings.instance.getString(R.string.general_section_hide_fields),
                new char[] {'|'}, false, 0);
        final Collection<SymbolInfoField> generalHidden = new ArrayList<>();
        final Iterator<String> generalIterator = generalHiddenNames.iterator();
        while (generalIterator.hasNext()) {
            final String name = generalIterator.next();
            SymbolInfoField found = null;
            // A linear scan compares each constant's name() exactly, so matching is case-sensitive
            // and whitespace is not trimmed. With the configured text "ISIN| SECTOR", only ISIN
            // resolves.
            for (SymbolInfoField candidate : SymbolInfoField.values()) {
                if (Intrinsics.areEqual(candidate.name(), name)) {
                    found = candidate;
                    break;
                }
            }
            if (found != null) {
                generalHidden.add(found);
            }
        }
        // The cast holds because the collection was created as an ArrayList. Duplicate names stay
        // in the list but change nothing in removeAll.
        this.generalHiddenFields = (List<SymbolInfoField>) generalHidden;
        final Iterable<String> tradingHiddenNames = StringsKt.split(
                ResourceStrings.instance.getString(R.string.trading_section_hide_fields),
                new char[] {'|'}, false, 0);
        final Collection<SymbolInfoField> tradingHidden = new ArrayList<>();
        final Iterator<String> tradingIterator = tradingHiddenNames.iterator();
        while (tradingIterator.hasNext()) {
            final String name = tradingIterator.next();
            SymbolInfoField found = null;
            // Uses the same exact-name lookup as the general hide list, applied to the trading
            // hide list.
            for (SymbolInfoField candidate : SymbolInfoField.values()) {
                if (Intrinsics.areEqual(candidate.name(), name)) {
                    found = candidate;
                    break;
                }
            }
            if (found != null) {
                tradingHidden.add(found);
            }
        }
        this.tradingHiddenFields = (List<SymbolInfoField>) tradingHidden;
    }

    /**
     * Maps one section constant to its builder. The rebates, fee, margin and schedule builders may
     * return null, which getSections treats as a signal to omit that section.
     */
    private final Pair<String, ArrayList<InfoRow>> buildSection(SymbolInfoSection section, SymbolInfo symbolInfo) {
        return switch (section) {
            case GENERAL -> buildGeneralSection(symbolInfo);
            case TRADING -> buildTradingSection(symbolInfo);
            case REBATES -> buildRebatesSection(symbolInfo);
            case FEE -> buildFeeSection(symbolInfo);
            case MARGIN -> buildMarginSection(symbolInfo);
            case SESSION -> buildScheduleSection(symbolInfo);
        };
    }

    private final Pair<String, ArrayList<InfoRow>> buildGeneralSection(SymbolInfo symbolInfo) {
        final ArrayList<InfoRow> fields = new ArrayList<InfoRow>();
        // removeAll modifies the instance list itself, so the hidden fields stay gone for every
        // later call. Running it again is a no-op because nothing hidden remains.
        generalFields.removeAll(generalHiddenFields);
        for (SymbolInfoField field : generalFields) {
            // resolveField may return null, and that field is then skipped. A non-null cell
            // appends through addTo, so the cells decide how many rows the section gets, not this
            // loop.
            final OrderField cell = symbolInfoMaker.resolveField(field, symbolInfo);
            if (cell != null) {
                cell.addTo(fields);
            }
        }
        final String string = ResourceStrings.instance.getString(R.string.si_general);
        // The general section is returned even when no field produced a row, so its title appears
        // whenever the section is configured.
        return new Pair<String, ArrayList<InfoRow>>(string, fields);
    }

    private final Pair<String, ArrayList<InfoRow>> buildTradingSection(SymbolInfo symbolInfo) {
        final ArrayList<InfoRow> fields = new ArrayList<InfoRow>();
        // Prunes in place in the same way as the general section, against the trading hide list.
        tradingFields.removeAll(tradingHiddenFields);
        for (SymbolInfoField field : tradingFields) {
            final OrderField cell = symbolInfoMaker.resolveField(field, symbolInfo);
            if (cell != null) {
                cell.addTo(fields);
            }
        }
        final String string = ResourceStrings.instance.getString(R.string.si_trading);
        return new Pair<String, ArrayList<InfoRow>>(string, fields);
    }

    private final Pair<String, ArrayList<InfoRow>> buildRebatesSection(SymbolInfo symbolInfo) {
        final ArrayList<InfoRow> fields = new ArrayList<InfoRow>();
        final OrderField cell = symbolInfoMaker.resolveField(SymbolInfoField.REBATES_INFO, symbolInfo);
        if (cell != null) {
            cell.addTo(fields);
        }
        // The rebates section is dropped when no rows were added, which also covers a null cell.
        if (!fields.isEmpty()) {
            return new Pair<String, ArrayList<InfoRow>>(ResourceStrings.instance.getString(R.string.si_rebates), fields);
        }
        return null;
    }

    private final Pair<String, ArrayList<InfoRow>> buildFeeSection(SymbolInfo symbolInfo) {
        final ArrayList<InfoRow> fields = new ArrayList<InfoRow>();
        final OrderField cell = symbolInfoMaker.resolveField(SymbolInfoField.FEE_INFO, symbolInfo);
        if (cell != null) {
            cell.addTo(fields);
        }
        // The section is shown only when bit 0x2 of the route flags is set.
        final boolean notOTCMD = (symbolInfo.getRoute().getFlags() & 0x2) != 0x2;
        // Any one of three conditions hides the fees section: a delisted instrument, a clear route
        // bit, or no rows. With flags 0x3, 0x3 & 0x2 = 0x2, so notOTCMD is false and fees show if
        // the instrument is listed and rows exist. With flags 0x4, the result is 0, notOTCMD is
        // true and null is returned.
        if ((symbolInfo.getInstrument().isDelisted() || notOTCMD || fields.isEmpty()) == true) {
            return null;
        }
        return new Pair<String, ArrayList<InfoRow>>(ResourceStrings.instance.getString(R.string.si_fees), fields);
    }

    private final Pair<String, ArrayList<InfoRow>> buildMarginSection(SymbolInfo symbolInfo) {
        // Applies the same route-flag test as the fee section, but here it gates all the work, so
        // nothing is resolved unless the check passes.
        final boolean notOTCMD = (symbolInfo.getRoute().getFlags() & 0x2) != 0x2;
        // The raw delivery type value is compared with the ordinal of PHYSICALLY, so both must use
        // the same numbering. The section needs a non-physical delivery type, an instrument that
        // is not delisted, and the route bit set.
        if (symbolInfo.getInstrument().getDeliveryTypeValue() != SymbolInfo.DeliveryType.PHYSICALLY.ordinal() && !symbolInfo.getInstrument().isDelisted() && !notOTCMD) {
            final ArrayList<InfoRow> fields = new ArrayList<InfoRow>();
            final OrderField cell = symbolInfoMaker.resolveField(SymbolInfoField.MARGIN_INFO, symbolInfo);
            if (cell != null) {
                cell.addTo(fields);
            }
            final OrderField cell2 = symbolInfoMaker.resolveField(SymbolInfoField.LEVERAGE, symbolInfo);
            if (cell2 != null) {
                cell2.addTo(fields);
            }
            // Unlike the rebates, fee and schedule sections, this section is returned even when
            // neither margin nor leverage produced a row.
            return new Pair<String, ArrayList<InfoRow>>(ResourceStrings.instance.getString(R.string.si_margin_requirements), fields);
        }
        return null;
    }

    private final Pair<String, ArrayList<InfoRow>> buildScheduleSection(SymbolInfo symbolInfo) {
        final ArrayList<InfoRow> fields = new ArrayList<InfoRow>();
        final OrderField cell = symbolInfoMaker.resolveField(SymbolInfoField.SESSION_INFO, symbolInfo);
        if (cell != null) {
            cell.addTo(fields);
        }
        // Schedule rows come only from SESSION_INFO, so no rows means no section.
        if (!fields.isEmpty()) {
            return new Pair<String, ArrayList<InfoRow>>(ResourceStrings.instance.getString(R.string.si_Schedule), fields);
        }
        return null;
    }

    /**
     * getSections does not call this method, so callers decide when to bind a symbol and whether
     * it matches the one they pass to getSections.
     */
    public final void applySymbolInfo(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter((Object)symbolInfo, "symbolInfo");
        symbolInfoMaker.bindSymbol(symbolInfo);
    }

    public final Map<String, ArrayList<InfoRow>> getSections(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        // Section membership and order come from this resource string on every call. Names are
        // matched exactly against SymbolInfoSection constant names, and unmatched names are
        // skipped.
        final Iterable<String> sectionNames = StringsKt.split(
                ResourceStrings.instance.getString(R.string.default_symbol_info_section),
                new char[] {'|'}, false, 0);
        final Collection<SymbolInfoSection> sectionTypes = new ArrayList<>();
        final Iterator<String> iterator = sectionNames.iterator();
        while (iterator.hasNext()) {
            final String name = iterator.next();
            SymbolInfoSection found = null;
            for (SymbolInfoSection candidate : SymbolInfoSection.values()) {
                if (Intrinsics.areEqual(candidate.name(), name)) {
                    found = candidate;
                    break;
                }
            }
            if (found != null) {
                sectionTypes.add(found);
            }
        }
        final Collection<Pair<String, ArrayList<InfoRow>>> sections = new ArrayList<>();
        // Each recognised section is built here. A null pair means the builder found that the
        // section does not apply to this symbol.
        for (SymbolInfoSection section : sectionTypes) {
            final Pair<String, ArrayList<InfoRow>> pair = this.buildSection(section, symbolInfo);
            if (pair != null) {
                sections.add(pair);
            }
        }
        // Pre-sizes the map from the number of built sections with a floor of 16, so a handful of
        // sections never forces a resize.
        final int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sections, 10)), 16);
        // The LinkedHashMap keeps the configured section order for display. If two sections share
        // a title, the later rows replace the earlier ones while the key keeps its first position.
        final Map<String, ArrayList<InfoRow>> result = new LinkedHashMap<>(capacity);
        for (Pair<String, ArrayList<InfoRow>> pair : sections) {
            result.put(pair.getFirst(), pair.getSecond());
        }
        return result;
    }

}
