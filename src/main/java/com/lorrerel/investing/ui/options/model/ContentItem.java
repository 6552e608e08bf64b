package com.lorrerel.investing.ui.options.model;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.InstrumentType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instrument row of the lookup list. Its texts come from the symbol in the data cache, read at
 * bind time. The row shows while its visibility and include conditions hold; pressing it computes
 * its value (the tooltip to show), which also marks it selected.
 */
public final class ContentItem extends OptionItemBase {
    private final SymbolId symbolId;
    // What the row was built from besides the symbol id: the symbol's update time or its name.
    private final Object origin;
    private Function0<Boolean> enabledCondition = AlwaysTrue.INSTANCE;
    private Function0<Boolean> includeCondition = AlwaysTrue.INSTANCE;
    private Function0<Boolean> changedCondition = AlwaysFalse.INSTANCE;

    public ContentItem(SymbolId symbolId, long lastUpdateTime) {
        this(symbolId, (Object) lastUpdateTime);
    }

    public ContentItem(SymbolId symbolId, String name) {
        this(symbolId, (Object) name);
    }

    private ContentItem(SymbolId symbolId, Object origin) {
        super(null);
        Intrinsics.checkNotNullParameter(symbolId, "symbolId");
        this.symbolId = symbolId;
        this.origin = origin;
    }

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    /** The key the lookup remembers a pressed row by. */
    public final SymbolId getKey() {
        return symbolId;
    }

    /** The row's symbol, while the data cache holds it. */
    public final SymbolInfo getInstrument() {
        return ServerApi.Instance.getRepositoryManager().getDataCache().getSymbolMap().get(symbolId);
    }

    @Override
    public String getName() {
        SymbolInfo symbol = getInstrument();
        return symbol != null ? symbol.getBracketedName() : symbolId.toString();
    }

    public final String getDescription() {
        SymbolInfo symbol = getInstrument();
        return symbol != null ? symbol.getDescription() : "";
    }

    public final String getTypeName() {
        SymbolInfo symbol = getInstrument();
        String name = symbol != null ? symbol.getInstrument().getTypeName() : null;
        return name != null ? name : "";
    }

    /** The symbol's country id for the row's flag; the cached instrument names its country only by text, so there is none (0, no flag). */
    public final int getCountryId() {
        return 0;
    }

    /** The instrument group the row's badge shows. */
    public final InstrumentType getCalendar() {
        SymbolInfo symbol = getInstrument();
        return InstrumentType.Companion.from(symbol != null ? symbol.getAssetType() : null);
    }

    public final Function0<Boolean> getVisibleCondition() {
        return getVisibilityCondition();
    }

    public final void setVisibleCondition(Function0<Boolean> condition) {
        setVisibilityCondition(condition);
    }

    public final Function0<Boolean> getEnabledCondition() {
        return enabledCondition;
    }

    public final void setEnabledCondition(Function0<Boolean> condition) {
        Intrinsics.checkNotNullParameter(condition, "condition");
        this.enabledCondition = condition;
    }

    public final Function0<Boolean> getIncludeCondition() {
        return includeCondition;
    }

    public final void setIncludeCondition(Function0<Boolean> condition) {
        Intrinsics.checkNotNullParameter(condition, "condition");
        this.includeCondition = condition;
    }

    public final Function0<Boolean> getChangedCondition() {
        return changedCondition;
    }

    public final void setChangedCondition(Function0<Boolean> condition) {
        Intrinsics.checkNotNullParameter(condition, "condition");
        this.changedCondition = condition;
    }

    public final void setOnClick(Function0<?> action) {
        setValueProvider(action);
    }

    /** Presses the row: marks it selected and returns what its value provider gives. */
    public final Object onClick() {
        return computeValue();
    }

    @Override
    public List<OptionItem> getMatchingChildren(String filterText) {
        if (!includeCondition.invoke()) {
            return new ArrayList<>();
        }
        return OptionItem.OptionItemDefaults.getMatchingChildren(this, filterText);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContentItem && ((ContentItem) other).symbolId.equals(symbolId);
    }

    @Override
    public int hashCode() {
        return symbolId.hashCode();
    }

    @Override
    public String toString() {
        return "ContentItem(symbolId=" + symbolId + ", origin=" + origin + ")";
    }
}
