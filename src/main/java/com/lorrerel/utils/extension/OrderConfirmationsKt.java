/*
 * Builds the text shown when an order is placed, modified or cancelled, and opens the matching
 * dialogs. buildOrderConfirmationText joins a summary line from formatOrderSummary and
 * formatPriceByType with stop-loss, trailing and take-profit lines; it gets those lines from the
 * per-field formatters and converts their text back to BigDecimal. buildOrderWarnings gathers
 * bid/ask, limit-price and surveillance warnings. The show* methods skip the dialog, and call
 * onDone at once, only when the matching AppSettings flag is off and there is no warning. The
 * remaining format*Price methods turn OrderRestrictionChecker results into display text through
 * AlertQuoteMapper.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.notification.NotificationRecorder;
import com.lorrerel.core.common.resources.provider.StringProvider;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.TradingApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.EsmStage;
import com.lorrerel.profinanceapi.b.format.SurveillanceCategory;
import com.lorrerel.profinanceapi.b.format.LongTermAsmStage;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.ShortTermAsmStage;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.profinanceapi.utils.math.DecimalUtils;
import com.lorrerel.profinanceapi.utils.prices.PriceLimits;
import com.lorrerel.utils.AlertQuoteMapper;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Order text helpers for confirmation dialogs. Each formatter returns null, or an empty string for
 * buildOrderConfirmationText, when the order has no symbol.
 */
public final class OrderConfirmationsKt {
    /**
     * Builds one summary line in the form "side type (validity[, product]) quantity instrumentType
     * name [(exchange) ]". Every order type except 1 then gets a price phrase, and the leverage
     * comes last after a comma. For example, leverage "10 x" turns the line into "..., 10 x".
     */
    private static final String formatOrderSummary(int side, int orderType, int validity, String quantity, SymbolInfo symbol,
            BigDecimal price, String leverage, BigDecimal trailingStopPrice, BigDecimal stopPrice, ProductType productType) {
        // The product label is added only for non-GENERAL product types. Otherwise nothing sits
        // between the validity name and the closing parenthesis.
        String productTypeText = productType != ProductType.GENERAL
                ? ", " + TradeLabels.Companion.getProductTypeLabel(productType, symbol.getInstrument().getType())
                : "";
        // The exchange, in parentheses with a trailing space, appears only when the symbol is not
        // single-exchange.
        String exchangeText = !symbol.isSingleExchange() ? "(" + symbol.getInstrument().getExchange() + ") " : "";
        String orderTypeText = TradeLabels.Companion.getOrderTypeLabel(orderType, false);
        String summary = TradeLabels.Companion.getOrderSideName(side) + " " + orderTypeText + " ("
                + TradeLabels.Companion.getTimeInForceName(validity) + productTypeText + ") " + quantity + " "
                + TradeLabels.Companion.getInstrumentTypeName$default(TradeLabels.Companion,
                        symbol.getInstrument().getType(), false, 2, null)
                + " " + symbol.getName() + " " + exchangeText;
        // Order type 1 gets no price phrase, so its summary ends after the symbol and exchange
        // text.
        if (1 != orderType) {
            StringBuilder sb = new StringBuilder().append(summary);
            int priceLabel;
            // Uses the "with offset" label for type 5 when the server lacks trailing-stop-price
            // support or no trailing stop price is set. This matches the branch in
            // formatPriceByType that then prints an offset in points or ticks instead of a price.
            if (orderType == 5 && (!TradingApi.INSTANCE.getSession().getServerSettings().isTrailingStopPriceSupported()
                    || trailingStopPrice == null)) {
                priceLabel = R.string.oe_confirm_with_offset;
            } else {
                priceLabel = R.string.oe_confirm_at;
            }
            summary = sb.append(StringProvider.INSTANCE.get(priceLabel)).append(' ')
                    .append(formatPriceByType(symbol, orderType, price, trailingStopPrice, stopPrice)).toString();
        }
        return leverage != null ? summary + ", " + leverage : summary;
    }

    /**
     * Formats the stop-loss value. Returns null when there is no symbol or no stop-loss price, or
     * when the stop-loss type is TR_OFFSET; formatTrailingOffset covers that last case, so at most
     * one of the two returns text. In offset mode the value is shown in points at the symbol's
     * precision, or as a whole number. Otherwise it is a formatted price.
     */
    public static final String formatOrderPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        BigDecimal price = order.getStopLossPrice();
        if (price != null) {
            boolean inPoints = AppSettings.INSTANCE.isPriceInPoints();
            if (order.getStopLossPriceType() == SlTpPriceType.TR_OFFSET) {
                return null;
            }
            if (order.isOffsetMode()) {
                if (inPoints) {
                    return NumberFormatter.formatNumber(symbol.toPoints(price), symbol.getPrecision(), symbol.getPrecision(), false);
                }
                // longValue drops the fraction, so an offset of 15.9 shows as "15".
                return String.valueOf(price.longValue());
            }
            return symbol.formatPrice(price.doubleValue(), true, true, DetailLevel.NONE);
        }
        return null;
    }

    /**
     * Both price and stopPrice are formatted before any branch runs, so neither may be null.
     * buildOrderConfirmationText passes zero when the order has no stop price.
     */
    private static final String formatPriceByType(SymbolInfo symbol, int orderType, BigDecimal price,
            BigDecimal trailingStopPrice, BigDecimal stopPrice) {
        boolean inPoints = AppSettings.INSTANCE.isPriceInPoints();
        String priceText = symbol.formatPrice(price.doubleValue(), true, false, DetailLevel.NONE);
        String stopPriceText = symbol.formatPrice(stopPrice.doubleValue(), true, false, DetailLevel.NONE);
        // Type 2 shows only the stop price. Types 100 and 4 show "stop/limit", for example
        // "101.5/101.0".
        if (orderType == 2) {
            return stopPriceText;
        }
        if (orderType == 100 || orderType == 4) {
            return stopPriceText + '/' + priceText;
        }
        // Any type other than 2, 4, 100 and 5 shows the plain price.
        if (orderType != 5) {
            return priceText;
        }
        // For type 5 with server support and a trailing stop price set, that price is shown. Its
        // third formatPrice flag is true, unlike the false used above for price and stop price.
        if (TradingApi.INSTANCE.getSession().getServerSettings().isTrailingStopPriceSupported() && trailingStopPrice != null) {
            return symbol.formatPrice(trailingStopPrice.doubleValue(), true, true, DetailLevel.NONE);
        }
        // Here price is the trailing offset that buildOrderConfirmationText has already converted.
        // In points mode it is formatted to the symbol's precision with the points label;
        // otherwise it is the BigDecimal's toString with the ticks label.
        if (inPoints) {
            String points = StringProvider.INSTANCE.get(R.string.oe_points);
            return NumberExtensionsKt.formatDecimalWithPrecision(price, symbol.getPrecision(), null) + " " + points;
        }
        String ticks = StringProvider.INSTANCE.get(R.string.oe_ticks);
        return price + " " + ticks;
    }

    /**
     * Shows the modify dialog unless modify confirmation is off and buildOrderWarnings returns
     * null. Any warning forces the dialog even when the setting is off. Warnings are appended
     * after the confirmation text, the title carries the order id, cancel calls onCancel and
     * confirm calls onDone, both with the same order.
     */
    public static final void showModifyConfirmation(DialogManager dialogManager, Order order,
            Function1<? super Order, Unit> onCancel, Function1<? super Order, Unit> onDone) {
        Intrinsics.checkNotNullParameter(dialogManager, "<this>");
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        String warnings = buildOrderWarnings(order);
        if (!AppSettings.INSTANCE.isConfirmOrderModify() && warnings == null) {
            onDone.invoke(order);
        } else {
            // Arrays.copyOf only wraps the single order-id argument as the varargs array for
            // String.format.
            String title = String.format(StringProvider.INSTANCE.get(R.string.oe_confirm_modify_order),
                    Arrays.copyOf(new Object[]{String.valueOf(order.getOrderId())}, 1));
            Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
            String message = buildOrderConfirmationText(order);
            if (warnings != null) {
                message = message + warnings;
            }
            // The message is copied into a final local so the dialog lambda can capture it after
            // the optional append.
            final String confirmationMessage = message;
            Function1<TwoButtonConfirmationDialog, Unit> setup = confirmation -> {
                confirmation.title(dialog -> title);
                confirmation.message(dialog -> confirmationMessage);
                confirmation.onCancel(() -> {
                    onCancel.invoke(order);
                    return Unit.INSTANCE;
                });
                confirmation.onConfirm(() -> {
                    onDone.invoke(order);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
            // Mask 1 lets the first optional DialogManager argument take its default, so this
            // dialog does not pass a cancelable flag.
            DialogManager.twoButtonConfirmation$default(dialogManager, false, setup, 1, null);
        }
    }

    // Applies the default arguments selected by the mask.
    public static void showModifyConfirmation(DialogManager dialogManager, Order order, Function1 onCancel,
            Function1 onDone, int mask, Object marker) {
        // Bit 2 of the mask replaces onCancel with a no-op that returns Unit. onDone has no
        // default, and marker is ignored.
        Function1 cancel = (mask & 2) != 0 ? (Function1) it -> Unit.INSTANCE : onCancel;
        showModifyConfirmation(dialogManager, order, cancel, onDone);
    }

    /**
     * Follows the same flow as showModifyConfirmation, but checks the place-confirmation setting,
     * uses a fixed title and passes cancelable through to the dialog.
     */
    public static final void showPlaceConfirmation(DialogManager dialogManager, boolean cancelable, Order order,
            Function1<? super Order, Unit> onCancel, Function1<? super Order, Unit> onDone) {
        Intrinsics.checkNotNullParameter(dialogManager, "<this>");
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        String warnings = buildOrderWarnings(order);
        if (!AppSettings.INSTANCE.isConfirmOrderPlace() && warnings == null) {
            onDone.invoke(order);
        } else {
            String title = StringProvider.INSTANCE.get(R.string.oe_placing_order);
            String message = buildOrderConfirmationText(order);
            if (warnings != null) {
                message = message + warnings;
            }
            final String confirmationMessage = message;
            Function1<TwoButtonConfirmationDialog, Unit> setup = confirmation -> {
                confirmation.title(dialog -> title);
                confirmation.message(dialog -> confirmationMessage);
                confirmation.onCancel(() -> {
                    onCancel.invoke(order);
                    return Unit.INSTANCE;
                });
                confirmation.onConfirm(() -> {
                    onDone.invoke(order);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
            dialogManager.twoButtonConfirmation(cancelable, setup);
        }
    }

    // Applies the default arguments selected by the mask.
    public static void showPlaceConfirmation(DialogManager dialogManager, boolean cancelable, Order order,
            Function1 onCancel, Function1 onDone, int mask, Object marker) {
        // Bit 4 makes onCancel a no-op and bit 1 forces cancelable to true; otherwise the given
        // values are used.
        Function1 cancel = (mask & 4) != 0 ? (Function1) it -> Unit.INSTANCE : onCancel;
        showPlaceConfirmation(dialogManager, (mask & 1) != 0 ? true : cancelable, order, cancel, onDone);
    }

    /**
     * For the investing dialog, only the limit-price warning decides whether a dialog appears, and
     * the confirmation settings are not read. The GSM warning is added to the message only when a
     * limit warning exists; on its own it leads straight to onDone.
     */
    public static final void showInvestingPlaceConfirmation(com.lorrerel.investing.dialogs.DialogManager dialogManager,
            boolean cancelable, Order order, Function1<? super Order, Unit> onCancel, Function1<? super Order, Unit> onDone) {
        Intrinsics.checkNotNullParameter(dialogManager, "<this>");
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        // Both warnings are computed up front, so formatGsmWarning runs even when the dialog is
        // skipped.
        String limitWarning = formatLimitPriceWarning(order);
        String gsmWarning = formatGsmWarning(order);
        if (limitWarning != null) {
            Function1<com.lorrerel.investing.dialogs.ConfirmDialog, Unit> setup = confirmation -> {
                confirmation.setTitle(dialog -> StringProvider.INSTANCE.get(R.string.oe_price_limits));
                confirmation.appendMessage(dialog -> StringProvider.INSTANCE.get(R.string.order_place_warning)
                        + (gsmWarning != null ? gsmWarning : "") + limitWarning);
                confirmation.setOnCancel(() -> {
                    onCancel.invoke(order);
                    return Unit.INSTANCE;
                });
                confirmation.setOnConfirm(() -> {
                    onDone.invoke(order);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
            dialogManager.showFull(cancelable, setup);
        } else {
            onDone.invoke(order);
        }
    }

    // Applies the default arguments selected by the mask.
    public static void showInvestingPlaceConfirmation(com.lorrerel.investing.dialogs.DialogManager dialogManager,
            boolean cancelable, Order order, Function1 onCancel, Function1 onDone, int mask, Object marker) {
        // Same default masks as the place overload: bit 4 gives a no-op onCancel and bit 1 gives
        // cancelable true.
        Function1 cancel = (mask & 4) != 0 ? (Function1) it -> Unit.INSTANCE : onCancel;
        showInvestingPlaceConfirmation(dialogManager, (mask & 1) != 0 ? true : cancelable, order, cancel, onDone);
    }

    /**
     * Stores placeToClose on the order before branching, so every path keeps it. A connection
     * state other than 2 shows an alert with the account name and the not-connected message, and
     * the order is not closed. Otherwise the order closes, either after a confirm when cancel
     * confirmation is on, or at once. No cancel handler is attached, so dismissing the dialog does
     * nothing.
     */
    public static final void showCancelOrder(Order order, ClientPanel placeToClose) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        Intrinsics.checkNotNullParameter(placeToClose, "placeToClose");
        order.setPlaceToClose(placeToClose);
        if (TradingApi.INSTANCE.getConnectionManager().getState() != 2) {
            Function1<ConfirmationDialog, Unit> setup = alert -> {
                alert.addAccountName(dialog -> {
                    // The account name is resolved lazily inside the dialog lambda and is null
                    // when the order has no account.
                    Account account = OrderExtensionsKt.getOrderAccount((MarketOperation) order);
                    return account != null ? account.getName() : null;
                });
                ConfirmationDialog.appendMessage$default(alert, false,
                        dialog -> StringProvider.INSTANCE.get(R.string.main_internet_not_connected), 1, null);
                return Unit.INSTANCE;
            };
            DialogManager.instance.createAlert(setup);
        } else if (AppSettings.INSTANCE.isConfirmOrderCancel()) {
            String title = String.format(StringProvider.INSTANCE.get(R.string.confirmation_cancel_order),
                    Arrays.copyOf(new Object[]{String.valueOf(order.getOrderId())}, 1));
            Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
            String message = buildOrderConfirmationText(order);
            Function1<TwoButtonConfirmationDialog, Unit> setup = confirmation -> {
                confirmation.title(dialog -> title);
                confirmation.message(dialog -> message);
                confirmation.onConfirm(() -> {
                    // Records the order with NotificationRecorder before the close request, the
                    // same two calls as the no-confirmation branch. closeOrder always receives
                    // MOB_ORDERS_HOT_BTN; the placeToClose argument reaches the order only through
                    // setPlaceToClose.
                    NotificationRecorder.INSTANCE.onOrderPlacing(order, null, 2);
                    TradingApi.INSTANCE.getSession().getOrderManager().closeOrder(order, ClientPanel.MOB_ORDERS_HOT_BTN);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
            DialogManager.twoButtonConfirmation$default(DialogManager.instance, false, setup, 1, null);
        } else {
            NotificationRecorder.INSTANCE.onOrderPlacing(order, null, 2);
            TradingApi.INSTANCE.getSession().getOrderManager().closeOrder(order, ClientPanel.MOB_ORDERS_HOT_BTN);
        }
    }

    /**
     * Mirrors formatOrderPrice, but for the stop-loss limit price. A TR_OFFSET stop-loss type
     * suppresses this value as well, and the result is null when there is no symbol or no limit
     * price.
     */
    public static final String formatStopPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        BigDecimal price = order.getStopLossLimitPrice();
        if (price != null) {
            boolean inPoints = AppSettings.INSTANCE.isPriceInPoints();
            if (order.getStopLossPriceType() == SlTpPriceType.TR_OFFSET) {
                return null;
            }
            if (order.isOffsetMode()) {
                // Reads the same getter again; it is non-null here because the outer check already
                // passed.
                BigDecimal offset = order.getStopLossLimitPrice();
                if (offset == null) {
                    return null;
                }
                if (inPoints) {
                    return NumberFormatter.formatNumber(symbol.toPoints(offset), symbol.getPrecision(), symbol.getPrecision(), false);
                }
                return String.valueOf(offset.longValue());
            }
            return symbol.formatPrice(price.doubleValue(), true, true, DetailLevel.NONE);
        }
        return null;
    }

    /**
     * Formats the take-profit value. Unlike the stop-loss formatters, it chooses offset display
     * from the take-profit price type (OFFSET) rather than from isOffsetMode. An offset appears in
     * points at the symbol's precision, or with zero decimals; anything else is a formatted price.
     */
    public static final String formatOffsetPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        BigDecimal price = order.getTakeProfitPrice();
        if (price != null) {
            boolean inPoints = AppSettings.INSTANCE.isPriceInPoints();
            if (order.getTakeProfitPriceType() == SlTpPriceType.OFFSET) {
                if (inPoints) {
                    return NumberFormatter.formatNumber(symbol.toPoints(price), symbol.getPrecision(), symbol.getPrecision(), false);
                }
                return NumberFormatter.formatNumber(price, 0, 0, false);
            }
            return symbol.formatPrice(price.doubleValue(), true, true, DetailLevel.NONE);
        }
        return null;
    }

    /**
     * Returns text only when the stop-loss type is TR_OFFSET, the one case where formatOrderPrice
     * returns null. The value is in points at the symbol's precision, or with zero decimals.
     */
    public static final String formatTrailingOffset(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        BigDecimal price = order.getStopLossPrice();
        if (price != null && order.getStopLossPriceType() == SlTpPriceType.TR_OFFSET) {
            return AppSettings.INSTANCE.isPriceInPoints()
                    ? NumberFormatter.formatNumber(symbol.toPoints(price), symbol.getPrecision(), symbol.getPrecision(), false)
                    : NumberFormatter.formatNumber(price, 0, 0, false);
        }
        return null;
    }

    /**
     * Changes the order before building text. When the server supports trailing stop prices, it
     * copies the order price into the trailing stop price, so the type-5 branch of
     * formatPriceByType prints that price. The change stays on the order.
     */
    public static final String formatAdjustedOrder(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        if (TradingApi.INSTANCE.getSession().getServerSettings().isTrailingStopPriceSupported()) {
            order.setTrailingStopPrice(order.getPrice());
        }
        return buildOrderConfirmationText(order);
    }

    /**
     * Returns null unless there is a symbol, the price-limit check is on and PriceLimits gives a
     * limit. A buy warns when its price is at or below the limit; a sell warns when its price is
     * at or above it. For example, a buy with limit 100 warns at 99 and returns null at 101.
     */
    public static final String formatLimitPriceWarning(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol != null) {
            if (!order.isPriceLimitCheckEnabled()) {
                symbol = null;
            }
            if (symbol != null) {
                // Assumes the order price is set whenever the price-limit check is enabled.
                double limitPrice = order.getPrice().doubleValue();
                Double priceLimit = PriceLimits.getPriceLimit(order);
                if (priceLimit != null) {
                    double priceLimitValue = priceLimit;
                    double lastPrice = symbol.getQuote().getLastPrice();
                    String label;
                    double referencePrice;
                    // A finite last price is named as the last price; otherwise the quote's
                    // reference price is shown under the base-price label.
                    if (!Double.isInfinite(lastPrice) && !Double.isNaN(lastPrice)) {
                        label = StringProvider.INSTANCE.get(R.string.ol_lastPrice);
                        referencePrice = symbol.getQuote().getLastPrice();
                    } else {
                        label = StringProvider.INSTANCE.get(R.string.ol_basePrice);
                        referencePrice = symbol.getQuote().getReferencePrice();
                    }
                    Pair<String, String> labelAndPrice = TuplesKt.to(label,
                            symbol.formatPrice(referencePrice, true, true, DetailLevel.NONE));
                    String priceLabel = labelAndPrice.component1();
                    String formattedPrice = labelAndPrice.component2();
                    String warning;
                    if (order.isBuy()) {
                        if (!(limitPrice <= priceLimitValue)) {
                            return null;
                        }
                        warning = String.format(StringProvider.INSTANCE.get(R.string.alert_order_warning_limit_price_less),
                                Arrays.copyOf(new Object[]{priceLabel + " " + formattedPrice}, 1));
                    } else {
                        if (!(limitPrice >= priceLimitValue)) {
                            return null;
                        }
                        warning = String.format(StringProvider.INSTANCE.get(R.string.alert_order_warning_limit_price_greater),
                                Arrays.copyOf(new Object[]{priceLabel + " " + formattedPrice}, 1));
                    }
                    Intrinsics.checkNotNullExpressionValue(warning, "format(format, *args)");
                    return warning;
                }
            }
        }
        return null;
    }

    /**
     * Collects labels for whichever of the four surveillance stages are set and joins them with ",
     * ". Two set stages yield "A, B" from their labels. With no stage set the result is null, so
     * no warning is added.
     */
    public static final String formatGsmWarning(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        SurveillanceCategory gsmStage = symbol.getGsmStage();
        EsmStage esmStage = symbol.getEsmStage();
        LongTermAsmStage longTermAsmStage = symbol.getLongTermAsmStage();
        ShortTermAsmStage shortTermAsmStage = symbol.getShortTermAsmStage();
        List<String> labels = CollectionsKt.listOfNotNull(new String[]{
                gsmStage != null ? EnumLabelsKt.gsmStageLabel(gsmStage) : null,
                esmStage != null ? EnumLabelsKt.esmStageLabel(esmStage) : null,
                longTermAsmStage != null ? EnumLabelsKt.longTermAsmLabel(longTermAsmStage) : null,
                shortTermAsmStage != null ? EnumLabelsKt.shortTermAsmLabel(shortTermAsmStage) : null});
        if (labels.isEmpty()) {
            labels = null;
        }
        if (labels != null) {
            // A limit of -1 means every label is joined with no truncation.
            String stages = CollectionsKt.joinToString(labels,", ","","",-1,"...",null);
            if (stages != null) {
                String warning = String.format(StringProvider.INSTANCE.get(R.string.place_order_gsm_warning),
                        Arrays.copyOf(new Object[]{stages}, 1));
                Intrinsics.checkNotNullExpressionValue(warning, "format(format, *args)");
                return warning;
            }
        }
        return null;
    }

    /**
     * Returns "" when the symbol is missing, the amount can't be formatted, or a trailing stop
     * order has no offset. Otherwise it writes the summary, then the stop-loss, trailing, trigger
     * and take-profit parts, then an account line when there is more than one account, and ends
     * with "?".
     */
    public static final String buildOrderConfirmationText(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        boolean inPoints = AppSettings.INSTANCE.isPriceInPoints();
        SymbolInfo symbol = order.getSymbolInfo();
        String accountName = "";
        if (symbol == null) {
            return "";
        }
        String quantity = OrderExtensionsKt.formatAmount((MarketOperation) order);
        if (quantity == null) {
            return "";
        }
        BigDecimal price;
        if (order.isTrailingStopOrder()) {
            BigDecimal trailingOffset = order.getTrailingOffset();
            if (trailingOffset == null) {
                return "";
            }
            // A trailing order's offset is converted here, to points or with scaleDown at scale 0.
            // It is then passed as price, which formatPriceByType prints with the points or ticks
            // label.
            price = inPoints ? symbol.toPoints(trailingOffset) : NumberExtensionsKt.scaleDown(trailingOffset, 0);
        } else {
            price = order.getPrice();
        }
        Short leverage = order.getLeverage();
        // A leverage of 5 becomes "5 x"; with no leverage the summary gets no leverage suffix.
        String leverageText = leverage != null ? (int) leverage.shortValue() + " x" : null;
        BigDecimal stopPrice;
        // Stop and stop-limit orders use the stop price; all others reuse the order price. Null
        // becomes zero because formatPriceByType formats the stop price unconditionally.
        if (order.isStopOrder() | order.isStopLimitOrder()) {
            stopPrice = order.getStopPrice();
        } else {
            stopPrice = order.getPrice();
        }
        BigDecimal stopPriceOrZero = stopPrice == null ? BigDecimal.ZERO : stopPrice;
        // Each formatter's text is converted back to BigDecimal, and the lines below append that
        // number. A null text stays null, so its line is left out.
        String slText = formatOrderPrice(order);
        BigDecimal slPrice = slText != null ? StringExtensionsKt.toBigDecimalOrZero(slText) : null;
        String tpText = formatOffsetPrice(order);
        BigDecimal tpPrice = tpText != null ? StringExtensionsKt.toBigDecimalOrZero(tpText) : null;
        String trailingText = formatTrailingOffset(order);
        BigDecimal trailingOffsetValue = trailingText != null ? StringExtensionsKt.toBigDecimalOrZero(trailingText) : null;
        String slLimitText = formatStopPrice(order);
        BigDecimal slLimitPrice = slLimitText != null ? StringExtensionsKt.toBigDecimalOrZero(slLimitText) : null;
        boolean offsetMode = order.isOffsetMode();
        ProductType productType = order.getProductType();
        StringBuilder confirmation = new StringBuilder();
        // Offset mode appends this units suffix to the stop-loss and take-profit lines. The
        // trailing line always uses it.
        String unitsText = " " + StringProvider.INSTANCE.get(inPoints ? R.string.oe_points : R.string.oe_ticks);
        int side = order.getSide();
        int orderType = order.getOrderType();
        int validity = order.getValidity();
        BigDecimal trailingStopPrice = order.getTrailingStopPrice();
        Intrinsics.checkNotNullExpressionValue(stopPriceOrZero, "stopPrice");
        confirmation.append(formatOrderSummary(side, orderType, validity, quantity, symbol, price, leverageText,
                trailingStopPrice, stopPriceOrZero, productType));
        // Offset mode uses the offset labels and suffixes units. Non-offset mode uses the price
        // labels and leaves units off the stop-loss and take-profit values.
        if (offsetMode) {
            if (slPrice != null) {
                confirmation.append("\n").append(StringProvider.INSTANCE.get(R.string.oe_sl_offset))
                        .append(": ").append(slPrice.toString());
                if (slLimitPrice != null) {
                    confirmation.append("/").append(slLimitPrice);
                }
                confirmation.append(unitsText);
            }
            if (trailingOffsetValue != null) {
                confirmation.append("\n").append(StringProvider.INSTANCE.get(R.string.oe_trstopprice))
                        .append(": ").append(trailingOffsetValue.toString()).append(unitsText);
            }
            // The stop-loss trigger is appended on the same line, and only when a stop-loss or
            // trailing line was written.
            OrderSide slTrigger = order.getStopLossTrigger();
            if (slTrigger != null) {
                if (slPrice == null && trailingOffsetValue == null) {
                    slTrigger = null;
                }
                if (slTrigger != null) {
                    confirmation.append(" ").append(StringProvider.INSTANCE.get(R.string.oe_sl_trigger))
                            .append(": ").append(EnumLabelsKt.orderSideLabel(slTrigger));
                }
            }
            // "; " ends the previous part before the take-profit line starts on its own line. The
            // take-profit trigger follows on that same line.
            if (tpPrice != null) {
                confirmation.append("; ");
            }
            if (tpPrice != null) {
                confirmation.append("\n").append(StringProvider.INSTANCE.get(R.string.oe_tp_offset))
                        .append(": ").append(tpPrice.toString()).append(unitsText);
                OrderSide tpTrigger = order.getTakeProfitTrigger();
                if (tpTrigger != null) {
                    confirmation.append(" ").append(StringProvider.INSTANCE.get(R.string.oe_tp_trigger))
                            .append(": ").append(EnumLabelsKt.orderSideLabel(tpTrigger));
                }
            }
        } else {
            if (slPrice != null) {
                confirmation.append("\n").append(StringProvider.INSTANCE.get(R.string.oe_sl_price))
                        .append(": ").append(slPrice.toString());
                if (slLimitPrice != null) {
                    confirmation.append("/").append(slLimitPrice);
                }
            }
            if (trailingOffsetValue != null) {
                confirmation.append("\n").append(StringProvider.INSTANCE.get(R.string.oe_trstopprice))
                        .append(": ").append(trailingOffsetValue.toString()).append(unitsText);
            }
            // Applies the same rule as offset mode: a trigger appears only after a written
            // stop-loss or trailing line.
            OrderSide slTrigger = order.getStopLossTrigger();
            if (slTrigger != null) {
                if (slPrice == null && trailingOffsetValue == null) {
                    slTrigger = null;
                }
                if (slTrigger != null) {
                    confirmation.append(" ").append(StringProvider.INSTANCE.get(R.string.oe_sl_trigger))
                            .append(": ").append(EnumLabelsKt.orderSideLabel(slTrigger));
                }
            }
            if (tpPrice != null) {
                confirmation.append("; ");
            }
            if (tpPrice != null) {
                confirmation.append("\n").append(StringProvider.INSTANCE.get(R.string.oe_tp_price))
                        .append(": ").append(tpPrice.toString());
                OrderSide tpTrigger = order.getTakeProfitTrigger();
                if (tpTrigger != null) {
                    confirmation.append(" ").append(StringProvider.INSTANCE.get(R.string.oe_tp_trigger))
                            .append(": ").append(EnumLabelsKt.orderSideLabel(tpTrigger));
                }
            }
        }
        // The account line is added only when the session has more than one account. A failed
        // lookup or a null name leaves the name empty after the label.
        if (TradingApi.INSTANCE.getSession().getAccounts().getCount() > 1) {
            Account account = TradingApi.INSTANCE.getSession().getAccounts().getById(order.getAccountId());
            if (account != null) {
                String name = account.getName();
                if (name != null) {
                    accountName = name;
                }
            }
            confirmation.append("\n").append(StringProvider.INSTANCE.get(R.string.oe_confirm_for));
            confirmation.append(" ");
            confirmation.append(accountName);
        }
        String result = confirmation.append("?").toString();
        Intrinsics.checkNotNullExpressionValue(result, "confirmation.toString()");
        return result;
    }

    /**
     * Returns null when there is no symbol, no price, or no warning at all. Otherwise it returns
     * "\n\r\n\r", the warning header, and the warnings joined by blank lines; the show* dialogs
     * append this to their message.
     */
    public static final String buildOrderWarnings(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            // Null comes back here and when the price is missing, so callers treat the order as
            // having no warning.
            return null;
        }
        BigDecimal price;
        // For a trailing stop order, the trailing offset is the price compared below.
        if (order.isTrailingStopOrder()) {
            price = order.getTrailingOffset();
        } else {
            price = order.getPrice();
        }
        if (price == null) {
            return null;
        }
        BigDecimal stopPrice;
        // Only isStopOrder selects the stop price here, whereas buildOrderConfirmationText also
        // uses it for stop-limit orders. Any other order compares its own price.
        if (order.isStopOrder()) {
            stopPrice = order.getStopPrice();
        } else {
            stopPrice = order.getPrice();
        }
        if (stopPrice == null) {
            stopPrice = BigDecimal.ZERO;
        }
        List<String> warnings = new ArrayList<>();
        // A missing bid or ask becomes -1, so the comparisons below still run against a number.
        BigDecimal bid = DecimalUtils.toBigDecimal(symbol.getQuote().getBid());
        if (bid == null) {
            bid = BigDecimal.ONE.negate();
        }
        BigDecimal ask = DecimalUtils.toBigDecimal(symbol.getQuote().getAsk());
        if (ask == null) {
            ask = BigDecimal.ONE.negate();
        }
        // For type 3, a buy at or above the ask warns, and a sell at or below the bid warns. With
        // ask 100, a buy at 100.5 warns and a buy at 99 does not.
        if (order.getOrderType() == 3) {
            if (!order.isSell() && price.compareTo(ask) >= 0) {
                warnings.add(StringProvider.INSTANCE.get(R.string.limit_buy_aggressive_order_warning));
            } else if (order.isSell() && price.compareTo(bid) <= 0) {
                warnings.add(StringProvider.INSTANCE.get(R.string.limit_sell_aggressive_order_warning));
            }
        } else if (order.getOrderType() == 2) {
            // For a type 2 buy with ask 100: stop 99 gives the aggressive warning, stop 100 gives
            // the "equal" variant, and stop 101 gives none. This relies on BigDecimal.compareTo
            // returning exactly -1, 0 or 1.
            if (!order.isSell()) {
                int comparison = stopPrice.compareTo(ask);
                if (comparison != -1) {
                    if (comparison == 0) {
                        warnings.add(StringProvider.INSTANCE.get(R.string.stop_buy_aggressive_order_warning_equal));
                    }
                } else {
                    warnings.add(StringProvider.INSTANCE.get(R.string.stop_buy_aggressive_order_warning));
                }
            } else {
                // For a type 2 sell with bid 100: stop 100 gives the "equal" variant, stop 101
                // gives the aggressive warning, and stop 99 gives none.
                int comparison = stopPrice.compareTo(bid);
                if (comparison != 0) {
                    if (comparison == 1) {
                        warnings.add(StringProvider.INSTANCE.get(R.string.stop_sell_aggressive_order_warning));
                    }
                } else {
                    warnings.add(StringProvider.INSTANCE.get(R.string.stop_sell_aggressive_order_warning_equal));
                }
            }
        }
        // The limit-price and surveillance warnings are checked for every order type, after the
        // bid/ask checks.
        String limitWarning = formatLimitPriceWarning(order);
        if (limitWarning != null) {
            warnings.add(limitWarning);
        }
        String gsmWarning = formatGsmWarning(order);
        if (gsmWarning != null) {
            warnings.add(gsmWarning);
        }
        // The text is built even when the list is empty, but null is returned in that case.
        String result = "\n\r\n\r" + StringProvider.INSTANCE.get(R.string.order_place_warning)
                + CollectionsKt.joinToString(warnings,"\n\n","","",-1,"...",null);
        return warnings.isEmpty() ? null : result;
    }

    /**
     * Sells use the stop-loss-above check and buys the stop-loss-below check. Null when there is
     * no symbol or the check returns no quote.
     */
    public static final String formatPrimaryPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        AlertQuote quote;
        if (order.isSell()) {
            quote = OrderRestrictionChecker.INSTANCE.checkStopLossAbove(order, symbol);
        } else {
            quote = OrderRestrictionChecker.INSTANCE.checkStopLossBelow(order, symbol);
        }
        if (quote == null) {
            return null;
        }
        return AlertQuoteMapper.format(quote);
    }

    /**
     * Always runs the stop-loss-below check, whatever the side.
     */
    public static final String formatEntryPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        AlertQuote quote = OrderRestrictionChecker.INSTANCE.checkStopLossBelow(order, symbol);
        return quote != null ? AlertQuoteMapper.format(quote) : null;
    }

    /**
     * Always runs the stop-loss-above check, whatever the side.
     */
    public static final String formatSecondaryPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        AlertQuote quote = OrderRestrictionChecker.INSTANCE.checkStopLossAbove(order, symbol);
        return quote != null ? AlertQuoteMapper.format(quote) : null;
    }

    /**
     * Sells use the take-profit-below check and buys the take-profit-above check. Null when there
     * is no symbol or the check returns no quote.
     */
    public static final String formatTertiaryPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        AlertQuote quote;
        if (order.isSell()) {
            quote = OrderRestrictionChecker.INSTANCE.checkTakeProfitBelow(order, symbol);
        } else {
            quote = OrderRestrictionChecker.INSTANCE.checkTakeProfitAbove(order, symbol);
        }
        if (quote == null) {
            return null;
        }
        return AlertQuoteMapper.format(quote);
    }

    /**
     * Always runs the take-profit-above check, whatever the side.
     */
    public static final String formatQuaternaryPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        AlertQuote quote = OrderRestrictionChecker.INSTANCE.checkTakeProfitAbove(order, symbol);
        return quote != null ? AlertQuoteMapper.format(quote) : null;
    }

    /**
     * Always runs the take-profit-below check, whatever the side.
     */
    public static final String formatQuinaryPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        AlertQuote quote = OrderRestrictionChecker.INSTANCE.checkTakeProfitBelow(order, symbol);
        return quote != null ? AlertQuoteMapper.format(quote) : null;
    }

    /**
     * Runs checkMarketOperation with the current account from AppSettings, not the order's own
     * account, plus the not-placed flag and the product type. Every quote is formatted, but only
     * the first text is returned; with no quotes the result is null.
     */
    public static final String formatBestPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        OrderRestrictionChecker calculator = OrderRestrictionChecker.INSTANCE;
        int validity = order.getValidity();
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        boolean notPlaced = !order.isPlaced();
        ProductType productType = order.getProductType();
        Iterable<AlertQuote> quotes = (Iterable<AlertQuote>) calculator.checkMarketOperation(symbol, account, (MarketOperation) order,
                validity, notPlaced, productType, false);
        // collectionSizeOrDefault sizes the list from the quotes when they form a collection, and
        // uses 10 otherwise.
        List<String> texts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(quotes, 10));
        for (AlertQuote quote : quotes) {
            texts.add(AlertQuoteMapper.format(quote));
        }
        return !texts.isEmpty() ? CollectionsKt.first(texts) : null;
    }

    /**
     * Uses the order's own account and returns null without one or without a symbol. Mask 64 lets
     * checkOrderCancelDefault fill its last optional argument; the first formatted quote is
     * returned, or null when there is none.
     */
    public static final String formatFirstPrice(Order order) {
        Intrinsics.checkNotNullParameter(order, "<this>");
        Account account = order.getAccount();
        if (account == null) {
            return null;
        }
        SymbolInfo symbol = order.getSymbolInfo();
        if (symbol == null) {
            return null;
        }
        Iterable<AlertQuote> quotes = (Iterable<AlertQuote>) OrderRestrictionChecker.checkOrderCancelDefault(
                OrderRestrictionChecker.INSTANCE, order, symbol, account, !order.isPlaced(), order.getProductType(),
                false, false, 64, null);
        List<String> texts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(quotes, 10));
        for (AlertQuote quote : quotes) {
            texts.add(AlertQuoteMapper.format(quote));
        }
        if (!texts.isEmpty()) {
            return CollectionsKt.first(texts);
        }
        return null;
    }
}
