/*
 * Holds the state of an order-entry sheet (the quantity model, the instrument, the entry type, the
 * wizard step, three optional callbacks, and the enabled and form-visible flags) and supplies
 * small function objects that the sheet's rows read values from or report input to. Each nested
 * class implements a Kotlin function type and mostly holds lambdas rather than values, so each
 * call re-reads the current state. The input and list rows are built lazily from fields on first
 * read. buildItems wires EstimateItemsGetter to the live model: approximation is on when the
 * amount type is CASH, the current step serves as the quantity mode, and a sell order shows
 * ASSET_AVAILABLE_QTY where a buy shows AVAILABLE_CASH. The model and symbol are lateinit, so
 * updateModel and updateSymbol must run before anything that reads them.
 */
package com.lorrerel.investing.ui.marketoperation

import android.text.InputFilter
import com.lorrerel.core.resources.ResourceStrings
import com.lorrerel.core.cells.OrderField
import com.lorrerel.core.symbolinfo.MarketOperationFormatter
import com.lorrerel.core.symbolinfo.OrderEstimateField
import com.lorrerel.investing.ui.marketoperation.orderentry.OrderEntryType
import com.lorrerel.investing.ui.orderentry.OrderEntryStep
import com.lorrerel.investing.ui.orderentry.OrderEntryStep as OrderQuantityMode
import com.lorrerel.core.items.ViewObject
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.trading.Asset
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.trading.PositionAggregate
import com.lorrerel.profinanceapi.trading.SymbolInfo
import com.lorrerel.profinanceapi.trading.InstrumentSettings as TicketSettings
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.utils.math.DecimalUtils
import com.lorrerel.utils.extension.colorWithAlpha
import com.lorrerel.utils.extension.getReferencePrice
import com.lorrerel.utils.extension.isMultiplePositionOpen
import com.lorrerel.utils.extension.toBigDecimalOrZero
import com.lorrerel.utils.theme.ThemeManager
import com.lorrerel.velocity.R
import java.math.BigDecimal

/**
 * The investing order sheet: the order being entered (its quantity model), the instrument, where
 * the entry was opened from and the wizard's step, and the sheet's callbacks. OrderEntryController
 * builds and sends the order on it; the nested classes are the getters and listeners of its rows.
 */
abstract class OrderSheet(
    protected val fields: MarketOperationFields,
    protected val formatter: MarketOperationFormatter,
) {

    /**
     * Returns the field captured at construction on every call; it never changes afterwards.
     */
    class PrimaryFieldGetter(private val field: OrderField) : () -> OrderField {

        override fun invoke(): OrderField {
            return field
        }
    }

    /**
     * Like PrimaryFieldGetter, it returns the captured field unchanged on each call.
     */
    class SecondaryFieldGetter(private val field: OrderField) : () -> OrderField {

        override fun invoke(): OrderField {
            return field
        }
    }

    class AvailableSection {

        class AvailableLabel(
            private val getOrder: () -> MarketOperation?,
            private val makeAvailableField: (Order) -> OrderEstimateField,
            private val makeQuantityFormatter: () -> MarketOperationFormatter,
            private val getDecimals: () -> Asset?
        ) : () -> String {

            override fun invoke(): String {
                // Precondition: getOrder must return an Order; null or another MarketOperation
                // makes this cast throw.
                val order = getOrder() as Order
                val availableField = makeAvailableField(order)
                val prefix = "${ResourceStrings.instance.getString(R.string.investing_available)} "
                // getOrder is called a second time here, and the available field is formatted with
                // the asset's decimals. When the formatter returns no data, the text is empty and
                // the label is just the prefix with its trailing space.
                val availableText = makeQuantityFormatter().getData(availableField, getOrder(), getDecimals())?.text.orEmpty()
                return prefix + availableText
            }
        }
    }

    class QuantitySection {

        class OnQuantityChanged(
            private val setQuantity: (String) -> Unit,
            private val makeHint: (String?) -> Unit,
            private val getOnValueChanged: () -> (() -> Unit)?
        ) : ((String) -> Unit) {

            override fun invoke(value: String) {
                // The value is stored before the callback at the end runs, so the listener sees
                // the new quantity.
                setQuantity(value)
                val hint = ResourceStrings.instance.getString(R.string.investing_market_operation_fill_cash)
                // The fill-cash hint is passed only when the entered value, converted by
                // toBigDecimalOrZero, equals zero. Any other value passes null to clear the hint.
                makeHint(if (DecimalUtils.isEqualTo(value.toBigDecimalOrZero(), BigDecimal.ZERO)) hint else null)
                getOnValueChanged()?.invoke()
            }
        }

        class OnValidityChanged(private val getOnValueChanged: () -> (() -> Unit)?) : ((Boolean) -> Unit) {

            override fun invoke(valid: Boolean) {
                // Only a switch to invalid notifies here. Valid edits already notify through
                // OnQuantityChanged.
                if (!valid)
                    getOnValueChanged()?.invoke()
            }
        }

        class OrderCodeGetter(private val getOrderCode: () -> String) : () -> String {

            override fun invoke(): String {
                // Delegates on every call, so a changed order code shows without rebuilding the
                // getter.
                return getOrderCode()
            }
        }

        class StringGetter(private val value: String) : () -> String {

            override fun invoke(): String {
                return value
            }
        }

        // The description is shown only while the entered text is empty.
        class DescriptionGetter(
            private val getDescription: () -> String?,
            private val text: String
        ) : () -> String {

            override fun invoke(): String {
                // The text is fixed when the getter is built, while the description is re-read on
                // each call. A null description yields an empty string.
                return if (text.isEmpty()) getDescription().orEmpty() else ""
            }
        }

        class QuantityFilters(private val makeQuantityFilter: () -> InputFilter) : () -> Array<InputFilter> {
            override fun invoke(): Array<InputFilter> {
                // A new filter is made on each call and returned as a one-element array.
                return arrayOf(makeQuantityFilter())
            }
        }

        object FadedTextColorGetter : () -> Int? {

            override fun invoke(): Int? {
                // The theme text colour is read at each call, so the faded colour follows a theme
                // change. The alpha value 38 is passed unchanged to colorWithAlpha.
                return colorWithAlpha(ThemeManager.instance.textColor, 38)
            }
        }

        object ZeroDefault : () -> String {
            /**
             * Supplies the literal text "0" as the default.
             */
            override fun invoke() = "0"
        }

        class CashOnlyEnabled(
            private val getAmountType: () -> InvestingAmountType?,
            private val isCashAllowed: () -> Boolean
        ) : () -> Boolean {

            override fun invoke(): Boolean {
                // True only for a CASH amount type when cash is allowed. For any other type,
                // isCashAllowed is not called because && short-circuits.
                return getAmountType() == InvestingAmountType.CASH && isCashAllowed()
            }
        }
    }

    class ExchangeSection {

        class ExchangeNamesGetter(private val getExchanges: () -> Map<String, SymbolId>) : () -> List<String> {

            override fun invoke(): List<String> {
                // Returns the map's keys as a new list, in the map's own iteration order.
                return getExchanges().keys.toList()
            }
        }

        class ExchangeCodeGetter(private val getSymbolInfo: () -> SymbolInfo) : () -> String {

            override fun invoke(): String {
                // A null exchange code gives an empty string.
                return getSymbolInfo().exchangeCode ?: ""
            }
        }

        class ExchangeListGetter(private val getExchanges: () -> Map<String, SymbolId>) : () -> List<String> {

            override fun invoke(): List<String> {
                // Same result as ExchangeNamesGetter: the keys of the exchanges map as a new list.
                return getExchanges().keys.toList()
            }
        }

        class HasExchangesGetter(private val getExchanges: () -> Map<String, SymbolId>) : () -> Boolean {

            override fun invoke(): Boolean {
                return getExchanges().isNotEmpty()
            }
        }

        class IsStepQuantity(private val getQuantityMode: () -> OrderQuantityMode?) : () -> Boolean {

            override fun invoke(): Boolean {
                // A null mode gives false.
                return getQuantityMode() == OrderQuantityMode.STEP_QUANTITY
            }
        }

        class ExchangeSelectedListener(
            private val getExchanges: () -> Map<String, SymbolId>,
            private val selectSymbol: (SymbolInfo) -> Unit
        ) : (String) -> Unit {

            override fun invoke(exchange: String) {
                // An exchange name missing from the map ends the call silently.
                val symbolId = getExchanges()[exchange] ?: return
                // The symbol is looked up in the shared symbol cache. If it is not cached, nothing
                // is selected and no error is raised.
                val symbolInfo = ServerApi.Instance.dataCache.symbolStorage.symbolInfos[symbolId] ?: return
                selectSymbol(symbolInfo)
            }
        }
    }

    class EstimateSection {

        class EstimateItemsGetter(
            private val getOrder: () -> MarketOperation?,
            private val getIsApproximate: () -> Boolean,
            private val getQuantityMode: () -> OrderQuantityMode?,
            private val makeQuantityFormatter: () -> MarketOperationFormatter,
            private val makeAvailableField: (Order) -> OrderEstimateField,
            private val getEntryType: () -> OrderEntryType?,
            private val getAmountType: () -> InvestingAmountType?,
            private val getDecimals: () -> Asset?
        ) : () -> List<OrderField> {

            override fun invoke(): List<OrderField> {
                val list = mutableListOf<OrderField?>()
                val order = getOrder() as Order

                // Approximate with STEP_QUANTITY gives EST_COST_APPROXIMATELY, and approximate
                // with any other mode gives EST_COST. When not approximate, INIT_MARGIN is used
                // whatever the mode.
                val costField = if (getIsApproximate()) {
                    if (getQuantityMode() == OrderQuantityMode.STEP_QUANTITY)
                        OrderEstimateField.EST_COST_APPROXIMATELY else OrderEstimateField.EST_COST
                } else
                    OrderEstimateField.INIT_MARGIN
                // Fees are marked approximate only in STEP_QUANTITY mode, independent of the
                // approximate flag.
                val feesField = if (getQuantityMode() == OrderQuantityMode.STEP_QUANTITY)
                    OrderEstimateField.EST_FEES_APPROXIMATELY else OrderEstimateField.EST_FEES
                // The available row always comes first and is the only one formatted with the
                // asset's decimals. Each row asks makeQuantityFormatter for a formatter anew.
                list.add(makeQuantityFormatter().getData(makeAvailableField(order), order, getDecimals()))

                // ASSET entry or SHARES amount adds last price and cost. Otherwise CASH adds last
                // price and estimated shares, and any other case adds neither. Example: a
                // non-ASSET entry with a CASH amount gives available, last price, est shares,
                // fees.
                if (getEntryType() == OrderEntryType.ASSET || getAmountType() == InvestingAmountType.SHARES) {
                    list.add(makeQuantityFormatter().getData(OrderEstimateField.LAST_PRICE, order))
                    list.add(makeQuantityFormatter().getData(costField, order))
                } else if (getAmountType() == InvestingAmountType.CASH) {
                    list.add(makeQuantityFormatter().getData(OrderEstimateField.LAST_PRICE, order))
                    list.add(makeQuantityFormatter().getData(OrderEstimateField.EST_SHARES, order))
                }
                list.add(makeQuantityFormatter().getData(feesField, order))
                // Rows the formatter returns as null are dropped, so the list can hold fewer than
                // four entries. Fees, when present, are always last.
                return list.filterNotNull()
            }
        }
    }

    class LotSizeSection {

        class LotSizeSelectedListener(
            private val setLotSize: (Short?) -> Unit,
            private val getOnLotSizeChanged: () -> (() -> Unit)?
        ) : (Short) -> Unit {

            override fun invoke(lotSize: Short) {
                // The lot size is stored first, so the change callback reads the new value.
                setLotSize(lotSize)
                getOnLotSizeChanged()?.invoke()
            }
        }

        class LotSizeLabel(private val getLotSize: () -> Short?) : () -> String {

            override fun invoke(): String {
                // Formats as the number followed by " x", e.g. 5 becomes "5 x".
                return "${getLotSize()} x"
            }
        }

        class LotSizes(private val getTicketSettings: () -> TicketSettings?) : () -> List<Short> {

            override fun invoke(): List<Short> {
                // Leverages come from the ticket settings items, sorted ascending with duplicates
                // kept. Null settings or items give an empty list.
                return getTicketSettings()?.items?.map { t -> t.leverage }?.sortedBy { it } ?: emptyList()
            }
        }

        class LotSizeLabels(private val getTicketSettings: () -> TicketSettings?) : () -> List<String> {

            override fun invoke(): List<String> {
                // The same source and sort as LotSizes, so the label at index i names the value at
                // index i there.
                return getTicketSettings()?.items?.map { t -> t.leverage }?.sortedBy { it }?.map { "$it x" }
                    ?: emptyList()
            }
        }

        class LotSizeGetter(private val getLotSize: () -> Short?) : () -> Short {

            override fun invoke(): Short {
                // Returns -1 when no lot size is set.
                return getLotSize() ?: -1
            }
        }

        class ValidityGetter(
            private val getSymbolInfo: () -> SymbolInfo,
            private val productTypeGetter: () -> ProductType?,
            private val accountIdGetter: () -> Int?
        ) : () -> Boolean {

            override fun invoke(): Boolean {
                // Delegates to isMultiplePositionOpen; the product type and account id may be
                // passed as null.
                return getSymbolInfo().isMultiplePositionOpen(productTypeGetter(), accountIdGetter())
            }
        }
    }

    class PriceSection {

        class PriceChangeListener(
            private val setPrice: (String) -> Unit,
            private val makeHint: (String?) -> Unit,
            private val getOnPriceChanged: () -> (() -> Unit)?
        ) : (String) -> Unit {

            override fun invoke(price: String) {
                // The price is stored before the hint and the callback run.
                setPrice(price)
                val hint = ResourceStrings.instance.getString(R.string.investing_market_operation_fill_price)
                // Unlike the quantity row, the hint depends only on emptiness. Any non-empty text,
                // even "0", clears it.
                makeHint(if (price.isNotEmpty()) null else hint)
                getOnPriceChanged()?.invoke()
            }
        }

        class PriceValidityListener(private val getOnPriceChanged: () -> (() -> Unit)?) : (Boolean) -> Unit {

            override fun invoke(valid: Boolean) {
                // Only a switch to invalid notifies; valid edits notify through
                // PriceChangeListener.
                if (!valid)
                    getOnPriceChanged()?.invoke()
            }
        }

        class PriceTextGetter(
            private val getPrice: () -> String
        ) : () -> String {

            override fun invoke(): String {
                return getPrice()
            }
        }

        class PriceFilters(private val makePriceFilter: () -> InputFilter) : () -> Array<InputFilter> {

            override fun invoke(): Array<InputFilter> {
                return arrayOf(makePriceFilter())
            }
        }

        class HasAnyLimitGetter(
            private val getHasLimit: () -> Boolean,
            private val getHasStopLimit: () -> Boolean,
            private val getHasTrailing: () -> Boolean
        ) : () -> Boolean {

            override fun invoke(): Boolean {
                // `or` does not short-circuit, so all three getters run on every call.
                return getHasLimit() or getHasStopLimit() or getHasTrailing()
            }
        }

        object PriceDefault : () -> String {
            /**
             * Default price text, the literal "0".
             */
            override fun invoke() = "0"
        }

        object PriceFadedTextColorGetter : () -> Int? {

            override fun invoke(): Int? {
                // Same faded colour as the quantity row, read from the theme at each call.
                return colorWithAlpha(ThemeManager.instance.textColor, 38)
            }
        }
    }

    /**
     * Set only through updateModel; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: OrderQuantityModel
    /**
     * Set only through updateSymbol. symbolInfo(), instrument and positionSize all throw until it
     * is set.
     */
    private lateinit var symbol: SymbolInfo
    private var entryType: OrderEntryType = OrderEntryType.ASSET
    /**
     * This is also the quantity mode that buildItems hands to the estimate rows.
     */
    private var step: OrderEntryStep = OrderEntryStep.STEP_QUANTITY
    /**
     * Each of these callbacks stays null until its setter runs, and clearExpiredLegs nulls all
     * three again.
     */
    private var onUpdate: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var onLeverageChanged: (() -> Unit)? = null

    /** The order being entered (createOrder sets it first). */
    fun model(): OrderQuantityModel = item

    /**
     * Returns the same object as model(), under the same precondition.
     */
    val quantityModel: OrderQuantityModel
        get() = item

    protected fun updateModel(model: OrderQuantityModel) {
        item = model
    }

    fun symbolInfo(): SymbolInfo = symbol

    /**
     * Returns the same object as symbolInfo().
     */
    val instrument: SymbolInfo
        get() = symbol

    protected fun updateSymbol(symbolInfo: SymbolInfo) {
        symbol = symbolInfo
    }

    fun entryType(): OrderEntryType = entryType

    protected fun updateEntryType(type: OrderEntryType) {
        entryType = type
    }

    fun currentStep(): OrderEntryStep = step

    /** The wizard's page moved to this step. */
    fun updateStep(value: OrderEntryStep) {
        // buildItems reads step lazily, so a later change here alters estimates computed
        // afterwards.
        step = value
    }

    /** Runs after the order has been sent to the server and the sheet should show the answer. */
    fun completionCallback(): (() -> Unit)? = onUpdate

    fun setOnUpdateListener(listener: (() -> Unit)?) {
        // Passing null detaches the listener.
        onUpdate = listener
    }

    /** Runs once the order has been placed: the sheet closes. */
    fun submitCallback(): (() -> Unit)? = onClose

    fun setOnCloseListener(listener: (() -> Unit)?) {
        onClose = listener
    }

    /** Runs when the leverage of the order was reset. */
    fun leverageCallback(): (() -> Unit)? = onLeverageChanged

    fun setOnLeverageChangedListener(listener: (() -> Unit)?) {
        onLeverageChanged = listener
    }

    /**
     * Set while the order still waits for a first quote to take its price from (the option
     * master's legs, whose refresh clears it).
     */
    var isEnabled: Boolean = false

    fun enable() {
        // Only sets the flag and does not show the order form.
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
        // Disabling also hides the form, but enabling does not show it again.
        setOrderFormVisible(false)
    }

    /**
     * Starts false and changes only through setOrderFormVisible or disable.
     */
    private var orderFormVisible = false

    fun isOrderFormVisible(): Boolean = orderFormVisible

    fun setOrderFormVisible(visible: Boolean) {
        orderFormVisible = visible
    }

    /** The references typed for the order (id, note, label, tag) are dropped. */
    fun clearPendingLegs() {
        // Requires the model to have been set.
        item.clearReferences()
    }

    /** The sheet goes: its callbacks are dropped, so nothing reaches its former owner. */
    fun clearExpiredLegs() {
        // After this, the callback getters return null, and the nested listeners' ?.invoke() calls
        // do nothing.
        onUpdate = null
        onClose = null
        onLeverageChanged = null
    }

    /**
     * The position already held in the instrument on the order's account, read anew each time:
     * whether one is open, and its average price (without one, the quote on the order's side).
     */
    class PositionSize(aggregate: PositionAggregate, referencePrice: Double) {
        /**
         * Any non-zero net quantity, long or short, counts as open. For example, -3 has signum -1,
         * so the position is active.
         */
        val isActive: Boolean = aggregate.netQuantity.signum() != 0
        /**
         * Break-even is used only when the position is active and the price is finite. A flat
         * position, or a NaN or infinite break-even, falls back to referencePrice.
         */
        val averagePrice: Double = aggregate.breakEvenPrice.takeIf { isActive && it.isFinite() } ?: referencePrice
    }

    val positionSize: PositionSize
        get() = PositionSize(
            PositionAggregate(symbol).apply { loadRecords(item.account?.id ?: -1, symbol.symbolId) },
            symbol.getReferencePrice(item.side, 0),
        )

    /** The rows of the order as the option master lists them: quantity, cash and limit price. */
    val quantityL: ViewObject.InputObject by lazy { fields.createQuantity() }

    /**
     * Holds the row from fields.createCash. It is created on the first read and then returned
     * unchanged.
     */
    val account: ViewObject.InputObject by lazy { fields.createCash() }

    /**
     * Holds the row from fields.createLimitPrice, built once on first read.
     */
    val configurator: ViewObject.InputObject by lazy { fields.createLimitPrice() }

    /** Its choices: the order type and the leverage. */
    val expiry: ViewObject.ListObject<Int> by lazy { fields.createOrderType() }

    /**
     * Holds the leverage choice from fields.createLeverage, built once on first read with Short
     * values.
     */
    val industry: ViewObject.ListObject<Short> by lazy { fields.createLeverage() }

    /**
     * The rows the confirmation shows for the order: its estimates (available, last price, cost or
     * shares, fees), as the sheet's grid builds them.
     */
    fun buildItems(order: Order): List<ViewObject<*>> = listOf(
        ViewObject.ItemsObject<OrderField>(
            0,
            EstimateSection.EstimateItemsGetter(
                { order },
                { item.quantityType == InvestingAmountType.CASH },
                { step },
                { formatter },
                { o -> if (o.isSell) OrderEstimateField.ASSET_AVAILABLE_QTY else OrderEstimateField.AVAILABLE_CASH },
                { entryType },
                { item.quantityType },
                { item.quoteInfo },
            ),
            null,
        )
    )
}
