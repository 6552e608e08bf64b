/*
 * Builds the order ticket's field models (quantity, price, stop, take-profit, side, order type,
 * time in force, product type, leverage and account rows) and ties each one to a shared
 * MarketOperationState. Each model is built lazily by the OrderFieldFactory on first request. Its
 * providers are lambdas that read the operation state, the visible flag and theme colours each
 * time the form asks, so later changes show without rebuilding the row. Edits flow back through
 * setInputValue or edit into the operation state and out through onValueChanged; the other
 * callbacks report size, limit, side-list and order-type picks to the owner. symbolInfo,
 * dynamicMarketObjects and marketOperation must be set before any row or refresh method is used,
 * because their getters throw while unset. refreshSizeType, updatePositionSizeSelection and
 * refreshSymbolInfo re-derive order type, time in force, leverage and symbol after the symbol,
 * account or settings change.
 */
package com.lorrerel.view.main.order;

import android.content.Context;
import android.graphics.Color;
import android.webkit.URLUtil;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.items.ViewObject.InputAccountRiskObject;
import com.lorrerel.core.items.ViewObject.InputObject;
import com.lorrerel.core.items.ViewObject.InputQuantityObject;
import com.lorrerel.core.items.ViewObject.InputPlusProfitObject;
import com.lorrerel.core.items.ViewObject.ListObject;
import com.lorrerel.core.items.ViewObject.ListWithInfoObject;
import com.lorrerel.core.items.ViewObject.SliderSideObject;
import com.lorrerel.core.items.ViewObject.SymbolObject;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.messages.LeverageMessage;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.trading.AssetBalance;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.utils.enums.MarketOperationSide;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.input.DecimalInputFilter;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.DatePickerBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Apart from the active and visible flags and the callbacks, every value a row shows or edits is
 * read from and written to marketOperation; the lambdas here keep no copy of the order.
 */
public class PositionSizeController {
    /**
     * Public and null until assigned; the getters below throw UninitializedPropertyAccessException
     * instead of returning null, so assign these three before the first row or refresh call.
     */
    public SymbolInfo symbolInfo;
    public OrderFieldFactory dynamicMarketObjects;
    public MarketOperationState marketOperation;
    /**
     * Only gates getContractRules: while false, that returns null even when the operation holds an
     * inner operation.
     */
    private boolean active;
    /**
     * Read by the visibility lambdas on every check, so setVisible takes effect the next time a
     * row asks; the account row ignores it, and the market-size, side and symbol rows set no
     * visibility here.
     */
    private boolean visible;
    /**
     * Fired after each stored edit and again when a row commits, so a change followed by its
     * commit reports twice; it may be null, and every caller checks before invoking.
     */
    private Function0<Unit> onValueChanged;
    /**
     * Fired by setPositionSize, and by updatePositionSizeSelection whenever it replaces or clears
     * the leverage.
     */
    private Function0<Unit> onSizeChanged;
    /**
     * Fired by the end icon of the take-profit row and of both side lists; no state is changed
     * before it fires.
     */
    private Function0<Unit> onLimitChanged;
    /**
     * Fired when either side list picks an item; this class does not store the pick.
     */
    private Function0<Unit> onQuantityChanged;
    /**
     * Receives the order type picked in the size-count list; nothing here stores that value.
     */
    private Function1<? super Integer, Unit> onPercentageSelected;
    private final Context context;
    /**
     * One instance serves both the market-size and risk-size rows, and buildQuantityInput
     * reconfigures it on every request, so both rows always share the latest settings.
     */
    private final DecimalInputFilter quantityInput;
    /**
     * priceInput serves the stop-loss price row and stopInput serves the limit, stop and
     * take-profit rows; both get the price decimals again on every request.
     */
    private final DecimalInputFilter priceInput;
    private final DecimalInputFilter stopInput;
    /**
     * Built on first use and never reconfigured afterwards; the margin, trade and strategy rows
     * share this one instance.
     */
    private final Lazy<DecimalInputFilter> accountInput;
    /**
     * Its decimals come from the instrument's leverage precision, set again by buildLeverageInput
     * on each request.
     */
    private final DecimalInputFilter leverageInput;
    /**
     * Theme colours resolved from the context on first use and then cached for the controller's
     * life, so a theme change after that point is not picked up.
     */
    private final Lazy<Integer> colorPrimaryText;
    private final Lazy<Integer> colorInputActiveText;
    private final Lazy<Integer> colorPositionSizeEnabled;
    /**
     * Fixed platform colours rather than theme attributes, unlike the three above.
     */
    private final Lazy<Integer> colorNumberPositive;
    private final Lazy<Integer> colorNumberNegative;
    /**
     * Each row below is built by its factory method on the first get and reused afterwards; the
     * factory must be set by that moment, or getDynamicMarketObjects throws.
     */
    private final Lazy<InputQuantityObject> marketSizeOptions;
    private final Lazy<InputQuantityObject> riskSizeOptions;
    private final Lazy<InputObject> fixedSizeOptions;
    private final Lazy<InputObject> stopLossOptions;
    private final Lazy<InputObject> takeProfitOptions;
    private final Lazy<InputPlusProfitObject> priceOptions;
    private final Lazy<ListObject<OrderSide>> quantityBuyOptions;
    private final Lazy<ListObject<OrderSide>> quantitySellOptions;
    private final Lazy<InputPlusProfitObject> marginOptions;
    private final Lazy<InputPlusProfitObject> tradeOptions;
    private final Lazy<InputPlusProfitObject> strategyOptions;
    private final Lazy<InputPlusProfitObject> entryOptions;
    private final Lazy<ListObject<Integer>> sizeCountOptions;
    private final Lazy<ListObject<Integer>> positionCountOptions;
    private final Lazy<ListObject<ProductType>> currencyOptions;
    private final Lazy<ListWithInfoObject<Integer>> lotOptions;
    private final Lazy<ListObject<Short>> stepOptions;
    private final Lazy<ListObject<Account>> accountOptions;
    private final Lazy<SliderSideObject> orderTypeOptions;
    private final Lazy<SymbolObject> timeInForceOptions;
    private final Lazy<InputAccountRiskObject> leverageOptions;

    /**
     * Only stores the context and builds the input filters; no row, theme colour or operation
     * state is touched until a getter asks, so the setters can safely run after construction.
     */
    public PositionSizeController(Context context) {
        this.context = context;
        quantityInput = new DecimalInputFilter(true, true, 0.0, 0.0, 0, 28, null);
        priceInput = new DecimalInputFilter(true, true, 0.0, 0.0, 0, 28, null);
        stopInput = new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null);
        // Every filter except this one has its decimals replaced by a build method before each
        // use; this one keeps the settings it is constructed with.
        accountInput = LazyKt.lazy(() -> new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null));
        leverageInput = new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null);
        // resolveAttributeData runs on the first colour request, so the context's theme must be in
        // place by then.
        colorPrimaryText = LazyKt.lazy(() -> ContextUtilsKt.resolveAttributeData(this.context,
                R.attr.color_primary_text, null, false, 6, null));
        colorInputActiveText = LazyKt.lazy(() -> ContextUtilsKt.resolveAttributeData(this.context,
                R.attr.color_input_active_text, null, false, 6, null));
        colorPositionSizeEnabled = LazyKt.lazy(() -> ContextUtilsKt.resolveAttributeData(this.context,
                R.attr.color_order_entry_position_size_enabled, null, false, 6, null));
        colorNumberPositive = LazyKt.lazy(() -> Color.GREEN);
        colorNumberNegative = LazyKt.lazy(() -> Color.RED);
        // The main quantity row: it shows the operation's amount text, stores edits as the input
        // value, and its button opens the one-time sizing help.
        marketSizeOptions = LazyKt.lazy(() -> {
            // The factory call happens here, at the first getMarketSizeOptions, not in the
            // constructor.
            InputQuantityObject options = getDynamicMarketObjects().createQuantityField();
            options.setTitleColor(() -> getPrimaryTextColor());
            // Read on each redraw, so the row follows amount text changes made elsewhere in the
            // operation.
            options.setValue(() -> getMarketOperation().getAmountText());
            // the fields' factory leaves its inputs read-only (the constructor's default)
            options.setIsEditable(() -> true);
            // Each change stores the text and fires onValueChanged at once; the commit handler
            // below fires it once more.
            options.setOnValueChanged(value -> {
                setInputValue(value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setTextColorProvider(() -> getInputActiveTextColor());
            // Requested anew each time, so the decimals and minus sign follow the operation's
            // current quantity precision and sign rule.
            options.setInputFilterProvider(() -> buildQuantityInput());
            options.setQuantityListener(() -> getPositionSizeEnabledColor());
            options.setHintProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_current));
            options.setSuffixColorProvider(() -> getPositiveNumberColor());
            options.setOnButtonPress(() -> {
                showPositionSizingHelp();
                return Unit.INSTANCE;
            });
            return options;
        });
        // The disclosed-quantity row writes to the same input value as the market-size row, so an
        // edit here overwrites that value; no value provider is set for it here.
        riskSizeOptions = LazyKt.lazy(() -> {
            InputQuantityObject options = getDynamicMarketObjects().createDisclosedQuantityField();
            options.setTitleColor(() -> getPrimaryTextColor());
            options.setOnValueChanged(value -> {
                setInputValue(value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setHintProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_current));
            options.setInputFilterProvider(() -> buildQuantityInput());
            options.setQuantityListener(() -> getPositionSizeEnabledColor());
            options.setTextColorProvider(() -> getInputActiveTextColor());
            // Re-evaluated on every check, so the row hides and shows with setVisible.
            options.setVisible(() -> visible);
            return options;
        });
        // The limit-price row, bound to the operation's begin-price text.
        fixedSizeOptions = LazyKt.lazy(() -> {
            InputObject options = getDynamicMarketObjects().createLimitPriceField();
            options.setTitleColor(() -> getPrimaryTextColor());
            options.setValue(() -> getMarketOperation().getBeginPriceText());
            options.setOnValueChanged(value -> {
                // getMarketOperation is evaluated on each change, so after setMarketOperation the
                // edits go to the new state.
                edit(getMarketOperation()::setBeginPriceText, value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            // Limit, stop and trailing rows share stopInput, so they always carry the same
            // decimals.
            options.setInputFilterProvider(() -> buildStopInput());
            options.setEndIconColorProvider(() -> getPositionSizeEnabledColor());
            // a limit or stop-limit order's (isPipsVisible, isTakeProfitVisible); the modify ticket lists the enabled rows
            options.setEnabled(() -> getMarketOperation().isPipsVisible() || getMarketOperation().isTakeProfitVisible());
            // Shown only while the controller is visible and the enabled rule holds; the enabled
            // lambda runs again on each check.
            options.setVisible(() -> visible && options.getEnabled().invoke());
            return options;
        });
        // The stop-price row, bound to the operation's stop price text and its setter.
        stopLossOptions = LazyKt.lazy(() -> {
            InputObject options = getDynamicMarketObjects().createStopPriceField();
            options.setValue(() -> getMarketOperation().getStopPriceText());
            options.setOnValueChanged(value -> {
                edit(getMarketOperation()::setStopPrice, value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setInputFilterProvider(() -> buildStopInput());
            options.setEndIconColorProvider(() -> getPositionSizeEnabledColor());
            // a stop or stop-limit order's (isStopLossVisible, isTrailingStopVisible, isTakeProfitVisible)
            options.setEnabled(() -> getMarketOperation().isStopLossVisible()
                    || getMarketOperation().isTrailingStopVisible() || getMarketOperation().isTakeProfitVisible());
            // Same rule as the limit row: hidden whenever the controller is hidden or the enabled
            // rule fails.
            options.setVisible(() -> visible && options.getEnabled().invoke());
            return options;
        });
        // The trailing row's edits go to the take-profit percent text; its end icon only notifies
        // onLimitChanged.
        takeProfitOptions = LazyKt.lazy(() -> {
            InputObject options = getDynamicMarketObjects().createTrailingStopPriceField();
            options.setValue(() -> getMarketOperation().getTpPercentText());
            options.setOnValueChanged(value -> {
                edit(getMarketOperation()::setTpPercentText, value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setInputFilterProvider(() -> buildStopInput());
            // Nothing is stored on the icon tap; the owner decides what a limit change means.
            options.setOnEndIconClick(() -> {
                if (onLimitChanged != null) {
                    onLimitChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            // a trailing stop order's (isAmountEditable)
            options.setVisible(() -> visible && getMarketOperation().isAmountEditable());
            return options;
        });
        // The stop-loss row: its checkbox follows isPriceEditable, its text the stop-loss points,
        // and its info line the value formatted in the account's currency.
        priceOptions = LazyKt.lazy(() -> {
            InputPlusProfitObject options = getDynamicMarketObjects().createStopLossPriceField();
            options.setTitleColor(() -> getPrimaryTextColor());
            options.setOnValueTextChanged(() -> getMarketOperation().getSlPointsText());
            options.setIsChecked(() -> getMarketOperation().isPriceEditable());
            options.setIsEditable(() -> true);
            // Only unchecking acts here: it turns slippage off in the operation and reports a
            // change; checking stores nothing.
            options.setOnCheckedChanged(checked -> {
                // edit hands null to this setter lambda, which ignores its text and only applies
                // the slippage change.
                if (!checked) edit(text -> getMarketOperation().setSlippageEnabled(false), null);
                return Unit.INSTANCE;
            });
            options.setOnValueChanged(value -> {
                edit(getMarketOperation()::setSlPointsText, value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setTextColorProvider(() -> getInputActiveTextColor());
            options.setInputFilterProvider(() -> buildPriceInput());
            // formatValue gives null when the value, the account or its asset balance is missing,
            // and then no info row is produced.
            options.setInfoFormatter(value -> formatValue(value, getMarketOrder()));
            options.setEndIconColorProvider(() -> getPositionSizeEnabledColor());
            options.setHintProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_current));
            options.setSuffixColorProvider(() -> getPositiveNumberColor());
            options.setVisible(() -> visible);
            options.setOnHelpClick(() -> {
                showPositionSizingHelp();
                return Unit.INSTANCE;
            });
            return options;
        });
        // Both side lists preselect the operation's initial side and report picks and icon taps
        // through callbacks without writing to the operation.
        quantityBuyOptions = LazyKt.lazy(() -> {
            ListObject<OrderSide> options = getDynamicMarketObjects().createStopLossTriggerField();
            options.setTitleColor(() -> getPrimaryTextColor());
            options.setOnValueChanged(item -> {
                if (onQuantityChanged != null) {
                    onQuantityChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            // Always the initial side, so a pick in this list does not move the selection unless
            // the owner changes the operation.
            options.setItemSelected(() -> getMarketOperation().getInitialOrderSide());
            options.setOnEndIconClick(() -> {
                if (onLimitChanged != null) {
                    onLimitChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setVisible(() -> visible);
            return options;
        });
        // Built the same way as the buy list, from the take-profit trigger factory method.
        quantitySellOptions = LazyKt.lazy(() -> {
            ListObject<OrderSide> options = getDynamicMarketObjects().createTakeProfitTriggerField();
            options.setTitleColor(() -> getPrimaryTextColor());
            options.setOnValueChanged(item -> {
                if (onQuantityChanged != null) {
                    onQuantityChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setItemSelected(() -> getMarketOperation().getInitialOrderSide());
            options.setOnEndIconClick(() -> {
                if (onLimitChanged != null) {
                    onLimitChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setVisible(() -> visible);
            return options;
        });
        // Bound to the take-profit points text; unlike most input rows it sets no commit handler,
        // so only edits fire onValueChanged.
        marginOptions = LazyKt.lazy(() -> {
            InputPlusProfitObject options = getDynamicMarketObjects().createStopLossLimitPriceField();
            options.setTitleColor(() -> getPrimaryTextColor());
            options.setOnValueTextChanged(() -> getMarketOperation().getTpPointsText());
            // The method reference resolves the current state on each change, as the other price
            // rows do.
            options.setOnValueChanged(value -> {
                edit(getMarketOperation()::setTpPointsText, value);
                return Unit.INSTANCE;
            });
            options.setTextColorProvider(() -> getInputActiveTextColor());
            // Shares the lazily built account filter, which is never given a precision.
            options.setInputFilterProvider(() -> getAccountInput());
            options.setInfoFormatter(value -> formatValue(value, getMarketOrder()));
            options.setEndIconColorProvider(() -> getPositionSizeEnabledColor());
            options.setHintProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_current));
            options.setVisible(() -> visible);
            return options;
        });
        // Its checkbox follows isTakeProfitSet; unchecking hides the take-profit in the operation
        // and reports a change, while checking stores nothing.
        tradeOptions = LazyKt.lazy(() -> {
            InputPlusProfitObject options = getDynamicMarketObjects().createTakeProfitPriceField();
            // The row text is the formatted stop-loss price, and edits write back to that same
            // property.
            options.setOnValueTextChanged(() -> getMarketOperation().getSlPriceFormatted());
            options.setIsChecked(() -> getMarketOperation().isTakeProfitSet());
            options.setIsEditable(() -> true);
            // As in the stop-loss row, only the unchecked state is handled.
            options.setOnCheckedChanged(checked -> {
                if (!checked) edit(text -> getMarketOperation().setTakeProfitVisible(false), null);
                return Unit.INSTANCE;
            });
            options.setOnValueChanged(value -> {
                edit(getMarketOperation()::setSlPriceFormatted, value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setTextColorProvider(() -> getInputActiveTextColor());
            options.setInputFilterProvider(() -> getAccountInput());
            options.setInfoFormatter(value -> formatValue(value, getMarketOrder()));
            options.setEndIconColorProvider(() -> getPositionSizeEnabledColor());
            options.setHintProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_current));
            options.setVisible(() -> visible);
            return options;
        });
        // Bound to the formatted take-profit price and uses the shared account filter; its help
        // icon opens the one-time sizing help.
        strategyOptions = LazyKt.lazy(() -> {
            InputPlusProfitObject options = getDynamicMarketObjects().createTrailingStopLossPriceField();
            options.setTitleColor(() -> getPrimaryTextColor());
            // Read on each redraw, so outside changes to the take-profit price show here.
            options.setOnValueTextChanged(() -> getMarketOperation().getTpPriceFormatted());
            options.setOnValueChanged(value -> {
                edit(getMarketOperation()::setTpPriceFormatted, value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setTextColorProvider(() -> getInputActiveTextColor());
            options.setInputFilterProvider(() -> getAccountInput());
            options.setHintProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_current));
            options.setEndIconColorProvider(() -> getPositionSizeEnabledColor());
            options.setVisible(() -> visible);
            options.setOnHelpClick(() -> {
                showPositionSizingHelp();
                return Unit.INSTANCE;
            });
            return options;
        });
        // The modify-quantity row: edits are stored as the input value like the main quantity row,
        // but no value provider, filter or hint is set here.
        entryOptions = LazyKt.lazy(() -> {
            InputPlusProfitObject options = getDynamicMarketObjects().createModifyQuantityField();
            options.setTitleColor(() -> getPrimaryTextColor());
            // Shares setInputValue with both quantity rows, so all three write the same operation
            // value.
            options.setOnValueChanged(value -> {
                setInputValue(value);
                return Unit.INSTANCE;
            });
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setTextColorProvider(() -> getInputActiveTextColor());
            options.setEndIconColorProvider(() -> getPositionSizeEnabledColor());
            options.setVisible(() -> visible);
            return options;
        });
        // Lists the symbol's order types (the second of buildOrderTypeLists' pair) and preselects
        // getOrderType; the pick is only handed to onPercentageSelected.
        sizeCountOptions = LazyKt.lazy(() -> {
            ListObject<Integer> options = getDynamicMarketObjects().createTargetProductTypeField();
            options.setTitleProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_size_count_message));
            // Rebuilt from the symbol on each request, so a refreshed symbol changes the list at
            // once.
            options.setItemList(() -> InstrumentExtensionsKt.buildOrderTypeLists(getSymbolInfo()).getSecond());
            options.setItemSelected(() -> getMarketOperation().getOrderType());
            // If no listener is set, the pick is dropped and the operation keeps its order type.
            options.setOnValueChanged(item -> {
                if (onPercentageSelected != null) {
                    onPercentageSelected.invoke(item);
                }
                return Unit.INSTANCE;
            });
            options.setVisible(() -> visible);
            return options;
        });
        positionCountOptions = LazyKt.lazy(() -> {
            // The time-in-force list; a pick goes through applyOrderType, which may replace it
            // with an allowed value or open a date picker, and only then fires onValueChanged.
            ListObject<Integer> options = getDynamicMarketObjects().createTimeInForceField();
            options.setTitleProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_position_count_message));
            // the times in force the route takes for the order's type, and the order's own
            options.setItemList(() -> InstrumentExtensionsKt.buildOrderTypeOptions(getSymbolInfo(), getMarketOperation().getOperationKind()).getSecond());
            // Titles come from the first element of a separate call with the same arguments as the
            // values.
            options.setItemTitleList(() -> InstrumentExtensionsKt.buildOrderTypeOptions(getSymbolInfo(), getMarketOperation().getOperationKind()).getFirst());
            options.setItemSelected(() -> getMarketOperation().getTimeInForce());
            options.setInfoColorProvider(() -> getPositiveNumberColor());
            options.setOnValueChanged(item -> {
                // edit runs applyOrderType first and fires onValueChanged after it, so listeners
                // see the validated time in force.
                edit(text -> applyOrderType(item), null);
                return Unit.INSTANCE;
            });
            options.setVisible(() -> visible);
            return options;
        });
        // Offers one item only, the operation's current product type labelled for the instrument
        // type, so the list shows the product but cannot switch it; a pick only reports a change.
        currencyOptions = LazyKt.lazy(() -> {
            ListObject<ProductType> options = getDynamicMarketObjects().createProductTypeField();
            options.setTitleProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_current));
            options.setItemList(() -> CollectionsKt.listOf(getMarketOperation().getProductType()));
            // The label depends on both the product type and the instrument's type, so the same
            // product can read differently per instrument.
            options.setItemTitleList(() -> CollectionsKt.listOf(TradeLabels.Companion.getProductTypeLabel(
                    getMarketOperation().getProductType(), getSymbolInfo().getInstrument().getInstrumentType())));
            options.setItemSelected(() -> getMarketOperation().getProductType());
            options.setOnValueChanged(item -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setVisible(() -> visible);
            return options;
        });
        // An order-type list with titles from buildOrderTypeLists; a pick is handed to setVolume
        // and then reported through onValueChanged, and its info line uses the negative-number
        // colour.
        lotOptions = LazyKt.lazy(() -> {
            ListWithInfoObject<Integer> options = getDynamicMarketObjects().createOrderTypeField();
            options.setTitleProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_lot_message));
            options.setItemList(() -> InstrumentExtensionsKt.buildOrderTypeLists(getSymbolInfo()).getSecond());
            options.setItemTitleList(() -> InstrumentExtensionsKt.buildOrderTypeLists(getSymbolInfo()).getFirst());
            // the operation's order type is its kind (getOrderType is its side)
            options.setItemSelected(() -> getMarketOperation().getOperationKind());
            options.setOnValueChanged(item -> {
                // The picked item is passed to setVolume unchanged; edit's null text is ignored by
                // this lambda.
                edit(type -> getMarketOperation().setVolume(item), null);
                return Unit.INSTANCE;
            });
            options.setInfoColorProvider(() -> getNegativeNumberColor());
            options.setVisible(() -> visible);
            return options;
        });
        // The leverage list; values and labels come from the instrument settings, and both are
        // null when the operation has none.
        stepOptions = LazyKt.lazy(() -> {
            ListObject<Short> options = getDynamicMarketObjects().createLeverageField();
            options.setTitleProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_step_message));
            // Keeps the settings' item order, unlike updatePositionSizeSelection, which sorts a
            // copy.
            options.setItemList(() -> {
                InstrumentSettings settings = getMarketOperation().getInstrumentSettings();
                return settings != null ? CollectionsKt.map(settings.getItems(), leverage -> leverage.getLeverage()) : null;
            });
            options.setItemTitleList(() -> {
                InstrumentSettings settings = getMarketOperation().getInstrumentSettings();
                // Labels read like "100 x" for a leverage of 100, in the same order as the values
                // above.
                return settings != null ? CollectionsKt.map(settings.getItems(), leverage -> leverage.getLeverage() + " x") : null;
            });
            options.setItemSelected(() -> getMarketOperation().getLeverage());
            // Stores the leverage directly, without the availability check that
            // updatePositionSizeSelection applies, then reports the change.
            options.setOnValueChanged(item -> {
                getMarketOperation().setLeverage(item);
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setVisible(() -> visible);
            return options;
        });
        // Lists every account in the connection cache, in the order its map's values come out.
        accountOptions = LazyKt.lazy(() -> {
            ListObject<Account> options = getDynamicMarketObjects().createAccountField();
            options.setTitleProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_current));
            // Read from the live cache on each request, so accounts added or removed there appear
            // on the next redraw.
            options.setItemList(() -> CollectionsKt.toList(ServerApi.Instance.getConnection().getCache().getAccounts().values()));
            // Titles call the row's own item provider again and map each account to its name.
            options.setItemTitleList(() -> CollectionsKt.map(options.getItemList().invoke(), Account::getName));
            options.setItemSelected(() -> getMarketOrder());
            // Picking an account replaces the market operation's account; the leverage is chosen
            // again from the new account's list, and the rows are redrawn.
            options.setOnValueChanged(account -> {
                // The account is replaced before the leverage check, which reads the new account's
                // settings.
                setMarketOrder(account);
                updatePositionSizeSelection();
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            // Shown even while the controller is hidden, unlike the other rows with a visibility
            // rule.
            options.setVisible(() -> Boolean.TRUE);
            return options;
        });
        // The buy/sell slider; it calls setOrderType directly, so setSizeType's time-in-force
        // saving and restoring does not run for it.
        orderTypeOptions = LazyKt.lazy(() -> {
            SliderSideObject options = getDynamicMarketObjects().createSideField();
            options.setValue(() -> getMarketOperation().getOrderType());
            // the side picked (buy 0, sell 1) is the order's side, which getOrderType reads
            options.setOnItemSelected(side -> {
                // The cast assumes the slider delivers MarketOperationSide items; any other type
                // throws ClassCastException here.
                edit(text -> getMarketOperation().setOrderType(((MarketOperationSide) side).getOperationType()), null);
                return Unit.INSTANCE;
            });
            return options;
        });
        timeInForceOptions = LazyKt.lazy(() -> {
            SymbolObject options = getDynamicMarketObjects().createSymbolField();
            options.setSymbol(() -> getSymbolInfo());
            // Preselects the operation's time in force, the same value the time-in-force list
            // shows.
            options.setSelectedItemProvider(() -> getMarketOperation().getTimeInForce());
            // The chosen value is applied as the time in force, and onValueChanged fires only if a
            // date is later picked in the picker.
            options.setOnItemSelected(timeInForce -> {
                applyOrderType((Integer) timeInForce);
                return Unit.INSTANCE;
            });
            return options;
        });
        leverageOptions = LazyKt.lazy(() -> {
            // The account-risk row: its decimals follow the instrument's leverage precision, and
            // it reports only commits, storing no value here.
            InputAccountRiskObject options = getDynamicMarketObjects().createAccountRiskField();
            options.setTitleColor(() -> getPrimaryTextColor());
            // Rebuilt per request, so a new account or instrument settings change the allowed
            // decimals at once.
            options.setInputFilterProvider(() -> buildLeverageInput());
            options.setTextColorProvider(() -> getInputActiveTextColor());
            options.setSuffixColorProvider(() -> getPositiveNumberColor());
            options.setOnValueCommitted(value -> {
                if (onValueChanged != null) {
                    onValueChanged.invoke();
                }
                return Unit.INSTANCE;
            });
            options.setHintProvider(() -> ResourceStrings.instance.getString(R.string.fragment_position_size_message));
            options.setInfoFormatter(value -> formatValue(value, getMarketOrder()));
            options.setVisible(() -> visible);
            options.setOnHelpClick(() -> {
                showPositionSizingHelp();
                return Unit.INSTANCE;
            });
            return options;
        });
    }

    /**
     * Mutates and returns the shared filter; e.g. quantity precision 2 with isQuantityPositiveOnly
     * true sets at most 2 decimals and disallows a minus sign for both quantity rows.
     */
    private final DecimalInputFilter buildQuantityInput() {
        quantityInput.setMaxDecimals(getMarketOperation().getQuantityPrecision());
        quantityInput.setAllowMinus(!getMarketOperation().isQuantityPositiveOnly());
        return quantityInput;
    }

    /** A stop loss is a price: the decimals of the order's price. */
    private final DecimalInputFilter buildPriceInput() {
        priceInput.setMaxDecimals(getPriceDecimals());
        return priceInput;
    }

    /**
     * Stop precision is the decimals of the order's price.
     */
    private final DecimalInputFilter buildStopInput() {
        stopInput.setMaxDecimals(getPriceDecimals());
        return stopInput;
    }

    /** The decimals the order's price shows with (its tick group's), which its price boxes take. */
    private int getPriceDecimals() {
        // The inner operation may be absent; then null is passed in place of a price.
        MarketOperation operation = getMarketOperation().getMarketOperation();
        return getSymbolInfo().getPriceScaleFor(operation == null ? null : operation.getPrice());
    }

    private final DecimalInputFilter getAccountInput() {
        return accountInput.getValue();
    }

    /**
     * Both the account and the settings must be present for the instrument's precision to apply; a
     * missing account gives 2 decimals even when settings exist, and settings with precision 0
     * give whole numbers only.
     */
    private final DecimalInputFilter buildLeverageInput() {
        DecimalInputFilter leverageInput = this.leverageInput;
        Account account = getMarketOperation().getAccount();
        InstrumentSettings settings;
        int precision;
        // two decimals when the instrument has no leverage settings for the account
        if (account != null && (settings = getMarketOperation().getInstrumentSettings()) != null) {
            precision = settings.getPrecision();
        } else {
            precision = 2;
        }
        leverageInput.setMaxDecimals(precision);
        return this.leverageInput;
    }

    private final int getPrimaryTextColor() {
        return colorPrimaryText.getValue();
    }

    private final int getInputActiveTextColor() {
        return colorInputActiveText.getValue();
    }

    private final int getPositionSizeEnabledColor() {
        return colorPositionSizeEnabled.getValue();
    }

    private final int getPositiveNumberColor() {
        return colorNumberPositive.getValue();
    }

    private final int getNegativeNumberColor() {
        return colorNumberNegative.getValue();
    }

    /**
     * Shows the help at most once: the dialog appears only while the setting is true, and the
     * setting is cleared straight after, so later taps do nothing until something sets it again.
     */
    private final void showPositionSizingHelp() {
        if (AppSettings.INSTANCE.getDialogSettings().isPositionSizeHelpShown()) {
            StringBuilder builder = new StringBuilder();
            builder.append(ResourceStrings.instance.getString(R.string.fragment_position_size_help));
            String htmlLink = ResourceStrings.instance.getString(R.string.position_sizing_link);
            // The link and its label are added only when the link resource is a valid URL;
            // otherwise the message is the help text alone, with no trailing full stop.
            if (URLUtil.isValidUrl(htmlLink)) {
                builder.append(" ");
                // The message embeds an HTML anchor around the link label, so the dialog needs to
                // render HTML for the link to be clickable.
                builder.append("<a href=\"" + htmlLink + "\">"
                        + ResourceStrings.instance.getString(R.string.fragment_position_size_help_link)
                        + "</a>");
                builder.append(".");
            }
            String message = builder.toString();
            // The message is built once before the dialog; its lambda returns that same string
            // each time.
            DialogManager.instance.showDialog(dialog -> {
                dialog.setMessage(popup -> message);
                return Unit.INSTANCE;
            });
            // Cleared as soon as the dialog is requested, not when it is closed.
            AppSettings.INSTANCE.getDialogSettings().setPositionSizeHelpShown(false);
        }
    }

    /**
     * Leaves an allowed time in force alone; otherwise it uses the app default if the symbol
     * allows it for the operation kind, else findDefaultOrderType's choice. Example: a disallowed
     * 4 with an allowed default of 1 sets 1.
     */
    private final void ensureValidSize() {
        if (!InstrumentExtensionsKt.isTypeAllowed(getSymbolInfo(), getMarketOperation().getOperationKind(),
                getMarketOperation().getTimeInForce())) {
            // Read from the settings on each call, so a changed default applies at the next check.
            int defaultType = AppSettings.INSTANCE.getDefaultTimeInForce();
            getMarketOperation().setTimeInForce(
                    !InstrumentExtensionsKt.isTypeAllowed(getSymbolInfo(), getMarketOperation().getOperationKind(), defaultType)
                            ? InstrumentExtensionsKt.findDefaultOrderType(getSymbolInfo(), getMarketOperation().getOperationKind())
                            : defaultType);
        }
    }

    /**
     * Puts account, order side and time in force back to their initial values; run when the expiry
     * picker is cancelled, so a cancel also undoes account and side changes made before it.
     */
    private final void restoreOperationState() {
        getMarketOperation().setAccount(getMarketOperation().getInitialAccount());
        getMarketOperation().setOrderSide(getMarketOperation().getInitialOrderSide());
        getMarketOperation().setTimeInForce(getMarketOperation().getInitialTimeInForce());
    }

    /**
     * Returns null unless a value, an account and its asset balance are all present. The colour
     * starts as the theme's zero colour and the callback given to formatNumber switches it by the
     * sign of the number it receives; e.g. 12.5 at precision 2 ends green, 0 keeps the zero
     * colour.
     */
    private final InfoRow formatValue(Double value, Account account) {
        InfoRow row = null;
        if (value != null) {
            double doubleValue = value;
            if (account != null) {
                AssetBalance currency = account.getAssetBalance();
                if (currency != null) {
                    int precision = currency.getPrecision();
                    // IntRef lets the callback lambda overwrite the colour, since a captured local
                    // could not be reassigned.
                    Ref.IntRef color = new Ref.IntRef();
                    // Resolved from the theme on every call, not cached like the other theme
                    // colours.
                    color.element = ContextUtilsKt.resolveAttributeData(context, R.attr.color_number_zero, null, false, 6,
                            null);
                    // The number is rounded to the asset's precision first, and the currency
                    // formatting is applied to that text.
                    String formatted = CurrencyFormatter.format(NumberExtensionsKt.formatNumber(doubleValue, precision,
                            number -> {
                                double numberValue = ((Number) number).doubleValue();
                                if (numberValue > 0) {
                                    color.element = getPositiveNumberColor();
                                } else if (numberValue < 0) {
                                    color.element = getNegativeNumberColor();
                                }
                                return Unit.INSTANCE;
                            }), account.getAssetBalance(), DetailLevel.SIMPLE);
                    // Only the formatted text and the colour vary between calls.
                    row = new InfoRow(null, formatted, 0, 0, color.element, null, null, 0, null, 493, null);
                }
            }
        }
        return row;
    }

    /**
     * Does nothing when the type is unchanged. Otherwise it applies the time-in-force bookkeeping,
     * stores the type, picks field labels for it and revalidates the time in force. Example:
     * switching 4 to 5 restores the saved time in force but does not copy the price, because the
     * branches exclude each other.
     */
    private final void setSizeType(int orderType) {
        if (getMarketOperation().getOrderType() == orderType) {
            return;
        }
        // order types 4 and 100 keep their own time in force, which is saved on entry and restored on exit
        if ((orderType == 4 | orderType == 100)
                && (getMarketOperation().getOrderType() != 4 & getMarketOperation().getOrderType() != 100)) {
            getMarketOperation().setSavedTimeInForce(getMarketOperation().getPendingTimeInForce());
        } else if ((orderType != 4 & orderType != 100)
                && (getMarketOperation().getOrderType() == 4 | getMarketOperation().getOrderType() == 100)) {
            getMarketOperation().setTimeInForce(getMarketOperation().getSavedTimeInForce());
        } else if (orderType == 5) {
            String price = getMarketOperation().getPrice();
            getMarketOperation().setStopPrice(price);
        }
        // Stored after the branches, which must compare against the previous type.
        getMarketOperation().setOrderType(orderType);
        // Labels are chosen from the new type, so this has to follow setOrderType.
        getDynamicMarketObjects().setAlternateLabels(AppSettings.INSTANCE.useSlTpOffset(getMarketOperation().getOrderType()));
        // Runs last, so a time in force restored above is still checked against the new type.
        ensureValidSize();
    }

    /**
     * Stores the picked time in force, lets ensureValidSize replace it if it is not allowed, and
     * opens a date picker only when the result is 4. Example: a disallowed 4 is replaced first, so
     * no picker opens.
     */
    private final void applyOrderType(int timeInForce) {
        getMarketOperation().setTimeInForce(timeInForce);
        ensureValidSize();
        // Checks the validated value, not the argument.
        if (getMarketOperation().getTimeInForce() == 4) {
            DialogManager.instance.datePicker((Function1<DatePickerBuilder, Unit>) calendar -> {
                // Picking a date only reports a change; the date itself is not stored by this
                // class.
                calendar.setOnDateSelected(date -> {
                    if (onValueChanged != null) {
                        onValueChanged.invoke();
                    }
                    return Unit.INSTANCE;
                });
                // Cancelling rolls back account, side and time in force to their initial values.
                calendar.setOnCancel(canceled -> {
                    restoreOperationState();
                    return Unit.INSTANCE;
                });
                // Dismissing runs the time-in-force check again.
                calendar.setOnDismiss(dismissed -> {
                    ensureValidSize();
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
        }
    }

    public final ListWithInfoObject<Integer> getLotOptions() {
        return lotOptions.getValue();
    }

    public final ListObject<Short> getStepOptions() {
        return stepOptions.getValue();
    }

    public final ListObject<Account> getAccountOptions() {
        return accountOptions.getValue();
    }

    public final SliderSideObject getOrderTypeOptions() {
        return orderTypeOptions.getValue();
    }

    public final SymbolObject getTimeInForceOptions() {
        return timeInForceOptions.getValue();
    }

    public final InputAccountRiskObject getLeverageOptions() {
        return leverageOptions.getValue();
    }

    /**
     * Null while inactive, and also when the operation has no inner operation.
     */
    public final MarketOperation getContractRules() {
        return active ? getMarketOperation().getMarketOperation() : null;
    }

    /**
     * Keeps the current type when the symbol offers it; otherwise it tries the default type (2
     * becomes 100 under the stop-limit setting), then the first offered type, and does nothing
     * when no type is offered. Example: offered [1, 100], current 3, default 2 with stop-limit on
     * gives 100.
     */
    public final void refreshSizeType() {
        Pair<ArrayList<String>, ArrayList<Integer>> orderTypeLists = InstrumentExtensionsKt.buildOrderTypeLists(getSymbolInfo());
        int orderType = AppSettings.INSTANCE.getDefaultOrderType();
        if (orderType == 2 && AppSettings.INSTANCE.isUseStopLimit()) {
            orderType = 100;
        }
        // When this holds, setSizeType gets the current type and returns at once, so nothing
        // changes.
        if (orderTypeLists.getSecond().contains(getMarketOperation().getOrderType())) {
            orderType = getMarketOperation().getOrderType();
        } else if (!orderTypeLists.getSecond().contains(orderType)) {
            if (orderTypeLists.getSecond().isEmpty()) {
                return;
            }
            // The first offered type, used only when neither the current nor the default type is
            // on the list.
            orderType = CollectionsKt.first(orderTypeLists.getSecond());
        }
        setSizeType(orderType);
    }

    /**
     * Returns the operation's account, which may be null; formatValue and the account row use it.
     */
    public final Account getMarketOrder() {
        return getMarketOperation().getAccount();
    }

    /**
     * Where the account's settings for the symbol and product offer leverage (isMultiplePositionOpen: a
     * multiple-position instrument whose settings list leverages), a leverage already in the
     * instrument's list is kept and no callback fires. Any other value is replaced by the highest
     * available leverage, or by null when the list is empty. Example: leverages 50, 10, 100 with
     * current 20 sets 100.
     */
    public final void updatePositionSizeSelection() {
        SymbolInfo symbol = getSymbolInfo();
        ProductType productType = getMarketOperation().getProductType();
        Account account = getMarketOperation().getAccount();
        Function0<Unit> callback;
        // The account id is passed boxed, or null when there is no account.
        if (InstrumentExtensionsKt.isMultiplePositionOpen(symbol, productType,
                account != null ? Integer.valueOf(account.getId()) : null)) {
            InstrumentSettings settings = getMarketOperation().getInstrumentSettings();
            List<Short> availableLeverage;
            if (settings != null) {
                List<LeverageMessage> leverages = settings.getItems();
                if (leverages != null) {
                    // Sets capacity only; the list starts empty and is filled below.
                    List<Short> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(leverages, 10));
                    for (LeverageMessage leverage : leverages) {
                        values.add(leverage.getLeverage());
                    }
                    // Sorted ascending, so lastOrNull below yields the highest leverage.
                    availableLeverage = CollectionsKt.sortedWith(values,
                            (first, second) -> ComparisonsKt.compareValues(first, second));
                } else {
                    availableLeverage = CollectionsKt.emptyList();
                }
            } else {
                availableLeverage = CollectionsKt.emptyList();
            }
            if (CollectionsKt.contains(availableLeverage, getMarketOperation().getLeverage())) {
                return;
            }
            getMarketOperation().setLeverage(CollectionsKt.lastOrNull(availableLeverage));
            callback = onSizeChanged;
            if (callback == null) {
                return;
            }
        } else {
            // Where no leverage is offered the leverage is always cleared. onSizeChanged fires
            // every time, even if it was already null.
            getMarketOperation().setLeverage(null);
            callback = onSizeChanged;
            if (callback == null) {
                return;
            }
        }
        callback.invoke();
    }

    /**
     * Throws UninitializedPropertyAccessException while unset; the return after the throw is never
     * reached.
     */
    public final SymbolInfo getSymbolInfo() {
        SymbolInfo symbolInfo = this.symbolInfo;
        if (symbolInfo != null) {
            return symbolInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("symbolInfo");
        return null;
    }

    /**
     * Writes the type straight to the operation, skipping setSizeType's time-in-force bookkeeping,
     * label switch and validation, then fires onSizeChanged.
     */
    public final void setPositionSize(int size) {
        getMarketOperation().setOrderType(size);
        Function0<Unit> callback = onSizeChanged;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setOnValueChanged(Function0<Unit> onValueChanged) {
        this.onValueChanged = onValueChanged;
    }

    public final void setOnPercentageSelected(Function1<? super Integer, Unit> onPercentageSelected) {
        this.onPercentageSelected = onPercentageSelected;
    }

    /**
     * Only replaces the account; the account row then runs updatePositionSizeSelection itself.
     */
    public final void setMarketOrder(Account account) {
        getMarketOperation().setAccount(account);
    }

    public final void setSymbolInfo(SymbolInfo symbolInfo) {
        this.symbolInfo = symbolInfo;
    }

    public final void setDynamicMarketObjects(OrderFieldFactory dynamicMarketObjects) {
        this.dynamicMarketObjects = dynamicMarketObjects;
    }

    /**
     * Row lambdas fetch the state on each call, so replacing it takes effect without rebuilding
     * the rows.
     */
    public final void setMarketOperation(MarketOperationState marketOperation) {
        this.marketOperation = marketOperation;
    }

    /**
     * A price or stop-loss/take-profit field's edit: stored by that field's own setter (the
     * quantity's, setInputValue, would store it as the amount), then reported as setInputValue does.
     */
    private void edit(java.util.function.Consumer<String> setter, Object value) {
        // The cast accepts null, which the checkbox and list handlers pass.
        setter.accept((String) value);
        if (onValueChanged != null) {
            onValueChanged.invoke();
        }
    }

    /**
     * Used by the quantity rows: stores the raw text unvalidated and reports the change at once.
     */
    public final void setInputValue(String value) {
        getMarketOperation().setInputValue(value);
        Function0<Unit> callback = onValueChanged;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final OrderFieldFactory getDynamicMarketObjects() {
        OrderFieldFactory dynamicMarketObjects = this.dynamicMarketObjects;
        if (dynamicMarketObjects != null) {
            return dynamicMarketObjects;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dynamicMarketObjects");
        return null;
    }

    public final void setOnSizeChanged(Function0<Unit> onSizeChanged) {
        this.onSizeChanged = onSizeChanged;
    }

    /**
     * Changes nothing right away; rows read the flag the next time they are asked.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setOnLimitChanged(Function0<Unit> onLimitChanged) {
        this.onLimitChanged = onLimitChanged;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setOnQuantityChanged(Function0<Unit> onQuantityChanged) {
        this.onQuantityChanged = onQuantityChanged;
    }

    public final boolean isVisible() {
        return visible;
    }

    /**
     * Like the other required getters, this throws while unset instead of returning null.
     */
    public final MarketOperationState getMarketOperation() {
        MarketOperationState marketOperation = this.marketOperation;
        if (marketOperation != null) {
            return marketOperation;
        }
        Intrinsics.throwUninitializedPropertyAccessException("marketOperation");
        return null;
    }

    /**
     * Replaces the symbol with the connection cache's entry under the same id, reloads the chosen
     * account by id from the executor's registry, and passes the new symbol to the operation; when
     * the cache has no entry for the id nothing changes.
     */
    public final void refreshSymbolInfo() {
        SymbolInfo updated = ServerApi.Instance.getConnection().getCache().getSymbols()
                .get(getSymbolInfo().getSymbolId());
        if (updated == null) {
            return;
        }
        setSymbolInfo(updated);
        Account account = getMarketOrder();
        if (account != null) {
            int accountId = account.getId();
            // Fetched again by id so the operation holds the registry's current account object.
            setMarketOrder(ServerApi.Instance.getExecutor().getAccountRegistry().getAccount(accountId));
        }
        // Runs after setSymbolInfo, so the operation receives the refreshed symbol.
        getMarketOperation().setSymbolInfo(getSymbolInfo());
    }

    public final Function0<Unit> getOnValueChanged() {
        return onValueChanged;
    }

    public final Function0<Unit> getOnSizeChanged() {
        return onSizeChanged;
    }

    public final Function0<Unit> getOnLimitChanged() {
        return onLimitChanged;
    }

    public final Function0<Unit> getOnQuantityChanged() {
        return onQuantityChanged;
    }

    public final Function1<Integer, Unit> getOnPercentageSelected() {
        return (Function1<Integer, Unit>) onPercentageSelected;
    }

    /**
     * The first call builds the row, which needs dynamicMarketObjects already set; later calls
     * return the same object.
     */
    public final InputQuantityObject getMarketSizeOptions() {
        return marketSizeOptions.getValue();
    }

    public final InputQuantityObject getRiskSizeOptions() {
        return riskSizeOptions.getValue();
    }

    public final InputObject getFixedSizeOptions() {
        return fixedSizeOptions.getValue();
    }

    public final InputObject getStopLossOptions() {
        return stopLossOptions.getValue();
    }

    public final InputObject getTakeProfitOptions() {
        return takeProfitOptions.getValue();
    }

    public final InputPlusProfitObject getPriceOptions() {
        return priceOptions.getValue();
    }

    public final ListObject<OrderSide> getQuantityBuyOptions() {
        return quantityBuyOptions.getValue();
    }

    public final ListObject<OrderSide> getQuantitySellOptions() {
        return quantitySellOptions.getValue();
    }

    public final InputPlusProfitObject getMarginOptions() {
        return marginOptions.getValue();
    }

    public final InputPlusProfitObject getTradeOptions() {
        return tradeOptions.getValue();
    }

    public final InputPlusProfitObject getStrategyOptions() {
        return strategyOptions.getValue();
    }

    public final InputPlusProfitObject getEntryOptions() {
        return entryOptions.getValue();
    }

    public final ListObject<Integer> getSizeCountOptions() {
        return sizeCountOptions.getValue();
    }

    public final ListObject<Integer> getPositionCountOptions() {
        return positionCountOptions.getValue();
    }

    public final ListObject<ProductType> getCurrencyOptions() {
        return currencyOptions.getValue();
    }
}
