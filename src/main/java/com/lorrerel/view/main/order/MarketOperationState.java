/*
 * Holds the editable state of an order ticket built around one MarketOperation: display and
 * enablement flags, draft texts for stop loss, take profit, trailing stop and prices, a position
 * size with its unit, and the time in force. Most setters write straight into the wrapped
 * operation (amount, category, account index, instrument, multiplier), so the operation, not this
 * object, carries the order. Instrument data comes from getInstrument(), the operation's market
 * info, and account data from getPositionInfo(), a registry lookup by the operation's instrument
 * index, so applyOrderDetails changes which balance later size checks use. Default stop loss, take
 * profit and stop-limit prices are derived by converting a price to ticks, stepping a tick to the
 * right side and formatting at the instrument's price scale. Several members are aliases so the
 * editors can reach the same state under their own names.
 */
package com.lorrerel.view.main.order;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.VolumeNormalizer;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.profinanceapi.utils.helpers.DecimalComparisons;
import com.lorrerel.utils.enums.LevelType;
import com.lorrerel.utils.enums.ValueUnit;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.utils.extension.StringExtensionsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MarketOperationState {

    /**
     * A single shared instance with no members of its own; the private constructor keeps it the
     * only one.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }
    }

    /**
     * Every flag starts false. Only some have setters here (take profit and trailing stop
     * visibility, pips, slippage, trailing, hedge, size as percent, confirm, slTpChanged); the
     * others are only read in this class.
     */
    private boolean stopLossVisible;
    private boolean takeProfitVisible;
    private boolean trailingStopVisible;
    private boolean pipsVisible;
    private boolean amountEditable;
    private boolean priceEditable;
    private boolean slippageEnabled;
    private boolean trailingEnabled;
    private boolean hedgeEnabled;
    private boolean sizeAsPercent;
    private boolean confirmRequired;
    private boolean riskLimitReached;
    private boolean marketClosed;
    private boolean pendingOrder;
    private boolean slTpChanged;
    private boolean showAlert;
    private boolean validated;
    private boolean exceedsLimit;
    private boolean loaded;
    private boolean readOnly;
    private boolean expired;

    /**
     * Error texts start null and are only read here.
     */
    private String stopLossError;
    private String takeProfitError;
    private String amountError;
    private String priceError;

    /**
     * Draft texts start null; clearDraftTexts nulls the first four together, while marginText is
     * left as set.
     */
    private String stopLossText;
    private String takeProfitText;
    private String trailingStopText;
    private String hedgeText;
    private String marginText;

    /**
     * Null until setLeverage is called.
     */
    private Short leverage;

    /**
     * Shared with whoever created the ticket: setters below mutate it in place, so changes are
     * visible through any other reference to the same operation.
     */
    private final MarketOperation operation;
    /**
     * Passed as the side flag to volume normalization and formatting; isSell() reads the operation
     * instead, so the two can differ.
     */
    private final boolean sellSide;
    /**
     * Only isOrderAllowed reads it, where true blocks submission for an account that is not
     * enabled.
     */
    private final boolean forceSubmit;
    /**
     * Captured once from the operation's order id; later changes to the operation do not update
     * it.
     */
    private final long operationId;

    /**
     * Seeded from the operation's side but not written back to it; toggleSide flips it between 0
     * and 1.
     */
    private int orderType;
    /**
     * Holds an amount or a percentage depending on slTpUnit; recalcPositionSize converts between
     * the two.
     */
    private BigDecimal positionSize;
    private String comment;
    /**
     * Despite its name, this is the unit of positionSize: FIXED means an amount, PERCENT a share
     * of the account balance.
     */
    private ValueUnit slTpUnit;

    private String slPercentText;
    private String tpPercentText;
    private String slPointsText;
    private String tpPointsText;
    private String slPriceFormatted;
    private String tpPriceFormatted;
    private String beginPriceText;

    /**
     * Starts at -1 and is changed only through setSelectedRow.
     */
    private int selectedRow;
    private List<ProductType> orderGroups;
    private int lotMultiplier;
    /**
     * Set to the moment the state is constructed, replaceable through setCreatedAt.
     */
    private Date createdAt;
    /**
     * Read by getAskPriceType and written by setAskPriceType and its alias setOrderSide; the
     * opening value is also kept as initialOrderSide.
     */
    private OrderSide askPriceType;
    /**
     * The close price type: getClosePriceType returns it and setClosePriceType replaces it.
     */
    private OrderSide bidPriceType;

    /**
     * Copies id and side from the operation and resolves both price types before the initial
     * values are taken, so initialOrderSide already includes the ASK fallback.
     */
    public MarketOperationState(MarketOperation marketOperation, boolean sellSide, boolean forceSubmit) {
        this.operation = marketOperation;
        this.sellSide = sellSide;
        this.forceSubmit = forceSubmit;
        this.operationId = marketOperation.getOrderId();
        this.orderType = marketOperation.getSide();
        // The double 2.0 is exact, so the size starts at 2; with the PERCENT unit set below that
        // reads as 2 percent of the balance.
        this.positionSize = new BigDecimal(2.0);
        this.comment = "";
        this.slTpUnit = ValueUnit.PERCENT;
        this.slPercentText = "";
        this.tpPercentText = "";
        this.slPointsText = "";
        this.tpPointsText = "";
        this.slPriceFormatted = "";
        this.tpPriceFormatted = "";
        this.beginPriceText = "";
        this.selectedRow = -1;
        this.orderGroups = new ArrayList<>();
        this.lotMultiplier = 1;
        this.createdAt = new Date();
        OrderSide pricingModel = OrderExtensionsKt.getPricingModel(marketOperation);
        // A missing pricing model falls back to ASK; the close type below uses the same ASK
        // fallback.
        this.askPriceType = pricingModel == null ? OrderSide.ASK : pricingModel;
        OrderSide altPricingModel = OrderExtensionsKt.getAltPricingModel(marketOperation);
        this.bidPriceType = altPricingModel == null ? OrderSide.ASK : altPricingModel;
        // What the ticket opened with, for the position-size section's cancel (restoreOperationState).
        this.initialOrderSide = this.askPriceType;
        // Kept for restoreOperationState; it is not updated when setAccount later changes the
        // instrument index.
        this.initialAccount = marketOperation.getAccount();
        // Only an Order carries a period; any other operation starts from the app's default time
        // in force, and the current and saved values start equal to it.
        this.initialTimeInForce = marketOperation instanceof Order ? ((Order) marketOperation).getPeriod() : AppSettings.INSTANCE.getDefaultTimeInForce();
        this.timeInForce = this.initialTimeInForce;
        this.savedTimeInForce = this.initialTimeInForce;
    }

    // Default-argument bridge: bit 0 of the mask means "use the default (null) value".
    public static String defaultValueForSL$default(MarketOperationState state, Double value, int mask, Object handler) {
        // A non-null handler is rejected by throwing; otherwise mask bit 0 drops the given value,
        // so the default is derived from the reference price instead.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: defaultValueForSL");
        }
        if ((mask & 1) != 0) {
            value = null;
        }
        return state.defaultValueForSL(value);
    }

    /**
     * Stop loss and take profit editing hinges on this order check; isSlTpEditable also requires
     * the disclosed-quantity setting.
     */
    private final boolean canUseSlTp() {
        return OrderExtensionsKt.isMcxSpecialOrder(operation);
    }

    /**
     * Same bridge for the stop-limit default: bit 0 replaces the value with null before
     * delegating.
     */
    public static String defaultValueForSLL$default(MarketOperationState state, Double value, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: defaultValueForSLL");
        }
        if ((mask & 1) != 0) {
            value = null;
        }
        return state.defaultValueForSLL(value);
    }

    /**
     * Same bridge for the take-profit default.
     */
    public static String defaultValueForTP$default(MarketOperationState state, Double value, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: defaultValueForTP");
        }
        if ((mask & 1) != 0) {
            value = null;
        }
        return state.defaultValueForTP(value);
    }

    public int getSelectedRow() {
        return this.selectedRow;
    }

    public List<ProductType> getOrderGroups() {
        return this.orderGroups;
    }

    public Short getLeverage() {
        return this.leverage;
    }

    public int getLotMultiplier() {
        return this.lotMultiplier;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Returns the operation's multiplier; getDisplayAmount passes it to the reference price
     * lookup.
     */
    public final int getOperationKind() {
        return this.operation.getMultiplier();
    }

    public OrderSide getAskPriceType() {
        return this.askPriceType;
    }

    public OrderSide getBidPriceType() {
        return this.bidPriceType;
    }

    /**
     * Reads the direction from the operation itself, not from the sellSide field.
     */
    public final boolean isSell() {
        return this.operation.isSell();
    }

    public boolean isStopLossVisible() {
        return this.stopLossVisible;
    }

    public boolean isTakeProfitVisible() {
        return this.takeProfitVisible;
    }

    public boolean isTrailingStopVisible() {
        return this.trailingStopVisible;
    }

    public boolean isPipsVisible() {
        return this.pipsVisible;
    }

    public boolean isAmountEditable() {
        return this.amountEditable;
    }

    public boolean isPriceEditable() {
        return this.priceEditable;
    }

    public boolean isSlippageEnabled() {
        return this.slippageEnabled;
    }

    public boolean isTrailingEnabled() {
        return this.trailingEnabled;
    }

    public boolean isHedgeEnabled() {
        return this.hedgeEnabled;
    }

    public boolean isSizeAsPercent() {
        return this.sizeAsPercent;
    }

    public boolean isConfirmRequired() {
        return this.confirmRequired;
    }

    public boolean isRiskLimitReached() {
        return this.riskLimitReached;
    }

    public boolean isMarketClosed() {
        return this.marketClosed;
    }

    // Switches the position size between a fixed amount and a percentage of the available balance.
    public void recalcPositionSize() {
        // A missing account or missing account info counts as a balance of 0.
        Account account = getPositionInfo();
        AccountAsset accountInfo;
        double balance;
        if (account != null && (accountInfo = account.getAccountInfo()) != null) {
            balance = accountInfo.getBalance();
        } else {
            balance = 0.0;
        }
        // Going through String.valueOf keeps the decimal form of the double, so a balance of 0.1
        // becomes exactly 0.1 rather than its long binary expansion.
        BigDecimal available = new BigDecimal(String.valueOf(balance));
        BigDecimal hundred = new BigDecimal(100.0);
        ValueUnit previousUnit = this.slTpUnit;
        ValueUnit fixedUnit = ValueUnit.FIXED;
        int precision = 2;
        ValueUnit newUnit;
        // The direction is chosen from the unit held before the call; the unit is flipped only
        // after the new size is stored.
        if (previousUnit == fixedUnit) {
            BigDecimal percent = hundred;
            // A zero balance gives 0 percent instead of dividing by zero.
            if (DecimalComparisons.isEqual(available, BigDecimal.ZERO)) {
                percent = BigDecimal.ZERO;
            } else {
                // Size times 100 over balance, to two decimals, e.g. 250 of a 1000 balance gives
                // 25.00; anything over 100, such as 1500 of 1000, leaves the cap of 100.
                BigDecimal scaled = this.positionSize.multiply(hundred);
                BigDecimal computed = NumberExtensionsKt.scaleDown(NumberChecks.divide(scaled, available), 2);
                if (computed.compareTo(hundred) <= 0) {
                    percent = computed;
                }
            }
            this.positionSize = percent;
            newUnit = ValueUnit.PERCENT;
        } else {
            // Percentage back to an amount, e.g. 25 percent of a 1000 balance gives 250, scaled to
            // the account's precision, or to 2 decimals when there is no account info.
            BigDecimal scaled = available.multiply(this.positionSize);
            BigDecimal fixed = NumberChecks.divide(scaled, hundred);
            Account positionAccount = getPositionInfo();
            if (positionAccount != null) {
                AccountAsset positionAccountInfo = positionAccount.getAccountInfo();
                if (positionAccountInfo != null) {
                    precision = positionAccountInfo.getPrecision();
                }
            }
            this.positionSize = NumberExtensionsKt.scaleDown(fixed, precision);
            newUnit = ValueUnit.FIXED;
        }
        this.slTpUnit = newUnit;
    }

    public String getDefaultHint() {
        return "";
    }

    public void onDetached() {
    }

    public boolean isPendingOrder() {
        return this.pendingOrder;
    }

    public final MarketOperation getOperation() {
        return this.operation;
    }

    public Double resolveSlTpPrice(LevelType orderEntrySlTpType) {
        // Delegates to the operation extension; the boxed result can be null.
        return OrderExtensionsKt.calculateSlTpPrice(this.operation, orderEntrySlTpType);
    }

    public final String defaultValueForSL(Double value) {
        // With the market closed the box holds an offset rather than a price: the default tick
        // group's text in points mode, else "1".
        if (isMarketClosed()) {
            if (AppSettings.INSTANCE.isPriceInPoints()) {
                return getInstrument().getDefaultTickGroup().getDisplayString();
            }
            return "1";
        }
        // A buy steps one tick down (ticks minus 1) and a sell one tick up (minus -1), e.g. with
        // 0.01 ticks a buy at 100.50 gives 100.49 and a sell gives 100.51.
        int sellStep = -1;
        // A given price takes precedence over the reference price for the operation's side and
        // multiplier.
        if (value != null) {
            BigDecimal beginPrice = getInstrument().convertTicksToPrice(new BigDecimal(getInstrument().priceToTicks(value.doubleValue()) - (!this.operation.isSell() ? 1 : sellStep)));
            // The scale is looked up for the derived price and used as both minimum and maximum
            // digits, so trailing zeros are kept.
            byte precision = getInstrument().getPriceScaleFor(beginPrice);
            return NumberFormatter.formatNumber(beginPrice, precision, precision, false);
        }
        BigDecimal beginPrice = getInstrument().convertTicksToPrice(new BigDecimal(getInstrument().priceToTicks(InstrumentExtensionsKt.getReferencePrice(getInstrument(), this.operation.getSide(), this.operation.getMultiplier())) - (!this.operation.isSell() ? 1 : sellStep)));
        byte precision = getInstrument().getPriceScaleFor(beginPrice);
        return NumberFormatter.formatNumber(beginPrice, precision, precision, false);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setAskPriceType(OrderSide orderSide) {
        this.askPriceType = orderSide;
    }

    public final void setOperationGroup(ProductType productType) {
        this.operation.setCategory(productType);
    }

    public final void setOperationSource(ClientPanel clientPanel) {
        this.operation.setPlatform(clientPanel);
    }

    /**
     * A null account changes nothing. Otherwise the operation is moved to the account's id, which
     * is the index getPositionInfo looks up.
     */
    public final void applyOrderDetails(Account account) {
        if (account != null) {
            this.operation.setInstrumentIndex(account.getId());
            // A category the new account does not offer is replaced by the first available one, in
            // the key set's iteration order, or GENERAL when there are none.
            if (!getAvailableGroups().contains(this.operation.getCategory())) {
                MarketOperation marketOperation = this.operation;
                ProductType firstOrNull = CollectionsKt.firstOrNull(getAvailableGroups());
                marketOperation.setCategory(firstOrNull == null ? ProductType.GENERAL : firstOrNull);
            }
        }
    }

    public final void setInstrument(SymbolInfo value) {
        this.operation.setMarketInfo(value);
    }

    public void setLeverage(Short leverage) {
        this.leverage = leverage;
    }

    public final void setAmountFromText(String value) {
        // The text is parsed with toBigDecimalOrZero, normalized with the lots setting, account
        // index, category and sellSide, then divided by the lot size coefficient; getAmountText
        // multiplies it back for display.
        BigDecimal normalized = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, StringExtensionsKt.toBigDecimalOrZero(value), getInstrument(), AppSettings.INSTANCE.isAmountInLots(), this.operation.getInstrumentIndex(), this.operation.getCategory(), this.sellSide, null, false, 192, null);
        this.operation.setAmount(NumberChecks.divide(normalized, getInstrument().getLotSizeCoefficient()));
    }

    public final void setPositionSize(BigDecimal positionSize) {
        this.positionSize = positionSize;
    }

    public void setCreatedAt(Date date) {
        this.createdAt = date;
    }

    public void setSlippageEnabled(boolean enabled) {
        this.slippageEnabled = enabled;
    }

    public boolean isSlTpChanged() {
        return this.slTpChanged;
    }

    public boolean isShowAlert() {
        return this.showAlert;
    }

    public boolean isValidated() {
        return this.validated;
    }

    public boolean isExceedsLimit() {
        return this.exceedsLimit;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public boolean isExpired() {
        return this.expired;
    }

    public String getStopLossError() {
        return this.stopLossError;
    }

    public String getTakeProfitError() {
        return this.takeProfitError;
    }

    public String getAmountError() {
        return this.amountError;
    }

    public String getPriceError() {
        return this.priceError;
    }

    public final boolean isTradingAllowed() {
        // Uses the session's current account, not the ticket's account from getPositionInfo.
        Account account = ServerApi.Instance.getExecutor().getSessionService().getCurrentAccount();
        boolean allowed = false;
        AccountSettings settings;
        boolean accountAllowed;
        if (account != null && (settings = account.getSettings()) != null) {
            accountAllowed = settings.isTradingAllowed();
        } else {
            accountAllowed = false;
        }
        // True only when that account's settings allow trading, a server connection exists and the
        // instrument is tradable; a missing account or settings gives false.
        return accountAllowed && AppSettings.INSTANCE.currentServerConnection() != null && getInstrument().getInstrument().isTradable() ? true : allowed;
    }

    public final String getDefaultQuantityText() {
        // The same points-mode choice as the market-closed branches of the default SL and TP texts
        // and formatSizeText.
        if (AppSettings.INSTANCE.isPriceInPoints()) {
            return getInstrument().getDefaultTickGroup().getDisplayString();
        }
        return "1";
    }

    public final String getFundsError() {
        // Checked only once stop loss or take profit was changed and the size is a fixed amount; a
        // percentage can't be compared with the balance.
        if (isSlTpChanged() && this.slTpUnit == ValueUnit.FIXED) {
            BigDecimal size = this.positionSize;
            Account account = getPositionInfo();
            AccountAsset accountInfo;
            double balance;
            if (account != null && (accountInfo = account.getAccountInfo()) != null) {
                balance = accountInfo.getBalance();
            } else {
                balance = 0.0;
            }
            // A size above the balance gives the error, e.g. 1200 against 1000; an equal size, or
            // no error case, returns null. A missing account counts as a balance of 0.
            if (size.compareTo(new BigDecimal(String.valueOf(balance))) > 0) {
                return ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.fragment_position_size_error_more_than_av_funds);
            }
        }
        return null;
    }

    public final void clearDraftTexts() {
        // Also called by setVolume when the offset mode changes, so stale texts of the other mode
        // are not reused.
        this.stopLossText = null;
        this.takeProfitText = null;
        this.trailingStopText = null;
        this.hedgeText = null;
    }

    public final boolean isSlTpEditable() {
        // Both the disclosed-quantity setting and canUseSlTp must hold.
        if (AppSettings.INSTANCE.isShowDisclosedQuantity()) {
            return canUseSlTp();
        }
        return false;
    }

    public final Set<ProductType> getAvailableGroups() {
        // Uses the operation's instrument account, not getPositionInfo; no account, or no price
        // levels for it, gives an empty set.
        Account account = this.operation.getInstrument();
        if (account != null) {
            int id = account.getId();
            Map<ProductType, InstrumentSettings> groups = getInstrument().getPriceLevels(id);
            if (groups != null) {
                return groups.keySet();
            }
            return SetsKt.emptySet();
        }
        return SetsKt.emptySet();
    }

    public final boolean isOrderAllowed() {
        Account account = getPositionInfo();
        AccountSettings settings;
        // True only when the ticket's account and its settings exist and those settings are
        // enabled.
        boolean enabled = account != null && (settings = account.getSettings()) != null && settings.isEnabled();
        // A disabled or missing account still passes when the executor's settings are enabled and
        // forceSubmit is false; otherwise it is blocked.
        if (!enabled && (!ServerApi.Instance.getExecutor().getSettings().isEnabled() || this.forceSubmit)) {
            return false;
        }
        return true;
    }

    public MarketOperation getMarketOperation() {
        return this.operation;
    }

    public final void increaseAmount() {
        // Steps by one lot step and normalizes in lots with the side flag fixed to true, unlike
        // setAmountFromText; amount and gross amount get the same value.
        BigDecimal increased = this.operation.getAmount().add(getInstrument().getLotStep());
        BigDecimal normalized = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, increased, getInstrument(), true, this.operation.getInstrumentIndex(), this.operation.getCategory(), true, null, false, 192, null);
        this.operation.setAmount(normalized);
        this.operation.setGrossAmount(normalized);
    }

    /** Puts the amount back to the default quantity the ticket shows. */
    public final void resetAmount() {
        setAmountFromText(getDefaultQuantityText());
    }

    public final void decreaseAmount() {
        // Mirror of increaseAmount, one lot step down; the normalizer handles any result below the
        // minimum.
        BigDecimal decreased = this.operation.getAmount().subtract(getInstrument().getLotStep());
        BigDecimal normalized = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, decreased, getInstrument(), true, this.operation.getInstrumentIndex(), this.operation.getCategory(), true, null, false, 192, null);
        this.operation.setAmount(normalized);
        this.operation.setGrossAmount(normalized);
    }

    public final void toggleSide() {
        // 0 becomes 1 and any other value, including 1, becomes 0.
        setOrderType(getOrderType() == 0 ? 1 : 0);
    }

    public final String defaultValueForSLL(Double value) {
        // The limit offset from settings, in ticks; it is negated below for a sell so the limit
        // moves the opposite way.
        BigDecimal offset = BigDecimal.valueOf(AppSettings.INSTANCE.getLimitOffset());
        String result;
        if (isMarketClosed()) {
            // Market closed: in points mode the offset is converted to a price and formatted at
            // the instrument scale, otherwise it is shown as a whole number.
            if (AppSettings.INSTANCE.isPriceInPoints()) {
                result = NumberFormatter.formatNumber(getInstrument().ticksToPrice(offset), getInstrument().getPriceScale(), getInstrument().getPriceScale(), false);
            } else {
                result = NumberExtensionsKt.formatBigDecimal(offset, 0, null);
            }
        } else {
            BigDecimal ticks;
            if (value != null) {
                ticks = BigDecimal.valueOf(getInstrument().priceToTicks(value.doubleValue()));
            } else {
                ticks = BigDecimal.valueOf(getInstrument().priceToTicks(InstrumentExtensionsKt.getReferencePrice(getInstrument(), this.operation.getSide(), this.operation.getMultiplier())));
            }
            // Same one-tick step as the stop loss default: a buy's start is one tick below the
            // price, a sell's one tick above.
            BigDecimal step = !isSell() ? BigDecimal.ONE : BigDecimal.ONE.negate();
            BigDecimal beginTicks = ticks.subtract(step);
            if (isSell()) {
                offset = offset.negate();
            }
            // The limit lies a further offset beyond the start, e.g. buy at 10050 ticks with
            // offset 5 gives start 10049 and limit 10044; a sell gives start 10051 and limit
            // 10056.
            BigDecimal limitTicks = beginTicks.subtract(offset);
            result = getInstrument().formatPriceWithType(getInstrument().convertTicksToPrice(limitTicks).doubleValue());
        }
        return result;
    }

    public final BigDecimal clampToMinAmount(BigDecimal value) {
        // Values under the default tick group's amount step are raised to it, e.g. 0.4 with a step
        // of 1 becomes 1, and the result is rounded to the tick.
        BigDecimal defaultAmountStep = getInstrument().getDefaultTickGroup().getDefaultAmountStep();
        BigDecimal minAmount = value.compareTo(defaultAmountStep) < 0 ? defaultAmountStep : value;
        return InstrumentExtensionsKt.roundPriceToTick(getInstrument(), minAmount);
    }

    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
    }

    public void setClosePriceType(OrderSide orderSide) {
        this.bidPriceType = orderSide;
    }

    public final void setHiddenAmount(String value) {
        // Parsed and normalized exactly like setAmountFromText, but stored as the gross amount
        // only.
        BigDecimal normalized = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, StringExtensionsKt.toBigDecimalOrZero(value), getInstrument(), AppSettings.INSTANCE.isAmountInLots(), this.operation.getInstrumentIndex(), this.operation.getCategory(), this.sellSide, null, false, 192, null);
        this.operation.setGrossAmount(NumberChecks.divide(normalized, getInstrument().getLotSizeCoefficient()));
    }

    public void setHedgeEnabled(boolean enabled) {
        this.hedgeEnabled = enabled;
    }

    public final boolean isForceSubmit() {
        return this.forceSubmit;
    }

    public long getOperationId() {
        return this.operationId;
    }

    public final String defaultValueForTP(Double value) {
        // With the market closed the box holds an offset: the default tick group's text in points
        // mode, else "1".
        if (isMarketClosed()) {
            if (AppSettings.INSTANCE.isPriceInPoints()) {
                return getInstrument().getDefaultTickGroup().getDisplayString();
            }
            return "1";
        }
        // The step is reversed from the stop loss: a buy goes one tick up (minus -1) and a sell
        // one tick down, e.g. with 0.01 ticks a buy at 100.50 gives 100.51.
        int sellStep = 1;
        if (value != null) {
            BigDecimal beginPrice = getInstrument().convertTicksToPrice(new BigDecimal(getInstrument().priceToTicks(value.doubleValue()) - (!this.operation.isSell() ? -1 : sellStep)));
            byte precision = getInstrument().getPriceScaleFor(beginPrice);
            return NumberFormatter.formatNumber(beginPrice, precision, precision, false);
        }
        BigDecimal beginPrice = getInstrument().convertTicksToPrice(new BigDecimal(getInstrument().priceToTicks(InstrumentExtensionsKt.getReferencePrice(getInstrument(), this.operation.getSide(), this.operation.getMultiplier())) - (!this.operation.isSell() ? -1 : sellStep)));
        byte precision = getInstrument().getPriceScaleFor(beginPrice);
        return NumberFormatter.formatNumber(beginPrice, precision, precision, false);
    }

    public void setLotMultiplier(int lotMultiplier) {
        this.lotMultiplier = lotMultiplier;
    }

    public final void setDisclosedAmount(String value) {
        // The clamped, tick-rounded value is stored as the operation's exchange rate, which
        // getDisplayAmount then shows.
        this.operation.setExchangeRate(clampToMinAmount(StringExtensionsKt.toBigDecimalOrZero(value)));
    }

    public void setSizeAsPercent(boolean sizeAsPercent) {
        this.sizeAsPercent = sizeAsPercent;
    }

    public final InstrumentSettings getGroupInfo() {
        SymbolInfo instrument = getInstrument();
        Account account = getPositionInfo();
        // Without a ticket account the levels are looked up with id -1; a missing map gives null,
        // as does a category with no entry.
        Map<ProductType, InstrumentSettings> groups = instrument.getPriceLevels(account != null ? account.getId() : -1);
        return groups != null ? groups.get(getOperationGroup()) : null;
    }

    // A change between offset and price stop loss/take profit texts resets the dependent options and texts.
    public final void setVolume(int multiplier) {
        // The old and new multipliers are compared before the new one is written; if both use the
        // same offset mode, slippage, hedge and texts are kept.
        if (AppSettings.INSTANCE.useSlTpOffset(this.operation.getMultiplier()) != AppSettings.INSTANCE.useSlTpOffset(multiplier)) {
            setSlippageEnabled(false);
            setHedgeEnabled(false);
            clearDraftTexts();
        }
        this.operation.setMultiplier(multiplier);
    }

    public final void setStopLossText(String text) {
        this.stopLossText = text;
    }

    public void setConfirmRequired(boolean confirmRequired) {
        this.confirmRequired = confirmRequired;
    }

    public final SymbolInfo getInstrument() {
        // Read on every call, so setInstrument takes effect for all later calculations.
        return this.operation.getMarketInfo();
    }

    /** The instrument, as the Kotlin editors read it (symbolInfo). */
    public final SymbolInfo getSymbolInfo() {
        return getInstrument();
    }

    /** The account the operation is for, whose balance the position size is figured from. */
    public final Account getAccount() {
        return getPositionInfo();
    }

    /** The price rounded to the instrument's tick. */
    public final BigDecimal roundPrice(BigDecimal price) {
        return InstrumentExtensionsKt.roundPriceToTick(getInstrument(), price);
    }

    public final void setTakeProfitText(String text) {
        this.takeProfitText = text;
    }

    public void setSlTpChanged(boolean changed) {
        this.slTpChanged = changed;
    }

    public final Account getPositionInfo() {
        // Looked up on every call and can be null; the callers here fall back to a 0 balance or -1
        // id.
        return ServerApi.Instance.getExecutor().getAccountRegistry().getAccount(this.operation.getInstrumentIndex());
    }

    public final void setTrailingStopText(String text) {
        this.trailingStopText = text;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public final void setHedgeText(String text) {
        this.hedgeText = text;
    }

    public final ProductType getOperationGroup() {
        return this.operation.getCategory();
    }

    public final void setMarginText(String text) {
        this.marginText = text;
    }

    public final String getAmountText() {
        SymbolInfo instrument = getInstrument();
        // Amount times the lot size coefficient undoes setAmountFromText's division, e.g. with a
        // coefficient of 1000 a stored 0.002 is shown as 2.
        BigDecimal amount = this.operation.getAmount().multiply(getInstrument().getLotSizeCoefficient());
        return InstrumentExtensionsKt.formatVolume$default(instrument, amount, AppSettings.INSTANCE.isAmountInLots(), this.operation.getInstrumentIndex(), this.operation.getCategory(), this.sellSide, false, 32, null);
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public final String getDisclosedAmountText() {
        SymbolInfo instrument = getInstrument();
        // Same conversion for the disclosed amount before formatting.
        BigDecimal amount = this.operation.getDisclosedAmount().multiply(getInstrument().getLotSizeCoefficient());
        return InstrumentExtensionsKt.formatVolume$default(instrument, amount, AppSettings.INSTANCE.isAmountInLots(), this.operation.getInstrumentIndex(), this.operation.getCategory(), this.sellSide, false, 32, null);
    }

    public void setSlPercentText(String text) {
        this.slPercentText = text;
    }

    public final String getDisplayAmount() {
        SymbolInfo instrument;
        double price;
        boolean withType;
        int mask;
        // BigDecimal.equals also compares scale, so only a zero of scale 0 takes this branch; a
        // rate of 0.00 is shown as a price.
        if (Objects.equals(this.operation.getExchangeRate(), BigDecimal.ZERO)) {
            // In pips mode the shown price is the reference moved by the limit offset: a buy
            // lowers it, e.g. 10050 ticks with offset 5 gives 10045, a sell raises it to 10055.
            if (isPipsVisible()) {
                double referencePrice = InstrumentExtensionsKt.getReferencePrice(getInstrument(), this.operation.getSide(), getOperationKind());
                long ticks = getInstrument().priceToTicks(referencePrice);
                SymbolInfo symbolInfo = getInstrument();
                BigDecimal limitTicks = BigDecimal.valueOf(ticks
                        - (isSell() ? -AppSettings.INSTANCE.getLimitOffset() : AppSettings.INSTANCE.getLimitOffset()));
                price = symbolInfo.convertTicksToPrice(limitTicks).doubleValue();
                instrument = getInstrument();
                withType = false;
                mask = 14;
            } else {
                instrument = getInstrument();
                price = InstrumentExtensionsKt.getReferencePrice(getInstrument(), this.operation.getSide(), this.operation.getMultiplier());
                withType = true;
                mask = 12;
            }
        } else {
            instrument = getInstrument();
            price = this.operation.getExchangeRate().doubleValue();
            withType = true;
            mask = 12;
        }
        // The second argument comes out true on every path: 14 has bit 2 set, and the other
        // branches set withType.
        return instrument.formatPriceWithType(price, (mask & 2) != 0 || withType);
    }

    public void setTpPercentText(String text) {
        this.tpPercentText = text;
    }

    public final String getStopLossText() {
        return this.stopLossText;
    }

    public void setSlPointsText(String text) {
        this.slPointsText = text;
    }

    public final String getTakeProfitText() {
        return this.takeProfitText;
    }

    public void setTpPointsText(String text) {
        this.tpPointsText = text;
    }

    public final String getTrailingStopText() {
        return this.trailingStopText;
    }

    public void setSlPriceFormatted(String text) {
        this.slPriceFormatted = text;
    }

    public final String getHedgeText() {
        return this.hedgeText;
    }

    public void setTpPriceFormatted(String text) {
        this.tpPriceFormatted = text;
    }

    public final String getMarginText() {
        return this.marginText;
    }

    public void setBeginPriceText(String text) {
        this.beginPriceText = text;
    }

    public final BigDecimal getPositionSize() {
        return this.positionSize;
    }

    public String getComment() {
        return this.comment;
    }

    public final ValueUnit getSlTpUnit() {
        return this.slTpUnit;
    }

    public String getSlPercentText() {
        return this.slPercentText;
    }

    public String getTpPercentText() {
        return this.tpPercentText;
    }

    public String getSlPointsText() {
        return this.slPointsText;
    }

    public String getTpPointsText() {
        return this.tpPointsText;
    }

    public String getSlPriceFormatted() {
        return this.slPriceFormatted;
    }

    public String getTpPriceFormatted() {
        return this.tpPriceFormatted;
    }

    public String getBeginPriceText() {
        return this.beginPriceText;
    }

    // The position-size section (PositionSizeController) reads and writes the ticket through these.
    private final OrderSide initialOrderSide;
    private final Account initialAccount;
    private final int initialTimeInForce;
    private int timeInForce;
    /**
     * The current time in force plus a copy kept while the ticket is on a non-pending type; both
     * start at the initial value.
     */
    private int savedTimeInForce;

    /** The time in force; an order carries it as its period. */
    public final int getTimeInForce() {
        return this.timeInForce;
    }

    public final void setTimeInForce(int timeInForce) {
        // An Order gets the same value as its period so both stay in step; other operations keep
        // it only here.
        this.timeInForce = timeInForce;
        if (this.operation instanceof Order) {
            ((Order) this.operation).setPeriod(timeInForce);
        }
    }

    /** The time in force of the pending order types, kept while the ticket is on another type. */
    public final int getSavedTimeInForce() {
        return this.savedTimeInForce;
    }

    public final void setSavedTimeInForce(int timeInForce) {
        this.savedTimeInForce = timeInForce;
    }

    public final int getPendingTimeInForce() {
        // Returns the current value, not the saved copy.
        return getTimeInForce();
    }

    public final int getInitialTimeInForce() {
        return this.initialTimeInForce;
    }

    public final OrderSide getInitialOrderSide() {
        return this.initialOrderSide;
    }

    public final void setOrderSide(OrderSide orderSide) {
        setAskPriceType(orderSide);
    }

    public final Account getInitialAccount() {
        return this.initialAccount;
    }

    public final void setAccount(Account account) {
        // Goes through applyOrderDetails, so a null account is ignored and the category may be
        // reset.
        applyOrderDetails(account);
    }

    public final ProductType getProductType() {
        return getOperationGroup();
    }

    public final InstrumentSettings getInstrumentSettings() {
        return getGroupInfo();
    }

    public final void setSymbolInfo(SymbolInfo symbolInfo) {
        setInstrument(symbolInfo);
    }

    /** Quantity decimals: the instrument's quantity precision, else its lot step's. */
    public final int getQuantityPrecision() {
        Integer precision = getInstrument().getQuantityPrecision();
        // A null quantity precision falls back to the number of digits in the lot step.
        return precision != null ? precision : getInstrument().getLotStepDigits();
    }

    /** A quantity is a size; the side carries the direction. */
    public final boolean isQuantityPositiveOnly() {
        return true;
    }

    public final void setInputValue(String value) {
        setAmountFromText(value);
    }

    public final String getPrice() {
        return getBeginPriceText();
    }

    /** The stop price of an order, rounded to the tick. */
    public final void setStopPrice(String price) {
        // Ignored for operations that are not orders; text that can't be parsed goes through
        // toBigDecimalOrZero before rounding.
        if (this.operation instanceof Order) {
            Order order = (Order) this.operation;
            order.setStopPrice(roundPrice(StringExtensionsKt.toBigDecimalOrZero(price)));
            // the order message sends a stop order's stop as its price, a stop limit's as its commission amount
            if (order.isStopType()) order.setPrice(order.getStopPrice());
            else order.setCommissionAmount(order.getStopPrice());
        }
    }

    /** The order's stop price as the stop price box shows it; empty while it has none. */
    public final String getStopPriceText() {
        // A non-order or an order without a stop price gives an empty string.
        BigDecimal stop = this.operation instanceof Order ? ((Order) this.operation).getStopPrice() : null;
        return stop == null ? "" : getInstrument().formatPrice(stop.doubleValue(), true, true, DetailLevel.NONE);
    }

    /**
     * Starts false and changes only through setQuantityFromRisk.
     */
    private boolean quantityFromRisk;

    /** The operation's id, as the editors name it. */
    public long getId() {
        return getOperationId();
    }

    public boolean isTakeProfitSet() {
        // Returns false whatever takeProfitText or takeProfitVisible hold.
        return false;
    }

    /** The price type the closing legs (stop loss) are triggered by. */
    public OrderSide getClosePriceType() {
        return this.bidPriceType;
    }

    public boolean isStopLossAvailable() {
        // Depends only on readOnly, which starts false; the take profit and trailing stop checks
        // below follow the same rule.
        return !isReadOnly();
    }

    public boolean isTakeProfitAvailable() {
        return !isReadOnly();
    }

    public boolean isTrailingStopAvailable() {
        return !isReadOnly();
    }

    public void setTrailingEnabled(boolean trailingEnabled) {
        this.trailingEnabled = trailingEnabled;
    }

    public void setTakeProfitVisible(boolean takeProfitVisible) {
        this.takeProfitVisible = takeProfitVisible;
    }

    public void setTrailingStopVisible(boolean trailingStopVisible) {
        this.trailingStopVisible = trailingStopVisible;
    }

    public void setPipsVisible(boolean pipsVisible) {
        this.pipsVisible = pipsVisible;
    }

    /** The quantity follows the risk (position size) while the ticket's risk box is checked. */
    public final boolean isQuantityFromRisk() {
        return this.quantityFromRisk;
    }

    public final void setQuantityFromRisk(boolean quantityFromRisk) {
        this.quantityFromRisk = quantityFromRisk;
    }

    /** The default trailing offset text: the default tick group in points mode, else one tick. */
    public final String formatSizeText() {
        // Same choice as getDefaultQuantityText: the tick group text in points mode, else "1".
        if (AppSettings.INSTANCE.isPriceInPoints()) {
            return getInstrument().getDefaultTickGroup().getDisplayString();
        }
        return "1";
    }
}
