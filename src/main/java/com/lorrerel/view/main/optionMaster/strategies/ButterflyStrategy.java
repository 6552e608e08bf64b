/*
 * Builds a three-leg butterfly from an option chain. resolve reads the underlying's last bid-side
 * price and finds the first leg whose reference price is above it. It then takes three adjacent
 * legs around that point, opens one order per leg through the presenter, and replaces the shared
 * legs list with the new items. The current type (call or put vanilla) and side (0 or 1) are
 * mutable state set by setType, setSide and reset, and together they pick which leg window and
 * which openOrder arguments resolve uses. Amounts from the previous legs list are carried into the
 * new orders by position before that list is cleared.
 */
package com.lorrerel.view.main.optionMaster.strategies;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.VolumeNormalizer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ButterflyStrategy implements Strategy {
    /**
     * Holds the side that getSide returns. resolve handles only 0 and 1; any other value falls
     * through to the cannot-find-legs error.
     */
    private int legIndex;
    /**
     * Starting type, which reset restores. resolve supports only call vanilla and put vanilla and
     * returns the error for any other type.
     */
    private OptionType optionType = OptionType.OPTION_CALL_VANILLA;
    /**
     * Reported by getLegLimit; a successful resolve fills exactly this many legs.
     */
    private int legCount = 3;
    /**
     * Live list returned by getLegs, so callers see resolve's clear-and-refill in place. Its
     * entries 0 to 2 from one resolve seed the amounts of the next.
     */
    private List<OptionMasterItem> legs = (List) new ArrayList();

    @Override
    public OptionType getType() {
        return this.optionType;
    }

    @Override
    public boolean isExpiryMatched() {
        return true;
    }

    @Override
    public int getLegLimit() {
        return this.legCount;
    }

    @Override
    public List<OptionMasterItem> getLegs() {
        return this.legs;
    }

    @Override
    public boolean isAdjustable() {
        return true;
    }

    @Override
    public boolean accepts(InstrumentSettings settings) {
        // Rejects only settings that report long options as fully paid on margin; a null settings
        // object is accepted.
        return settings == null || !settings.isMarginLongOptionsFullyPaid();
    }

    @Override
    public Result resolve(OptionsMasterPapersPresenter papers, SymbolInfo symbol, Instrument instrument, List<OptionSeries> optionSeries, OptionSeries activeSeries) {
        SymbolId firstId;
        SymbolId secondId;
        SymbolId thirdId;
        Intrinsics.checkNotNullParameter(papers, "papers");
        Intrinsics.checkNotNullParameter(optionSeries, "optionSeries");
        // Runs before any check, so the presenter's orders are cleared even when resolve then
        // returns early or with an error.
        papers.clearOrders();
        List<OptionLeg> legs = listLegs(symbol, instrument, activeSeries);
        if (symbol == null) {
            return Result.Done.INSTANCE;
        }
        Double lastPrice = symbol.getBidSide().getLastPrice();
        // An infinite or NaN last price is treated as missing and ends in the no-last-price error.
        if (!(!Double.isInfinite(lastPrice.doubleValue()) && !Double.isNaN(lastPrice.doubleValue()))) {
            lastPrice = null;
        }
        if (lastPrice == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
        }
        double last = lastPrice.doubleValue();
        OptionMasterItem order;
        OptionMasterItem order2;
        OptionMasterItem order3;
        // Four layouts around the scan index i. Call side 0 and call side 1 use the legs at i-1, i
        // and i+1 with their call symbols; put side 0 and put side 1 use i, i+1 and i+2 with their
        // put symbols. For example, with reference prices 90, 100, 110, 120 and a last price of
        // 105, i is 2, so call butterflies use 100, 110, 120, while put butterflies need index 4
        // and fail.
        if (getType() == OptionType.OPTION_CALL_VANILLA && getSide() == 0) {
            // Index of the first leg whose reference price is above the last price, or -1
            Iterator<OptionLeg> it = legs.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                OptionLeg optionLeg = it.next();
                SymbolInfo legSymbol = optionLeg.getCall();
                if (legSymbol == null) {
                    legSymbol = optionLeg.getPut();
                }
                // The scan reads the call's reference price first, even for put butterflies. A leg
                // with neither call nor put counts as Double.MAX_VALUE, so the scan stops on it.
                if ((legSymbol == null ? Double.MAX_VALUE : legSymbol.getReferencePrice()) > last) {
                    break;
                }
                i++;
            }
            // If the first leg is already above last (i is 0), or none is (i is -1), then i-1 is
            // out of range, getOrNull returns null, and the error is returned.
            OptionLeg leg1 = CollectionsKt.getOrNull(legs, i - 1);
            if (leg1 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            OptionLeg leg2 = CollectionsKt.getOrNull(legs, i);
            if (leg2 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            OptionLeg leg3 = CollectionsKt.getOrNull(legs, i + 1);
            if (leg3 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            // Each leg must carry a call with a non-null symbol id. The id is assigned inside the
            // condition so the openOrder calls below can use it.
            SymbolInfo primarySymbol = leg1.getCall();
            if (primarySymbol == null || (firstId = primarySymbol.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            SymbolInfo primarySymbol2 = leg2.getCall();
            if (primarySymbol2 == null || (secondId = primarySymbol2.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            SymbolInfo primarySymbol3 = leg3.getCall();
            if (primarySymbol3 == null || (thirdId = primarySymbol3.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            // Outer legs are opened with 0 and the middle leg with 1; the call side 1 branch uses
            // the reverse pattern.
            order = papers.openOrder(firstId, 0);
            order2 = papers.openOrder(secondId, 1);
            order3 = papers.openOrder(thirdId, 0);
        } else if (getType() != OptionType.OPTION_CALL_VANILLA || getSide() != 1) {
            if (getType() != OptionType.OPTION_PUT_VANILLA || getSide() != 0) {
                if (getType() != OptionType.OPTION_PUT_VANILLA || getSide() != 1) {
                    // Reached for any type other than the two vanilla ones, and for a side other
                    // than 0 or 1.
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                Iterator<OptionLeg> it3 = legs.iterator();
                int i2 = 0;
                while (true) {
                    if (!it3.hasNext()) {
                        i2 = -1;
                        break;
                    }
                    OptionLeg optionLeg2 = it3.next();
                    SymbolInfo primarySymbol2 = optionLeg2.getCall();
                    if (primarySymbol2 == null) {
                        primarySymbol2 = optionLeg2.getPut();
                    }
                    if ((primarySymbol2 == null ? Double.MAX_VALUE : primarySymbol2.getReferencePrice()) > last) {
                        break;
                    }
                    i2++;
                }
                // Unlike the call branches, the put window starts at i itself. So when no leg is
                // above last (i is -1), getOrNull(-1) yields null and the error is returned.
                OptionLeg order7 = CollectionsKt.getOrNull(legs, i2);
                if (order7 == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                OptionLeg order8 = CollectionsKt.getOrNull(legs, i2 + 1);
                if (order8 == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                OptionLeg order9 = CollectionsKt.getOrNull(legs, i2 + 2);
                if (order9 == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                // Put butterflies require a put symbol with a non-null id on each of the three
                // legs.
                SymbolInfo secondarySymbol4 = order7.getPut();
                if (secondarySymbol4 == null || (firstId = secondarySymbol4.getSymbolId()) == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                SymbolInfo secondarySymbol5 = order8.getPut();
                if (secondarySymbol5 == null || (secondId = secondarySymbol5.getSymbolId()) == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                SymbolInfo secondarySymbol6 = order9.getPut();
                if (secondarySymbol6 == null || (thirdId = secondarySymbol6.getSymbolId()) == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                // Put side 1 opens the outer legs with 1 and the middle leg with 0, the same
                // pattern as call side 1.
                order = papers.openOrder(firstId, 1);
                order2 = papers.openOrder(secondId, 0);
                order3 = papers.openOrder(thirdId, 1);
            } else {
                // Put side 0 uses the same window as put side 1, but opens the legs with 0, 1, 0.
                Iterator<OptionLeg> it4 = legs.iterator();
                int i3 = 0;
                while (true) {
                    if (!it4.hasNext()) {
                        i3 = -1;
                        break;
                    }
                    OptionLeg optionLeg3 = it4.next();
                    SymbolInfo primarySymbol3 = optionLeg3.getCall();
                    if (primarySymbol3 == null) {
                        primarySymbol3 = optionLeg3.getPut();
                    }
                    if ((primarySymbol3 == null ? Double.MAX_VALUE : primarySymbol3.getReferencePrice()) > last) {
                        break;
                    }
                    i3++;
                }
                OptionLeg order13 = CollectionsKt.getOrNull(legs, i3);
                if (order13 == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                OptionLeg order14 = CollectionsKt.getOrNull(legs, i3 + 1);
                if (order14 == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                OptionLeg order15 = CollectionsKt.getOrNull(legs, i3 + 2);
                if (order15 == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                SymbolInfo secondarySymbol4 = order13.getPut();
                if (secondarySymbol4 == null || (firstId = secondarySymbol4.getSymbolId()) == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                SymbolInfo secondarySymbol5 = order14.getPut();
                if (secondarySymbol5 == null || (secondId = secondarySymbol5.getSymbolId()) == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                SymbolInfo secondarySymbol6 = order15.getPut();
                if (secondarySymbol6 == null || (thirdId = secondarySymbol6.getSymbolId()) == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                order = papers.openOrder(firstId, 0);
                order2 = papers.openOrder(secondId, 1);
                order3 = papers.openOrder(thirdId, 0);
            }
        } else {
            // Call side 1 uses the same window and call symbols as call side 0, but opens the legs
            // with 1, 0, 1.
            Iterator<OptionLeg> it5 = legs.iterator();
            int i4 = 0;
            while (true) {
                if (!it5.hasNext()) {
                    i4 = -1;
                    break;
                }
                OptionLeg optionLeg4 = it5.next();
                SymbolInfo primarySymbol7 = optionLeg4.getCall();
                if (primarySymbol7 == null) {
                    primarySymbol7 = optionLeg4.getPut();
                }
                if ((primarySymbol7 == null ? Double.MAX_VALUE : primarySymbol7.getReferencePrice()) > last) {
                    break;
                }
                i4++;
            }
            OptionLeg order19 = CollectionsKt.getOrNull(legs, i4 - 1);
            if (order19 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            OptionLeg order20 = CollectionsKt.getOrNull(legs, i4);
            if (order20 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            OptionLeg order21 = CollectionsKt.getOrNull(legs, i4 + 1);
            if (order21 == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            SymbolInfo primarySymbol7 = order19.getCall();
            if (primarySymbol7 == null || (firstId = primarySymbol7.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            SymbolInfo primarySymbol8 = order20.getCall();
            if (primarySymbol8 == null || (secondId = primarySymbol8.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            SymbolInfo primarySymbol9 = order21.getCall();
            if (primarySymbol9 == null || (thirdId = primarySymbol9.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            order = papers.openOrder(firstId, 1);
            order2 = papers.openOrder(secondId, 0);
            order3 = papers.openOrder(thirdId, 1);
        }
        // If openOrder returned null for any leg, the legs list is left unchanged and Done is
        // still returned below.
        if (order != null && order2 != null && order3 != null) {
            // Previous amounts are read before the clear below, and matched by position: old leg 0
            // feeds the new first order, old leg 1 the middle, old leg 2 the third.
            OptionMasterItem optionMasterItem = CollectionsKt.getOrNull(getLegs(), 0);
            if (optionMasterItem != null) {
                Order order25 = optionMasterItem.getOrder();
                if (order25 != null) {
                    BigDecimal amount = order25.getAmount();
                    if (amount != null) {
                        order.setPrice(amount);
                    }
                }
            }
            boolean amountCopied = false;
            OptionMasterItem optionMasterItem2 = CollectionsKt.getOrNull(getLegs(), 1);
            if (optionMasterItem2 != null) {
                Order order26 = optionMasterItem2.getOrder();
                if (order26 != null) {
                    // The flag is set whenever old leg 1 has an order, whatever its amount, so in
                    // that case the doubling below is skipped.
                    order2.setPrice(order26.getAmount());
                    amountCopied = true;
                }
            }
            // Without a previous middle leg, the middle leg gets twice its own amount
            if (!amountCopied) {
                Order order27 = order2.getOrder();
                VolumeNormalizer volumeNormalizer = VolumeNormalizer.INSTANCE;
                // The doubled amount goes through VolumeNormalizer with the new middle order's
                // instrument, period and order category. The value passed to setPrice is the
                // normalizer's result, so an amount of 1 becomes 2 before normalization and need
                // not stay exactly 2.
                BigDecimal multiply = order27.getAmount().multiply(new BigDecimal(2));
                Intrinsics.checkNotNullExpressionValue(multiply, "this.multiply(other)");
                order2.setPrice(VolumeNormalizer.normalizeVolume$default(volumeNormalizer, multiply, order2.getInstrument(), true, order27.getPeriod(), order27.getOrderCategory(), true, null, false, 192, null));
            }
            // The third order takes old leg 2's amount only when that amount is non-null;
            // otherwise it keeps the amount set by openOrder.
            OptionMasterItem optionMasterItem3 = CollectionsKt.getOrNull(getLegs(), 2);
            if (optionMasterItem3 != null) {
                Order order28 = optionMasterItem3.getOrder();
                if (order28 != null) {
                    BigDecimal amount2 = order28.getAmount();
                    if (amount2 != null) {
                        order3.setPrice(amount2);
                    }
                }
            }
            // The new legs go to the front in the order they were picked, replacing any earlier
            // entries.
            getLegs().clear();
            getLegs().add(0, order);
            getLegs().add(1, order2);
            getLegs().add(2, order3);
            return Result.Done.INSTANCE;
        }
        return Result.Done.INSTANCE;
    }

    @Override
    public String getDescription() {
        // Localized description, shown in the body of StrategyInfoFragment.
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_butterfly);
    }

    /**
     * resolve indexes into this list by position, so neighbours in this list become the three
     * butterfly legs.
     */
    public List<OptionLeg> listLegs(SymbolInfo symbol, Instrument instrument, OptionSeries activeSeries) {
        return Strategy.DefaultImpls.buildLegs(this, symbol, instrument, activeSeries);
    }

    @Override
    public int getSide() {
        return this.legIndex;
    }

    @Override
    public int getIconRes() {
        // StrategyInfoFragment uses this drawable as the header's background.
        return R.drawable.ic_strategy_butterfly;
    }

    @Override
    public int getChartAttrRes() {
        // A theme attribute, not a drawable; StrategyInfoFragment resolves it against the current
        // theme to get the chart image.
        return R.attr.option_master_strategy_chart_butterfly;
    }

    @Override
    public String getTypeLabel() {
        // Both labels come from the shared Strategy defaults, which read this strategy's current
        // type and side.
        return Strategy.DefaultImpls.getTypeLabel(this);
    }

    @Override
    public String getSideLabel() {
        return Strategy.DefaultImpls.getSideLabel(this);
    }

    @Override
    public void setSide(int side) {
        this.legIndex = side;
    }

    @Override
    public void setType(OptionType optionType) {
        Intrinsics.checkNotNullParameter(optionType, "<set-?>");
        this.optionType = optionType;
    }

    @Override
    public void reset() {
        // Restores the initial state: legs reset through the shared default, type call vanilla,
        // side 0.
        Strategy.DefaultImpls.resetLegs(this);
        setType(OptionType.OPTION_CALL_VANILLA);
        setSide(0);
    }

    @Override
    public void toggleType() {
        Strategy.DefaultImpls.toggleType(this);
    }

    @Override
    public void toggleSide() {
        Strategy.DefaultImpls.toggleSide(this);
    }

    @Override
    public String toString() {
        // Localized strategy name, which StrategyInfoFragment shows as its header text.
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_butterfly);
    }
}
