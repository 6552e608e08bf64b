/*
 * Static helpers on Position that back the close, exercise and offset flows. closePosition is the
 * entry point for closing: it checks the connection, then either opens the confirmClose quantity
 * dialog or sends a full close right away, while the small lambda classes in this package supply
 * the dialogs' content. The text getters read the position's symbol, linked orders and app
 * settings to build localized labels and restriction warnings, returning null or an empty string
 * when data is missing. Every method reads shared singletons: the ServerApi executor cache,
 * AppSettings, ResourceStrings and DialogManager.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.request.RequestSender;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.CorporateActionType;
import com.lorrerel.profinanceapi.b.format.ExpiryOutcome;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.b.format.PositionMode;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.profinanceapi.utils.amount.AmountUtils;
import com.lorrerel.utils.AlertQuoteMapper;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.CloseQuantityDialog;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PositionExtensionsKt {

    /**
     * Asks for confirmation, then toggles the exercise state. A pending exercise is cancelled, and
     * any other status requests exercise (the positions list's and the chart's exercise).
     */
    public static final void showExercise(@NotNull Position position, @NotNull ClientPanel panel) {
        // The builder only registers the message and the confirm action. Nothing is sent until the
        // user confirms.
        DialogManager.instance.showDialog((Function1<ConfirmationDialog, Unit>)(dialog -> {
            dialog.message((Function1<PopupDialog, String>)(scope -> PositionExtensionsKt.getExerciseConfirmation(position)));
            dialog.onConfirm((Function0<Unit>)(() -> {
                // The panel is stored on the position on every confirm, before the request is
                // sent.
                position.setClientPanel(panel);
                OrderStatus status = position.getStatus();
                RequestSender executor;
                Position target;
                ExpiryOutcome outcome;
                // a pending exercise is cancelled, otherwise the option is exercised
                switch(status) {
                // Both branches use the same request sender and target, and only the outcome
                // differs: PENDING_EXERCISE sends CANCELLED, and every other status sends
                // EXERCISED.
                case PENDING_EXERCISE:
                    executor = ServerApi.Instance.getRequestSender();
                    target = position;
                    outcome = ExpiryOutcome.CANCELLED;
                    break;
                default:
                    executor = ServerApi.Instance.getRequestSender();
                    target = position;
                    outcome = ExpiryOutcome.EXERCISED;
                    break;
                }

                executor.sendPositionExercise(target, outcome);
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        }));
    }

    public static final void closePosition(@NotNull Position position, @NotNull ClientPanel placeToClose) {
        Intrinsics.checkNotNullParameter(position, "<this>");
        Intrinsics.checkNotNullParameter(placeToClose, "placeToClose");
        // placeToClose is stored before any branch runs, so it is set even when the not-connected
        // alert then blocks the close.
        position.setPlaceToClose(placeToClose);
        // Any connection state other than 2 shows an alert naming the position's account with the
        // not-connected message, and sends nothing.
        if (ServerApi.Instance.getConnectionManager().getState() != 2) {
            DialogManager.instance.createAlert(new Function1() {
                public final void build(@NotNull ConfirmationDialog confirmationDialog) {
                    Intrinsics.checkNotNullParameter(confirmationDialog, "$this$createAlert");
                    confirmationDialog.addAccountName(new AccountNameProvider(position));
                    ConfirmationDialog.appendMessage$default(confirmationDialog, false, NotConnectedMessage.INSTANCE, 1, (Object) null);
                }

                @Override
                public Object invoke(Object o) {
                    build((ConfirmationDialog) o);
                    return Unit.INSTANCE;
                }
            });
        } else if (AppSettings.INSTANCE.isPositionClosing()) {
            confirmClose(position);
        } else {
            ServerApi.Instance.getExecutor().getTradingService().closePosition(position, position.getAmount());
        }
    }

    /**
     * True only when all of these hold: the current account has mutual close enabled; a cached
     * position has the same symbol and account on the opposite side; the instrument uses
     * MULTIPLE_POSITION mode; and either the position's own account allows partial close or some
     * opposite position has an equal amount.
     */
    public static final boolean isOffsettable(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");
        Account account = ServerApi.Instance.getExecutor().getCache().getCurrentAccount();
        AccountSettings accountSettings = account != null ? account.getSettings() : null;
        boolean filterEnabled = accountSettings != null ? accountSettings.isMutualCloseEnabled() : false;
        Collection<Position> positionsForFilter = ServerApi.Instance.getExecutor().getCache().getPositions().values();
        // Setting the collection to null is how the disabled setting takes effect: both flags stay
        // false, so the method returns false.
        if (!filterEnabled) {
            positionsForFilter = null;
        }

        boolean closeEnabled = false;
        boolean samePrice = false;
        if (positionsForFilter != null) {

            List<Position> samePositions = positionsForFilter.stream().filter(new Predicate<Position>() {

                @Override
                public boolean test(Position it) {
                    return Intrinsics.areEqual(it.getSymbolId(), position.getSymbolId()) && it.getAccountId() == position.getAccountId();
                }
            }).collect(Collectors.toList());
            // The flags are OR-ed across all matches, so closeEnabled and samePrice may come from
            // different positions. If the position itself is in the cache, its side equals its own
            // and it sets neither flag.
            for (Position other : samePositions) {
                closeEnabled |= other.getSide() != position.getSide();
                samePrice |= other.getSide() != position.getSide() && AmountUtils.isEqual(other.getAmount(), position.getAmount());
            }
        }
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getSymbols().get(position.getSymbolId());
        Instrument instrument = symbolInfo != null ? symbolInfo.getInstrument() : null;
        // The stored byte is compared with the ordinal of MULTIPLE_POSITION, so it must follow
        // that enum's order.
        Byte positionMode = instrument != null ? instrument.getPositionMode() : null;

        Account account2 = position.getAccount();
        AccountSettings settings2 = account2 != null ? account2.getSettings() : null;
        // These settings come from the position's account, not the current account. A missing
        // account or missing settings leaves the flag null, which fails areEqual(..., true).
        Boolean hedgingFlag = settings2 != null ? settings2.isPartialCloseAllowed() : null;

        // Example: a long 1.0 with an opposite 0.5 in MULTIPLE_POSITION mode qualifies only if
        // partial close is allowed, while an opposite 1.0 qualifies either way.
        return closeEnabled && (positionMode != null && positionMode.byteValue() == (byte) PositionMode.MULTIPLE_POSITION.ordinal()) && (Intrinsics.areEqual(hedgingFlag, true) || samePrice);
    }

    /**
     * Pairwise form of the offset test. position2 must have the same symbol and account and the
     * opposite side, and the receiver's instrument must be in MULTIPLE_POSITION mode. The
     * receiver's account must also allow partial close, or the two amounts must be equal. The
     * mutual-close account setting is not read here.
     */
    public static final boolean isOffsetBy(@NotNull Position position, @NotNull Position position2) {
        Intrinsics.checkNotNullParameter(position, "<this>");
        Intrinsics.checkNotNullParameter(position2, "position");
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getSymbols().get(position.getSymbolId());
        Instrument instrument = symbolInfo != null ? symbolInfo.getInstrument() : null;
        Byte positionMode = instrument != null ? instrument.getPositionMode() : null;

        Account account = position.getAccount();
        AccountSettings settings = account != null ? account.getSettings() : null;
        Boolean hedgingFlag = settings != null ? settings.isPartialCloseAllowed() : null;

        return Intrinsics.areEqual(position2.getSymbolId(), position.getSymbolId())
                && position.getAccountId() == position2.getAccountId()
                && position.getSide() != position2.getSide()
                && (positionMode != null && positionMode.byteValue() == (byte) PositionMode.MULTIPLE_POSITION.ordinal())
                && (Intrinsics.areEqual(hedgingFlag, true) || AmountUtils.isEqual(position2.getAmount(), position.getAmount()));
    }

    /**
     * Formats a one-line description of the position for mutual close: its id, side name and
     * amount. Returns an empty string when the symbol is not cached.
     */
    public static final String getMutualCloseInfo(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getSymbols().get(position.getSymbolId());
        if (symbolInfo == null) {
            return "";
        }
        // In lots mode, the raw amount goes into the lot-number template. Otherwise it is
        // multiplied by lot size: 2 with a lot size of 100000 is formatted from 200000.
        String amount = AppSettings.INSTANCE.isAmountInLots() ? String.format(ResourceStrings.instance.getString(R.string.confirmation_lot_number), NumberFormatter.formatAmount(position.getAmount(), symbolInfo)) : NumberFormatter.formatAmount(position.getAmount().multiply(symbolInfo.getLotSize()), symbolInfo);
        return String.format(ResourceStrings.instance.getString(R.string.position_mutual_close_info), Long.valueOf(position.getPositionId()), TradeLabels.Companion.getPositionSideName(position.getSide()), amount);
    }

    /**
     * Opens the close-quantity dialog for the position. Nothing is shown when the symbol is not
     * cached or the account cannot be found. When the account's risk plan has no settings for the
     * position's product type, a mismatch alert is shown instead.
     */
    public static final void confirmClose(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getCache().getSymbols().get(position.getSymbolId());
        if (symbolInfo == null) {
            return;
        }
        Account accountForClose = ServerApi.Instance.getExecutor().getAccounts().getAccount(position.getAccountId());
        if (accountForClose != null) {
            Map<ProductType, InstrumentSettings> levels = symbolInfo.getProductSettings(accountForClose.getRiskPlanId());
            InstrumentSettings levelForPosition = levels != null ? levels.get(position.getProductType()) : null;
            // A null settings map and a map without this product type both count as a mismatch.
            boolean showTypeMismatchDialog = levelForPosition == null;
            if (showTypeMismatchDialog) {
                DialogManager.instance.createAlert(new Function1() {
                    public final void build(@NotNull ConfirmationDialog confirmationDialog) {
                        Intrinsics.checkNotNullParameter(confirmationDialog, "$this$createAlert");
                        confirmationDialog.addAccountName(new AccountLabelProvider(accountForClose));
                        ConfirmationDialog.appendMessage$default(confirmationDialog, false, new ProductTypeMismatchMessage(accountForClose, symbolInfo), 1, (Object) null);
                    }

                    @Override
                    public Object invoke(Object o) {
                        build((ConfirmationDialog) o);
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            Map<ProductType, InstrumentSettings> levels2 = symbolInfo.getProductSettings(accountForClose.getRiskPlanId());
            if (levels2 == null) {
                return;
            }
            // partialClose controls whether the amount can be edited, so a position already at the
            // minimum can only be closed whole. Example: a minimum of 0.01 and an amount of 0.01
            // give compareTo 0, which leaves the field fixed.
            boolean partialClose = false;
            if (accountForClose.getSettings() != null && accountForClose.getSettings().isPartialCloseAllowed()) {
                BigDecimal bigDecimal = position.getAmount();
                InstrumentSettings instrumentSettings = levels2.get(position.getProductType());
                partialClose = bigDecimal.compareTo(instrumentSettings != null ? instrumentSettings.getMinAmount(symbolInfo) : null) != 0;
            }
            // The value is copied to a final local because partialClose is reassigned, and the
            // anonymous builder can only capture a final value.
            final boolean partialClose2 = partialClose;
            DialogManager.instance.createCloseQty(new Function1() {
                public final void build(@NotNull CloseQuantityDialog confirmationDialog) {
                    Intrinsics.checkNotNullParameter(confirmationDialog, "$this$createCloseQty");
                    // The three providers give the dialog the position, whether the amount can be
                    // edited, and the confirm action that closes the entered amount.
                    confirmationDialog.setPosition(new PositionProvider(position));
                    confirmationDialog.setEditable(new PartialCloseProvider(partialClose2));
                    confirmationDialog.setOnConfirm(new CloseAmountConfirmer(position));
                }

                @Override
                public Object invoke(Object o) {
                    build((CloseQuantityDialog) o);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Formats the stop-loss order's level. Type 2 uses its price and type 4 uses its stop price.
     * Any other type, a missing order or a missing symbol gives null.
     */
    @Nullable
    public static final String getStopLossText(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");

        SymbolInfo symbolInfo = position.getSymbolInfo();
        if (symbolInfo == null) {
            return null;
        }
        Order order = position.getStopLossOrder();
        BigDecimal bigDecimal = (order != null && order.getType() == 2) ? position.getStopLossOrder().getPrice() : (position.getStopLossOrder() == null || position.getStopLossOrder().getType() != 4) ? null : position.getStopLossOrder().getStopPrice();

        if (bigDecimal != null) {
            return symbolInfo.formatPriceWithType(bigDecimal.doubleValue(), true, true, null);
        }
        return null;
    }

    /**
     * Reads the order from getStopLossOrder and formats its getPrice value only when the order's
     * type is 4. Every other case gives null.
     */
    @Nullable
    public static final String getTakeProfitText(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");

        SymbolInfo symbolInfo = position.getSymbolInfo();
        if (symbolInfo == null) {
            return null;
        }
        Order order = position.getStopLossOrder();
        BigDecimal tprice = (order == null || order.getType() != 4) ? null : position.getStopLossOrder().getPrice();
        if (tprice != null) {
            return symbolInfo.formatPriceWithType(tprice.doubleValue(), true, true, null);
        }
        return null;
    }

    /**
     * Shown only when the stop-loss order's type is 5, and it then reads getTrailingOffset. In
     * points mode the offset goes through ticksToPoints and is printed at the symbol's precision.
     * Otherwise the raw offset is printed with no decimal places.
     */
    @Nullable
    public static final String getTrailingStopText(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");

        SymbolInfo symbolInfo = position.getSymbolInfo();
        if (symbolInfo == null) {
            return null;
        }
        Order order = position.getStopLossOrder();
        BigDecimal tsLevel = (order == null || order.getType() != 5) ? null : position.getTrailingOffset();
        if (tsLevel != null) {
            boolean isPoints = AppSettings.INSTANCE.isPriceInPoints();
            return isPoints ? NumberFormatter.formatNumber(symbolInfo.ticksToPoints(tsLevel), symbolInfo.getPrecision(), symbolInfo.getPrecision(), false) : NumberFormatter.formatNumber(tsLevel, 0, 0, false);
        }
        return null;
    }

    /**
     * Formats the price of the take-profit order, or returns null when the symbol or that order is
     * missing.
     */
    @Nullable
    public static final String getTrailingOffsetText(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");

        SymbolInfo symbolInfo = position.getSymbolInfo();
        if (symbolInfo == null) {
            return null;
        }
        Order order = position.getTakeProfitOrder();
        if (order == null) {
            return null;
        }
        return symbolInfo.formatPriceWithType(order.getPrice().doubleValue(), true, true, null);
    }

    /**
     * Builds the multi-line confirmation text: the level lines, trigger types, and the account
     * when more than one exists, followed by a question mark. Each value is formatted by a getter
     * above and then parsed back with toBigDecimalOrZero, so formatted text that does not parse
     * shows as 0.
     */
    @NotNull
    public static final String getPositionDescription(@NotNull Position position) {
        String valueOf;
        Intrinsics.checkNotNullParameter(position, "<this>");

        String stopLossText = getStopLossText(position);
        BigDecimal stopLossOffset = stopLossText != null ? StringExtensionsKt.toBigDecimalOrZero(stopLossText) : null;

        String takeProfitText = getTakeProfitText(position);
        BigDecimal takeProfitOffset = takeProfitText != null ? StringExtensionsKt.toBigDecimalOrZero(takeProfitText) : null;

        String trailingOffsetText = getTrailingOffsetText(position);
        BigDecimal trailingLevel = trailingOffsetText != null ? StringExtensionsKt.toBigDecimalOrZero(trailingOffsetText) : null;

        String mbStopLossText = getTrailingStopText(position);
        BigDecimal slLevel = mbStopLossText != null ? StringExtensionsKt.toBigDecimalOrZero(mbStopLossText) : null;

        boolean minusWithTick = AppSettings.INSTANCE.isPriceInPoints();
        // The unit suffix is " points" or " ticks", depending on the price-in-points setting. It
        // is appended only when the trailing value is shown as an offset.
        StringBuilder stringBuilder = new StringBuilder(" ");
        stringBuilder.append(minusWithTick ? ResourceStrings.instance.getString(R.string.oe_points) : ResourceStrings.instance.getString(R.string.oe_ticks));
        String description = stringBuilder.toString();
        StringBuilder stringBuilder1 = new StringBuilder();
        if (stopLossOffset != null) {
            stringBuilder1.append("\n").append(ResourceStrings.instance.getString(R.string.oe_sl_price)).append(": ").append(stopLossOffset.toString());
            // The value from getTakeProfitText is written after a slash, and only when a stop-loss
            // value exists; for example, 1.105 and 1.1 give "label: 1.105/1.1".
            if (takeProfitOffset != null) {
                stringBuilder1.append("/").append(takeProfitOffset);
            }
        }
        String result;

        if (slLevel != null) {
            BigDecimal triggerOffset = position.getTrailingStopPrice();
            SymbolInfo symbolInfo = position.getSymbolInfo();
            // When the server supports trailing stop prices and the position has one, that price
            // is shown. Otherwise the trailing offset is shown with its unit suffix.
            if (ServerApi.Instance.getExecutor().getServerSettings().isTrailingStopPriceSupported() && triggerOffset != null && symbolInfo != null) {
                result = symbolInfo.formatPriceWithType(triggerOffset.doubleValue(), true, true, null);
                stringBuilder1.append("\n").append(ResourceStrings.instance.getString(R.string.oe_tr_stop)).append(": ").append(result);
            } else {
                stringBuilder1.append("\n").append(ResourceStrings.instance.getString(R.string.oe_trstopprice)).append(": ").append(slLevel.toString()).append(description);
            }
        }
        // The stop-loss trigger label is added whenever a trigger type is set, even if no
        // stop-loss line was written.
        OrderSide orderSide = position.getStopLossTriggerType();
        if (orderSide != null) {
            stringBuilder1.append(" ").append(ResourceStrings.instance.getString(R.string.oe_sl_trigger)).append(": ").append(EnumLabelsKt.orderSideLabel(orderSide));
        }
        // A "; " separator goes before the take-profit line only when a stop-loss or trailing line
        // comes before it.
        if (((stopLossOffset != null) || (slLevel != null)) & trailingLevel != null) {
            stringBuilder1.append("; ");
        }
        if (trailingLevel != null) {
            stringBuilder1.append("\n").append(ResourceStrings.instance.getString(R.string.oe_tp_price)).append(": ").append(trailingLevel.toString());
            orderSide = position.getTakeProfitTriggerType();
            if (orderSide != null) {
                stringBuilder1.append(" ").append(ResourceStrings.instance.getString(R.string.oe_tp_trigger)).append(": ").append(EnumLabelsKt.orderSideLabel(orderSide));
            }
        }
        // The account line appears only when there is more than one account. An unknown account or
        // a null name leaves the name empty after the label.
        if (ServerApi.Instance.getExecutor().getAccounts().getCount() > 1) {
            Account account = ServerApi.Instance.getExecutor().getAccounts().getAccount(position.getAccountId());
            if (account == null || (valueOf = account.getName()) == null) {
                valueOf = "";
            }
            stringBuilder1.append("\n").append(ResourceStrings.instance.getString(R.string.oe_confirm_for))
                    .append(" ").append(valueOf);
        }
        // The question mark is added only when there is content, so a position with nothing to
        // list yields an empty string. The final trim removes the leading newline.
        if (!StringsKt.isBlank(stringBuilder1)) {
            stringBuilder1.append("?");
        }
        return StringsKt.trim((CharSequence) stringBuilder1).toString();
    }

    /**
     * Uses the cancel message while the position is PENDING_EXERCISE and the exercise message
     * otherwise. Outside lots mode the amount is multiplied by lot size. A missing symbol gives an
     * empty name.
     */
    @NotNull
    public static final String getExerciseConfirmation(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");
        StringBuilder stringBuilder = new StringBuilder();
        // Outside lots mode, getSymbolInfo() is dereferenced with no null check, so this path
        // needs the symbol to be present, unlike the name lookup below.
        String amount = AppSettings.INSTANCE.isAmountInLots() ? String.format(ResourceStrings.instance.getString(R.string.confirmation_lot_number), NumberFormatter.formatAmount(position.getAmount(), position.getSymbolInfo())) : NumberFormatter.formatAmount(position.getAmount().multiply(position.getSymbolInfo().getLotSize()), position.getSymbolInfo());
        stringBuilder.append(amount).append(" ");
        SymbolInfo symbolInfo = position.getSymbolInfo();
        String shortName;
        if (symbolInfo == null || (shortName = symbolInfo.getShortName()) == null) {
            shortName = "";
        }
        // The amount, the short name and the long or short wording, joined by spaces, form the
        // single argument of the chosen template.
        stringBuilder.append(shortName).append(" ")
                .append(position.isLong() ?
                        ResourceStrings.instance.getString(R.string.pl_long_confirmation) :
                        ResourceStrings.instance.getString(R.string.pl_short_confirmation));

        OrderStatus status = position.getStatus();
        if (status == OrderStatus.PENDING_EXERCISE) {
            return String.format(ResourceStrings.instance.getString(R.string.position_exercise_cancel_message), stringBuilder);
        }
        return String.format(ResourceStrings.instance.getString(R.string.position_exercise_message), stringBuilder);
    }

    /**
     * Checks the stop-loss price against the symbol's restrictions and returns the mapped warning.
     * Short positions use the opposite-side check and others the regular one. Returns null when
     * the price or symbol is missing, or when the check returns no alert.
     */
    public static final String getSlInfoText(Position position) {
        SymbolInfo symbolInfo;
        AlertQuote beyondRestriction;
        Intrinsics.checkNotNullParameter(position, "<this>");
        BigDecimal orderLevel = position.getStopLossPrice();
        if (orderLevel == null || (symbolInfo = position.getSymbolInfo()) == null) {
            return null;
        }
        if (position.isShort()) {
            AlertQuote alertQuote = OrderRestrictionChecker.INSTANCE.checkOppositeStopLossLevel(symbolInfo, orderLevel, position.getStopLossTriggerType());
            if (alertQuote == null) {
                return null;
            }
            beyondRestriction = alertQuote;
        } else {
            AlertQuote alertQuote2 = OrderRestrictionChecker.INSTANCE.checkStopLossLevel(symbolInfo, orderLevel, position.getStopLossTriggerType());
            if (alertQuote2 == null) {
                return null;
            }
            beyondRestriction = alertQuote2;
        }
        return AlertQuoteMapper.toMessage(beyondRestriction);
    }

    /**
     * Unlike the level checks, this asks the restriction checker about the position as a whole,
     * with no symbol or price precondition. Returns null when no alert comes back.
     */
    public static final String getSlPriceInfo(Position position) {
        AlertQuote beyondRestriction;
        Intrinsics.checkNotNullParameter(position, "<this>");

        AlertQuote alertQuote = OrderRestrictionChecker.INSTANCE.checkPositionReduction(position);
        if (alertQuote == null) {
            return null;
        }
        beyondRestriction = alertQuote;
        return AlertQuoteMapper.toMessage(beyondRestriction);
    }

    /**
     * Same flow as getSlInfoText, applied to the take-profit price and its trigger type.
     */
    public static final String getTpInfoText(Position position) {
        SymbolInfo symbolInfo;
        AlertQuote beyondRestriction;
        Intrinsics.checkNotNullParameter(position, "<this>");
        BigDecimal orderLevel = position.getTakeProfitPrice();
        if (orderLevel == null || (symbolInfo = position.getSymbolInfo()) == null) {
            return null;
        }
        if (position.isShort()) {
            AlertQuote alertQuote = OrderRestrictionChecker.INSTANCE.checkOppositeTakeProfitLevel(symbolInfo, orderLevel, position.getTakeProfitTriggerType());
            if (alertQuote == null) {
                return null;
            }
            beyondRestriction = alertQuote;
        } else {
            AlertQuote alertQuote2 = OrderRestrictionChecker.INSTANCE.checkTakeProfitLevel(symbolInfo, orderLevel, position.getTakeProfitTriggerType());
            if (alertQuote2 == null) {
                return null;
            }
            beyondRestriction = alertQuote2;
        }
        return AlertQuoteMapper.toMessage(beyondRestriction);
    }

    /**
     * Runs the default close checks and returns only the first warning. Returns null when the
     * account or symbol is missing or when the checks produce no alerts.
     */
    @Nullable
    public static final String getLinkedConfirmationText(@NotNull final Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");

        Account account = position.getAccount();
        if (account == null) {
            return null;
        }
        SymbolInfo symbolInfo = position.getSymbolInfo();
        if (symbolInfo == null) {
            return null;
        }
        List<AlertQuote> list = OrderRestrictionChecker.checkPositionCloseDefault(OrderRestrictionChecker.INSTANCE, position, symbolInfo, account, false, 8, null);
        // Every alert is mapped to text, even though only the first is returned.
        List<String> list2 = new ArrayList<>();
        for (AlertQuote alertQuote : list) {
            list2.add(AlertQuoteMapper.toMessage(alertQuote));
        }
        if (!list2.isEmpty()) {
            return list2.get(0);
        }
        return null;
    }

    /**
     * Builds the instrument label: the symbol name (or "-" when unknown), then the action type's
     * suffixed operation name, then ":" and the exchange when the exchange is non-empty.
     */
    @NotNull
    public static final String getInstrumentLabel(@NotNull Position position) {
        Intrinsics.checkNotNullParameter(position, "<this>");
        SymbolInfo symbolInfo = position.getSymbolInfo();
        String instrumentLabel;
        if (symbolInfo == null || (instrumentLabel = symbolInfo.getName()) == null) {
            instrumentLabel = "-";
        }
        // getTriggerType is used with no null check, so the position must have a trigger type.
        CorporateActionType actionType = position.getTriggerType();
        String instrumentLabel2 = instrumentLabel + actionType.getStringWithSuffix(TradeLabels.Companion.getOperationName(actionType.ordinal()));
        SymbolInfo symbolInfo2 = position.getSymbolInfo();
        if (symbolInfo2 != null && symbolInfo2.getExchange().length() > 0) {
            instrumentLabel2 = instrumentLabel2 + ":" + symbolInfo2.getExchange();
        }
        return instrumentLabel2;
    }
}
