/*
 * Ties each column of the portfolio performance table to its title string, its key and value cell
 * ids, and the comparator used to sort rows under it. PortfolioPerformanceRowMapper.createRow
 * reads the three resource ids to label and tag the cell it builds, while each constant's
 * getComparator override supplies the sort order. The comparators are raw types that cast both
 * arguments to Quote, so sorting a list that holds anything else throws ClassCastException.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.velocity.R;

import java.util.Comparator;

/**
 * Represents the columns in the portfolio performance table.
 * Each column defines its display string resource, the resource ID for the key cell, 
 * the resource ID for the value cell, and a comparator for sorting quotes.
 */
public enum PortfolioPerformanceColumn {
    ASSET_NAME(R.string.portfolio_manager_title_asset, R.id.id_portfolio_manager_performance_asset_key, R.id.id_portfolio_manager_performance_asset_value) {
        @Override
        public Comparator<Quote> getComparator() {
            // Each call builds a fresh comparator; the comparator classes hold no fields, so a
            // caller may keep and reuse the result.
            return (Comparator) new AssetNameComparator<>();
        }
    },
    DESCRIPTION(R.string.portfolio_manager_title_description, R.id.id_portfolio_manager_performance_description_key, R.id.id_portfolio_manager_performance_description_value) {
        @Override
        public Comparator<Quote> getComparator() {
            return (Comparator) new DescriptionComparator<>();
        }
    },
    ASSET_SYMBOL_TYPE(R.string.portfolio_manager_title_symbol_type, R.id.id_portfolio_manager_performance_symbol_type_key, R.id.id_portfolio_manager_performance_symbol_type_value) {
        @Override
        public Comparator<Quote> getComparator() {
            return (Comparator) new SymbolTypeComparator<>();
        }
    },
    ASSET_TRADING_EXCHANGE(R.string.portfolio_manager_title_trading_exchange, R.id.id_portfolio_manager_performance_trading_exchange_key, R.id.id_portfolio_manager_performance_trading_exchange_value) {
        @Override
        public Comparator<Quote> getComparator() {
            return (Comparator) new TradingExchangeComparator<>();
        }
    },
    /**
     * Rows without an instrument compare by account equity minus balance, other rows by their
     * position swap.
     */
    ASSET_VALUE_IN_PORTFOLIO(R.string.portfolio_manager_title_value_in_portfolio, R.id.id_portfolio_manager_performance_value_in_portfolio_key, R.id.id_portfolio_manager_performance_value_in_portfolio_value) {
        @Override
        public Comparator<Quote> getComparator() {
            return (Comparator) new ValueInPortfolioComparator<>();
        }
    },
    /**
     * Compares the raw quote price, which the target allocation cell shows as a percentage.
     */
    ASSET_TARGET_ALLOCATION(R.string.portfolio_manager_title_target_allocation, R.id.id_portfolio_manager_performance_target_allocation_key, R.id.id_portfolio_manager_performance_target_allocation_value) {
        @Override
        public Comparator<Quote> getComparator() {
            return (Comparator) new TargetAllocationComparator<>();
        }
    },
    ASSET_CURRENT_PRICE(R.string.portfolio_manager_title_current_price, R.id.id_portfolio_manager_performance_current_price_key, R.id.id_portfolio_manager_performance_current_price_value) {
        @Override
        public Comparator<Quote> getComparator() {
            return (Comparator) new CurrentPriceComparator<>();
        }
    },
    ASSET_QUANTITY(R.string.portfolio_manager_title_quantity, R.id.id_portfolio_manager_performance_quantity_key, R.id.id_portfolio_manager_performance_quantity_value) {
        @Override
        public Comparator<Quote> getComparator() {
            return (Comparator) new QuantityComparator<>();
        }
    },
    /**
     * Sorts by the volatility the current account's volatility cache holds for the row, which is
     * also the figure its cell displays.
     */
    ASSET_ALLOCATION_IN_PORTFOLIO(R.string.portfolio_manager_title_allocation_in_portfolio, R.id.id_portfolio_manager_performance_allocation_in_portfolio_key, R.id.id_portfolio_manager_performance_allocation_in_portfolio_value) {
        @Override
        public Comparator<Quote> getComparator() {
            return (Comparator) new AllocationInPortfolioComparator<>();
        }
    };

    /**
     * Companion has no members and a private constructor, so this field is its only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Returns the comparator used to sort quotes for this column.
     */
    public abstract Comparator<Quote> getComparator();

    /**
     * Returns the display string resource ID for this column.
     */
    public final int getStrResId() {
        return strResId;
    }

    /**
     * The three ids are fixed per constant when the enum is initialised and never change.
     */
    private final int strResId;
    private final int keyResId;
    private final int valueResId;

    /**
     * Returns the resource ID for the key cell in this column.
     */
    public final int getKeyResId() {
        return keyResId;
    }

    /**
     * Returns the resource ID for the value cell in this column.
     */
    public final int getValueResId() {
        return valueResId;
    }

    /**
     * Runs once per constant; a new constant also needs a matching case in
     * PortfolioPerformanceRowMapper.createRow, or that method returns null for it.
     */
    PortfolioPerformanceColumn(int strResId, int keyResId, int valueResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    public static final class Companion {
        private Companion() {}
    }
}
