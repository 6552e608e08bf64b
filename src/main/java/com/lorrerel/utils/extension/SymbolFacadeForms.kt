package com.lorrerel.utils.extension

import android.widget.ImageView
import com.lorrerel.profinanceapi.trading.SymbolInfo

/*
 * Extension and top-level forms, for Kotlin callers, of the statics of the Java facades
 * SymbolLogoKt, InstrumentExtensionsKt and OvernightWarningKt; each hands on to its static. They
 * come in with those facades.
 */

fun ImageView.loadSymbolLogo(symbol: SymbolInfo?) = SymbolLogoKt.loadSymbolLogo(this, symbol)

fun getActiveInstruments(): List<SymbolInfo> = InstrumentExtensionsKt.getActiveInstruments()

fun getNormalizedSymbol(symbolInfo: SymbolInfo): String = InstrumentExtensionsKt.getNormalizedSymbol(symbolInfo)
