package com.lorrerel.utils.theme;

import com.lorrerel.utils.theme.colors.ColorTheme;
import com.lorrerel.utils.theme.colors.DefaultColorTheme;

import java.util.Iterator;
import java.util.List;

public final class ThemeManager {
   public static final ThemeManager instance = new ThemeManager();
   private static ColorTheme colorTheme = (ColorTheme)(new DefaultColorTheme());

   private ThemeManager() {
   }

   public final ColorTheme getColorTheme() {
      return colorTheme;
   }

   /** The colours of the header bar's theme: the current colour theme. */
   public final ColorTheme getThemeColors() {
      return colorTheme;
   }

   /** The current theme's text colour. */
   public final int getTextColor() {
      return colorTheme.getTextColor();
   }

   /** The selected tab of a screen's tab group: the theme's active panel tab colour. */
   public final int getActiveTabColor() {
      return colorTheme.getPanelActiveTab();
   }

   /** The other tabs of a screen's tab group: the theme's panel tab colour. */
   public final int getNormalTabColor() {
      return colorTheme.getPanelTab();
   }

   /** The current theme's screen background. */
   public final int getBackgroundColor() {
      return colorTheme.getBackgroundColor();
   }

   /** The current theme's screen background, in the call form the investing screens use. */
   public final int backgroundColor() {
      return colorTheme.getBackgroundColor();
   }

   /** The current theme's primary colour (the investing buttons). */
   public final int primaryColor() {
      return colorTheme.getPrimaryColor();
   }

   /**
    * The last ColorTheme in the list wins. A null source, a null list or no ColorTheme item leaves
    * the current theme, which is DefaultColorTheme until first changed.
    */
   public final void apply(ThemeSource source) {
      if (source != null) {
         List items = source.getItems();
         if (items != null) {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               if (item instanceof ColorTheme) {
                  colorTheme = (ColorTheme)item;
               }
            }
         }
      }

   }
}
