package com.lorrerel.profinanceapi.utils.calculation

import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.c.assets.AssetType
import com.lorrerel.profinanceapi.trading.MarketOperation
import com.lorrerel.profinanceapi.utils.helpers.OrderMessageFactory
import java.math.BigDecimal

/*
 * The order entry's checks of an operation's figures: equal amounts, entered prices, and the
 * margin the server asked for the operation.
 */

/** Equal in value whatever the scale: 1.50 equals 1.5. */
fun BigDecimal.isEqualTo(other: BigDecimal): Boolean = compareTo(other) == 0

/** The text as a decimal, or null when it is not a number. */
fun String?.toDecimalOrNull(): BigDecimal? = this?.trim()?.toBigDecimalOrNull()

/** A margin amount in one currency. */
class MarginAmount(val amount: Double)

/**
 * The margin an operation takes: the initial margin the server answered for it, in the account's
 * currency, and the account's available funds before it.
 */
class OperationMargin(private val initialMargin: Double, val availableFunds: Double?, private val accountCurrency: String?) {
    /** The initial margin in the given currency (the server answers in the account's own). */
    fun forCurrency(currency: AssetType): MarginAmount =
        MarginAmount(initialMargin * ServerApi.Instance.executor.currencyConverter.convert(accountCurrency, currency.code))
}

/**
 * The margin of the operation from the server's order check (OrderMessageFactory), null while the
 * server has not answered or gave no initial margin.
 */
fun calculateMargin(marketOperation: MarketOperation): OperationMargin? {
    val answer = OrderMessageFactory.create(marketOperation) ?: return null
    val initialMargin = answer.initialMargin ?: return null
    val accountInfo = marketOperation.account?.accountInfo
    return OperationMargin(initialMargin, accountInfo?.availableFunds, accountInfo?.currency?.code)
}
