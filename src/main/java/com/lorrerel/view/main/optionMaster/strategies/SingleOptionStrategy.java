/*
 * Single-leg strategy whose resolve only calls clearOrders and returns Done, never building a
 * chain or touching the leg list. It defaults to the vanilla call type and side 0, allows one leg,
 * and leaves acceptance, labels and toggles to the Strategy default implementations.
 */
package com.lorrerel.view.main.optionMaster.strategies;

import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SingleOptionStrategy implements Strategy {

    /**
     * Starts as the vanilla call rather than the put used by the iron strategies; setType and
     * reset change it.
     */
    private OptionType optionType;
    private int side;
    /**
     * Leg limit of one, though resolve itself stores no legs.
     */
    private final int maxLegs = 1;

    /**
     * Nothing in this class adds to it; getLegs exposes the list itself and reset passes this
     * instance to the shared resetLegs helper.
     */
    private final List<OptionMasterItem> legs = new ArrayList<>();

    public SingleOptionStrategy() {
        optionType = OptionType.OPTION_CALL_VANILLA;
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
        // False here, while both iron strategies return true.
        return false;
    }

    @Override
    public boolean isAdjustable() {
        return false;
    }

    @NotNull
    @Override
    public Result resolve(@NotNull OptionsMasterPapersPresenter papersPresenter,
                          SymbolInfo symbolInfo,
                          Instrument instrument,
                          List<OptionSeries> optionSeries,
                          OptionSeries selectedExpiry) {
        // Returns Done for any arguments, null symbol included, since no price check or leg lookup
        // runs.
        papersPresenter.clearOrders();
        return Result.Done.INSTANCE;
    }

    @Override
    public boolean accepts(@Nullable InstrumentSettings instrumentSettings) {
        // Takes the interface's default rule instead of the margin check the iron strategies
        // apply.
        return Strategy.DefaultImpls.accepts(this, instrumentSettings);
    }

    @Override
    public void reset() {
        // Back to the constructor defaults: vanilla call and side 0.
        Strategy.DefaultImpls.resetLegs(this);
        setType(OptionType.OPTION_CALL_VANILLA);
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
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_single_option);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_single_option;
    }

    @Override
    public int getChartAttrRes() {
        return R.attr.option_master_strategy_chart_single_option;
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
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_single_option);
    }
}
