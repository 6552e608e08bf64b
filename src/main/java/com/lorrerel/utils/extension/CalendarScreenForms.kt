package com.lorrerel.utils.extension

import com.lorrerel.profinanceapi.trading.SymbolInfo
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Kotlin forms, for the IPO and dividend calendars, of statics of the Java facades DateUtilsKt
 * and InstrumentExtensionsKt; each hands on to its static.
 */

fun Date.formatDate(pattern: DatePattern, locale: Locale? = null, timeZone: TimeZone? = null): String =
    DateUtilsKt.formatWithPattern(this, pattern, locale, timeZone)

fun SymbolInfo.toggleWatchList() = InstrumentExtensionsKt.toggleWatchList(this)
