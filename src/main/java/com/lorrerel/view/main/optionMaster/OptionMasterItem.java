/*
 * Declares what an option-master row exposes: display and lifecycle calls, its order, instrument,
 * price and quantity text, three lists of legs, and retry, close and expire callbacks. The nested
 * ItemPricing helper holds no state and derives prices from an item's order and quotes.
 * getEffectivePrice picks the price a row should use, and hasValidPrice reports whether a usable
 * quote exists for the order's side.
 */
package com.lorrerel.view.main.optionMaster;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;

import java.math.BigDecimal;
import java.util.List;

public interface OptionMasterItem {

    boolean isTradable();

    void update();

    int getIndex();

    void show();

    void reset();

    void cancel();

    void refresh();

    void setPriceText(String text);

    void submit();

    void setAccount(Account account);

    void start();

    void stop();

    void dispose();

    void hide();

    void enable();

    void disable();

    double getPrice();

    Order getOrder();

    SymbolInfo getInstrument();

    List<ViewObject<?>> getLegs();

    List<ViewObject<?>> getPendingLegs();

    List<ViewObject<?>> getSelectedLegs();

    void setPrice(BigDecimal amount);

    void clearPending();

    String getQuantityText();

    String getTitle();

    void setOnRetryListener(Function0<Unit> onRetryListener);
    void setOnCloseListener(Function0<Unit> onCloseListener);

    void setOnExpireListener(Function0<Unit> onExpireListener);

    /**
     * Static helpers only. Each call re-reads the item's order, so results follow the order's
     * current type and side.
     */
    final class ItemPricing {
        public static double getEffectivePrice(final OptionMasterItem item) {
            final Order order = item.getOrder();
            final SymbolInfo instrument = item.getInstrument();
            // Market orders take a live quote: a buy returns the bid and a sell returns the ask,
            // both read from getBidSide().
            if (order.isMarketType()) {
                return order.isBuy()
                        ? instrument.getBidSide().getBid()
                        : instrument.getBidSide().getAsk();
            } else {
                BigDecimal amount;
                // Trailing stops use the computed trigger price. A null trigger yields 1.0 instead
                // of failing in doubleValue().
                if (order.isTrailingStopType()) {
                    amount = order.computeTriggerPrice();
                    if (amount == null) {
                        amount = BigDecimal.ONE;
                    }
                } else {
                    amount = order.getAmount();
                }
                return amount.doubleValue();
            }
        }

        public static boolean hasValidPrice(final OptionMasterItem item) {
            final Order order = item.getOrder();
            final int side = order.getSide();
            // Quotes come from the order's market info, not from item.getInstrument(). With no
            // market info the check fails at once.
            final SymbolInfo instrument = order.getMarketInfo();
            if (instrument == null) {
                return false;
            }
            // Side 0 prefers the bid, any other side the ask; each falls back to the other one
            final double price;
            if (side == 0
                    ? !Double.isNaN(instrument.getBidSide().getBid())
                    : Double.isNaN(instrument.getBidSide().getAsk())) {
                price = instrument.getBidSide().getBid();
            } else {
                price = instrument.getBidSide().getAsk();
            }
            // When the chosen side and its fallback are both NaN, the last price is checked
            // instead. For example, with side 0, bid NaN, ask NaN and last 2.5, isValid receives
            // 2.5.
            return NumberChecks.isValid(Double.isNaN(price) ? instrument.getBidSide().getLast() : price);
        }
    }
}
