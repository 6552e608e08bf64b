/*
 * Builds the four legs of an iron condor from one expiry's option chain and stores them as
 * presenter order items. resolve clears the presenter's orders, obtains the chain through
 * findLegs, finds the first entry whose strike lies above the underlying's bid price, and takes
 * calls from that entry and the next and puts from the two after it. Each symbol gets an order
 * from the presenter with an argument pattern chosen by side, and the four new items replace the
 * stored legs. reset restores the constructor's type and side.
 */
package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IronCondorStrategy implements Strategy {

    private OptionType optionType;
    /**
     * Chooses between the two fixed order patterns in resolve; values other than 0 and 1 end
     * resolve with the suitable-legs error.
     */
    private int side;
    private final int maxLegs = 4;

    /**
     * Filled by resolve only when all four orders open, in the order far call, near call, near
     * put, far put; getLegs returns this list itself.
     */
    private final List<OptionMasterItem> legs = new ArrayList<>();

    public IronCondorStrategy() {
        optionType = OptionType.OPTION_PUT_VANILLA;
        side = 0;
    }

    @Override
    public int getSide() {
        return side;
    }

    @NotNull
    @Override
    public OptionType getType() {
        return optionType;
    }

    @Override
    public int getLegLimit() {
        return maxLegs;
    }

    @NotNull
    @Override
    public List<OptionMasterItem> getLegs() {
        return legs;
    }

    @Override
    public boolean isExpiryMatched() {
        return true;
    }

    @Override
    public boolean isAdjustable() {
        return false;
    }

    /**
     * Returns Done after storing new legs and also when the underlying symbol is null; each failed
     * check returns an Error with a localized message.
     */
    @NotNull
    @Override
    public Result resolve(@NotNull OptionsMasterPapersPresenter papersPresenter,
                          SymbolInfo symbolInfo,
                          Instrument instrument,
                          List<OptionSeries> optionSeries,
                          OptionSeries selectedExpiry) {
        OptionMasterItem leg1, leg2, leg3, leg4;

        // Called ahead of every check, so even an early return follows it.
        papersPresenter.clearOrders();

        // find leg list
        List<OptionLeg> legList = findLegs(symbolInfo, instrument, selectedExpiry);

        // no underlying symbol
        if (symbolInfo == null) {
            return Result.Done.INSTANCE;
        }

        // no last price
        Double referencePrice = symbolInfo.getBidSide().getPrice();
        // Bid price serves as the reference; infinity or NaN is handled as no price and produces
        // the no-last-price error.
        if (Double.isInfinite(referencePrice) || Double.isNaN(referencePrice)) {
            referencePrice = null;
        }
        if (referencePrice == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
        }

        // Left at -1 if the loop finds nothing above the reference; getOrNull gives null for -1
        // just as for an index past the end, so the first check catches both.
        int strikePriceIndex = -1;
        int index = 0;

        // index of the first leg priced above the reference price
        for (OptionLeg optLeg : legList) {
            // Strike is taken from the put if present, else from the call.
            SymbolInfo leg = optLeg.getPut() != null
                ? optLeg.getPut()
                : optLeg.getCall();

            // Entries with neither side count as Double.MAX_VALUE and so stop the loop whenever
            // reached; the comparison is strict, so a strike equal to the reference is passed
            // over.
            double strike = leg != null ? leg.getReferencePrice() : Double.MAX_VALUE;
            if (strike > referencePrice) {
                strikePriceIndex = index;
                break;
            }
            index++;
        }

        // Four distinct consecutive entries from index i are used, so the list needs at least i+4
        // of them. Example: strikes 95 to 120 in steps of 5 with reference 101 give i = 2, calls
        // from 105 and 110 and puts from 115 and 120.
        OptionLeg farShortCallLeg = CollectionsKt.getOrNull(legList, strikePriceIndex);

        if (farShortCallLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        OptionLeg nearShortCallLeg = CollectionsKt.getOrNull(legList, strikePriceIndex + 1);

        if (nearShortCallLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        OptionLeg nearShortPutLeg = CollectionsKt.getOrNull(legList, strikePriceIndex + 2);

        if (nearShortPutLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        OptionLeg farShortPutLeg = CollectionsKt.getOrNull(legList, strikePriceIndex + 3);

        if (farShortPutLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        // Both call symbols come from getCall and both put symbols from getPut.
        // Any null ends with the same error.
        SymbolId farShortCallSymbol = farShortCallLeg.getCall() == null
                ? null
                : farShortCallLeg.getCall().getSymbolId();

        if (farShortCallSymbol == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        SymbolId nearShortCallSymbol = nearShortCallLeg.getCall() == null
                ? null
                : nearShortCallLeg.getCall().getSymbolId();

        if (nearShortCallSymbol == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        SymbolId nearShortPutSymbol = nearShortPutLeg.getPut() == null
                ? null
                : nearShortPutLeg.getPut().getSymbolId();

        if (nearShortPutSymbol == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        SymbolId farShortPutSymbol = farShortPutLeg.getPut() == null
                ? null
                : farShortPutLeg.getPut().getSymbolId();

        if (farShortPutSymbol == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        // leg order depends on side selected
        if (getSide()==0) {
            // Side 0 passes 1 for the outer orders, far call and far put, and 0 for the inner
            // ones; side 1 reverses this.
            leg1 = papersPresenter.openOrder(farShortCallSymbol, 1);
            leg2 = papersPresenter.openOrder(nearShortCallSymbol, 0);
            leg3 = papersPresenter.openOrder(nearShortPutSymbol, 0);
            leg4 = papersPresenter.openOrder(farShortPutSymbol, 1);
        }
        else if (getSide()==1) {
            leg1 = papersPresenter.openOrder(farShortCallSymbol, 0);
            leg2 = papersPresenter.openOrder(nearShortCallSymbol, 1);
            leg3 = papersPresenter.openOrder(nearShortPutSymbol, 1);
            leg4 = papersPresenter.openOrder(farShortPutSymbol, 0);
        }
        else {
            // Any other side value returns the suitable-legs error after clearOrders has run, with
            // no order opened.
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        // If any openOrder returns null nothing below runs, the earlier legs are kept and Done is
        // still returned.
        if (leg1 != null && leg2 != null && leg3 != null && leg4 != null) {
            // Read by position before the clear below; after clearing, the old amounts would be
            // gone.
            OptionMasterItem existingLeg1 = CollectionsKt.getOrNull(getLegs(), 0);
            OptionMasterItem existingLeg2 = CollectionsKt.getOrNull(getLegs(), 1);
            OptionMasterItem existingLeg3 = CollectionsKt.getOrNull(getLegs(), 2);
            OptionMasterItem existingLeg4 = CollectionsKt.getOrNull(getLegs(), 3);

            BigDecimal amount;

            // Each new leg takes as its price the order amount of the old item at the same index,
            // if that item, its order and the amount all exist; otherwise its price is left alone.
            // With fewer than four old items, only the leading positions get a carried amount.
            if (existingLeg1 != null) {
                amount = existingLeg1.getOrder() != null ? existingLeg1.getOrder().getOrderAmount() : null;
                if (amount != null) {
                    leg1.setPrice(amount);
                }
            }

            if (existingLeg2 != null) {
                amount = existingLeg2.getOrder() != null ? existingLeg2.getOrder().getOrderAmount() : null;
                if (amount != null) {
                    leg2.setPrice(amount);
                }
            }

            if (existingLeg3 != null) {
                amount = existingLeg3.getOrder() != null ? existingLeg3.getOrder().getOrderAmount() : null;
                if (amount != null) {
                    leg3.setPrice(amount);
                }
            }

            if (existingLeg4 != null) {
                amount = existingLeg4.getOrder() != null ? existingLeg4.getOrder().getOrderAmount() : null;
                if (amount != null) {
                    leg4.setPrice(amount);
                }
            }

            (getLegs()).clear();
            (getLegs()).add(0, leg1);
            (getLegs()).add(1, leg2);
            (getLegs()).add(2, leg3);
            (getLegs()).add(3, leg4);
        }

        return Result.Done.INSTANCE;
    }

    @Override
    public boolean accepts(@Nullable InstrumentSettings instrumentSettings) {
        // Rejects only non-null settings whose isMarginLongOptionsFullyPaid is true; null settings
        // pass.
        return !(instrumentSettings != null && instrumentSettings.isMarginLongOptionsFullyPaid());
    }

    @NotNull
    public List<OptionLeg> findLegs(
        @Nullable SymbolInfo symbolInfo,
        @Nullable Instrument instrument,
        @Nullable OptionSeries optionSeries) {
        // Given the selected expiry from resolve; the shared default implementation builds the
        // chain.
        return Strategy.DefaultImpls.buildLegs(this, symbolInfo, instrument, optionSeries);
    }

    @Override
    public void reset() {
        // After the shared helper resets the legs, type and side go back to the vanilla put and 0
        // the constructor uses.
        Strategy.DefaultImpls.resetLegs(this);
        setType(OptionType.OPTION_PUT_VANILLA);
        setSide(0);
    }

    @Override
    public void setType(@NotNull OptionType optionType) {
        this.optionType = optionType;
    }

    @Override
    public void setSide(int side) {
        this.side = side;
    }

    @NotNull
    @Override
    public String getDescription() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_iron_condor);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_iron_condor;
    }

    @Override
    public int getChartAttrRes() {
        return R.attr.option_master_strategy_chart_iron_condor;
    }

    /**
     * Labels and both toggles are the Strategy default implementations applied to this instance.
     */
    @NotNull
    @Override
    public String getTypeLabel() {
        return Strategy.DefaultImpls.getTypeLabel(this);
    }

    @NotNull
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

    @NotNull
    @Override
    public String toString() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_iron_condor);
    }
}
