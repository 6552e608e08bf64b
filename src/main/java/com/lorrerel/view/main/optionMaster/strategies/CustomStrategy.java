/*
 * Opens a single option leg, the call of the row just before the first strike above the
 * underlying's last price, and puts it at the front of a leg list with no practical limit. resolve
 * starts the same way as the covered strategy: it clears the orders, builds rows through
 * DefaultImpls and rejects a missing or non-finite last price. It then finds the row by a linear
 * scan in the rows' built order. Earlier legs are never cleared here, and type and side play no
 * part in choosing the leg.
 */
package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CustomStrategy implements Strategy {

    private int side;
    private OptionType optionType = OptionType.OPTION_CALL_VANILLA;
    /**
     * Integer.MAX_VALUE as the limit leaves the number of legs effectively unbounded.
     */
    private int maxLegs = Integer.MAX_VALUE;
    private List<OptionMasterItem> legs = new ArrayList<>();

    @Override
    public OptionType getType() {
        return this.optionType;
    }

    @Override
    public Result resolve(OptionsMasterPapersPresenter optionsMasterPapersPresenter, SymbolInfo current, Instrument instrument, List<OptionSeries> normalizedScsList, OptionSeries currentScs) {

        optionsMasterPapersPresenter.clearOrders();
        List<OptionLeg> strike = buildStrikeRows(current, instrument, currentScs);
        // A null symbol ends with Done and no leg is added.
        if (current == null) {
            return Result.Done.INSTANCE;
        }
        Double lastPrice = current.getBidSide().getLast();
        double lastValue = lastPrice;
        // An infinite or NaN last price is treated as absent, giving the no-last error.
        if (Double.isInfinite(lastValue) || Double.isNaN(lastValue)) {
            lastPrice = null;
        }
        if (lastPrice == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
        }

        double doubleValue = lastPrice;
        // index of the first row above the last price, -1 if there is none
        Iterator<OptionLeg> iterator = strike.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            OptionLeg it = iterator.next();
            SymbolInfo call = it.getCall();
            if (call == null) {
                call = it.getPut();
            }
            // A row with neither call nor put counts as Double.MAX_VALUE and so also ends the
            // scan. The chosen row is the highest strike at or below the price only when the rows
            // ascend by strike.
            if ((call != null ? call.getStrikePrice() : Double.MAX_VALUE) > doubleValue) {
                break;
            }
            index++;
        }
        // With strikes 90, 100 and 110 and a last price of 104, the scan stops at index 2, so row
        // 1 (strike 100) is taken. A first strike already above the price gives index 0, and a
        // price above every strike gives -1; both look up a negative index, get null and return
        // the error.
        OptionLeg row = CollectionsKt.getOrNull(strike, index - 1);
        if (row == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }
        // Only the row's call is used, whatever the current type, so a row with just a put fails
        // here.
        SymbolInfo call = row.getCall();
        SymbolId symbolKey = call != null ? call.getSymbolId() : null;

        if (symbolKey == null) {
            return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        }
        // The order is opened with flag 0; a null result adds nothing, yet Done is still returned.
        // Adding at index 0 shifts any earlier legs back by one.
        OptionMasterItem marketOperationLeg = optionsMasterPapersPresenter.openOrder(symbolKey, Integer.valueOf(0));
        if (marketOperationLeg != null) {
            getLegs().add(0, marketOperationLeg);
        }
        return Result.Done.INSTANCE;
    }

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

    @Override
    public boolean isAdjustable() {
        // Legs are not adjustable and expiries are not matched, the opposite of the covered
        // strategy.
        return false;
    }

    @Override
    public boolean isExpiryMatched() {
        return false;
    }

    @Override
    public void reset() {
        // Legs are reset through the shared defaults, then type and side return to call and 0.
        DefaultImpls.resetLegs(this);
        setType(OptionType.OPTION_CALL_VANILLA);
        setSide(0);
    }

    @Override
    public String getDescription() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_custom);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_custom;
    }

    @Override
    public int getChartAttrRes() {
        return R.attr.option_master_strategy_chart_custom;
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
        DefaultImpls.toggleType(this);
    }

    @Override
    public void toggleSide() {
        DefaultImpls.toggleSide(this);
    }

    @Override
    public String toString() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_custom);
    }
}
