/*
 * Enum that pairs each argument-bundle constant with the exact string used as its bundle key;
 * getKey returns that string.
 */
package com.lorrerel.investing.ui.bundle;

/** Keys of the values passed in argument bundles. */
public enum BundleKey {

    BUNDLE_KEY_SYMBOLS("BUNDLE_KEY_SYMBOLS"),
    BUNDLE_KEY_HEADER_BACK("BUNDLE_KEY_HEADER_BACK"),
    BUNDLE_KEY_OPEN_ITEM_WITH_SYMBOL_ID("BUNDLE_KEY_OPEN_ITEM_WITH_SYMBOL_ID"),
    BUNDLE_KEY_ADD_SYMBOL_ID("BUNDLE_KEY_ADD_SYMBOL_ID"),
    BUNDLE_KEY_SWIPE_SYMBOL_ID("BUNDLE_KEY_SWIPE_SYMBOL_ID"),
    BUNDLE_KEY_REMOVE_SYMBOL_ID("BUNDLE_KEY_REMOVE_SYMBOL_ID"),
    /**
     * The stored key is "BUNDLE_KEY_FAVORITES", not the constant's name, so readers must look it
     * up through getKey.
     */
    BUNDLE_KEY_MAX_SYMBOLS("BUNDLE_KEY_FAVORITES"),
    BUNDLE_KEY_TYPE("BUNDLE_KEY_TYPE"),
    /**
     * The stored string differs from the constant name, so it must be matched through getKey.
     */
    BUNDLE_KEY_LOCALISATION("BUNDLE_KEY_LOCALIZSTION"),
    BUNDLE_KEY_ALLOW_INSTRUMENT_TYPES("BUNDLE_KEY_ALLOW_INSTRUMENT_TYPES"),
    BUNDLE_KEY_HIDE_INSTRUMENTS("BUNDLE_KEY_HIDE_INSTRUMENTS"),
    /**
     * Stored under "BUNDLE_KEY_GROUPS", so match it by getKey rather than name().
     */
    BUNDLE_KEY_SECTIONS("BUNDLE_KEY_GROUPS"),
    BUNDLE_KEY_SWIPE_ITEMS("BUNDLE_KEY_SWIPE_ITEMS"),
    ;

    private final String key;

    BundleKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
