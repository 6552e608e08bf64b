/*
 * Menu action that closes, after one confirmation, every position that passes the shared position
 * filter and has no close restriction. findIdlePositions reads positions from the server
 * repository, filters them, and keeps those whose symbol and account are known and whose default
 * close check reports nothing. isEnabled and the press action each call it again, so the list is
 * rebuilt on each call. The entry shows only when the risk-level setting is on and the positions
 * tab is present in the fragment tree. Pressing it opens a two-button dialog whose message shows
 * the list size; confirming tags each position and passes the list to the position manager.
 */
package com.lorrerel.core.menu.items;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.utils.extension.ListFiltersKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.profinanceapi.cache.PositionManager;
import com.lorrerel.profinanceapi.b.format.ClientPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MenuCloseAllPositions extends MenuEntry.ActionEntry {
   private boolean highlighted;
   private int itemId;
   private Function0<Unit> onPress;
   private final MainNavigator router;
   private Function0<Integer> countProvider;
   private final int iconRes;
   private long stableId;
   private final int titleRes;
   private boolean selected;

   /**
    * Static accessor through which the nested press action reaches the private filter; each call
    * builds a new list.
    */
   public static final List readIdlePositions(MenuCloseAllPositions menuItem) {
      return menuItem.findIdlePositions();
   }

   // Keeps the positions whose symbol and account are known and that have no close restrictions.
   private final List<Position> findIdlePositions() {
      // Values of the live positions dictionary. They are copied with toList before filtering, so
      // the loop works on a snapshot rather than on the map's live view.
      Collection positions = ServerApi.Instance.getExecutor().getRepositoryManager().getPositionsDictionary().values();
      Intrinsics.checkNotNullExpressionValue(positions, "ServerApi.repositoryMana\u2026ositionsDictionary.values");
      // The shared position filter narrows the snapshot before the per-position checks below.
      Iterable candidates = (Iterable)ListFiltersKt.filterPositions((Collection)CollectionsKt.toList((Iterable)positions));
      Collection idlePositions = (Collection)(new ArrayList());

      for(Iterator iterator = candidates.iterator(); iterator.hasNext(); ) {
         Object element = iterator.next();
         Position position = (Position)element;
         // Starts as excluded, so a position whose symbol info is missing stays out and its
         // account is never looked up.
         boolean restrictionFree = false;
         SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getRepositoryManager().getSymbolInfos().get(position.getSymbolId());
         if (symbolInfo != null) {
            Intrinsics.checkNotNullExpressionValue(symbolInfo, "ServerApi.repositoryMana\u2026D] ?: return@filter false");
            Account account = ServerApi.Instance.getExecutor().getAccounts().getAccount(position.getAccountId());
            // A position is kept only if its account exists and the default close check returns an
            // empty restriction list. For example, a position on a known symbol whose account
            // lookup returns null is still dropped.
            restrictionFree = account != null && OrderRestrictionChecker.checkPositionCloseDefault(OrderRestrictionChecker.INSTANCE, position, symbolInfo, account, false, 8, (Object)null).isEmpty();
         }

         if (restrictionFree) {
            idlePositions.add(element);
         }
      }

      return (List)idlePositions;
   }

   @Override
   public boolean isVisible() {
      if (!AppSettings.INSTANCE.isShowAccountRiskLevel()) {
         return false;
      } else {
         FragmentManager manager = this.router.getFragmentManagerRef().get();
         Fragment fragment = null;
         if (manager != null) {
            fragment = manager.findFragmentByTag("PositionsAndAssetsFragment");
         }

         if (fragment == null) {
            return false;
         } else {
            FragmentManager childManager = fragment.getChildFragmentManager();
            if (childManager == null) {
               return false;
            } else {
               // The positions child must also be attached inside that container; if it is
               // missing, the item hides even though the container exists.
               return childManager.findFragmentByTag("PositionsFragment") != null;
            }
         }
      }
   }

   @Override
   public boolean isEnabled() {
      boolean enabled;
      // Disabled when no position passes the filter. This runs the full filter each time the menu
      // asks for the enabled state.
      if (((Collection)this.findIdlePositions()).isEmpty()) {
         enabled = false;
      } else {
         Account account = ServerApi.Instance.getExecutor().getRepositoryManager().getCurrentAccount();
         AccountSettings settings;
         // Once positions exist, a missing current account or missing settings still leaves the
         // item enabled; only settings that report restricted disable it.
         enabled = account == null || (settings = account.getSettings()) == null || !settings.isRestricted();
      }

      return enabled;
   }

   @Override
   public int getItemId() {
      return this.itemId;
   }

   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuCloseAllPositions)) {
         return false;
      } else {
         MenuCloseAllPositions otherItem = (MenuCloseAllPositions)other;
         return Intrinsics.areEqual(this.router, otherItem.router);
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
      return this.router.hashCode();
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
      Intrinsics.checkNotNullParameter(countProvider, "<set-?>");
      this.countProvider = countProvider;
   }

   @Override
   public String toString() {
      return "MenuCloseAllPositions(router=" + this.router + ")";
   }

   /**
    * The count provider starts at zero, the stable id is a fixed constant, and onPress is a
    * CloseAllAction bound to this instance.
    */
   public MenuCloseAllPositions(MainNavigator router) {
      Intrinsics.checkNotNullParameter(router, "router");
      this.router = router;
      this.itemId = R.id.id_menu_close_all_positions;
      this.titleRes = R.string.account_menu_title_close_all_positions;
      // -1 is stored as the icon resource, so no drawable id is set for this entry.
      this.iconRes = -1;
      this.countProvider = (Function0)DefaultCount.instance;
      this.stableId = 2131362740L;
      this.onPress = (Function0)(new CloseAllAction());
   }

   /**
    * Inner action that captures the outer item so it can read the closable positions at the moment
    * of the press.
    */
   final class CloseAllAction extends Lambda implements Function0 {
      CloseAllAction() {
         super(0);
      }

      public final void show() {
         // The list is taken once, at press time, and captured by both the message and the confirm
         // action. The count shown therefore matches the positions later closed, even if positions
         // change while the dialog is open.
         final List positions = MenuCloseAllPositions.readIdlePositions(MenuCloseAllPositions.this);

         final class ConfirmationSetup extends Lambda implements Function1 {
            ConfirmationSetup() {
               super(1);
            }

            public Object invoke(Object dialog) {
               this.configure((TwoButtonConfirmationDialog)dialog);
               return Unit.INSTANCE;
            }

            public final void configure(TwoButtonConfirmationDialog dialog) {
               Intrinsics.checkNotNullParameter(dialog, "$this$createConfirmation");

               final class MessageFormatter extends Lambda implements Function1 {
                  MessageFormatter() {
                     super(1);
                  }

                  public Object invoke(Object popup) {
                     return this.formatMessage((PopupDialog)popup);
                  }

                  public final String formatMessage(PopupDialog popup) {
                     Intrinsics.checkNotNullParameter(popup, "$this$message");
                     String template = ResourceStrings.instance.getString(R.string.confirmation_close_all_positions);
                     StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                     // Fills the template's single argument with the list size; for example, three
                     // captured positions put 3 into the message.
                     String format = String.format(template, Arrays.copyOf(new Object[]{positions.size()}, 1));
                     Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                     return format;
                  }
               }

               final class PositiveAction extends Lambda implements Function0 {
                  PositiveAction() {
                     super(0);
                  }

                  public Object invoke() {
                     this.closePositions();
                     return Unit.INSTANCE;
                  }

                  public final void closePositions() {
                     PositionManager mgr = ServerApi.Instance.getExecutor().getPositionManager();
                     Iterator iterator = positions.iterator();

                     // Each position gets the close-all source before the batch call, so the
                     // manager sees that tag on every one of them.
                     while(iterator.hasNext()) {
                        Position position = (Position)iterator.next();
                        position.setSource(ClientPanel.MOB_CLOSE_ALL_POSITIONS);
                     }

                     // The whole captured list goes to the manager in one call rather than one
                     // call per position.
                     mgr.closePositions(positions);
                  }
               }

               // Both the message and the positive action are attached from inside the dialog's
               // builder callback.
               dialog.appendMessage((Function1)(new MessageFormatter()));
               dialog.setOnPositive((Function0)(new PositiveAction()));
            }
         }

         // The default variant is called with mask 1, so its first argument takes the manager's
         // default and the false passed here does not apply.
         DialogManager.twoButtonConfirmation$default(DialogManager.instance, false, (Function1)(new ConfirmationSetup()), 1, (Object)null);
      }

      @Override
      public Object invoke() {
         this.show();
         return Unit.INSTANCE;
      }
   }

   /**
    * Stateless singleton that always returns 0; it is the starting badge count until
    * setCountProvider replaces it.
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
