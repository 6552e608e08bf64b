package com.lorrerel.utils.theme;

import java.util.ArrayList;
import java.util.List;

public final class ThemeSourceList implements ThemeSource {
   private final List<ThemeItem> items = (List)(new ArrayList());

   @Override
   public List<ThemeItem> getItems() {
      // Returns the backing list itself, so items callers add are what apply reads.
      return this.items;
   }

   /** The same list under the name the theme presenter uses. */
   public List<ThemeItem> getSources() {
      return this.items;
   }
}
