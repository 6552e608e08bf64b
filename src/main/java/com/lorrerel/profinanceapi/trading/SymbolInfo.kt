/*
 * Wraps one symbol's Instrument, route and SymbolId with the state the trading screens read:
 * names, lot and price settings, price bands, dates, limits and flags. Builders fill fields
 * through setters such as setPriceLevels, setPointSize and setTickCost, then call
 * updateDerivedFields. Its initTickGroups turns the pending levels into tickGroups,
 * defaultTickGroup and priceScale, which the tick, rounding and formatting methods read. The lot
 * setters keep priceDigits and lotStepDigits current, and the name getters localize lazily for
 * each language. Account limits come from getPriceLevelsFor, cached per limits id until the parser
 * version changes; many later methods are aliases that forward to these.
 */
package com.lorrerel.profinanceapi.trading

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.b.format.DetailLevel
import com.lorrerel.profinanceapi.b.format.EsmStage
import com.lorrerel.profinanceapi.b.format.ExpirationStyle
import com.lorrerel.profinanceapi.b.format.SurveillanceCategory
import com.lorrerel.profinanceapi.b.format.InstrumentField
import com.lorrerel.profinanceapi.b.format.AssetClass
import com.lorrerel.profinanceapi.b.format.OptionType
import com.lorrerel.profinanceapi.b.format.LongTermAsmStage
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.b.format.ShortTermAsmStage
import com.lorrerel.profinanceapi.core.types.TradingCalendar
import com.lorrerel.profinanceapi.b.format.TradingMode
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean
import com.lorrerel.profinanceapi.fix.messages.PriceLevel
import com.lorrerel.profinanceapi.utils.CurrencyUtil
import com.lorrerel.profinanceapi.utils.FormatUtil
import com.lorrerel.profinanceapi.utils.common.NumberUtil
import com.lorrerel.profinanceapi.utils.common.StringUtil
import java.math.BigDecimal
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Complete wrapper around [Instrument]
 */
class SymbolInfo(
    route: HistoryOptions,
    instrument: Instrument,
    symbolID: SymbolId
    ) {

    /**
     * The counters are private to the companion and nothing here writes them, so getInstanceCountA
     * and delivered read 0, and getInstanceCountB and w4Priced read 1.
     */
    companion object {
        private var instanceCountA = 0
        private var instanceCountB = 1
        private var instanceCountC = 2
        fun getInstanceCountA() = instanceCountA
        fun getInstanceCountB() = instanceCountB
        /** Delivery statuses of a futures symbol (getDeliveryStatus). */
        val delivered: Int get() = instanceCountA
        val w4Priced: Int get() = instanceCountB
    }

    /**
     * Route and instrument can be replaced after construction; copyTo reassigns both on the
     * target, and getAvailableSymbolId caches its result from the route it sees on its first call.
     */
    var route: HistoryOptions = route
    var instrument: Instrument = instrument
    val symbolId: SymbolId = symbolID

    /** The symbol's id, as the watchlist and the other screens name it. */
    val id: SymbolId get() = symbolId

    /** The chart pane's selection of this symbol (the alerts open their symbol's chart with it). */
    val orderRequest: com.lorrerel.core.cells.OrderRequest
        get() = com.lorrerel.core.cells.OrderRequest(symbolId)
    /**
     * Both sides wrap this symbol. getQuote, getBidQuote, getDayBar and hasNoVolume all read
     * bidSide, while askSide is only handed out by getLinkedQuote.
     */
    val bidSide = MarketQuote(this)
    val askSide = MarketQuote(this)

    /** The symbol's quote (bid, ask, last ...). */
    fun getQuote(): MarketQuote = bidSide

    /** The quote kept for linked symbols. */
    fun getLinkedQuote(): MarketQuote = askSide
    /**
     * Translations keyed by locale language code; updateLocalizedNames looks up the current
     * language here, and an empty map leaves the names exactly as the setters built them.
     */
    var tradeRoutes: Map<String, SymbolTranslation> = emptyMap()
    /**
     * Per-symbol extra fields, separate from instrument.attributes, which the surveillance flags
     * read. copyTo hands the same map object to the copy, so an entry put through either symbol
     * shows in both.
     */
    var attributes = ConcurrentHashMap<InstrumentField, String>()
        private set
    /**
     * Price-level settings per limits id, as parsed by repo.limitsParser. priceLevelCacheKey
     * remembers the parser version the entries came from; getPriceLevelsFor clears the whole map
     * when the version moves, and -1 means nothing has been parsed yet.
     */
    private var priceLevelCache = HashMap<Long, Map<ProductType, InstrumentSettings>>()
    private var priceLevelCacheKey: Int = -1

    /**
     * quotedName is derived, not set directly: the formattedName setter and updateLocalizedNames
     * rebuild it, wrapping it in brackets when symbolId.isBracketed.
     */
    private var quotedName = ""
    var formattedName: String = ""
        set(name) {
            updateQuotedName(name)
            field = name
        }
    var currencyCode = ""

    /**
     * Setting fullSymbolName clears lastSourceKey, so the next read of a name or the description
     * runs the translation lookup again even when the language has not changed.
     */
    private var bracketedNameValue: String = ""
    var fullSymbolName: String = ""
        set(fullSymbolName) {
            lastSourceKey = null
            updateBracketedName(fullSymbolName)
            field = fullSymbolName
        }
    /**
     * Language code the names were last localized for; null forces a refresh.
     */
    private var lastSourceKey: String? = null

    /** An option's strike, the price its moneyness, legs and payoff are measured from. */
    var referencePrice = Double.NaN
        get() = strikePrice ?: field

    /**
     * Executor captured once at construction; the daily high and low getters fetch
     * ServerApi.Instance.executor again on every read instead.
     */
    private val repo = ServerApi.Instance.executor

    /**
     * Starts from the constructor's id and can be overwritten. getDepthEntry keys on this field,
     * while dailyHigh, dailyLow and getAvailableSymbolId use symbolId.instrumentId.
     */
    var instrumentId: Long = symbolID.instrumentId

    /**
     * Fallback tick group, used when tickGroups is null and by the conversions that ignore price
     * bands. initTickGroups replaces it with the group that has the smallest point size, or with
     * one built from defaultPointSize and defaultTickCost.
     */
    var defaultTickGroup = PriceLevel()

    /**
     * Each assignment recomputes priceDigits from lotSize times lotStep. For example, lot size 100
     * with lot step 0.01 gives a product of 1, and priceDigits becomes what
     * FormatUtil.getPrecision reports for 1.0.
     */
    var lotSize: BigDecimal = BigDecimal.ONE
        set(lotSizeBD) {
            field = lotSizeBD
            recalcPriceDigits()
        }

    /**
     * Recomputes lotStepDigits from the step alone and priceDigits from its product with lotSize;
     * assignments through quantityPrecision and quantityStep also end up here.
     */
    var lotStep: BigDecimal = BigDecimal.ZERO
        set(lotStepBD) {
            field = lotStepBD
            lotStepDigits = FormatUtil.getPrecision(lotStepBD.toDouble()).toInt()
            recalcPriceDigits()
        }

    /**
     * Decimals for prices that have no specific band. initTickGroups derives it from the smallest
     * point size, and setPrecision overrides it directly.
     */
    var priceScale: Byte = 5
        private set
    /**
     * -1 means no mode has been set. isTradingHalted compares this against an enum ordinal, which
     * is never negative, so it stays false until a mode is assigned.
     */
    var tradingState: Int = -1

    /**
     * NaN until the builders call setPointSize and setTickCost. initTickGroups uses them only when
     * no price levels are pending, and getTickCost checks the tick cost for NaN to pick its
     * branch.
     */
    var defaultPointSize = Double.NaN
    var defaultTickCost = Double.NaN

    /**
     * The executor's dailyStats entry for the instrument wins whenever it is present; the stored
     * field shows only when no entry exists.
     */
    var dailyHigh = Double.NaN
        get() = ServerApi.Instance.executor.marketData.dailyStats[symbolId.instrumentId]?.high ?: field
    var dailyLow = Double.NaN
        get() = ServerApi.Instance.executor.marketData.dailyStats[symbolId.instrumentId]?.low ?: field
    /**
     * -1 marks a symbol that has not been updated yet.
     */
    var lastUpdateTime: Long = -1L

    var exchangeCode: String? = null
    var sourceId: Long? = null
    /**
     * Cache for getBaseSymbol; null means not found yet and triggers another lookup.
     */
    private var baseSymbolInfo: SymbolInfo? = null
    var tradingStatus: ExpiryBean? = null
    var calendar: TradingCalendar? = null
    var shortName: String? = null
    var expiryDate: Date? = null
    /**
     * Filled lazily: the getter asks getPriceLevelsFor for the current account, or -1 without one,
     * and that call sets the field only when it parses a fresh settings map. With no limits record
     * for the user, it stays null.
     */
    var defaultQuote: InstrumentSettings? = null
        get() {
            if (field == null) {
                getPriceLevelsFor(repo.accounts.current?.id ?: -1)
            }
            return field
        }
        private set
    var tradeSession: ExpirationStyle? = null
    /**
     * setPriceLevels parks the server's levels here; initTickGroups prepares them and promotes the
     * same list to tickGroups. The band lookups and tick walks read tickGroups as ordered by
     * ascending lowLimit, each band starting at its lowLimit.
     */
    var pendingTickGroups: List<PriceLevel>? = null
    var tickGroups: List<PriceLevel>? = null
        private set

    /**
     * A non-null value also sets pointValueBD, which getContractMultiplier and getTickCost read;
     * assigning null leaves pointValueBD as it was.
     */
    var pointValue: Double?=null
        set(value) {
            field = value
            if(value!=null) pointValueBD=value.toBigDecimal()
        }
    var pointValueBD:BigDecimal?=null
        private set
    /**
     * A negative value clears both this and lotSizeBigInt, so -5 ends as null. A non-negative
     * value is mirrored as a BigDecimal, and null leaves lotSizeBigInt untouched.
     */
    var lotSizeInt: Int? = null
        set(value) {
            field = value
            if(value!=null) {
                if(value<0){
                    field=null
                    lotSizeBigInt=null
                }else lotSizeBigInt = value.toBigDecimal()
            }
        }
    var lotSizeBigInt: BigDecimal? = null
        private set
    var isActive: Boolean = false
    var spreadDigits: Int = 0
    var isShortable: Boolean = false
    var isRestricted: Boolean = false
    var isDelayed: Boolean = false
    private var descriptionText: String? = null
    private var defaultDescription: String? = null
    /**
     * Derived by the lot step setter; formatQtyFromLot and formatQtyFromAmount use it for amounts
     * shown in lots.
     */
    var lotStepDigits: Int = 0
        private set
    /**
     * Derived by recalcPriceDigits from lotSize times lotStep; used when amounts are shown in
     * units.
     */
    var priceDigits: Int = 0
        private set

    /**
     * Set on the first getAvailableSymbolId call and then returned as is; later changes to route
     * do not recompute it. copyTo leaves it out, so each copy computes its own.
     */
    private var cachedSymbolId: SymbolId? = null
    var currencyOverride: String? = null
    var externalId: SymbolId? = null

    var displayName: String? = null
    var tickGroupId: Int = 0
    var halfDayStart: Date? = null
    var marketCloseDate: Date? = null
    var settlementDate: Date? = null
    var priceDate: Date? = null
    var marketOpenDate: Date? = null
    var startDate: Date? = null
    var halfDayEnd: Date? = null
    var symbolName: String? = null
    var symbolCode: String? = null
    var tickCount: Int = 0

    fun getTickerForTc() = attributes[InstrumentField.TICKER_FOR_TC] //Take this from the attributes

    /**
     * Both lookups go through the executor's cache: the symbol group by the instrument's group id,
     * the depth entry by instrumentId. A missing depth entry makes the order-type checks below
     * refuse unless the account is unrestricted.
     */
    fun getSymbolGroup() = repo.cache.symbolGroups[instrument.symbolGroupId]

    fun getDepthEntry() = repo.cache.depthById[instrumentId]

    private fun recalcPriceDigits() {
        priceDigits = FormatUtil.getPrecision(lotSize.multiply(lotStep).toDouble()).toInt()
    }

    /**
     * The surveillance flags read instrument.attributes, not this symbol's own attributes map. A
     * missing or non-numeric value reaches fromKey as null.
     */
    val gsmFlag: SurveillanceCategory? get() = SurveillanceCategory.fromKey(instrument.attributes[InstrumentField.GSM_FLAG]?.toIntOrNull())
    val esmFlag: EsmStage? get() = EsmStage.fromKey(
        instrument.attributes[InstrumentField.ESM_FLAG]?.toIntOrNull()
    )
    val longTermAsmFlag: LongTermAsmStage? get() = LongTermAsmStage.fromKey(
        instrument.attributes[InstrumentField.LONG_TERM_ASM_FLAG]?.toIntOrNull()
    )
    val shortTermAsmFlag: ShortTermAsmStage? get() = ShortTermAsmStage.fromKey(
        instrument.attributes[InstrumentField.SHORT_TERM_ASM_FLAG]?.toIntOrNull()
    )

    fun getCurrency() = instrument.currency
    /**
     * currencyOverride wins over the instrument's base currency; getCurrency, which price
     * formatting uses, ignores the override.
     */
    fun getCurrencyName() = currencyOverride ?: instrument.baseCurrency

    /**
     * When the user setting shows amounts in lots, quantities are already lot counts and the
     * coefficient is 1; otherwise a lot is lotSize units.
     */
    fun getEffectiveLotSize():BigDecimal = if(ServerApi.Instance.settingManager.isAmountInLots) BigDecimal.ONE else lotSize

    /**
     * For symbols that isOpenForTrading rejects, the quantity is the default tick group's tick
     * cost over its point size, so tick cost 5 and point size 0.25 give 20. A zero point size
     * returns the tick cost itself. Open symbols return lotSize.
     */
    fun getEffectiveQty(): BigDecimal = if(!isOpenForTrading()) {
        if (defaultTickGroup.pointSizeBD != BigDecimal.ZERO) {
            NumberUtil.divide(defaultTickGroup.tickCostBD, defaultTickGroup.pointSizeBD)
        } else defaultTickGroup.tickCostBD
    } else lotSize

    /**
     * The indicator counts only when the route's id appears in the ETB trade route list; otherwise
     * null is returned even if the attribute is present.
     */
    fun getEtbIndicator(): String? {
        var attr = attributes[InstrumentField.ETB_INDICATOR]
        if(attr!=null&&getEtbTradeRouteId()==null) attr=null
        return attr
    }

    /**
     * Parses the comma-separated attribute, trimming each entry and skipping non-numbers, and
     * returns the first entry equal to symbolId.routeId. With routeId 7, "3, x, 7" yields 7 and
     * "3, 5" yields null.
     */
    fun getEtbTradeRouteId(): Int? {
        val attrId = attributes[InstrumentField.ETB_TRADE_ROUTE_ID]
        val routeId=symbolId.routeId
        var resultId: Int? = null
        if(attrId!=null){
            for (s in attrId.split(',')) {
                val exr = s.trim().toIntOrNull() ?: continue
                if(exr==routeId) {
                    resultId = exr
                    break
                }
            }
        }
        return resultId
    }

    /**
     * A route id of -1 keeps the symbol's own id. Any other route rebuilds the id on that route,
     * with the same instrument and subId and false as the third argument.
     */
    fun getAvailableSymbolId(): SymbolId {
        var result = cachedSymbolId
        if (result == null) {
            result = if (route.routeId == -1) {
                symbolId
            } else {
                SymbolId(route.routeId, symbolId.instrumentId, false, symbolId.subId)
            }
            cachedSymbolId = result
        }
        return result
    }

    fun isAvailableOnRoute(): Boolean = instrument.routeIds.contains(route.routeId)

    fun hasSettlementDates(): Boolean = instrument.settlementStart != null && instrument.settlementEnd != null

    /**
     * Futures include futures CFDs and equities include equity CFDs. A null asset type makes each
     * of these checks false.
     */
    val isDerivative: Boolean get() = isFutures || isOptions || isForward
    val isSpreadBet: Boolean get() = getAssetType() == AssetClass.SPREADBET
    val isSpot: Boolean get() = getAssetType() == AssetClass.SPOT
    val isFutures: Boolean get() = getAssetType() == AssetClass.FUTURES || getAssetType() == AssetClass.FUTURES_CFD
    val isOptions: Boolean get() = getAssetType() == AssetClass.OPTIONS
    val isEquities: Boolean get() = getAssetType() == AssetClass.EQUITIES || getAssetType() == AssetClass.EQUITIES_CFD
    val isEtf: Boolean get() = getAssetType() == AssetClass.EXCHANGE_TRADE_FUND
    val isForex: Boolean get() = getAssetType() == AssetClass.FOREX
    val isIndices: Boolean get() = getAssetType() == AssetClass.INDICIES
    val isCrypto: Boolean get() = getAssetType() == AssetClass.CRYPTO
    val isForward: Boolean get() = getAssetType() == AssetClass.FORWARD
    /**
     * && binds tighter than ||, so isAlwaysTradable alone makes this true; otherwise every
     * physical and deliverable flag must be false.
     */
    fun isSettledByCash(): Boolean = !instrument.isSettledPhysically &&
            !instrument.isDeliverable &&
            !instrument.isPhysicalFutures &&
            !instrument.isPhysicalOptions &&
            !instrument.isPhysicalSpot &&
            !instrument.isPhysicalForward ||
            instrument.isAlwaysTradable

    /**
     * Spread bets and spot never count as open. Derivatives and crypto count only when the
     * instrument is always tradable, and other asset classes always count. getEffectiveQty picks
     * its branch from this.
     */
    fun isOpenForTrading(): Boolean = !isSpreadBet && !isSpot && (!isDerivative || instrument.isAlwaysTradable) && (!isCrypto || instrument.isAlwaysTradable)
    fun isTradingHalted(): Boolean = tradingState == TradingMode.MODE_TRADING_HALT.ordinal

    fun getBaseSymbol(): SymbolInfo? {
        // sourceId wins over the underlying's id (the instrument record's base symbol id). A found
        // symbol is kept; a miss is looked up again on the next call.
        val baseInstrumentId = sourceId ?: instrument.underlying?.instrumentId?.toLong()
            ?: instrument.baseSymbolId.takeIf { it != 0 }?.toLong() ?: return null
        // Route for the base id: the underlying's first trade route id, then its first route id,
        // then this symbol's own trade route.
        val tradeRouteId = instrument.underlying?.tradeRouteIds?.firstOrNull()
            ?: instrument.underlying?.routeIds?.firstOrNull()
            ?: route.tradeRouteId
        // Once a base is cached, later calls return it without checking whether sourceId or the
        // underlying has changed.
        if (baseSymbolInfo == null) {
            baseSymbolInfo = ServerApi.Instance.executor.cache.symbols[SymbolId(tradeRouteId, baseInstrumentId)]
        }
        return baseSymbolInfo
    }

    /**
     * The symbol's base is known by its id only: the base's instrument has not come from the
     * server yet, so it is asked for (under [getRequestKey]) before the symbol is used.
     */
    fun isPartial(): Boolean = getBaseSymbol()?.let {
        // Compares the base's instrument id against the executor's entriesById; no base at all
        // gives false.
        !ServerApi.Instance.executor.cache.entriesById.containsKey(it.instrument.instrumentId)
    } ?: false

    /** The id the server is asked for this symbol's instrument by. */
    fun getRequestKey(): Int = instrument.instrumentId ?: 0

    enum class DeliveryType { PHYSICALLY, CASH }

    fun getDaysUntilStart(): Long {
        // halfDayEnd is preferred over expiryDate when both are set. A past target counts back: 36
        // hours ago gives -1, since toDays truncates toward zero and no day is added.
        val currentDate = Date().time
        val targetDate = (halfDayEnd ?: expiryDate)?.time ?: currentDate
        // Any future target adds one to the whole days counted, so 36 hours ahead gives 2. With
        // neither halfDayEnd nor the expiry date (which the symbol's record brings) it gives 0.
        var result = TimeUnit.MILLISECONDS.toDays(targetDate-currentDate)
        if(targetDate>currentDate) result++
        return result
    }

    /**
     * Each name getter refreshes translations first, so a locale change shows on the next read.
     */
    fun getQuotedName(): String {
        updateLocalizedNames()
        return quotedName
    }

    val bracketedName: String
        get() {
        updateLocalizedNames()
        return bracketedNameValue
    }

    /**
     * descriptionText from a translation wins, then the description set through setDescription,
     * then the empty string.
     */
    fun getDescription(): String {
        updateLocalizedNames()
        return descriptionText ?: defaultDescription ?: ""
    }

    /**
     * Sets only the fallback; getDescription still prefers descriptionText once
     * updateLocalizedNames has filled it.
     */
    fun setDescription(description: String) {
        defaultDescription = description
    }

    fun getAssetType(): AssetClass? = instrument.assetType

    fun isRouteEnabled() = route.isEnabled

    fun getGroupSettings() = ServerApi.Instance.executor.marketData.groupSettings[instrument.groupId]

    /**
     * The route's fixed quantity applies only when useRouteQuantity is true, the route is enabled
     * and orderLimit is 2 or 3. Otherwise the product type's settings (GENERAL when none is given)
     * supply the default lot, falling back to lotStep. The result is never below lotStep, so lot
     * step 1 and default lot 0.5 give 1.
     */
    fun getDefaultQty(userId: Int, productType: ProductType? = null, orderLimit: Int? = null, useRouteQuantity: Boolean = false): BigDecimal {
        val priceLevelList = getPriceLevelsFor(userId)

        val plr = priceLevelList?.get(productType ?: ProductType.GENERAL)

        val routeQuantity = route.fixedQuantity
        var _gTempVolume = if (routeQuantity != null && useRouteQuantity) {
            var qtyVal: BigDecimal? = null
            if (isRouteEnabled() && ((orderLimit != null && orderLimit == 3)||(orderLimit != null && orderLimit == 2))) {
                // Built from the string form so the BigDecimal holds the printed digits.
                qtyVal = BigDecimal(routeQuantity.toString())
            }
            qtyVal
        } else null

        if (_gTempVolume == null) _gTempVolume = plr?.getDefaultLot(this) ?: lotStep

        return if (_gTempVolume < lotStep) lotStep else _gTempVolume
    }

    /**
     * Formats the raw price with the precision of the band it falls in (or of the default group)
     * without snapping it to the point size. Unlike formatPrice, NaN is not turned into a dash and
     * no currency is applied.
     */
    fun formatPriceWithoutRounding(price: Double, byPriceTickGroup: Boolean = true, allowNegative: Boolean = true): String {
        if(price < 0 && !allowNegative) return "-"
        val pgp = if(byPriceTickGroup) getTickGroupAtPrice(price) else defaultTickGroup
        return String.format("%." + pgp.precision.toInt() + "f", price)
    }

    /**
     * Rounds to the band's point size, then looks the band up again at the rounded price, because
     * rounding can push a price across a boundary into a group with different precision. NaN, and
     * negatives when allowNegative is false, return a dash.
     */
    fun formatPrice(price: Double, byPriceTickGroup: Boolean = true, allowNegative: Boolean = true, type: DetailLevel = DetailLevel.NONE): String {
        if((price < 0 && !allowNegative) || price.isNaN() ) return "-"

        val pgp = if(byPriceTickGroup) getTickGroupAtPrice(price) else defaultTickGroup

        val ftropDecimals = FormatUtil.roundToStep(price, pgp.pointSize)
        val roundedGroup = if(byPriceTickGroup) getTickGroupAtPrice(ftropDecimals) else pgp
        return CurrencyUtil.format(String.format("%." + roundedGroup.precision.toInt() + "f", ftropDecimals), getCurrency(), type)
    }

    /**
     * In lot mode the amount is shown as lots with lotStepDigits, dropping decimals when
     * omitDecimals is set. Otherwise it is scaled by lotSize into units and formatted with
     * priceDigits.
     */
    fun formatQtyFromLot(amount: BigDecimal, omitDecimals: Boolean=false): String {
        return if (ServerApi.Instance.settingManager.isAmountInLots)
            FormatUtil.formatDecimal(amount, lotStepDigits, if(omitDecimals) 0 else lotStepDigits, false)
        else
            FormatUtil.formatDecimal(amount.multiply(lotSize), priceDigits, 0, false)
    }

    /**
     * Takes an amount in units. Lot mode divides by the instrument's lotSize, not this symbol's
     * lotSize field, before formatting.
     */
    fun formatQtyFromAmount(amount: Double): String {
        return if (ServerApi.Instance.settingManager.isAmountInLots) {
            val lots = amount / instrument.lotSize.toDouble()
            FormatUtil.formatNumber(lots, lotStepDigits, lotStepDigits, false)
        } else {
            FormatUtil.formatNumber(amount, priceDigits, 0, false)
        }
    }

    /**
     * The largest amount, in lots, the current account's price level of this product type allows.
     * Only the price levels in force are kept, so the time asked about (a position's open time) reads those.
     */
    fun getPriceLevel(time: Long, productType: ProductType?): BigDecimal = getMaxAmountInLots(repo.accounts.current?.id ?: -1, productType)

    /**
     * Starts from the product type's maximum lot (GENERAL when none is given). An account with a
     * positive maxOrderQuantity caps it at that quantity over lotSize: 1000 with lot size 100
     * allows 10 lots, and a max lot of 5 brings that down to 5. An unknown account returns
     * Double.MAX_VALUE; missing settings leave maxLot at that value, so only the account cap
     * applies.
     */
    fun getMaxAmountInLots(userId: Int, productType: ProductType?): BigDecimal {
        // Called before the account lookup, so it runs, and may fill defaultQuote, even when the
        // account is unknown.
        val priceLevelList = getPriceLevelsFor(userId)

        val record = ServerApi.Instance.executor.accounts.getById(userId) ?: return BigDecimal(Double.MAX_VALUE)
        val plr = priceLevelList?.get(productType ?: ProductType.GENERAL)
        val maxLot = plr?.getMaxLot(this) ?: BigDecimal(Double.MAX_VALUE)

        val margin: Int? = record.maxOrderQuantity.let { if(it>0) it else null }

        val maxAmountInLots = if (margin == null) maxLot else ((margin.toDouble() / this.lotSize.toDouble()).toBigDecimal())

        return maxAmountInLots.min(maxLot)
    }

    /**
     * Converts the price to a tick count across the bands, adds the offset in ticks and converts
     * back. The offset is therefore measured in the ticks of each band crossed, not in the default
     * point size.
     */
    fun addOffsetToPrice(
        price: BigDecimal,
        offset: BigDecimal
    ): BigDecimal {
        val limitTicks = convertPriceToTicks(price).add(offset)

        val cl = ticksToPrice(limitTicks)

        return cl
    }

    /**
     * Negative ticks are flipped and handed to the downward walk; zero moves up by nothing.
     */
    fun shiftPriceByTicks(price: Double, ticks: Double): Double =
        if (ticks < 0.0) decreasePriceByTicks(price, ticks * -1) else increasePriceByTicks(price, ticks)

    /**
     * Starts in the price's band. Each time the move would pass the next band's lowLimit, the
     * ticks needed to reach it are subtracted and the walk continues from that limit at the next
     * band's point size. With bands 0 at 0.01 and 1 at 0.05, 0.98 up 5 ticks spends 2 ticks
     * reaching 1, then 3 ticks of 0.05 give 1.15.
     */
    private fun increasePriceByTicks(startPrice: Double, tickCount: Double): Double {
        var price = startPrice
        var ticks = tickCount
        val list = tickGroups
        val pointSize: Double
        if (list != null && list.isNotEmpty()) {
            val index = findTickGroupIndex(price)
            var current = list[index]
            var i = index + 1
            // walk up through the groups the move crosses
            while (i < list.size) {
                val next = list[i]
                // A move that ends exactly on the next band's lowLimit stays in the current band.
                if (!(next.lowLimit < current.pointSize * ticks + price)) break
                ticks -= (next.lowLimit - price) / current.pointSize
                price = next.lowLimit
                current = next
                i++
            }
            pointSize = current.pointSize
        } else {
            pointSize = defaultTickGroup.pointSize
        }
        return price + ticks * pointSize
    }

    /**
     * Mirror of the upward walk: while the move would go below the current band's lowLimit, the
     * ticks down to that limit are spent and the walk continues in the band below. With the same
     * bands, 1.02 down 5 ticks spends 0.4 tick of 0.05 to reach 1, then 4.6 ticks of 0.01 give
     * 0.954.
     */
    private fun decreasePriceByTicks(startPrice: Double, tickCount: Double): Double {
        var price = startPrice
        var ticks = tickCount
        val list = tickGroups
        val pointSize: Double
        if (list != null && list.isNotEmpty()) {
            val index = findTickGroupIndex(price)
            var current = list[index]
            var i = index - 1
            // walk down through the groups the move crosses
            while (i >= 0) {
                if (!(current.lowLimit > price - current.pointSize * ticks)) break
                val previous = list[i]
                ticks -= (price - current.lowLimit) / current.pointSize
                price = current.lowLimit
                current = previous
                i--
            }
            pointSize = current.pointSize
        } else {
            pointSize = defaultTickGroup.pointSize
        }
        return price - ticks * pointSize
    }

    /**
     * The depth entry's routeOrderTypes string is split on ';' into flags indexed by order id. An
     * unrestricted account passes regardless, and with no depth entry only unrestricted accounts
     * pass.
     */
    fun isAllowedOnRoute(orderId: Int, account: Account): Boolean {
        val eqspId = getDepthEntry()?.routeOrderTypes

        return if (eqspId != null) {
            StringUtil.toFlags(eqspId, ";")[orderId] || account.settings.isUnrestricted
        } else {
            account.settings.isUnrestricted
        }
    }

    /**
     * Needs the route's permission bit with value 2, the instrument's group allowed for the
     * account, and both trading and order entry enabled.
     */
    fun hasRouteAccess(ai: Account): Boolean {
        return (route.permissionFlags and 2)==2 &&
                ai.settings.isGroupAllowed(instrument.groupId) && ai.settings.isTradingEnabled && ai.settings.isOrderEntryEnabled
    }

    /**
     * The trading mode must be allowed, liquidation only, or halted unless excludeHalted is true.
     * The route needs permission bit 2 and its trade route id in the instrument's list, and it
     * must be tradable and open unless the account is unrestricted.
     */
    fun canTrade(account: Account, excludeHalted: Boolean): Boolean = (instrument.tradingMode == TradingMode.MODE_TRADING_ALLOWED.ordinal || (!excludeHalted&&instrument.tradingMode == TradingMode.MODE_TRADING_HALT.ordinal)|| instrument.tradingMode == TradingMode.MODE_LIQUIDATION_ONLY.ordinal) && (route.permissionFlags and 2) == 2 && instrument.tradeRouteIds.contains(route.tradeRouteId)
            && (route.isTradable && route.isOpen || account.settings.isUnrestricted)

    /**
     * Types 1 to 4 need route support and the instrument's flag for the same type, and 5 also
     * needs advanced orders on the account. Type 23 needs combined orders plus the instrument
     * allowing types 3 and 2, and 100 is checked as type 4. Any other type is refused.
     */
    fun isOrderTypeAllowed(orderType: Int, account: Account): Boolean = when (orderType) {
        1 -> isRouteOrderTypeSupported(1) && isInstrumentOrderTypeAllowed(orderType)
        2 -> isRouteOrderTypeSupported(2) && isInstrumentOrderTypeAllowed(orderType)
        3 -> isRouteOrderTypeSupported(3) && isInstrumentOrderTypeAllowed(orderType)
        4 -> isRouteOrderTypeSupported(4) && isInstrumentOrderTypeAllowed(orderType)
        5 -> isRouteOrderTypeSupported(5) && isInstrumentOrderTypeAllowed(orderType) && account.settings.isAdvancedOrderAllowed
        23 -> account.settings.isCombinedOrderAllowed && isRouteOrderTypeSupported(23) && isInstrumentOrderTypeAllowed(3) && isInstrumentOrderTypeAllowed(2)
        100 -> isRouteOrderTypeSupported(4) && isInstrumentOrderTypeAllowed(4)
        else -> false
    }

    fun isInstrumentOrderTypeAllowed(orderType: Int): Boolean {
        val orderTypes = getDepthEntry()?.allowedOrderTypes ?: return false
        return StringUtil.toFlags(orderTypes, ";")[orderType]
    }

    /**
     * A type counts as supported when any of flag positions 1, 2, 3, 4, 5 or 9 is set in the
     * route's flags for it.
     */
    fun isRouteOrderTypeSupported(orderType: Int): Boolean {
        if (orderType != 23) {
            val flags = route.orderTypeFlags[orderType]
            return flags[1] || flags[3] || flags[2] || flags[5] || flags[4] || flags[9]
        }
        // combined type needs both order types 2 and 3 on the route
        val first = route.orderTypeFlags[2]
        val second = route.orderTypeFlags[3]
        // Both types must share the same flag position; position 1 on one and 3 on the other does
        // not count.
        return (first[1] && second[1]) ||
                (first[3] && second[3]) ||
                (first[2] && second[2]) ||
                (first[5] && second[5]) ||
                (first[4] && second[4]) ||
                (first[9] && second[9])
    }

    /**
     * Counts ticks from the first band's lowLimit: each full band below the price adds its width
     * over its point size, and the band holding the price adds the remainder. With bands 0 at 0.01
     * and 1 at 0.05, 1.2 gives 100 + 4 = 104 and 0.5 gives 50. Without tick groups, the price is
     * divided by the default point size.
     */
    fun convertPriceToTicks(price: BigDecimal): BigDecimal = tickGroups?.takeIf { it.isNotEmpty() }?.let {
        var totalTicks = BigDecimal.ZERO

        var i = 0
        while (i<=it.lastIndex) {
            val currentTickGroup = it[i++]
            val nextTickGroup = if(it.size>i) it[i] else null

            var priceDiff: BigDecimal

            if (nextTickGroup != null) {
                // A price exactly on the next band's lowLimit is counted in the current band.
                if (nextTickGroup.lowLimitBD >= price) {
                    priceDiff = price.subtract(currentTickGroup.lowLimitBD)

                    totalTicks = totalTicks.add(NumberUtil.divide(priceDiff, currentTickGroup.pointSizeBD))

                    break
                }
                priceDiff = nextTickGroup.lowLimitBD.subtract(currentTickGroup.lowLimitBD)

                totalTicks = totalTicks.add(NumberUtil.divide(priceDiff, currentTickGroup.pointSizeBD))
            } else if (price > (currentTickGroup.lowLimitBD)) { //Last in list or only value
                priceDiff = price.subtract(currentTickGroup.lowLimitBD)

                totalTicks = totalTicks.add(NumberUtil.divide(priceDiff, currentTickGroup.pointSizeBD))
            }
        }

        totalTicks
    } ?: NumberUtil.divide(price, defaultTickGroup.pointSizeBD)  //Apply default priceTickStep when no tickgroup

    /**
     * Inverse walk: whole bands are used up while the remaining ticks exceed a band's width in
     * ticks, setting the price to the next band's lowLimit, and the rest is multiplied by the
     * final band's point size. On the bands above, 104 ticks spend 100 to reach 1, then 4 × 0.05
     * give 1.2.
     */
    fun ticksToPrice(ticks: BigDecimal): BigDecimal = tickGroups?.takeIf { it.isNotEmpty() }?.let {
        var totalPrice: BigDecimal = BigDecimal.ZERO

        var yetToConvert = ticks

        var i = 0
        while (i<=it.lastIndex) {
            val currentTickGroup = it[i++]
            val nextTickGroup = if(it.size>i) it[i] else null

            if (nextTickGroup != null) {
                val nextGroupPriceDiff = (nextTickGroup.lowLimitBD.subtract(currentTickGroup.lowLimitBD))
                val groupTicks = NumberUtil.divide(nextGroupPriceDiff, currentTickGroup.pointSizeBD)

                // When the remaining ticks fit in this band, the price is finished here.
                if (groupTicks >= yetToConvert) {
                    //Last iteration
                    totalPrice = totalPrice.add(
                        yetToConvert.multiply(currentTickGroup.pointSizeBD) //Price = ticks x priceTickStep
                    )
                    break
                }
                totalPrice =
                    nextTickGroup.lowLimitBD //Set price to next tickgroup's LB
                yetToConvert =
                    yetToConvert.subtract(groupTicks)
            } else if (yetToConvert > BigDecimal.ZERO) //Last in list or only value
            totalPrice =
                    totalPrice.add(yetToConvert.multiply(currentTickGroup.pointSizeBD))
        }
        totalPrice
    } ?: ticks.multiply(defaultTickGroup.pointSizeBD)

    /**
     * Divides by the default point size whatever the band, so point size 0.25 turns 1 into 4.
     */
    fun pointsToPrice(points: BigDecimal): BigDecimal {
        return NumberUtil.divide(points, defaultTickGroup.pointSizeBD)
    }

    /**
     * Ignores bands: ticks times the default point size, so 8 ticks at 0.25 give 2.
     */
    fun defaultTicksToPrice(ticks: BigDecimal): BigDecimal = ticks.multiply(defaultTickGroup.pointSizeBD)

    /**
     * Walks from the price's band down to the first, counting each band's span in ticks and
     * truncating per band. Subtracting 1e-11 from the point size keeps an exact multiple that
     * floating point lands just under from losing a tick. With bands 0 at 0.01 and 1 at 0.05, 1.2
     * gives 4 + 100 = 104. Without tick groups, the price over the default point size is
     * truncated.
     */
    fun convertPriceToTickCount(price: Double): Long {
        val list = tickGroups ?: return (NumberUtil.normalize(price) / defaultTickGroup.pointSize).toLong()
        var remaining = price
        var index = findTickGroupIndex(price)
        var count = 0L
        while (index >= 0) {
            val tickGroup = list[index]
            count += (NumberUtil.normalize(remaining - tickGroup.lowLimit) / (tickGroup.pointSize - 1e-11)).toLong()
            remaining = tickGroup.lowLimit
            index--
        }
        return count
    }

    /**
     * 1 selects the ask and any other value the bid. A NaN side falls back to last, and if that is
     * NaN too the result is null. The double goes through its string form, so 1.1 stays 1.1 rather
     * than its binary expansion.
     */
    fun getBidQuote(i:Int): BigDecimal? {
        var quote = if (i == 1) bidSide.ask else bidSide.bid

        if(quote.isNaN()){
            quote = bidSide.last
        }
        if(quote.isNaN()) return null

        return BigDecimal(quote.toString())
    }

    fun getPricePrecision(price: BigDecimal): Byte =
        getTickGroupForPrice(price)?.precision ?: FormatUtil.getPrecision(price.toDouble())

    fun getPrecisionAtPrice(price: Double): Byte = getTickGroupAtPrice(price).precision

    fun getTickGroupForPrice(price: BigDecimal): PriceLevel? = getTickGroupAtPrice(price.toDouble())

    /**
     * The price's band, or defaultTickGroup when there are no tick groups.
     */
    fun getTickGroupAtPrice(price: Double): PriceLevel {
        return tickGroups?.get(findTickGroupIndex(price)) ?: defaultTickGroup
    }

    /**
     * Counts the bands whose lowLimit is at or below the price and steps back one, so a price on a
     * boundary belongs to the upper band. With lowLimits 0, 1 and 5, price 3 gives 1, price 1
     * gives 1, and 7 gives 2 after the clamp to the last index. A non-positive price, or no tick
     * groups, gives 0.
     */
    private fun findTickGroupIndex(price: Double): Int {
        val tg = tickGroups ?: return 0

        if(price <= 0 ) return 0
        var result = 0

        for(group in tg){
            if(group.lowLimit > price){
                result--
                break
            }
            result++
        }

        if(result >= tg.size) result = tg.size - 1
        return result
    }

    /**
     * Each pending group is prepared, and the one with the smallest point size becomes
     * defaultTickGroup; because the comparison is strict, the first of equal groups wins. Without
     * pending groups, the default is built from defaultPointSize and defaultTickCost and
     * tickGroups is left as it was. priceScale then follows the smallest point size.
     */
    fun initTickGroups() {
        val list = pendingTickGroups
        val smallestPointSize: Double
        if (list != null) {
            var pointSize = Double.NaN
            for (group in list) {
                group.prepare()
                if (group.pointSize < pointSize || pointSize.isNaN()) {
                    pointSize = group.pointSize
                    defaultTickGroup = group
                }
            }
            smallestPointSize = pointSize
            tickGroups = list
        } else {
            defaultTickGroup = PriceLevel(defaultPointSize, defaultTickCost)
            smallestPointSize = defaultPointSize
        }
        priceScale = FormatUtil.getPrecision(smallestPointSize)
    }

    /**
     * Finds the user's limits record by userId in recordsByAlt, then takes its limitsId. A cached
     * map is reused unless the parser version changed or the cached map is empty; otherwise the
     * QuoteCache for that id is parsed for this symbol. Null comes back when either lookup misses.
     */
    fun getPriceLevelsFor(userId: Int): Map<ProductType, InstrumentSettings>? {
        val limitsList = repo.cache

        //Find accountLimits for given account userId
        val plInfo = limitsList.recordsByAlt[userId] ?: return null

        val handle = plInfo.limitsId

        if (repo.limitsParser.version != priceLevelCacheKey) priceLevelCache.clear()
        var csoForAi: Map<ProductType, InstrumentSettings>? = priceLevelCache[handle]
        if ((csoForAi?.size ?: 0) == 0) {
            val plr: QuoteCache = limitsList.limitsByRef[handle] ?: return null

            csoForAi = repo.limitsParser.parse(this, plr)
            priceLevelCacheKey = repo.limitsParser.version

            // defaultQuote takes the settings for the user's chosen product type, or else the
            // first non-null entry in the map's iteration order.
            val pl = csoForAi[ServerApi.Instance.settingManager.productType]
            if(pl==null){
                for(k in csoForAi.keys){
                    val limits=csoForAi[k]
                    if(limits!=null){
                        defaultQuote=limits
                        break
                    }
                }
            } else defaultQuote=pl

            priceLevelCache[handle] = csoForAi
        }

        return csoForAi
    }

    /**
     * Runs only when translations are present and the language differs from lastSourceKey. A
     * translation with a name replaces both names, and with a currency code the bracketed name
     * becomes name:code, so Gold and USD give Gold:USD. An empty translated name, or no
     * translation, restores fullSymbolName and formattedName.
     */
    private fun updateLocalizedNames() {
        if (tradeRoutes.isNotEmpty()) {
            val language = ServerApi.Instance.settingManager.locale.language
            if (language != lastSourceKey) {
                val translation = tradeRoutes[language]
                if (translation != null) {
                    updateBracketedName(translation.name)
                    updateQuotedName(translation.name)
                    if (translation.name.isEmpty()) {
                        updateBracketedName(fullSymbolName)
                        updateQuotedName(formattedName)
                    } else if (currencyCode.isNotEmpty()) {
                        updateBracketedName("${translation.name}:$currencyCode")
                    }
                    // A null translated description leaves descriptionText as it was; an empty one
                    // falls back to defaultDescription.
                    if (translation.description != null) {
                        descriptionText = translation.description
                        if (descriptionText.isNullOrEmpty()) {
                            descriptionText = defaultDescription
                        }
                    }
                } else {
                    updateBracketedName(fullSymbolName)
                    updateQuotedName(formattedName)
                    descriptionText = defaultDescription
                }
                lastSourceKey = language
            }
        }
    }

    /**
     * Brackets are added only when symbolId.isBracketed, so Gold becomes [Gold].
     */
    private fun updateQuotedName(name: String) {
        quotedName = if (symbolId.isBracketed) "[$name]" else name
    }

    private fun updateBracketedName(name: String) {
        bracketedNameValue = if (symbolId.isBracketed) "[$name]" else name
    }

    /**
     * The copy is built with the new id and then receives this symbol's fields, so the names
     * rebuilt by the setters follow the new id's isBracketed.
     */
    fun copyWithSymbolId(symbolID: SymbolId): SymbolInfo {
        val symbolInfo = SymbolInfo(route, instrument, symbolID)
        copyTo(symbolInfo)
        return symbolInfo
    }

    /**
     * Assigns through the public setters, so lotSize and lotStep recompute the digits, the name
     * setters rebuild the quoted and bracketed names and reset lastSourceKey, and pointValue and
     * lotSizeInt refresh their BigDecimal mirrors. The lists, the attributes map, the calendar and
     * the default tick group are shared by reference. Fields not assigned here, such as
     * tradeRoutes, currencyCode, sourceId, strikePrice and the cached ids, keep the target's own
     * values.
     */
    fun copyTo(symbolInfo: SymbolInfo){
        symbolInfo.route=route
        symbolInfo.instrument=instrument
        symbolInfo.displayName=displayName
        symbolInfo.defaultTickCost=defaultTickCost
        symbolInfo.defaultPointSize=defaultPointSize
        symbolInfo.marketOpenDate=marketOpenDate
        symbolInfo.marketCloseDate=marketCloseDate
        symbolInfo.halfDayStart=halfDayStart
        symbolInfo.halfDayEnd=halfDayEnd
        symbolInfo.startDate=startDate
        symbolInfo.settlementDate=settlementDate
        symbolInfo.priceDate=priceDate
        symbolInfo.expiryDate=expiryDate
        symbolInfo.isDelayed=isDelayed
        symbolInfo.lastUpdateTime=lastUpdateTime
        symbolInfo.tickGroupId=tickGroupId
        symbolInfo.symbolName=symbolName
        symbolInfo.symbolCode=symbolCode
        symbolInfo.exchangeCode=exchangeCode
        symbolInfo.tickCount=tickCount
        symbolInfo.spreadDigits=spreadDigits
        symbolInfo.defaultTickGroup=defaultTickGroup
        symbolInfo.pendingTickGroups=pendingTickGroups
        symbolInfo.tickGroups=tickGroups
        symbolInfo.tradingStatus=tradingStatus
        symbolInfo.descriptionText=descriptionText
        symbolInfo.isShortable=isShortable
        symbolInfo.isRestricted=isRestricted
        // The daily getters return live stats when present, so the copy stores those rather than
        // this symbol's fields.
        symbolInfo.dailyLow=dailyLow
        symbolInfo.dailyHigh=dailyHigh
        symbolInfo.tradeSession=tradeSession
        symbolInfo.tradingState=tradingState
        symbolInfo.lotSize=lotSize
        symbolInfo.lotStep=lotStep
        symbolInfo.calendar=calendar
        symbolInfo.referencePrice=referencePrice
        symbolInfo.priceScale=priceScale
        symbolInfo.formattedName=formattedName
        symbolInfo.fullSymbolName=fullSymbolName
        symbolInfo.defaultDescription=defaultDescription
        symbolInfo.isActive=isActive
        symbolInfo.pointValue=pointValue
        symbolInfo.lotSizeInt=lotSizeInt
        symbolInfo.instrumentId=instrumentId
        symbolInfo.attributes=attributes
    }
    // Fields the symbol builders (SymbolManager) and the managers set and read.
    /** The symbol's name, as the builders set it: also the full and formatted names its bracketed and quoted names are made from. */
    var name: String?
        get() = symbolName ?: ""
        set(value) { symbolName = value; fullSymbolName = value ?: ""; formattedName = value ?: "" }
    var exchange: String?
        get() = exchangeCode
        set(value) { exchangeCode = value }
    var country: String? = null
    var industry: String? = null
    var sectorId: Int = 0
    var category: String? = null
    var isin: String? = null
    var routeName: String? = null
    var sessionId: String? = null
    var schedule: Any? = null
    var valueDate: Date? = null
    var swapBuy: Double? = null
    var swapSell: Double? = null
    var leverage: Double? = null
    /** Decimals of the quantity: its lot step is one unit of the last of them. */
    var quantityPrecision: Int? = null
        set(value) { field = value; if (value != null) lotStep = BigDecimal.ONE.movePointLeft(value) }
    var isTradingEnabled: Boolean = true
    var isQuotingEnabled: Boolean = true
    var showInZeroSection: Boolean = false
    var linkedSymbolId: SymbolId? = null
    var continuousSymbol: SymbolInfo? = null
    var expiryBean: ExpiryBean? = null
    var expirationId: Long? = null
    var symbolType: OptionType? = null
    var strikePrice: Double? = null
    var underlyingSymbol: CharSequence? = null
    var limitHigh: Double = Double.NaN
    var limitLow: Double = Double.NaN
    var minQuantity: BigDecimal? = null
    var maxQuantity: BigDecimal? = null
    var quoteGroupId: Long = 0L
    var quoteGroupName: String? = null
    var contractMonth: Date? = null
    var isSynthetic: Boolean = false
    /**
     * externalId, when set, replaces symbolId as the key that quotes are looked up by.
     */
    fun getQuoteKey(): SymbolId = externalId ?: symbolId
    var permissions = SymbolPermissions()
    var settings = SymbolSettings()
    var deliveryMethod: String? = null
    var rolloverDate: Long? = null
    var lastTradeDate: Long? = null
    var deliveryDate: Long? = null
    var firstNoticeDate: Long? = null
    var firstTradeDate: Long? = null
    var lastDeliveryDate: Long? = null
    var maturityDate: Long? = null
    /**
     * Insertion-ordered map for free-form values.
     */
    val properties: MutableMap<Any?, Any?> = java.util.LinkedHashMap()
    /**
     * Stored as expiryDate, and null clears it; getDaysToExpiry, getDaysUntilStart and
     * isContinuousContract read the same date.
     */
    var expirationDate: Long?
        get() = expiryDate?.time
        set(value) { expiryDate = value?.let { Date(it) } }
    var expirationStyle: ExpirationStyle?
        get() = tradeSession
        set(value) { tradeSession = value }
    var quantityStep: BigDecimal
        get() = lotStep
        set(value) { lotStep = value }

    /**
     * The code is an ordinal into ExpirationStyle; null or an out-of-range code gives null.
     */
    fun setExpirationStyle(code: Byte?) {
        tradeSession = code?.let { ExpirationStyle.values().getOrNull(it.toInt()) }
    }

    fun getPrecision(): Int = priceScale.toInt()

    /**
     * Overrides priceScale until the next initTickGroups recomputes it.
     */
    fun setPrecision(precision: Int) {
        priceScale = precision.toByte()
    }

    /**
     * Null becomes the empty string, which updateLocalizedNames treats as no currency suffix.
     */
    fun setCurrency(currency: String?) {
        currencyCode = currency ?: ""
    }

    fun setTradingMode(mode: Int) {
        tradingState = mode
    }

    fun getContractSize(): BigDecimal = lotSize

    /**
     * Numbers that are not BigDecimal go through toString, so the double 0.1 becomes exactly 0.1;
     * the lotSize setter then recomputes priceDigits.
     */
    fun setContractSize(size: Number) {
        lotSize = if (size is BigDecimal) size else BigDecimal(size.toString())
    }

    /**
     * Falls back to 1 when no point value has been set.
     */
    fun getContractMultiplier(): BigDecimal = pointValueBD ?: BigDecimal.ONE

    /**
     * What a price move of one is worth per unit of a lot (PositionUpdater's price × quantity × lot size × tick cost): from
     * the tick cost the server gives, a step's worth per lot, over the step and the lot size; for a plain instrument (none
     * given) the multiplier RiskCalculator takes its tick cost from (the multiplier's worth per point).
     */
    fun getTickCost(): Double? = if (defaultTickCost.isNaN()) getTickCostMultiplier().toDouble()
        else defaultTickCost / (defaultPointSize * lotSize.toDouble())

    fun setTickCost(tickCost: Double) {
        defaultTickCost = tickCost
    }

    fun setPointSize(pointSize: Double) {
        defaultPointSize = pointSize
    }

    /**
     * Stored as pending only; no price method reads them until initTickGroups or
     * updateDerivedFields runs.
     */
    fun setPriceLevels(levels: List<PriceLevel>) {
        pendingTickGroups = levels
    }

    /**
     * The next initTickGroups replaces this choice.
     */
    fun setPriceLevel(level: PriceLevel) {
        defaultTickGroup = level
    }

    fun getPriceFormat(): PriceLevel = defaultTickGroup

    /** Recomputes the tick groups and digits after point size, tick cost or price levels change. */
    fun updateDerivedFields() {
        initTickGroups()
        recalcPriceDigits()
    }

    fun getDetails(): Instrument = instrument

    /** The symbol's trading schedule (sessions, blocking), when the instrument has one. */
    fun getSymbolRules(): com.lorrerel.profinanceapi.c.assets.FeeSchedule? = schedule as? com.lorrerel.profinanceapi.c.assets.FeeSchedule

    fun getAssetName(): String = instrument.baseCurrency ?: ""

    fun getQuoteSymbolId(): SymbolId = getAvailableSymbolId()

    fun getInstrumentSettings(userId: Int): Map<ProductType, InstrumentSettings>? = getPriceLevelsFor(userId)

    fun copyWithId(symbolID: SymbolId): SymbolInfo = copyWithSymbolId(symbolID)

    fun convertTicksToPrice(ticks: BigDecimal): BigDecimal = ticksToPrice(ticks)

    fun priceToTicks(price: Double): Long = convertPriceToTickCount(price)

    fun moveByTicks(price: Double, ticks: Double): Double = shiftPriceByTicks(price, ticks)

    /**
     * Long and Double tick counts share the same walk; the Long is widened first.
     */
    fun walkTickGroups(price: Double, ticks: Long): Double = shiftPriceByTicks(price, ticks.toDouble())

    fun walkTickGroups(price: Double, ticks: Double): Double = shiftPriceByTicks(price, ticks)

    /**
     * BigDecimal.valueOf uses the double's string form, so 0.1 stays 0.1 when the band is looked
     * up.
     */
    fun getPricePrecision(price: Double): Byte = getPricePrecision(java.math.BigDecimal.valueOf(price))

    /** The digits a price of this symbol is shown with: its price scale. */
    fun getPricePrecision(): Int = getPrecision()

    /** The digits of a price at this level (its tick group's precision). */
    fun getPrecision(price: BigDecimal): Int = getPricePrecision(price).toInt()

    fun getPriceDigits(price: Double): Int = getPricePrecision(price).toInt()

    fun getTickGroup(price: Double): PriceLevel = getTickGroupAtPrice(price)

    /** The price step at this price (its tick group's point size). */
    fun getTickSizeRule(price: BigDecimal): com.lorrerel.profinanceapi.data.rules.TickSizeRule =
        com.lorrerel.profinanceapi.data.rules.TickSizeRule(getTickGroupAtPrice(price.toDouble()).pointSizeBD)

    /** The largest position the account may hold in the symbol, in lots. */
    fun getMaxPositionQuantity(account: Account?, productType: ProductType?): BigDecimal =
        if (account == null) BigDecimal(Double.MAX_VALUE) else getMaxAmountInLots(account.id, productType)

    /** Whether the symbol has no traded volume to alert on. */
    fun hasNoVolume(): Boolean = !getQuote().volume.let { it > 0 }

    /** Whether the account may place this kind of operation (buy 0, sell 1 and so on) on the symbol. */
    fun isTradingOperationAllowed(operation: Int, account: Account): Boolean = canTrade(account, false)

    /** Whether the account may trade the symbol (optionally also while trading is halted). */
    fun isAllowedForAccount(account: Account, checkTradingState: Boolean): Boolean = canTrade(account, !checkTradingState)

    val isOption: Boolean get() = isOptions

    /**
     * NaN marks that there is no limit.
     */
    fun hasLowLimit(): Boolean = !limitLow.isNaN()

    fun hasHighLimit(): Boolean = !limitHigh.isNaN()

    fun getLowLimit(): Double = limitLow

    fun getHighLimit(): Double = limitHigh

    // Names the screens call.

    /** Whether the account may place orders of the type on this symbol's route. */
    fun canTradeType(orderType: Int, account: Account): Boolean = isAllowedOnRoute(orderType, account)

    /** Whether the account may place orders of the type on this symbol's route (canTradeType). */
    fun canPlace(orderType: Int, account: Account): Boolean = canTradeType(orderType, account)

    /** Whether the account may trade the symbol (isAllowedForAccount, halted trading included). */
    fun isAvailableFor(account: Account): Boolean = isAllowedForAccount(account, false)

    /** What a quantity is multiplied by to show it: 1 when amounts are shown in lots, else the lot size. */
    val lotSizeCoefficient: BigDecimal get() = getEffectiveLotSize()

    /** The decimals a price shows with: its tick group's, or the symbol's own scale without a price. */
    fun getPriceScaleFor(price: BigDecimal?): Byte = if (price == null) priceScale else getPricePrecision(price)

    /**
     * These aliases all share getPriceLevelsFor's cache and its defaultQuote side effect.
     */
    fun getPriceLevels(userId: Int): Map<ProductType, InstrumentSettings>? = getPriceLevelsFor(userId)

    fun getProductSettings(userId: Int): Map<ProductType, InstrumentSettings>? = getPriceLevelsFor(userId)

    fun getSettingsByProductType(userId: Int): Map<ProductType, InstrumentSettings>? = getPriceLevelsFor(userId)

    /** formatPrice, where no detail level means none. */
    @JvmOverloads
    fun formatPriceWithType(price: Double, byPriceTickGroup: Boolean = true, allowNegative: Boolean = true, type: DetailLevel? = null): String =
        formatPrice(price, byPriceTickGroup, allowNegative, type ?: DetailLevel.NONE)

    fun isFuture(): Boolean = isFutures

    // ---- What the symbol information, order and position rows read of a symbol.

    enum class DeliveryMethod { PHYSICALLY, CASH }

    fun getTickGroupAt(price: Double): PriceLevel = getTickGroupAtPrice(price)

    fun getPriceScaleAt(price: Double): Byte = getPrecisionAtPrice(price)

    /** Margin trading is open when the instrument has a margin rate. */
    fun isMarginTradingEnabled(): Boolean = instrument.marginRate > 0.0

    /** Without margin the symbol is bought with cash only. */
    fun isCashOnly(): Boolean = !isMarginTradingEnabled()

    /** The rules short selling follows (this symbol's own). */
    fun getTradingRules(): SymbolInfo = this

    fun isShortSellingEnabled(): Boolean = isShortable

    /** An offset in ticks as a price distance. */
    fun offsetToPrice(offset: BigDecimal): BigDecimal = defaultTicksToPrice(offset)

    /**
     * The same band-blind conversion as offsetToPrice.
     */
    fun convertOffset(offset: BigDecimal): BigDecimal = defaultTicksToPrice(offset)

    fun getOffsetPrecision(): Int = priceScale.toInt()

    fun getValuePrecision(value: BigDecimal): Int = getPricePrecision(value).toInt()

    /** An offset in ticks as the price distance it spans (points), as ticksToPoints. */
    fun toPoints(ticks: BigDecimal): BigDecimal = ticksToPoints(ticks)

    fun toTicks(price: BigDecimal): BigDecimal = convertPriceToTicks(price)

    /**
     * Uses only the default point size, unlike toTicks, which counts across bands.
     */
    fun ticksToPoints(ticks: BigDecimal): BigDecimal = defaultTicksToPrice(ticks)

    /** What one lot gains for a price move of one (the profit rows multiply the quantity by it): its effective quantity. */
    fun getTickCountSafe(): BigDecimal = getEffectiveQty()

    fun getSizeCoefficient(): BigDecimal = getEffectiveLotSize()

    fun getLotSizeBD(): BigDecimal = lotSize

    fun getTickCostMultiplier(): BigDecimal = getContractMultiplier()

    /**
     * True when the user setting shows amounts in units rather than lots.
     */
    fun isQuantityInUnits(): Boolean = !ServerApi.Instance.settingManager.isAmountInLots

    fun formatAmount(amount: Double): String = formatQtyFromAmount(amount)

    fun getLowPriceLimit(): Double = limitLow

    fun getHighPriceLimit(): Double = limitHigh

    /**
     * Reads the live daily stats first, as the dailyHigh getter does.
     */
    fun getDailyHighPrice(): Double = dailyHigh

    fun getDailyLowPrice(): Double = dailyLow

    /** The day's bar: close, previous close and reference price of the quote. */
    fun getDayBar(): MarketQuote = bidSide

    /** Whole days until expiry (0 without an expiry date or once it passed). */
    fun getDaysToExpiry(): Long {
        // Unlike getDaysUntilStart, no day is added: 36 hours ahead gives 1, and any past date
        // clamps to 0.
        val expiry = expiryDate ?: return 0L
        return maxOf(0L, TimeUnit.MILLISECONDS.toDays(expiry.time - Date().time))
    }

    fun getOptionType(): OptionType? = symbolType

    fun isTradingRestricted(): Boolean = isRestricted

    /**
     * Returns the instrument's raw delivery type number.
     */
    fun getDeliveryStatus(): Int = instrument.deliveryType

    fun getInstrumentDetails() = getDepthEntry()

    fun getExtraFields(): Map<InstrumentField, String> = attributes

    fun getExtendedFields(): Map<InstrumentField, String> = attributes

    fun getSurveillanceCategory(): SurveillanceCategory? = gsmFlag

    /** The GSM stage the order warnings name: the surveillance category. */
    fun getGsmStage(): SurveillanceCategory? = gsmFlag

    fun getEsmStage(): EsmStage? = esmFlag

    fun getLongTermAsmStage(): LongTermAsmStage? = longTermAsmFlag

    fun getShortTermAsmStage(): ShortTermAsmStage? = shortTermAsmFlag

    /** The underlying symbol (options and futures). */
    fun getUnderlier(): SymbolInfo? = getBaseSymbol()

    fun isPerpetual(): Boolean = instrument.isPerpetual

    /**
     * firstNoticeDate holds epoch milliseconds.
     */
    fun getNoticeDate(): Date? = firstNoticeDate?.let { Date(it) }

    /** The continuous contract of a futures series: a future without its own expiry. */
    fun isContinuousContract(): Boolean = isFutures && expiryDate == null

    /**
     * Only futures CFDs, whereas isFutures also counts plain futures.
     */
    fun isCfdFuture(): Boolean = getAssetType() == AssetClass.FUTURES_CFD

    /** Traded on one exchange (one route). */
    fun isSingleExchange(): Boolean = instrument.routeIds.size <= 1

    /** The exchange name is left out where there is only one. */
    fun isTradingExchangeHidden(): Boolean = isSingleExchange()

    /** The symbol's route details: its extra fields by their keys (disclosed quantity ratio ...). */
    class RouteDetails(val fields: java.util.concurrent.ConcurrentHashMap<String, String>)

    /**
     * Builds a fresh map on each call, keyed by the fields' key strings. Instrument attributes go
     * in first, and this symbol's attributes overwrite any key that both have.
     */
    fun getRouteDetails(): RouteDetails {
        val fields = ConcurrentHashMap<String, String>()
        instrument.attributes.forEach { (field, value) -> fields[field.key] = value }
        attributes.forEach { (field, value) -> fields[field.key] = value }
        return RouteDetails(fields)
    }

    fun getTickGroup(price: BigDecimal): PriceLevel = getTickGroupAtPrice(price.toDouble())

    /** The symbol's route does not trade it (quotes only). */
    val isNonTradable: Boolean get() = !route.isTradable

    /** The route the symbol is quoted on (the market depth screen's name for route). */
    val routeInfo: HistoryOptions get() = route

    /**
     * Unlike canTrade(account, excludeHalted), this overload checks only the route's order-type
     * flags, through isAllowedOnRoute.
     */
    fun canTrade(orderType: Int, account: Account): Boolean = canTradeType(orderType, account)

    /**
     * Keeps decimals, because omitDecimals stays false.
     */
    fun formatQty(amount: BigDecimal): String = formatQtyFromLot(amount)
}
