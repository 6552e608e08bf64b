/*
 * Every named getter returns one of four fixed colours, and the palette getter returns one fixed
 * list. getThemeIndex keeps the interface default of null, which marks the app's own colours. Role
 * colours come through ColorTheme's defaults. For example, getAccentColor calls
 * getTabBarTextActive, which returns ACCENT, 0xFF1565C0.
 */
package com.lorrerel.utils.theme.colors;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The colours ThemeManager gives until a theme is applied: the app's own palette (dark text,
 * grey secondary text, blue accents on white), the values of its colour resources.
 */
public final class DefaultColorTheme implements ColorTheme {
    /**
     * Used for the investing colours, the navigation bar icons, the tab and panel tabs, list text,
     * filter text and settings block names.
     */
    private static final int TEXT = 0xFF212121;
    /**
     * Used for the column names and list descriptions. It also becomes the divider colour through
     * getPanelColumnName.
     */
    private static final int SECONDARY_TEXT = 0xFF616161;
    private static final int ACCENT = 0xFF1565C0;
    private static final int BACKGROUND = 0xFFFFFFFF;
    /**
     * The list cannot be changed. Callers that try to add or set entries get an
     * UnsupportedOperationException. Each call returns the same instance.
     */
    private static final List<Integer> PALETTE = Collections.unmodifiableList(Arrays.asList(
            0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFB8C00, 0xFF8E24AA, 0xFF00ACC1, 0xFFFDD835, 0xFF6D4C41));

    /**
     * All four investing colours are TEXT. As a result, the market, limit and stop order colours
     * are the same under this theme.
     */
    @Override
    public int getInvestingColor20A() {
        return TEXT;
    }

    @Override
    public int getInvestingColor20B() {
        return TEXT;
    }

    @Override
    public int getInvestingColor20C() {
        return TEXT;
    }

    @Override
    public int getInvestingColor20D() {
        return TEXT;
    }

    @Override
    public int getNavigationBarBackground() {
        // The navigation bar, the screen background and the tab bar background are all white, so
        // the header and content areas do not differ in colour.
        return BACKGROUND;
    }

    @Override
    public int getNavigationBarTextIcon() {
        return TEXT;
    }

    @Override
    public int getBackground() {
        return BACKGROUND;
    }

    @Override
    public int getTabBarBackground() {
        return BACKGROUND;
    }

    @Override
    public int getTabBarText() {
        return TEXT;
    }

    @Override
    public int getTabBarTextActive() {
        return ACCENT;
    }

    @Override
    public int getPanelTab() {
        return TEXT;
    }

    @Override
    public int getPanelActiveTab() {
        return ACCENT;
    }

    @Override
    public int getPanelColumnName() {
        return SECONDARY_TEXT;
    }

    @Override
    public int getWatchlistColumnName() {
        return SECONDARY_TEXT;
    }

    @Override
    public int getThematicListText() {
        return TEXT;
    }

    @Override
    public int getThematicListDescription() {
        return SECONDARY_TEXT;
    }

    @Override
    public int getThematicListMore() {
        return ACCENT;
    }

    @Override
    public int getFilterActiveText() {
        return ACCENT;
    }

    @Override
    public int getFilterText() {
        return TEXT;
    }

    @Override
    public int getPanelViewMoreButton() {
        return ACCENT;
    }

    @Override
    public int getSettingsBlockName() {
        return TEXT;
    }

    @Override
    public List<Integer> getPaletteColors() {
        return PALETTE;
    }
}
