/*
 * Always-visible menu action that uses the logout title and icon resources and runs the caller's
 * action when tapped. Its item id comes from resources and its stable id is a fixed constant. The
 * badge count defaults to zero and can be replaced through setCountProvider.
 */
package com.lorrerel.core.menu.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.velocity.R;

public final class MenuExit extends MenuEntry.ActionEntry {
   private final int iconRes;
   private int itemId;
   private final boolean visible;
   private Function0<Unit> onPress;
   private boolean highlighted;
   private final int titleRes;
   private long stableId;
   private boolean selected;
   private Function0<Integer> countProvider;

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
      } else if (!(other instanceof MenuExit)) {
         return false;
      } else {
         MenuExit otherItem = (MenuExit)other;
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
      // Rejects null, keeping getCountProvider non-null for callers that invoke it directly.
      Intrinsics.checkNotNullParameter(countProvider, "<set-?>");
      this.countProvider = countProvider;
   }

   @Override
   public String toString() {
      return "MenuExit(onPress=" + this.getOnPress() + ")";
   }

   /**
    * The action is null-checked before anything is stored; highlighted and selected keep their
    * false defaults.
    */
   public MenuExit(Function0<Unit> onPress) {
      Intrinsics.checkNotNullParameter(onPress, "onPress");
      this.visible = true;
      this.titleRes = R.string.menu_title_logout;
      this.iconRes = R.drawable.ic_menu_logout;
      this.itemId = R.id.id_menu_exit;
      this.onPress = onPress;
      this.countProvider = (Function0)DefaultCount.instance;
      this.stableId = 2131362742L;
   }

   /**
    * Singleton zero-count provider; it is the default badge value for every exit entry.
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
