/*
 * Holds the settings of one order filter: plain fields set and read through accessors, a list of
 * ProductDefinition entries that decide which symbols the filter applies to, and Condition lists
 * grouped by ReportKind. Symbol matching is passed to each entry's matchesSymbol. matchesSymbol
 * asks whether any entry matches, and getMatchingFilters collects every entry that does, in list
 * order. No setter checks its input. The list and the map are handed out as the same objects the
 * filter holds, so changes made through them show up here.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.core.types.ProductGroupType;

import com.lorrerel.profinanceapi.b.format.ApprovalStatus;
import com.lorrerel.profinanceapi.b.format.ProductDataType;
import com.lorrerel.profinanceapi.b.format.MatchMode;
import com.lorrerel.profinanceapi.b.format.ReportKind;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderFilter {

    /**
     * Starts at -1 until setMaxCount is called. It is separate from maxCount2, which setLotSize
     * and getLotSize use.
     */
    private int maxCount = -1;
    private ProductDataType orderType = ProductDataType.MARKET;
    /**
     * Lot size, written by setLotSize and read by getLotSize; null until set.
     */
    private Integer maxCount2;
    private Double slippage;
    private Double maxPrice;
    private String symbolName = "";
    private String description = "";

    private boolean active;

    private String note = "";
    private byte[] signature;
    private boolean cancelable;
    private String reference;
    private Date expiry;
    /**
     * Starts as Kotlin's shared read-only empty list, so adding to it throws; callers replace it
     * through setFilters. It must not be null, because both matching methods iterate it.
     */
    private List<ProductDefinition> filters = CollectionsKt.emptyList();
    private boolean flagged;
    private MatchMode sourceType = MatchMode.NONE;
    private ApprovalStatus timeInForce =  ApprovalStatus.NONE;
    private String tag = "";
    /**
     * Starts true, while the other flags start false.
     */
    private boolean enabled = true;
    /**
     * Insertion-ordered map with no setter. getByGroup returns this same map, so entries are added
     * through it and iterate in the order their keys were first put.
     */
    private Map<ReportKind, List<Condition>> byGroup = new LinkedHashMap<>();

    public final int getMaxCount() {
        return maxCount;
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final void setOrderType(ProductDataType type) {
        orderType = type;
    }

    public final void setTimeInForce(ApprovalStatus status) {
        timeInForce = status;
    }

    public final void setSourceType(MatchMode mode) {
        sourceType = mode;
    }

    public final void setLotSize(Integer lotSize) {
        maxCount2 = lotSize;
    }

    public final void setSymbolName(String name) {
        symbolName = name;
    }

    public final void setExpiry(Date date) {
        expiry = date;
    }

    /**
     * Stores the list as given, not a copy, so later changes to it change what matchesSymbol and
     * getMatchingFilters see.
     */
    public final void setFilters(List<ProductDefinition> filters) {
        this.filters = filters;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setSignature(byte[]signature) {
        this.signature = signature;
    }

    /**
     * Checks entries in list order and returns true at the first one whose matchesSymbol is true.
     * An empty list gives false. Example: with entries [A, B] where only B matches, it returns
     * true after two checks.
     */
    public final boolean matchesSymbol(SymbolInfo symbol) {
        Iterable<ProductDefinition> iterable = filters;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        } else {
            for (ProductDefinition instrument : iterable) {
                if (instrument.matchesSymbol(symbol)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final ProductDataType getOrderType() {
        return orderType;
    }

    /**
     * Builds a new ArrayList on each call, holding the entries whose matchesSymbol is true, in
     * list order; it is empty when none match. Unlike matchesSymbol, which stops at the first hit,
     * it calls matchesSymbol on every entry.
     */
    public final List<ProductDefinition> getMatchingFilters(SymbolInfo symbol) {
        Iterable<ProductDefinition> iterable = filters;
        Collection<ProductDefinition> destination = new ArrayList<>();
        for (ProductDefinition element : iterable) {
            if (element.matchesSymbol(symbol)) {
                destination.add(element);
            }
        }
        return (List<ProductDefinition>) destination;
    }

    public final void setSlippage(Double slippage) {
        this.slippage = slippage;
    }

    public final void setMaxPrice(Double price) {
        maxPrice = price;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final String getSymbolName() {
        return symbolName;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getDescription() {
        return description;
    }

    public final void setReference(String ref) {
        reference = ref;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final String getNote() {
        return note;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final Integer getLotSize() {
        return maxCount2;
    }

    public final Double getSlippage() {
        return slippage;
    }

    public final Double getMaxPrice() {
        return maxPrice;
    }

    public final boolean isActive() {
        return active;
    }

    public final byte[] getSignature() {
        return signature;
    }

    /** A product the user may not switch on or off (the server does not let it be cancelled). */
    public final boolean isLocked() {
        // Because cancelable starts false, a new filter reports itself locked until
        // setCancelable(true) is called.
        return !cancelable;
    }

    public final boolean isCancelable() {
        return cancelable;
    }

    public final String getReference() {
        return reference;
    }

    public final List<ProductDefinition> getFilters() {
        return filters;
    }

    public final MatchMode getSourceType() {
        return sourceType;
    }

    public final ApprovalStatus getTimeInForce() {
        return timeInForce;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final java.util.Date getExpiry() {
        return expiry;
    }

    public final java.util.Map<ReportKind, List<Condition>> getByGroup() {
        return byGroup;
    }

    /**
     * Only setByGroupType writes it, so it is null until then; no code here links it to the
     * byGroup map.
     */
    private ProductGroupType byGroupType;

    public final ProductGroupType getByGroupType() {
        return byGroupType;
    }

    public final void setByGroupType(ProductGroupType byGroupType) {
        this.byGroupType = byGroupType;
    }
}
