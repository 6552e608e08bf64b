/*
 * Builds a three-leg collar from an option chain. resolve finds the first listed strike above the
 * underlying's last price and the strike after it, opens a put on the lower one, a call on the
 * higher one and an order on the underlying through the presenter, and then sizes each leg. The
 * chosen items are kept in the legs list, and the next resolve reads them back so that amounts
 * already set survive a rebuild. The side value picks which of two fixed side patterns the three
 * orders get, and reset returns the legs, type and side to their starting state. The remaining
 * methods supply labels, resources and eligibility.
 */
package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.VolumeNormalizer;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollarStrategy implements Strategy {
    /**
     * Only 0 and 1 are handled by resolve; any other value ends in the cannot-find-legs error. It
     * starts at 0, and reset sets it back to 0.
     */
    private int side;
    private OptionType type = OptionType.OPTION_PUT_VANILLA;
    /**
     * Reported by getLegLimit, and it matches the three items that resolve stores.
     */
    private int legCount = 3;
    /**
     * getLegs returns this same list instance, so callers share it with resolve. resolve fills
     * index 0 with the put, 1 with the call and 2 with the underlying.
     */
    private List<OptionMasterItem> legs = new ArrayList<>();

    @Override
    public OptionType getType() {
        return this.type;
    }

    @Override
    public Result resolve(OptionsMasterPapersPresenter papers, SymbolInfo last, Instrument instruments, List<OptionSeries> optionSeries, OptionSeries expiry) {
        // Orders are cleared first, so every early error return leaves the presenter with no open
        // orders.
        papers.clearOrders();
        List<OptionLeg> optionLegs = this.findSeries(last, instruments, expiry);
        if (last == null) {
            return Result.Done.INSTANCE;
        }

        // The last price is read from the bid side of the underlying quote.
        Double lastPrice = last.getBidSide().getLast();
        double it = lastPrice.doubleValue();
        // An infinite or NaN last price is treated like a missing one and produces the
        // no-last-price error.
        if (Double.isInfinite(it) || Double.isNaN(it)) {
            lastPrice = null;
        }
        if (lastPrice == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
        }

        double price = lastPrice;
        // index of the first strike above the last price
        int index = 0;
        Iterator<OptionLeg> iterator = optionLegs.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            OptionLeg leg = iterator.next();
            // A leg's strike comes from its call, or from its put when there is no call.
            SymbolInfo legSymbol = leg.getCall();
            if (legSymbol == null) {
                legSymbol = leg.getPut();
            }
            // A leg with neither a call nor a put counts as Double.MAX_VALUE, so the scan stops
            // there. If no strike exceeds the price, index becomes -1, and getOrNull below then
            // returns null.
            if ((legSymbol != null ? legSymbol.getStrikePrice() : Double.MAX_VALUE) > price) {
                break;
            }
            index++;
        }

        // Example: with strikes 90, 100, 110, 120 and a last price of 105, index is 2, so the put
        // comes from the 110 leg and the call from the 120 leg. A price of 115 leaves no leg after
        // 120, which ends in the error.
        OptionLeg lowerLeg = CollectionsKt.getOrNull(optionLegs, index);
        if (lowerLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        OptionLeg higherLeg = CollectionsKt.getOrNull(optionLegs, index + 1);
        if (higherLeg == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }

        SymbolId underlyingId;
        OptionMasterItem putItem;
        OptionMasterItem callItem;
        Integer underlyingSide;
        // Both branches pick the same put and call and differ only in the side passed for each
        // order. Side 0 opens the put with 0, the call with 1 and the underlying with 0, and side
        // 1 swaps all three.
        if (this.getSide() == 0) {
            SymbolInfo put = lowerLeg.getPut();
            SymbolId putId;
            if (put == null || (putId = put.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            SymbolInfo call = higherLeg.getCall();
            SymbolId callId;
            if (call == null || (callId = call.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            underlyingId = last.getSymbolId();
            putItem = papers.openOrder(putId, Integer.valueOf(0));
            callItem = papers.openOrder(callId, Integer.valueOf(1));
            underlyingSide = 0;
        } else {
            if (this.getSide() != 1) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            SymbolInfo put = lowerLeg.getPut();
            SymbolId putId;
            if (put == null || (putId = put.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            SymbolInfo call = higherLeg.getCall();
            SymbolId callId;
            if (call == null || (callId = call.getSymbolId()) == null) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
            underlyingId = last.getSymbolId();
            putItem = papers.openOrder(putId, Integer.valueOf(1));
            callItem = papers.openOrder(callId, Integer.valueOf(0));
            underlyingSide = 1;
        }

        // The underlying order uses the symbol of the quote whose last price chose the strikes.
        OptionMasterItem underlyingItem = papers.openOrder(underlyingId, underlyingSide);
        // openOrder may return null. If any of the three items is null, no amounts are set and the
        // legs list stays as it was, yet the result is still Done.
        if (putItem != null && callItem != null && underlyingItem != null) {
            Order marketOperation_leg_0 = putItem.getOrder();
            Order marketOperation_leg_1 = callItem.getOrder();
            Order marketOperation_leg_2 = underlyingItem.getOrder();
            // Each close-adjust value aggregates the three amounts, each scaled by its own lot
            // size, and divides the total by this leg's lot size. BigDecimal.divide with a
            // rounding mode keeps the dividend's scale, so an aggregate of 250 with a lot size of
            // 100 gives 2.5, which rounds half-even to 2.
            BigDecimal close_adjust_leg_0 = NumberChecks.aggregate(new BigDecimal[]{marketOperation_leg_0.getAmount().multiply(putItem.getInstrument().getLotSizeBD()), marketOperation_leg_1.getAmount().multiply(callItem.getInstrument().getLotSizeBD()), marketOperation_leg_2.getAmount().multiply(underlyingItem.getInstrument().getLotSizeBD())}).divide(putItem.getInstrument().getLotSizeBD(), RoundingMode.HALF_EVEN);
            BigDecimal close_adjust_leg_1 = NumberChecks.aggregate(new BigDecimal[]{marketOperation_leg_0.getAmount().multiply(putItem.getInstrument().getLotSizeBD()), marketOperation_leg_1.getAmount().multiply(callItem.getInstrument().getLotSizeBD()), marketOperation_leg_2.getAmount().multiply(underlyingItem.getInstrument().getLotSizeBD())}).divide(callItem.getInstrument().getLotSizeBD(), RoundingMode.HALF_EVEN);
            BigDecimal close_adjust_leg_2 = NumberChecks.aggregate(new BigDecimal[]{marketOperation_leg_0.getAmount().multiply(putItem.getInstrument().getLotSizeBD()), marketOperation_leg_1.getAmount().multiply(callItem.getInstrument().getLotSizeBD()), marketOperation_leg_2.getAmount().multiply(underlyingItem.getInstrument().getLotSizeBD())}).divide(underlyingItem.getInstrument().getLotSizeBD(), RoundingMode.HALF_EVEN);

            // keep the amount of an already chosen leg, otherwise use the normalized volume
            OptionMasterItem previousLeg0 = CollectionsKt.getOrNull(this.getLegs(), 0);
            Order previousOrder0;
            BigDecimal amount0;
            if (previousLeg0 == null || (previousOrder0 = previousLeg0.getOrder()) == null || (amount0 = previousOrder0.getAmount()) == null) {
                // The normalized volume is used only when this index has no previous item, no
                // order or no amount.
                amount0 = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, close_adjust_leg_0, putItem.getInstrument(), true, marketOperation_leg_0.getPeriod(), marketOperation_leg_0.getOrderCategory(), true, null, false, 192, null);
            }
            putItem.setPrice(amount0);

            OptionMasterItem previousLeg1 = CollectionsKt.getOrNull(this.getLegs(), 1);
            Order previousOrder1;
            BigDecimal amount1;
            if (previousLeg1 == null || (previousOrder1 = previousLeg1.getOrder()) == null || (amount1 = previousOrder1.getAmount()) == null) {
                // The call leg follows the same rule, using index 1 of the previous legs and its
                // own close-adjust value.
                amount1 = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, close_adjust_leg_1, callItem.getInstrument(), true, marketOperation_leg_1.getPeriod(), marketOperation_leg_1.getOrderCategory(), true, null, false, 192, null);
            }
            callItem.setPrice(amount1);

            OptionMasterItem previousLeg2 = CollectionsKt.getOrNull(this.getLegs(), 2);
            Order previousOrder2;
            BigDecimal amount2;
            if (previousLeg2 == null || (previousOrder2 = previousLeg2.getOrder()) == null || (amount2 = previousOrder2.getAmount()) == null) {
                // The underlying leg reads index 2 and is normalized against the underlying
                // instrument.
                amount2 = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, close_adjust_leg_2, underlyingItem.getInstrument(), true, marketOperation_leg_2.getPeriod(), marketOperation_leg_2.getOrderCategory(), true, null, false, 192, null);
            }
            underlyingItem.setPrice(amount2);

            // These three replace any earlier entries, so the next resolve reads them as its
            // previous legs 0–2.
            this.getLegs().clear();
            this.getLegs().add(0, putItem);
            this.getLegs().add(1, callItem);
            this.getLegs().add(2, underlyingItem);
        }

        return Result.Done.INSTANCE;
    }

    public List<OptionLeg> findSeries(SymbolInfo last, Instrument instruments, OptionSeries expiry) {
        // Leg building is delegated to the shared Strategy implementation, and it runs before
        // resolve checks last for null.
        return Strategy.DefaultImpls.buildLegs(this, last, instruments, expiry);
    }

    @Override
    public void setSide(int side) {
        this.side = side;
    }

    @Override
    public void setType(OptionType type) {
        this.type = type;
    }

    @Override
    public boolean accepts(InstrumentSettings instruments) {
        // Accepted when no settings are given, or when the settings do not mark margin long
        // options as fully paid.
        return instruments == null || !instruments.isMarginLongOptionsFullyPaid();
    }

    @Override
    public int getSide() {
        return this.side;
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
        // Always false, so this strategy never reports itself as adjustable.
        return false;
    }

    @Override
    public boolean isExpiryMatched() {
        return true;
    }

    @Override
    public void reset() {
        // Clears the legs through the shared Strategy default, then sets type and side back to the
        // values the fields start with.
        Strategy.DefaultImpls.resetLegs(this);
        this.setType(OptionType.OPTION_PUT_VANILLA);
        this.setSide(0);
    }

    @Override
    public String getDescription() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_collar);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_collar;
    }

    @Override
    public int getChartAttrRes() {
        return R.attr.option_master_strategy_chart_collar;
    }

    @Override
    public String getTypeLabel() {
        // Both label getters delegate to the shared Strategy defaults and read this instance's
        // current type and side.
        return Strategy.DefaultImpls.getTypeLabel(this);
    }

    @Override
    public String getSideLabel() {
        return Strategy.DefaultImpls.getSideLabel(this);
    }

    @Override
    public void toggleType() {
        // Toggling goes through the shared Strategy defaults, not through direct field writes in
        // this class.
        Strategy.DefaultImpls.toggleType(this);
    }

    @Override
    public void toggleSide() {
        Strategy.DefaultImpls.toggleSide(this);
    }

    @Override
    public String toString() {
        // The display name comes from its own resource string, separate from the string that
        // getDescription returns.
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_collar);
    }
}
