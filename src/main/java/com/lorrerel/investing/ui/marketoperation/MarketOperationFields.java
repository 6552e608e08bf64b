/*
 * Builds the view objects for one market order form, from text, spacing and divider rows to list
 * pickers and filtered input fields. Each create method returns a new object wired with the shared
 * supplier, filter and callback instances from this package, whose suppliers return empty, zero or
 * null values. The only instance state is the Context and a lazily resolved primary text color.
 * The leverage, limit-price, stop-price and order-type fields read that color through title-color
 * lambdas that capture this object. No create method depends on another, so they can be called in
 * any order and more than once.
 */
package com.lorrerel.investing.ui.marketoperation;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.items.ViewObject.DividerObject;
import com.lorrerel.core.items.ViewObject.FragmentObject;
import com.lorrerel.core.items.ViewObject.InputObject;
import com.lorrerel.core.items.ViewObject.ItemsObject;
import com.lorrerel.core.items.ViewObject.KeyItemObject;
import com.lorrerel.core.items.ViewObject.ListObject;
import com.lorrerel.core.items.ViewObject.TextObject;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.quote.QuoteFragment;
import com.lorrerel.view.main.quote.QuotePresenter;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MarketOperationFields {

    /**
     * Used for the attribute lookups in createTitle, createFieldDescription and
     * createTitleDescription, and by the lazy color; it is held for the whole life of this object.
     */
    private final Context context;
    /**
     * Holds the primary text color resolved from the theme attribute on first use; later reads
     * return the cached value instead of querying the context again.
     */
    private final Lazy primaryTextColorLazy;

    public MarketOperationFields(Context context) {
        this.context = context;
        // The lazy is created here, but the attribute lookup only runs when getPrimaryTextColor
        // first reads it, which happens when a title-color lambda is invoked; LazyKt.lazy without
        // a mode synchronizes that first computation.
        primaryTextColorLazy = LazyKt.lazy(() -> ContextUtilsKt.resolveAttributeData(readContext(this), R.attr.color_primary_text, null, false, 6, null));
    }

    // Static accessors used by the field lambdas.
    public static final int readPrimaryTextColor(MarketOperationFields fields) {
        // Goes through the private getter, so the first call triggers the lazy theme lookup and
        // later calls reuse the cached color.
        return fields.getPrimaryTextColor();
    }

    public static final Context readContext(MarketOperationFields fields) {
        // Gives the constructor's lazy initializer access to the private context.
        return fields.context;
    }

    private int getPrimaryTextColor() {
        // The lazy stores the resolved color boxed, so it is read back as a Number and unboxed to
        // int.
        return ((Number) primaryTextColorLazy.getValue()).intValue();
    }

    public final DividerObject createSpacer() {
        // Returns a new divider object on each call, so no state is shared with other rows.
        return new DividerObject(0, 1, null);
    }

    public final FragmentObject createDataSource(SymbolId symbolID) {
        // The quote fragment is created now with the data-source layout but is held only through a
        // WeakReference, so this view object does not by itself keep the fragment alive.
        FragmentObject dataSource = new FragmentObject(R.id.investing_id_market_operation_data_source, new WeakReference<>(QuoteFragment.Companion.create(symbolID, R.layout.fragment_data_source_oe)));
        // The enabled check is a lambda over symbolID, so QuotePresenter is asked again each time
        // the supplier is invoked rather than once here.
        dataSource.setEnabled(() -> {
            return QuotePresenter.Companion.hasQuotableData(symbolID);
        });
        return dataSource;
    }

    public final TextObject createTitle() {
        // Unlike the title-color lambdas, this resolves the primary text color from the context
        // immediately instead of using the cached lazy value; the 24 sp size is converted to
        // pixels at call time.
        return new TextObject(R.id.investing_id_market_operation_title, (Function0) EmptyTitleSupplier.INSTANCE, (int) NumberExtensionsKt.spToPx(24), null, Integer.valueOf(0), ContextUtilsKt.resolveAttributeData(context, R.attr.color_primary_text, null, false, 6, null), 8, null);
    }

    public final ListObject<Short> createLeverage() {
        // The picker title is looked up from string resources now; both list suppliers return
        // read-only empty lists and the selection supplier yields the Short zero.
        ListObject<Short> leverage = new ListObject<>(R.id.id_market_operation_leverage, ResourceStrings.instance.getString(R.string.oe_leverage), null, (Function0) EmptyLeverageOptionsSupplier.INSTANCE, (Function0) EmptyLeverageShortListSupplier.INSTANCE, (Function0) ZeroShortSupplier.INSTANCE, (Function0) NullLeverageTextSupplier.INSTANCE, null, null, 388, null);
        // The title color is deferred: the lambda captures this, so the lazy primary color is
        // resolved only when the object first asks for it.
        leverage.setTitleColor(() -> {
            return readPrimaryTextColor(this);
        });
        // LeverageConsumer unboxes each changed value to short and does nothing else with it.
        leverage.setOnValueChanged((Function1) LeverageConsumer.INSTANCE);
        return leverage;
    }

    public final ItemsObject<OrderField> createGridItems() {
        // Items come from a supplier that returns a new empty order-field list on each call.
        return new ItemsObject<>(R.id.investing_id_market_operation_grid_items, (Function0) EmptyItemListSupplier.INSTANCE, null, 4, null);
    }

    public final KeyItemObject createSpacing() {
        // Both pixel sizes are computed from sp values each time this method runs.
        return new KeyItemObject(0, null, (int) NumberExtensionsKt.spToPx(20), true, (int) NumberExtensionsKt.spToPx(24), true, null, 67, null);
    }

    public final TextObject createFieldDescription() {
        // Size and color are computed per call, so each description object gets its own resolved
        // values.
        int size = (int) NumberExtensionsKt.spToPx(24);
        int color = ContextUtilsKt.resolveAttributeData(context, R.attr.color_secondary_text, null, false, 6, null);
        return new TextObject(
                R.id.investing_id_market_operation_field_description,
                (Function0) EmptyFieldDescriptionSupplier.INSTANCE,
                size,
                null,
                null,
                color,
                24,
                null
        );
    }

    public final TextObject createTitleDescription() {
        int size = (int) NumberExtensionsKt.spToPx(12);
        // The bottom margin is converted from dp, while the text size above uses sp.
        int bottomMargin = (int) NumberExtensionsKt.dpToPx(40);
        int color = ContextUtilsKt.resolveAttributeData(context, R.attr.color_secondary_text, null, false, 6, null);
        return new TextObject(
                R.id.investing_id_market_operation_title_description,
                (Function0) EmptyTitleDescriptionSupplier.INSTANCE,
                size,
                0,
                Integer.valueOf(bottomMargin),
                color
        );
    }

    public final ListObject<String> createExchange() {
        // The exchange picker pairs an empty-string text supplier with one that returns null and
        // starts with empty, mutable option lists.
        return new ListObject<>(
                R.id.investing_id_market_operation_exchange,
                ResourceStrings.instance.getString(R.string.al_sell_exchange),
                null,
                (Function0) EmptyExchangeListSupplier.INSTANCE,
                (Function0) EmptyExchangeOptionsSupplier.INSTANCE,
                (Function0) EmptyExchangeTextSupplier.INSTANCE,
                (Function0) NullExchangeTextSupplier.INSTANCE,
                null,
                null,
                388,
                null
        );
    }

    public final ListObject<InvestingAmountType> createQuantityType() {
        // Passes an empty title, two mutable empty option lists and SharesQuantityTypeSupplier, so
        // that value supplier always reports SHARES.
        ListObject<InvestingAmountType> quantityType = new ListObject<>(
                R.id.investing_id_market_operation_quantity_type,
                "",
                null,
                (Function0) EmptyStringListSupplier.INSTANCE,
                (Function0) EmptyEnumListSupplier.INSTANCE,
                (Function0) SharesQuantityTypeSupplier.INSTANCE,
                (Function0) NullStringSupplier.INSTANCE,
                null,
                null,
                388,
                null
        );
        quantityType.setId(R.id.investing_id_market_operation_quantity_type);
        return quantityType;
    }

    public final KeyItemObject createDivider() {
        // The divider color is read from ThemeManager's current color theme at each call, not
        // cached like the primary text color.
        return new KeyItemObject(
                0,
                null,
                null,
                false,
                null,
                false,
                Integer.valueOf(ThemeManager.instance.getColorTheme().getDividerColor()),
                63,
                null
        );
    }

    public final ItemsObject<ViewObject<?>> createItemList() {
        // Uses id 0 and a supplier returning a new empty list of view objects.
        return new ItemsObject<>(
                0,
                (Function0) EmptyOperationItemListSupplier.INSTANCE,
                null,
                5,
                null
        );
    }

    public final InputObject createQuantity() {
        // The label comes from string resources, and each run of the filter supplier yields a
        // fresh DecimalInputFilter array.
        return new InputObject(
                R.id.id_market_operation_quantity,
                ResourceStrings.instance.getString(R.string.oe_qty),
                null,
                (Function0) EmptyStringSupplier.INSTANCE,
                null,
                null,
                null,
                null,
                null,
                (Function0) DecimalInputFilters.INSTANCE,
                500,
                null
        );
    }

    public final InputObject createShares() {
        // The shares input has an empty label, and its filter arguments match those of the cash
        // input.
        return new InputObject(
                R.id.id_market_operation_shares,
                "",
                null,
                (Function0) SharesEmptyTextSupplier.INSTANCE,
                null,
                null,
                null,
                null,
                null,
                (Function0) SharesInputFilters.INSTANCE,
                500,
                null
        );
    }

    public final InputObject createCash() {
        // Built like createShares, but under the cash id and with CashInputFilters.
        return new InputObject(
                R.id.id_market_operation_cash,
                "",
                null,
                (Function0) EmptyCashSupplier.INSTANCE,
                null,
                null,
                null,
                null,
                null,
                (Function0) CashInputFilters.INSTANCE,
                500,
                null
        );
    }

    public final InputObject createLimitPrice() {
        // Its filters pass true as the second DecimalInputFilter flag, unlike the quantity, shares
        // and cash inputs.
        InputObject limitPrice = new InputObject(
                R.id.id_market_operation_limit_price,
                ResourceStrings.instance.getString(R.string.oe_limit_price),
                null,
                (Function0) EmptyLimitPriceTextSupplier.INSTANCE,
                null,
                null,
                null,
                null,
                null,
                (Function0) LimitPriceInputFilters.INSTANCE,
                500,
                null
        );
        // Uses the same deferred primary-color lookup as the leverage picker.
        limitPrice.setTitleColor(() -> readPrimaryTextColor(this));
        // The value-change callback only casts the new text to String.
        limitPrice.setOnValueChanged((Function1) LimitPriceTextConsumer.INSTANCE);
        return limitPrice;
    }

    public final InputObject createStopPrice() {
        // Mirrors createLimitPrice with the stop-price id, label, filters and callback.
        InputObject stopPrice = new InputObject(
                R.id.id_market_operation_stop_price,
                ResourceStrings.instance.getString(R.string.oe_stopprice),
                null,
                (Function0) StopPriceEmptyTextSupplier.INSTANCE,
                null,
                null,
                null,
                null,
                null,
                (Function0) StopPriceInputFilters.INSTANCE,
                500,
                null
        );
        stopPrice.setTitleColor(() -> readPrimaryTextColor(this));
        stopPrice.setOnValueChanged((Function1) StopPriceTextConsumer.INSTANCE);
        return stopPrice;
    }

    public final ListObject<Integer> createOrderType() {
        // Both list suppliers return Kotlin's read-only empty list, so adding to those results
        // throws UnsupportedOperationException; the value supplier yields the Integer zero.
        ListObject<Integer> orderType = new ListObject<>(
                R.id.investing_id_market_operation_order_type,
                ResourceStrings.instance.getString(R.string.oe_otype),
                null,
                (Function0) EmptyOrderTypeOptionsSupplier.INSTANCE,
                (Function0) EmptyIntegerListSupplier.INSTANCE,
                (Function0) ZeroIntegerSupplier.INSTANCE,
                (Function0) NullOrderTypeTextSupplier.INSTANCE,
                null,
                null,
                388,
                null
        );
        orderType.setTitleColor(() -> readPrimaryTextColor(this));
        // IntConsumerNoOp unboxes the new selection to int and does nothing else.
        orderType.setOnValueChanged((Function1) IntConsumerNoOp.INSTANCE);
        return orderType;
    }
}
