/*
 * Builds the input and list field descriptors for an order-entry form, returning a new ViewObject
 * from each create call. Every field gets a title-colour supplier that reads the theme's primary
 * text colour, which is resolved once from the context and then cached. Every field except the
 * account-risk one also gets a value-change listener that does nothing. Stop-loss, limit and
 * take-profit inputs take their titles from suppliers that choose a label from two flags. One is
 * buyOrder, fixed at construction; the other is alternateLabels, which setAlternateLabels can flip
 * at any time. Label strings are looked up lazily from ResourceStrings, at most once per factory.
 */
package com.lorrerel.view.main.order;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.EnumLabelsKt;
import com.lorrerel.utils.input.DecimalInputFilter;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-field state. Each create method returns a fresh object, so calling one twice gives
 * two independent fields that share only this factory's flags and cached strings.
 */
public final class OrderFieldFactory {
    private final Context context;
    /**
     * Fixed per instance. True selects the short sl/tp/tr label set and false the long
     * stop-loss/take-profit set; see getPriceLabel and getTakeProfitLabel.
     */
    private final boolean buyOrder;
    /**
     * Starts false. When true, the selected-label getters return offset labels instead of price
     * labels. Title suppliers read this flag each time they run, not when the field is created.
     */
    private boolean alternateLabels;
    /**
     * Each Lazy here is filled in by the constructor, computes its value on the first getValue
     * call and returns the cached value after that. Kotlin's default lazy is synchronized, so
     * concurrent first reads still compute only once.
     */
    private final Lazy primaryTextColorDelegate;
    private final Lazy stopLossPriceLabelDelegate;
    private final Lazy stopLossTriggerLabelDelegate;
    private final Lazy takeProfitTriggerLabelDelegate;
    private final Lazy stopLossLimitPriceLabelDelegate;
    private final Lazy stopLossOffsetLabelDelegate;
    private final Lazy stopLossLimitOffsetLabelDelegate;
    private final Lazy slPriceLabelDelegate;
    private final Lazy slOffsetLabelDelegate;
    private final Lazy takeProfitPriceLabelDelegate;
    private final Lazy takeProfitOffsetLabelDelegate;
    private final Lazy tpPriceLabelDelegate;
    private final Lazy tpOffsetLabelDelegate;
    private final Lazy trStopLossOffsetLabelDelegate;
    private final Lazy trOffsetLabelDelegate;
    private final Lazy targetProductTypeLabelDelegate;
    private final Lazy modifyQuantityLabelDelegate;
    /**
     * Always ASK then BID. The trigger fields use this order for both their labels and their
     * values, so index i in one list matches index i in the other.
     */
    private final List<OrderSide> sides;

    private final String getStopLossPriceLabel() {
        return (String) this.stopLossPriceLabelDelegate.getValue();
    }

    private final String getStopLossTriggerLabel() {
        return (String) this.stopLossTriggerLabelDelegate.getValue();
    }

    private final String getTakeProfitTriggerLabel() {
        return (String) this.takeProfitTriggerLabelDelegate.getValue();
    }

    private final String getStopLossLimitPriceLabel() {
        return (String) this.stopLossLimitPriceLabelDelegate.getValue();
    }

    private final String getStopLossOffsetLabel() {
        return (String) this.stopLossOffsetLabelDelegate.getValue();
    }

    private final String getStopLossLimitOffsetLabel() {
        return (String) this.stopLossLimitOffsetLabelDelegate.getValue();
    }

    private final String getSlPriceLabel() {
        return (String) this.slPriceLabelDelegate.getValue();
    }

    private final String getSlOffsetLabel() {
        return (String) this.slOffsetLabelDelegate.getValue();
    }

    private final String getTakeProfitPriceLabel() {
        return (String) this.takeProfitPriceLabelDelegate.getValue();
    }

    private final String getTakeProfitOffsetLabel() {
        return (String) this.takeProfitOffsetLabelDelegate.getValue();
    }

    private final String getTpPriceLabel() {
        return (String) this.tpPriceLabelDelegate.getValue();
    }

    private final String getTpOffsetLabel() {
        return (String) this.tpOffsetLabelDelegate.getValue();
    }

    private final String getTrStopLossOffsetLabel() {
        return (String) this.trStopLossOffsetLabelDelegate.getValue();
    }

    private final String getTrOffsetLabel() {
        return (String) this.trOffsetLabelDelegate.getValue();
    }

    private final String getTargetProductTypeLabel() {
        return (String) this.targetProductTypeLabelDelegate.getValue();
    }

    private final String getModifyQuantityLabel() {
        return (String) this.modifyQuantityLabelDelegate.getValue();
    }

    /**
     * The lazy value is a boxed Integer; casting through Number and unboxing yields the resolved
     * colour int.
     */
    private final int getPrimaryTextColor() {
        return ((Number) this.primaryTextColorDelegate.getValue()).intValue();
    }

    /**
     * Chooses by side: a buy order gets the sl price label and a sell order gets the stop-loss
     * price label. For example, buyOrder true returns the oe_sl_price string.
     */
    private final String getPriceLabel() {
        return !this.buyOrder ? this.getStopLossPriceLabel() : this.getSlPriceLabel();
    }

    /**
     * Ignores buyOrder, so both sides use the same stop-loss limit price string;
     * getLimitOffsetLabel below does the same for offsets.
     */
    private final String getLimitPriceLabel() {
        return this.getStopLossLimitPriceLabel();
    }

    /**
     * Uses the same side mapping as getPriceLabel, but for offset labels: buy gives oe_sl_offset
     * and sell gives oe_stop_loss_offset.
     */
    private final String getOffsetLabel() {
        return !this.buyOrder ? this.getStopLossOffsetLabel() : this.getSlOffsetLabel();
    }

    private final String getLimitOffsetLabel() {
        return this.getStopLossLimitOffsetLabel();
    }

    /**
     * Combines both flags. Traced: with buyOrder false and alternateLabels true it returns
     * getOffsetLabel, which gives the stop-loss offset string. With buyOrder true and
     * alternateLabels false it returns the sl price string.
     */
    private final String getSelectedPriceLabel() {
        return this.alternateLabels ? this.getOffsetLabel() : this.getPriceLabel();
    }

    /**
     * Depends on alternateLabels only, because both of its branches ignore buyOrder.
     */
    private final String getSelectedLimitLabel() {
        return this.alternateLabels ? this.getLimitOffsetLabel() : this.getLimitPriceLabel();
    }

    /**
     * Buy orders get the tp price label and sell orders the take-profit price label. The test is
     * positive here, where getPriceLabel negates it, but buy still maps to the short label.
     */
    private final String getTakeProfitLabel() {
        return this.buyOrder ? this.getTpPriceLabel() : this.getTakeProfitPriceLabel();
    }

    /**
     * Offset counterpart of getTakeProfitLabel: buy gives oe_tp_offset and sell gives
     * oe_take_profit_offset.
     */
    private final String getTakeProfitSideLabel() {
        return this.buyOrder ? this.getTpOffsetLabel() : this.getTakeProfitOffsetLabel();
    }

    /**
     * Returns the side's offset label when alternateLabels is true and its price label otherwise.
     * For example, a sell order with alternateLabels false yields the take-profit price string.
     */
    private final String getSelectedTakeProfitLabel() {
        return this.alternateLabels ? this.getTakeProfitSideLabel() : this.getTakeProfitLabel();
    }

    /**
     * Not affected by alternateLabels: buy gives the tr offset string and sell gives the trailing
     * stop-loss offset string.
     */
    private final String getTrailingOffsetLabel() {
        return this.buyOrder ? this.getTrOffsetLabel() : this.getTrStopLossOffsetLabel();
    }

    /**
     * Only changes the flag. A field built earlier shows the new label only when its title
     * supplier is next invoked. Titles passed as plain strings were fixed when the field was
     * created.
     */
    public final void setAlternateLabels(boolean alternate) {
        this.alternateLabels = alternate;
    }

    public final boolean isBuyOrder() {
        return this.buyOrder;
    }

    /**
     * The title is read from resources once, at creation. The initial value supplier returns an
     * empty string, and the filter supplier builds a new InputFilter array each time it is
     * invoked.
     */
    public final ViewObject.InputObject createLimitPriceField() {
        ViewObject.InputObject price = new ViewObject.InputObject(R.id.id_market_operation_limit_price, ResourceStrings.instance.getString(R.string.oe_limit_price), null, (Function0) () -> "", null, null, null, null, null, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, true, 0.0, 0.0, 0, 28, null)}, 500, null);
        // Passed as a supplier, so the cached colour is resolved on the first invocation rather
        // than here.
        price.setTitleColor((Function0) () -> getPrimaryTextColor());
        // The installed listener ignores its argument and returns Unit.
        price.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return price;
    }

    public final ViewObject.InputQuantityObject createQuantityField() {
        // the two trailing arguments are the Kotlin default-argument mask and marker
        ViewObject.InputQuantityObject quantity = new ViewObject.InputQuantityObject(R.id.id_market_operation_quantity, ResourceStrings.instance.getString(R.string.oe_qty), null, (Function0) () -> "", null, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null)}, (Function0) () -> {
            // Runs each time the supplier is invoked, so it reflects whichever account is selected
            // at that moment rather than at field creation.
            Account account = ServerApi.Instance.getTradingData().getAccountData().getSelectedAccount();
            AccountSettings settings;
            boolean enabled;
            // A missing selected account and missing settings both fall back to false. For
            // example, before any account is selected the supplier returns false; after that it
            // returns the account's position-sizing flag.
            if (account != null && (settings = account.getSettings()) != null) {
                enabled = settings.isPositionSizingEnabled();
            } else {
                enabled = false;
            }
            return enabled;
        }, R.id.id_market_operation_position_size, Integer.valueOf(R.drawable.ic_position_sizing_calculator), (Function0) () -> Unit.INSTANCE, 20, null);
        quantity.setTitleColor((Function0) () -> getPrimaryTextColor());
        quantity.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return quantity;
    }

    public final ViewObject.InputQuantityObject createDisclosedQuantityField() {
        // Same shape as the quantity field, but its position-sizing supplier always returns false.
        // It passes 0 and nulls where the quantity field passes the position-size view id, the
        // calculator icon and the callback.
        ViewObject.InputQuantityObject quantity = new ViewObject.InputQuantityObject(R.id.id_market_operation_disclosed_quantity, ResourceStrings.instance.getString(R.string.oe_dsc_qty), null, (Function0) () -> "", null, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null)}, (Function0) () -> false, 0, null, null, 916, null);
        quantity.setTitleColor((Function0) () -> getPrimaryTextColor());
        quantity.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return quantity;
    }

    public final ViewObject.InputObject createStopPriceField() {
        // Built like createLimitPriceField; only the view id and the title string differ.
        ViewObject.InputObject price = new ViewObject.InputObject(R.id.id_market_operation_stop_price, ResourceStrings.instance.getString(R.string.oe_stopprice), null, (Function0) () -> "", null, null, null, null, null, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, true, 0.0, 0.0, 0, 28, null)}, 500, null);
        price.setTitleColor((Function0) () -> getPrimaryTextColor());
        price.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return price;
    }

    public final ViewObject.InputObject createTrailingStopPriceField() {
        // Unlike the stop and limit price fields, its DecimalInputFilter gets false as the second
        // flag, the same as the quantity filters.
        ViewObject.InputObject price = new ViewObject.InputObject(R.id.id_market_operation_tralling_stop_price, ResourceStrings.instance.getString(R.string.oe_trstopprice), null, (Function0) () -> "", null, null, null, null, null, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null)}, 500, null);
        price.setTitleColor((Function0) () -> getPrimaryTextColor());
        price.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return price;
    }

    public final ViewObject.InputPlusProfitObject createStopLossPriceField() {
        // The title is a supplier, so each read goes through getSelectedPriceLabel and reflects
        // the current buyOrder and alternateLabels. The input type requests a numeric keyboard
        // that allows a sign and a decimal point.
        ViewObject.InputPlusProfitObject field = new ViewObject.InputPlusProfitObject(R.id.id_market_operation_stop_loss_price, (Function0) () -> getSelectedPriceLabel(), null, (Function0) () -> null, null, (Function0) () -> false, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, true, 0.0, 0.0, 0, 28, null)}, null, false, 788, null);
        field.setTitleColor((Function0) () -> getPrimaryTextColor());
        field.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return field;
    }

    /**
     * Offers ASK and BID with ASK preselected. The value supplier returns the shared sides list
     * itself, so labels and values line up by index.
     */
    public final ViewObject.ListObject<OrderSide> createStopLossTriggerField() {
        // The title is fetched once here rather than through a supplier, so the trigger label
        // never tracks alternateLabels.
        ViewObject.ListObject<OrderSide> trigger = new ViewObject.ListObject<>(R.id.id_market_operation_stop_loss_trigger, this.getStopLossTriggerLabel(), null, (Function0) () -> {
            // Builds display labels in the same order as sides and rebuilds them on every
            // invocation. collectionSizeOrDefault returns the real size, 2, because sides is a
            // collection, so the list is presized exactly.
            List<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sides, 10));
            for (OrderSide side : sides) {
                labels.add(EnumLabelsKt.orderSideLabel(side));
            }
            return labels;
        }, (Function0) () -> sides, (Function0) () -> OrderSide.ASK, (Function0) () -> null, null, null, 388, null);
        trigger.setTitleColor((Function0) () -> getPrimaryTextColor());
        trigger.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return trigger;
    }

    /**
     * Behaves like createStopLossTriggerField; only the view id and the title string differ.
     */
    public final ViewObject.ListObject<OrderSide> createTakeProfitTriggerField() {
        ViewObject.ListObject<OrderSide> trigger = new ViewObject.ListObject<>(R.id.id_market_operation_take_profit_trigger, this.getTakeProfitTriggerLabel(), null, (Function0) () -> {
            List<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sides, 10));
            for (OrderSide side : sides) {
                labels.add(EnumLabelsKt.orderSideLabel(side));
            }
            return labels;
        }, (Function0) () -> sides, (Function0) () -> OrderSide.ASK, (Function0) () -> null, null, null, 388, null);
        trigger.setTitleColor((Function0) () -> getPrimaryTextColor());
        trigger.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return trigger;
    }

    public final ViewObject.InputPlusProfitObject createStopLossLimitPriceField() {
        // Uses getSelectedLimitLabel, which ignores buyOrder and varies only with alternateLabels.
        // It passes a supplier returning true where the stop-loss price field passes null.
        ViewObject.InputPlusProfitObject field = new ViewObject.InputPlusProfitObject(R.id.id_market_operation_stop_loss_limit_price, (Function0) () -> getSelectedLimitLabel(), null, (Function0) () -> null, null, (Function0) () -> false, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, true, 0.0, 0.0, 0, 28, null)}, (Function0) () -> true, false, 20, null);
        field.setTitleColor((Function0) () -> getPrimaryTextColor());
        field.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return field;
    }

    public final ViewObject.InputPlusProfitObject createTakeProfitPriceField() {
        // The title follows getSelectedTakeProfitLabel, so it changes with both flags. The input
        // type and filter match the stop-loss price field.
        ViewObject.InputPlusProfitObject field = new ViewObject.InputPlusProfitObject(R.id.id_market_operation_take_profit_price, (Function0) () -> getSelectedTakeProfitLabel(), null, (Function0) () -> null, null, (Function0) () -> false, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, true, 0.0, 0.0, 0, 28, null)}, null, false, 788, null);
        field.setTitleColor((Function0) () -> getPrimaryTextColor());
        field.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return field;
    }

    public final ViewObject.InputPlusProfitObject createTrailingStopLossPriceField() {
        // The title follows getTrailingOffsetLabel, which depends on buyOrder only. The filter
        // gets false as its second flag, unlike the stop-loss and take-profit price filters.
        ViewObject.InputPlusProfitObject field = new ViewObject.InputPlusProfitObject(R.id.id_market_operation_tr_stop_loss_price, (Function0) () -> getTrailingOffsetLabel(), null, (Function0) () -> null, null, (Function0) () -> false, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null)}, null, false, 788, null);
        field.setTitleColor((Function0) () -> getPrimaryTextColor());
        field.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return field;
    }

    public final ViewObject.InputPlusProfitObject createModifyQuantityField() {
        // The title supplier returns one fixed cached string, so it never varies with either flag.
        // Signed decimal input is allowed.
        ViewObject.InputPlusProfitObject field = new ViewObject.InputPlusProfitObject(R.id.id_market_operation_modify_quantity, (Function0) () -> getModifyQuantityLabel(), null, (Function0) () -> null, null, (Function0) () -> false, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null)}, null, false, 788, null);
        field.setTitleColor((Function0) () -> getPrimaryTextColor());
        field.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return field;
    }

    public final ViewObject.ListObject<Integer> createTargetProductTypeField() {
        // Both option suppliers return empty lists and the selected-value supplier returns 0. The
        // title is the cached target product type string, read once here.
        ViewObject.ListObject<Integer> productType = new ViewObject.ListObject<>(R.id.id_market_operation_target_product_type, this.getTargetProductTypeLabel(), null, (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> 0, (Function0) () -> null, null, null, 388, null);
        productType.setTitleColor((Function0) () -> getPrimaryTextColor());
        productType.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return productType;
    }

    public final ViewObject.ListObject<Integer> createTimeInForceField() {
        // Same empty-option shape as createTargetProductTypeField, with the time-in-force title
        // read from resources at creation.
        ViewObject.ListObject<Integer> timeInForce = new ViewObject.ListObject<>(R.id.id_market_operation_tif, ResourceStrings.instance.getString(R.string.oe_tif), null, (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> 0, (Function0) () -> null, null, null, 388, null);
        timeInForce.setTitleColor((Function0) () -> getPrimaryTextColor());
        timeInForce.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return timeInForce;
    }

    public final ViewObject.ListObject<ProductType> createProductTypeField() {
        // Defaults the selection to ProductType.GENERAL while both option suppliers return empty
        // lists.
        ViewObject.ListObject<ProductType> productType = new ViewObject.ListObject<>(R.id.id_market_operation_product_type, ResourceStrings.instance.getString(R.string.oe_product_type), null, (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> ProductType.GENERAL, (Function0) () -> null, null, null, 388, null);
        productType.setTitleColor((Function0) () -> getPrimaryTextColor());
        productType.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return productType;
    }

    public final ViewObject.ListWithInfoObject<Integer> createOrderTypeField() {
        // Passes an extra view id for the order-type info element. The options are empty and the
        // selection is 0.
        ViewObject.ListWithInfoObject<Integer> orderType = new ViewObject.ListWithInfoObject<>(R.id.id_market_operation_order_type, ResourceStrings.instance.getString(R.string.oe_otype), null, (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> 0, (Function0) () -> null, R.id.id_market_operation_info_order_type, 4, null);
        orderType.setTitleColor((Function0) () -> getPrimaryTextColor());
        orderType.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return orderType;
    }

    public final ViewObject.ListObject<Short> createLeverageField() {
        // The selection supplier returns a short zero to match the Short element type; a plain 0
        // would box to Integer instead.
        ViewObject.ListObject<Short> leverage = new ViewObject.ListObject<>(R.id.id_market_operation_leverage, ResourceStrings.instance.getString(R.string.oe_leverage), null, (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> (short) 0, (Function0) () -> null, null, null, 388, null);
        leverage.setTitleColor((Function0) () -> getPrimaryTextColor());
        leverage.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return leverage;
    }

    public final ViewObject.ListObject<Account> createAccountField() {
        // The selection supplier returns null, so no account is preselected. The other list fields
        // default to 0, ASK or GENERAL.
        ViewObject.ListObject<Account> account = new ViewObject.ListObject<>(R.id.id_market_operation_account, ResourceStrings.instance.getString(R.string.oe_account), null, (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> CollectionsKt.emptyList(), (Function0) () -> null, (Function0) () -> null, null, null, 388, null);
        account.setTitleColor((Function0) () -> getPrimaryTextColor());
        account.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return account;
    }

    public final ViewObject.SymbolObject createSymbolField() {
        // Its value supplier returns null, so the field starts with no instrument.
        ViewObject.SymbolObject symbol = new ViewObject.SymbolObject(R.id.id_market_operation_symbol, ResourceStrings.instance.getString(R.string.oe_instruments), null, (Function0) () -> null, 4, null);
        symbol.setTitleColor((Function0) () -> getPrimaryTextColor());
        symbol.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return symbol;
    }

    public final ViewObject.SliderSideObject createSideField() {
        // Takes no title string; its value supplier returns 0.
        ViewObject.SliderSideObject side = new ViewObject.SliderSideObject(R.id.id_market_operation_side, null, (Function0) () -> 0, 2, null);
        side.setTitleColor((Function0) () -> getPrimaryTextColor());
        side.setOnValueChanged((Function1) it -> Unit.INSTANCE);
        return side;
    }

    public final ViewObject.InputAccountRiskObject createAccountRiskField() {
        // Takes two view ids, one for the value input and one for the calculated value, and
        // empty-string suppliers for both texts.
        ViewObject.InputAccountRiskObject risk = new ViewObject.InputAccountRiskObject(R.id.id_market_operation_account_risk_value, ResourceStrings.instance.getString(R.string.oe_account_risk), null, R.id.id_market_operation_account_risk_calc_value, (Function0) () -> "", (Function0) () -> "", (Function0) () -> false, (Function0) () -> new InputFilter[]{new DecimalInputFilter(true, false, 0.0, 0.0, 0, 28, null)}, 4, null);
        risk.setTitleColor((Function0) () -> getPrimaryTextColor());
        // Sets an info text from resources. Unlike every other create method, this one installs no
        // value-change listener.
        risk.setText(ResourceStrings.instance.getString(R.string.fragment_position_size_risk_info));
        return risk;
    }

    /**
     * Only stores the flags and builds the lazy holders. No resource or theme lookup runs here;
     * each lookup happens on first use of its label or colour.
     */
    public OrderFieldFactory(Context context, boolean buyOrder) {
        super();
        this.context = context;
        this.buyOrder = buyOrder;
        // The colour lambda captures the context parameter. The theme attribute is resolved on
        // first use and then cached.
        this.primaryTextColorDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                // Bridges the untyped Function0.invoke to the typed getValue; every delegate below
                // follows this shape.
                return this.getValue();
            }

            public final Integer getValue() {
                return ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null);
            }
        }));
        // Each delegate below wraps one resource-string lookup that runs at most once.
        this.stopLossPriceLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_stop_loss_price);
            }
        }));
        this.stopLossTriggerLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_stop_loss_trigger);
            }
        }));
        this.takeProfitTriggerLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_take_profit_trigger);
            }
        }));
        this.stopLossLimitPriceLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_stop_loss_limit_price);
            }
        }));
        this.stopLossOffsetLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_stop_loss_offset);
            }
        }));
        this.stopLossLimitOffsetLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_stop_loss_limit_offset);
            }
        }));
        this.slPriceLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_sl_price);
            }
        }));
        this.slOffsetLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_sl_offset);
            }
        }));
        this.takeProfitPriceLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_take_profit_price);
            }
        }));
        this.takeProfitOffsetLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_take_profit_offset);
            }
        }));
        this.tpPriceLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_tp_price);
            }
        }));
        this.tpOffsetLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_tp_offset);
            }
        }));
        this.trStopLossOffsetLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_tr_sl_offset);
            }
        }));
        this.trOffsetLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.oe_tr_offset);
            }
        }));
        this.targetProductTypeLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.pl_target_product_type);
            }
        }));
        this.modifyQuantityLabelDelegate = LazyKt.lazy((Function0)(new Function0() {
            public Object invoke() {
                return this.getValue();
            }

            public final String getValue() {
                return ResourceStrings.instance.getString(R.string.pl_modify_quantity);
            }
        }));
        // Assigned last, but the trigger-field lambdas read it only when invoked, after
        // construction has completed.
        this.sides = CollectionsKt.listOf(new OrderSide[]{OrderSide.ASK, OrderSide.BID});
    }
}
