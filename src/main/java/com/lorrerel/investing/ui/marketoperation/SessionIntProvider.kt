/*
 * Supplies the current color theme's themeIndex through invoke, reading ThemeManager on every
 * call.
 */
package com.lorrerel.investing.ui.marketoperation

import com.lorrerel.utils.theme.ThemeManager
import kotlin.jvm.functions.Function0

internal object SessionIntProvider : Function0<Int?> {
    fun loadValue(): Int? = ThemeManager.instance.colorTheme.themeIndex
    override fun invoke(): Int? = loadValue()
}
