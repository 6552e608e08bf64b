package com.lorrerel.profinanceapi.fix.messages

import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.roundToInt

/**
 * One row of an instrument's tick table: from lowLimit upwards prices move in steps of pointSize,
 * each step worth tickCost. The row without a lower limit is the instrument's default.
 */
class PriceLevel @JvmOverloads constructor(
    pointSize: Double = Double.NaN,
    tickCost: Double = Double.NaN,
    lowLimit: Double = 0.0
) {
    /** A row as the server sends it: point size, tick cost and lower limit as text. */
    constructor(pointSize: String?, tickCost: String?, lowLimit: Int?) :
            this(pointSize?.toDoubleOrNull() ?: Double.NaN, tickCost?.toDoubleOrNull() ?: Double.NaN, lowLimit?.toDouble() ?: 0.0)

    var pointSize: Double = pointSize
        set(value) {
            field = value
            prepare()
        }
    var tickCost: Double = tickCost
        set(value) {
            field = value
            prepare()
        }
    var lowLimit: Double = lowLimit
        set(value) {
            field = value
            prepare()
        }

    var pointSizeBD: BigDecimal = BigDecimal.ZERO
        private set
    var tickCostBD: BigDecimal = BigDecimal.ZERO
        private set
    var lowLimitBD: BigDecimal = BigDecimal.ZERO
        private set

    /** Decimals of the point size, e.g. 2 for 0.01. */
    var precision: Byte = 0
        private set

    /** The decimals prices in this group round to. */
    val scale: Int get() = precision.toInt()

    /** The level's decimal places (its precision), as the formatters read them. */
    val digits: Int get() = precision.toInt()

    /** The point size under the name the order form's price format uses; setting it prepares again. */
    var tickSize: Double
        get() = pointSize
        set(value) {
            pointSize = value
            prepare()
        }

    init {
        prepare()
    }

    /** The point size as text at its own precision, e.g. "0.01". */
    fun getDisplayString(): String = pointSizeBD.setScale(scale, java.math.RoundingMode.HALF_UP).toPlainString()

    /** The smallest step a price of this group moves by (its point size). */
    fun getDefaultAmountStep(): BigDecimal = pointSizeBD

    /** The quantity step as text (the default amount step). */
    fun getLotStep(): String = getDefaultAmountStep().stripTrailingZeros().toPlainString()

    /** Works out the decimal forms and the precision from the current values. */
    fun prepare() {
        pointSizeBD = if (pointSize.isFinite()) BigDecimal.valueOf(pointSize) else BigDecimal.ZERO
        tickCostBD = if (tickCost.isFinite()) BigDecimal.valueOf(tickCost) else BigDecimal.ZERO
        lowLimitBD = if (lowLimit.isFinite()) BigDecimal.valueOf(lowLimit) else BigDecimal.ZERO
        precision = if (pointSize.isFinite() && pointSize > 0) {
            maxOf(0, (-log10(abs(pointSize)) - 1e-9).let { kotlin.math.ceil(it) }.roundToInt()).toByte()
        } else 0
    }

    /** The price step of this row (its point size). */
    val stepSize: Double get() = pointSize

    /** The lowest price this row allows: one step. */
    val minSize: BigDecimal get() = pointSizeBD
}
