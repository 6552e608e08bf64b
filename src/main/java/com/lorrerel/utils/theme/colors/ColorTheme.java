package com.lorrerel.utils.theme.colors;

import com.lorrerel.utils.theme.ThemeItem;

import java.util.List;

/**
 * The colours of the app's theme, as ThemeManager hands them out. A theme gives the named colours
 * of its palette (navigation bar, tab bar, panels, lists, filters ...); the colours the screens ask
 * for by role (text, primary, accent, order types ...) are taken from that palette.
 */
public interface ColorTheme extends ThemeItem {

    int getInvestingColor20A();

    int getInvestingColor20B();

    int getInvestingColor20C();

    int getInvestingColor20D();

    int getNavigationBarBackground();

    int getNavigationBarTextIcon();

    int getBackground();

    int getTabBarBackground();

    int getTabBarText();

    int getTabBarTextActive();

    int getPanelTab();

    int getPanelActiveTab();

    int getPanelColumnName();

    int getWatchlistColumnName();

    int getThematicListText();

    int getThematicListDescription();

    int getThematicListMore();

    int getFilterActiveText();

    int getFilterText();

    int getPanelViewMoreButton();

    int getSettingsBlockName();

    List<Integer> getPaletteColors();

    /** The index of a server theme; null for the app's own colours. */
    default Integer getThemeIndex() {
        return null;
    }

    default int getTextColor() {
        return getThematicListText();
    }

    /** The header bar's text and icon colour. */
    default int getMainTextColor() {
        return getNavigationBarTextIcon();
    }

    /** The header bar's background. */
    default int getBkgrdColor() {
        return getNavigationBarBackground();
    }

    default int getPrimaryTextColor() {
        return getThematicListText();
    }

    default int getSecondaryTextColor() {
        return getThematicListDescription();
    }

    default int getTitleColor() {
        return getSettingsBlockName();
    }

    default int getPrimaryColor() {
        return getTabBarTextActive();
    }

    /** The background of a framed panel (the MAM summary's balance frame). */
    default int getFrameColor() {
        return getTabBarBackground();
    }

    default int getIconColor() {
        return getNavigationBarTextIcon();
    }

    default int getStatusBarColor() {
        return getNavigationBarBackground();
    }

    default int getSecondaryColor() {
        return getPanelTab();
    }

    default int getBackgroundColor() {
        return getBackground();
    }

    default int getContentColor() {
        return getTabBarBackground();
    }

    default int getAccentColor() {
        return getTabBarTextActive();
    }

    default int getAccent() {
        return getTabBarTextActive();
    }

    default int getTintColor() {
        return getNavigationBarTextIcon();
    }

    default int getIconTint() {
        return getNavigationBarTextIcon();
    }

    default int getTabTextColor() {
        return getTabBarText();
    }

    default int getTabIndicatorColor() {
        return getPanelActiveTab();
    }

    default int getTableHeaderColor() {
        return getWatchlistColumnName();
    }

    default int getDividerColor() {
        return getPanelColumnName();
    }

    default int getPlaceholderColor() {
        return getFilterText();
    }

    default int getMarketOrderColor() {
        return getInvestingColor20A();
    }

    default int getMarketColor() {
        return getInvestingColor20A();
    }

    default int getLimitOrderColor() {
        return getInvestingColor20B();
    }

    default int getLimitColor() {
        return getInvestingColor20B();
    }

    default int getStopOrderColor() {
        return getInvestingColor20C();
    }
}
