/*
 * Menu action for the live account, whose visibility is read from app settings on each query
 * rather than fixed at construction. Title, icon and item id come from resources, the stable id is
 * a fixed constant, and the tap runs the caller's action. The badge count starts at zero.
 */
package com.lorrerel.core.menu.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.velocity.R;

public final class MenuLiveAccount extends MenuEntry.ActionEntry {
   private final int iconRes;
   private Function0<Unit> onPress;
   private int itemId;
   private boolean highlighted;
   private boolean selected;
   private Function0<Integer> countProvider;
   private final int titleRes;
   private long stableId;

   @Override
   public boolean isVisible() {
      return AppSettings.INSTANCE.isShowMenuLiveAccount();
   }

   @Override
   public int getItemId() {
      return this.itemId;
   }

   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuLiveAccount)) {
         return false;
      } else {
         MenuLiveAccount otherItem = (MenuLiveAccount)other;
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
      // Null is rejected, so the count provider stays non-null.
      Intrinsics.checkNotNullParameter(countProvider, "<set-?>");
      this.countProvider = countProvider;
   }

   @Override
   public String toString() {
      return "MenuLiveAccount(onPress=" + this.getOnPress() + ")";
   }

   /**
    * No visibility field is stored; the constructor sets only resources, the action, the zero
    * count and the stable id.
    */
   public MenuLiveAccount(Function0<Unit> onPress) {
      Intrinsics.checkNotNullParameter(onPress, "onPress");
      this.titleRes = R.string.menu_title_live_account;
      this.iconRes = R.drawable.ic_menu_live_account;
      this.itemId = R.id.id_menu_live_account;
      this.onPress = onPress;
      this.countProvider = (Function0)DefaultCount.instance;
      this.stableId = 2131362746L;
   }

   /**
    * Stateless singleton returning 0, the default badge count for this entry.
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
