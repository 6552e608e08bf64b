/*
 * Builds a two-leg calendar spread for the option master screen: one near-expiry and one
 * far-expiry option at the same strike, of the strategy's current type (call or put) and side.
 * resolve picks the near and far series from the ordered series list and builds legs for each
 * through the interface's default buildLegs. It finds the near leg around the underlying's last
 * bid price and the far leg with the same strike, then asks the presenter to open one order for
 * each. The new items replace the contents of the list returned by getLegs and keep prices entered
 * earlier. Type and side are plain mutable fields that resolve reads, so they must be set before
 * it is called.
 */
package com.lorrerel.view.main.optionMaster.strategies;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Instances keep state between calls: the type, the side and the leg list persist across resolve
 * calls, and reset puts type and side back to their starting values.
 */
public final class CalendarStrategy implements Strategy {
    /**
     * Strategy type read by resolve; only the vanilla call and vanilla put values lead to orders,
     * and any other value makes resolve return an error.
     */
    @NonNull
    private OptionType strategyType = OptionType.OPTION_CALL_VANILLA;
    /**
     * Current side, read and written through getSide and setSide; resolve handles only 0 and 1,
     * and any other value makes it return an error once an underlying is given.
     */
    private int index;
    /**
     * Fixed at two, matching the near and far legs that resolve places at indexes 0 and 1.
     */
    private final int legCount = 2;
    /**
     * getLegs returns this same list instance and resolve rewrites it, so callers holding it see
     * the new legs.
     */
    @NonNull
    private final List<OptionMasterItem> optionMasterItems = new ArrayList<>();

    @Override
    public boolean accepts(@Nullable final InstrumentSettings instrumentSettings) {
        // Accepts when no settings are given, or when the settings do not report long options on
        // margin as fully paid.
        return instrumentSettings == null || !instrumentSettings.isMarginLongOptionsFullyPaid();
    }

    @Override
    public int getSide() {
        return this.index;
    }

    @Override
    public void setSide(final int side) {
        this.index = side;
    }

    @Override
    public int getLegLimit() {
        return this.legCount;
    }

    @Override
    public List<OptionMasterItem> getLegs() {
        return this.optionMasterItems;
    }

    @Override
    public boolean isExpiryMatched() {
        return true;
    }

    @Override
    public boolean isAdjustable() {
        return true;
    }

    @Override
    public void reset() {
        Strategy.DefaultImpls.resetLegs(this);
        this.setType(OptionType.OPTION_CALL_VANILLA);
        this.setSide(0);
    }

    /**
     * Builds the legs for one series through the interface's default implementation, with a null
     * series passed straight through; resolve takes neighbouring elements of the returned list, so
     * its order decides which leg is picked.
     */
    public List<OptionLeg> legsFor(@Nullable final SymbolInfo underlyingInfo, @Nullable final Instrument instrument, @Nullable final OptionSeries optionSeries) {
        return Strategy.DefaultImpls.buildLegs(this, underlyingInfo, instrument, optionSeries);
    }

    @Override
    public Result resolve(@NonNull final OptionsMasterPapersPresenter optionsMasterPapersPresenter, @Nullable final SymbolInfo underlyingInfo, @Nullable final Instrument instrument, @NonNull final List<OptionSeries> optionSeriesList, @Nullable final OptionSeries selectedOptionSeries) {
        // Orders from any earlier resolve are cleared on the presenter before new ones are opened.
        optionsMasterPapersPresenter.clearOrders();
        int selectedSeriesIndex = optionSeriesList.indexOf(selectedOptionSeries);
        OptionMasterItem nearOptionMasterItem, farOptionMasterItem;
        final List<OptionLeg> legs = new ArrayList<>(), farLegs = new ArrayList<>();
        // When the selected series is the last one, the near legs come from the previous series
        // and the selected series is the far one; otherwise the selected series is near and the
        // next one is far. An empty list with a series that is not found also takes this branch,
        // since -1 + 1 equals a size of 0.
        if (selectedSeriesIndex + 1 == optionSeriesList.size()) {
            // If the lookup gives an index but no series comes before it, as in a one-element
            // list, no calendar is possible and an error is returned; if it gives no index, a null
            // series is passed on to legsFor.
            final Integer previousOptionSerieIndex = ListUtilsKt.indexOfOrNull(optionSeriesList, selectedOptionSeries);
            OptionSeries previousOptionSerie = null;
            if (previousOptionSerieIndex != null) {
                previousOptionSerie = CollectionsKt.getOrNull(optionSeriesList, previousOptionSerieIndex - 1);
                if (previousOptionSerie == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
            }
            legs.addAll(this.legsFor(underlyingInfo, instrument, previousOptionSerie));
            farLegs.addAll(this.legsFor(underlyingInfo, instrument, selectedOptionSeries));
        } else {
            legs.addAll(this.legsFor(underlyingInfo, instrument, selectedOptionSeries));
            // Same lookup as in the other branch, but toward the following series; with no
            // following series the method returns an error.
            final Integer nextOptionSerieIndex = ListUtilsKt.indexOfOrNull(optionSeriesList, selectedOptionSeries);
            OptionSeries nextOptionSerie = null;
            if (nextOptionSerieIndex != null) {
                nextOptionSerie = CollectionsKt.getOrNull(optionSeriesList, nextOptionSerieIndex + 1);
                if (nextOptionSerie == null) {
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
            }
            farLegs.addAll(this.legsFor(underlyingInfo, instrument, nextOptionSerie));
        }

        // Without underlying info no leg is picked and no order is opened, yet the method still
        // returns Done.
        if (underlyingInfo != null) {
            // The last value of the bid side is used as the underlying price; an infinite or NaN
            // value means there is no usable quote.
            final double underlying = underlyingInfo.getBidSide().getLast();
            if (Double.isInfinite(underlying) || Double.isNaN(underlying)) {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
            }
            {
                final OptionType strategyType = getType();
                // Calls: the near leg is the one just before the first leg whose reference price
                // exceeds the underlying. Example with reference prices 90, 100 and 110 and an
                // underlying of 105: the first match is index 2, so index 1 (100) is chosen. If no
                // leg exceeds it, indexOfFirst gives -1 and the lookup at -2 yields null; if the
                // very first leg exceeds it, index -1 also yields null, and both cases return an
                // error.
                if (strategyType == OptionType.OPTION_CALL_VANILLA && getSide() == 0) {
                    final OptionLeg atMoneyLeg = CollectionsKt.getOrNull(legs, CollectionsKt.indexOfFirst(legs, leg -> {
                        SymbolInfo realInfo = leg.getCall();
                        if (realInfo == null) {
                            realInfo = leg.getPut();
                        }
                        // Legs with neither a call nor a put get Double.MAX_VALUE, so they always
                        // count as above the underlying.
                        final double instrumentUnderlying = realInfo != null ? realInfo.getReferencePrice() : Double.MAX_VALUE;
                        return instrumentUnderlying > underlying;
                    }) - 1);
                    if (atMoneyLeg == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    // The far leg must have exactly the same strike; areEqual also treats two null
                    // strikes as equal.
                    final OptionLeg farAtMoneyLeg =  CollectionsKt.firstOrNull(farLegs, leg -> {
                        return Intrinsics.areEqual(leg.getStrike(), atMoneyLeg.getStrike());
                    });
                    if (farAtMoneyLeg == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    // For calls, both the near and far legs must carry a call with a symbol id, or
                    // the method returns an error.
                    final SymbolInfo atMoneyInstrument = atMoneyLeg.getCall();
                    if(atMoneyInstrument == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final SymbolId atMoneySymbolId = atMoneyInstrument.getSymbolId();
                    if (atMoneySymbolId == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    final SymbolInfo farAtMoneyInstrument = farAtMoneyLeg.getCall();
                    if(farAtMoneyInstrument == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final SymbolId farAtMoneySymbolId = farAtMoneyInstrument.getSymbolId();
                    if (farAtMoneySymbolId == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    // For side 0 the near order is opened with argument 1 and the far one with 0;
                    // side 1 swaps these.
                    nearOptionMasterItem = optionsMasterPapersPresenter.openOrder(atMoneySymbolId, 1);
                    farOptionMasterItem = optionsMasterPapersPresenter.openOrder(farAtMoneySymbolId, 0);
                } else if (getType() == OptionType.OPTION_CALL_VANILLA && getSide() == 1) {
                    final OptionLeg atMoneyLeg = CollectionsKt.getOrNull(legs, CollectionsKt.indexOfFirst(legs, leg -> {
                        SymbolInfo realInfo = leg.getCall();
                        if (realInfo == null) {
                            realInfo = leg.getPut();
                        }
                        final double instrumentUnderlying = realInfo != null ? realInfo.getReferencePrice() : Double.MAX_VALUE;
                        return instrumentUnderlying > underlying;
                    }) - 1);
                    if (atMoneyLeg == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    final OptionLeg farAtMoneyLeg =  CollectionsKt.firstOrNull(farLegs, leg -> {
                        return Intrinsics.areEqual(leg.getStrike(), atMoneyLeg.getStrike());
                    });
                    if (farAtMoneyLeg == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    final SymbolInfo atMoneyInstrument = atMoneyLeg.getCall();
                    if(atMoneyInstrument == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final SymbolId atMoneySymbolId = atMoneyInstrument.getSymbolId();
                    if (atMoneySymbolId == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    final SymbolInfo farAtMoneyInstrument = farAtMoneyLeg.getCall();
                    if(farAtMoneyInstrument == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final SymbolId farAtMoneySymbolId = farAtMoneyInstrument.getSymbolId();
                    if (farAtMoneySymbolId == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    // Arguments reversed from side 0: near gets 0 and far gets 1.
                    nearOptionMasterItem = optionsMasterPapersPresenter.openOrder(atMoneySymbolId, 0);
                    farOptionMasterItem = optionsMasterPapersPresenter.openOrder(farAtMoneySymbolId, 1);
                } else if (getType() == OptionType.OPTION_PUT_VANILLA && getSide() == 0) {
                    // Puts: unlike calls, the index is not reduced by one, so the near leg is the
                    // first one whose reference price exceeds the underlying. With 90, 100 and 110
                    // and an underlying of 105 this is index 2 (110); if no leg exceeds it, -1
                    // yields null and an error.
                    final OptionLeg atMoneyLeg = CollectionsKt.getOrNull(legs, CollectionsKt.indexOfFirst(legs, leg -> {
                        SymbolInfo realInfo = leg.getCall();
                        if (realInfo == null) {
                            realInfo = leg.getPut();
                        }
                        final double instrumentUnderlying = realInfo != null ? realInfo.getReferencePrice() : Double.MAX_VALUE;
                        return instrumentUnderlying > underlying;
                    }));
                    if (atMoneyLeg == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    final OptionLeg farAtMoneyLeg =  CollectionsKt.firstOrNull(farLegs, leg -> {
                        return Intrinsics.areEqual(leg.getStrike(), atMoneyLeg.getStrike());
                    });
                    if (farAtMoneyLeg == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    // For puts, both the near and far legs must carry a put with a symbol id, or
                    // the method returns an error.
                    final SymbolInfo atMoneyInstrument = atMoneyLeg.getPut();
                    if(atMoneyInstrument == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final SymbolId atMoneySymbolId = atMoneyInstrument.getSymbolId();
                    if (atMoneySymbolId == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    final SymbolInfo farAtMoneyInstrument = farAtMoneyLeg.getPut();
                    if(farAtMoneyInstrument == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final SymbolId farAtMoneySymbolId = farAtMoneyInstrument.getSymbolId();
                    if (farAtMoneySymbolId == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    // Same argument pattern as calls with side 0: near gets 1 and far gets 0.
                    nearOptionMasterItem = optionsMasterPapersPresenter.openOrder(atMoneySymbolId, 1);
                    farOptionMasterItem = optionsMasterPapersPresenter.openOrder(farAtMoneySymbolId, 0);
                } else if (getType() == OptionType.OPTION_PUT_VANILLA && getSide() == 1) {
                    // Same put search as for side 0; the near and far order arguments are swapped,
                    // as in the call case with side 1.
                    final OptionLeg atMoneyLeg = CollectionsKt.getOrNull(legs, CollectionsKt.indexOfFirst(legs, leg -> {
                        SymbolInfo realInfo = leg.getCall();
                        if (realInfo == null) {
                            realInfo = leg.getPut();
                        }
                        final double instrumentUnderlying = realInfo != null ? realInfo.getReferencePrice() : Double.MAX_VALUE;
                        return instrumentUnderlying > underlying;
                    }));
                    if (atMoneyLeg == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final OptionLeg farAtMoneyLeg =  CollectionsKt.firstOrNull(farLegs, leg -> {
                        return Intrinsics.areEqual(leg.getStrike(), atMoneyLeg.getStrike());
                    });
                    if (farAtMoneyLeg == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    final SymbolInfo atMoneyInstrument = atMoneyLeg.getPut();
                    if(atMoneyInstrument == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final SymbolId atMoneySymbolId = atMoneyInstrument.getSymbolId();
                    if (atMoneySymbolId == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }

                    final SymbolInfo farAtMoneyInstrument = farAtMoneyLeg.getPut();
                    if(farAtMoneyInstrument == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }
                    final SymbolId farAtMoneySymbolId = farAtMoneyInstrument.getSymbolId();
                    if (farAtMoneySymbolId == null) {
                        return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                    }


                    nearOptionMasterItem = optionsMasterPapersPresenter.openOrder(atMoneySymbolId, 0);
                    farOptionMasterItem = optionsMasterPapersPresenter.openOrder(farAtMoneySymbolId, 1);
                } else {
                    // Any other combination of type and side is rejected.
                    return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
                }
            }

            // If the presenter returns null for either order, the existing legs stay as they are
            // and Done is still returned.
            if (nearOptionMasterItem != null && farOptionMasterItem != null) {
                // Amounts already set on the legs at index 0 and 1 carry over to the new near and
                // far items. This relies on index 0 always being near and index 1 always being
                // far.
                final OptionMasterItem atMoneyOptionLeg = CollectionsKt.getOrNull(getLegs(), 0);
                // Only a non-null amount from the old near leg's order is copied; otherwise the
                // new item keeps the price openOrder gave it.
                if(atMoneyOptionLeg != null) {
                    final Order atMoneyOrder = atMoneyOptionLeg.getOrder();
                    if(atMoneyOrder != null) {
                        final BigDecimal price = atMoneyOrder.getAmount();
                        if(price != null) nearOptionMasterItem.setPrice(price);
                    }
                }
                // The far item copies the amount from the old item at index 1 under the same
                // rules.
                final OptionMasterItem farAtMoneyOptionLeg = CollectionsKt.getOrNull(getLegs(), 1);
                if(farAtMoneyOptionLeg != null) {
                    final Order farAtMoneyOrder = farAtMoneyOptionLeg.getOrder();
                    if(farAtMoneyOrder != null) {
                        final BigDecimal price = farAtMoneyOrder.getAmount();
                        if(price != null) farOptionMasterItem.setPrice(price);
                    }
                }

                // Inserting at the front keeps near at 0 and far at 1. Earlier entries are
                // removed first, so the list holds only these two legs.
                getLegs().clear();
                getLegs().add(0, nearOptionMasterItem);
                getLegs().add(1, farOptionMasterItem);
            }
        }
        // Reached on every path that does not return an error, whether or not orders were opened.
        return Result.Done.INSTANCE;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_strategy_calendar;
    }

    @Override
    public int getChartAttrRes() {
        return R.attr.option_master_strategy_chart_calendar;
    }

    @NonNull
    @Override
    public OptionType getType() {
        return this.strategyType;
    }

    @Override
    public void setType(@NonNull final OptionType type) {
        // Changing the type does not rebuild the legs; it takes effect on the next resolve.
        this.strategyType = type;
    }

    @Override
    public void toggleType() {
        Strategy.DefaultImpls.toggleType(this);
    }

    @Override
    public String getTypeLabel() {
        return Strategy.DefaultImpls.getTypeLabel(this);
    }

    @Override
    public void toggleSide() {
        Strategy.DefaultImpls.toggleSide(this);
    }

    @Override
    public String getSideLabel() {
        return Strategy.DefaultImpls.getSideLabel(this);
    }

    @Override
    public String toString() {
        // Returns the localized strategy name, so display code that relies on toString shows it
        // directly.
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_calendar);
    }

    @Override
    public String getDescription() {
        return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_calendar);
    }
}
