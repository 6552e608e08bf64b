/*
 * Lists theme entries; ThemeManager.apply walks them in order, keeping the last ColorTheme found.
 */
package com.lorrerel.utils.theme;

import java.util.List;

public interface ThemeSource {
   List<ThemeItem> getItems();
}
