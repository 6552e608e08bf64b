/*
 * Builds the menu entry that sends every open order the user may still modify to the order
 * manager, after asking for confirmation. Unlike the sibling entries it creates its own press
 * action: CancelAllOrdersAction collects the qualifying orders, shows a two-button dialog with
 * their count and, on confirmation, tags each order and passes the list to the order manager.
 * Enablement and visibility are recomputed on every call. Enablement uses the cached orders,
 * symbols, accounts and active-account settings; visibility uses an app setting and the orders
 * screen found through the router. Equality and hash rest on the router.
 */
package com.lorrerel.core.menu.items;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.OrderManager;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.utils.extension.ListFiltersKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.orders2.OrdersFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuCancelAllOrders extends MenuEntry.ActionEntry {
    /**
     * Stable id constant for this entry, different from the values used by the sibling entry
     * classes.
     */
    private long itemId = 2131362736;
    private boolean enabled;
    /**
     * Used to reach the orders screen when checking visibility; it is also the only basis of
     * equals, hashCode and toString.
     */
    private final MainNavigator router;
    private Function0<Integer> badgeCount;
    private Function0<Unit> onPress;
    private int viewId;
    private int titleRes;
    private int iconRes;
    private boolean selected;

    public MenuCancelAllOrders(MainNavigator mainNavigator) {
        super();
        Intrinsics.checkNotNullParameter((Object)mainNavigator, "router");
        this.router = mainNavigator;
        this.viewId = R.id.id_menu_cancel_all_orders;
        this.titleRes = R.string.account_menu_title_cancel_all_orders;
        // -1 is stored instead of a drawable reference, as in the other entries that have no icon.
        this.iconRes = -1;
        this.badgeCount = (Function0<Integer>)CancelAllDefaultBadge.INSTANCE;
        // The press action is an inner-class instance, so when invoked it can call
        // getCancellableOrders on this entry.
        this.onPress = (Function0<Unit>)new CancelAllOrdersAction();
    }

    @Override
    public long getStableId() {
        return this.itemId;
    }

    @Override
    public int getItemId() {
        return this.viewId;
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
        return this.badgeCount;
    }

    @Override
    public void setCountProvider(Function0<Integer> function0) {
        Intrinsics.checkNotNullParameter((Object)function0, "<set-?>");
        this.badgeCount = function0;
    }

    @Override
    public Function0<Unit> getOnPress() {
        return this.onPress;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * True only when at least one order passes getCancellableOrders and the active account is not
     * read-only. A missing account or missing settings counts as writable, so with one qualifying
     * order and no active account the result is still true.
     */
    public boolean canCancelAll() {
        // The order scan runs first; when it finds nothing, the active account is never looked up.
        if (!this.getCancellableOrders().isEmpty()) {
            final Account account = ServerApi.Instance.getRepositoryManager().getCache().getActiveAccount();
            boolean readOnly;
            if (account != null) {
                final AccountSettings settings = account.getSettings();
                if (settings != null) {
                    readOnly = settings.isReadOnly();
                }
                else {
                    readOnly = false;
                }
            }
            else {
                readOnly = false;
            }
            if (!readOnly) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Recomputed on each call, which walks the whole orders cache every time the menu asks
        // whether the entry is enabled.
        return this.canCancelAll();
    }

    // Shown only when the cancel-all flag is on and the orders screen reports it has orders.
    @Override
    public boolean isVisible() {
        final boolean showWidget = AppSettings.INSTANCE.isShowCancelAllOrdersButton();
        boolean available = false;
        if (showWidget) {
            final FragmentManager manager = this.router.getFragmentManagerRef().get();
            OrdersFragment ordersFragment = null;
            Fragment fragment;
            if (manager != null) {
                fragment = manager.findFragmentByTag("OrdersFragment");
            }
            else {
                fragment = null;
            }
            // A missing fragment manager, or a fragment under that tag that is not an
            // OrdersFragment, leaves ordersFragment null, and the entry stays hidden.
            if (fragment instanceof OrdersFragment) {
                ordersFragment = (OrdersFragment)fragment;
            }
            if (ordersFragment != null ? ordersFragment.hasOrders() : false) {
                available = true;
            }
        }
        return available;
    }

    // Orders whose symbol and account are known and that pass every restriction check.
    private final List<Order> getCancellableOrders() {
        // Works on a list copy of the dictionary values, which is first passed through
        // filterOrders before the per-order checks below.
        final Collection values = ServerApi.Instance.getRepositoryManager().getCache().getOrdersDictionary().values();
        Intrinsics.checkNotNullExpressionValue((Object)values, "ServerApi.repositoryMana\u2026e.ordersDictionary.values");
        final Iterator iterator = ((Iterable)ListFiltersKt.filterOrders(kotlin.collections.CollectionsKt.toList((Iterable)values))).iterator();
        final Collection collection = new ArrayList();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            final Order order = (Order)next;
            // The symbol is looked up by the order's own symbol id; an order whose symbol is not
            // found is dropped.
            final SymbolInfo symbolInfo = ServerApi.Instance.getRepositoryManager().getCache().getSymbolsDictionary().get(order.getSymbolId());
            int matches = 0;
            // matches becomes 1 only when both symbol and account are found and checkOrderModify
            // returns an empty collection; every other path ends at 0. For example, of three
            // orders where one has an unknown symbol and one gets a non-empty check result, only
            // the third is kept.
            check: {
                if (symbolInfo != null) {
                    Intrinsics.checkNotNullExpressionValue((Object)symbolInfo, "ServerApi.repositoryMana\u2026D] ?: return@filter false");
                    // The account is looked up from the order's own account id through the
                    // accounts repository, not taken from the active account that canCancelAll
                    // checks.
                    final Account account = ServerApi.Instance.getRepositoryManager().getAccounts().getAccount(order.getAccountId());
                    if (account != null) {
                        // An empty result from the restriction checker counts as permission to
                        // modify the order.
                        matches = (OrderRestrictionChecker.INSTANCE.checkOrderModify(order, symbolInfo, account, true).isEmpty() ? 1 : 0);
                        break check;
                    }
                }
                matches = 0;
            }
            if (matches != 0) {
                collection.add(next);
            }
        }
        return (List<Order>)collection;
    }

    @Override
    public String toString() {
        return "MenuCancelAllOrders(router=" + this.router + ")";
    }

    @Override
    public int hashCode() {
        return this.router.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuCancelAllOrders)) {
            return false;
        }
        final MenuCancelAllOrders menuCancelAllOrders = (MenuCancelAllOrders)other;
        // Entries built on the same router are equal; the badge provider is not compared.
        return Intrinsics.areEqual((Object)this.router, (Object)menuCancelAllOrders.router);
    }

    /**
     * Shared badge provider that returns 0; it is used until setCountProvider replaces it.
     */
    static final class CancelAllDefaultBadge extends Lambda<Integer> implements Function0<Integer> {
        public static final CancelAllDefaultBadge INSTANCE;

        static {
            INSTANCE = new CancelAllDefaultBadge();
        }

        CancelAllDefaultBadge() {
            super(0);
        }

        public final Integer invoke() {
            return 0;
        }
    }

    /**
     * Press action: each invoke builds a fresh order list and shows the confirmation; nothing is
     * sent to the order manager until the positive button is pressed.
     */
    public final class CancelAllOrdersAction extends Lambda<Unit> implements Function0<Unit> {
        CancelAllOrdersAction() {
            super(0);
        }

        public Unit invoke() {
            this.showConfirmation();
            return Unit.INSTANCE;
        }

        private final void showConfirmation() {
            // The list is taken once, when the entry is pressed, and both callbacks below capture
            // it. The count shown and the orders sent are therefore the same set, even if the
            // cache changes while the dialog is open.
            final List<Order> orders = MenuCancelAllOrders.this.getCancellableOrders();
            DialogManager.twoButtonConfirmation$default(DialogManager.instance, false, (Function1)new Function1<TwoButtonConfirmationDialog, Unit>() {
                public Unit invoke(TwoButtonConfirmationDialog dialog) {
                    Intrinsics.checkNotNullParameter((Object)dialog, "$this$createConfirmation");
                    dialog.appendMessage((Function1<? super PopupDialog, String>)new Function1<PopupDialog, String>() {
                        public String invoke(PopupDialog popup) {
                            Intrinsics.checkNotNullParameter((Object)popup, "$this$message");
                            // The order count is the only format argument; with four qualifying
                            // orders the confirmation template is formatted with 4.
                            final Object[] copy = { ((Collection)orders).size() };
                            final String format = String.format(ResourceStrings.instance.getString(R.string.confirmation_cancel_all_orders), Arrays.copyOf(copy, 1));
                            Intrinsics.checkNotNullExpressionValue((Object)format, "format(format, *args)");
                            return format;
                        }
                    });
                    dialog.setOnPositive((Function0<Unit>)new Function0<Unit>() {
                        public Unit invoke() {
                            final OrderManager orderManager = ServerApi.Instance.getRepositoryManager().getOrderManager();
                            // Every order is tagged with the cancel-all client panel before the
                            // whole list goes to refreshOrders in a single call.
                            for (final Order order : orders) {
                                order.setClientPanel(ClientPanel.MOB_CANCEL_ALL_ORDERS);
                            }
                            orderManager.refreshOrders(orders);
                            return Unit.INSTANCE;
                        }
                    });
                    return Unit.INSTANCE;
                }
            }, 1, (Object)null);
        }
    }
}
