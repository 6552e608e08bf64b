/*
 * Aggregates the cached open positions for one account and symbol into long, short and net
 * quantities, averages and totals. Positions are keyed by openTime, so two positions with the same
 * open time replace each other. Each change through loadRecords, addRecord or removeRecord ends in
 * recalculate. recalculate first takes precision and account name from the positions' common
 * asset, then sums per side and per product definition. The getters at the end work out prices and
 * profit from the current positions each time they are read.
 */
package com.lorrerel.profinanceapi.trading

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.b.format.AccountTypeCode
import com.lorrerel.profinanceapi.b.format.ProductType
import com.lorrerel.profinanceapi.model.symbol.SymbolId
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks
import java.math.BigDecimal
import java.util.Hashtable

class PositionAggregate(private val symbolInfo: SymbolInfo) {
    var longQuantity = BigDecimal.ZERO
        private set
    var shortQuantity = BigDecimal.ZERO
        private set
    var averagePrice = Double.NaN
        private set
    private var recordType:ProductType= ProductType.GENERAL
    var totalQuantity=0.0
        private set
    var netQuantity:BigDecimal = BigDecimal.ZERO
        private set
    var shortAverage: Double = 0.0
        private set
    var longAverage =0.0
        private set
    var netAverage: Double = 0.0
        private set
    private var overallAverage = 0.0
    private var grossTotal = 0.0
    private var netPnl = 0.0
    private var records: MutableMap<Long, Position>  = HashMap()

    private var accountName: String = ""
    private var decimalPlaces: Int = 2
    private var tickSize: Double = 0.01

    /**
     * instrumentIndex both filters the cached positions and serves as the accounts cache key in
     * recalculate. Corporate-action positions are left out.
     */
    fun loadRecords(instrumentIndex: Int, symbolID: SymbolId){
        var executor= ServerApi.Instance.executor
        records=executor.cache.positions.values.filter {it.instrumentIndex==instrumentIndex&&it.definition.matchesSymbolId(symbolID)&&it.category!= ProductType.CORPORATE_ACTION }.associateByTo(HashMap<Long, Position>()) { it.openTime }
        this.recalculate()
    }

    fun addRecord(record: Position){
        this.records[record.openTime]=record
        this.recalculate()
    }

    /**
     * When the last position is removed this returns true without recalculating, so the figures
     * from before the removal stay in place.
     */
    fun removeRecord(id: Long?):Boolean{
        this.records.remove(id)
        if(this.records.isEmpty()) {
            return true
        }
        this.recalculate()
        return false
    }

    fun recalculate() {
        var longTotal = BigDecimal.ZERO
        var shortTotal = BigDecimal.ZERO
        var executor = ServerApi.Instance.executor
        var cache = executor.cache
        var allSameAsset = true
        var actualAsset = -1
        var calculateBid = false
        var float: Double? = null
        // Positions on different assets fall back to the default precision and the bid-side values
        for (position in records.values) {
            // This ends as the category of whichever position the HashMap yields last.
            recordType = position.category
            var account = cache.accounts[position.instrumentIndex]
            // A position with no cached account counts as asset -1. A multi-asset account uses the
            // instrument's asset type and any other account uses its details' typeId. If the
            // needed value is missing, recalculate returns at once and leaves every figure
            // unchanged.
            val asset = if (account == null) -1 else {
                if (account.accountType == AccountTypeCode.MULTI_ASSET.ordinal) {
                    position.symbolInfo?.instrument?.assetType?.typeId ?: return
                } else {
                    account.details?.typeId ?: return

                }
            }
            if (actualAsset == -1) {
                actualAsset = asset
            }
            // The first differing asset ends the scan, and the sums below then read the bid-side
            // fields.
            if (actualAsset != asset) {
                allSameAsset = false
                calculateBid = true
                break
            }
        }
        // This branch also runs with no positions, when actualAsset stays -1. If the asset is not
        // in the cache, the earlier name, precision and tick size are kept.
        if (allSameAsset) {
            var asset = executor.cache.assets[actualAsset]
            if (asset != null) {
                accountName = asset.name
                decimalPlaces = asset.decimalPlaces
                tickSize = asset.tickSize
            }
        } else {
            tickSize = executor.defaults.tickSize
            decimalPlaces = executor.defaults.decimalPlaces
            var accountObj = executor.cache.lastAccount
            if (accountObj != null) {
                accountName = accountObj.info.name
            }
        }
        var accountTotals: Hashtable<ProductDefinition, AccountTotals> = Hashtable()
        var bidTotal = 0.0
        var bidLongTotal = 0.0
        var bidShortTotal = 0.0
        var longWeightedSum = 0.0
        var shortWeightedSum = 0.0
        for (position in records.values) {
            // calculateBid picks the fields that feed the sums: bidPrice, stopLoss and takeProfit,
            // or otherwise askPrice, margin and swap.
            var closePrice = if (calculateBid) position.bidPrice else position.askPrice
            var stopLoss = if (calculateBid) position.stopLoss else position.margin
            var takeProfit = if (calculateBid) position.takeProfit else position.swap
            bidTotal += closePrice
            var accountSum: AccountTotals = accountTotals[position.definition] ?: AccountTotals()
            if (position.isBuy) {
                accountSum.longTotal = accountSum.longTotal + position.amount
                // Per definition the rate follows the position just added while its side leads.
                // Long needs to be strictly larger and short only needs to be equal or larger. So
                // long 5 then short 5 takes the short position's rate.
                if (accountSum.longTotal > accountSum.shortTotal) {
                    accountSum.rate = position.exchangeRate.toDouble()
                }
                longTotal += position.amount
                bidLongTotal += stopLoss
                longWeightedSum += (position.quantity * position.amount.toDouble())
            } else {
                accountSum.shortTotal = accountSum.shortTotal + position.amount
                if (accountSum.shortTotal >= accountSum.longTotal) {
                    accountSum.rate = position.exchangeRate.toDouble()
                }
                shortTotal += position.amount
                bidShortTotal += stopLoss
                shortWeightedSum += (position.quantity * position.amount.toDouble())
            }
            float = NumberChecks.accumulate(float,takeProfit)
            accountTotals[position.definition] = accountSum
        }
        // This is NaN when the accumulation never produced a value, as with no positions.
        averagePrice = float ?: Double.NaN
        longQuantity = longTotal
        shortQuantity = shortTotal
        totalQuantity = bidTotal
        netQuantity = longQuantity.subtract(shortQuantity)
        var totalPnl = bidLongTotal - bidShortTotal
        var avgAmount = longWeightedSum - shortWeightedSum
        grossTotal = bidLongTotal + bidShortTotal
        // This is NaN when flat. For example, long amount 2 with quantity 100 and short amount 1
        // with quantity 110 gives (200 - 110) / 1 = 90.
        netAverage = if(netQuantity.compareTo(BigDecimal.ZERO)==0) Double.NaN else (avgAmount) / netQuantity.toDouble()
        // An empty side averages 0.0 rather than NaN.
        longAverage = if(longQuantity.compareTo(BigDecimal.ZERO)==0) 0.0 else longWeightedSum / longQuantity.toDouble()
        shortAverage =if(shortQuantity.compareTo(BigDecimal.ZERO)==0) 0.0 else shortWeightedSum / shortQuantity.toDouble()
        netPnl = totalPnl
        bidTotal = 0.0
        // bidTotal is reused here as the rate-weighted sum of both sides per definition. With no
        // positions the division below is 0/0, which gives NaN.
        for (accountTotal in accountTotals.values) {
            bidTotal += accountTotal.longTotal.toDouble() * accountTotal.rate + accountTotal.shortTotal.toDouble() * accountTotal.rate
        }
        overallAverage = bidTotal / (longQuantity.toDouble() + shortQuantity.toDouble())
    }


    /*
     * The figures the market depth screen reads: the quantities recalculate sums, and the loaded positions' amount-weighted
     * open prices and P/L (recalculate's total, averages and P/L read position fields that hold no prices or P/L here).
     */
    private fun openValue(buy: Boolean) = records.values.filter { it.isBuy == buy }.sumOf { it.openPrice * it.amount.toDouble() }
    val buyAmount: BigDecimal get() = longQuantity
    val sellAmount: BigDecimal get() = shortQuantity
    val netAmount: BigDecimal get() = netQuantity
    val totalAmount: Double get() = buyAmount.add(sellAmount).toDouble()
    /**
     * This is the amount-weighted open price. For example, 2 at 10 and 3 at 20 gives (20 + 60) / 5
     * = 16.
     */
    val buyPrice: Double get() = if (buyAmount.signum() == 0) 0.0 else openValue(true) / buyAmount.toDouble()
    val sellPrice: Double get() = if (sellAmount.signum() == 0) 0.0 else openValue(false) / sellAmount.toDouble()
    /** The price at which the open long and short positions together break even. */
    val breakEvenPrice: Double get() = if (netAmount.signum() == 0) Double.NaN else (openValue(true) - openValue(false)) / netAmount.toDouble()
    /**
     * Positions whose netProfit is NaN or infinite are skipped rather than making the sum NaN.
     */
    val profit: Double get() = records.values.filter { it.netProfit.isFinite() }.sumOf { it.netProfit }

    /** Reloads the positions of the given account for the symbol. */
    fun update(accountId: Int, symbolId: SymbolId) = loadRecords(accountId, symbolId)

    /**
     * Holds the running long and short amounts and the chosen exchange rate for one product
     * definition within a single recalculate.
     */
    private inner class AccountTotals {
        var rate = 0.0
        var shortTotal = BigDecimal.ZERO
        var longTotal = BigDecimal.ZERO
    }
}
