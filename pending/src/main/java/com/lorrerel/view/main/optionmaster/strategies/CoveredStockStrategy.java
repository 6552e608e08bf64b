package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.common.resources.provider.StringProvider;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.data.common.StrikeRow;
import com.lorrerel.profinanceapi.data.asset.AssetNormalizedData;
import com.lorrerel.profinanceapi.data.asset.OrderDetails;
import com.lorrerel.profinanceapi.data.asset.Paper;
import com.lorrerel.profinanceapi.data.asset.PaperDetails;
import com.lorrerel.profinanceapi.data.keys.SymbolKey;
import com.lorrerel.profinanceapi.data.types.SymbolType;
import com.lorrerel.profinanceapi.utils.VolumeUtils;
import com.lorrerel.profinanceapi.utils.math.BigDecimalUtils;
import com.lorrerel.velocity.R;
import com.lorrerel.profinanceapi.trading.MarketOperation;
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
 * Predefined two-leg strategy: one option at the strike nearest the last price, plus the selected
 * paper itself as the second leg. Legs are only added when both operations can be created.
 */
public final class CoveredStockStrategy implements Strategy {

    private int side;
    private SymbolType optionType = SymbolType.OPTION_CALL_VANILLA;
    private int maxLegs = 2;
    private List<MarketOperation> legs = new ArrayList<>();

    @Override
    public SymbolType getOptionType() {
        return this.optionType;
    }

    @Override
    public BuildLegsResult buildLegs(OptionsMasterPapersPresenter optionsMasterPapersPresenter, Paper current, AssetNormalizedData normalizedData, List<OptionSeries> normalizedScsList, OptionSeries currentScs) {
        // The presenter is prepared before any check, so this runs even when no paper is selected.
        optionsMasterPapersPresenter.prepare();
        List<StrikeRow> legs = buildStrikeRows(current, normalizedData, currentScs);
        // With no paper there is nothing to build, so OK is returned and the legs are left
        // untouched.
        if (current == null) {
            return BuildLegsResult.OK.INSTANCE;
        }
        Double lastPrice = current.getQuote().getLast();
        double lastValue = lastPrice;
        // An infinite or NaN last price counts as missing and gives the no-last error.
        if (Double.isInfinite(lastValue) || Double.isNaN(lastValue)) {
            lastPrice = null;
        }
        if (lastPrice == null) {
            return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_no_last));
        }
        double value = lastPrice;
        // compareValues orders a null key before every strike, so the TreeMap accepts a row that
        // has neither a call nor a put.
        Comparator<Double> comparator = (left, right) -> ComparisonsKt.compareValues(left, right);
        NavigableMap<Double, StrikeRow> navigableStrikePriceMap = new TreeMap<>(comparator);
        // Rows are keyed by the call's strike, or by the put's when there is no call. A later row
        // with the same strike replaces an earlier one. The capacity hint is never below 16.
        Map<Double, StrikeRow> strikePriceMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(legs, 10)), 16));
        for (StrikeRow row : legs) {
            Paper paper = row.getCall();
            if (paper == null) {
                paper = row.getPut();
            }
            strikePriceMap.put(paper != null ? Double.valueOf(paper.getStrikePrice()) : null, row);
        }
        navigableStrikePriceMap.putAll(strikePriceMap);
        // Both a floor and a ceiling strike must exist. A last price below the lowest strike or
        // above the highest one therefore ends in the error at the bottom.
        Double floorStrikePrice = navigableStrikePriceMap.floorKey(value);
        if (floorStrikePrice != null) {
            double floorD = floorStrikePrice;
            Double ceilingStrikePrice = navigableStrikePriceMap.ceilingKey(value);
            if (ceilingStrikePrice != null) {
                double ceilingD = ceilingStrikePrice;
                // take the strike closest to the last price
                StrikeRow anClosestStrike;
                // Take strikes 90, 100 and 110. A last price of 103 picks 100, since 3 < 7. A last
                // of 105 is a tie and picks 110. A last equal to a strike picks that strike
                // through the ceiling branch.
                if ((value - floorD < ceilingD - value || ceilingD - value < 0.0d) && value - floorD > 0.0d) {
                    anClosestStrike = navigableStrikePriceMap.get(Double.valueOf(floorD));
                } else {
                    anClosestStrike = navigableStrikePriceMap.get(Double.valueOf(ceilingD));
                }
                if (anClosestStrike == null) {
                    return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                MarketOperation marketOperationLeg0;
                MarketOperation marketOperationLeg1;
                // For a call on side 0, the option leg is created with 1 and the underlying with
                // 0; side 1 swaps them. For a put, both legs use 0 on side 0 and 1 on side 1. Any
                // other type or side is an error.
                if (getOptionType() == SymbolType.OPTION_CALL_VANILLA && getSide() == 0) {
                    Paper paper = anClosestStrike.getCall();
                    SymbolKey symbolKey = paper != null ? paper.getSymbolKey() : null;
                    if (symbolKey == null) {
                        return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    // Only this branch checks each operation right after creating it; the other
                    // branches rely on the combined check below.
                    marketOperationLeg0 = optionsMasterPapersPresenter.createMarketOperation(symbolKey, Integer.valueOf(1));
                    if (marketOperationLeg0 == null) {
                        return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg1 = optionsMasterPapersPresenter.createMarketOperation(current.getSymbolKey(), Integer.valueOf(0));
                    if (marketOperationLeg1 == null) {
                        return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                } else if (getOptionType() == SymbolType.OPTION_CALL_VANILLA && getSide() == 1) {
                    Paper paper = anClosestStrike.getCall();
                    SymbolKey symbolKey = paper != null ? paper.getSymbolKey() : null;
                    if (symbolKey == null) {
                        return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg0 = optionsMasterPapersPresenter.createMarketOperation(symbolKey, Integer.valueOf(0));
                    marketOperationLeg1 = optionsMasterPapersPresenter.createMarketOperation(current.getSymbolKey(), Integer.valueOf(1));
                } else if (getOptionType() == SymbolType.OPTION_PUT_VANILLA && getSide() == 0) {
                    Paper paper = anClosestStrike.getPut();
                    SymbolKey symbolKey = paper != null ? paper.getSymbolKey() : null;
                    if (symbolKey == null) {
                        return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg0 = optionsMasterPapersPresenter.createMarketOperation(symbolKey, Integer.valueOf(0));
                    marketOperationLeg1 = optionsMasterPapersPresenter.createMarketOperation(current.getSymbolKey(), Integer.valueOf(0));
                } else if (getOptionType() == SymbolType.OPTION_PUT_VANILLA && getSide() == 1) {
                    Paper paper = anClosestStrike.getPut();
                    SymbolKey symbolKey = paper != null ? paper.getSymbolKey() : null;
                    if (symbolKey == null) {
                        return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    marketOperationLeg0 = optionsMasterPapersPresenter.createMarketOperation(symbolKey, Integer.valueOf(1));
                    marketOperationLeg1 = optionsMasterPapersPresenter.createMarketOperation(current.getSymbolKey(), Integer.valueOf(1));
                } else {
                    return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
                // If either operation is null, no legs are added, but OK is still returned.
                if (!(marketOperationLeg0 == null || marketOperationLeg1 == null)) {
                    OrderDetails detailListItemLeg0 = marketOperationLeg0.getOrderDetails();
                    OrderDetails detailListItemLeg1 = marketOperationLeg1.getOrderDetails();
                    // Both volumes are the combined quantity (amount × lot size, summed over both
                    // legs) expressed in lots of one leg. divide keeps the scale of the sum. With
                    // lots of 100 and 1, amounts of 1 and 1, and a sum of 101 at scale 0, leg 0
                    // gets 1 (1.01 rounded HALF_EVEN) and leg 1 gets 101.
                    BigDecimal volumeLeg0 = BigDecimalUtils.sum(new BigDecimal[]{detailListItemLeg0.getAmount().multiply(marketOperationLeg0.getSymbol().getLotSizeBD()), detailListItemLeg1.getAmount().multiply(marketOperationLeg1.getSymbol().getLotSizeBD())}).divide(marketOperationLeg0.getSymbol().getLotSizeBD(), RoundingMode.HALF_EVEN);
                    BigDecimal volumeLeg1 = BigDecimalUtils.sum(new BigDecimal[]{detailListItemLeg0.getAmount().multiply(marketOperationLeg0.getSymbol().getLotSizeBD()), detailListItemLeg1.getAmount().multiply(marketOperationLeg1.getSymbol().getLotSizeBD())}).divide(marketOperationLeg1.getSymbol().getLotSizeBD(), RoundingMode.HALF_EVEN);
                    // a leg already in the list keeps its volume
                    MarketOperation earlierOrder = CollectionsKt.getOrNull(getLegs(), 0);
                    OrderDetails earlierDetails = earlierOrder != null ? earlierOrder.getOrderDetails() : null;
                    BigDecimal volume = earlierDetails != null ? earlierDetails.getAmount() : null;
                    marketOperationLeg0.setAmount(volume != null ? volume : VolumeUtils.roundVolume(VolumeUtils.INSTANCE, volumeLeg0, marketOperationLeg0.getSymbol(), true, detailListItemLeg0.getProductType(), detailListItemLeg0.getAccount(), true, null, false, 192, null));
                    MarketOperation earlierOrder2 = CollectionsKt.getOrNull(getLegs(), 1);
                    OrderDetails earlierDetails2 = earlierOrder2 != null ? earlierOrder2.getOrderDetails() : null;
                    BigDecimal volume3 = earlierDetails2 != null ? earlierDetails2.getAmount() : null;
                    marketOperationLeg1.setAmount(volume3 != null ? volume3 : VolumeUtils.roundVolume(VolumeUtils.INSTANCE, volumeLeg1, marketOperationLeg1.getSymbol(), true, detailListItemLeg1.getProductType(), detailListItemLeg1.getAccount(), true, null, false, 192, null));
                    // Inserting at 0 and 1 puts the new pair ahead of any legs already present;
                    // those stay in the list, shifted back by two.
                    getLegs().add(0, marketOperationLeg0);
                    getLegs().add(1, marketOperationLeg1);
                }
                return BuildLegsResult.OK.INSTANCE;
            }
        }
        return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
    }

    public List<StrikeRow> buildStrikeRows(Paper current, AssetNormalizedData normalizedData, OptionSeries currentScs) {
        return DefaultImpls.buildStrikeRows(this, current, normalizedData, currentScs);
    }

    @Override
    public void setSide(int i) {
        this.side = i;
    }

    @Override
    public void setOptionType(SymbolType symbolType) {
        this.optionType = symbolType;
    }

    @Override
    public boolean isAllowedFor(PaperDetails current) {
        // Offered only when the details are absent or the paper is not itself an option.
        return current == null || !current.isOption();
    }

    @Override
    public int getSide() {
        return this.side;
    }

    @Override
    public int getMaxLegs() {
        return this.maxLegs;
    }

    @Override
    public List<MarketOperation> getLegs() {
        return this.legs;
    }

    @Override
    public boolean isPredefined() {
        return true;
    }

    @Override
    public boolean hasDirection() {
        return true;
    }

    @Override
    public void resetState() {
        // The legs are cleared first, then the strategy returns to call and side 0.
        DefaultImpls.resetState(this);
        setOptionType(SymbolType.OPTION_CALL_VANILLA);
        setSide(0);
    }

    @Override
    public String getDescription() {
        return StringProvider.INSTANCE.getString(R.string.fragment_option_master_strategy_description_covered_stock);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_covered_stock;
    }

    @Override
    public int getChartAttr() {
        return R.attr.option_master_strategy_chart_covered_stock;
    }

    @Override
    public String getOptionTypeTitle() {
        return DefaultImpls.getOptionTypeTitle(this);
    }

    @Override
    public String getSideTitle() {
        return DefaultImpls.getSideTitle(this);
    }

    @Override
    public void toggleOptionType() {
        DefaultImpls.toggleOptionType(this);
    }

    @Override
    public void toggleSide() {
        DefaultImpls.toggleSide(this);
    }

    @Override
    public String toString() {
        return StringProvider.INSTANCE.getString(R.string.fragment_option_master_strategy_covered_stock);
    }
}
