/*
 * Builds the four legs of an iron butterfly from one expiry's option chain and stores them as
 * presenter order items. resolve clears the presenter's orders, gets the chain through findLegs,
 * and finds the first entry whose strike lies above the underlying's bid price. It takes a call
 * from that entry, a call and a put from the next entry, and a put from the entry after that. It
 * then opens one order per symbol with an argument pattern chosen by side, and the four new items
 * replace the stored legs.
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

public final class IronButterflyStrategy implements Strategy {

    /**
     * Reported by getType; after construction it changes only through setType.
     */
    private OptionType optionType;
    /**
     * Picks the order pattern in resolve: 0 and 1 each have a fixed pattern, and any other value
     * makes resolve return the suitable-legs error.
     */
    private int side;
    /**
     * Equals the number of items a successful resolve stores.
     */
    private final int maxLegs = 4;

    /**
     * Holds the call, call, put, put items from the last resolve that opened every order; getLegs
     * returns this same list, so callers can change it directly.
     */
    private final List<OptionMasterItem> legs = new ArrayList<>();

    public IronButterflyStrategy() {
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
     * Returns Done both after storing new legs and when no underlying symbol is given; each check
     * that fails returns an Error carrying a localized message.
     */
    @NotNull
    @Override
    public Result resolve(@NotNull OptionsMasterPapersPresenter papersPresenter,
                          SymbolInfo symbolInfo,
                          Instrument instrument,
                          List<OptionSeries> optionSeries,
                          OptionSeries selectedExpiry) {
        OptionMasterItem leg1, leg2, leg3, leg4;

        // Called before any check, so it runs on every path, the early returns included.
        papersPresenter.clearOrders();

        // find leg list
        List<OptionLeg> legList = findLegs(symbolInfo, instrument, selectedExpiry);

        // no underlying symbol
        if (symbolInfo == null) {
            return Result.Done.INSTANCE;
        }

        // no last price
        Double referencePrice = symbolInfo.getBidSide().getPrice();
        // The bid side price is the reference; an infinite or NaN value counts as missing and
        // yields the no-last-price error.
        if (Double.isInfinite(referencePrice) || Double.isNaN(referencePrice)) {
            referencePrice = null;
        }
        if (referencePrice == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
        }

        // Stays -1 if no entry's strike is above the reference; getOrNull returns null for index
        // -1 as well as past the end, so one null check covers both.
        int strikePriceIndex = -1;
        int index = 0;

        // index of the first leg priced above the reference price
        for (OptionLeg optLeg : legList) {
            SymbolInfo leg = optLeg.getPut() != null
                ? optLeg.getPut()
                : optLeg.getCall();

            // An entry with neither put nor call gets Double.MAX_VALUE, which is above any finite
            // reference price, so the loop stops at such an entry if it reaches one.
            double strike = leg != null ? leg.getReferencePrice() : Double.MAX_VALUE;
            // Strictly greater, so a strike equal to the reference is skipped: reference 100 with
            // strikes 95, 100, 105, 110 stops at index 2.
            if (strike > referencePrice) {
                strikePriceIndex = index;
                break;
            }
            index++;
        }

        OptionLeg stockAndCallLeg = CollectionsKt.getOrNull(legList, strikePriceIndex);

        if (stockAndCallLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        OptionLeg farShortCallLeg = CollectionsKt.getOrNull(legList, strikePriceIndex + 1);

        if (farShortCallLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        // This uses index i+1 again, so the put for the third leg comes from the same entry as the
        // call for the second. With i = 2 the legs come from entries 2, 3, 3 and 4, and the list
        // needs at least i+3 entries.
        OptionLeg midShortPutLeg = CollectionsKt.getOrNull(legList, strikePriceIndex + 1);

        if (midShortPutLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        // At i+2 this is the highest offset used, so a chain ending before it returns the
        // suitable-legs error.
        OptionLeg farLongPutLeg = CollectionsKt.getOrNull(legList, strikePriceIndex + 2);

        if (farLongPutLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        // The first two symbols come from getCall, the last two from getPut. A
        // null at any of the four gives the same error.
        SymbolId stockSymbol = stockAndCallLeg.getCall() == null
                ? null
                : stockAndCallLeg.getCall().getSymbolId();

        if (stockSymbol == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        SymbolId shortCallSymbol = farShortCallLeg.getCall() == null
                ? null
                : farShortCallLeg.getCall().getSymbolId();

        if (shortCallSymbol == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        SymbolId shortPutSymbol = midShortPutLeg.getPut() == null
                ? null
                : midShortPutLeg.getPut().getSymbolId();

        if (shortPutSymbol == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        SymbolId longPutSymbol = farLongPutLeg.getPut() == null
                ? null
                : farLongPutLeg.getPut().getSymbolId();

        if (longPutSymbol == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        // leg order depends on side selected
        if (getSide() == 0) {
            // On side 0 the first and fourth orders get the argument 1 and the middle two get 0;
            // side 1 swaps the two values.
            leg1 = papersPresenter.openOrder(stockSymbol, 1);
            leg2 = papersPresenter.openOrder(shortCallSymbol, 0);
            leg3 = papersPresenter.openOrder(shortPutSymbol, 0);
            leg4 = papersPresenter.openOrder(longPutSymbol, 1);
        }
        else if (getSide() == 1) {
            leg1 = papersPresenter.openOrder(stockSymbol, 0);
            leg2 = papersPresenter.openOrder(shortCallSymbol, 1);
            leg3 = papersPresenter.openOrder(shortPutSymbol, 1);
            leg4 = papersPresenter.openOrder(longPutSymbol, 0);
        }
        else {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        // The stored list is replaced only if all four orders opened; if any openOrder call
        // returns null, the previous legs stay and Done is still returned.
        if (leg1 != null && leg2 != null && leg3 != null && leg4 != null) {
            // The previous items are read by position before the list is cleared below; clearing
            // first would lose the amounts carried over.
            OptionMasterItem existingLeg1 = CollectionsKt.getOrNull(getLegs(), 0);
            OptionMasterItem existingLeg2 = CollectionsKt.getOrNull(getLegs(), 1);
            OptionMasterItem existingLeg3 = CollectionsKt.getOrNull(getLegs(), 2);
            OptionMasterItem existingLeg4 = CollectionsKt.getOrNull(getLegs(), 3);

            BigDecimal amount;

            // Copies the order amount of the previous item at the same position onto the new leg
            // as its price; a missing item, order or amount leaves that leg's price unchanged.
            // Matching is by position, not symbol, so after a side switch an amount goes to
            // whatever leg now sits at that index.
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
        // False only when settings are given and isMarginLongOptionsFullyPaid is true; null
        // settings are accepted.
        return !(instrumentSettings != null && instrumentSettings.isMarginLongOptionsFullyPaid());
    }

    @NotNull
    public List<OptionLeg> findLegs(
        @Nullable SymbolInfo symbolInfo,
        @Nullable Instrument instrument,
        @Nullable OptionSeries optionSeries) {
        // resolve passes the selected expiry as the series here, and the shared default
        // implementation builds the chain.
        return Strategy.DefaultImpls.buildLegs(this, symbolInfo, instrument, optionSeries);
    }

    @Override
    public void reset() {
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
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_iron_butterfly);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_iron_butterfly;
    }

    @Override
    public int getChartAttrRes() {
        return R.attr.option_master_strategy_chart_iron_butterfly;
    }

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
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_iron_butterfly);
    }
}
