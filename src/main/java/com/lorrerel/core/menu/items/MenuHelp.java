/*
 * Always-visible help entry that runs a caller-supplied action when tapped. Title, icon and item
 * id come from resources, the stable id is a fixed constant, and the badge count starts at zero.
 * It is never selected and, as far as this class goes, never highlighted.
 */
package com.lorrerel.core.menu.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.velocity.R;

public final class MenuHelp extends MenuEntry.ActionEntry {
   private final boolean selected;
   private int itemId;
   private Function0<Integer> countProvider;
   private boolean highlighted;
   private Function0<Unit> onPress;
   private final boolean visible;
   private final int titleRes;
   private long stableId;
   private final int iconRes;

   @Override
   public boolean isVisible() {
      return this.visible;
   }

   @Override
   public int getItemId() {
      return this.itemId;
   }

   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuHelp)) {
         return false;
      } else {
         MenuHelp otherItem = (MenuHelp)other;
         return Intrinsics.areEqual(this.getOnPress(), otherItem.getOnPress());
      }
   }

   @Override
   public long getStableId() {
      return this.stableId;
   }

   @Override
   public boolean isSelected() {
      return this.selected;
   }

   @Override
   public Function0<Unit> getOnPress() {
      return this.onPress;
   }

   @Override
   public boolean isHighlighted() {
      return this.highlighted;
   }

   @Override
   public int hashCode() {
      return this.getOnPress().hashCode();
   }

   @Override
   public int getTitleRes() {
      return this.titleRes;
   }

   @Override
   public int getIconRes() {
      return this.iconRes;
   }

   @Override
   public Function0<Integer> getCountProvider() {
      return this.countProvider;
   }

   @Override
   public void setCountProvider(Function0<Integer> countProvider) {
      // Null is refused, so callers of getCountProvider can invoke the result without a check.
      Intrinsics.checkNotNullParameter(countProvider, "<set-?>");
      this.countProvider = countProvider;
   }

   @Override
   public String toString() {
      return "MenuHelp(onPress=" + this.getOnPress() + ")";
   }

   /**
    * Visibility is fixed true here, and no setter in this class changes it.
    */
   public MenuHelp(Function0<Unit> onPress) {
      Intrinsics.checkNotNullParameter(onPress, "onPress");
      this.visible = true;
      this.titleRes = R.string.menu_title_help;
      this.iconRes = R.drawable.ic_menu_help;
      this.itemId = R.id.id_menu_help;
      // The field is final and set to false, so this item never reports itself as selected.
      this.selected = false;
      this.onPress = onPress;
      this.stableId = 2131362744L;
      this.countProvider = (Function0)DefaultCount.instance;
   }

   /**
    * Stateless provider returning 0, used as the initial badge count of every help entry.
    */
   static final class DefaultCount extends Lambda implements Function0 {
      public static final DefaultCount instance = new DefaultCount();

      DefaultCount() {
         super(0);
      }

      @Override
      public Object invoke() {
         return this.getZero();
      }

      public final Integer getZero() {
         return 0;
      }
   }
}
