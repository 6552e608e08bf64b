/*
 * Always-visible menu action for the event log; a tap runs whatever action the caller supplies.
 * Title, icon and item id come from resources, the stable id is a fixed constant, and the badge
 * count is zero until setCountProvider swaps in another provider.
 */
package com.lorrerel.core.menu.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.velocity.R;

public final class MenuEventLog extends MenuEntry.ActionEntry {
   private final boolean visible;
   private final int titleRes;
   private final int iconRes;
   private boolean highlighted;
   private int itemId;
   private Function0<Unit> onPress;
   private boolean selected;
   private Function0<Integer> countProvider;
   private long stableId;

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
      } else if (!(other instanceof MenuEventLog)) {
         return false;
      } else {
         MenuEventLog otherItem = (MenuEventLog)other;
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
      // Null is rejected, so the count provider is never null once set.
      Intrinsics.checkNotNullParameter(countProvider, "<set-?>");
      this.countProvider = countProvider;
   }

   @Override
   public String toString() {
      return "MenuEventLog(onPress=" + this.getOnPress() + ")";
   }

   /**
    * Highlighted and selected are left false, and nothing in this class changes them.
    */
   public MenuEventLog(Function0<Unit> onPress) {
      Intrinsics.checkNotNullParameter(onPress, "onPress");
      this.visible = true;
      this.titleRes = R.string.menu_title_event_log;
      this.iconRes = R.drawable.ic_menu_event_log;
      this.itemId = R.id.id_menu_event_log;
      this.onPress = onPress;
      this.countProvider = (Function0)DefaultCount.instance;
      this.stableId = 2131362741L;
   }

   /**
    * Stateless singleton returning 0, shared by every instance as the starting count.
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
