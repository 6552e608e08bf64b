/*
 * Selection entry showing a two-option slider (active trading and investing) with a change
 * callback supplied by the caller. Visibility is decided once, in the constructor, from the device
 * type and the current account's settings, and is not recomputed later. The items provider builds
 * new SliderItems from string resources on each call. The default-item provider takes the first of
 * them, so the default is the active trading option.
 */
package com.lorrerel.core.menu.items;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.cells.SliderItem;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.List;

public final class MenuInvesting extends MenuEntry.SelectionEntry {
   private Function0<? extends List<SliderItem>> itemsProvider;
   private final Function1<SliderItem, Unit> onChange;
   private int itemId;
   private Function0<SliderItem> defaultItemProvider;
   private long stableId;
   private final boolean visible;

   @Override
   public long getStableId() {
      return this.stableId;
   }

   @Override
   public boolean isVisible() {
      return this.visible;
   }

   @Override
   public int getItemId() {
      return this.itemId;
   }

   @Override
   public Function1<SliderItem, Unit> getOnChange() {
      return this.onChange;
   }

   @Override
   public Function0<List<SliderItem>> getItems() {
      // Unchecked cast that only changes the static type of the stored provider; the same object
      // is returned.
      return (Function0<List<SliderItem>>)(Function0)this.itemsProvider;
   }

   @Override
   public Function0<SliderItem> getDefaultItem() {
      return this.defaultItemProvider;
   }

   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuInvesting)) {
         return false;
      } else {
         MenuInvesting otherItem = (MenuInvesting)other;
         // Entries are equal when their change callbacks are equal; hashCode and toString use the
         // same callback.
         return Intrinsics.areEqual(this.getOnChange(), otherItem.getOnChange());
      }
   }

   @Override
   public int hashCode() {
      return this.getOnChange().hashCode();
   }

   @Override
   public String toString() {
      return "MenuInvesting(onChange=" + this.getOnChange() + ")";
   }

   public MenuInvesting(Function1<? super SliderItem, Unit> onChange) {
      Intrinsics.checkNotNullParameter(onChange, "onChange");
      this.onChange = (Function1<SliderItem, Unit>)onChange;
      this.itemId = R.id.id_menu_investing;
      // Hidden on tablets; otherwise follows the current account's investing setting.
      boolean visible = true;
      // Only a non-tablet device whose current account settings report investing restricted ends
      // visible. For example, a phone with no current account leaves investingRestricted false,
      // which hides the item.
      if (!ViewExtensionsKt.isTablet(null)) {
         boolean investingRestricted = false;
         Account account = ServerApi.Instance.getExecutor().getRepositoryManager().getCurrentAccount();
         if (account != null) {
            AccountSettings settings = account.getSettings();
            if (settings != null) {
               investingRestricted = settings.isInvestingRestricted();
            }
         }

         if (!investingRestricted) {
            visible = false;
         }
      } else {
         visible = false;
      }

      this.visible = visible;
      this.stableId = 2131362745L;
      this.itemsProvider = (Function0)DefaultItems.instance;
      this.defaultItemProvider = (Function0)(new FirstItemProvider());
   }

   static final class DefaultItems extends Lambda implements Function0 {
      public static final DefaultItems instance = new DefaultItems();

      DefaultItems() {
         super(0);
      }

      @Override
      public Object invoke() {
         return this.createItems();
      }

      public final List<SliderItem> createItems() {
         // Two items, active trading first and investing second. Mask 12 sets bits 2 and 3, so the
         // two trailing null arguments take their defaults.
         return CollectionsKt.listOf(new SliderItem[]{new SliderItem(ResourceStrings.instance.getString(R.string.menu_title_active_trading), R.id.investing_id_menu_trading, null, null, 12, null), new SliderItem(ResourceStrings.instance.getString(R.string.menu_title_investing), R.id.id_menu_investing, null, null, 12, null)});
      }
   }

   final class FirstItemProvider extends Lambda implements Function0 {
      FirstItemProvider() {
         super(0);
      }

      public final SliderItem getFirstItem() {
         // Goes through getItems on each call, so it follows the current items provider. first
         // throws on an empty list; the default list always has two entries.
         return (SliderItem)CollectionsKt.first((List)MenuInvesting.this.getItems().invoke());
      }

      @Override
      public Object invoke() {
         return this.getFirstItem();
      }
   }
}
