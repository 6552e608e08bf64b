/*
 * Columns of the portfolio returns tables, each carrying a title string resource and key and value
 * view id resources, plus factories for the comparators that sort the rows. DATE and
 * PORTFOLIO_RETURN sort the main PortfolioReturnRow list, and SYMBOL_NAME and RETURN sort the
 * nested AssetReturnRow list. A sortable constant gives an ascending comparator for
 * SORT_DIRECTION_DOWN and a swapped-argument, descending one for any other direction. Asking the
 * other kind of table for a comparator returns a default that sorts ascending by price and ignores
 * the direction. A new, stateless comparator is created on each call.
 */
package com.lorrerel.core.portfolio.metrics;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.AssetReturnRow;
import com.lorrerel.core.cells.PortfolioReturnRow;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.SortDirection;
import com.lorrerel.velocity.R;

import java.util.Comparator;

public enum PortfolioColumn {
    /**
     * Arguments follow the constructor order: title string, key view id, value view id.
     */
    DATE(R.string.portfolio_manager_title_date,R.id.id_portfolio_manager_return_date_key,R.id.id_portfolio_manager_return_date_value),
    PORTFOLIO_RETURN(R.string.portfolio_manager_title_returns,R.id.id_portfolio_manager_return_portfolio_returns_key,R.id.id_portfolio_manager_return_portfolio_returns_value),
    SYMBOL_NAME(R.string.portfolio_manager_title_symbol,R.id.id_portfolio_manager_return_symbol_name_key,R.id.id_portfolio_manager_return_symbol_name_value),
    RETURN(R.string.portfolio_manager_title_return_percent,R.id.id_portfolio_manager_return_returns_key,R.id.id_portfolio_manager_return_returns_value);

    /**
     * PortfolioRowFactory and the presenters look this up through ResourceStrings to get column
     * titles.
     */
    private final int strResId;

    public final int getStrResId() {
        return this.strResId;
    }

    /**
     * PortfolioRowFactory copies this and valueResId onto each InfoRow it builds for the column.
     */
    private final int keyResId;

    public final int getKeyResId() {
        return this.keyResId;
    }

    private final int valueResId;

    public final int getValueResId() {
        return this.valueResId;
    }

    /**
     * The companion has no members beyond its two constructors.
     */
    public static final Companion Companion = new Companion(null);

    PortfolioColumn(int strResId, int keyResId, int valueResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    /**
     * Only SYMBOL_NAME and RETURN are asset sort keys; DATE or PORTFOLIO_RETURN fall to the
     * default branch, which sorts by quote price ascending whatever the direction.
     */
    public final Comparator<AssetReturnRow> getAssetComparator(SortDirection sortDirectionType) {
        Intrinsics.checkNotNullParameter(sortDirectionType, "sortDirectionType");
        switch (this) {
            case SYMBOL_NAME:
                // SORT_DIRECTION_DOWN gives ascending name order (A before B); every other
                // direction gives the reversed comparator.
                return sortDirectionType == SortDirection.SORT_DIRECTION_DOWN ? new SymbolNameComparator<>() : new ReverseSymbolNameComparator<>();
            case RETURN:
                return sortDirectionType == SortDirection.SORT_DIRECTION_DOWN ? new ReturnComparator<>() : new ReverseReturnComparator<>();
            default:
                return new DefaultAssetComparator<>();
        }
    }

    /**
     * Only DATE and PORTFOLIO_RETURN are main sort keys; the asset constants fall to the default,
     * which sorts by return price ascending and ignores the direction.
     */
    public final Comparator<PortfolioReturnRow> getMainComparator(SortDirection sortDirectionType) {
        Intrinsics.checkNotNullParameter(sortDirectionType, "sortDirectionType");
        switch (this) {
            case DATE:
                return sortDirectionType == SortDirection.SORT_DIRECTION_DOWN ? new DateComparator<>() : new ReverseDateComparator<>();
            case PORTFOLIO_RETURN:
                return sortDirectionType == SortDirection.SORT_DIRECTION_DOWN ? new PortfolioReturnComparator<>() : new ReversePortfolioReturnComparator<>();
            default:
                return new DefaultMainComparator<>();
        }
    }

    /**
     * Orders the same way as PortfolioReturnComparator; it is the fallback for non-main columns.
     */
    public static final class DefaultMainComparator<T> implements Comparator<PortfolioReturnRow> {
        @Override // java.util.Comparator
        public final int compare(PortfolioReturnRow portfolioReturnRow, PortfolioReturnRow portfolioReturnRow2) {
            // Boxed Doubles compare with Double.compareTo, so NaN sorts after every number and
            // -0.0 before 0.0.
            return ComparisonsKt.compareValues(Double.valueOf(portfolioReturnRow.getReturnData().getPrice()), Double.valueOf(portfolioReturnRow2.getReturnData().getPrice()));
        }
    }

    public static final class DateComparator<T> implements Comparator<PortfolioReturnRow> {
        @Override // java.util.Comparator
        public final int compare(PortfolioReturnRow portfolioReturnRow, PortfolioReturnRow portfolioReturnRow2) {
            // Ascending by timestamp: for timestamps 1000 and 2000 the result is negative, so the
            // earlier entry comes first.
            return ComparisonsKt.compareValues(Long.valueOf(portfolioReturnRow.getReturnData().getTimestamp()), Long.valueOf(portfolioReturnRow2.getReturnData().getTimestamp()));
        }
    }

    public static final class PortfolioReturnComparator<T> implements Comparator<PortfolioReturnRow> {
        @Override // java.util.Comparator
        public final int compare(PortfolioReturnRow portfolioReturnRow, PortfolioReturnRow portfolioReturnRow2) {
            return ComparisonsKt.compareValues(Double.valueOf(portfolioReturnRow.getReturnData().getPrice()), Double.valueOf(portfolioReturnRow2.getReturnData().getPrice()));
        }
    }

    public static final class ReverseDateComparator<T> implements Comparator<PortfolioReturnRow> {
        @Override // java.util.Comparator
        public final int compare(PortfolioReturnRow portfolioReturnRow, PortfolioReturnRow portfolioReturnRow2) {
            // The arguments are swapped relative to DateComparator, so later timestamps come
            // first.
            return ComparisonsKt.compareValues(Long.valueOf(portfolioReturnRow2.getReturnData().getTimestamp()), Long.valueOf(portfolioReturnRow.getReturnData().getTimestamp()));
        }
    }

    public static final class ReversePortfolioReturnComparator<T> implements Comparator<PortfolioReturnRow> {
        @Override // java.util.Comparator
        public final int compare(PortfolioReturnRow portfolioReturnRow, PortfolioReturnRow portfolioReturnRow2) {
            // The arguments are swapped, so higher portfolio returns come first.
            return ComparisonsKt.compareValues(Double.valueOf(portfolioReturnRow2.getReturnData().getPrice()), Double.valueOf(portfolioReturnRow.getReturnData().getPrice()));
        }
    }

    /**
     * Descending by name: it compares the second row's name against the first's.
     */
    public static final class ReverseSymbolNameComparator<T> implements Comparator<AssetReturnRow> {
        @Override // java.util.Comparator
        public final int compare(AssetReturnRow assetReturnRow, AssetReturnRow assetReturnRow2) {
            SymbolInfo security = assetReturnRow2.getQuote().getSecurity();
            Comparable bracketedName = security != null ? security.getBracketedName() : null;
            // A quote without security info sorts under the localized cash title, the same label
            // PortfolioRowFactory shows for it, so display and order agree.
            if (bracketedName == null) {
                bracketedName = ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash);
            }
            Comparable comparable = bracketedName;
            SymbolInfo security2 = assetReturnRow.getQuote().getSecurity();
            Comparable bracketedName2 = security2 != null ? security2.getBracketedName() : null;
            if (bracketedName2 == null) {
                bracketedName2 = ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash);
            }
            // Names are compared with String ordering, which is case-sensitive: "Zeta" sorts
            // before "alpha".
            return ComparisonsKt.compareValues((Comparable<?>) comparable, (Comparable<?>) bracketedName2);
        }
    }

    public static final class ReverseReturnComparator<T> implements Comparator<AssetReturnRow> {
        @Override // java.util.Comparator
        public final int compare(AssetReturnRow assetReturnRow, AssetReturnRow assetReturnRow2) {
            // Sorts by quote price, the same value PortfolioRowFactory shows as the asset's return
            // percent; swapped arguments put the highest first.
            return ComparisonsKt.compareValues(Double.valueOf(assetReturnRow2.getQuote().getPrice()), Double.valueOf(assetReturnRow.getQuote().getPrice()));
        }
    }

    public static final class SymbolNameComparator<T> implements Comparator<AssetReturnRow> {
        @Override // java.util.Comparator
        public final int compare(AssetReturnRow assetReturnRow, AssetReturnRow assetReturnRow2) {
            // The cash fallback matches ReverseSymbolNameComparator, so both directions rank cash
            // positions identically.
            SymbolInfo security = assetReturnRow.getQuote().getSecurity();
            Comparable bracketedName = security != null ? security.getBracketedName() : null;
            if (bracketedName == null) {
                bracketedName = ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash);
            }
            Comparable comparable = bracketedName;
            SymbolInfo security2 = assetReturnRow2.getQuote().getSecurity();
            Comparable bracketedName2 = security2 != null ? security2.getBracketedName() : null;
            if (bracketedName2 == null) {
                bracketedName2 = ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash);
            }
            return ComparisonsKt.compareValues((Comparable<?>) comparable, (Comparable<?>) bracketedName2);
        }
    }

    public static final class ReturnComparator<T> implements Comparator<AssetReturnRow> {
        @Override // java.util.Comparator
        public final int compare(AssetReturnRow assetReturnRow, AssetReturnRow assetReturnRow2) {
            // Ascending: a quote with 1.5 comes before one with 3.0.
            return ComparisonsKt.compareValues(Double.valueOf(assetReturnRow.getQuote().getPrice()), Double.valueOf(assetReturnRow2.getQuote().getPrice()));
        }
    }

    public static final class DefaultAssetComparator<T> implements Comparator<AssetReturnRow> {
        @Override // java.util.Comparator
        public final int compare(AssetReturnRow assetReturnRow, AssetReturnRow assetReturnRow2) {
            // Gives the same order as ReturnComparator; it is used when a main column is asked for
            // an asset comparator.
            return ComparisonsKt.compareValues(Double.valueOf(assetReturnRow.getQuote().getPrice()), Double.valueOf(assetReturnRow2.getQuote().getPrice()));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
