/*
 * Builds a two-leg covered position from the option at the strike nearest the underlying's last
 * price plus the underlying itself, both opened through the presenter. resolve clears the
 * presenter's orders and builds strike rows through DefaultImpls.buildLegs. It sorts those rows by
 * strike, picks the floor or ceiling strike nearest the last price, and opens both legs with
 * direction flags chosen from the current type and side. Both leg volumes come from one combined
 * lot-scaled total unless legs already held in getLegs supply them, and the new pair then replaces
 * the held legs. Type and side are mutable state, changed by the setters or toggles and restored
 * to call and 0 by reset.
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.ranges.RangesKt;

/**
 * Holds the chosen option type, a side flag, a leg limit of two and the legs stored by the last
 * successful resolve.
 */
public final class CoveredStockStrategy implements Strategy {

    /**
     * Direction flag read by resolve; only 0 and 1 lead to orders, and any other value ends in the
     * cannot-find-legs error.
     */
    private int side;
    private OptionType optionType = OptionType.OPTION_CALL_VANILLA;
    /**
     * Reported by getLegLimit; when resolve stores legs it stores exactly two.
     */
    private int maxLegs = 2;
    /**
     * Shared list returned by getLegs; resolve reads its first two entries for volumes before
     * replacing them.
     */
    private List<OptionMasterItem> legs = new ArrayList<>();

    @Override
    public OptionType getType() {
        return this.optionType;
    }

    @Override
    public Result resolve(OptionsMasterPapersPresenter optionsMasterPapersPresenter, SymbolInfo current, Instrument instrument, List<OptionSeries> normalizedScsList, OptionSeries currentScs) {
        // Orders are cleared before anything is checked, so even the early returns below leave the
        // presenter cleared.
        optionsMasterPapersPresenter.clearOrders();
        List<OptionLeg> legs = buildStrikeRows(current, instrument, currentScs);
        // A null symbol is not treated as an error: resolution finishes with Done and the stored
        // legs are left untouched.
        if (current == null) {
            return Result.Done.INSTANCE;
        }
        Double lastPrice = current.getBidSide().getLast();
        double lastValue = lastPrice;
        // An infinite or NaN last price is treated as absent, so the no-last message is returned
        // instead of searching strikes.
        if (Double.isInfinite(lastValue) || Double.isNaN(lastValue)) {
            lastPrice = null;
        }
        if (lastPrice == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
        }
        double value = lastPrice;
        Comparator<Double> comparator = (left, right) -> ComparisonsKt.compareValues(left, right);
        NavigableMap<Double, OptionLeg> navigableStrikePriceMap = new TreeMap<>(comparator);
        // The map is sized from the row count, with a floor of 16. Each row is keyed by its call's
        // strike, or by its put's strike when it has no call, and rows sharing a strike collapse
        // to the last one.
        Map<Double, OptionLeg> strikePriceMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(legs, 10)), 16));
        for (OptionLeg row : legs) {
            SymbolInfo paper = row.getCall();
            if (paper == null) {
                paper = row.getPut();
            }
            strikePriceMap.put(paper != null ? Double.valueOf(paper.getStrikePrice()) : null, row);
        }
        // Copying into the TreeMap sorts the strikes, so floorKey and ceilingKey can bracket the
        // last price.
        navigableStrikePriceMap.putAll(strikePriceMap);
        // Both a strike at or below and a strike at or above the last price must exist; a price
        // outside the strike range leaves one lookup null and falls through to the error at the
        // end.
        Double floorStrikePrice = navigableStrikePriceMap.floorKey(value);
        if (floorStrikePrice != null) {
            double floorD = floorStrikePrice;
            Double ceilingStrikePrice = navigableStrikePriceMap.ceilingKey(value);
            if (ceilingStrikePrice != null) {
                double ceilingD = ceilingStrikePrice;
                // take the strike closest to the last price
                OptionLeg anClosestStrike;
                // With strikes 100 and 105, a last price of 102 gives 2 < 3, so 100 is chosen; 103
                // gives 3 < 2 false, so 105 is chosen; an exact tie at 102.5 goes to the ceiling.
                // A price equal to a strike makes value - floor zero, so the ceiling branch runs,
                // and the ceiling is that same strike.
                if ((value - floorD < ceilingD - value || ceilingD - value < 0.0d) && value - floorD > 0.0d) {
                    anClosestStrike = navigableStrikePriceMap.get(Double.valueOf(floorD));
                } else {
                    anClosestStrike = navigableStrikePriceMap.get(Double.valueOf(ceilingD));
                }
                if (anClosestStrike == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                OptionMasterItem marketOperationLeg0;
                OptionMasterItem marketOperationLeg1;
                // Type and side select the openOrder flag for each leg, option first and
                // underlying second: call/0 gives 1 and 0, call/1 gives 0 and 1, put/0 gives 0 and
                // 0, and put/1 gives 1 and 1.
                if (getType() == OptionType.OPTION_CALL_VANILLA && getSide() == 0) {
                    SymbolInfo paper = anClosestStrike.getCall();
                    SymbolId symbolKey = paper != null ? paper.getSymbolId() : null;
                    if (symbolKey == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg0 = optionsMasterPapersPresenter.openOrder(symbolKey, Integer.valueOf(1));
                    if (marketOperationLeg0 == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg1 = optionsMasterPapersPresenter.openOrder(current.getSymbolId(), Integer.valueOf(0));
                    if (marketOperationLeg1 == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                } else if (getType() == OptionType.OPTION_CALL_VANILLA && getSide() == 1) {
                    SymbolInfo paper = anClosestStrike.getCall();
                    SymbolId symbolKey = paper != null ? paper.getSymbolId() : null;
                    if (symbolKey == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg0 = optionsMasterPapersPresenter.openOrder(symbolKey, Integer.valueOf(0));
                    marketOperationLeg1 = optionsMasterPapersPresenter.openOrder(current.getSymbolId(), Integer.valueOf(1));
                } else if (getType() == OptionType.OPTION_PUT_VANILLA && getSide() == 0) {
                    SymbolInfo paper = anClosestStrike.getPut();
                    SymbolId symbolKey = paper != null ? paper.getSymbolId() : null;
                    if (symbolKey == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg0 = optionsMasterPapersPresenter.openOrder(symbolKey, Integer.valueOf(0));
                    marketOperationLeg1 = optionsMasterPapersPresenter.openOrder(current.getSymbolId(), Integer.valueOf(0));
                } else if (getType() == OptionType.OPTION_PUT_VANILLA && getSide() == 1) {
                    SymbolInfo paper = anClosestStrike.getPut();
                    SymbolId symbolKey = paper != null ? paper.getSymbolId() : null;
                    if (symbolKey == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg0 = optionsMasterPapersPresenter.openOrder(symbolKey, Integer.valueOf(1));
                    marketOperationLeg1 = optionsMasterPapersPresenter.openOrder(current.getSymbolId(), Integer.valueOf(1));
                } else {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                // If either order failed to open, the stored legs stay as they were and the method
                // still returns Done.
                if (!(marketOperationLeg0 == null || marketOperationLeg1 == null)) {
                    Order detailListItemLeg0 = marketOperationLeg0.getOrder();
                    Order detailListItemLeg1 = marketOperationLeg1.getOrder();
                    // The two lot-scaled amounts are combined by NumberChecks.aggregate, and that
                    // figure is divided by each leg's own lot size with half-even rounding. With
                    // lots of 100 and 1, a combined figure of 200 becomes 2 for the first leg and
                    // 200 for the second.
                    BigDecimal volumeLeg0 = NumberChecks.aggregate(new BigDecimal[]{detailListItemLeg0.getAmount().multiply(marketOperationLeg0.getInstrument().getLotSizeBD()), detailListItemLeg1.getAmount().multiply(marketOperationLeg1.getInstrument().getLotSizeBD())}).divide(marketOperationLeg0.getInstrument().getLotSizeBD(), RoundingMode.HALF_EVEN);
                    BigDecimal volumeLeg1 = NumberChecks.aggregate(new BigDecimal[]{detailListItemLeg0.getAmount().multiply(marketOperationLeg0.getInstrument().getLotSizeBD()), detailListItemLeg1.getAmount().multiply(marketOperationLeg1.getInstrument().getLotSizeBD())}).divide(marketOperationLeg1.getInstrument().getLotSizeBD(), RoundingMode.HALF_EVEN);
                    // a leg already in the list keeps its volume
                    OptionMasterItem earlierOrder = CollectionsKt.getOrNull(getLegs(), 0);
                    Order earlierDetails = earlierOrder != null ? earlierOrder.getOrder() : null;
                    BigDecimal volume = earlierDetails != null ? earlierDetails.getAmount() : null;
                    // The computed volume is used only when there is no earlier leg at this
                    // position or that leg's order has no amount. In that case it is normalized
                    // against this leg's instrument, order period and order category.
                    marketOperationLeg0.setPrice(volume != null ? volume : VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, volumeLeg0, marketOperationLeg0.getInstrument(), true, detailListItemLeg0.getPeriod(), detailListItemLeg0.getOrderCategory(), true, null, false, 192, null));
                    OptionMasterItem earlierOrder2 = CollectionsKt.getOrNull(getLegs(), 1);
                    Order earlierDetails2 = earlierOrder2 != null ? earlierOrder2.getOrder() : null;
                    BigDecimal volume3 = earlierDetails2 != null ? earlierDetails2.getAmount() : null;
                    // The second leg follows the same rule, using index 1 of the held legs and its
                    // own computed volume.
                    marketOperationLeg1.setPrice(volume3 != null ? volume3 : VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, volumeLeg1, marketOperationLeg1.getInstrument(), true, detailListItemLeg1.getPeriod(), detailListItemLeg1.getOrderCategory(), true, null, false, 192, null));
                    // The new pair replaces any legs already present.
                    getLegs().clear();
                    getLegs().add(0, marketOperationLeg0);
                    getLegs().add(1, marketOperationLeg1);
                }
                return Result.Done.INSTANCE;
            }
        }
        // Reached when there are no rows, or when the last price lies below the lowest strike or
        // above the highest.
        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
    }

    /**
     * Delegates to the shared strategy defaults; resolve calls it before checking current for
     * null.
     */
    public List<OptionLeg> buildStrikeRows(SymbolInfo current, Instrument instrument, OptionSeries currentScs) {
        return DefaultImpls.buildLegs(this, current, instrument, currentScs);
    }

    @Override
    public void setSide(int i) {
        this.side = i;
    }

    @Override
    public void setType(OptionType symbolType) {
        this.optionType = symbolType;
    }

    @Override
    public boolean accepts(InstrumentSettings current) {
        // The settings do not tell an option from its underlying, so every selection is offered.
        return DefaultImpls.accepts(this, current);
    }

    @Override
    public int getSide() {
        return this.side;
    }

    @Override
    public int getLegLimit() {
        return this.maxLegs;
    }

    @Override
    public List<OptionMasterItem> getLegs() {
        return this.legs;
    }

    /**
     * Marks the legs as adjustable, unlike the custom strategy, which returns false.
     */
    @Override
    public boolean isAdjustable() {
        return true;
    }

    /**
     * Reports expiry matching as true, which the custom strategy does not.
     */
    @Override
    public boolean isExpiryMatched() {
        return true;
    }

    @Override
    public void reset() {
        // Legs are reset through the shared defaults before type and side return to call and 0,
        // the same values the fields start with.
        DefaultImpls.resetLegs(this);
        setType(OptionType.OPTION_CALL_VANILLA);
        setSide(0);
    }

    @Override
    public String getDescription() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_covered_stock);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_covered_stock;
    }

    @Override
    public int getChartAttrRes() {
        return R.attr.option_master_strategy_chart_covered_stock;
    }

    @Override
    public String getTypeLabel() {
        return DefaultImpls.getTypeLabel(this);
    }

    @Override
    public String getSideLabel() {
        return DefaultImpls.getSideLabel(this);
    }

    @Override
    public void toggleType() {
        // Type and side toggling, like the labels above, are handled by the shared defaults acting
        // on this instance.
        DefaultImpls.toggleType(this);
    }

    @Override
    public void toggleSide() {
        DefaultImpls.toggleSide(this);
    }

    @Override
    public String toString() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_covered_stock);
    }
}
