/*
 * Memberless marker for theme entries; ThemeManager.apply adopts those that are also a ColorTheme.
 */
package com.lorrerel.utils.theme;

public interface ThemeItem {
}
