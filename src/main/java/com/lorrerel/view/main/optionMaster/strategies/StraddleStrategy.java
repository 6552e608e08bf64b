/*
 * Builds a two-leg straddle in the option master. resolve clears the presenter's orders and takes
 * candidate legs from the shared default builder. It then finds the leg just below the first leg
 * whose reference price exceeds the underlying's bid, and opens a call and a put on that one leg
 * with the same side. The new items replace the contents of the legs list, which getLegs returns
 * directly, so callers holding it see the change. Type and side are plain mutable state changed by
 * reset, the setters and the shared toggles; labels, acceptance and leg building all delegate to
 * Strategy.DefaultImpls.
 */
package com.lorrerel.view.main.optionMaster.strategies;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Strategy template for Straddle variants.
 */
public final class StraddleStrategy implements Strategy {

  /**
   * Starting type; reset sets this same value back.
   */
  private OptionType optionType = OptionType.OPTION_CALL_VANILLA;
  /**
   * Reported by getLegLimit and never changed here; resolve puts exactly two items in the list
   * when it succeeds.
   */
  private int legCount = 2;
  /**
   * The same list object is handed out by getLegs; resolve reads the old items at 0 and 1 for
   * their amounts before clearing it.
   */
  private List<OptionMasterItem> legs = new ArrayList<>();
  /**
   * Side code read by getSide; resolve accepts only 0 or 1 and returns an error for any other
   * value.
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

  /**
   * Leg clearing is left to the shared default; type and side then return to their starting
   * values.
   */
  @Override
  public void reset() {
    Strategy.DefaultImpls.resetLegs(this);
    setType(OptionType.OPTION_CALL_VANILLA);
    setSide(0);
  }

  @Override
  public String getDescription() {
    return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_description_straddle);
  }

  @Override
  public int getIconRes() {
    return R.drawable.ic_strategy_straddle;
  }

  @Override
  public int getChartAttrRes() {
    return R.attr.option_master_strategy_chart_straddle;
  }

  @Override
  public void setType(OptionType optionType) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionType, "<set-?>");
    this.optionType = optionType;
  }

  @Override
  public void setSide(int i) {
    this.mode = i;
  }

  /**
   * Returns Done on success and also when underlying is null; in that case the orders are already
   * cleared and no legs are opened. It returns an error when the bid is not finite, when no leg
   * sits below the first leg above the bid, when that leg lacks a put or call id, or when the side
   * is neither 0 nor 1.
   */
  @Override
  public Result resolve(OptionsMasterPapersPresenter papers, SymbolInfo underlying, Instrument instrument, List<OptionSeries> optionSeries, OptionSeries selectedExpiry) {

    Result resultError;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(papers, "papers");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionSeries, "optionSeries");

    // Clearing runs before any check, so every exit, including the error paths, leaves no earlier
    // orders in the presenter.
    papers.clearOrders();

    List<OptionLeg> suitableLegs = this.findLegs(underlying, instrument, selectedExpiry);

    if (underlying != null) {
      Double that = underlying.getBidSide().getPrice();
      Double max = null;
      // An infinite or NaN bid leaves max null, which leads to the no-last error instead of a
      // comparison against a meaningless price.
      if ((!Double.isInfinite(that) && (!Double.isNaN(that)))) {
        max = that;
      }
      if (max != null) {
        double last = max;
        // index of the first leg priced above the last price, -1 if none
        int legt = -1;
        for (int i = 0; i < suitableLegs.size(); i++) {
          OptionLeg has = suitableLegs.get(i);
          SymbolInfo sinf = has.getCall();
          if (sinf == null) {
            sinf = has.getPut();
          }
          // A leg with neither a call nor a put counts as priced at Double.MAX_VALUE, so it stops
          // the scan as if it were above any finite bid.
          double lastStar = Double.MAX_VALUE;
          if (sinf != null) {
            lastStar = sinf.getReferencePrice();
          }
          if (lastStar > last) {
            legt = i;
            break;
          }
        }
        // With reference prices 90, 100, 110 and a bid of 105, legt is 2 and the straddle uses the
        // 100 leg. If the first leg is already above the bid, legt - 1 is -1; if no leg is, it is
        // -2. In both cases getOrNull gives null and the error follows.
        OptionLeg sinf2 = kotlin.collections.CollectionsKt.getOrNull(suitableLegs, legt - 1);
        OptionLeg leg = sinf2;
        if (leg == null) {
          return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
        } else {
          SymbolInfo symbolInfo2 = leg.getPut();
          SymbolId putId = null;
          if (symbolInfo2 != null) {
            putId = symbolInfo2.getSymbolId();
          }
          if (putId != null) {
            SymbolInfo symbolInfo3 = leg.getCall();
            SymbolId callId = null;
            if (symbolInfo3 != null) {
              callId = symbolInfo3.getSymbolId();
            }
            if (callId != null) {
              OptionMasterItem optionMasterItem2 = null;
              Integer num = null;
              // The side code chosen here is reused for the put order, so both legs open on the
              // same side.
              if (this.getSide() == 0) {
                optionMasterItem2 = papers.openOrder(callId, (Integer) 0);
                num = 0;
              } else if (this.getSide() == 1) {
                optionMasterItem2 = papers.openOrder(callId, (Integer) 1);
                num = 1;
              } else {
                return new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
              }
              OptionMasterItem optionMasterItem = papers.openOrder(putId, num);
              // If the presenter returns null for either order, the legs list is left untouched,
              // yet the method still reports Done.
              if (optionMasterItem2 != null && optionMasterItem != null) {
                // Amounts of the first two existing legs carry over to the new call and put items.
                OptionMasterItem optionMasterItem1 = kotlin.collections.CollectionsKt.getOrNull(this.getLegs(), 0);
                if (optionMasterItem1 != null) {
                  Order order = optionMasterItem1.getOrder();
                  if (order != null) {
                    BigDecimal price2 = order.getAmount();
                    if (price2 != null) {
                      optionMasterItem2.setPrice(price2);
                    }
                  }
                }
                optionMasterItem1 = kotlin.collections.CollectionsKt.getOrNull(this.getLegs(), 1);
                if (optionMasterItem1 != null) {
                  Order order = optionMasterItem1.getOrder();
                  if (order != null) {
                    BigDecimal price3 = order.getAmount();
                    if (price3 != null) {
                      optionMasterItem.setPrice(price3);
                    }
                  }
                }
                // New items replace any earlier ones: the call at 0 and the put at 1.
                this.getLegs().clear();
                this.getLegs().add(0, optionMasterItem2);
                this.getLegs().add(1, optionMasterItem);
              }
              resultError = Result.Done.INSTANCE;
            } else {
              resultError = new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
            }
          } else {
            resultError = new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_cannot_find_suitable_legs));
          }
        }
      } else {
        resultError = new Result.Error(ResourceStrings.instance.getString(R.string.fragment_option_master_no_last));
      }
    } else {
      resultError = Result.Done.INSTANCE;
    }

    return resultError;
  }

  @Override
  public String toString() {
    return ResourceStrings.instance.getString(R.string.fragment_option_master_strategy_straddle);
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

  /**
   * The scan in resolve stops at the first leg above the bid, so its choice depends on the order
   * of the list this builder returns.
   */
  public List<OptionLeg> findLegs(SymbolInfo underlying, final Instrument i, final OptionSeries os) {
    return Strategy.DefaultImpls.buildLegs(this, underlying, i, os);
  }
  @Override
  public boolean accepts(final InstrumentSettings s) {
    return Strategy.DefaultImpls.accepts(this, s);
  }

}
