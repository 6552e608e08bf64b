/*
 * Builds a vertical spread. From the legs that Strategy.DefaultImpls.buildLegs offers for the
 * chosen series, resolve picks the strike pair around the underlying's bid and opens one buy and
 * one sell order through the papers presenter. It then stores the two new items as the strategy's
 * legs. Type and side come from setType and setSide or the shared toggles, and reset returns them
 * to call and 0; resolve reads both, so they must be set before it runs.
 */
package com.lorrerel.view.main.optionMaster.strategies.types;

import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;
import com.lorrerel.view.main.optionMaster.strategies.Strategy;

import java.util.ArrayList;
import java.util.List;

/** Strategy template for vertical spreads: two options of one type at neighbouring strikes.
 */
public final class SpreadStrategy implements Strategy {

  /**
   * Call by default; reset restores it.
   */
  private OptionType optionType = OptionType.OPTION_CALL_VANILLA;
  /**
   * A successful resolve inserts exactly two items, the lower strike first.
   */
  private int legCount = 2;
  /**
   * Replaced by resolve only when both orders open, so it otherwise keeps the previous pair.
   */
  private List<OptionMasterItem> legs = new ArrayList<>();
  /**
   * Side value. 0 buys the spread (a call spread buys the lower strike, a put spread the upper),
   * 1 sells it; the other leg always takes the opposite side.
   */
  private int mode;

  @Override
  public OptionType getType() {
    return optionType;
  }

  @Override
  public int getSide() {
    return mode;
  }

  @Override
  public int getLegLimit() {
    return legCount;
  }

  @Override
  public List<OptionMasterItem> getLegs() {
    return legs;
  }

  @Override
  public boolean isAdjustable() {
    return false;
  }

  @Override
  public boolean isExpiryMatched() {
    return true;
  }

  @Override
  public void reset() {
    Strategy.DefaultImpls.resetLegs(this);
    setType(OptionType.OPTION_CALL_VANILLA);
    setSide(0);
  }

  @Override
  public String getDescription() {
    return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_spread);
  }

  @Override
  public int getIconRes() {
    return R.drawable.ic_strategy_spread;
  }

  @Override
  public int getChartAttrRes() {
    return R.attr.option_master_strategy_chart_spread;
  }

  @Override
  public void setType(OptionType type) {
    // Rejects a null type with a Kotlin null-check exception.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "<set-?>");
    optionType = type;
  }

  @Override
  public void setSide(int i) {
    this.mode = i;
  }

  /**
   * The two legs are the one just below the bid and the first one above it. With reference prices
   * 90, 100, 110, 120 and bid 105, a spread is made of the 100 and 110 strikes.
   */
  @Override
  public Result resolve(OptionsMasterPapersPresenter papers, SymbolInfo underlying, Instrument instrument, List<OptionSeries> optionSeries, OptionSeries os) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(papers, "papers");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionSeries, "optionSeries");
    // Orders are cleared before any check, so every return below, the early Done and the errors
    // included, leaves the papers without orders.
    papers.clearOrders();
    if (underlying == null) {
      // Without an underlying the result is Done with nothing opened and no error.
      return Result.Done.INSTANCE;
    }
    // The bid stands in for the last price; an infinite or NaN bid means there is none.
    double last = underlying.getBidSide().getPrice();
    if (Double.isInfinite(last) || Double.isNaN(last)) {
      return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
    }
    List<OptionLeg> suitableLegs = Strategy.DefaultImpls.buildLegs(this, underlying, instrument, os);
    int above = -1;
    for (int i = 0; i < suitableLegs.size(); i++) {
      SymbolInfo sinf = suitableLegs.get(i).getCall();
      if (sinf == null) {
        sinf = suitableLegs.get(i).getPut();
      }
      // A leg with neither a call nor a put counts as above the bid through MAX_VALUE, so it ends
      // the search.
      if ((sinf == null ? Double.MAX_VALUE : sinf.getReferencePrice()) > last) {
        above = i;
        break;
      }
    }
    // If no strike lies above the bid, above stays -1 and both lookups (indexes -2 and -1) give
    // null; if the first strike is already above, lower is null. Either case ends in the error
    // below.
    OptionLeg lower = kotlin.collections.CollectionsKt.getOrNull(suitableLegs, above - 1);
    OptionLeg upper = kotlin.collections.CollectionsKt.getOrNull(suitableLegs, above);
    boolean call = getType() == OptionType.OPTION_CALL_VANILLA;
    SymbolInfo lowerSymbol = lower == null ? null : (call ? lower.getCall() : lower.getPut());
    SymbolInfo upperSymbol = upper == null ? null : (call ? upper.getCall() : upper.getPut());
    SymbolId lowerId = lowerSymbol == null ? null : lowerSymbol.getSymbolId();
    SymbolId upperId = upperSymbol == null ? null : upperSymbol.getSymbolId();
    // A side other than 0 or 1 is rejected here, before any order opens.
    if (lowerId == null || upperId == null || (getSide() != 0 && getSide() != 1)) {
      return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
    }
    // Puts invert the side so that side 0 still buys the spread: for a put spread with side 0, the
    // lower leg gets 1 and the upper leg 0.
    int lowerSide = call ? getSide() : 1 - getSide();
    OptionMasterItem lowerItem = papers.openOrder(lowerId, lowerSide);
    OptionMasterItem upperItem = papers.openOrder(upperId, 1 - lowerSide);
    // If either order fails to open, the legs stay as they were and the result is still Done.
    if (lowerItem != null && upperItem != null) {
      // Amounts of the first two existing legs carry over to the new lower and upper items.
      OptionMasterItem[] made = {lowerItem, upperItem};
      // At most two amounts carry over; with only one earlier leg, just the lower item gets its
      // amount.
      for (int i = 0; i < Math.min(2, this.getLegs().size()); i++) {
        Order order = this.getLegs().get(i).getOrder();
        if (order != null && order.getAmount() != null) made[i].setPrice(order.getAmount());
      }
      this.getLegs().clear();
      this.getLegs().add(0, lowerItem);
      this.getLegs().add(1, upperItem);
    }
    return Result.Done.INSTANCE;
  }

  @Override
  public String toString() {
    return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_spread);
  }

  @Override
  public String getTypeLabel() {
    return Strategy.DefaultImpls.getTypeLabel(this);
  }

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

  @Override
  public boolean accepts(final InstrumentSettings s) {
    return Strategy.DefaultImpls.accepts(this, s);
  }
}
