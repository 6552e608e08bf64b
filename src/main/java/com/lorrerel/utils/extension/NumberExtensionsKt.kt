/*
 * Rounds, truncates, formats and colours numbers for display, and converts dp and sp to pixels.
 * truncate and roundWithMode first nudge the value 1e-9 away from zero, then scale it by
 * 10^decimalPlaces. The formatNumber, formatNumberWithMode, formatGrouped and formatAbbreviated
 * paths all render their result through one of these two functions, and a NaN value renders as
 * "-". The colour helpers map the sign of an Int, Double or BigDecimal to the
 * color_number_negative, color_number_positive or color_number_zero theme attribute through
 * resolveColor. The top-level wrappers only forward to these extensions.
 */
@file:JvmName("NumberExtensionsKt")

package com.lorrerel.utils.extension

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import com.lorrerel.velocity.R
import java.math.BigDecimal
import java.math.RoundingMode
import com.lorrerel.core.cells.LocaleHelper
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Cuts digits by casting the scaled value to Long, which drops the fraction toward zero for either
 * sign: 1.239 at 2 places gives 123.9000001, then 123, then 1.23. The cast saturates at the Long
 * bounds for huge inputs.
 */
fun truncate(value: Double, decimalPlaces: Int): Double {
    val factor = 10.0.pow(decimalPlaces)
    val adjusted = value.nudgeAwayFromZero()
    return (adjusted * factor).toLong() / factor
}

/**
 * DOWN floors the scaled value, so -1.231 at 2 places gives -1.24. Any other mode, null included,
 * uses Math.round: 2.345 is nudged to 234.5000001 and becomes 235, giving 2.35.
 */
fun roundWithMode(value: Double, decimalPlaces: Int, mode: RoundingMode?): Double {
    val factor = 10.0.pow(decimalPlaces)
    val adjusted = value.nudgeAwayFromZero() * factor
    val result = when (mode) {
        RoundingMode.DOWN -> floor(adjusted)
        else -> Math.round(adjusted).toDouble()
    }
    return result / factor
}

/**
 * Uses the system display metrics, not those of any Context.
 */
fun Double.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

fun Int.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * Unlike dp, the sp result also follows the user's font scale.
 */
fun Int.spToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

/** A price's trend (1 up, -1 down, null not known yet) coloured as a number; an unknown trend is neutral. */
fun Int?.getNumberColor(context: Context): Int = (this ?: 0).toDouble().getNumberColor(context)

/**
 * NaN fails both comparisons, so it gets the zero colour.
 */
fun Double.getNumberColor(context: Context): Int = when {
    this < 0 -> context.resolveColor(
        R.attr.color_number_negative
    )
    this > 0 -> context.resolveColor(
        R.attr.color_number_positive
    )
    else -> context.resolveColor(
        R.attr.color_number_zero
    )
}

/**
 * alpha is a percentage clamped to 0..100, and integer division gives 50 → 127.
 */
fun Int.colorWithAlpha(alpha: Int): Int {
    val clampedAlpha = alpha.coerceIn(0, 100)
    val alphaValue = (clampedAlpha * 255) / 100
    return ColorUtils.setAlphaComponent(this, alphaValue)
}

/**
 * Null and 0 both resolve to the zero colour.
 */
fun Int?.getIntegerColor(context: Context): Int {
    return when {
        this == null -> context.resolveColor(
            R.attr.color_number_zero
        )
        this < 0 -> context.resolveColor(
            R.attr.color_number_negative
        )
        this > 0 -> context.resolveColor(
            R.attr.color_number_positive
        )
        else -> context.resolveColor(
            R.attr.color_number_zero
        )
    }
}

fun BigDecimal?.getBigDecimalColor(context: Context): Int {
    // compareTo yields -1, 0 or 1 and ignores scale, so 0.00 counts as zero; null maps to 0.0.
    val number = this?.compareTo(BigDecimal.ZERO)?.toDouble()
        ?: 0.0

    return when {
        number < 0 -> context.resolveColor(
            R.attr.color_number_negative
        )
        number > 0 -> context.resolveColor(
            R.attr.color_number_positive
        )
        else -> context.resolveColor(
            R.attr.color_number_zero
        )
    }
}

/**
 * Float.roundToInt throws on NaN, so NaN is mapped to null instead.
 */
fun Float.roundToIntOrNull(): Int? = this.takeIf { !it.isNaN() }?.roundToInt()

/**
 * The callback gets the truncated value. %.Nf then prints exactly N digits using the default
 * locale's separator.
 */
fun Double.formatNumber(decimalPlaces: Int, correctNumber: ((Double) -> Unit)? = null): String {
    if (this.isNaN()) {
        return "-"
    }
    val truncated = truncate(this, decimalPlaces)
    correctNumber?.invoke(truncated)

    return String.format(Locale.getDefault(), "%.${decimalPlaces}f", truncated)
}

/**
 * Same as formatNumber, but roundWithMode rounds instead of truncating.
 */
fun Double.formatNumberWithMode(decimalPlaces: Int, correctNumber: ((Double) -> Unit)? = null, mode: RoundingMode? = null): String {
    if (this.isNaN()) {
        return "-"
    }
    val truncated = roundWithMode(this, decimalPlaces, mode)
    correctNumber?.invoke(truncated)

    return String.format(Locale.getDefault(), "%.${decimalPlaces}f", truncated)
}

fun BigDecimal.formatBigDecimal(
    decimalPlaces: Int,
    correctNumber: ((BigDecimal) -> Unit)? = null
): String {
    // There is no NaN check because BigDecimal has none. Scaling DOWN truncates toward zero, and
    // %f prints the BigDecimal exactly.
    val truncated = this.scaledDown(decimalPlaces)

    correctNumber?.invoke(truncated)

    return String.format(Locale.getDefault(), "%.${decimalPlaces}f", truncated)
}

fun BigDecimal.scaledDown(digitsAfterPoint: Int): BigDecimal =
    this.setScale(digitsAfterPoint, RoundingMode.DOWN)

/**
 * The tolerance is absolute, so for large magnitudes this is practically exact equality.
 */
infix fun Double.approxEquals(other: Double): Boolean {
    return abs(this - other) < 1e-9
}

infix fun Double.greaterOrApproxEqual(other: Double): Boolean {
    return (this approxEquals other) || (this > other)
}

infix fun Double.lessOrApproxEqual(other: Double): Boolean {
    return (this approxEquals other) || (this < other)
}

/**
 * Only Float and Double count; BigDecimal returns false.
 */
fun Number.isFloatingPoint() = this is Float || this is Double

fun Number.isNegative(): Boolean = this.toDouble() < 0

/**
 * 1234567.891 at 2 places is truncated to 1234567.89 and shown as "1 234 567.89", with the
 * separator that LocaleHelper supplies.
 */
fun Double.formatGrouped(decimalPlaces: Int): String {
    if (this.isNaN()) {
        return "-"
    }

    val decimalSeparator = LocaleHelper.instance.decimalSeparator
    // This cast throws ClassCastException if the default locale's NumberFormat is not a
    // DecimalFormat.
    val format = NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat
    val truncated = truncate(this, decimalPlaces)

    val symbols = DecimalFormatSymbols().apply {
        this.decimalSeparator = decimalSeparator
        groupingSeparator = ' '
    }

    format.decimalFormatSymbols = symbols
    format.isGroupingUsed = true
    format.minimumFractionDigits = decimalPlaces
    format.maximumFractionDigits = decimalPlaces

    return format.format(truncated)
}

/**
 * Masks off the alpha byte, so 0x80FF0000 gives "#FF0000".
 */
fun Int.toHexColor(): String {
    return "#%06X".format(this and 0xFFFFFF)
}

// Shifts the value slightly away from zero so that binary representation errors
// do not push it below the next decimal step when truncating or rounding.
fun Double.nudgeAwayFromZero(): Double {
    val epsilon = 1e-9
    return when {
        this > 0 -> this + epsilon
        this < 0 -> this - epsilon
        else -> this
    }
}

/**
 * Divides by the largest unit that fits |value| and then truncates: 999999.99 at 0 places becomes
 * "999K". NaN fails every comparison and prints "-".
 */
fun Double.formatAbbreviated(decimalPlaces: Int): String {
    val absolute = abs(this)

    return when {
        absolute >= 1_000_000_000_000 -> "${(this / 1_000_000_000_000).formatNumber(decimalPlaces)}T"
        absolute >= 1_000_000_000 -> "${(this / 1_000_000_000).formatNumber(decimalPlaces)}B"
        absolute >= 1_000_000 -> "${(this / 1_000_000).formatNumber(decimalPlaces)}M"
        absolute >= 1_000 -> "${(this / 1_000).formatNumber(decimalPlaces)}K"
        else -> formatNumber(decimalPlaces)
    }
}

/**
 * Going through toString gives 0.1 rather than its binary expansion. NaN and infinity throw
 * NumberFormatException.
 */
fun Double.toBigDecimalScaled(digitsAfterPoint: Int) = this.toString().toBigDecimal().scaledDown(digitsAfterPoint)

/** A price or limit with its digits, rounded half up; the callback gets the rounded value. */
fun format(value: Double, digits: Int, correctNumber: ((Double) -> Unit)? = null): String =
    value.formatNumberWithMode(digits, correctNumber, null)

/** A BigDecimal price or limit with its digits, as format gives a Double one. */
fun format(value: BigDecimal, digits: Int, correctNumber: ((BigDecimal) -> Unit)? = null): String =
    format(value.toDouble(), digits, correctNumber?.let { correct -> { rounded: Double -> correct(BigDecimal.valueOf(rounded)) } })

/**
 * Truncates, unlike format, which rounds.
 */
fun formatAmount(value: Double, digits: Int, correctNumber: ((Double) -> Unit)? = null): String =
    value.formatNumber(digits, correctNumber)

fun formatWithPrecision(value: Double, digits: Int, correctNumber: ((Double) -> Unit)? = null): String =
    value.formatNumber(digits, correctNumber)

fun formatDecimalWithPrecision(value: BigDecimal, digits: Int, correctNumber: ((BigDecimal) -> Unit)? = null): String =
    value.formatBigDecimal(digits, correctNumber)

/** A money amount with its digits, grouped in thousands. */
fun formatMoney(value: Double, digits: Int): String = value.formatGrouped(digits)

/**
 * A null mode means Math.round.
 */
fun roundTo(value: Double, digits: Int): Double = roundWithMode(value, digits, null)

fun scaleDown(value: BigDecimal, digits: Int): BigDecimal = value.scaledDown(digits)

/**
 * Throws on NaN.
 */
fun rounded(value: Float): Int = value.roundToInt()

fun getDpToPx(value: Int): Float = value.dpToPx()

fun toPx(value: Int): Float = value.dpToPx()

/** The colour of a value: positive, negative or zero. */
fun valueColor(value: Double, context: Context): Int = value.getNumberColor(context)

fun decimalValueColor(value: BigDecimal, context: Context): Int = value.toDouble().getNumberColor(context)

/**
 * alpha here is a raw 0..255 value, and ColorUtils rejects values outside that range.
 */
fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

fun Context.resolveColor(attr: Int): Int = ContextUtilsKt.resolveAttributeData(this, attr, TypedValue(), true)
