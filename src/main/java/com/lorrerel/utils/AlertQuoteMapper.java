/*
 * Turns an order restriction into a localized message by matching its concrete AlertQuote type
 * against a fixed chain of instanceof checks and reading the resource for the first match.
 * Restrictions that carry data hand it over as format arguments: an account or type name, the
 * localized word for buy or sell, a numeric status, or the word "bid" or "ask". map and format
 * both lead to toMessage, and a type with no branch throws instead of yielding an empty text.
 */
package com.lorrerel.utils;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.velocity.R;

/**
 * The message shown for an order restriction (AlertQuote): its string resource, named after it,
 * with the account, instrument type, side or order status the restriction carries.
 */
public final class AlertQuoteMapper {
    private AlertQuoteMapper() {
    }

    /**
     * Gives the same result as toMessage.
     */
    public static String map(AlertQuote quote) {
        return toMessage(quote);
    }

    /**
     * Gives the same result as toMessage.
     */
    public static String format(AlertQuote quote) {
        return toMessage(quote);
    }

    /**
     * The first instanceof that matches returns, so where one restriction type extends another,
     * the branch listed earlier decides the message.
     */
    public static String toMessage(AlertQuote quote) {
        // From here through VolumeAlertUnavailable the restrictions carry no data, so the resource
        // text is returned as read, without a String.format pass, and a literal percent sign in
        // those strings stays as written.
        if (quote instanceof AlertQuote.AccountNotActive) return text(R.string.restriction_account_not_active);
        if (quote instanceof AlertQuote.AlertExpired) return text(R.string.restriction_alert_expired);
        if (quote instanceof AlertQuote.AlertOrderMissing) return text(R.string.restriction_alert_order_missing);
        if (quote instanceof AlertQuote.AssetUnavailable) return text(R.string.restriction_asset_unavailable);
        if (quote instanceof AlertQuote.CancellingLocked) return text(R.string.restriction_cancelling_locked);
        if (quote instanceof AlertQuote.CashDeliveryNotSupported) return text(R.string.restriction_cash_delivery_not_supported);
        if (quote instanceof AlertQuote.ClosingLocked) return text(R.string.restriction_closing_locked);
        if (quote instanceof AlertQuote.ClosingNotAllowed) return text(R.string.restriction_closing_not_allowed);
        if (quote instanceof AlertQuote.ClosingNotAllowedWhileLocked) return text(R.string.restriction_closing_not_allowed_while_locked);
        if (quote instanceof AlertQuote.ConnectionInterrupted) return text(R.string.restriction_connection_interrupted);
        if (quote instanceof AlertQuote.CorporateAction) return text(R.string.restriction_corporate_action);
        if (quote instanceof AlertQuote.EmptyAlertMessage) return text(R.string.restriction_empty_alert_message);
        if (quote instanceof AlertQuote.ExceedsClosableQuantity) return text(R.string.restriction_exceeds_closable_quantity);
        if (quote instanceof AlertQuote.InvalidQuantity) return text(R.string.restriction_invalid_quantity);
        if (quote instanceof AlertQuote.InvalidStopLossDistance) return text(R.string.restriction_invalid_stop_loss_distance);
        if (quote instanceof AlertQuote.InvalidTakeProfitDistance) return text(R.string.restriction_invalid_take_profit_distance);
        if (quote instanceof AlertQuote.MarketOrdersNotAllowed) return text(R.string.restriction_market_orders_not_allowed);
        if (quote instanceof AlertQuote.ModifyingLocked) return text(R.string.restriction_modifying_locked);
        if (quote instanceof AlertQuote.NegativeStopLoss) return text(R.string.restriction_negative_stop_loss);
        if (quote instanceof AlertQuote.NegativeTakeProfit) return text(R.string.restriction_negative_take_profit);
        if (quote instanceof AlertQuote.NothingToCloseToday) return text(R.string.restriction_nothing_to_close_today);
        if (quote instanceof AlertQuote.PendingExercise) return text(R.string.restriction_pending_exercise);
        if (quote instanceof AlertQuote.PhysicalDeliveryNotSupported) return text(R.string.restriction_physical_delivery_not_supported);
        if (quote instanceof AlertQuote.PriceOutOfLimits) return text(R.string.restriction_price_out_of_limits);
        if (quote instanceof AlertQuote.QuantityLimitExceeded) return text(R.string.restriction_quantity_limit_exceeded);
        if (quote instanceof AlertQuote.SessionNotReady) return text(R.string.restriction_session_not_ready);
        if (quote instanceof AlertQuote.StopLossAboveLimitPrice) return text(R.string.restriction_stop_loss_above_limit_price);
        if (quote instanceof AlertQuote.StopLossAboveStopPrice) return text(R.string.restriction_stop_loss_above_stop_price);
        if (quote instanceof AlertQuote.StopLossBelowLimitPrice) return text(R.string.restriction_stop_loss_below_limit_price);
        if (quote instanceof AlertQuote.SymbolBlocked) return text(R.string.restriction_symbol_blocked);
        if (quote instanceof AlertQuote.SymbolNotAllowed) return text(R.string.restriction_symbol_not_allowed);
        if (quote instanceof AlertQuote.TakeProfitAboveLimitPrice) return text(R.string.restriction_take_profit_above_limit_price);
        if (quote instanceof AlertQuote.TakeProfitAboveStopPrice) return text(R.string.restriction_take_profit_above_stop_price);
        if (quote instanceof AlertQuote.TakeProfitBelowLimitPrice) return text(R.string.restriction_take_profit_below_limit_price);
        if (quote instanceof AlertQuote.TradingHalted) return text(R.string.restriction_trading_halted);
        if (quote instanceof AlertQuote.TradingNotAllowed) return text(R.string.restriction_trading_not_allowed);
        if (quote instanceof AlertQuote.ViewOnlyAccount) return text(R.string.restriction_view_only_account);
        if (quote instanceof AlertQuote.VolumeAlertUnavailable) return text(R.string.restriction_volume_alert_unavailable);
        // From here on each branch casts to the matched type and passes one of its fields as the
        // single format argument; the resource string's placeholder receives it, and String.format
        // ignores an argument that has no placeholder.
        if (quote instanceof AlertQuote.AccountRestricted) return text(R.string.restriction_account_restricted, ((AlertQuote.AccountRestricted) quote).getAccountName());
        if (quote instanceof AlertQuote.InstrumentTypeNotAllowed) return text(R.string.restriction_instrument_type_not_allowed, ((AlertQuote.InstrumentTypeNotAllowed) quote).getTypeName());
        if (quote instanceof AlertQuote.NoOrderTypesAllowed) return text(R.string.restriction_no_order_types_allowed, ((AlertQuote.NoOrderTypesAllowed) quote).getAccountName());
        // Operation 1 reads as the localized sell word and every other value as buy, e.g. 0 or 2
        // gives oe_buy; that word is itself looked up through text before it is formatted into the
        // message.
        if (quote instanceof AlertQuote.OperationNotAllowed) return text(R.string.restriction_operation_not_allowed, text(((AlertQuote.OperationNotAllowed) quote).getOperation() == 1 ? R.string.oe_sell : R.string.oe_buy));
        // The status goes in through String.valueOf as its plain text form, e.g. status 3 shows as
        // "3", not as a named state; the pending-order branch below does the same.
        if (quote instanceof AlertQuote.MarketOrderAccepted) return text(R.string.restriction_market_order_accepted, String.valueOf(((AlertQuote.MarketOrderAccepted) quote).getStatus()));
        if (quote instanceof AlertQuote.OrderPending) return text(R.string.restriction_order_pending, String.valueOf(((AlertQuote.OrderPending) quote).getStatus()));
        // In these four branches the side enters as the fixed English word "bid" when it is
        // OrderSide.BID and "ask" for any other side, not as a localized string.
        if (quote instanceof AlertQuote.StopLossAboveMarket) return text(R.string.restriction_stop_loss_above_market, ((AlertQuote.StopLossAboveMarket) quote).getSide() == OrderSide.BID ? "bid" : "ask");
        if (quote instanceof AlertQuote.StopLossBelowMarket) return text(R.string.restriction_stop_loss_below_market, ((AlertQuote.StopLossBelowMarket) quote).getSide() == OrderSide.BID ? "bid" : "ask");
        if (quote instanceof AlertQuote.TakeProfitAboveMarket) return text(R.string.restriction_take_profit_above_market, ((AlertQuote.TakeProfitAboveMarket) quote).getSide() == OrderSide.BID ? "bid" : "ask");
        if (quote instanceof AlertQuote.TakeProfitBelowMarket) return text(R.string.restriction_take_profit_below_market, ((AlertQuote.TakeProfitBelowMarket) quote).getSide() == OrderSide.BID ? "bid" : "ask");
        // Reached for null, since instanceof is false for null, and for any AlertQuote type
        // without a branch above, so a new restriction type needs its own branch or this mapping
        // throws.
        throw new IllegalArgumentException("No message for " + quote);
    }

    /**
     * With no arguments the varargs array is empty, not null, so the raw resource text is
     * returned; otherwise the text is used as a format pattern for the arguments in order.
     */
    private static String text(int resId, Object... args) {
        String text = ResourceStrings.instance.getString(resId);
        return args.length == 0 ? text : String.format(text, args);
    }
}
