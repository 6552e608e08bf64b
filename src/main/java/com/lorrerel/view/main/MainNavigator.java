/*
 * Turns requests from the main screens into fragment placements, dialogs and activity launches,
 * each resolved through the activity and fragment-manager references kept by the FragmentNavigator
 * base class; those references are read again on every call and may come back empty. Most methods
 * build one fragment through its factory and pass it either to navigateTo with a container id or
 * to showDialog. Device checks then decide whether the content fills R.id.main_container or goes
 * to the side pane R.id.detailContainer. Several section screens call clearBackStack before
 * placing themselves, while detail screens stack on top. The chart, info and depth screens record
 * their value in ScreenTracker before the fragment is built, and the options and portfolio screens
 * queue their chart pane through runLater after the main pane is placed.
 */
package com.lorrerel.view.main;

import com.lorrerel.core.cells.OrderRequest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.notification.NotificationRecorder;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.core.cells.EventDetail;
import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.b.format.AlgorithmType;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.enums.MasterType;
import com.lorrerel.utils.enums.OrderListTab;
import com.lorrerel.utils.enums.PositionListKind;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.investing.ui.about.AboutAppFragment;
import com.lorrerel.view.main.account.AccountDetailsFragment;
import com.lorrerel.view.main.youtube.ActiveTradingYoutubeListFragment;
import com.lorrerel.view.main.activetrading.youtube.player.ActiveTradingYoutubePlayerFragment;
import com.lorrerel.view.main.alerts.AlertsFragment;
import com.lorrerel.view.main.alert.CreateAlertFragment;
import com.lorrerel.view.main.algorithm.AlgorithmFragment;
import com.lorrerel.view.main.assets.AssetsFragment;
import com.lorrerel.view.main.brokerinfo.BrokerInfoFragment;
import com.lorrerel.view.main.browser.BrowserFragment;
import com.lorrerel.investing.ui.changepassword.ChangePasswordFragment;
import com.lorrerel.view.main.changepassword.ChangePasswordNavigator;
import com.lorrerel.view.main.changepassword.ChangePasswordType;
import com.lorrerel.view.main.chart.ChartFragment;
import com.lorrerel.view.main.dealticket.DealTicketFragment;
import com.lorrerel.view.main.details.InfoFragment;
import com.lorrerel.view.main.events.EventFragment;
import com.lorrerel.view.main.eventdetail.EventDetailFragment;
import com.lorrerel.view.main.heatmap.HeatmapFragment;
import com.lorrerel.view.main.help.HelpDialogFragment;
import com.lorrerel.view.main.history.TimeAndSalesFragment;
import com.lorrerel.view.main.confirmations.IdeasDetailsFragment;
import com.lorrerel.view.main.ideas.ui.TradingIdeasFragment;
import com.lorrerel.view.main.instrumentlist.MarketConsensusFragment;
import com.lorrerel.view.main.summary.TradingMamSummaryFragment;
import com.lorrerel.view.main.marketdepth.MarketDepthFragment;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.view.main.news.content.NewsContentFragment;
import com.lorrerel.view.main.news.detail.NewsDetailFragment;
import com.lorrerel.view.main.news.NewsFragment;
import com.lorrerel.investing.ui.notifications.list.NotificationsFragment;
import com.lorrerel.view.main.optionMaster.adapter.OptionChartFragment;
import com.lorrerel.view.main.optionMaster.contract.OptionsFragment;
import com.lorrerel.view.main.orders2.OrdersFragment;
import com.lorrerel.view.main.portfolio.growth.PortfolioGrowthFragment;
import com.lorrerel.view.main.portfolio.growth.chart.PortfolioGrowthChartFragment;
import com.lorrerel.view.main.portfolio.metrics.PortfolioMetricsFragment;
import com.lorrerel.view.main.portfoliometrics.PortfolioMetricsLookupDialog;
import com.lorrerel.view.main.portfolio.performance.PortfolioPerformanceFragment;
import com.lorrerel.view.main.portfolio.performance.chart.PortfolioPerformanceChartFragment;
import com.lorrerel.view.main.portfolioreturn.PortfolioReturnsFragment;
import com.lorrerel.view.main.portfolio.returns.chart.PortfolioReturnsChartFragment;
import com.lorrerel.view.main.positions2.PositionsFragment;
import com.lorrerel.view.main.positions.PositionsAndAssetsFragment;
import com.lorrerel.view.main.products.ProductsFragment;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.section.SettingsSectionFragment;
import com.lorrerel.view.main.snapshot.SnapshotFragment;
import com.lorrerel.view.main.orderentry.OrderEntryFragment;
import com.lorrerel.view.main.hotbutton.OrderModifyFragment;
import com.lorrerel.view.main.marketoperation.PositionModifyFragment;
import com.lorrerel.view.main.tradingcentral.TradingCentralFragment;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import com.lorrerel.investing.ui.withdrawal.WithdrawalFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * Opens the screens and dialogs of the main section.
 */
public final class MainNavigator extends FragmentNavigator implements ChangePasswordNavigator {

    /**
     * Used only where an activity start or URL open needs a Context of its own: the YouTube launch
     * and the external browser fallback. Fragment work goes through the base class's references
     * instead.
     */
    private final Context context;

    public MainNavigator(@NotNull Context context) {
        this.context = context;
    }

    /**
     * Holds no members. It exists only so the class exposes a Companion instance.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Lets the screen in the main container rebuild its toolbar. This does nothing when the
     * fragment manager is gone, the container is empty, or its fragment is not an MvpView.
     */
    public final void setupToolbar() {
        final FragmentManager fragmentManager = this.getFragmentManagerRef().get();
        final Fragment fragment1;
        if (fragmentManager != null) {
            fragment1 = fragmentManager.findFragmentById(R.id.main_container);
        } else {
            fragment1 = null;
        }
        final Fragment fragment2;
        if(fragment1 instanceof MvpView){
            fragment2=fragment1;
        } else {
            fragment2=null;
        }
        if (fragment2 instanceof MvpView) {
            ((MvpView) fragment2).setupToolbar();
        }
    }

    /**
     * ChangePasswordNavigator callback: a password screen asking to log out gets the same
     * disconnect and return to login as any other logout.
     */
    @Override
    public void onLogoutRequested() {
        logout();
    }

    /**
     * Places the positions list in a container owned by the caller, using the caller's child
     * fragment manager rather than the activity's.
     */
    public final void showPositions(int containerId, @NotNull FragmentManager childFragmentManager) {
        Intrinsics.checkNotNullParameter(childFragmentManager, "childFragmentManager");
        PositionsFragment fragment = PositionsFragment.Companion.newInstance();
        // Mask 32 sets only the sixth-argument bit, so the caller's childFragmentManager and the
        // fourth-argument false are taken as given and only the last flag falls back to the
        // helper's default. The static helpers in this class follow the same rule: a set bit means
        // "use the default".
        FragmentNavigator.navigateTo$default(this, fragment, "PositionsFragment", containerId, false, childFragmentManager, false, 32, null);
    }

    //assets
    public final void showAssets(int containerId, @NotNull FragmentManager childFragmentManager) {
        Intrinsics.checkNotNullParameter(childFragmentManager, "childFragmentManager");
        AssetsFragment fragment = AssetsFragment.Companion.newInstance();
        // Same placement as showPositions: mask 32 keeps the caller's child manager and container.
        FragmentNavigator.navigateTo$default(this, fragment, "AssetsFragment", containerId, false, childFragmentManager, false, 32, null);
    }

    /**
     * Opens the options list full-width, then places its chart as a second step.
     */
    public final void showOptionsMaster(final int positionTableID, final SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        OptionsFragment fragment = OptionsFragment.Companion.newInstance(positionTableID, symbolInfo);
        // Mask 56 (8+16+32) leaves the fourth to sixth arguments to the helper's defaults, so the
        // false, null, false written here are not used. Every navigateTo call with 56 below works
        // the same way.
        FragmentNavigator.navigateTo$default(this, fragment, "OptionsMasterFragment", R.id.main_container, false, null, false, 56, null);
        // Wraps the chart call as a no-argument Function0 so it can be queued. invoke returns
        // Unit.INSTANCE because the Function0 contract expects a value.
        class OptionsMasterChartAction extends Lambda implements Function0 {
            OptionsMasterChartAction() {
                super(0);
            }

            public final void run() {
                MainNavigator.this.showOptionsMasterChart(symbolInfo);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // The chart is queued through runLater instead of being called directly, so the options
        // screen's navigation is issued before the chart's.
        ViewExtensionsKt.runLater(new OptionsMasterChartAction());
    }

    /**
     * Default-argument entry point: bit 2 of i means the caller omitted isLimit, which then
     * becomes false. For example, i = 2 gives showDealTicket(id, false) whatever isLimit holds.
     */
    public static void showDealTicket(MainNavigator mainNavigator, int eventDetailID, boolean isLimit, int i, Object object) {
        mainNavigator.showDealTicket(eventDetailID, (i & 2) != 0 ? false : isLimit);
    }

    /**
     * Opens the deal ticket for a recorded event, or switches an already visible ticket to that
     * event.
     */
    public final void showDealTicket(int eventDetailID, boolean isLimit) {
        boolean eventDetailIDExists = false;
        // Linear scan of the recorded notifications. An id that is not among them makes the method
        // return without showing anything.
        for (EventDetail eventDetail : NotificationRecorder.INSTANCE.getItems()) {
            if (eventDetail.getId() == eventDetailID) {
                eventDetailIDExists = true;
                break;
            }
        }
        if (!eventDetailIDExists) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerRef().get();
        Fragment found = fragmentManager != null ? fragmentManager.findFragmentByTag("DealTicketFragment") : null;

        // A fragment registered under the tag but of another class is treated the same as no
        // ticket.
        DealTicketFragment fragment = (found instanceof DealTicketFragment) ? (DealTicketFragment) found : null;

        // An open, visible ticket is reused only for non-limit requests. For example, with ticket
        // 5 visible, a request for event 7 with isLimit false calls showEventDetail(7) in place;
        // with isLimit true, a fresh ticket dialog for 7 is opened.
        if (fragment != null && fragment.isVisible() && !isLimit) {
            fragment.showEventDetail(eventDetailID);
        } else {
            fragment = DealTicketFragment.Companion.newInstance(eventDetailID);
            // Mask 4 leaves showDialog's third argument to its default, so the false passed here
            // is not used. The other showDialog$default calls with 4 behave alike.
            FragmentNavigator.showDialog$default(this, fragment, "DealTicketFragment", false, 4, null);
        }
    }

    public final void showSnapshot(@NotNull SymbolId symbolID) {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        SnapshotFragment fragment = SnapshotFragment.Companion.newInstance(symbolID);
        FragmentNavigator.showDialog$default(this, fragment, "SnapshotFragment", false, 4, null);
    }

    /**
     * Default-argument entry point for showOrderEntry. Each bit of i from 4 to 2048 nulls one
     * optional argument: 4 price, 8 qty, 16 stop-loss, 32 take-profit, 64 lot, 128 product, 256
     * duration, 1024 order, 2048 target. symbolId, clientPanel and the tag are always used as
     * given. For example, i = 4 + 8 + 1024 = 1036 opens the entry with no price, quantity or
     * original order.
     */
    public static void showOrderEntry(MainNavigator mainNavigator, SymbolId symbolId, ClientPanel clientPanel, Double d, Integer integer, Integer integer2, Integer integer3, BigDecimal bigDecimal, ProductType productType, Integer integer4, String str, Order order, WeakReference targetFragment, int i, Object object) {
        Double d2 = (i & 4) != 0 ? null : d;
        Integer num = (i & 8) != 0 ? null : integer;
        mainNavigator.showOrderEntry(symbolId, clientPanel, d2, num, (i & 16) != 0 ? null : integer2, (i & 32) != 0 ? null : integer3, (i & 64) != 0 ? null : bigDecimal, (i & 128) != 0 ? null : productType, (i & 256) != 0 ? null : integer4, str, (i & 1024) != 0 ? null : order, (i & 2048) != 0 ? null : targetFragment);
    }

    public final void showOrderEntry(@NotNull SymbolId symbolID, @NotNull ClientPanel clientPanel, @Nullable final Double price, @Nullable final Integer qty, @Nullable final Integer stopLossTicks, @Nullable final Integer takeProfitTicks, @Nullable final BigDecimal lotNumber, @Nullable final ProductType productType, @Nullable final Integer duration, @NotNull final String targetScreenTag, @Nullable final Order originalOrder, @Nullable final WeakReference<Fragment> targetFragment) {
        Intrinsics.checkNotNullParameter(symbolID, "symbolID");
        Intrinsics.checkNotNullParameter(clientPanel, "clientPanel");
        Intrinsics.checkNotNullParameter(targetScreenTag, "targetScreenTag");
        // The symbol is passed as its string form. Mask 30720 (2048+4096+8192+16384) sets bits 11
        // to 14, so the four trailing nulls fall back to newInstance's own defaults, while every
        // argument up to originalOrder is taken as given.
        OrderEntryFragment fragment = OrderEntryFragment.Companion.newInstance$default(OrderEntryFragment.Companion, symbolID.toString(), clientPanel, price, qty, stopLossTicks, takeProfitTicks, lotNumber, productType, duration, targetScreenTag, originalOrder, null, null, null, null, 30720, null);
        // The target is weakly held. It is attached with request code 0 only if that fragment is
        // still alive, otherwise the dialog opens with no target.
        if (targetFragment != null) {
            Fragment it = targetFragment.get();
            if (it != null) {
                fragment.setTargetFragment(it, 0);
            }
        }

        OrderEntryFragment orderEntryFragment = fragment;
        FragmentNavigator.showDialog$default(this, orderEntryFragment, "OrderEntryFragment", false, 4, null);
    }

    public final void showOrderModify(@NotNull Order order, @NotNull ClientPanel clientPanel, @NotNull String targetScreenTag) {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(clientPanel, "clientPanel");
        Intrinsics.checkNotNullParameter(targetScreenTag, "targetScreenTag");
        // Only the order's id is handed to the dialog, not the Order object.
        OrderModifyFragment fragment = OrderModifyFragment.Companion.newInstance(order.getOrderId(), clientPanel, targetScreenTag);
        FragmentNavigator.showDialog$default(this, fragment, "OrderModifyFragment", false, 4, null);
    }

    public final void showPositionModify(@NotNull Position position, @NotNull ClientPanel clientPanel) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(clientPanel, "clientPanel");
        // Only the position's id is handed over, as in showOrderModify.
        PositionModifyFragment fragment = PositionModifyFragment.Companion.newInstance(position.getPositionId(), clientPanel);
        FragmentNavigator.showDialog$default(this, fragment, "PositionModifyFragment", false, 4, null);
    }

    /**
     * On a phone the chart fills the main container; on any other device it goes to the side pane
     * next to the options list.
     */
    public final void showOptionsMasterChart(final SymbolInfo symbolInfo) {
        OptionChartFragment fragment = OptionChartFragment.Companion.newInstance(symbolInfo);
        if (ViewExtensionsKt.isPhone(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "OptionsMasterChartFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            FragmentNavigator.navigateTo$default(this, fragment, "OptionsMasterChartFragment", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    /**
     * Orders is a section screen: the back stack is cleared first, so back does not return to
     * earlier screens. A null tab is passed through unchanged.
     */
    public final void showOrders(OrderListTab defaultTab) {
        this.clearBackStack();
        OrdersFragment fragment = OrdersFragment.Companion.newInstance(defaultTab);
        FragmentNavigator.navigateTo$default(this, fragment, "OrdersFragment", R.id.main_container, false, null, false, 56, null);

    }

    /**
     * Bit 1 of i nulls the tab, so the default-argument call opens Orders with a null tab.
     */
    public static void showOrders(MainNavigator mainNavigator, OrderListTab orderListTab, int i, Object object) {
        if ((i & 1) != 0) {
            orderListTab = null;
        }
        mainNavigator.showOrders(orderListTab);
    }

    /**
     * Same pattern as showOrders: clear the back stack, then pass the list kind on, null included.
     */
    public final void showPositionsAndAssets(PositionListKind kind) {
        clearBackStack();
        PositionsAndAssetsFragment fragment = PositionsAndAssetsFragment.Companion.newInstance(kind);
        FragmentNavigator.navigateTo$default(this, fragment, "PositionsAndAssetsFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * Bit 1 of i replaces the kind with null before delegating.
     */
    public static void showPositionsAndAssets(MainNavigator mainNavigator, PositionListKind positionListKind, int i, Object object) {
        if ((i & 1) != 0) {
            positionListKind = null;
        }
        mainNavigator.showPositionsAndAssets(positionListKind);
    }

    /**
     * On a tablet, the section list and the chosen section's settings are shown side by side.
     * Otherwise only the settings screen opens, full-width.
     */
    public final void showSettings(final MasterType settingSection) {
        Intrinsics.checkNotNullParameter(settingSection, "settingSection");
        if (ViewExtensionsKt.isTablet(null)) {
            // Only the MAIN section starts over from a cleared back stack; other sections stack on
            // what is shown.
            if (settingSection == MasterType.MAIN) {
                this.clearBackStack();
            }
            SettingsSectionFragment sectionFragment = SettingsSectionFragment.Companion.newInstance(settingSection);
            SettingsFragment settingsFragment = SettingsFragment.Companion.newInstance(settingSection);
            FragmentNavigator.navigateTo$default(this, sectionFragment, "SettingsSectionFragment", R.id.main_container, false, null, false, 56, null);
            // The detail fragment is registered under "SettingsSectionFragment", the same tag as
            // the list, not under "SettingsFragment" as on a phone. A tag lookup through
            // hasFragmentTag therefore differs between the two layouts.
            FragmentNavigator.navigateTo$default(this, settingsFragment, "SettingsSectionFragment", R.id.detailContainer, false, null, false, 56, null);
        } else {
            SettingsFragment fragment = SettingsFragment.Companion.newInstance(settingSection);
            FragmentNavigator.navigateTo$default(this, fragment, "SettingsFragment", R.id.main_container, false, null, false, 56, null);
        }
    }

    /**
     * Swaps the running activity for InvestingActivity. When the activity reference is already
     * empty, nothing is stored and nothing starts.
     */
    public final void switchAppType(@NotNull AppType appType) {
        Intrinsics.checkNotNullParameter(appType, "appType");
        FragmentActivity activity = getActivityRef().get();
        if (activity == null) {
            return;
        }
        // The new app type is written before the new activity is started.
        AppSettings.INSTANCE.setAppType(appType);

        Intent intent = new Intent(activity, InvestingActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing InvestingActivity instance
        // if one is in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

        // Replaces the default transition with a fade. It is set right after startActivity and
        // before finishing, which is when overridePendingTransition takes effect.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finishAfterTransition();
    }

    /**
     * Bit 1 of i nulls the symbol id before delegating.
     */
    public static void showNotifications(MainNavigator mainNavigator, Long l, int i, Object object) {
        if ((i & 1) != 0) {
            l = null;
        }
        mainNavigator.showNotifications(l);
    }

    /**
     * The symbol id, null included, is passed straight to the fragment; nothing here filters.
     */
    public final void showNotifications(@Nullable Long filteredSymbolID) {
        NotificationsFragment fragment = NotificationsFragment.Companion.newInstance(filteredSymbolID);
        FragmentNavigator.navigateTo$default(this, fragment, "NotificationsFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * The table id may be null; it is forwarded as-is to the alert dialog.
     */
    public final void showCreateAlert(@Nullable Integer positionTableID) {
        CreateAlertFragment fragment = CreateAlertFragment.Companion.newInstance(positionTableID);
        FragmentNavigator.showDialog$default(this, fragment, "CreateAlertFragment", false, 4, null);
    }

    /**
     * A tablet shows the article in the side pane as a content fragment. Other devices open a
     * separate detail dialog class built from the same two ids.
     */
    public final void showNewsDetail(@Nullable Integer positionTableID, long rowId) {
        if (ViewExtensionsKt.isTablet(null)) {
            NewsContentFragment fragment = NewsContentFragment.Companion.newInstance(positionTableID, rowId);
            FragmentNavigator.navigateTo$default(this, fragment, "NewsDetailContentFragment", R.id.detailContainer, false, null, false, 56, null);
        } else {
            NewsDetailFragment fragment = NewsDetailFragment.Companion.newInstance(positionTableID, rowId);
            FragmentNavigator.showDialog$default(this, fragment, "NewsDetailFragment", false, 4, null);
        }
    }

    public final void showIdeasDetail(@Nullable Long ideaId) {
        // Unlike showNewsDetail, the same fragment class is used on every device; only the
        // container changes.
        IdeasDetailsFragment fragment = IdeasDetailsFragment.FACTORY.newInstance(ideaId);
        if (ViewExtensionsKt.isTablet(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "IdeasDetailFragment", R.id.detailContainer, false, null, false, 56, null);
        } else {
            FragmentNavigator.navigateTo$default(this, fragment, "IdeasDetailFragment", R.id.main_container, false, null, false, 56, null);
        }
    }

    /**
     * Entry point for every chart request, used by showOrderRequest and dispatch as well.
     */
    public final void showChart(@NotNull final Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The value is recorded before any fragment is built. It is also recorded when the phone
        // branch then returns early for lack of a fragment manager.
        ScreenTracker.INSTANCE.track(value);
        // The first flag is true on any device that is not a tablet; the second is always false
        // here.
        ChartFragment fragment = ChartFragment.ChartFragmentFactory.newInstance(
                !ViewExtensionsKt.isTablet(null),
                false
        );
        if (ViewExtensionsKt.isPhone(null)) {
            // on a phone the chart takes the place of the screens it opens over (those below any chart): they are
            // hidden in the chart's own back-stack entry, so one back shows them again
            FragmentManager fm = getFragmentManagerRef().get();
            // Without a fragment manager, nothing is placed.
            if (fm == null) return;
            // Pops the previous chart together with its own entry, so repeated chart requests
            // replace one chart instead of stacking several. The pop is only queued, so the old
            // chart can still appear in getFragments below.
            if (fm.findFragmentByTag("ChartFragment") != null) fm.popBackStack("ChartFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The new chart is added on top, not swapped in, so the screens under it keep their
            // state.
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction().add(R.id.main_container, fragment, "ChartFragment");
            // Walks the fragments in the order getFragments returns them. For example, for
            // [Watchlist, Chart(old)] the Watchlist is hidden and the walk stops at the old chart,
            // so nothing after it is hidden.
            for (Fragment f : fm.getFragments()) {
                if ("ChartFragment".equals(f.getTag())) break;
                // Only fragments in the main container are hidden; dialogs and fragments in other
                // containers stay as they are.
                if (f.getId() == R.id.main_container) ft.hide(f);
            }
            // The add and the hides share one back-stack entry named "ChartFragment". This is the
            // name the pop above targets, and a single back reverses both.
            ft.addToBackStack("ChartFragment").commit();
        } else {
            // Larger screens show the chart in the side pane through the normal navigateTo path;
            // there is no pop or hiding there.
            FragmentNavigator.navigateTo$default(this, fragment, "ChartFragment", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    /** An order request (a blank one when a list is left empty) takes the chart's place. */
    public final void showOrderRequest(@NotNull OrderRequest request) {
        showChart(request);
    }

    /** A list's selection (a symbol id, an asset, or a blank order request) goes where the chart is shown. */
    public final void dispatch(@NotNull Object value) {
        showChart(value);
    }

    /** A screen's own settings button opens the main settings. */
    public final void openSettings() {
        showSettings(MasterType.MAIN);
    }

    /**
     * Uses its own tag "TabletChart", so showChart's pop and hide logic, which looks only for
     * "ChartFragment", never touches it.
     */
    public final void showTabletChart(@NotNull final Object value, boolean fullScreen) {
        Intrinsics.checkNotNullParameter(value, "value");
        ScreenTracker.INSTANCE.track(value);
        // The first flag is fixed to true, unlike showChart, where it depends on the device;
        // fullScreen comes from the caller.
        ChartFragment fragment = ChartFragment.ChartFragmentFactory.newInstance(true, fullScreen);
        if (ViewExtensionsKt.isPhone(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "TabletChart", R.id.main_container, false, null, false, 56, null);
        } else {
            FragmentNavigator.navigateTo$default(this, fragment, "TabletChart", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    /**
     * Records the value before building the info screen, which is created without arguments.
     */
    public final void showInfo(@NotNull final Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ScreenTracker.INSTANCE.track(value);
        InfoFragment fragment = InfoFragment.Companion.createFragment();
        if (ViewExtensionsKt.isPhone(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "InfoFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            FragmentNavigator.navigateTo$default(this, fragment, "InfoFragment", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    /**
     * Same flow as showInfo: record the value first, then place an argument-free depth screen by
     * device.
     */
    public final void showMarketDepth(@NotNull final Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ScreenTracker.INSTANCE.track(value);
        MarketDepthFragment fragment = MarketDepthFragment.Companion.newInstance();
        if (ViewExtensionsKt.isPhone(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "MarketDepthFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            FragmentNavigator.navigateTo$default(this, fragment, "MarketDepthFragment", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    /**
     * Plays a YouTube video either in the app's player screen or in an outside app, falling back
     * to the web address.
     */
    public final void openYoutubeVideo(@NotNull String title, @NotNull String id, float seconds, boolean inAppView) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(id, "id");
        final String youtubeWebUrl = "http://www.youtube.com/watch?v=" + id + "&t=" + seconds + 's';

        final Intent youtubeAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://watch?v=" + id + "&start=" + seconds));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
        youtubeAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The in-app player gets both the web address and the bare id; the app intent, though
        // already built, is then unused.
        if (inAppView) {
            ActiveTradingYoutubePlayerFragment fragment = ActiveTradingYoutubePlayerFragment.Companion.newInstance(title, youtubeWebUrl, id);
            FragmentNavigator.navigateTo$default(this, fragment, "ActiveTradingYoutubePlayerFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            try {
                this.context.startActivity(youtubeAppIntent);
            } catch (ActivityNotFoundException e) {
                // When no app handles the vnd.youtube scheme, the web address goes to openUrl
                // together with a message made of the wrong_url text followed by that address.
                ContextUtilsKt.openUrl(context, youtubeWebUrl, ResourceStrings.instance.getString(R.string.wrong_url) + youtubeWebUrl);
            }
        }
    }

    public final void showYoutubeList() {
        ActiveTradingYoutubeListFragment fragment = ActiveTradingYoutubeListFragment.Companion.newInstance();
        FragmentNavigator.showDialog$default(this, fragment, "ActiveTradingYoutubeListFragment", false, 4, null);
    }

    /**
     * Default-argument entry point: bit 1 gives an empty title, bit 8 makes isDialog true and bit
     * 16 nulls the row id. url and inAppView are always taken as given.
     */
    public static void showBrowser(MainNavigator mainNavigator, String title, String url, boolean inAppView, boolean isDialog, Long l, int i, Object object) {
        if ((i & 1) != 0) {
            title = "";
        }
        mainNavigator.showBrowser(title, url, inAppView, (i & 8) != 0 ? true : isDialog, (i & 16) != 0 ? null : l);
    }

    /**
     * Three outcomes: an outside handler through openUrl, a full-width screen, or a dialog.
     */
    public final void showBrowser(@NotNull String title, @NotNull String url, boolean inAppView, boolean isDialog, @Nullable Long rowId) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        BrowserFragment fragment = BrowserFragment.Factory.newInstance(title, url, rowId);
        // The external path hands only the url to openUrl; title and rowId reach only the in-app
        // fragment.
        if (!inAppView) {
            ContextUtilsKt.openUrl(context, url, ResourceStrings.instance.getString(R.string.wrong_url) + url);
        } else if (!isDialog) {
            // Mask 48 leaves only the fifth and sixth arguments to the defaults, so here the
            // fourth argument false is passed explicitly, unlike the mask-56 calls.
            FragmentNavigator.navigateTo$default(this, fragment, "BrowserFragment", R.id.main_container, false, null, false, 48, null);
        } else {
            FragmentNavigator.showDialog$default(this, fragment, "BrowserFragment", false, 4, null);
        }
    }

    /**
     * Watchlist is a section screen and starts from a cleared back stack.
     */
    public final void showWatchlist() {
        this.clearBackStack();
        WatchlistFragment fragment = WatchlistFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "WatchlistFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * The watchlist's retry opens the trading screen again: the watchlist, as MainActivity.showTrading does.
     */
    public final void showTrading() {
        showWatchlist();
    }

    /**
     * A phone gets a full-width screen. Other devices get a dialog with the third showDialog
     * argument set to true explicitly, where the $default calls leave it to the default.
     */
    public final void showAccountDetails() {
        AccountDetailsFragment fragment = AccountDetailsFragment.Companion.create();
        if (ViewExtensionsKt.isPhone(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "AccountDetailsFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            showDialog(fragment, "AccountDetailsFragment", true);
        }
    }

    /**
     * Section screen: clears the back stack before placing the news list.
     */
    public final void showNews() {
        this.clearBackStack();
        NewsFragment newsFragment = NewsFragment.Companion.create();
        FragmentNavigator.navigateTo$default(this, newsFragment, "NewsFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * Section screen, cleared back stack first, like showNews.
     */
    public final void showTradingCentral() {
        this.clearBackStack();
        TradingCentralFragment fragment = TradingCentralFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "TradingCentralFragment", R.id.main_container, false, null, false, 56, null);
    }

    public final void showTradingMamSummary() {
        this.clearBackStack();
        TradingMamSummaryFragment fragment = TradingMamSummaryFragment.Factory.create();
        // The tag is spelled "TradingMAMSummaryFragment". Lookups by tag, such as hasFragmentTag,
        // must use that exact casing.
        FragmentNavigator.navigateTo$default(this, fragment, "TradingMAMSummaryFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * Off a tablet, the list opens full-width on top of what is shown. On a tablet the back stack
     * is cleared and the list and its detail pane are placed side by side.
     */
    public final void showEvents() {
        EventFragment fragment = EventFragment.Companion.newInstance();
        if (!ViewExtensionsKt.isTablet(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "EventFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            this.clearBackStack();
            // The detail pane is built with no event id, so the tablet layout starts with a detail
            // screen that has no selection.
            EventDetailFragment fragDetail = EventDetailFragment.Companion.newInstance();
            FragmentNavigator.navigateTo$default(this, fragment, "EventFragment", R.id.main_container, false, null, false, 56, null);
            FragmentNavigator.navigateTo$default(this, fragDetail, "EventDetailFragment", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    /**
     * Both branches place the same fragment the same way; a tablet also clears the back stack
     * first.
     */
    public final void showAlerts() {
        AlertsFragment fragment = AlertsFragment.Companion.newInstance();
        if (ViewExtensionsKt.isTablet(null)) {
            this.clearBackStack();
            FragmentNavigator.navigateTo$default(this, fragment, "AlertsFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            FragmentNavigator.navigateTo$default(this, fragment, "AlertsFragment", R.id.main_container, false, null, false, 56, null);
        }
    }

    /**
     * Section screen with a cleared back stack.
     */
    public final void showMore() {
        this.clearBackStack();
        MoreFragment fragment = MoreFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "MoreFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * Section screen with a cleared back stack.
     */
    public final void showProducts() {
        this.clearBackStack();
        ProductsFragment fragment = ProductsFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "ProductsFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * A phone shows the screen full-width. Other devices show it in the side pane.
     */
    public final void showMarketConsensus() {
        MarketConsensusFragment fragment = MarketConsensusFragment.Companion.create();
        if (ViewExtensionsKt.isPhone(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "MarketConsensusFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            // A plain empty Fragment tagged "EmptyFragment" goes into the main container first, so
            // the earlier main-pane content is replaced by a blank pane next to the detail.
            FragmentNavigator.navigateTo$default(this, new Fragment(), "EmptyFragment", R.id.main_container, false, null, false, 56, null);
            FragmentNavigator.navigateTo$default(this, fragment, "MarketConsensusFragment", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    public final void showHelp() {
        HelpDialogFragment fragment = HelpDialogFragment.Companion.newInstance();
        FragmentNavigator.showDialog$default(this, fragment, "HelpFragment", false, 4, null);
    }

    /**
     * Same two-pane pattern as showMarketConsensus: full-width on a phone, otherwise a blank main
     * pane with the heatmap beside it.
     */
    public final void showHeatmap() {
        HeatmapFragment fragment = HeatmapFragment.Companion.newInstance();
        if (ViewExtensionsKt.isPhone(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "HeatmapFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            FragmentNavigator.navigateTo$default(this, new Fragment(), "EmptyFragment", R.id.main_container, false, null, false, 56, null);
            FragmentNavigator.navigateTo$default(this, fragment, "HeatmapFragment", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    /**
     * Always full-width in the main container, with no device check and no clearing of the back
     * stack.
     */
    public final void showIdeas() {
        TradingIdeasFragment fragment = TradingIdeasFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "IdeasFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * Dialog, shown over whatever screen is current.
     */
    public final void showWithdrawal() {
        WithdrawalFragment fragment = WithdrawalFragment.Companion.newInstance();
        FragmentNavigator.showDialog$default(this, fragment, "WithdrawalFragment", false, 4, null);
    }

    public final void showBrokerInfo() {
        BrokerInfoFragment fragment = BrokerInfoFragment.Companion.newInstance();
        // Dialog, shown over the current screen.
        FragmentNavigator.showDialog$default(this, fragment, "BrokerInfoFragment", false, 4, null);
    }

    /**
     * Both password dialogs share one class and one tag; only the ChangePasswordType passed in
     * differs.
     */
    public final void showChangePassword() {
        ChangePasswordFragment fragment = ChangePasswordFragment.Companion.newInstance(ChangePasswordType.CHANGE_PASSWORD);
        FragmentNavigator.showDialog$default(this, fragment, "ChangePasswordFragment", false, 4, null);
    }

    public final void showChangeTradePassword() {
        ChangePasswordFragment fragment = ChangePasswordFragment.Companion.newInstance(ChangePasswordType.CHANGE_TRADE_PASSWORD);
        FragmentNavigator.showDialog$default(this, fragment, "ChangePasswordFragment", false, 4, null);
    }

    /**
     * Builds the most-traded list: the MOST_TRADED algorithm, three columns (symbol name, last,
     * trades), title, tooltip and placeholder texts, and an icon.
     */
    public final void showMostTraded() {
        AlgorithmFragment fragment = AlgorithmFragment.Companion.newInstance(AlgorithmType.MOST_TRADED,
                new InstrumentColumn[]{
                        InstrumentColumn.FULL_SYMBOL_NAME,
                        InstrumentColumn.LAST,
                        InstrumentColumn.TRADES
                },
                ResourceStrings.instance.getString(R.string.fragment_most_traded),
                ResourceStrings.instance.getString(R.string.fragment_most_traded_tooltip),
                ResourceStrings.instance.getString(R.string.fragment_placeholder_most_traded),
                R.drawable.ic_most_traded);
        // The layout choice matches showMarketConsensus: full-width on a phone, otherwise a blank
        // main pane and the list in the side pane.
        if (ViewExtensionsKt.isPhone(null)) {
            FragmentNavigator.navigateTo$default(this, fragment, "MostTradedFragment", R.id.main_container, false, null, false, 56, null);
        } else {
            FragmentNavigator.navigateTo$default(this, new Fragment(), "EmptyFragment", R.id.main_container, false, null, false, 56, null);
            FragmentNavigator.navigateTo$default(this, fragment, "MostTradedFragment", R.id.detailContainer, false, null, false, 56, null);
        }
    }

    /**
     * Opens Time & Sales with no symbol.
     */
    public final void showTimeAndSales() {
        showTimeAndSales(null);
    }

    /** Time & Sales with the trades of the symbol (the depth screen's), or, without one, of the symbols subscribed. */
    public final void showTimeAndSales(SymbolId symbolId) {
        // Clears the back stack before every Time & Sales request, with or without a symbol.
        clearBackStack();
        TimeAndSalesFragment fragment = TimeAndSalesFragment.Companion.newInstance(symbolId);
        FragmentNavigator.navigateTo$default(this, fragment, "TimeAndSalesFragment", R.id.main_container, false, null, false, 56, null);
    }

    /** The instrument search over the whole screen: the symbol picked opens. */
    public final void showSearch() {
        // Configures the lookup to open the picked symbol, with the ALL section, every
        // InstrumentType value and Integer.MAX_VALUE as the numeric limit argument; the remaining
        // lists are passed empty.
        com.lorrerel.view.main.lookup.LookupFragment fragment = com.lorrerel.view.main.lookup.LookupFragment.Companion.createArgs(
                com.lorrerel.investing.ui.lookup.PressAction.OPEN, java.util.Collections.emptyList(),
                java.util.Collections.singletonList(com.lorrerel.investing.ui.lookup.SectionType.ALL),
                java.util.Collections.emptyList(), java.util.Collections.emptyList(),
                com.lorrerel.utils.enums.InstrumentType.values(), Integer.MAX_VALUE,
                new com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation(), true);
        // Shown as a dialog under "ActiveTradingLookupFragment", not under the lookup class name.
        FragmentNavigator.showDialog$default(this, fragment, "ActiveTradingLookupFragment", false, 4, null);
    }

    /**
     * Dialog over the current screen.
     */
    public final void showAbout() {
        AboutAppFragment fragment = AboutAppFragment.Companion.newInstance();
        FragmentNavigator.showDialog$default(this, fragment, "AboutAppFragment", false, 4, null);
    }

    /**
     * Section screen: clears the back stack, places the growth list full-width, then queues its
     * chart for the side pane.
     */
    public final void showPortfolioGrowth() {
        clearBackStack();
        PortfolioGrowthFragment fragment = PortfolioGrowthFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "PortfolioGrowthFragment", R.id.main_container, false, null, false, 56, null);
        // The chart fragment is created only when the queued action runs, not when it is queued.
        class GrowthChartAction extends Lambda implements Function0 {
            GrowthChartAction() {
                super(0);
            }

            public final void run() {
                PortfolioGrowthChartFragment chartFragment = PortfolioGrowthChartFragment.Companion.newInstance();
                FragmentNavigator.navigateTo$default(MainNavigator.this, chartFragment, "PortfolioGrowthChartFragment", R.id.detailContainer, false, null, false, 56, null);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        // Queued through runLater so the chart's navigation comes after the list's.
        ViewExtensionsKt.runLater(new GrowthChartAction());
    }

    /**
     * Unlike growth, performance and returns, metrics queues no chart pane.
     */
    public final void showPortfolioMetrics() {
        clearBackStack();
        PortfolioMetricsFragment fragment = PortfolioMetricsFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "PortfolioMetricsFragment", R.id.main_container, false, null, false, 56, null);
    }

    /**
     * Places the metrics asset breakdown in the side pane without clearing the back stack. This is
     * a different AssetsFragment class from the one showAssets uses.
     */
    public final void showPortfolioMetricsAssets() {
        com.lorrerel.view.main.portfolio.metrics.assets.AssetsFragment fragment = com.lorrerel.view.main.portfolio.metrics.assets.AssetsFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "PortfolioMetricsAssetsFragment", R.id.detailContainer, false, null, false, 56, null);
    }

    /**
     * Same flow as showPortfolioGrowth, except the queued step reuses
     * showPortfolioPerformanceChart.
     */
    public final void showPortfolioPerformance() {
        clearBackStack();
        PortfolioPerformanceFragment fragment = PortfolioPerformanceFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "PortfolioPerformanceFragment", R.id.main_container, false, null, false, 56, null);
        class PerformanceChartAction extends Lambda implements Function0 {
            PerformanceChartAction() {
                super(0);
            }

            public final void run() {
                MainNavigator.this.showPortfolioPerformanceChart();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        ViewExtensionsKt.runLater(new PerformanceChartAction());
    }

    /**
     * Can also be called on its own; it places only the chart in the side pane.
     */
    public final void showPortfolioPerformanceChart() {
        PortfolioPerformanceChartFragment fragment = PortfolioPerformanceChartFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "PortfolioPerformanceChartFragment", R.id.detailContainer, false, null, false, 56, null);
    }

    /**
     * Same flow as showPortfolioGrowth: clear the back stack, place the list, queue the chart for
     * the side pane.
     */
    public final void showPortfolioReturns() {
        clearBackStack();
        PortfolioReturnsFragment fragment = PortfolioReturnsFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, fragment, "PortfolioReturnsFragment", R.id.main_container, false, null, false, 56, null);
        class ReturnsChartAction extends Lambda implements Function0 {
            ReturnsChartAction() {
                super(0);
            }

            public final void run() {
                PortfolioReturnsChartFragment chartFragment = PortfolioReturnsChartFragment.Companion.newInstance();
                FragmentNavigator.navigateTo$default(MainNavigator.this, chartFragment, "PortfolioReturnsChartFragment", R.id.detailContainer, false, null, false, 56, null);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }
        ViewExtensionsKt.runLater(new ReturnsChartAction());
    }

    /**
     * The lookup reports to the caller's fragment through the target-fragment link. That link is
     * set with request code 0 only if the weakly held fragment still exists.
     */
    public final void showPortfolioMetricsLookup(@NotNull WeakReference<Fragment> targetFragment) {
        Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
        PortfolioMetricsLookupDialog fragment = PortfolioMetricsLookupDialog.factory.create();
        Fragment target = targetFragment.get();
        if (target != null) {
            fragment.setTargetFragment(target, 0);
        }
        FragmentNavigator.showDialog$default(this, fragment, "PortfolioMetricsLookupFragment", false, 4, null);
    }

    /**
     * Ends the session and returns to the login screen. With no live activity it returns at once
     * and does not disconnect either.
     */
    public final void logout() {
        final FragmentActivity activity = this.getActivityRef().get();
        if (activity == null) {
            return;
        }
        // Disconnects first, so the inactivity flag read below reflects this disconnect.
        ServerApi.Instance.getConnectionManager().disconnect();
        SoundManager.instance.onSoundEvent(AlertType.LOGOUT);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The flag is copied into the intent under the key "Disconnect due to inactivity" before
        // being reset. Reversing these two lines would always send false.
        intent.putExtra("Disconnect due to inactivity", ServerApi.Instance.getConnectionManager().isDisconnectedDueToInactivity());
        // Resetting the flag after copying it keeps a later logout from being reported as caused
        // by inactivity.
        ServerApi.Instance.getConnectionManager().setDisconnectedDueToInactivity(false);
        activity.startActivity(intent);
        FragmentActivity target = activity;
        // The login activity is started before the current one finishes, so the task is never left
        // without a foreground activity.
        target.finishAfterTransition();

    }

    /**
     * Reports whether the fragment manager finds a fragment under exactly this tag. It is false
     * when the manager is gone or nothing matches.
     */
    public final boolean hasFragmentTag(@NotNull String fragmentTag) {
        Intrinsics.checkNotNullParameter(fragmentTag, "fragmentTag");
        FragmentManager fragmentManager = this.getFragmentManagerRef().get();
        Fragment fragment = fragmentManager != null ? fragmentManager.findFragmentByTag(fragmentTag) : null;
        return fragment != null;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
