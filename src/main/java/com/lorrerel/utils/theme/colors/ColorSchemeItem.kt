/*
 * Each named palette colour is read from the server scheme's map of colour strings, and the app's
 * own ThemeColors value is used when the name is missing or its string does not parse. The role
 * colours that ColorTheme's default methods derive (text, accent, order types) then follow these
 * getters. The palette list always comes from the app's colours.
 */
package com.lorrerel.utils.theme.colors

import android.content.Context
import android.graphics.Color
import com.lorrerel.core.cells.ColorScheme

/**
 * A server's colour theme as a ThemeManager item: each palette colour the scheme names (by the
 * getter's name, e.g. "navigationBarBackground" -> "#1E2A38") replaces the app's own; the others
 * stay the app's colours.
 */
class ColorSchemeItem(private val scheme: ColorScheme, context: Context) : ColorTheme {
    /**
     * Holds the app's own colour for each name, used when the scheme has none.
     */
    private val own = ThemeColors(context)

    /**
     * Called again by every getter: nothing is cached. An unparsable string ends as null through
     * runCatching and takes the fallback. For example, "#1E2A38" gives 0xFF1E2A38, while "1E2A38"
     * (no '#' and not a colour name) makes parseColor throw, so the app's colour is used.
     */
    private fun color(name: String, fallback: Int): Int =
        scheme.colors[name]?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback

    /**
     * Through ColorTheme's defaults, 20A sets the market order colour, 20B the limit order colour
     * and 20C the stop order colour.
     */
    override fun getInvestingColor20A() = color("investingColor20A", own.investingColor20A)
    override fun getInvestingColor20B() = color("investingColor20B", own.investingColor20B)
    override fun getInvestingColor20C() = color("investingColor20C", own.investingColor20C)
    override fun getInvestingColor20D() = color("investingColor20D", own.investingColor20D)
    /**
     * This colour is also used for the status bar and the header background (getStatusBarColor,
     * getBkgrdColor).
     */
    override fun getNavigationBarBackground() = color("navigationBarBackground", own.navigationBarBackground)
    override fun getNavigationBarTextIcon() = color("navigationBarTextIcon", own.navigationBarTextIcon)
    override fun getBackground() = color("background", own.background)
    override fun getTabBarBackground() = color("tabBarBackground", own.tabBarBackground)
    override fun getTabBarText() = color("tabBarText", own.tabBarText)
    override fun getTabBarTextActive() = color("tabBarTextActive", own.tabBarTextActive)
    override fun getPanelTab() = color("panelTab", own.panelTab)
    override fun getPanelActiveTab() = color("panelActiveTab", own.panelActiveTab)
    override fun getPanelColumnName() = color("panelColumnName", own.panelColumnName)
    override fun getWatchlistColumnName() = color("watchlistColumnName", own.watchlistColumnName)
    override fun getThematicListText() = color("thematicListText", own.thematicListText)
    override fun getThematicListDescription() = color("thematicListDescription", own.thematicListDescription)
    override fun getThematicListMore() = color("thematicListMore", own.thematicListMore)
    override fun getFilterActiveText() = color("filterActiveText", own.filterActiveText)
    override fun getFilterText() = color("filterText", own.filterText)
    override fun getPanelViewMoreButton() = color("panelViewMoreButton", own.panelViewMoreButton)
    override fun getSettingsBlockName() = color("settingsBlockName", own.settingsBlockName)
    /**
     * The scheme cannot change the palette: the list is always the app's own.
     */
    override fun getPaletteColors(): List<Int> = own.paletteColors
}
