/*
 * Describes which instruments a product covers and which data capabilities it grants.
 * matchesProduct picks one test by basisType: listed instrument ids, listed group ids (including
 * any ancestor group found through the shared data cache), or listed trading exchanges. A null
 * argument never matches. matchesSymbol feeds it the instrument id, group id and exchange of a
 * symbol's instrument, while the boolean flags are stored for callers and take part in equality,
 * hashing and toString.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AccountEntry;
import com.lorrerel.profinanceapi.b.format.DocumentRef;
import java.util.Arrays;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDefinition {
    /**
     * Chooses which of the three lists matchesProduct consults; the other two lists are kept but
     * not read by that method.
     */
    private final DocumentRef basisType;

    /**
     * Searched linearly by ArraysKt.contains, so order does not matter and duplicates are
     * harmless.
     */
    private final int[] instrumentIds;

    private final int[] instrumentGroupIds;

    private final boolean isDataSource;

    private final boolean isDelay;

    private final boolean isSnapshot;

    private final boolean isL1;

    private final boolean isMD;

    private final boolean isL3;

    private final String[] tradingExchanges;

    public ProductDefinition(DocumentRef basisType, int[] instrumentIds, int[] instrumentGroupIds, boolean isDataSource, boolean isDelay, boolean isSnapshot, boolean isL1, boolean isMD, boolean isL3, String[] tradingExchanges) {
        Intrinsics.checkNotNullParameter(basisType, "basisType");
        Intrinsics.checkNotNullParameter(instrumentIds, "instrumentIds");
        Intrinsics.checkNotNullParameter(instrumentGroupIds, "instrumentGroupIds");
        Intrinsics.checkNotNullParameter(tradingExchanges, "tradingExchanges");
        this.basisType = basisType;
        this.instrumentIds = instrumentIds;
        this.instrumentGroupIds = instrumentGroupIds;
        this.isDataSource = isDataSource;
        this.isDelay = isDelay;
        this.isSnapshot = isSnapshot;
        this.isL1 = isL1;
        this.isMD = isMD;
        this.isL3 = isL3;
        this.tradingExchanges = tradingExchanges;
    }

    // Walks up the group hierarchy until a listed group or the root (-1) is reached.
    private final boolean isInGroupOrParent(ProductDefinition productDefinition, int groupId) {
        // The membership test comes before the -1 check, so a definition that lists -1 matches any
        // group chain that reaches the root.
        if (ArraysKt.contains(productDefinition.instrumentGroupIds, groupId)) {
            return true;
        }
        if (groupId == -1) {
            return false;
        }
        // Example: with groups {5} and group 12 whose parent is 5, the second call finds 5 and
        // returns true. A group missing from the cache is treated as having parent -1.
        AccountEntry groupById = ServerApi.Instance.getExecutor().getDataCache().getInstrumentGroups().get(groupId);
        return isInGroupOrParent(productDefinition, groupById != null ? groupById.getParentId() : -1);
    }

    public final boolean isDataSource() {
        return this.isDataSource;
    }

    /**
     * Throws on a null symbol; the instrument's two ids are boxed and passed, with its exchange,
     * to matchesProduct.
     */
    public final boolean matchesSymbol(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbol");
        return matchesProduct(Integer.valueOf(symbolInfo.getInstrument().getInstrumentId()), Integer.valueOf(symbolInfo.getInstrument().getGroupId()), symbolInfo.getInstrument().getTradingExchange());
    }

    public final boolean matchesInstrument(Integer instrumentId) {
        return instrumentId != null && ArraysKt.contains(this.instrumentIds, instrumentId.intValue());
    }

    /**
     * Only the list selected by basisType is checked; any basis type other than the three handled
     * ones returns false.
     */
    public final boolean matchesProduct(Integer instrumentId, Integer groupId, String exchange) {
        switch (this.basisType) {
            case INSTRUMENT:
                if (matchesInstrument(instrumentId)) {
                    return true;
                }
                return false;
            case INSTRUMENT_GROUP:
                if (matchesGroup(groupId)) {
                    return true;
                }
                return false;
            case TRADING_EXCHANGE:
                if (matchesExchange(exchange)) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public final boolean matchesExchange(String exchange) {
        return exchange != null && ArraysKt.contains(this.tradingExchanges, exchange);
    }

    public final boolean isDelay() {
        return this.isDelay;
    }

    /**
     * Delegates to the recursive walk, which reads the instrument groups from ServerApi.Instance's
     * data cache, so that cache has to be available.
     */
    public final boolean matchesGroup(Integer groupId) {
        return groupId != null && isInGroupOrParent(this, groupId.intValue());
    }

    public final boolean isL3() {
        return this.isL3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductDefinition)) {
            return false;
        }
        ProductDefinition productDefinition = (ProductDefinition) o;
        if (this.basisType != productDefinition.basisType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.instrumentIds, productDefinition.instrumentIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.instrumentGroupIds, productDefinition.instrumentGroupIds)) {
            return false;
        }
        if (this.isDataSource != productDefinition.isDataSource) {
            return false;
        }
        if (this.isDelay != productDefinition.isDelay) {
            return false;
        }
        if (this.isSnapshot != productDefinition.isSnapshot) {
            return false;
        }
        if (this.isL1 != productDefinition.isL1) {
            return false;
        }
        if (this.isMD != productDefinition.isMD) {
            return false;
        }
        if (this.isL3 != productDefinition.isL3) {
            return false;
        }
        return Intrinsics.areEqual(this.tradingExchanges, productDefinition.tradingExchanges);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the basis type, the array contents via Arrays.hashCode, each
        // flag as 1 or 0, and finally the exchange names.
        int hashCode = ((((this.basisType.hashCode() * 31) + Arrays.hashCode(this.instrumentIds)) * 31) + Arrays.hashCode(this.instrumentGroupIds)) * 31;
        int hashCode2 = (hashCode + (this.isDataSource ? 1 : 0)) * 31;
        int hashCode3 = (hashCode2 + (this.isDelay ? 1 : 0)) * 31;
        int hashCode4 = (hashCode3 + (this.isSnapshot ? 1 : 0)) * 31;
        int hashCode5 = (hashCode4 + (this.isL1 ? 1 : 0)) * 31;
        int hashCode6 = (hashCode5 + (this.isMD ? 1 : 0)) * 31;
        return ((hashCode6 + (this.isL3 ? 1 : 0)) * 31) + Arrays.hashCode(this.tradingExchanges);
    }

    @Override
    public String toString() {
        return "ProductDefinition(basisType=" + this.basisType + ", instrumentIds=" + Arrays.toString(this.instrumentIds) + ", instrumentGroupIds=" + Arrays.toString(this.instrumentGroupIds) + ", isDataSource=" + this.isDataSource + ", isDelay=" + this.isDelay + ", isSnapshot=" + this.isSnapshot + ", isL1=" + this.isL1 + ", isMD=" + this.isMD + ", isL3=" + this.isL3 + ", tradingExchanges=" + Arrays.toString(this.tradingExchanges) + ')';
    }

    /** Whether this definition covers the instrument of the symbol id. */
    public final boolean matchesSymbolId(SymbolId symbolId) {
        // Goes through matchesInstrument only, so basisType is not consulted and group or exchange
        // bases never match here.
        return matchesInstrument((int) symbolId.getInstrumentId());
    }
}
