/*
 * Singleton whose getTheme returns the theme AppSettings holds, reading it afresh on each call.
 */
package com.lorrerel.core.menu;

import com.lorrerel.core.settings.AppSettings;

public final class AppThemeProvider {
    public static final AppThemeProvider instance = new AppThemeProvider();

    private AppThemeProvider() {
    }

    public final AppTheme getTheme() {
        return AppSettings.INSTANCE.getApplicationTheme();
    }
}
