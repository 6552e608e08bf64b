/*
 * Enumerates the app themes, each pairing a style resource id with a color scheme name; MAIN is
 * the only constant and uses the scheme name "night".
 */
package com.lorrerel.core.menu;

import com.lorrerel.velocity.R;

public enum AppTheme {
    MAIN(R.style.LorreRelDark, "night");
    
    private final String colorSchemeName;
    private final int themeResId;

    private AppTheme(int themeResId, String colorSchemeName) {
        this.themeResId = themeResId;
        this.colorSchemeName = colorSchemeName;
    }

    public final String getColorSchemeName() {
        return this.colorSchemeName;
    }

    public final int getThemeResId() {
        return this.themeResId;
    }
}
