package com.lorrerel.utils.theme.colors;

import android.content.Context;

import com.lorrerel.utils.theme.ThemeItem;

/**
 * The trading UI's theme source. The trading screens take their colours from the activity theme's
 * attributes, so it hands ThemeManager no ColorTheme and the current colours stay.
 */
public final class TradingDataProvider implements ThemeItem {
    public TradingDataProvider(Context context) {
    }
}
