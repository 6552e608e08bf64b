/*
 * Builds a four-leg condor from an option chain and keeps the chosen legs in a mutable list that
 * the Strategy interface exposes. The type (call or put) and the side (0 or 1) are plain fields;
 * resolve reads them to decide which four neighbouring chain entries to use and which value each
 * leg's order is opened with. resolve clears the presenter's orders and opens four new ones. It
 * then copies any order amounts from the previous legs by position and replaces the contents of
 * the list. reset puts the type back to call and the side back to 0, after the shared default leg
 * reset.
 */
package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps its own type, side and legs between resolve calls, so the chosen legs
 * persist until the next successful resolve or reset.
 */
public final class CondorStrategy implements Strategy {

    /**
     * Starts as a call, the same value reset writes back, so a fresh instance and a reset one pick
     * legs the same way.
     */
    private OptionType optionType = OptionType.OPTION_CALL_VANILLA;

    /**
     * Side selector returned by getSide; resolve handles only 0 and 1, and any other value falls
     * through to the error branch.
     */
    private int mode;

    /**
     * Fixed at four, matching the four items resolve writes into the legs list.
     */
    private final int legCount = 4;

    /**
     * Returned directly by getLegs, so callers see the same list that resolve clears and refills;
     * its order is the leg order s0 to s3.
     */
    private final List<OptionMasterItem> legs = new ArrayList<>();

    @Override
    public OptionType getType() {
        return optionType;
    }

    @Override
    public void setType(OptionType type) {

        optionType = type;

    }

    @Override
    public int getSide() {
        return mode;
    }

    @Override
    public void setSide(int side) {
        mode = side;
    }

    @Override
    public int getLegLimit() {
        return legCount;
    }

    @Override
    public boolean isAdjustable() {
        return true;
    }

    /**
     * Always true here; every branch of resolve draws its legs from the single expiry series
     * passed in.
     */
    @Override
    public boolean isExpiryMatched() {
        return true;
    }

    /**
     * Accepts when no settings are given, and otherwise only when long options on margin are not
     * flagged as fully paid.
     */
    @Override
    public boolean accepts(InstrumentSettings settings) {
        return settings == null || !settings.isMarginLongOptionsFullyPaid();
    }

    @Override
    public List<OptionMasterItem> getLegs() {
        return legs;
    }

    @Override
    public void reset() {

        Strategy.DefaultImpls.resetLegs(this);

        setType(OptionType.OPTION_CALL_VANILLA);
        setSide(0);

    }

    /**
     * Delegates to the shared default builder; resolve scans the returned list by index, so its
     * order decides which neighbours become the four legs.
     */
    public List<OptionLeg> selectSeries(SymbolInfo symbol, Instrument instrument, OptionSeries series) {
        return Strategy.DefaultImpls.buildLegs(this, symbol, instrument, series);
    }

    @Override
    public Result resolve(OptionsMasterPapersPresenter papers, SymbolInfo symbol, Instrument instrument, List<OptionSeries> optionSeries, OptionSeries expiry) {

        // Orders are cleared first, so the early returns below (null symbol, bad last price, no
        // suitable legs) leave the presenter with no open orders while the legs list is left as it
        // was.
        papers.clearOrders();

        List<OptionLeg> series = selectSeries(symbol, instrument, expiry);

        // A null symbol ends quietly with Done rather than an error, after the series has already
        // been built.
        if (symbol == null) {
            return Result.Done.INSTANCE;
        }

        double lastPrice = symbol.getBidSide().getLastPrice();

        // Infinity or NaN cannot be compared meaningfully with reference prices, so such a price
        // stops here with the no-last-price message.
        if (Double.isInfinite(lastPrice) || Double.isNaN(lastPrice)) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
        }

        // Every branch that does not return assigns all four, so they are definitely set when the
        // null check after the branches runs.
        OptionMasterItem s0;
        OptionMasterItem s1;
        OptionMasterItem s2;
        OptionMasterItem s3;

        // Call, side 0: the legs are the entry just below the first one priced above the last
        // price, that entry, and the two after it. With reference prices 90, 95, 100, 105, 110 and
        // a last price of 98, the scan stops at 100 (i = 2), so indices 1 to 4 give 95, 100, 105,
        // 110.
        if (getType() == OptionType.OPTION_CALL_VANILLA && getSide() == 0) {

            // index of the first leg whose strike is above the last price
            int i = -1;
            // index counts the scanned entries; i stays -1 if no entry exceeds the last price.
            int index = 0;

            for (OptionLeg item : series) {

                // The call is preferred for the price lookup and the put is the fallback.
                SymbolInfo c = item.getCall();

                if (c == null) {
                    c = item.getPut();
                }

                // An entry with neither a call nor a put counts as Double.MAX_VALUE, so it always
                // qualifies and ends the scan there.
                if ((c == null ? Double.MAX_VALUE : c.getReferencePrice()) > lastPrice) {
                    i = index;
                    break;
                }

                index++;

            }

            // If no entry qualified (i = -1) or the very first one did (i = 0), then i - 1 is
            // negative, getOrNull yields null, and the method reports that no suitable legs exist.
            OptionLeg leg0 = CollectionsKt.getOrNull(series, i - 1);

            if (leg0 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            // The other three come from i, i + 1 and i + 2; a chain that ends before i + 2 fails
            // at the first missing index.
            OptionLeg leg1 = CollectionsKt.getOrNull(series, i);

            if (leg1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg2 = CollectionsKt.getOrNull(series, i + 1);

            if (leg2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg3 = CollectionsKt.getOrNull(series, i + 2);

            if (leg3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            // Call branches take each entry's call symbol, so an entry that has only a put fails
            // here even though the scan could match it.
            SymbolId id0 = leg0.getCall() != null ? leg0.getCall().getSymbolId() : null;

            if (id0 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id1 = leg1.getCall() != null ? leg1.getCall().getSymbolId() : null;

            if (id1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id2 = leg2.getCall() != null ? leg2.getCall().getSymbolId() : null;

            if (id2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id3 = leg3.getCall() != null ? leg3.getCall().getSymbolId() : null;

            if (id3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            // The outer legs (first and last) are opened with 0 and the inner two with 1.
            s0 = papers.openOrder(id0, 0);
            s1 = papers.openOrder(id1, 1);
            s2 = papers.openOrder(id2, 1);
            s3 = papers.openOrder(id3, 0);

        } else if (getType() == OptionType.OPTION_CALL_VANILLA && getSide() == 1) {

            int i = -1;
            int index = 0;

            for (OptionLeg item : series) {

                SymbolInfo c = item.getCall();

                if (c == null) {
                    c = item.getPut();
                }

                if ((c == null ? Double.MAX_VALUE : c.getReferencePrice()) > lastPrice) {
                    i = index;
                    break;
                }

                index++;

            }

            OptionLeg leg0 = CollectionsKt.getOrNull(series, i - 1);

            if (leg0 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg1 = CollectionsKt.getOrNull(series, i);

            if (leg1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg2 = CollectionsKt.getOrNull(series, i + 1);

            if (leg2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg3 = CollectionsKt.getOrNull(series, i + 2);

            if (leg3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id0 = leg0.getCall() != null ? leg0.getCall().getSymbolId() : null;

            if (id0 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id1 = leg1.getCall() != null ? leg1.getCall().getSymbolId() : null;

            if (id1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id2 = leg2.getCall() != null ? leg2.getCall().getSymbolId() : null;

            if (id2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id3 = leg3.getCall() != null ? leg3.getCall().getSymbolId() : null;

            if (id3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            // Mirror of the side 0 call pattern: the outer legs get 1 and the inner legs get 0.
            s0 = papers.openOrder(id0, 1);
            s1 = papers.openOrder(id1, 0);
            s2 = papers.openOrder(id2, 0);
            s3 = papers.openOrder(id3, 1);

        } else if (getType() == OptionType.OPTION_PUT_VANILLA && getSide() == 0) {

            int i = -1;
            int index = 0;

            for (OptionLeg item : series) {

                SymbolInfo c = item.getCall();

                if (c == null) {
                    c = item.getPut();
                }

                if ((c == null ? Double.MAX_VALUE : c.getReferencePrice()) > lastPrice) {
                    i = index;
                    break;
                }

                index++;

            }

            // With i = -1 (nothing above the last price), getOrNull(-1) yields null, so a chain
            // lying entirely at or below the last price fails here.
            OptionLeg leg0 = CollectionsKt.getOrNull(series, i);

            if (leg0 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg1 = CollectionsKt.getOrNull(series, i + 1);

            if (leg1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg2 = CollectionsKt.getOrNull(series, i + 2);

            if (leg2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg3 = CollectionsKt.getOrNull(series, i + 3);

            if (leg3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            // Put branches take each entry's put symbol, so an entry that has only a call fails
            // here.
            SymbolId id0 = leg0.getPut() != null ? leg0.getPut().getSymbolId() : null;

            if (id0 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id1 = leg1.getPut() != null ? leg1.getPut().getSymbolId() : null;

            if (id1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id2 = leg2.getPut() != null ? leg2.getPut().getSymbolId() : null;

            if (id2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id3 = leg3.getPut() != null ? leg3.getPut().getSymbolId() : null;

            if (id3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            // The same 0, 1, 1, 0 pattern as the call side 0 branch, applied to puts.
            s0 = papers.openOrder(id0, 0);
            s1 = papers.openOrder(id1, 1);
            s2 = papers.openOrder(id2, 1);
            s3 = papers.openOrder(id3, 0);

        } else if (getType() == OptionType.OPTION_PUT_VANILLA && getSide() == 1) {

            int i = -1;
            int index = 0;

            for (OptionLeg item : series) {

                SymbolInfo c = item.getCall();

                if (c == null) {
                    c = item.getPut();
                }

                if ((c == null ? Double.MAX_VALUE : c.getReferencePrice()) > lastPrice) {
                    i = index;
                    break;
                }

                index++;

            }

            OptionLeg leg0 = CollectionsKt.getOrNull(series, i);

            if (leg0 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg1 = CollectionsKt.getOrNull(series, i + 1);

            if (leg1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg2 = CollectionsKt.getOrNull(series, i + 2);

            if (leg2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            OptionLeg leg3 = CollectionsKt.getOrNull(series, i + 3);

            if (leg3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id0 = leg0.getPut() == null ? null : leg0.getPut().getSymbolId();

            if (id0 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id1 = leg1.getPut() == null ? null : leg1.getPut().getSymbolId();

            if (id1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id2 = leg2.getPut() == null ? null : leg2.getPut().getSymbolId();

            if (id2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            SymbolId id3 = leg3.getPut() == null ? null : leg3.getPut().getSymbolId();

            if (id3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }

            s0 = papers.openOrder(id0, 1);
            s1 = papers.openOrder(id1, 0);
            s2 = papers.openOrder(id2, 0);
            s3 = papers.openOrder(id3, 1);

        } else {

            // Any other type, or a side other than 0 or 1, is reported as having no suitable legs.
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));

        }

        // If any openOrder call returns null, the method still reports Done but keeps the previous
        // legs instead of storing a partial set.
        if (s0 == null || s1 == null || s2 == null || s3 == null) {
            return Result.Done.INSTANCE;
        }

        // The previous legs are read before the list is cleared. The amount of the old leg at each
        // position becomes the price of the new item at that position, so an amount already set
        // survives a re-resolve. Positions with no old leg keep the price openOrder gave.
        OptionMasterItem leg0 = CollectionsKt.getOrNull(getLegs(), 0);

        if (leg0 != null) {

            // Both the order and its amount must be non-null; otherwise the new item's price is
            // left as it was opened.
            if (leg0.getOrder() != null && leg0.getOrder().getOrderAmount() != null) {
                s0.setPrice(leg0.getOrder().getOrderAmount());
            }

        }

        OptionMasterItem leg1 = CollectionsKt.getOrNull(getLegs(), 1);

        if (leg1 != null) {

            if (leg1.getOrder() != null && leg1.getOrder().getOrderAmount() != null) {
                s1.setPrice(leg1.getOrder().getOrderAmount());
            }

        }

        OptionMasterItem leg2 = CollectionsKt.getOrNull(getLegs(), 2);

        if (leg2 != null) {

            if (leg2.getOrder() != null && leg2.getOrder().getOrderAmount() != null) {
                s2.setPrice(leg2.getOrder().getOrderAmount());
            }

        }

        OptionMasterItem leg3 = CollectionsKt.getOrNull(getLegs(), 3);

        if (leg3 != null) {

            if (leg3.getOrder() != null && leg3.getOrder().getOrderAmount() != null) {
                s3.setPrice(leg3.getOrder().getOrderAmount());
            }

        }

        // The list is cleared and the new items take positions 0 to 3, replacing any earlier
        // legs.
        getLegs().clear();
        getLegs().add(0, s0);
        getLegs().add(1, s1);
        getLegs().add(2, s2);
        getLegs().add(3, s3);

        return Result.Done.INSTANCE;

    }

    @Override
    public String getDescription() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_condor);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_condor;
    }

    @Override
    public int getChartAttrRes() {
        return R.attr.option_master_strategy_chart_condor;
    }

    /**
     * The labels and toggles go to the interface's shared defaults, with this instance passed in.
     */
    @Override
    public String getTypeLabel() {
        return Strategy.DefaultImpls.getTypeLabel(this);
    }

    @Override
    public String getSideLabel() {
        return Strategy.DefaultImpls.getSideLabel(this);
    }

    @Override
    public void toggleType() {
        Strategy.DefaultImpls.toggleType(this);
    }

    @Override
    public void toggleSide() {
        Strategy.DefaultImpls.toggleSide(this);
    }

    /**
     * Returns the localized condor name instead of an object identity.
     */
    @Override
    public String toString() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_condor);
    }

}
