package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.common.resources.provider.StringProvider;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.data.common.StrikeRow;
import com.lorrerel.profinanceapi.data.asset.AssetNormalizedData;
import com.lorrerel.profinanceapi.data.asset.Paper;
import com.lorrerel.profinanceapi.data.asset.PaperDetails;
import com.lorrerel.profinanceapi.data.keys.SymbolKey;
import com.lorrerel.profinanceapi.data.types.SymbolType;
import com.lorrerel.velocity.R;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Open strategy with no leg limit. buildLegs seeds a single call leg at the highest strike not
 * above the last price.
 */
public final class CustomStrategy implements Strategy {

    private int side;
    private SymbolType optionType = SymbolType.OPTION_CALL_VANILLA;
    private int maxLegs = Integer.MAX_VALUE;
    private List<MarketOperation> legs = new ArrayList<>();

    @Override
    public SymbolType getOptionType() {
        return this.optionType;
    }

    @Override
    public BuildLegsResult buildLegs(OptionsMasterPapersPresenter optionsMasterPapersPresenter, Paper current, AssetNormalizedData normalizedData, List<OptionSeries> normalizedScsList, OptionSeries currentScs) {

        optionsMasterPapersPresenter.prepare();
        List<StrikeRow> strike = buildStrikeRows(current, normalizedData, currentScs);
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

        double doubleValue = lastPrice;
        // index of the first row above the last price, -1 if there is none
        Iterator<StrikeRow> iterator = strike.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            StrikeRow it = iterator.next();
            Paper call = it.getCall();
            if (call == null) {
                call = it.getPut();
            }
            // A row with neither a call nor a put counts as Double.MAX_VALUE, so it stops the
            // scan. The rows arrive sorted by ascending strike.
            if ((call != null ? call.getStrikePrice() : Double.MAX_VALUE) > doubleValue) {
                break;
            }
            index++;
        }
        // Take strikes 90, 100 and 110. A last price of 103 or 100 stops at index 2 and takes the
        // 100 row. A last of 85 (index 0) or 115 (index -1) looks up a negative index and ends in
        // the error.
        StrikeRow row = CollectionsKt.getOrNull(strike, index - 1);
        if (row == null) {
            return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }
        // Only the call is used, whatever the option type or side, so a row holding only a put
        // gives the error.
        Paper call = row.getCall();
        SymbolKey symbolKey = call != null ? call.getSymbolKey() : null;

        if (symbolKey == null) {
            return new BuildLegsResult.ERROR(StringProvider.INSTANCE.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }
        MarketOperation marketOperationLeg = optionsMasterPapersPresenter.createMarketOperation(symbolKey, Integer.valueOf(0));
        // A null operation adds nothing yet still returns OK. A created one is inserted ahead of
        // any existing legs.
        if (marketOperationLeg != null) {
            getLegs().add(0, marketOperationLeg);
        }
        return BuildLegsResult.OK.INSTANCE;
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
        return DefaultImpls.isAllowedFor(this, current);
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
        return false;
    }

    @Override
    public boolean hasDirection() {
        return false;
    }

    @Override
    public void resetState() {
        DefaultImpls.resetState(this);
        setOptionType(SymbolType.OPTION_CALL_VANILLA);
        setSide(0);
    }

    @Override
    public String getDescription() {
        return StringProvider.INSTANCE.getString(R.string.fragment_option_master_strategy_description_custom);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_custom;
    }

    @Override
    public int getChartAttr() {
        return R.attr.option_master_strategy_chart_custom;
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
        return StringProvider.INSTANCE.getString(R.string.fragment_option_master_strategy_custom);
    }
}
