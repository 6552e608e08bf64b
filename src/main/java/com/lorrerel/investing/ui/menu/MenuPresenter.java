/*
 * Builds and drives the investing side menu. It assembles lists of menu entries, wires each one to
 * a router call, a dialog or an account action, and decides which entry is selected when one is
 * clicked. Main entries are built once in the constructor. Secondary entries and the short visible
 * list are rebuilt by notifyUpdated and refreshSecondaryItems, and notifyUpdated then hands
 * control to the update callback. External links from the server cache are split by section:
 * ACCOUNT links go to the secondary list, and all others go to the account items behind the lazy
 * primary list.
 */
package com.lorrerel.investing.ui.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.core.cells.SliderItem;
import com.lorrerel.core.menu.items.MenuChangePassword;
import com.lorrerel.core.menu.items.MenuChangeTradePassword;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.menu.items.MenuExternalLink;
import com.lorrerel.investing.dialogs.AlertDialogBuilder;
import com.lorrerel.investing.dialogs.DialogManager;
import com.lorrerel.investing.dialogs.InvestingTradePasswordDialog;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.section.SectionScreen;
import com.lorrerel.investing.ui.trading.TradingArgs;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.b.format.MenuSection;
import com.lorrerel.profinanceapi.b.format.RowEntry;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.core.trading.links.ChartItem;
import com.lorrerel.profinanceapi.data.trading.links.ExtraLink;
import com.lorrerel.profinanceapi.data.trading.links.InfoLink;
import com.lorrerel.profinanceapi.data.trading.links.ServiceLink;
import com.lorrerel.utils.TradeUtils;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.UrlExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MenuPresenter {
   /**
    * Holds no members; it only gives the class a static companion instance.
    */
   public static final MenuPresenter.Companion companion = new MenuPresenter.Companion((DefaultConstructorMarker)null);
   /**
    * Run at the end of notifyUpdated, after the secondary and visible lists are rebuilt; it stays
    * null until setUpdateCallback is called, and then updates happen without any callback.
    */
   private Function0<Unit> updateCallback;
   private Function0<Unit> refreshCallback;
   /**
    * Held weakly so the presenter does not keep a dialog in memory after it is gone;
    * showStatusAlert reads it to dismiss its earlier sheet, and isDialogShowing reads it for its
    * answer.
    */
   private WeakReference<PopupDialog> currentDialog;
   private final Context context;
   private final InvestingRouter router;
   /**
    * Main entries, built once and never rebuilt; select uses membership in this list to decide
    * whether a click changes selection, and clears selection across it.
    */
   private final List<MenuEntry> items;
   /**
    * Final, so refreshes pass this same list to replaceAllItems instead of reassigning it; it
    * holds the close, password, portfolio, ACCOUNT-section link and status entries.
    */
   private final List<MenuEntry> secondaryItems;
   /**
    * Account items, computed on the first getPrimaryItems call and then kept, so later changes to
    * the server link cache do not reach them.
    */
   private final Lazy primaryItemsLazy;
   /**
    * Always appended after the first three visible main entries in visibleItems, and select treats
    * it like a main entry.
    */
   private final MenuRefresher refreshItem;
   /**
    * Put at the front of the section group built by buildPrimaryItems.
    */
   private final MenuTradingSelector menuClickListener;
   /**
    * Group that wraps the primary items; it is first read inside buildPrimaryItems.
    */
   private final Lazy accountInfoLazy;
   /**
    * The first three visible main entries plus the refresh item; rebuilt on every update.
    */
   private final List<MenuEntry> visibleItems;

   public MenuPresenter(Context context, InvestingRouter router) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(router, "router");
      this.context = context;
      this.router = router;
      // Built first because buildVisibleItems, run at the end of the constructor, reads this list.
      this.items = this.buildMainItems();
      this.secondaryItems = this.buildSecondaryItems();
      this.primaryItemsLazy = LazyKt.lazy((Function0)(new Function0<List<MenuEntry>>() {
         public final List<MenuEntry> invoke() {
            return MenuPresenter.this.getAccountItems();
         }
      }));
      // Must be assigned before visibleItems is built below, because buildVisibleItems adds it to
      // the list and calls isVisible on it.
      this.refreshItem = new MenuRefresher((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.showMore();
            return Unit.INSTANCE;
         }
      }));
      this.menuClickListener = new MenuTradingSelector((Function1)(new Function1<SliderItem, Unit>() {
         public final Unit invoke(SliderItem it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Only the slider entry with the trading id switches the app type; any other id is
            // ignored.
            if (it.getId() == R.id.investing_id_menu_trading) {
               MenuPresenter.this.router.switchAppType(AppType.TRADING_APP);
            }
            return Unit.INSTANCE;
         }
      }));
      this.accountInfoLazy = LazyKt.lazy((Function0)(new Function0<AccountGroup>() {
         public final AccountGroup invoke() {
            // The group starts empty and is filled with the primary items, so reading it also
            // triggers the lazy build of those items.
            AccountGroup group = new AccountGroup((List)null, 1, (DefaultConstructorMarker)null);
            group.setItems(MenuPresenter.this.getPrimaryItems());
            return group;
         }
      }));
      // Built last because it needs both items and refreshItem to be set.
      this.visibleItems = this.buildVisibleItems();
   }

   public final List<MenuEntry> getItems() {
      return this.items;
   }

   /** Every entry the menu holds: the main ones, then the secondary ones. */
   public final List<MenuEntry> getAllItems() {
      List<MenuEntry> all = new ArrayList<>(this.items);
      all.addAll(this.secondaryItems);
      return all;
   }

   private final AccountGroup getAccountInfo() {
      return (AccountGroup)this.accountInfoLazy.getValue();
   }

   /**
    * Passes the entry's label, target, options and id to the browser route, with the id boxed to
    * Long.
    */
   private final void openExternalLink(MenuEntry.LinkEntry link) {
      this.router.showBrowser(link.getLabel(), link.getTarget(), link.getOptions(), Long.valueOf(link.getId()));
   }

   /**
    * Builds four fixed account entries, then one link entry for each cached external link outside
    * the ACCOUNT section, then drops hidden entries. The link cache is read three times, once per
    * link type, and each read is sorted by id, so the order is every InfoLink by id, then
    * ServiceLinks, then ExtraLinks. A cached link of none of these three types is left out.
    */
   private final List<MenuEntry> getAccountItems() {
      List<MenuEntry> menuItems = new ArrayList<>();
      menuItems.add(new MenuPortfolioItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.showPortfolio(null);
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuAccountWatchlistItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.showWatchlist();
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuSettingsItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.openAccountSettings();
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuSupportItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.openAccountSupport();
            return Unit.INSTANCE;
         }
      })));
      List<ChartItem> externalLinks = new ArrayList<>();
      Collection<ChartItem> links = ServerApi.Instance.getExecutor().getCache().getExternalLinkById().values();
      externalLinks.addAll(CollectionsKt.filterIsInstance(CollectionsKt.sortedWith(links, new Comparator<ChartItem>() {
         public final int compare(ChartItem first, ChartItem second) {
            return ComparisonsKt.compareValues(Long.valueOf(first.getId()), Long.valueOf(second.getId()));
         }
      }), InfoLink.class));
      links = ServerApi.Instance.getExecutor().getCache().getExternalLinkById().values();
      externalLinks.addAll(CollectionsKt.filterIsInstance(CollectionsKt.sortedWith(links, new Comparator<ChartItem>() {
         public final int compare(ChartItem first, ChartItem second) {
            return ComparisonsKt.compareValues(Long.valueOf(first.getId()), Long.valueOf(second.getId()));
         }
      }), ServiceLink.class));
      links = ServerApi.Instance.getExecutor().getCache().getExternalLinkById().values();
      externalLinks.addAll(CollectionsKt.filterIsInstance(CollectionsKt.sortedWith(links, new Comparator<ChartItem>() {
         public final int compare(ChartItem first, ChartItem second) {
            return ComparisonsKt.compareValues(Long.valueOf(first.getId()), Long.valueOf(second.getId()));
         }
      }), ExtraLink.class));

      // ACCOUNT-section links are skipped here and taken by buildSecondaryItems instead, so the
      // two lists split the cached links by section.
      List<ChartItem> otherLinks = new ArrayList<>();
      for (ChartItem it : externalLinks) {
         if (it.getSection() != MenuSection.ACCOUNT) {
            otherLinks.add(it);
         }
      }

      // Sized to the link count; collectionSizeOrDefault falls back to 10 only when the source is
      // not a Collection, and an ArrayList always is one.
      List<MenuEntry> linkItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(otherLinks, 10));
      for (ChartItem row : otherLinks) {
         // The final local is captured by the click lambda, so each click opens the link that
         // entry was built from.
         final MenuExternalLink link = new MenuExternalLink((Function0)null, 1, (DefaultConstructorMarker)null);
         link.setId(row.getId());
         link.setName(row.getName());
         link.setDescription(TradeUtils.INSTANCE.describe(row.getName()));
         link.setUrl(UrlExtensionsKt.buildUrl(row));
         link.setImage(row.getImage());
         // Marked non-secondary, unlike the ACCOUNT-section links built in buildSecondaryItems.
         link.setSecondary(false);
         link.setOnClick((Function0)(new Function0<Unit>() {
            public final Unit invoke() {
               MenuPresenter.this.openExternalLink((MenuEntry.LinkEntry)link);
               return Unit.INSTANCE;
            }
         }));
         linkItems.add(link);
      }

      menuItems.addAll(linkItems);
      // Entries whose isVisible is false are left out, and the result is a fresh mutable copy.
      List<MenuEntry> shown = new ArrayList<>();
      for (MenuEntry item : menuItems) {
         if (item.isVisible()) {
            shown.add(item);
         }
      }

      return CollectionsKt.toMutableList((Collection)shown);
   }

   /**
    * Rebuilt by notifyUpdated and refreshSecondaryItems, so its link entries follow the current
    * server cache. The order is: close, change password, change trade password, portfolio link,
    * ACCOUNT-section links, then the status entry.
    */
   private final List<MenuEntry> buildSecondaryItems() {
      List<MenuEntry> menuItems = new ArrayList<>();
      menuItems.add(new MenuCloseMenuItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.closeMenu();
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuChangePassword((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.openSettings();
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuChangeTradePassword((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.openSupport();
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuPortfolioLinkItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.openPortfolio();
            return Unit.INSTANCE;
         }
      })));
      // Here the types are read as ServiceLink, InfoLink, ExtraLink, a different order from the
      // account items. For example, cached ACCOUNT links with ids 2 and 9 as InfoLink and 5 as
      // ServiceLink come out as 5, 2, 9.
      List<ChartItem> externalLinks = new ArrayList<>();
      Collection<ChartItem> links = ServerApi.Instance.getExecutor().getCache().getExternalLinkById().values();
      externalLinks.addAll(CollectionsKt.filterIsInstance(CollectionsKt.sortedWith(links, new Comparator<ChartItem>() {
         public final int compare(ChartItem first, ChartItem second) {
            return ComparisonsKt.compareValues(Long.valueOf(first.getId()), Long.valueOf(second.getId()));
         }
      }), ServiceLink.class));
      links = ServerApi.Instance.getExecutor().getCache().getExternalLinkById().values();
      externalLinks.addAll(CollectionsKt.filterIsInstance(CollectionsKt.sortedWith(links, new Comparator<ChartItem>() {
         public final int compare(ChartItem first, ChartItem second) {
            return ComparisonsKt.compareValues(Long.valueOf(first.getId()), Long.valueOf(second.getId()));
         }
      }), InfoLink.class));
      links = ServerApi.Instance.getExecutor().getCache().getExternalLinkById().values();
      externalLinks.addAll(CollectionsKt.filterIsInstance(CollectionsKt.sortedWith(links, new Comparator<ChartItem>() {
         public final int compare(ChartItem first, ChartItem second) {
            return ComparisonsKt.compareValues(Long.valueOf(first.getId()), Long.valueOf(second.getId()));
         }
      }), ExtraLink.class));

      // Only ACCOUNT-section links are kept, which are exactly the ones getAccountItems skips.
      List<ChartItem> accountLinks = new ArrayList<>();
      for (ChartItem it : externalLinks) {
         if (it.getSection() == MenuSection.ACCOUNT) {
            accountLinks.add(it);
         }
      }

      List<MenuEntry> linkItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(accountLinks, 10));
      for (ChartItem row : accountLinks) {
         final MenuExternalLink link = new MenuExternalLink((Function0)null, 1, (DefaultConstructorMarker)null);
         link.setId(row.getId());
         link.setName(row.getName());
         link.setDescription(TradeUtils.INSTANCE.describe(row.getName()));
         link.setUrl(UrlExtensionsKt.buildUrl(row));
         // Marked secondary, unlike the links built in getAccountItems.
         link.setSecondary(true);
         link.setImage(row.getImage());
         link.setOnClick((Function0)(new Function0<Unit>() {
            public final Unit invoke() {
               MenuPresenter.this.openExternalLink((MenuEntry.LinkEntry)link);
               return Unit.INSTANCE;
            }
         }));
         linkItems.add(link);
      }

      menuItems.addAll(linkItems);
      // A click shows the close-account status sheet only when the cache has an account and that
      // account reports a close status; otherwise the click does nothing.
      menuItems.add(new MenuStatusItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            Account account = ServerApi.Instance.getExecutor().getCache().getAccount();
            if (account != null) {
               RowEntry status = account.getCloseStatus();
               if (status != null) {
                  MenuPresenter.this.showStatusAlert(status);
               }
            }
            return Unit.INSTANCE;
         }
      })));
      // hidden entries are dropped from the list
      CollectionsKt.removeAll(menuItems, (Function1)(new Function1<MenuEntry, Boolean>() {
         public final Boolean invoke(MenuEntry it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return !it.isVisible();
         }
      }));
      return menuItems;
   }

   /**
    * Nine entries in fixed order. The first three visible ones go to visibleItems and the rest go
    * to the section group of buildPrimaryItems, so moving an entry here moves it between those two
    * places.
    */
   private final List<MenuEntry> buildMainItems() {
      List<MenuEntry> menuItems = new ArrayList<>();
      menuItems.add(new MenuHomeItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.showPortfolio(null);
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuTradingItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            InvestingRouter.openTrading$default(MenuPresenter.this.router, (TradingArgs)null, 1, (Object)null);
            return Unit.INSTANCE;
         }
      })));
      // Opens the watchlist; its return action notifies the watchlist fragment by its name string.
      MenuAlertsItem alerts = new MenuAlertsItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.showWatchlist();
            return Unit.INSTANCE;
         }
      }));
      alerts.setReturnAction((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.notifyFragment("InvestingWatchlistFragment");
            return Unit.INSTANCE;
         }
      }));
      menuItems.add(alerts);
      // Opens discover; its return action notifies the discover fragment by its name string.
      MenuDiscoverItem discover = new MenuDiscoverItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.showDiscover();
            return Unit.INSTANCE;
         }
      }));
      discover.setReturnAction((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.notifyFragment("InvestingDiscoverFragment");
            return Unit.INSTANCE;
         }
      }));
      menuItems.add(discover);
      menuItems.add(new MenuLogoutItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.openLogin();
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuMainItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.openSection(SectionScreen.Page.MAIN);
            return Unit.INSTANCE;
         }
      })));
      // Runs showCloseAccountDialog, whose steps either turn trade permission off or open the
      // trade-password form; close requests are sent only from the status sheet.
      menuItems.add(new MenuCloseAccountItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.showCloseAccountDialog();
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuCloseItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.router.openClosing();
            return Unit.INSTANCE;
         }
      })));
      menuItems.add(new MenuWatchlistActionItem((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            MenuPresenter.this.openWatchlist();
            return Unit.INSTANCE;
         }
      })));
      // Returned as a fresh mutable copy of the built list.
      return CollectionsKt.toMutableList((Collection)menuItems);
   }

   /**
    * Takes the first three visible main entries and adds the refresh item. For example, if Home,
    * Trading, Alerts and Discover are all visible, the result is Home, Trading, Alerts, refresh.
    */
   private final List<MenuEntry> buildVisibleItems() {
      List<MenuEntry> entries = new ArrayList<>();
      List<MenuEntry> shown = new ArrayList<>();
      for (MenuEntry it : this.items) {
         if (it.isVisible()) {
            shown.add(it);
         }
      }

      // take returns fewer entries when fewer are visible: two visible main entries give those two
      // plus the refresh item.
      entries.addAll((Collection)kotlin.collections.CollectionsKt.take((Iterable)shown, 3));
      entries.add((MenuEntry)this.refreshItem);
      // Filters a second time so a hidden refresh item is dropped.
      List<MenuEntry> visible = new ArrayList<>();
      for (MenuEntry it : entries) {
         if (it.isVisible()) {
            visible.add(it);
         }
      }

      return CollectionsKt.toMutableList((Collection)visible);
   }

   public final void setUpdateCallback(Function0<Unit> update) {
      this.updateCallback = update;
   }

   private final void closeMenu() {
      this.router.closeMenu();
   }

   /**
    * Hands two actions to executeOrPrompt, which decides which one runs. The first turns trade
    * permission off, plays the trade-lock sound and refreshes the menu. The second opens the
    * trade-password form and refreshes the menu once that form is confirmed.
    */
   private final void showCloseAccountDialog() {
      TradeUtils.INSTANCE.executeOrPrompt((Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
            SoundManager.instance.onSoundEvent(AlertType.TRADE_LOCK);
            // Rebuilds the secondary and visible lists and runs the update callback after the
            // permission change.
            MenuPresenter.this.notifyUpdated();
            return Unit.INSTANCE;
         }
      }), (Function0)(new Function0<Unit>() {
         public final Unit invoke() {
            DialogManager.INSTANCE.showForm((Function1)(new Function1<InvestingTradePasswordDialog, Unit>() {
               public final Unit invoke(InvestingTradePasswordDialog form) {
                  Intrinsics.checkNotNullParameter(form, "$this$createTradePassword");
                  form.setOnConfirm((Function0)(new Function0<Unit>() {
                     public final Unit invoke() {
                        MenuPresenter.this.notifyUpdated();
                        return Unit.INSTANCE;
                     }
                  }));
                  return Unit.INSTANCE;
               }
            }));
            return Unit.INSTANCE;
         }
      }));
   }

   private final void openPortfolio() {
      // Switches the whole app type rather than navigating within the current one.
      this.router.switchAppType(AppType.INVESTING_PORTFOLIO_APP);
   }

   private final void openWatchlist() {
      this.router.showWatchlist();
   }

   private final void openSettings() {
      this.router.showChangePassword();
   }

   private final void openSupport() {
      this.router.showChangeTradePassword();
   }

   public final void setRefreshCallback(Function0<Unit> refresh) {
      this.refreshCallback = refresh;
   }

   public final List<MenuEntry> getVisibleItems() {
      return this.visibleItems;
   }

   /**
    * Returns the lazily built account items, not the grouped list from buildPrimaryItems.
    */
   public final List<MenuEntry> getPrimaryItems() {
      return (List)this.primaryItemsLazy.getValue();
   }

   /**
    * Builds two groups: the shared lazy account group, and a new section group. The section group
    * holds the trading selector followed by the visible main entries after the first three. Each
    * call creates a new section group.
    */
   public final List<MenuEntry> buildPrimaryItems() {
      MenuEntry.GroupEntry[] groups = new MenuEntry.GroupEntry[2];
      groups[0] = (MenuEntry.GroupEntry)this.getAccountInfo();
      SectionGroup section = new SectionGroup((List)null, 1, (DefaultConstructorMarker)null);
      List<MenuEntry> shown = new ArrayList<>();
      for (MenuEntry it : this.items) {
         if (it.isVisible()) {
            shown.add(it);
         }
      }

      // With nine visible main entries, takeLast keeps the last six, entries four to nine, which
      // are exactly the ones visibleItems does not show.
      List<MenuEntry> rest = CollectionsKt.toMutableList((Collection)kotlin.collections.CollectionsKt.takeLast(shown, shown.size() - 3));
      // The selector goes in front so it leads the section.
      ListUtilsKt.insertFirst(rest, this.menuClickListener);
      // Filters again so a hidden selector is dropped.
      List<MenuEntry> visibleRest = new ArrayList<>();
      for (MenuEntry it : rest) {
         if (it.isVisible()) {
            visibleRest.add(it);
         }
      }

      section.setItems(CollectionsKt.toMutableList((Collection)visibleRest));
      groups[1] = (MenuEntry.GroupEntry)section;
      // Only visible groups are kept, so the result may hold zero, one or two groups.
      List<MenuEntry.GroupEntry> visibleGroups = new ArrayList<>();
      for (Object group : (Iterable)kotlin.collections.CollectionsKt.mutableListOf(groups)) {
         if (((MenuEntry.GroupEntry)group).isVisible()) {
            visibleGroups.add((MenuEntry.GroupEntry)group);
         }
      }

      return CollectionsKt.toMutableList((Collection)visibleGroups);
   }

   public final List<MenuEntry> getSecondaryItems() {
      return this.secondaryItems;
   }

   /**
    * Selection changes when the entry is a main entry or the refresh item, and it is either not
    * yet selected or repeatable. Because bitwise | binds tighter than &&, the test reads as (in
    * list or refresh) and (not selected or repeatable). Secondary entries fail the first half, so
    * their selection state is left alone.
    */
   public final void select(MenuEntry item) {
      Intrinsics.checkNotNullParameter(item, "item");
      if (this.items.contains(item) | Intrinsics.areEqual(item, this.refreshItem) && !item.isSelected() | item.isRepeatable()) {
         // Clears the refresh item and every main entry, so only the clicked one is selected
         // afterwards.
         this.refreshItem.setSelected(false);
         for (MenuEntry it : this.items) {
            it.setSelected(false);
         }

         item.setSelected(true);
         // Rebuilds the dependent lists and runs the update callback.
         this.notifyUpdated();
      }

      // Runs for every non-repeatable entry, even when the selection test failed. For example,
      // clicking an already selected non-repeatable entry changes no selection and only fires its
      // repeat action.
      if (!item.isRepeatable()) {
         item.getRepeatAction().invoke();
      }

   }

   /**
    * Uses the same selection test as select. A passing entry with a hint shows that hint in a
    * sheet instead of running. A passing entry without a hint is selected, the router is told, and
    * its action runs before an early return. Entries that fail the test, or that showed a hint,
    * then fire their repeat action if they are non-repeatable.
    */
   public final void handleItemClick(MenuEntry item) {
      Intrinsics.checkNotNullParameter(item, "item");
      if (this.items.contains(item) | Intrinsics.areEqual(item, this.refreshItem) && !item.isSelected() | item.isRepeatable()) {
         // The hint is computed on each click; it is final so the sheet lambda can capture it.
         final String hint = item.getHint().invoke();
         if (hint != null) {
            DialogManager.INSTANCE.showSheet((Function1)(new Function1<AlertDialogBuilder, Unit>() {
               public final Unit invoke(AlertDialogBuilder builder) {
                  Intrinsics.checkNotNullParameter(builder, "$this$createAlert");
                  builder.appendMessage((Function1)(new Function1<PopupDialog, String>() {
                     public final String invoke(PopupDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "$this$message");
                        return hint;
                     }
                  }));
                  return Unit.INSTANCE;
               }
            }));
         } else {
            // select also fires the repeat action of a non-repeatable entry, so on this path the
            // repeat action runs first, then the router call, then the action.
            this.select(item);
            this.router.onMenuItemSelected();
            item.getAction().invoke();
            return;
         }
      }

      if (!item.isRepeatable()) {
         item.getRepeatAction().invoke();
      }

   }

   public final void invokeItemAction(MenuEntry item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Runs the entry's action with no hint check, selection change or list update.
      Function0 action = item.getAction();
      action.invoke();
   }

   public final void onItemHint(MenuEntry item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Shows the hint if there is one, otherwise runs the action; selection and the menu lists
      // stay as they are.
      final String hint = item.getHint().invoke();
      if (hint != null) {
         DialogManager.INSTANCE.showSheet((Function1)(new Function1<AlertDialogBuilder, Unit>() {
            public final Unit invoke(AlertDialogBuilder builder) {
               Intrinsics.checkNotNullParameter(builder, "$this$createAlert");
               builder.appendMessage((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog dialog) {
                     Intrinsics.checkNotNullParameter(dialog, "$this$message");
                     return hint;
                  }
               }));
               return Unit.INSTANCE;
            }
         }));
      } else {
         Function0 action = item.getAction();
         action.invoke();
      }

   }

   /**
    * Rebuilds the secondary entries, then the visible list, without calling the update callback,
    * and returns the same secondaryItems list object.
    */
   public final List<MenuEntry> refreshSecondaryItems() {
      ListUtilsKt.replaceAllItems(this.secondaryItems, this.buildSecondaryItems());
      ListUtilsKt.replaceAllItems(this.visibleItems, this.buildVisibleItems());
      return this.secondaryItems;
   }

   public final void notifyUpdated() {
      // Rebuilds in the opposite order to refreshSecondaryItems and then runs the update callback
      // if one is set; the main items and the lazy primary items are not rebuilt.
      ListUtilsKt.replaceAllItems(this.visibleItems, this.buildVisibleItems());
      ListUtilsKt.replaceAllItems(this.secondaryItems, this.buildSecondaryItems());
      Function0<Unit> callback = this.updateCallback;
      if (callback != null) {
         callback.invoke();
      }

   }

   /**
    * Shows one of three close-account sheets, chosen by the status subtype, after dismissing the
    * sheet from an earlier call if that sheet still exists.
    */
   public final void showStatusAlert(final RowEntry status) {
      Intrinsics.checkNotNullParameter(status, "status");
      WeakReference<PopupDialog> dialogRef = this.currentDialog;
      if (dialogRef != null) {
         PopupDialog previous = dialogRef.get();
         if (previous != null) {
            previous.dismiss();
         }
      }

      PopupDialog dialog;
      // Submitted: the OK button cancels the pending request by its id and closes the sheet.
      if (status instanceof RowEntry.Submitted) {
         dialog = DialogManager.INSTANCE.showSheet((Function1)(new Function1<AlertDialogBuilder, Unit>() {
            public final Unit invoke(AlertDialogBuilder builder) {
               Intrinsics.checkNotNullParameter(builder, "$this$createAlert");
               builder.setTitle((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$title");
                     return ResourceStrings.instance.getString(R.string.fragment_close_account_title);
                  }
               }));
               builder.appendMessage((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$message");
                     return ResourceStrings.instance.getString(R.string.fragment_close_account_dialog_submit);
                  }
               }));
               builder.setOkText((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$okTitle");
                     return ResourceStrings.instance.getString(R.string.fragment_close_account_cancel_request);
                  }
               }));
               builder.setCancelable((Function0)(new Function0<Boolean>() {
                  public final Boolean invoke() {
                     return true;
                  }
               }));
               builder.setDismissOnOk((Function0)(new Function0<Boolean>() {
                  public final Boolean invoke() {
                     return true;
                  }
               }));
               builder.setIcon((Function1)(new Function1<PopupDialog, Drawable>() {
                  public final Drawable invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$icon");
                     return ContextCompat.getDrawable(MenuPresenter.this.context, R.drawable.ic_dialog_info);
                  }
               }));
               builder.setOnOk((Function0)(new Function0<Unit>() {
                  public final Unit invoke() {
                     // The cast matches this branch's instanceof test; status is final so the
                     // lambda can capture it.
                     ServerApi.Instance.getAccountService().cancelCloseRequest(((RowEntry.Submitted)status).getRequestId());
                     return Unit.INSTANCE;
                  }
               }));
               return Unit.INSTANCE;
            }
         }));
      } else if (status instanceof RowEntry.Accepted) {
         // Accepted: the sheet is informational only; the OK button is hidden, so the user can
         // only cancel out of it.
         dialog = DialogManager.INSTANCE.showSheet((Function1)(new Function1<AlertDialogBuilder, Unit>() {
            public final Unit invoke(AlertDialogBuilder builder) {
               Intrinsics.checkNotNullParameter(builder, "$this$createAlert");
               builder.setTitle((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$title");
                     return ResourceStrings.instance.getString(R.string.fragment_close_account_title);
                  }
               }));
               builder.appendMessage((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$message");
                     return ResourceStrings.instance.getString(R.string.fragment_close_account_dialog_accept);
                  }
               }));
               builder.setShowOkButton((Function0)(new Function0<Boolean>() {
                  public final Boolean invoke() {
                     return false;
                  }
               }));
               builder.setIcon((Function1)(new Function1<PopupDialog, Drawable>() {
                  public final Drawable invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$icon");
                     return ContextCompat.getDrawable(MenuPresenter.this.context, R.drawable.ic_dialog_done);
                  }
               }));
               builder.setCancelable((Function0)(new Function0<Boolean>() {
                  public final Boolean invoke() {
                     return true;
                  }
               }));
               builder.setDismissOnOk((Function0)(new Function0<Boolean>() {
                  public final Boolean invoke() {
                     return true;
                  }
               }));
               return Unit.INSTANCE;
            }
         }));
      } else {
         // Any other status: the OK button sends a new close request, and setDismissOnOk false
         // leaves the sheet open after it is pressed.
         dialog = DialogManager.INSTANCE.showSheet((Function1)(new Function1<AlertDialogBuilder, Unit>() {
            public final Unit invoke(AlertDialogBuilder builder) {
               Intrinsics.checkNotNullParameter(builder, "$this$createAlert");
               builder.setTitle((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$title");
                     return ResourceStrings.instance.getString(R.string.fragment_close_account_title);
                  }
               }));
               builder.appendMessage((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$message");
                     return ResourceStrings.instance.getString(R.string.fragment_close_account_dialog_request);
                  }
               }));
               builder.setOkText((Function1)(new Function1<PopupDialog, String>() {
                  public final String invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$okTitle");
                     return ResourceStrings.instance.getString(R.string.fragment_close_account_send_request);
                  }
               }));
               builder.setCancelable((Function0)(new Function0<Boolean>() {
                  public final Boolean invoke() {
                     return true;
                  }
               }));
               builder.setDismissOnOk((Function0)(new Function0<Boolean>() {
                  public final Boolean invoke() {
                     return false;
                  }
               }));
               builder.setIcon((Function1)(new Function1<PopupDialog, Drawable>() {
                  public final Drawable invoke(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$icon");
                     return ContextCompat.getDrawable(MenuPresenter.this.context, R.drawable.ic_dialog_info);
                  }
               }));
               builder.setOnOk((Function0)(new Function0<Unit>() {
                  public final Unit invoke() {
                     ServerApi.Instance.getAccountService().sendCloseRequest();
                     return Unit.INSTANCE;
                  }
               }));
               return Unit.INSTANCE;
            }
         }));
      }

      // Stored weakly for the next call and for isDialogShowing.
      this.currentDialog = ViewExtensionsKt.asWeakReference(dialog);
   }

   /**
    * True only when a sheet was stored, has not been collected, and reports that it is showing;
    * false before the first showStatusAlert call.
    */
   public final boolean isDialogShowing() {
      WeakReference<PopupDialog> dialogRef = this.currentDialog;
      if (dialogRef != null) {
         PopupDialog dialog = dialogRef.get();
         if (dialog != null && dialog.isShowing()) {
            return true;
         }
      }

      return false;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * The marker constructor only delegates to the private one.
       */
      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
