/*
 * Hosts the investing section: a horizontal menu, a header fragment and a notification banner,
 * with navigation going through a presenter resolved from the activity's Koin scope. onCreate
 * inflates the binding first, then builds the menu list, attaches the header and registers itself
 * with the main menu router; every binding read before that throws. The show... callbacks from the
 * router look up a visible menu entry by id and, when one is found, route to the matching screen
 * through the presenter's router. Resume and pause pair the keyboard listener with the presenter's
 * event subscription, inactivity timer and session timeout, and onDestroy detaches from the router
 * and stops timers and dialogs.
 */
package com.lorrerel.investing.ui;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.MainApp;
import com.lorrerel.binding.InvestingActivityBinding;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.NotificationRequest;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.investing.dialogs.DialogManager;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.investing.ui.header.InvestingHeaderFragment;
import com.lorrerel.investing.ui.youtube.YoutubePlayer;
import com.lorrerel.investing.ui.marketOperation.tickets.MarketOperationTicketFragment;
import com.lorrerel.investing.ui.menu.InvestingMenuAdapter;
import com.lorrerel.investing.ui.portfolio.PortfolioFilter;
import com.lorrerel.mvp.BaseMvpActivity;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.utils.enums.OrderListTab;
import com.lorrerel.utils.extension.ActivityExtKt;
import com.lorrerel.utils.extension.AnimationExtensionsKt;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.SpanningLinearLayoutManager;
import com.lorrerel.view.main.MainMenuCallbacks;
import com.lorrerel.view.main.MainMenuRouter;

import org.koin.androidx.scope.ComponentActivityExtKt;
import org.koin.androidx.scope.LifecycleScopeDelegate;
import org.koin.core.scope.Scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Acts both as the presenter's view and as the listener the main menu router notifies; the router
 * gets this activity in onCreate and loses it in onDestroy.
 */
public final class InvestingActivity extends BaseMvpActivity implements InvestingView, MainMenuCallbacks {

    /**
     * Holds the property reference for scope; getScope hands element 0 to the scope delegate so it
     * resolves the Koin scope tied to this activity's lifecycle.
     */
    static final KProperty<?>[] propertyDelegates = {(KProperty<?>) Reflection.property1((PropertyReference1) new PropertyReference1Impl(InvestingActivity.class, "scope", "getScope()Lorg/koin/core/scope/Scope;", 0))};

    public static final Companion Companion = new Companion(null);

    /**
     * Created on the first getHeaderFragment call; that same fragment instance is reused for the
     * rest of this activity's life.
     */
    private final Lazy<InvestingHeaderFragment> headerFragmentProvider = LazyKt.lazy((Function0) HeaderFragmentProvider.INSTANCE);
    /**
     * Assigned in setupRecyclerView; updateScreen throws the uninitialized-property exception if
     * it runs before that.
     */
    private InvestingMenuAdapter menuAdapter;
    /**
     * Each activity gets its own MainMenuRouter, built on first access through
     * MainPresenterProvider.
     */
    private final Lazy<MainMenuRouter> mainPresenter = LazyKt.lazy((Function0) MainPresenterProvider.INSTANCE);
    /**
     * Resolved once on first access; SYNCHRONIZED locking means concurrent first reads still share
     * one presenter.
     */
    private final Lazy<InvestingPresenter> presenter;
    /**
     * One listener instance per activity, so the remove in onPause matches the add in onResume.
     */
    private final Lazy<KeyboardVisibilityListener> keyboardListenerProvider;
    private LinearLayoutManager layoutManager;
    private final LifecycleScopeDelegate scopeHolder;
    /**
     * Assigned at the start of onCreate; any read before that throws the uninitialized-property
     * exception naming binding.
     */
    private InvestingActivityBinding binding;
    /**
     * Set to true in the constructor and never changed; shouldDestroyPresenter returns it.
     */
    private final boolean showNavigation;

    public InvestingActivity() {
        // The scope delegate is built from this activity, so the Koin scope it serves follows this
        // activity's lifecycle.
        this.scopeHolder = ComponentActivityExtKt.activityScope((ComponentActivity) this);
        ComponentCallbacks callbacks = (ComponentCallbacks) this;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.showNavigation = true;

        // Builds the keyboard listener bound to this activity; keyboardListenerProvider invokes it
        // the first time onResume or onPause asks for the listener.
        final class KeyboardListenerFactory extends Lambda implements Function0 {
            KeyboardListenerFactory() {
                super(0);
            }

            public final KeyboardVisibilityListener createListener() {
                return new KeyboardVisibilityListener(InvestingActivity.this);
            }

            @Override
            public Object invoke() {
                return createListener();
            }
        }

        // No qualifier and no parameters are passed, so the default InvestingPresenter binding is
        // looked up; the Lazy caches the result so the lookup runs once.
        this.presenter = LazyKt.lazy(mode, new PresenterProvider(callbacks, null, null));
        this.keyboardListenerProvider = LazyKt.lazy(new KeyboardListenerFactory());
    }

    private final InvestingHeaderFragment getHeaderFragment() {
        return this.headerFragmentProvider.getValue();
    }

    /**
     * Puts the header fragment into accountInfoContainer under the tag InvestingHeaderFragment,
     * replacing the fragment in that container; it needs binding, so it must run after onCreate
     * assigns it.
     */
    private final void attachHeaderFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        Fragment headerFragment = getHeaderFragment();
        InvestingActivityBinding investingActivityBinding = this.binding;
        if (investingActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding = null;
        }
        FragmentKt.replaceFragment$default(supportFragmentManager, headerFragment, investingActivityBinding.accountInfoContainer.getId(), false, "InvestingHeaderFragment", 4, null);
    }

    private final KeyboardVisibilityListener getKeyboardListener() {
        return this.keyboardListenerProvider.getValue();
    }

    /**
     * Static accessor the listeners use to read binding at call time; returns null before onCreate
     * assigns it.
     */
    public static final InvestingActivityBinding getBinding(InvestingActivity activity) {
        return activity.binding;
    }

    /**
     * Default-argument bridge: when bit 2 of mask is set, tab is replaced by 1. For example, mask
     * 2 with tab 4 opens tab 1, while mask 0 keeps tab 4.
     */
    public static void selectMenuItem$default(InvestingActivity activity, int id2, int tab, int mask, Object marker) {
        if ((mask & 2) != 0) {
            tab = 1;
        }
        activity.selectMenuItem(id2, tab);
    }

    private final MainMenuRouter getMainPresenter() {
        return this.mainPresenter.getValue();
    }

    /**
     * The adapter gets the menu presenter's visible items once, when it is created here; clicks on
     * an entry are forwarded to the presenter's onMenuItemSelected.
     */
    private final void setupRecyclerView() {
        final class MenuItemClickHandler extends Lambda implements Function1 {
            MenuItemClickHandler() {
                super(1);
            }

            public final void onItemClick(MenuEntry it) {
                Intrinsics.checkNotNullParameter(it, "it");
                getInvestingPresenter().onMenuItemSelected(it);
            }

            @Override
            public Object invoke(Object item) {
                onItemClick((MenuEntry) item);
                return Unit.INSTANCE;
            }
        }
        InvestingMenuAdapter investingMenuAdapter2 = new InvestingMenuAdapter(getInvestingPresenter().getMenuPresenter().getVisibleItems(), new MenuItemClickHandler());
        investingMenuAdapter2.setSelectable(true);
        this.menuAdapter = investingMenuAdapter2;
        // Not reversed.
        LinearLayoutManager linearLayoutManager3 = new SpanningLinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        this.layoutManager = linearLayoutManager3;
        InvestingActivityBinding investingActivityBinding4 = this.binding;
        if (investingActivityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding4 = null;
        }
        // A fixed size lets the list skip re-measuring itself when item contents change, and a
        // null item animator turns off the default change animations.
        investingActivityBinding4.mainMenu.setHasFixedSize(true);
        InvestingActivityBinding investingActivityBinding5 = this.binding;
        if (investingActivityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding5 = null;
        }
        investingActivityBinding5.mainMenu.setItemAnimator(null);
        InvestingActivityBinding investingActivityBinding6 = this.binding;
        if (investingActivityBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding6 = null;
        }
        RecyclerView recyclerView = investingActivityBinding6.mainMenu;
        LinearLayoutManager linearLayoutManager4 = this.layoutManager;
        if (linearLayoutManager4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
            linearLayoutManager4 = null;
        }
        // The layout manager and adapter fields were assigned earlier in this method, so their
        // uninitialized checks pass here.
        recyclerView.setLayoutManager(linearLayoutManager4);
        InvestingActivityBinding investingActivityBinding7 = this.binding;
        if (investingActivityBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding7 = null;
        }
        RecyclerView recyclerView3 = investingActivityBinding7.mainMenu;
        InvestingMenuAdapter investingMenuAdapter3 = this.menuAdapter;
        if (investingMenuAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInvestingMenuRvAdapter");
            investingMenuAdapter3 = null;
        }
        recyclerView3.setAdapter(investingMenuAdapter3);
    }

    @Override
    public Scope getScope() {
        // Resolved through the delegate on each call, with this activity as the lifecycle owner.
        return this.scopeHolder.getValue((LifecycleOwner) this, propertyDelegates[0]);
    }

    @Override
    public void selectPanel(int position) {
        MainMenuCallbacks.DefaultImpls.selectPanel(this, position);
    }

    /**
     * Delegates to the presenter's openScreen with the menu id and the tab number.
     */
    public final void selectMenuItem(int id2, int tab) {
        getInvestingPresenter().openScreen(id2, tab);
    }

    /** The Kotlin callers' form of selectMenuItem$default: the first tab. */
    public final void selectMenuItem(int id2) {
        selectMenuItem(id2, 1);
    }

    /** The header's title, as the screens that have no presenter of their own set it. */
    public final String getHeaderTitle() {
        return getInvestingHeader().getTitle();
    }

    public final void setHeaderTitle(String title) {
        // Writes straight to the presenter's header object; the activity stores no title of its
        // own.
        getInvestingHeader().setTitle(title);
    }

    /** The menu's state: the video player the video list opens its videos in (the app's player). */
    public final MenuState getMenuState() {
        // Each call builds a new MenuState around a new player. The player's callback forwards the
        // video id to the router's YouTube screen, together with fixed values for the remaining
        // arguments.
        return new MenuState(new YoutubePlayer((videoId, url) -> {
            getInvestingPresenter().getRouter().showYoutube("", videoId, 0f, true);
            return Unit.INSTANCE;
        }));
    }

    /**
     * Holds the player given at construction; it cannot be replaced afterwards.
     */
    public static final class MenuState {
        private final YoutubePlayer youtubePlayer;

        public MenuState(YoutubePlayer youtubePlayer) {
            this.youtubePlayer = youtubePlayer;
        }

        public final YoutubePlayer getYoutubePlayer() {
            return youtubePlayer;
        }
    }

    @Override
    public void showNotification(NotificationRequest notificationMessage) {
        InvestingActivityBinding investingActivityBinding;
        Intrinsics.checkNotNullParameter(notificationMessage, "notificationMessage");
        InvestingActivityBinding investingActivityBinding2 = this.binding;
        if (investingActivityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding2 = null;
        }
        investingActivityBinding2.txtNoInternetConnection.setText(notificationMessage.getText());
        InvestingActivityBinding investingActivityBinding3 = this.binding;
        if (investingActivityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding3 = null;
        }
        investingActivityBinding3.txtNoInternetConnection.setBackgroundResource(notificationMessage.getBackgroundRes());
        InvestingActivityBinding investingActivityBinding4 = this.binding;
        if (investingActivityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding4 = null;
        }
        TextView textView = investingActivityBinding4.txtNoInternetConnection;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.txtNoInternetConnection");
        TextView noInternetView = textView;
        boolean z = false;
        // The slide_down entrance runs only when the banner is not yet visible. A notification
        // that arrives while the banner is showing swaps the text and background without animating
        // again.
        if (noInternetView.getVisibility() == View.VISIBLE) {
            z = true;
        }
        if (!z) {
            InvestingActivityBinding investingActivityBinding5 = this.binding;
            if (investingActivityBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                investingActivityBinding5 = null;
            }
            investingActivityBinding5.txtNoInternetConnection.setVisibility(View.VISIBLE);
            InvestingActivityBinding investingActivityBinding6 = this.binding;
            if (investingActivityBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                investingActivityBinding6 = null;
            }
            TextView textView2 = investingActivityBinding6.txtNoInternetConnection;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.txtNoInternetConnection");
            // Mask 62 keeps the slide_down animation and leaves the five remaining options at
            // their defaults.
            AnimationExtensionsKt.startAnimation$default(textView2, R.anim.slide_down, null, null, null, null, null, 62, null);
        }
        // For auto-hide requests, slide_up starts at once with only 2000L and the hide action
        // supplied; mask 28 defaults the three options between them. The hide action sets the
        // banner GONE.
        if (notificationMessage.getAutoHide()) {
            InvestingActivityBinding investingActivityBinding7 = this.binding;
            if (investingActivityBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                investingActivityBinding = null;
            } else {
                investingActivityBinding = investingActivityBinding7;
            }
            TextView textView3 = investingActivityBinding.txtNoInternetConnection;
            Intrinsics.checkNotNullExpressionValue(textView3, "binding.txtNoInternetConnection");
            final class HideNotificationAction extends Lambda implements Function0 {
                HideNotificationAction() {
                    super(0);
                }

                public final void hide() {
                    InvestingActivityBinding currentBinding = InvestingActivity.getBinding(InvestingActivity.this);
                    if (currentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        currentBinding = null;
                    }
                    // The binding is read at callback time rather than captured.
                    currentBinding.txtNoInternetConnection.setVisibility(View.GONE);
                }

                @Override
                public Object invoke() {
                    hide();
                    return Unit.INSTANCE;
                }
            }
            AnimationExtensionsKt.startAnimation$default(textView3, R.anim.slide_up, Long.valueOf(2000L), null, null, null, new HideNotificationAction(), 28, null);
        }
    }

    @Override
    public void showMarketOperationTicket(Order marketOperation) {
        Intrinsics.checkNotNullParameter(marketOperation, "marketOperation");
        // newInstance may return null, and then no ticket is shown; otherwise the ticket is shown
        // through the support fragment manager under the tag
        // InvestingMarketOperationTicketFragment.
        MarketOperationTicketFragment ticket = MarketOperationTicketFragment.Companion.newInstance(marketOperation);
        if (ticket != null) {
            ticket.show(getSupportFragmentManager(), "InvestingMarketOperationTicketFragment");
        }
    }

    @Override
    public void selectItemById(Long id2) {
        // Reads the current session account on each call. With no account, no settings, or
        // positions not allowed, the call does nothing; otherwise showNotifications receives the
        // id, which may itself be null.
        Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
        boolean z;
        AccountSettings settings;
        if (account == null || (settings = account.getSettings()) == null || !settings.isPositionsAllowed()) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            getInvestingPresenter().getRouter().showNotifications(id2);
        }
    }

    /**
     * Passes the title to the presenter's setTitle, not to the header object that setHeaderTitle
     * writes to.
     */
    public final void setScreenTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        getInvestingPresenter().setTitle(title);
    }

    /**
     * Shows or hides the menu and its shadow together.
     */
    public final void setMenuVisible(boolean visibility) {
        InvestingActivityBinding investingActivityBinding;
        InvestingActivityBinding investingActivityBinding2 = this.binding;
        InvestingActivityBinding investingActivityBinding3 = null;
        if (investingActivityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding = null;
        } else {
            investingActivityBinding = investingActivityBinding2;
        }
        View view = investingActivityBinding.mainMenuShadow;
        Intrinsics.checkNotNullExpressionValue(view, "binding.mainMenuShadow");
        // GONE rather than INVISIBLE, so the hidden menu and shadow give up their layout space.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        InvestingActivityBinding investingActivityBinding4 = this.binding;
        if (investingActivityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            investingActivityBinding3 = investingActivityBinding4;
        }
        RecyclerView recyclerView = investingActivityBinding3.mainMenu;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.mainMenu");
        recyclerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Every presenter access in this class goes through this lazy property, so all of them share
     * one instance.
     */
    protected InvestingPresenter getInvestingPresenter() {
        return this.presenter.getValue();
    }

    /**
     * Refreshes only the header; the menu list is refreshed separately through updateScreen.
     */
    public final void reloadData() {
        getInvestingPresenter().refreshHeader();
    }

    /**
     * Throws if setupRecyclerView has not yet assigned the adapter.
     */
    @Override
    public void updateScreen() {
        InvestingMenuAdapter investingMenuAdapter;
        InvestingMenuAdapter investingMenuAdapter2 = this.menuAdapter;
        if (investingMenuAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInvestingMenuRvAdapter");
            investingMenuAdapter = null;
        } else {
            investingMenuAdapter = investingMenuAdapter2;
        }
        investingMenuAdapter.updateItems();
    }

    /**
     * Looks for the first visible menu entry with id investing_id_menu_portfolio. If one is found,
     * it is selected, the back stack is cleared and the portfolio opens filtered to the WORKING
     * order tab; if the entry is absent or hidden, nothing happens.
     */
    @Override
    public void showSettings() {
        MenuEntry settingsItem;
        Iterable items = getInvestingPresenter().getMenuPresenter().getItems();
        // Visible entries are copied first, so a hidden entry with the wanted id never matches. If
        // two visible entries share the id, the first one wins.
        Collection visibleItems = new ArrayList();
        for (Object element : items) {
            MenuEntry entry = (MenuEntry) element;
            if (entry.isVisible()) {
                visibleItems.add(element);
            }
        }
        Iterator iterator = ((List) visibleItems).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                settingsItem = null;
                break;
            }
            Object element = iterator.next();
            if (((MenuEntry) element).getId() == R.id.investing_id_menu_portfolio) {
                settingsItem = (MenuEntry) element;
                break;
            }
        }
        if (settingsItem != null) {
            getInvestingPresenter().getMenuPresenter().select(settingsItem);
            // The clear comes before showPortfolio, so the portfolio screen is added after the
            // clear rather than removed by it.
            getInvestingPresenter().getRouter().clearBackStack();
            getInvestingPresenter().getRouter().showPortfolio(new PortfolioFilter.StatusFilter(OrderListTab.WORKING));
        }
    }

    /**
     * Same visible portfolio-entry lookup, selection and back-stack clear as showSettings, but the
     * portfolio opens on the FILLED tab.
     */
    @Override
    public void showPriceAlerts() {
        MenuEntry alerts;
        Iterable items = getInvestingPresenter().getMenuPresenter().getItems();
        Collection visibleItems = new ArrayList();
        for (Object element : items) {
            MenuEntry entry = (MenuEntry) element;
            if (entry.isVisible()) {
                visibleItems.add(element);
            }
        }
        Iterator iterator = ((List) visibleItems).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                alerts = null;
                break;
            }
            Object element = iterator.next();
            if (((MenuEntry) element).getId() == R.id.investing_id_menu_portfolio) {
                alerts = (MenuEntry) element;
                break;
            }
        }
        if (alerts != null) {
            getInvestingPresenter().getMenuPresenter().select(alerts);
            getInvestingPresenter().getRouter().clearBackStack();
            getInvestingPresenter().getRouter().showPortfolio(new PortfolioFilter.StatusFilter(OrderListTab.FILLED));
        }
    }

    /**
     * Same visible portfolio-entry lookup; the portfolio opens with a NewsFilter.
     */
    @Override
    public void showNews() {
        MenuEntry news;
        Iterable items = getInvestingPresenter().getMenuPresenter().getItems();
        Collection visibleItems = new ArrayList();
        for (Object element : items) {
            MenuEntry entry = (MenuEntry) element;
            if (entry.isVisible()) {
                visibleItems.add(element);
            }
        }
        Iterator iterator = ((List) visibleItems).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                news = null;
                break;
            }
            Object element = iterator.next();
            if (((MenuEntry) element).getId() == R.id.investing_id_menu_portfolio) {
                news = (MenuEntry) element;
                break;
            }
        }
        if (news != null) {
            getInvestingPresenter().getMenuPresenter().select(news);
            getInvestingPresenter().getRouter().clearBackStack();
            getInvestingPresenter().getRouter().showPortfolio(new PortfolioFilter.NewsFilter());
        }
    }

    @Override
    public boolean shouldDestroyPresenter() {
        return this.showNavigation;
    }

    /**
     * Searches getAllItems rather than getItems for a visible products entry. Unlike the portfolio
     * handlers, it neither selects the entry nor clears the back stack before calling
     * showProducts.
     */
    @Override
    public void showTrading() {
        MenuEntry trading;
        Iterable items = getInvestingPresenter().getMenuPresenter().getAllItems();
        Collection visibleItems = new ArrayList();
        for (Object element : items) {
            MenuEntry entry = (MenuEntry) element;
            if (entry.isVisible()) {
                visibleItems.add(element);
            }
        }
        Iterator iterator = ((List) visibleItems).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                trading = null;
                break;
            }
            Object element = iterator.next();
            if (((MenuEntry) element).getId() == R.id.investing_id_menu_products) {
                trading = (MenuEntry) element;
                break;
            }
        }
        if (trading != null) {
            getInvestingPresenter().getRouter().showProducts();
        }
    }

    /**
     * Header state lives in the presenter; getHeaderTitle and setHeaderTitle both reach it through
     * this method.
     */
    public final InvestingHeader getInvestingHeader() {
        return getInvestingPresenter().getHeader();
    }

    /**
     * Portfolio-entry lookup, selection and back-stack clear, then showPortfolio$default with mask
     * 1, so the router's default filter replaces the null argument.
     */
    @Override
    public void showCharts() {
        MenuEntry portfolio;
        Iterable items = getInvestingPresenter().getMenuPresenter().getItems();
        Collection visibleItems = new ArrayList();
        for (Object element : items) {
            MenuEntry entry = (MenuEntry) element;
            if (entry.isVisible()) {
                visibleItems.add(element);
            }
        }
        Iterator iterator = ((List) visibleItems).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                portfolio = null;
                break;
            }
            Object element = iterator.next();
            if (((MenuEntry) element).getId() == R.id.investing_id_menu_portfolio) {
                portfolio = (MenuEntry) element;
                break;
            }
        }
        if (portfolio != null) {
            getInvestingPresenter().getMenuPresenter().select(portfolio);
            getInvestingPresenter().getRouter().clearBackStack();
            InvestingRouter.showPortfolio$default(getInvestingPresenter().getRouter(), (PortfolioFilter) null, 1, (Object) null);
        }
    }

    /**
     * Applies the current color theme. The background color goes to the navigation bar and the
     * menu, the status bar color to the status bar, and the content color to the root container;
     * the status bar color is also passed to setLightStatusBars.
     */
    @Override
    public void setupListeners() {
        getWindow().setNavigationBarColor(ThemeManager.instance.getColorTheme().getBackgroundColor());
        getWindow().setStatusBarColor(ThemeManager.instance.getColorTheme().getStatusBarColor());
        InvestingActivityBinding investingActivityBinding = this.binding;
        InvestingActivityBinding investingActivityBinding2 = null;
        if (investingActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding = null;
        }
        investingActivityBinding.rootContainer.setBackgroundColor(ThemeManager.instance.getColorTheme().getContentColor());
        InvestingActivityBinding investingActivityBinding3 = this.binding;
        if (investingActivityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            investingActivityBinding2 = investingActivityBinding3;
        }
        investingActivityBinding2.mainMenu.setBackgroundColor(ThemeManager.instance.getColorTheme().getBackgroundColor());
        ActivityExtKt.setLightStatusBars((Activity) this, ThemeManager.instance.getColorTheme().getStatusBarColor());
    }

    /**
     * Gated like selectItemById, but on isAccountVisible; when the check passes it routes to
     * showMamSummary.
     */
    @Override
    public void showAccount() {
        Account account = ServerApi.Instance.getExecutor().getSession().getAccount();
        boolean z;
        AccountSettings settings;
        if (account == null || (settings = account.getSettings()) == null || !settings.isAccountVisible()) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            getInvestingPresenter().getRouter().showMamSummary();
        }
    }

    /**
     * Portfolio-entry lookup, then the portfolio opens with an AccountFilter after the entry is
     * selected and the back stack is cleared.
     */
    @Override
    public void closeOverlay() {
        MenuEntry portfolio;
        Iterable items = getInvestingPresenter().getMenuPresenter().getItems();
        Collection visibleItems = new ArrayList();
        for (Object element : items) {
            MenuEntry entry = (MenuEntry) element;
            if (entry.isVisible()) {
                visibleItems.add(element);
            }
        }
        Iterator iterator = ((List) visibleItems).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                portfolio = null;
                break;
            }
            Object element = iterator.next();
            if (((MenuEntry) element).getId() == R.id.investing_id_menu_portfolio) {
                portfolio = (MenuEntry) element;
                break;
            }
        }
        if (portfolio != null) {
            getInvestingPresenter().getMenuPresenter().select(portfolio);
            getInvestingPresenter().getRouter().clearBackStack();
            getInvestingPresenter().getRouter().showPortfolio(new PortfolioFilter.AccountFilter());
        }
    }

    /**
     * Searches all items for a visible news entry and, if one is found, routes to showNews without
     * selecting it or clearing the back stack.
     */
    @Override
    public void showOrders() {
        MenuEntry orders;
        Iterable items = getInvestingPresenter().getMenuPresenter().getAllItems();
        Collection visibleItems = new ArrayList();
        for (Object element : items) {
            MenuEntry entry = (MenuEntry) element;
            if (entry.isVisible()) {
                visibleItems.add(element);
            }
        }
        Iterator iterator = ((List) visibleItems).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                orders = null;
                break;
            }
            Object element = iterator.next();
            if (((MenuEntry) element).getId() == R.id.investing_id_menu_news) {
                orders = (MenuEntry) element;
                break;
            }
        }
        if (orders != null) {
            getInvestingPresenter().getRouter().showNews();
        }
    }

    /**
     * Back presses go only to the presenter's handleBackPressed; the superclass handler is not
     * called here.
     */
    @Override
    public void onBackPressed() {
        getInvestingPresenter().handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before anything else because setContentView and every later step
        // read it.
        InvestingActivityBinding inflated = InvestingActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        // When the connection manager reports root detection, the app is restarted; the rest of
        // onCreate still runs in this call.
        if (ServerApi.Instance.getConnectionManager().isRootDetected()) {
            ActivityExtKt.restartApp((Activity) this);
        }
        ThemeManager.instance.apply(AppSettings.INSTANCE.getThemeSettings().getProvider());
        getApplicationContext().setTheme(R.style.LorreRelInvestingLight);
        MainApp.Companion.startScreen("InvestingActivity");

        InvestingActivityBinding investingActivityBinding = this.binding;
        if (investingActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding = null;
        }
        // The content view is set before super.onCreate, so the base activity's onCreate already
        // finds the layout in place.
        setContentView(investingActivityBinding.getRoot());
        super.onCreate(savedInstanceState);

        // The menu list, then the header; both read the binding assigned above.
        setupRecyclerView();
        attachHeaderFragment();
        // Registering this activity lets the router call the show... methods; onDestroy clears the
        // registration.
        getMainPresenter().setListener(this);
        InvestingActivityBinding investingActivityBinding2 = this.binding;
        if (investingActivityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            investingActivityBinding2 = null;
        }
        ConstraintLayout constraintLayout = investingActivityBinding2.rootContainer;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.rootContainer");
        View rootView = constraintLayout;
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // One-shot listener that copies the root container's measured size to ScreenTracker after
        // the first layout.
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutSizeListener(rootView, viewTreeObserver, this));
        // On first creation only, the default menu item opens, then the launch intent's selector
        // is passed to the router (null when the intent or selector is missing); mask 2 defaults
        // the second argument. A recreated activity skips both steps.
        if (savedInstanceState == null) {
            getInvestingPresenter().selectDefaultMenuItem();
            MainMenuRouter mainPresenter = getMainPresenter();
            Intent intent = getIntent();
            MainMenuRouter.handleIntent$default(mainPresenter, intent != null ? intent.getSelector() : null, null, 2, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from the router, cancels the presenter timers and closes its dialogs before
        // super.onDestroy, so no callback, timer or dialog outlives the destroyed activity.
        getMainPresenter().setListener(null);
        MainApp.Companion.finishScreen("InvestingActivity");
        getInvestingPresenter().cancelTimers();
        DialogManager.INSTANCE.dismissAll();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Before the new intent is routed, DialogManager and fragment-manager dialogs are
        // dismissed and the keyboard is hidden, so the next screen does not open beneath leftover
        // UI.
        super.onNewIntent(intent);
        DialogManager.INSTANCE.dismissAll();
        FragmentKt.hideKeyboard((Activity) this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        FragmentKt.dismissDialogs(supportFragmentManager);
        MainMenuRouter.handleIntent$default(getMainPresenter(), intent, null, 2, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the same lazily created listener that onResume adds, which keeps registrations
        // balanced across pause and resume.
        ActivityExtKt.getContentView((Activity) this).getViewTreeObserver().removeOnGlobalLayoutListener(getKeyboardListener());
        // The session timeout is scheduled when the activity leaves the foreground; onResume
        // restarts the inactivity timer instead.
        getInvestingPresenter().scheduleSessionTimeout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on the content view's observer; if onPause has not run yet, this first call
        // creates the listener.
        ActivityExtKt.getContentView((Activity) this).getViewTreeObserver().addOnGlobalLayoutListener(getKeyboardListener());
        getInvestingPresenter().subscribeToEvents();
        getInvestingPresenter().restartInactivityTimer();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each key, touch or trackball event delivered to the activity restarts the presenter's
        // inactivity timer.
        getInvestingPresenter().restartInactivityTimer();
    }

    /**
     * Searches for the visible discover entry; if found, it is selected, the back stack is cleared
     * and the router's showDiscover opens.
     */
    @Override
    public void showPortfolio() {
        MenuEntry portfolio;
        Iterable items = getInvestingPresenter().getMenuPresenter().getItems();
        Collection visibleItems = new ArrayList();
        for (Object element : items) {
            MenuEntry entry = (MenuEntry) element;
            if (entry.isVisible()) {
                visibleItems.add(element);
            }
        }
        Iterator iterator = ((List) visibleItems).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                portfolio = null;
                break;
            }
            Object element = iterator.next();
            if (((MenuEntry) element).getId() == R.id.investing_id_menu_discover) {
                portfolio = (MenuEntry) element;
                break;
            }
        }
        if (portfolio != null) {
            getInvestingPresenter().getMenuPresenter().select(portfolio);
            getInvestingPresenter().getRouter().clearBackStack();
            getInvestingPresenter().getRouter().showDiscover();
        }
    }

    /**
     * Watchlist, search, external-link and selectPanel all use the MainMenuCallbacks default
     * implementations.
     */
    @Override
    public void showWatchlist() {
        MainMenuCallbacks.DefaultImpls.showWatchlist(this);
    }

    @Override
    public void showSearch() {
        MainMenuCallbacks.DefaultImpls.showSearch(this);
    }

    @Override
    public void openExternalLink() {
        MainMenuCallbacks.DefaultImpls.openExternalLink(this);
    }

    /**
     * Gives the base MVP activity the same lazily resolved InvestingPresenter.
     */
    @Override
    public Presenter getPresenter() {
        return getInvestingPresenter();
    }

    /**
     * Holds no members; the static field creates it through the marker constructor, passing null.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
