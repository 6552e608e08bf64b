/*
 * Defines the two ways portfolio growth rows can be sorted: by date and by balance. Each constant
 * carries a title string resource plus the key and value view ids that
 * PortfolioGrowthRowFactory.createRow puts on its cells. Each constant also supplies a comparator
 * for a given SortDirection.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.core.cells.PortfolioGrowsRow;
import com.lorrerel.utils.enums.SortDirection;
import com.lorrerel.velocity.R;

import java.util.Comparator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PortfolioSortKey {

    DATE(R.string.portfolio_manager_title_date, R.id.id_portfolio_manager_grows_date_key, R.id.id_portfolio_manager_grows_date_value, null) {
        @Override
        public Comparator<PortfolioGrowsRow> getComparator(SortDirection sortDirectionType) {
            Intrinsics.checkNotNullParameter(sortDirectionType, "sortDirectionType");
            // SORT_DIRECTION_DOWN gives DateDescendingComparator and any other direction gives
            // DateAscendingComparator; a null direction throws in the check above.
            return sortDirectionType == SortDirection.SORT_DIRECTION_DOWN ?
                    new DateDescendingComparator<PortfolioGrowsRow>() : new DateAscendingComparator<>();
        }
    },

    PORTFOLIO_BALANCE(R.string.portfolio_manager_title_balance, R.id.id_portfolio_manager_grows_balance_key, R.id.id_portfolio_manager_grows_balance_value, null) {
        @Override
        public Comparator<PortfolioGrowsRow> getComparator(SortDirection sortDirectionType) {
            Intrinsics.checkNotNullParameter(sortDirectionType, "sortDirectionType");
            // Same rule as DATE, but with the balance comparators.
            return sortDirectionType == SortDirection.SORT_DIRECTION_DOWN ?
                    new BalanceDescendingComparator<PortfolioGrowsRow>() : new BalanceAscendingComparator<>();
        }
    };

    public static final Companion Companion = new Companion(null);

    private final int strResId;
    private final int keyResId;
    private final int valueResId;


    PortfolioSortKey(int strResId,
                     int keyResId,
                     int valueResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    /**
     * Delegates to the three-argument constructor and ignores the marker argument.
     */
    PortfolioSortKey(int strResId,
                     int keyResId,
                     int valueResId,
                     DefaultConstructorMarker marker) {
        this(strResId, keyResId, valueResId);
    }

    /**
     * Every constant overrides this, so any new constant must implement it for its own key.
     */
    public abstract Comparator<PortfolioGrowsRow> getComparator(SortDirection sortDirectionType);


    public final int getStrResId() {
        return strResId;
    }

    public final int getKeyResId() {
        return keyResId;
    }

    public final int getValueResId() {
        return valueResId;
    }

    /**
     * Has no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
