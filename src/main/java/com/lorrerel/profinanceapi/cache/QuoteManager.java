/*
 * Keeps each symbol's cached MarketQuote current from incoming level-1 quote, trade (level-3),
 * day-price and instrument-price messages, and prices values through markups. Most handlers find
 * their targets in two ways. Ids linked to the message's SymbolId are updated without markup into
 * their linked quote and get a QuoteEvent. Symbols found by the message's route id get marked-up
 * prices in their main quote, a quote-cache refresh and an AlertUpdateEvent; when a symbol's
 * trading status is enabled, a second SymbolId variant with the flag set to true is updated the
 * same way. The three quote updaters lock the MarketQuote, merge non-null message fields over
 * current values, roll open/high/low and end with notifyUpdated. applyMarkup prices a single value
 * with the last account's session markup set, and the subscription queries read rule entries from
 * the data cache.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.domain.events.Quote3Event;
import com.lorrerel.profinanceapi.domain.events.QuoteEvent;
import com.lorrerel.profinanceapi.b.format.ExpiryType;
import com.lorrerel.profinanceapi.b.format.FixStatus;
import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.domain.format.QuoteSource;
import com.lorrerel.profinanceapi.core.keys.RuleKey;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.Markup;
import com.lorrerel.profinanceapi.trading.QuoteHistoryParam;
import com.lorrerel.profinanceapi.trading.RuleEntry;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.NameEntry;
import com.lorrerel.profinanceapi.c.assets.DayPricesMessage;
import com.lorrerel.profinanceapi.c.assets.HistoryItem;
import com.lorrerel.profinanceapi.c.assets.InstrumentPricesMessage;
import com.lorrerel.profinanceapi.c.assets.Level2Entry;
import com.lorrerel.profinanceapi.c.assets.MarkupSet;
import com.lorrerel.profinanceapi.c.assets.NameListMessage;
import com.lorrerel.profinanceapi.c.assets.QuoteMessage;
import com.lorrerel.profinanceapi.protocol.messages.side.PriceSide;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Processes incoming quote messages, applies markups to quote prices and answers subscription queries.
 */
@SuppressWarnings("WeakerAccess")
public final class QuoteManager {

  /**
   * Resolves SymbolIds to SymbolInfo for the quote, trade and day-price handlers through its
   * getPositionsByKey map. onInstrumentPrices reads the executor's reference cache map instead.
   */
  private final DataCache setupDataCache;

  /**
   * A null cache is rejected here by the Kotlin null check, so the handlers can read the field
   * without testing it.
   */
  public QuoteManager(DataCache setupDataCache) {
    Intrinsics.checkNotNullParameter(setupDataCache, "setupDataCache");
    this.setupDataCache = setupDataCache;
  }

  /**
   * Prices one value against the executor quote cache's level entries: level A for the ask side,
   * level B for the bid side. If the side is neither, or the chosen level is null, the result
   * stays 0 rather than the input price. With fixedCost the price walks the tick groups by the
   * tick count from getMarkupTicks; otherwise the price delta from calculateMarkupDelta is added.
   * For example, price 1.2000 with a delta of 0.0002 gives 1.2002.
   */
  private double adjustPrice(double price, SymbolInfo si, int side, boolean fixedCost) {
    double result = 0;
    Level2Entry levelEntry = null;
    RepositoryManager e = ServerApi.Instance.getExecutor();

    if (side == PriceSide.Companion.getAsk()) {
      levelEntry = e.getQuoteCache().getLevelA();
    }

    if (side == PriceSide.Companion.getBid()) {
      levelEntry = e.getQuoteCache().getLevelB();
    }

    // levelEntry feeds only the markup calculation; the returned value is still built from the
    // caller's price.
    if (levelEntry != null) {
      if (fixedCost) {
        result = si.walkTickGroups(price, getMarkupTicks(levelEntry, side, si));
      } else {
        result = price + calculateMarkupDelta(levelEntry, side, si);
      }
    }

    return result;
  }

  /**
   * Picks the raw markup amount for one side: bid reads markupA and ask reads markupB. Any other
   * side value gives 0, so applyMarkup then returns the price unchanged apart from rounding.
   */
  private double getSideMarkup(Markup markup, int side) {
    double v = 0;

    if (side == PriceSide.Companion.getBid()) {
      v = markup.getMarkupA();
    } else if (side == PriceSide.Companion.getAsk()) {
      v = markup.getMarkupB();
    }

    return v;
  }

  /**
   * Scales a markup amount into price units. Only the PIPS expiry type uses the scale of the
   * symbol's default tick group; every other type multiplies by 1.0. With a scale of 0.0001, a
   * markup of 2 adds 0.0002 in applyMarkup.
   */
  private double getPipMultiplier(Markup markup, SymbolInfo si) {
    double multiplier = 1.0f;
    if (markup.getExpiryType() == ExpiryType.PIPS) {
      return si.getDefaultTickGroup().getScale();
    }
    return multiplier;
  }

  /**
   * Measures a markup in ticks for one depth level. For the ask side, the opposite (bid) reference
   * is level B's price, or the symbol quote's bid when level B is absent. That pair goes through
   * adjustUp; the bid side mirrors this with level A or the quote's ask and adjustDown. With no
   * active markup set, or no markup for the symbol, the adjusted value equals the level price and
   * the result is 0.
   */
  private long getMarkupTicks(Level2Entry levelEntry, int side, SymbolInfo si) {
    RepositoryManager e = ServerApi.Instance.getExecutor();
    double value;
    if (side == PriceSide.Companion.getAsk()) {
      Level2Entry levelB = e.getQuoteCache().getLevelB();
      // adjustUp is called with the bid first and the ask second, so the reference bid precedes
      // this level's ask price.
      double referencePrice = levelB == null ? si.getQuote().getBid() : levelB.getPrice();
      Double adjusted = null;

      MarkupSet see = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
      if (see != null) {
        Markup markup = see.getMarkup(si);
        if (markup != null) {
          adjusted = markup.adjustUp(referencePrice, levelEntry.getPrice(), si, true);
        }
      }

      // A null from the markup path falls back to the unadjusted level price, which makes the tick
      // difference below zero.
      value = adjusted == null ? levelEntry.getPrice() : adjusted;
    } else if (side == PriceSide.Companion.getBid()) {
      Level2Entry levelA = e.getQuoteCache().getLevelA();
      double referencePrice = levelA == null ? si.getQuote().getAsk() : levelA.getPrice();
      Double adjusted = null;

      MarkupSet see = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
      if (see != null) {
        Markup markup = see.getMarkup(si);
        if (markup != null) {
          adjusted = markup.adjustDown(levelEntry.getPrice(), referencePrice, si, true);
        }
      }
      value = adjusted == null ? levelEntry.getPrice() : adjusted;
    } else {
      return 0;
    }

    // Converts both prices to ticks before subtracting. For example, if the level price maps to
    // 12000 ticks and the adjusted price to 12003, the result is 3.
    return (si.priceToTicks(value) - si.priceToTicks(levelEntry.getPrice()));
  }

  /**
   * Rebuilds a quote's open/high/low/close from its per-side values. Each of the eight side fields
   * is marked up from the bid/ask pair of the same field: ask values through adjustUp and bid
   * values through adjustDown. With adjusted false, or no markup for the symbol, the raw side
   * values pass through. The instrument's price type code then chooses bid (0), ask (2) or the mid
   * of both (3); any other code leaves the quote's OHLC as it was.
   */
  private void applyMarkupsToPrices(MarketQuote quote, SymbolInfo si, boolean adjusted) {
    MarkupSet markupSet;
    Markup markup;
    Double adjustedAskOpen = null;
    Double adjustedAskHigh = null;
    Double adjustedAskLow = null;
    Double adjustedAskClose = null;
    Double adjustedBidOpen = null;
    Double adjustedBidHigh = null;
    Double adjustedBidLow = null;
    Double adjustedBidClose = null;

    // The active set is read again before every field, so each field uses whatever set is active
    // at that moment.
    markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
    // Linked quotes are updated with adjusted false, and this is what keeps markups off them.
    markup = markupSet != null && adjusted ? markupSet.getMarkup(si) : null;
    if (markup != null)
      adjustedAskOpen = markup.adjustUp(quote.getBidOpen(), quote.getAskOpen(), si, true);
    double askOpen = adjustedAskOpen == null ? quote.getAskOpen() : adjustedAskOpen;

    markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
    markup = markupSet != null && adjusted ? markupSet.getMarkup(si) : null;
    if (markup != null)
      adjustedAskHigh = markup.adjustUp(quote.getBidHigh(), quote.getAskHigh(), si, true);
    double askHigh = adjustedAskHigh == null ? quote.getAskHigh() : adjustedAskHigh;

    markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
    markup = markupSet != null && adjusted ? markupSet.getMarkup(si) : null;
    if (markup != null)
      adjustedAskLow = markup.adjustUp(quote.getBidLow(), quote.getAskLow(), si, true);
    double askLow = adjustedAskLow == null ? quote.getAskLow() : adjustedAskLow;

    markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
    markup = markupSet != null && adjusted ? markupSet.getMarkup(si) : null;
    if (markup != null)
      adjustedAskClose = markup.adjustUp(quote.getBidClose(), quote.getAskClose(), si, true);
    double askClose = adjustedAskClose == null ? quote.getAskClose() : adjustedAskClose;

    markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
    markup = markupSet != null && adjusted ? markupSet.getMarkup(si) : null;
    if (markup != null)
      adjustedBidOpen = markup.adjustDown(quote.getBidOpen(), quote.getAskOpen(), si, true);
    double bidOpen = adjustedBidOpen == null ? quote.getBidOpen() : adjustedBidOpen;

    markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
    markup = markupSet != null && adjusted ? markupSet.getMarkup(si) : null;
    if (markup != null)
      adjustedBidHigh = markup.adjustDown(quote.getBidHigh(), quote.getAskHigh(), si, true);
    double bidHigh = adjustedBidHigh == null ? quote.getBidHigh() : adjustedBidHigh;

    markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
    markup = markupSet != null && adjusted ? markupSet.getMarkup(si) : null;
    if (markup != null)
      adjustedBidLow = markup.adjustDown(quote.getBidLow(), quote.getAskLow(), si, true);
    double bidLow = adjustedBidLow == null ? quote.getBidLow() : adjustedBidLow;

    markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
    markup = markupSet != null && adjusted ? markupSet.getMarkup(si) : null;
    if (markup != null)
      adjustedBidClose = markup.adjustDown(quote.getBidClose(), quote.getAskClose(), si, true);
    double bidClose = adjustedBidClose == null ? quote.getBidClose() : adjustedBidClose;

    // Type 0 sets low, high and open here; its close is written by the shared setClose after the
    // switch.
    byte type = si.getInstrument().getPriceTypeCode();
    switch (type) {
      case 0:
        quote.setLow(bidLow);
        quote.setHigh(bidHigh);
        quote.setOpen(bidOpen);
        break;
      case 2:
        quote.setHigh(askHigh);
        quote.setLow(askLow);
        quote.setOpen(askOpen);
        quote.setClose(askClose);
        // Type 2 writes its own close and returns, so the setClose after the switch runs only for
        // types 0 and 3.
        return;
      case 3:
        // Mid values: when one side is missing the other side is used for both
        if (Double.isNaN(askLow)) {
          askLow = bidLow;
        } else if (Double.isNaN(bidLow)) {
          bidLow = askLow;
        } else {
          double swap = askLow;
          askLow = bidLow;
          bidLow = swap;
        }
        // Example: a bid low of 1.1000 and an ask low of 1.1002 give a low of 1.1001. If the ask
        // low is NaN, both take the bid low and the low equals it. NaN on both sides yields NaN.
        quote.setLow((askLow + bidLow) / 2);

        if (Double.isNaN(askHigh)) {
          askHigh = bidHigh;
        } else if (Double.isNaN(bidHigh)) {
          bidHigh = askHigh;
        } else {
          double swap = askHigh;
          askHigh = bidHigh;
          bidHigh = swap;
        }
        // High and open follow the same pattern as low. For example, a bid high of 99 and an ask
        // high of 101 give a high of 100.
        quote.setHigh((askHigh + bidHigh) / 2);

        if (Double.isNaN(askOpen)) {
          askOpen = bidOpen;
        } else if (Double.isNaN(bidOpen)) {
          bidOpen = askOpen;
        } else {
          double swap = askOpen;
          askOpen = bidOpen;
          bidOpen = swap;
        }
        quote.setOpen((askOpen + bidOpen) / 2);

        if (Double.isNaN(askClose)) {
          askClose = bidClose;
        } else if (Double.isNaN(bidClose)) {
          bidClose = askClose;
        }

        // The mid close is held in bidClose so that the shared setClose after the switch writes
        // it, just as it writes the plain bid close for type 0.
        bidClose = (bidClose + askClose) / 2;
        break;
      default:
        // Price type codes other than 0, 2 and 3, such as the trade type 1, keep the quote's OHLC
        // unchanged; the day-price path copies trade OHLC for type 1 itself.
        return;
    }

    quote.setClose(bidClose);
  }


  /**
   * Merges one level-1 quote message into q while holding q's monitor; the order of steps matters.
   * Raw bid and ask are merged first, then the per-side open/high/low are rolled from them. Next
   * come the marked-up bid and ask, then a derived last, then the quote's own open/high/low from
   * the marked-up prices. Fields absent from the message keep their current values.
   */
  private void updateQuoteFromMessage(MarketQuote q, QuoteMessage message, boolean adjusted) {
    synchronized (q) {
      // The instrument's HistoryOptions is looked up by route id. Without an entry the quote is
      // treated as not in main mode, and that decides below whether last is derived from bid/ask.
      HistoryOptions instrument = ServerApi.Instance.getExecutor().getReferenceCache().getOrdersById().get(message.getSymbolId().getRouteId());
      boolean isMainMode = instrument != null && instrument.isMainMode();

      {
        Short precision = message.getPrecision();
        q.setPrecision(precision != null ? precision : q.getPrecision());
      }

      {
        Double bid = message.getBid();
        q.setRawBid(bid != null ? bid : q.getRawBid());
      }

      {
        Double ask = message.getAsk();
        q.setRawAsk(ask != null ? ask : q.getRawAsk());
      }

      // Each side's open is set once, by the first raw price that passes NumberChecks.isValid
      // while the open is still NaN; later messages never move it.
      if (Double.isNaN(q.getAskOpen()) && NumberChecks.isValid(q.getRawAsk())) {
        q.setAskOpen(q.getRawAsk());
      }

      if (Double.isNaN(q.getBidOpen()) && NumberChecks.isValid(q.getRawBid())) {
        q.setBidOpen(q.getRawBid());
      }

      // Rolling side extremes: a NaN high or low is seeded with the raw price, otherwise max/min
      // is taken. For example, an ask high of 1.2005 and a raw ask of 1.2010 give 1.2010, while an
      // ask low of 1.2000 stays.
      if (NumberChecks.isValid(q.getRawAsk())) {
        q.setAskHigh(Double.isNaN(q.getAskHigh()) ? q.getRawAsk() : Math.max(q.getAskHigh(), q.getRawAsk()));
        q.setAskLow(Double.isNaN(q.getAskLow()) ? q.getRawAsk() : Math.min(q.getAskLow(), q.getRawAsk()));
      }
      if (NumberChecks.isValid(q.getRawBid())) {
        q.setBidHigh(Double.isNaN(q.getBidHigh()) ? q.getRawBid() : Math.max(q.getBidHigh(), q.getRawBid()));
        q.setBidLow(Double.isNaN(q.getBidLow()) ? q.getRawBid() : Math.min(q.getBidLow(), q.getRawBid()));
      }

      // These raw values, taken after the merge, feed both the markup below and the update-count
      // checks in the price type switch.
      double rawBid = q.getRawBid();
      double rawAsk = q.getRawAsk();

      {
        Double turnover = message.getTurnover();
        q.setTurnover(turnover != null ? turnover : q.getTurnover());
      }

      {
        Double vwap = message.getVwap();
        q.setVwap(vwap != null ? vwap : q.getVwap());
      }

      {
        Long lastUpdateTime = message.getLastUpdateTime();
        q.setLastUpdateTime(lastUpdateTime != null ? lastUpdateTime : q.getLastUpdateTime());
      }

      {
        Double last = message.getLast();
        q.setLast(last != null ? last : q.getLast());
      }

      {
        Double lastSize = message.getLastSize();
        q.setLastSize(lastSize != null ? lastSize : q.getLastSize());
      }

      // The displayed bid is marked down and the ask marked up, both computed from the same raw
      // pair. The set is read again before the ask, so both sides follow the currently active set.
      MarkupSet markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
      Markup markup = markupSet != null && adjusted ? markupSet.getMarkup(q.getSymbol()) : null;
      double value1 = markup != null ? markup.adjustDown(rawBid, rawAsk, q.getSymbol(), true) : rawBid;
      q.setBid(value1);

      markupSet = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
      markup = markupSet != null && adjusted ? markupSet.getMarkup(q.getSymbol()) : null;
      value1 = markup != null ? markup.adjustUp(rawBid, rawAsk, q.getSymbol(), true) : rawAsk;
      q.setAsk(value1);

      {
        Double bidSize = message.getBidSize();
        q.setBidSize(bidSize != null ? bidSize : q.getBidSize());
      }

      {
        Double askSize = message.getAskSize();
        q.setAskSize(askSize != null ? askSize : q.getAskSize());
      }

      {
        Long volume = message.getVolume();
        q.setVolume(volume != null ? volume : q.getVolume());
      }

      // The trade count is overwritten with the merged volume on every quote message.
      q.setTradeCount(q.getVolume());

      // Last is derived from the quote unless the instrument is in main mode with a TRADE quote
      // source; in that case the message's own last stands. A halted quote keeps its last.
      // updateQuote3 and type-1 day prices set halted, so once trades arrive, bid/ask stop
      // overwriting last.
      if (!isMainMode || q.getSymbol().getInstrument().getQuoteSource() != QuoteSource.TRADE) {
        switch (q.getSymbol().getInstrument().getPriceTypeCode()) {
          case 0:
            if (!q.isHalted()) {
              q.setLast(q.getRawBid());
              q.setLastSize(q.getBidSize());
            }
            break;
          case 2:
            if (!q.isHalted()) {
              q.setLast(q.getRawAsk());
              q.setLastSize(q.getAskSize());
            }
            break;
          case 3:
            if (!q.isHalted()) {
              // Type 3 takes the mid, falling back to whichever side is present. For example, bid
              // 100 and ask 102 give a last of 101, and sizes 5 and 7 give a last size of 6.
              double lastPrice = Double.isNaN(q.getRawBid()) ? q.getRawAsk()
                      : Double.isNaN(q.getRawAsk()) ? q.getRawBid() : (q.getRawBid() + q.getRawAsk()) / 2;
              double lastSize = Double.isNaN(q.getBidSize()) ? q.getAskSize()
                      : Double.isNaN(q.getAskSize()) ? q.getBidSize() : (q.getBidSize() + q.getAskSize()) / 2;
              q.setLast(lastPrice);
              q.setLastSize(lastSize);
            }
            break;
        }
      }

      // The quote's own open/high/low follow the marked-up bid (type 0), ask (type 2) or mid (type
      // 3). Other types are left to the trade path in updateQuote3.
      byte b = q.getSymbol().getInstrument().getPriceTypeCode();
      double value;

      switch (b) {
        case 0:

          if (NumberChecks.isValid(rawBid)) {
            // The update count rises only when the raw side is valid, so a message that carries no
            // usable bid is not counted.
            q.incrementUpdateCount();
          }

          if (Double.isNaN(q.getOpen())) {
            q.setOpen(q.getBid());
          }

          if (NumberChecks.isValid(q.getBid())) {
            q.setHigh(
                    NumberChecks.isValid(q.getHigh())
                            ? Math.max(q.getHigh(), q.getBid())
                            : q.getBid());
            value =
                    NumberChecks.isValid(q.getLow())
                            ? Math.min(q.getLow(), q.getBid())
                            : q.getBid();
            q.setLow(value);
          }
          break;
        case 2:
          if (NumberChecks.isValid(rawAsk)) {
            q.incrementUpdateCount();
          }

          if (Double.isNaN(q.getOpen())) {
            q.setOpen(q.getAsk());
          }

          if (NumberChecks.isValid(q.getAsk())) {
            q.setHigh(
                    NumberChecks.isValid(q.getHigh())
                            ? Math.max(q.getHigh(), q.getAsk())
                            : q.getAsk());
            value =
                    NumberChecks.isValid(q.getLow())
                            ? Math.min(q.getLow(), q.getAsk())
                            : q.getAsk();
            q.setLow(value);
          }
          break;
        case 3:
          // For the mid type both raw sides must be valid before the update is counted.
          if (NumberChecks.isValid(rawBid) && NumberChecks.isValid(rawAsk)) {
            q.incrementUpdateCount();
          }

          // The mid falls back to the side that is present; with both sides NaN the value is NaN
          // and the high/low below stay untouched.
          if (Double.isNaN(q.getBid())) {
            value = q.getAsk();
          } else if (Double.isNaN(q.getAsk())) {
            value = q.getBid();
          } else {
            value = (q.getBid() + q.getAsk()) / 2;
          }

          if (Double.isNaN(q.getOpen())) {
            q.setOpen(value);
          }

          if (NumberChecks.isValid(value)) {
            q.setHigh(
                    NumberChecks.isValid(q.getHigh())
                            ? Math.max(q.getHigh(), value)
                            : value);
            // value is reused here: it becomes the new low, and stays the mid when no valid low
            // exists yet.
            if (NumberChecks.isValid(q.getLow())) {
              value = Math.min(q.getLow(), value);
            }
            q.setLow(value);
          }
      }

      {
        // Codes are resolved through the namesByCode map filled by updateSymbolNames. An absent
        // code, or one not in the map, keeps the previous name; a code stored with an empty name
        // yields "".
        Short exchangeCode = message.getExchangeCode();
        String value2 = exchangeCode == null ? null : ServerApi.Instance.getExecutor().getReferenceCache().getNamesByCode().get(exchangeCode.shortValue());
        q.setExchangeCode(value2 == null ? q.getExchangeCode() : value2);
      }

      {
        Short currencyCode = message.getCurrencyCode();
        String value3 = currencyCode == null ? null : ServerApi.Instance.getExecutor().getReferenceCache().getNamesByCode().get(currencyCode.shortValue());
        q.setCurrencyCode(value3 == null ? q.getCurrencyCode() : value3);
      }

      // Listeners are notified only after every field has been written, all inside the lock.
      q.notifyUpdated();
    }
  }

  /**
   * Same markup path as getMarkupTicks, but adjustUp/adjustDown get false as their last argument,
   * and the result is a price difference, not ticks. For example, a level at 1.1000 adjusted to
   * 1.1003 gives 0.0003. Sides other than bid or ask give 0, as does a symbol without a markup.
   */
  private double calculateMarkupDelta(Level2Entry levelEntry, int side, SymbolInfo si) {
    double referencePrice;
    double value;
    RepositoryManager e = ServerApi.Instance.getExecutor();

    if (side == PriceSide.Companion.getAsk()) {
      Level2Entry levelB = e.getQuoteCache().getLevelB();

      referencePrice = (levelB == null ? si.getQuote().getBid() :
              levelB.getPrice());

      Double adjusted = null;
      MarkupSet see = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();

      if (see != null) {
        Markup markup = see.getMarkup(si);
        if (markup != null) {
          adjusted = markup.adjustUp(referencePrice, levelEntry.getPrice(), si, false);
        }
      }

      value = (adjusted == null ? levelEntry.getPrice() : adjusted);
    } else if (side == PriceSide.Companion.getBid()) {
      Level2Entry levelA = e.getQuoteCache().getLevelA();
      referencePrice = (levelA == null ? si.getQuote().getAsk() :
              levelA.getPrice());
      Double adjusted = null;

      MarkupSet see = ServerApi.Instance.getExecutor().getDataCache().getActiveMarkupSet();
      if (see != null) {
        Markup markup = see.getMarkup(si);
        if (markup != null) {
          adjusted = markup.adjustDown(levelEntry.getPrice(), referencePrice, si, false);
        }
      }

      value = adjusted == null ? levelEntry.getPrice() : adjusted;
    } else {
      return 0;
    }


    return value - levelEntry.getPrice();
  }

  /**
   * Marks up one price for the account in the data cache's last record. With no record the result
   * is NaN. The markup set comes from sessionsById by the account's session key, and only when its
   * session count is positive; the active markup set is not used here. No set or no markup for the
   * symbol returns b unchanged, and any exception is logged under "Symbols" and also returns b.
   */
  public final double applyMarkup(SymbolInfo si, double b, int client) {
    Intrinsics.checkNotNullParameter(si, "si");
    RepositoryManager e = ServerApi.Instance.getExecutor();
    Account account = e.getDataCache().getLastRecord();

    if (account == null) {
      return Double.NaN;
    }

    try {
      MarkupSet markupSet = null;
      if (account.getSessionCount() > 0) {
        markupSet = e.getDataCache().getSessionsById().get(account.getSessionKey());
      }

      if (markupSet != null) {
        Markup markup = markupSet.getMarkup(si);
        if (markup != null) {
          // Tick-group stepping is used only for PIPS markups on symbols that have tick groups;
          // other PIPS cases fall back to multiplying by the scale.
          boolean usesTickGroups = markup.getExpiryType() == ExpiryType.PIPS && si.getTickGroups() != null;
          double result;
          FixStatus fixStatus = markup.getFixStatus();
          switch (fixStatus) {
            case BID:
            case BID_ASK:
            case LIMEN:
            case ASK:
              // Fixed statuses price from the quote cache's depth levels. If the matching level is
              // missing, adjustPrice yields 0, which is then rounded and returned.
              result = adjustPrice(b, si, client, markup.getExpiryType() == ExpiryType.PIPS);
              break;
            case NOT_FIXED:
              if (markup.getExpiryType() == ExpiryType.BASIS_POINTS || markup.getExpiryType() == ExpiryType.BASIS_POINTS_POST_EXECUTION) {
                if (client == PriceSide.Companion.getBid()) {
                  // Basis points are parts of 10000. For example, b = 200 with markupA = 5 gives
                  // 200 - 5 * 200 / 10000 = 199.9. Any side other than bid takes the ask formula
                  // below.
                  result = b - markup.getMarkupA() * b / (double) 10000;
                  break;
                }
                result = b + markup.getMarkupB() * b / (double) 10000;
              } else {
                if (usesTickGroups) {
                  result = si.moveByTicks(b, getSideMarkup(markup, client));
                  break;
                }
                result = b + getSideMarkup(markup, client) * getPipMultiplier(markup, si);
                break;
              }
              break;
            default:
              // A FixStatus not handled above throws here; the catch below logs it and the method
              // returns b.
              throw new NoWhenBranchMatchedException();
          }
          // The result is rounded to the scale of the tick group that contains the result itself,
          // not the input price.
          return NumberFormatter.round(result, si.getTickGroup(result).getScale());
        }
      }
    } catch (Exception e1) {
      ServerApi.Instance.getLogger().error("Symbols", e1);
    }
    return b;
  }

  /**
   * Returns the largest rule count among the requested levels; a level without a rule counts as 0.
   * For example, counts 3, none and 5 give 5. An empty level list throws NoSuchElementException.
   * The enabled flag of a rule is not checked here, unlike in isSubscribed.
   */
  public final int getMaxSubscriptionCount(SymbolId symbolId, QuoteLevel... subscribeLevels) {
    int count = 0;
    Intrinsics.checkNotNullParameter(symbolId, "symbolId");
    Intrinsics.checkNotNullParameter(subscribeLevels, "subscribeLevels");

    boolean isEmpty = subscribeLevels.length == 0;
    if (isEmpty) {
      throw new NoSuchElementException();
    } else {

      QuoteLevel element = subscribeLevels[0];

      RuleEntry ruleLevel1 = ServerApi.Instance.getExecutor().getDataCache().getRulesByKey().get(new RuleKey(symbolId, element));

      if (ruleLevel1 != null) {
        count = ruleLevel1.getCount();
      }

      int lastIndex = ArraysKt.getLastIndex(subscribeLevels);

      // With a single level the loop is skipped and the first level's count is returned.
      if (1 <= lastIndex) {
        int index = 1;
        while (true) {

          QuoteLevel ql = subscribeLevels[index];

          RuleEntry ruleLevel2 = ServerApi.Instance.getExecutor().getDataCache().getRulesByKey().get(new RuleKey(symbolId, ql));

          int levelCount = ruleLevel2 != null ? ruleLevel2.getCount() : 0;

          if (count < levelCount) {
            count = levelCount;
          }

          if (index == lastIndex) {
            return count;
          }
          ++index;
        }
      } else {
        return count;
      }
    }
  }

  public final DataCache getSetupDataCache() {
    return setupDataCache;
  }

  /**
   * Delegates straight to the account service; no quote state changes here.
   */
  public final void requestQuoteHistory(QuoteHistoryParam quoteHistoryParam) {
    Intrinsics.checkNotNullParameter(quoteHistoryParam, "quoteHistoryParam");
    ServerApi.Instance.getAccountService().sendQuoteHistory(quoteHistoryParam);
  }

  /**
   * Fills the code-to-name map that quote, trade and day-price updates use for exchange, currency
   * and sector names. Entries with a null code are skipped, a null name is stored as "", and a
   * repeated code overwrites the earlier name.
   */
  public final void updateSymbolNames(NameListMessage message) {
    Intrinsics.checkNotNullParameter(message, "message");

    for (NameEntry name : message.getEntries()) {
      Short code = name.getCode();
      if (code == null) continue;
      String text = name.getName();
      ServerApi.Instance.getExecutor().getReferenceCache().getNamesByCode().put(code, text == null ? "" : text);
    }
  }

  /**
   * The only handler synchronized on this manager, so quote messages are serialized with one
   * another but not with trade, day-price or instrument-price messages; those rely on each quote's
   * own lock.
   */
  public final synchronized void onQuoteMessage(QuoteMessage message) {
    Intrinsics.checkNotNullParameter(message, "message");

    SymbolId symbolId = message.getSymbolId();

    // Linked ids are keyed by the message's full SymbolId. Their linked quotes take raw prices and
    // get a QuoteEvent, with no quote-cache refresh.
    Set<SymbolId> entry = ServerApi.Instance.getExecutor().getReferenceCache().getLinkedIds().get(symbolId);

    if (entry != null) {
      Collection<SymbolInfo> symbols = new ArrayList<>();

      for (SymbolId linkedId : entry) {
        SymbolInfo each = getSetupDataCache().getPositionsByKey().get(linkedId);
        if (each != null) {
          symbols.add(each);
        }
      }

      for (SymbolInfo si : symbols) {
        MarketQuote quote = si.getLinkedQuote();
        updateQuoteFromMessage(quote, message, false);
        ServerApi.Instance.getEventListener().post(new QuoteEvent(quote, QuoteLevel.QUOTE_LEVEL1));
      }
    }

    // Related symbols are found by route id; each is rebuilt as a SymbolId with the message's
    // source key, the flag false and 0.
    Set<Integer> set = ServerApi.Instance.getExecutor().getReferenceCache().getRelatedIds().get(symbolId.getRouteId());

    if (set == null) {
      return;
    }

    // collectionSizeOrDefault only sizes the list; the set's size is used because it is a
    // Collection.
    Collection<SymbolId> symbolIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(set, 10));

    for (Integer element : set) {
      symbolIds.add(new SymbolId(element,
              symbolId.getSourceKey(),
              false,
              0));
    }

    Collection<SymbolInfo> quotesL1 = new ArrayList<>();

    for (SymbolId symbolId2 : symbolIds) {
      SymbolInfo each = getSetupDataCache().getPositionsByKey().get(symbolId2);
      if (each != null) {
        quotesL1.add(each);
      }
    }

    // Related symbols get marked-up prices, a refresh in the executor's quote cache and an
    // AlertUpdateEvent, in that order, so the event is posted after the cache holds the new
    // values.
    for (SymbolInfo si : quotesL1) {
      updateQuoteFromMessage(si.getQuote(), message, true);
      ServerApi.Instance.getExecutor().getQuoteCache().refresh(si.getQuote());
      ServerApi.Instance.getEventListener().post(new AlertUpdateEvent(si.getQuote(), QuoteLevel.QUOTE_LEVEL1));

      ExpiryBean priceMode = si.getTradingStatus();
      // A null trading status, or an enabled value that is not true, skips the variant. Otherwise
      // the SymbolId built with the flag true and the instrument's route id is looked up, and a
      // missing entry moves on to the next symbol.
      if (priceMode == null ? false : Intrinsics.areEqual(priceMode.getEnabled(), Boolean.valueOf(true))) {
        SymbolId symbolId3 = new SymbolId(si.getSymbolId().getRouteId(), si.getSymbolId().getSourceKey(), true, si.getInstrument().getRouteId());
        si = getSetupDataCache().getPositionsByKey().get(symbolId3);
        if (si == null) {
          continue;
        }
        updateQuoteFromMessage(si.getQuote(), message, true);
        ServerApi.Instance.getExecutor().getQuoteCache().refresh(si.getQuote());
        ServerApi.Instance.getEventListener().post(new AlertUpdateEvent(si.getQuote(), QuoteLevel.QUOTE_LEVEL1));
      }
    }
  }

  /**
   * Applies a trade (level-3) message with the same linked/related routing as onQuoteMessage.
   * Linked quotes get a QUOTE_LEVEL3 QuoteEvent. Related quotes get both an AlertUpdateEvent and a
   * Quote3Event that carries the unchanged message. The method is not synchronized on the manager.
   */
  public final void onQuote3Message(HistoryItem quote3Message) {
    Intrinsics.checkNotNullParameter(quote3Message, "quote3Message");

    Set<SymbolId> type = ServerApi.Instance.getExecutor().getReferenceCache().getLinkedIds().get(quote3Message.getSymbolId());

    if (type != null) {
      Collection<SymbolInfo> idm = new ArrayList<>();

      for (SymbolId entry : type) {
        SymbolInfo each = getSetupDataCache().getPositionsByKey().get(entry);
        if (each != null) {
          idm.add(each);
        }
      }

      for (SymbolInfo si : idm) {
        MarketQuote linkedQuote = si.getLinkedQuote();
        updateQuote3(quote3Message, linkedQuote);
        ServerApi.Instance.getEventListener().post(new QuoteEvent(linkedQuote, QuoteLevel.QUOTE_LEVEL3));
      }
    }

    Set<Integer> set = ServerApi.Instance.getExecutor().getReferenceCache().getRelatedIds().get(quote3Message.getSymbolId().getRouteId());

    if (set == null) {
      return;
    }

    // The related SymbolIds take their source key from the message's SymbolId, with the flag false
    // and 0.
    Collection<SymbolId> symbolIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(set, 10));

    for (Integer element : set) {
      symbolIds.add(new SymbolId(element,
              quote3Message.getSymbolId().getSourceKey(),
              false,
              0));
    }

    Collection<SymbolInfo> symbols = new ArrayList<>();

    for (SymbolId sym : symbolIds) {
      SymbolInfo each = getSetupDataCache().getPositionsByKey().get(sym);
      if (each != null) {
        symbols.add(each);
      }
    }

    // updateQuote3 has no markup flag, so related and linked quotes receive identical trade
    // fields.
    for (SymbolInfo si : symbols) {
      updateQuote3(quote3Message, si.getQuote());
      ServerApi.Instance.getEventListener().post(new AlertUpdateEvent(si.getQuote(), QuoteLevel.QUOTE_LEVEL3));
      ServerApi.Instance.getEventListener().post(new Quote3Event(si.getSymbolId(), quote3Message));

      ExpiryBean priceMode = si.getTradingStatus();
      if (priceMode == null ? false : Intrinsics.areEqual(priceMode.getEnabled(), Boolean.valueOf(true))) {
        SymbolId symbolId3 = new SymbolId(si.getSymbolId().getRouteId(), si.getSymbolId().getSourceKey(), true, si.getInstrument().getRouteId());

        si = getSetupDataCache().getPositionsByKey().get(symbolId3);
        if (si == null) {
          continue;
        }
        updateQuote3(quote3Message, si.getQuote());
        ServerApi.Instance.getEventListener().post(new AlertUpdateEvent(si.getQuote(), QuoteLevel.QUOTE_LEVEL3));
        ServerApi.Instance.getEventListener().post(new Quote3Event(si.getSymbolId(), quote3Message));
      }
    }
  }

  /**
   * Merges a trade message into q1 while holding its monitor. Outside main mode it accumulates
   * total volume and rolls the trade open/high/low. For instruments of price type 1 it also copies
   * those into the quote's open/low/high and counts the update. Trade fields that apply in every
   * mode are merged next, then last, halted and sector outside main mode, and notifyUpdated comes
   * last.
   */
  public final void updateQuote3(HistoryItem quote3Message, MarketQuote q1) {
    Intrinsics.checkNotNullParameter(quote3Message, "quote3Message");
    Intrinsics.checkNotNullParameter(q1, "q1");
    synchronized (q1) {

    String code = null;
    HistoryOptions instrument = ServerApi.Instance.getExecutor().getReferenceCache().getOrdersById().get(quote3Message.getSymbolId().getRouteId());
    boolean isMainMode = instrument != null && instrument.isMainMode();

    if (!isMainMode) {
      Double size = quote3Message.getSize();
      if (size != null) {
        double tradeSize = size;
        // Total volume starts from the first size when NaN and then accumulates. For example, 1500
        // plus a size of 200 gives 1700.
        q1.setVolumeTotal(!Double.isNaN(q1.getVolumeTotal()) ? tradeSize + q1.getVolumeTotal() : tradeSize);
      }

      Double price = quote3Message.getPrice();
      if (price != null && NumberChecks.isValid(price)) {
        double tradePrice = price;
        if (Double.isNaN(q1.getTradeOpen())) {
          q1.setTradeOpen(tradePrice);
        }

        // The trade open is set once; high and low are seeded by the first valid price and then
        // widened by max/min.
        if (NumberChecks.isValid(q1.getTradeHigh())) {
          q1.setTradeHigh(Math.max(q1.getTradeHigh(), tradePrice));
        } else {
          q1.setTradeHigh(tradePrice);
        }

        q1.setTradeLow(NumberChecks.isValid(q1.getTradeLow()) ? Math.min(q1.getTradeLow(), tradePrice) : tradePrice);
      }

      // Only trade-priced instruments (type 1) take their displayed OHLC from trades; bid- and
      // ask-priced instruments get theirs from quote messages.
      if (q1.getSymbol().getInstrument().getPriceTypeCode() == 1) {
        q1.incrementUpdateCount();
        q1.setOpen(q1.getTradeOpen());
        q1.setLow(q1.getTradeLow());
        q1.setHigh(q1.getTradeHigh());
      }
    }

    {
      Short precision = quote3Message.getPrecision();
      q1.setPrecision(precision != null ? precision : q1.getPrecision());
    }

    {
      Long tradeCount = quote3Message.getTradeCount();
      q1.setTradeCount(tradeCount != null ? tradeCount : q1.getTradeCount());
    }

    {
      Double price = quote3Message.getPrice();
      q1.setTradePrice(price != null ? price : q1.getTradePrice());
    }

    {
      Double size = quote3Message.getSize();
      q1.setTradeSize(size != null ? size : q1.getTradeSize());
    }

    {
      // The sequence is taken from the message's trade count, the same field as tradeCount above.
      Long sequence = quote3Message.getTradeCount();
      q1.setSequence(sequence != null ? sequence : q1.getSequence());
    }

    {
      Long lastUpdateTime = quote3Message.getLastUpdateTime();
      q1.setLastUpdateTime(lastUpdateTime != null ? lastUpdateTime : q1.getLastUpdateTime());
    }

    if (!isMainMode) {
      Double price = quote3Message.getPrice();
      q1.setLast(price != null ? price : q1.getLast());
      // Marking the quote halted stops updateQuoteFromMessage from deriving last from bid/ask, so
      // last stays the trade price.
      q1.setHalted(true);

      Double size = quote3Message.getSize();
      q1.setLastSize(size != null ? size : q1.getLastSize());

      Short sectorCode = quote3Message.getSectorName();
      if (sectorCode != null) {
        code = ServerApi.Instance.getExecutor().getReferenceCache().getNamesByCode().get(sectorCode.shortValue());
      }
      // A null sector code, or one not found in the name map, keeps the previous sector name.
      q1.setSectorName(code != null ? code : q1.getSectorName());
    }

    q1.notifyUpdated();
    }
  }

  /**
   * Routes one day-price message. The SymbolId is built from its instrument id and source key with
   * the flag false and 0. Linked quotes get raw values and a QUOTE_IDBM QuoteEvent. Related quotes
   * get marked-up values, a quote-cache refresh and an AlertUpdateEvent, plus the
   * enabled-trading-status variant.
   */
  public final void updateQuoteFromDayPrices(DayPricesMessage instrumentDayPrices) {
    Intrinsics.checkNotNullParameter(instrumentDayPrices, "instrumentDayPrices");

    SymbolId symbolId = new SymbolId(instrumentDayPrices.getInstrumentId(),
            instrumentDayPrices.getSourceKey(),
            false,
            0);

    Set<SymbolId> entry = ServerApi.Instance.getExecutor().getReferenceCache().getLinkedIds().get(symbolId);

    if (entry != null) {
      Collection<SymbolInfo> idl = new ArrayList<>();

      for (SymbolId idm : entry) {
        SymbolInfo each = getSetupDataCache().getPositionsByKey().get(idm);
        if (each != null) {
          idl.add(each);
        }
      }

      for (SymbolInfo s : idl) {
        updateQuoteFromDayPrices(instrumentDayPrices, s.getLinkedQuote(), false);
        ServerApi.Instance.getEventListener().post(new QuoteEvent(s.getLinkedQuote(), QuoteLevel.QUOTE_IDBM));
      }
    }

    Set<Integer> set = ServerApi.Instance.getExecutor().getReferenceCache().getRelatedIds().get(symbolId.getRouteId());

    if (set == null) {
      return;
    }

    Collection<SymbolId> anotherIdCollection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(set, 10));

    for (Integer element : set) {
      anotherIdCollection.add(new SymbolId(element,
              symbolId.getSourceKey(),
              false,
              0));
    }

    Collection<SymbolInfo> quotesIDBM = new ArrayList<>();

    for (SymbolId sym : anotherIdCollection) {
      SymbolInfo each = getSetupDataCache().getPositionsByKey().get(sym);
      if (each != null) {
        quotesIDBM.add(each);
      }
    }

    for (SymbolInfo si : quotesIDBM) {
      updateQuoteFromDayPrices(instrumentDayPrices, si.getQuote(), true);
      ServerApi.Instance.getExecutor().getQuoteCache().refresh(si.getQuote());
      ServerApi.Instance.getEventListener().post(new AlertUpdateEvent(si.getQuote(), QuoteLevel.QUOTE_IDBM));

      // This is the same variant lookup as in onQuoteMessage: the flag true and the instrument's
      // route id.
      ExpiryBean priceMode = si.getTradingStatus();
      if (priceMode == null ? false : Intrinsics.areEqual(priceMode.getEnabled(), Boolean.valueOf(true))) {
        SymbolId symbolId3 = new SymbolId(si.getSymbolId().getRouteId(), si.getSymbolId().getSourceKey(), true, si.getInstrument().getRouteId());

        si = getSetupDataCache().getPositionsByKey().get(symbolId3);
        if (si == null) {
          continue;
        }

        updateQuoteFromDayPrices(instrumentDayPrices, si.getQuote(), true);
        ServerApi.Instance.getExecutor().getQuoteCache().refresh(si.getQuote());
        ServerApi.Instance.getEventListener().post(new AlertUpdateEvent(si.getQuote(), QuoteLevel.QUOTE_IDBM));
      }
    }
  }


  /**
   * Merges one day-price message into q under q's lock. The message type says which side its
   * open/high/low/close belong to: 0 bid, 2 ask, 1 trade. Type 1 also carries limits, total volume
   * and sector. After the side fields are stored, the quote's own OHLC is rebuilt: through
   * applyMarkupsToPrices for non-trade instruments, or by copying the trade OHLC for type-1
   * instruments.
   */
  public final void updateQuoteFromDayPrices(DayPricesMessage instrumentDayPrices, MarketQuote q, boolean adjusted) {
    Intrinsics.checkNotNullParameter(instrumentDayPrices, "instrumentDayPrices");
    Intrinsics.checkNotNullParameter(q, "quote");
    synchronized (q) {
      Double price1 = instrumentDayPrices.getOpen();
      Double price2 = instrumentDayPrices.getHigh();
      Double price3 = instrumentDayPrices.getLow();
      Double price4 = instrumentDayPrices.getClose();
      byte type = instrumentDayPrices.getType();
      switch (type) {
        case 1:
          Double limit = instrumentDayPrices.getUpperLimit();
          q.setUpperLimit(limit != null ? limit : q.getUpperLimit());

          limit = instrumentDayPrices.getLowerLimit();
          q.setLowerLimit(limit != null ? limit : q.getLowerLimit());

          Double volumeTotal = instrumentDayPrices.getVolumeTotal();
          q.setVolumeTotal(volumeTotal != null ? volumeTotal : q.getVolumeTotal());

          Short sectorCode = instrumentDayPrices.getSectorName();
          String code = sectorCode == null ? null : ServerApi.Instance.getExecutor().getReferenceCache().getNamesByCode().get(sectorCode.shortValue());
          q.setSectorName(code != null ? code : q.getSectorName());
          break;
        default:
      }

      // The update count is taken only from a message whose type matches the instrument's price
      // type, and -1 means there is no count.
      if (instrumentDayPrices.getType() == q.getSymbol().getInstrument().getPriceTypeCode()) {
        long dayUpdateCount = instrumentDayPrices.getUpdateCount();
        if (dayUpdateCount != -1) {
          q.setUpdateCount(dayUpdateCount);
        }
      }

      long serverUpdateTime = instrumentDayPrices.getLastUpdateTime();
      // A negative time leaves the previous update time in place.
      if (serverUpdateTime > -1) {
        q.setLastUpdateTime(serverUpdateTime);
      }

      {
        Double vwap = instrumentDayPrices.getVwap();
        q.setVwap(vwap != null ? vwap : q.getVwap());
      }

      {
        Double turnover = instrumentDayPrices.getTurnover();
        q.setTurnover(turnover != null ? turnover : q.getTurnover());
      }

      Double last = instrumentDayPrices.getLast();

      double lastSize = instrumentDayPrices.getLastSize();

      if (last != null) {
        // Both operands are evaluated; last is accepted when it is valid or the quote is already
        // halted. Only type-1 messages set last, mark the quote halted, and set last size when it
        // is valid.
        if (NumberChecks.isValid(last) | q.isHalted()) {
          if (instrumentDayPrices.getType() == 1) {
            q.setLast(last);
            q.setHalted(true);
            if (NumberChecks.isValid(lastSize)) {
              q.setLastSize(lastSize);
            }
          }
        }
      }

      byte type1 = instrumentDayPrices.getType();
      switch (type1) {
        case 0:
          q.setBidOpen(price1 == null ? q.getBidOpen() : price1);
          q.setBidHigh(price2 == null ? q.getBidHigh() : price2);
          q.setBidLow(price3 == null ? q.getBidLow() : price3);
          q.setBidClose(price4 == null ? q.getBidClose() : price4);
          break;
        case 2:
          q.setAskOpen(price1 == null ? q.getAskOpen() : price1);
          q.setAskHigh(price2 == null ? q.getAskHigh() : price2);
          q.setAskLow(price3 == null ? q.getAskLow() : price3);
          q.setAskClose(price4 == null ? q.getAskClose() : price4);
          break;
        // Missing trade fields fall back to the quote's current open/high/low/close rather than
        // the previous trade values. For example, a message without a high sets tradeHigh to the
        // quote's present high.
        case 1:
          q.setTradeOpen(price1 == null ? q.getOpen() : price1);
          q.setTradeHigh(price2 == null ? q.getHigh() : price2);
          q.setTradeLow(price3 == null ? q.getLow() : price3);
          Double prevClose = instrumentDayPrices.getPrevClose();
          q.setPrevClose(prevClose == null ? q.getPrevClose() : prevClose);
          q.setTradeClose(price4 == null ? q.getClose() : price4);
      }

      // Non-trade instruments recompute OHLC from both sides, so markups follow the adjusted flag:
      // false for linked quotes and true for related ones.
      if (q.getSymbol().getInstrument().getPriceTypeCode() != 1) {
        applyMarkupsToPrices(q, q.getSymbol(), adjusted);
      } else {
        q.setLow(q.getTradeLow());
        q.setHigh(q.getTradeHigh());
        q.setOpen(q.getTradeOpen());
        q.setClose(q.getTradeClose());
      }

      Date date = instrumentDayPrices.getDate();

      // The date in milliseconds becomes both the sequence and the trade count, but only when the
      // message type matches the instrument's price type.
      if (date != null && instrumentDayPrices.getType() == q.getSymbol().getInstrument().getPriceTypeCode()) {
        q.setSequence(date.getTime());
        q.setTradeCount(date.getTime());
      }

      q.notifyUpdated();
    }
  }

  /**
   * Applies static and instrument-level values to every related symbol and, when its trading
   * status is enabled, to the variant with the flag true. Symbols are resolved through the
   * executor's reference cache map, not setupDataCache. No events are posted and notifyUpdated is
   * not called.
   */
  public final void onInstrumentPrices(InstrumentPricesMessage instrumentPrices) {
    Intrinsics.checkNotNullParameter(instrumentPrices, "instrumentPrices");
    RepositoryManager e = ServerApi.Instance.getExecutor();

    int instrumentId = instrumentPrices.getInstrumentId();
    Set<Integer> set = ServerApi.Instance.getExecutor().getReferenceCache().getRelatedIds().get(instrumentId);

    if (set == null) {
      return;
    }

    for (Integer element : set) {
      SymbolId symbolId = new SymbolId(element, instrumentPrices.getSourceKey(), false, 0);
      SymbolInfo si = e.getReferenceCache().getPositionsByKey().get(symbolId);
      if (si == null) {
        continue;
      }

      this.updateSymbolFromPrices(instrumentPrices, si);
      ExpiryBean priceMode = si.getTradingStatus();
      if (priceMode == null ? false : Intrinsics.areEqual(priceMode.getEnabled(), Boolean.valueOf(true))) {
        SymbolId linkedId = new SymbolId(element, symbolId.getSourceKey(), true, si.getInstrument().getRouteId());
        SymbolInfo linked = e.getReferenceCache().getPositionsByKey().get(linkedId);
        if (linked == null) {
          continue;
        }
        this.updateSymbolFromPrices(instrumentPrices, linked);
      }
    }
  }

  /**
   * Copies the descriptive fields of an instrument-prices message onto the symbol's quote. It
   * locks the SymbolInfo, not its MarketQuote as the other updaters do. Every field keeps its
   * current value when the message leaves it null.
   */
  public final void updateSymbolFromPrices(InstrumentPricesMessage instrumentPrices, SymbolInfo si) {
    Intrinsics.checkNotNullParameter(instrumentPrices, "instrumentPrices");
    Intrinsics.checkNotNullParameter(si, "si");
    synchronized (si) {
      MarketQuote quote = si.getQuote();

      {
        Double tradedValue = instrumentPrices.getTradedValue();
        quote.setTradedValue(tradedValue != null ? tradedValue : quote.getTradedValue());
      }

      {
        Double offExchangeValue = instrumentPrices.getOffExchangeValue();
        quote.setOffExchangeValue(offExchangeValue != null ? offExchangeValue : quote.getOffExchangeValue());
      }

      {
        Double offExchangeVolume = instrumentPrices.getOffExchangeVolume();
        quote.setOffExchangeVolume(offExchangeVolume != null ? offExchangeVolume : quote.getOffExchangeVolume());
      }

      {
        String label = instrumentPrices.getLabel();
        quote.setLabel(label != null ? label : quote.getLabel());
      }

      {
        Double impliedVolatility = instrumentPrices.getImpliedVolatility();
        quote.setImpliedVolatility(impliedVolatility != null ? impliedVolatility : quote.getImpliedVolatility());
      }

      {
        Double dividend = instrumentPrices.getDividend();
        quote.setDividend(dividend != null ? dividend : quote.getDividend());
      }

      {
        Integer tradeSide = instrumentPrices.getTradeSide();
        quote.setTradeSide(tradeSide != null ? tradeSide : quote.getTradeSide());
      }

      {
        Double marketCap = instrumentPrices.getMarketCap();
        quote.setMarketCap(marketCap != null ? marketCap : quote.getMarketCap());
      }

      {
        Double eps = instrumentPrices.getEps();
        quote.setEps(eps != null ? eps : quote.getEps());
      }

      {
        Long sharesOutstanding = instrumentPrices.getSharesOutstanding();
        quote.setSharesOutstanding(sharesOutstanding != null ? sharesOutstanding : quote.getSharesOutstanding());
      }

      {
        // From here on, fields are written only when present; the effect is the same as the
        // keep-old ternaries above.
        Double value = instrumentPrices.getPreviousSettlementPrice();
        if (value != null) {
          quote.setPreviousSettlementPrice(value);
        }
      }

      {
        Double value = instrumentPrices.getIndicativeAuctionPrice();
        if (value != null) {
          quote.setIndicativeAuctionPrice(value);
        }
      }

      {
        String value = instrumentPrices.getAuctionEndTime();
        if (value != null) {
          quote.setAuctionEndTime(value);
        }
      }

      {
        Double value = instrumentPrices.getRemainingQty();
        if (value != null) {
          quote.setRemainingQty(value);
        }
      }

      {
        Double value = instrumentPrices.getFiftyTwoWeekHigh();
        if (value != null) {
          quote.setFiftyTwoWeekHigh(value);
        }
      }

      {
        Double value = instrumentPrices.getFiftyTwoWeekLow();
        if (value != null) {
          quote.setFiftyTwoWeekLow(value);
        }
      }

      {
        String value = instrumentPrices.getAskVenue();
        if (value != null) {
          quote.setAskVenue(value);
        }
      }

      {
        String value = instrumentPrices.getBidVenue();
        if (value != null) {
          quote.setBidVenue(value);
        }
      }

      {
        String value = instrumentPrices.getLastVenue();
        if (value != null) {
          quote.setLastVenue(value);
        }
      }

      {
        Long value = instrumentPrices.getCountdownTime();
        if (value != null) {
          quote.setCountdownTime(value);
        }
      }

      {
        Double value = instrumentPrices.getFundingRate();
        if (value != null) {
          quote.setFundingRate(value);
        }
      }
    }
  }


  /**
   * A level counts as subscribed only when a rule exists for the symbol and level and that rule is
   * enabled; a missing rule gives false.
   */
  public final boolean isSubscribed(SymbolId symbolId, QuoteLevel subscribeLevel) {
    Intrinsics.checkNotNullParameter(symbolId, "symbolId");
    Intrinsics.checkNotNullParameter(subscribeLevel, "subscribeLevel");
    RuleEntry ruleLevel1 = ServerApi.Instance.getExecutor().getDataCache().getRulesByKey().get(new RuleKey(symbolId, subscribeLevel));

    return ruleLevel1 != null && ruleLevel1.isEnabled();
  }

    /** Messages of codes this manager has no use for are kept in the data cache. */
    public final void handle(Message message) {
        // Forwards the message unchanged to the executor's item controller; nothing in this class
        // inspects it.
        ServerApi.Instance.getExecutor().getItemController().handle(message);
    }

  /** The price a depth level is shown at: the level's price with the account's markup applied for its side. */
  public final double getViewedPrice(SymbolInfo si, double price, int side) {
    // Follows applyMarkup exactly: NaN with no account record, and the input price when no markup
    // applies or when pricing fails.
    return applyMarkup(si, price, side);
  }
}
