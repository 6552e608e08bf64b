/*
 * Link entry filled from server-supplied data. Setters named after the link's fields (name,
 * description, image, url) forward to the menu's title, subtitle, icon and target, which getTarget
 * returns. setId sets both the item id and the stable id. The entry is always visible and always
 * in the TOOLS category. Title, subtitle and url start empty and the stable id starts at -1 until
 * setId or setStableId replaces it. The no-argument constructor gives it a no-op tap action.
 */
package com.lorrerel.core.menu.items;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.velocity.R;

public final class MenuExternalLink extends MenuEntry.LinkEntry {
   private final boolean visible;
   private final MenuCategory category;
   private int itemId;
   private boolean highlighted;
   private String subtitle;
   private boolean external;
   private Bitmap icon;
   private Function0<Unit> onPress;
   private String title;
   private boolean selected;
   private long stableId;
   /**
    * Starts empty rather than null; setUrl has no null check, so null can still be stored later.
    */
   private String url = "";
   private boolean secondary;

   /** The server link's id becomes the entry's id and its stable id (with -1, the menus' no-selection, a tap counted as a repeat). */
   public void setId(long id) {
      // The cast keeps only the low 32 bits: an id of 4294967297 gives item id 1, while the stable
      // id keeps the full value.
      this.itemId = (int) id;
      this.stableId = id;
   }

   public void setName(String name) {
      setTitle(name);
   }

   public void setDescription(String description) {
      setSubtitle(description);
   }

   /** The server link's image is the entry's icon. */
   public void setImage(Bitmap image) {
      setIcon(image);
   }

   public void setUrl(String url) {
      this.url = url;
   }

   @Override
   public String getTarget() {
      return this.url;
   }

   /** Whether the link stands in the account's (secondary) list. */
   public void setSecondary(boolean secondary) {
      this.secondary = secondary;
   }

   public void setOnClick(Function0<Unit> onClick) {
      setOnPress(onClick);
   }

   @Override
   public long getStableId() {
      return this.stableId;
   }

   public void setStableId(long stableId) {
      this.stableId = stableId;
   }

   @Override
   public boolean isVisible() {
      return this.visible;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   @Override
   public int getItemId() {
      return this.itemId;
   }

   @Override
   public boolean isSelected() {
      return this.selected;
   }

   @Override
   public Function0<Unit> getOnPress() {
      return this.onPress;
   }

   public void setOnPress(Function0<Unit> onPress) {
      // Null-checked, unlike setIcon and setUrl, which accept null.
      Intrinsics.checkNotNullParameter(onPress, "<set-?>");
      this.onPress = onPress;
   }

   @Override
   public MenuCategory getCategory() {
      return this.category;
   }

   @Override
   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      Intrinsics.checkNotNullParameter(title, "<set-?>");
      this.title = title;
   }

   @Override
   public Bitmap getIcon() {
      return this.icon;
   }

   public void setIcon(Bitmap icon) {
      this.icon = icon;
   }

   @Override
   public String getSubtitle() {
      return this.subtitle;
   }

   public void setSubtitle(String subtitle) {
      Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
      this.subtitle = subtitle;
   }

   @Override
   public boolean isExternal() {
      return this.external;
   }

   public void setExternal(boolean external) {
      this.external = external;
   }

   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuExternalLink)) {
         return false;
      } else {
         MenuExternalLink otherItem = (MenuExternalLink)other;
         return Intrinsics.areEqual(this.getOnPress(), otherItem.getOnPress());
      }
   }

   @Override
   public int hashCode() {
      return this.getOnPress().hashCode();
   }

   @Override
   public String toString() {
      return "MenuExternalLink(onPress=" + this.getOnPress() + ")";
   }

   public MenuExternalLink(Function0<Unit> onPress) {
      Intrinsics.checkNotNullParameter(onPress, "onPress");
      this.visible = true;
      this.title = "";
      this.subtitle = "";
      this.category = MenuCategory.TOOLS;
      this.itemId = R.id.id_menu_external_link;
      this.onPress = onPress;
      // -1 means no stable id has been given yet; setId or setStableId overwrite it.
      this.stableId = -1L;
   }

   // Default-argument constructor: bit 0 of the mask replaces the action with a no-op.
   public MenuExternalLink(Function0 onPress, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? (Function0)EmptyAction.instance : onPress);
   }

   public MenuExternalLink() {
      // Passes mask 1, so the null action is replaced by EmptyAction before the main constructor's
      // null check runs.
      this(null, 1, null);
   }

   /**
    * Singleton no-op action, shared by every link built with the no-argument constructor.
    */
   static final class EmptyAction extends Lambda implements Function0 {
      public static final EmptyAction instance = new EmptyAction();

      EmptyAction() {
         super(0);
      }

      @Override
      public Object invoke() {
         this.doNothing();
         return Unit.INSTANCE;
      }

      public final void doNothing() {
      }
   }
}
