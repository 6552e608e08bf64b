/*
 * Turns screen requests from the investing UI into fragment pushes, dialogs or activity switches.
 * Most methods build a fragment through its companion factory and hand it, with a tag, to the
 * inherited FragmentNavigator: navigateTo$default stacks it in the main container, and
 * showDialog$default shows it as an overlay. Methods that leave the current activity (login,
 * app-type switch, inactivity disconnect) read it from getActivityRef and do nothing once it is
 * gone. The menu methods share the MenuPresenter looked up from Koin and keep its selection flags
 * in step with the navigation stack.
 */
package com.lorrerel.investing.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import org.koin.core.context.GlobalContext;
import kotlin.text.StringsKt;

import com.lorrerel.core.symbolinfo.InstrumentStatField;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.investing.ui.about.AboutAppFragment;
import com.lorrerel.investing.ui.browser.BrowserFragment;
import com.lorrerel.investing.ui.changepassword.ChangePasswordCallbacks;
import com.lorrerel.investing.ui.changepassword.ChangePasswordFragment;
import com.lorrerel.view.main.changepassword.ChangePasswordType;
import com.lorrerel.investing.ui.chart.InstrumentChartObject;
import com.lorrerel.investing.ui.details.MarketInfoFragment;
import com.lorrerel.investing.ui.discover.DiscoverFragment;
import com.lorrerel.investing.ui.discover.algorithm.InvestingDiscoverAlgorithmFragment;
import com.lorrerel.investing.ui.dividends.DividendsFragment;
import com.lorrerel.investing.ui.ideas.contract.InvestingIdeasDetailFragment;
import com.lorrerel.investing.ui.ideas.view.IdeasFragment;
import com.lorrerel.investing.ui.instrumentinfo.InstrumentInfoFragment;
import com.lorrerel.investing.ui.ipo.IpoFragment;
import com.lorrerel.investing.ui.ipo.ListingTab;
import com.lorrerel.investing.ui.mamsummary.MamSummaryFragment;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.investing.ui.menu.MenuPresenter;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.investing.ui.news.NewsArgsBuilder;
import com.lorrerel.view.main.news.detail.NewsDetailFragment;
import com.lorrerel.investing.ui.news.list.NewsFragment;
import com.lorrerel.investing.ui.notifications.list.NotificationsFragment;
import com.lorrerel.view.main.optionMaster.contract.OptionsFragment;
import com.lorrerel.investing.ui.optionmaster.underlier.UnderlierChartItem;
import com.lorrerel.investing.ui.optionmaster.underlier.UnderlierInfoItem;
import com.lorrerel.investing.ui.portfolio.PortfolioFragment;
import com.lorrerel.investing.ui.portfolio.PortfolioFilter;
import com.lorrerel.investing.ui.section.SectionScreen;
import com.lorrerel.investing.ui.trading.TradingArgs;
import com.lorrerel.investing.ui.products.ProductsFragment;
import com.lorrerel.investing.ui.profile.InstrumentProfileItem;
import com.lorrerel.investing.ui.quoteInfo.QuoteInfoItem;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.investing.ui.thematic.ThematicFragment;
import com.lorrerel.investing.ui.orderentry.InvestingOrderEntryFragment;
import com.lorrerel.investing.ui.watchlist.WatchlistFragment;
import com.lorrerel.investing.ui.withdrawal.WithdrawalFragment;
import com.lorrerel.investing.ui.youtube.YoutubeListDialogFragment;
import com.lorrerel.investing.ui.youtube.player.YoutubePlayerFragment;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.AccountStatement;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.DividendRecord;
import com.lorrerel.profinanceapi.trading.IpoOffer;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.enums.MasterType;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.help.HelpDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChangePasswordCallbacks so that a change-password dialog can return control here
 * through onPasswordChanged.
 */
public final class InvestingRouter extends FragmentNavigator implements ChangePasswordCallbacks {

    /**
     * Lets callers reach the container id through Companion.getMainContainerId as well as through
     * the static getter.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Container that stacked screens go into. It is assigned once in the static initializer and
     * read by refreshToolbar and by most navigateTo calls.
     */
    private static final int mainContainerId;

    /**
     * Only showYoutube and showBrowser use this context, to start external viewers. Unlike the
     * activity, which is read through getActivityRef, it is a plain field kept for the router's
     * lifetime.
     */
    private final Context context;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Delegates to the static getter, so both paths return the same id.
         */
        public final int getMainContainerId() {
            return InvestingRouter.getMainContainerId();
        }
    }

    public InvestingRouter(Context context) {
        this.context = context;
    }

    public static final int getMainContainerId() {
        return mainContainerId;
    }

    /**
     * Asks the screen currently in the main container to rebuild the toolbar, for example after
     * something outside that screen changed what the toolbar should show.
     */
    public final void refreshToolbar() {
        // The manager comes through a reference and may no longer be there, in which case the
        // method does nothing.
        FragmentManager fragmentManager = getFragmentManagerRef().get();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentById(mainContainerId);
            MvpView mvpView = null;
            // Only MvpView fragments have setupToolbar. An empty container or any other fragment
            // leaves the toolbar unchanged.
            if (fragment instanceof MvpView) {
                mvpView = (MvpView) fragment;
            }
            if (mvpView != null) {
                mvpView.setupToolbar();
            }
        }
    }

    public final void showDiscoverAlgorithm(int algorithmId) {
        InvestingDiscoverAlgorithmFragment discoverAlgorithmFragmentNewInstance = InvestingDiscoverAlgorithmFragment.Companion.newInstance(algorithmId);
        // The false/null arguments are placeholders; mask 24 makes the navigator use its own defaults for them.
        FragmentNavigator.navigateTo$default(this, discoverAlgorithmFragmentNewInstance, "InvestingDiscoverAlgorithmFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showOptionsMaster(int optionType, SymbolInfo symbolInfo) {
        OptionsFragment optionsMasterFragmentNewInstance = OptionsFragment.Companion.newInstance(optionType, symbolInfo);
        // Passes R.id.main_container directly, which is the same value that mainContainerId holds.
        FragmentNavigator.navigateTo$default(this, optionsMasterFragmentNewInstance, "InvestingOptionsMasterFragment", R.id.main_container, false, null, true, 24, null);
    }

    public final void showThematic(long themeId) {
        // The lambda fills the fragment's argument builder, so the fragment opens with themeId as
        // its id.
        ThematicFragment thematicFragmentNewInstance = ThematicFragment.Companion.newInstance((Function1<ThematicArgsBuilder, Unit>) args -> {
            args.setId(themeId);
            return Unit.INSTANCE;
        });
        FragmentNavigator.navigateTo$default(this, thematicFragmentNewInstance, "InvestingThematicFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showOrderEntry(Function1<? super ThematicArgsBuilder, Unit> init) {
        // The caller's init lambda goes to create unchanged; this router adds no arguments of its
        // own.
        InvestingOrderEntryFragment investingOrderEntryFragmentNewInstance = InvestingOrderEntryFragment.Companion.create(init);
        FragmentNavigator.navigateTo$default(this, investingOrderEntryFragmentNewInstance, "InvestingOrderEntryFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showSettings(MasterType type) {
        SettingsFragment settingsFragmentNewInstance = SettingsFragment.Companion.newInstance(type);
        FragmentNavigator.navigateTo$default(this, settingsFragmentNewInstance, "InvestingSettingsFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showPortfolio(PortfolioFilter type) {
        PortfolioFragment portfolioFragmentNewInstance = PortfolioFragment.Companion.newInstance(type);
        FragmentNavigator.navigateTo$default(this, portfolioFragmentNewInstance, "InvestingPortfolioFragment", mainContainerId, false, null, true, 24, null);
    }

    /**
     * Bridge for an omitted argument: when bit 1 of mask is set, portfolioType becomes null
     * whatever was passed. For example, mask 1 with any filter opens the unfiltered portfolio. The
     * marker is not read.
     */
    public static void showPortfolio$default(InvestingRouter investingRouter, PortfolioFilter portfolioType, int mask, Object marker) {
        if ((mask & 1) != 0) {
            portfolioType = null;
        }
        investingRouter.showPortfolio(portfolioType);
    }

    /**
     * Builds the instrument screen from three candidate sections: chart, quote info and profile.
     * It keeps the ones that report themselves available and pushes the result.
     */
    public final void showInstrumentInfo(SymbolId symbolId) {
        ResourceStrings resourceStrings = ResourceStrings.instance;
        // The resource holds field names joined by '|'. For example, "A|B|C" splits into three
        // names, matched case-sensitively with no limit on the number of parts.
        List<String> quoteFieldNames = StringsKt.split(resourceStrings.getString(R.string.investing_instrument_info_quote), new char[]{'|'}, false, 0);
        ArrayList<QuoteField> quoteFields = new ArrayList<>();
        for (String fieldName : quoteFieldNames) {
            // A name that matches no QuoteField gives null and is skipped, so unknown names in the
            // resource drop out instead of failing.
            QuoteField fieldType = QuoteField.Companion.fromName(fieldName);
            if (fieldType != null) {
                quoteFields.add(fieldType);
            }
        }
        List<String> profileFieldNames = StringsKt.split(resourceStrings.getString(R.string.investing_instrument_profile), new char[]{'|'}, false, 0);
        ArrayList<InstrumentStatField> profileFields = new ArrayList<>();
        for (String fieldName : profileFieldNames) {
            // The profile fields are filtered the same way, with unknown names skipped.
            InstrumentStatField instrumentStatFieldParse = InstrumentStatField.Companion.fromName(fieldName);
            if (instrumentStatFieldParse != null) {
                profileFields.add(instrumentStatFieldParse);
            }
        }
        // Each section gets the same symbolId. The quote and profile sections also get their
        // localized titles and the field lists parsed above.
        Iterable<InstrumentInfoFragmentObject> items = CollectionsKt.listOf(new InstrumentInfoFragmentObject[]{
                new InstrumentChartObject(symbolId, ClientPanel.MOB_INV_CHART_OE, symbolId, AppSettings.INSTANCE.currentAppType()),
                new QuoteInfoItem(symbolId, ResourceStrings.instance.getString(R.string.investing_info), 3, quoteFields),
                new InstrumentProfileItem(symbolId, ResourceStrings.instance.getString(R.string.investing_profile), profileFields)});
        // Filtering keeps the listed order: chart, then quote info, then profile. If no section is
        // available, the fragment is still opened with an empty list.
        ArrayList<InstrumentInfoFragmentObject> availableItems = new ArrayList<>();
        for (InstrumentInfoFragmentObject item : items) {
            if (item.isAvailable()) {
                availableItems.add(item);
            }
        }
        // symbolId is passed twice. Bit 4 of the mask marks the third argument as omitted, so the
        // null there is replaced by the factory's own default.
        InstrumentInfoFragment instrumentInfoFragmentNewInstance = InstrumentInfoFragment.Companion.newInstance$default(InstrumentInfoFragment.companion, symbolId, symbolId, null, availableItems, 4, null);
        FragmentNavigator.navigateTo$default(this, instrumentInfoFragmentNewInstance, "InvestingInstrumentInfoFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showIpoInfo(IpoOffer ipoInfo, ListingTab type) {
        MarketInfoFragment marketInfoFragmentNewIpoInstance = MarketInfoFragment.Companion.newIpoInstance(ipoInfo, type);
        // Mask 4 marks the boolean as omitted, so showDialog uses its own default for it. The six
        // info dialogs here all share the tag "InvestingInfoFragment".
        FragmentNavigator.showDialog$default(this, marketInfoFragmentNewIpoInstance, "InvestingInfoFragment", false, 4, null);
    }

    public final void showOrderInfo(Order order) {
        MarketInfoFragment marketInfoFragmentNewOrderInstance = MarketInfoFragment.Companion.newOrderInstance(order);
        FragmentNavigator.showDialog$default(this, marketInfoFragmentNewOrderInstance, "InvestingInfoFragment", false, 4, null);
    }

    public final void showAccountStatement(AccountStatement accountStatement) {
        // Unlike the other info dialogs, this factory takes an extra flag, passed here as false.
        MarketInfoFragment marketInfoFragmentNewAccountStatementInstance = MarketInfoFragment.Companion.newAccountStatementInstance(accountStatement, false);
        FragmentNavigator.showDialog$default(this, marketInfoFragmentNewAccountStatementInstance, "InvestingInfoFragment", false, 4, null);
    }

    public final void showPositionInfo(Position position) {
        MarketInfoFragment marketInfoFragmentNewPositionInstance = MarketInfoFragment.Companion.newPositionInstance(position);
        FragmentNavigator.showDialog$default(this, marketInfoFragmentNewPositionInstance, "InvestingInfoFragment", false, 4, null);
    }

    public final void showTradeInfo(Trade trade) {
        MarketInfoFragment marketInfoFragmentNewTradeInstance = MarketInfoFragment.Companion.newTradeInstance(trade);
        FragmentNavigator.showDialog$default(this, marketInfoFragmentNewTradeInstance, "InvestingInfoFragment", false, 4, null);
    }

    public final void showAssetInfo(Asset asset) {
        MarketInfoFragment marketInfoFragmentNewAssetInstance = MarketInfoFragment.Companion.newAssetInstance(asset);
        FragmentNavigator.showDialog$default(this, marketInfoFragmentNewAssetInstance, "InvestingInfoFragment", false, 4, null);
    }

    public final void showDividendInfo(DividendRecord dividend) {
        MarketInfoFragment marketInfoFragmentNewDividendInstance = MarketInfoFragment.Companion.newDividendInstance(dividend);
        FragmentNavigator.showDialog$default(this, marketInfoFragmentNewDividendInstance, "InvestingInfoFragment", false, 4, null);
    }

    /**
     * Restarts MainActivity under a new app type. If the activity is already gone, the setting is
     * not changed either.
     */
    public final void switchAppType(AppType appType) {
        FragmentActivity fragmentActivity = getActivityRef().get();
        if (fragmentActivity == null) {
            return;
        }
        // The new type is stored before the restart, so it is already set when MainActivity is
        // started.
        AppSettings.INSTANCE.setAppType(appType);
        Intent intent = new Intent(fragmentActivity, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragmentActivity.startActivity(intent);
        // Android applies a pending transition only when this is called right after startActivity
        // or finish, so it must stay between them.
        fragmentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The current activity finishes once any exit transition has run.
        fragmentActivity.finishAfterTransition();
    }

    public final void showNewsDetails(Integer sourceId, long newsId) {
        NewsDetailFragment newsDetailsFragmentNewInstance = NewsDetailFragment.Companion.newInstance(sourceId, newsId);
        FragmentNavigator.navigateTo$default(this, newsDetailsFragmentNewInstance, "InvestingNewsDetailsFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showNotifications(Long notificationId) {
        NotificationsFragment notificationsFragmentNewInstance = NotificationsFragment.Companion.newInstance(notificationId);
        FragmentNavigator.navigateTo$default(this, notificationsFragmentNewInstance, "NotificationsFragment", mainContainerId, false, null, true, 24, null);
    }

    /**
     * When bit 1 of mask is set, notificationId becomes null, which opens the list without a
     * preselected notification.
     */
    public static void showNotifications$default(InvestingRouter investingRouter, Long notificationId, int mask, Object marker) {
        if ((mask & 1) != 0) {
            notificationId = null;
        }
        investingRouter.showNotifications(notificationId);
    }

    /**
     * With openInApp false, tries the YouTube app and falls back to the web page. With openInApp
     * true, it pushes the in-app player.
     */
    public final void showYoutube(String title, String id, float startTime, boolean openInApp) {
        // This web address is used both by the browser fallback and by the in-app player.
        String videoUrl = "http://www.youtube.com/watch?v=" + id + "" + startTime + "";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube://watch?v=" + id + "&start=" + startTime));
        // NEW_TASK is needed because this.context need not be an activity, and Android requires it
        // when starting an activity from any other context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!openInApp) {
            try {
                this.context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                ContextUtilsKt.openUrl(this.context, videoUrl, ResourceStrings.instance.getString(R.string.wrong_url) + videoUrl);
                return;
            }
        }
        // The in-app path takes title, web address and id, and ignores the app-scheme intent built
        // above.
        YoutubePlayerFragment youtubePlayerFragmentNewInstance = YoutubePlayerFragment.Companion.newInstance(title, videoUrl, id);
        FragmentNavigator.navigateTo$default(this, youtubePlayerFragmentNewInstance, "InvestingYoutubePlayerFragment", R.id.main_container, false, null, true, 24, null);
    }

    /** An order item of the symbol (its action chooser): the item's link, in the app's browser. */
    public final void showBrowser(String title, String url, boolean openInApp, Long itemId) {
        // The fragment is built before the branch but handed to the navigator only when openInApp
        // is true.
        BrowserFragment browserFragmentNewInstance = BrowserFragment.Companion.newInstance(title, url, itemId);
        if (!openInApp) {
            // The external path passes openUrl the address plus an error text made of wrong_url
            // followed by the same address.
            ContextUtilsKt.openUrl(this.context, url, ResourceStrings.instance.getString(R.string.wrong_url) + url);
            return;
        }
        FragmentNavigator.navigateTo$default(this, browserFragmentNewInstance, "InvestingBrowserFragment", mainContainerId, false, null, true, 24, null);
    }

    /**
     * Bit 8 of mask marks the fourth argument as omitted, so itemId becomes null.
     */
    public static void showBrowser$default(InvestingRouter investingRouter, String title, String url, boolean openInApp, Long itemId, int mask, Object marker) {
        if ((mask & 8) != 0) {
            itemId = null;
        }
        investingRouter.showBrowser(title, url, openInApp, itemId);
    }

    /**
     * Ends the session after inactivity and returns to the login screen. It does nothing if the
     * activity reference is empty.
     */
    public final void disconnectForInactivity() {
        FragmentActivity activity = getActivityRef().get();
        if (activity == null) {
            return;
        }
        // The connection is closed before the login screen starts.
        ServerApi.Instance.getConnectionManager().disconnect();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The flag is read into the extra before the next line resets it; reversing the two lines
        // would always send false. The extra's key is the literal text.
        intent.putExtra("Disconnect due to inactivity", ServerApi.Instance.getConnectionManager().isDisconnectedByInactivity());
        // The reset keeps a later ordinary logout from carrying a stale inactivity flag.
        ServerApi.Instance.getConnectionManager().setDisconnectedByInactivity(false);
        activity.startActivity(intent);
        activity.finishAfterTransition();
    }

    /**
     * Like showInstrumentInfo, but for an option's underlier. It has two candidate sections, and
     * the parsed quote fields go to the fragment itself instead of to a section.
     */
    public final void showUnderlierInfo(SymbolId underlierSymbolID) {
        ResourceStrings resourceStrings = ResourceStrings.instance;
        // Same parsing as above, '|'-separated with unknown names dropped, read from the
        // option-master underlier resource.
        List<String> quoteFieldNames = StringsKt.split(resourceStrings.getString(R.string.investing_default_option_master_chart_underlier_info_item), new char[]{'|'}, false, 0);
        ArrayList<QuoteField> quoteFields = new ArrayList<>();
        for (String fieldName : quoteFieldNames) {
            QuoteField fieldType = QuoteField.Companion.fromName(fieldName);
            if (fieldType != null) {
                quoteFields.add(fieldType);
            }
        }
        Iterable<InstrumentInfoFragmentObject> items = CollectionsKt.listOf(new InstrumentInfoFragmentObject[]{
                new UnderlierInfoItem(underlierSymbolID),
                new UnderlierChartItem(underlierSymbolID)});
        ArrayList<InstrumentInfoFragmentObject> availableItems = new ArrayList<>();
        for (InstrumentInfoFragmentObject item : items) {
            if (item.isAvailable()) {
                availableItems.add(item);
            }
        }
        // Calls the full factory with no omitted arguments, so quoteFields reaches the fragment
        // where showInstrumentInfo passes null.
        InstrumentInfoFragment instrumentInfoFragmentNewInstance = InstrumentInfoFragment.companion.newInstance(underlierSymbolID, underlierSymbolID, quoteFields, availableItems);
        FragmentNavigator.navigateTo$default(this, instrumentInfoFragmentNewInstance, "InvestingInstrumentInfoFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showIdeasDetail(Long ideaId) {
        InvestingIdeasDetailFragment investingIdeasDetailFragmentNewInstance = InvestingIdeasDetailFragment.Companion.newInstance(ideaId);
        FragmentNavigator.navigateTo$default(this, investingIdeasDetailFragmentNewInstance, "InvestingIdeasDetailFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showYoutubeList() {
        YoutubeListDialogFragment youtubeListFragmentNewInstance = YoutubeListDialogFragment.Companion.newInstance();
        FragmentNavigator.showDialog$default(this, youtubeListFragmentNewInstance, "InvestingYoutubeListFragment", false, 4, null);
    }

    public final void showMamSummary() {
        MamSummaryFragment mamSummaryFragmentNewInstance = MamSummaryFragment.Companion.create();
        FragmentNavigator.navigateTo$default(this, mamSummaryFragmentNewInstance, "InvestingMAMSummaryFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showMore() {
        MoreFragment moreFragmentNewInstance = MoreFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, moreFragmentNewInstance, "InvestingMoreFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showProducts() {
        ProductsFragment productsFragmentNewInstance = ProductsFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, productsFragmentNewInstance, "InvestingProductsFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showWatchlist() {
        WatchlistFragment watchlistFragmentNewInstance = WatchlistFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, watchlistFragmentNewInstance, "InvestingWatchlistFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showDiscover() {
        DiscoverFragment discoverFragmentNewInstance = DiscoverFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, discoverFragmentNewInstance, "InvestingDiscoverFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showWithdrawal() {
        WithdrawalFragment withdrawalFragmentNewInstance = WithdrawalFragment.Companion.newInstance();
        FragmentNavigator.showDialog$default(this, withdrawalFragmentNewInstance, "InvestingWithdrawalFragment", false, 4, null);
    }

    public final void showChangePassword() {
        // Both change-password dialogs share the tag "ChangePasswordFragment" and differ only in
        // the ChangePasswordType passed.
        ChangePasswordFragment changePasswordFragmentNewInstance = ChangePasswordFragment.Companion.newInstance(ChangePasswordType.CHANGE_PASSWORD);
        FragmentNavigator.showDialog$default(this, changePasswordFragmentNewInstance, "ChangePasswordFragment", false, 4, null);
    }

    public final void showChangeTradePassword() {
        ChangePasswordFragment changePasswordFragmentNewInstance = ChangePasswordFragment.Companion.newInstance(ChangePasswordType.CHANGE_TRADE_PASSWORD);
        FragmentNavigator.showDialog$default(this, changePasswordFragmentNewInstance, "ChangePasswordFragment", false, 4, null);
    }

    /**
     * Logs out by closing the connection and playing the LOGOUT sound before starting
     * LoginActivity. It does nothing if the activity is gone.
     */
    public final void openLogin() {
        FragmentActivity activity = getActivityRef().get();
        if (activity == null) {
            return;
        }
        ServerApi.Instance.getConnectionManager().disconnect();
        SoundManager.instance.onSoundEvent(AlertType.LOGOUT);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finishAfterTransition();
    }

    @Override
    public void onPasswordChanged() {
        // After a password change the session is disconnected and the login screen is shown,
        // through the same path as an explicit logout.
        openLogin();
    }

    public final void showAboutApp() {
        AboutAppFragment aboutAppFragmentNewInstance = AboutAppFragment.Companion.newInstance();
        FragmentNavigator.showDialog$default(this, aboutAppFragmentNewInstance, "InvestingAboutAppFragment", false, 4, null);
    }

    public final void showNews() {
        NewsFragment newsFragmentNewInstance = NewsFragment.Companion.newInstance((Function1<NewsArgsBuilder, Unit>) args -> {
            args.setTitle(ResourceStrings.instance.getString(R.string.investing_news));
            args.setTooltip(ResourceStrings.instance.getString(R.string.investing_news_tooltip));
            args.setEnabled(false);
            return Unit.INSTANCE;
        });
        FragmentNavigator.navigateTo$default(this, newsFragmentNewInstance, "InvestingNewsFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showIpo() {
        IpoFragment ipoFragmentNewInstance = IpoFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, ipoFragmentNewInstance, "InvestingIPOFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showDividends() {
        DividendsFragment dividendsFragmentNewInstance = DividendsFragment.Companion.newInstance();
        FragmentNavigator.navigateTo$default(this, dividendsFragmentNewInstance, "InvestingDividendsFragment", mainContainerId, false, null, true, 24, null);
    }

    public final void showIdeas() {
        IdeasFragment ideasFragmentNewInstance = IdeasFragment.Companion.create();
        FragmentNavigator.navigateTo$default(this, ideasFragmentNewInstance, "InvestingIdeasFragment", mainContainerId, false, null, true, 24, null);
    }

    /** The menu's trading entry opens the products screen (MenuTradingItem); no arguments open it as it is. */
    public final void openTrading(TradingArgs args) {
        // args is not read, so every call lands on the products screen whatever was passed.
        showProducts();
    }

    /**
     * When bit 1 of mask is set, args becomes null, which makes no difference to openTrading.
     */
    public static void openTrading$default(InvestingRouter investingRouter, TradingArgs args, int mask, Object marker) {
        if ((mask & 1) != 0) {
            args = null;
        }
        investingRouter.openTrading(args);
    }

    /** The menu's main entry opens the news section (MenuMainItem). */
    public final void openSection(SectionScreen.Page page) {
        // page is not read, so every page value opens the same news list.
        showNews();
    }

    /** The menu's settings entry opens the settings screen with no section chosen. */
    public final void openAccountSettings() {
        // MasterType.MAIN is the type passed for this entry.
        showSettings(MasterType.MAIN);
    }

    /** The menu's support entry opens the help pages. */
    public final void openAccountSupport() {
        HelpDialogFragment helpDialogFragmentNewInstance = HelpDialogFragment.Companion.newInstance();
        // The help pages open as a dialog tagged "HelpFragment", over the current screen, instead
        // of being pushed.
        FragmentNavigator.showDialog$default(this, helpDialogFragmentNewInstance, "HelpFragment", false, 4, null);
    }

    /** The menu's close-all-positions entry opens the portfolio, where the open positions are closed. */
    public final void openClosing() {
        // Passes null, the same as showPortfolio$default with bit 1 set.
        showPortfolio(null);
    }

    /** The menu's close entry leaves the more screen, for the screen under it; the bar can open More again. */
    public final void closeMenu() {
        // Pops the More screen first, then clears the flag on the bar's last visible entry. An
        // empty visible list would make the index -1, so at least one visible entry is expected.
        back(1, 0);
        List<MenuEntry> bar = menu().getVisibleItems();
        bar.get(bar.size() - 1).setSelected(false);
        // Observers see the changed selection only after notifyUpdated.
        menu().notifyUpdated();
    }

    /**
     * A screen names its place in the bar as it opens (its position, and its own tab): the bar
     * marks that entry as the open one, without running the entry's action again.
     */
    public final void openScreen(int screen, int tab) {
        MenuPresenter menu = menu();
        List<MenuEntry> bar = menu.getVisibleItems();
        // Out-of-range positions are ignored. With five visible entries, screen 5 or -1 changes
        // nothing, while screen 2 selects the third entry.
        if (screen < 0 || screen >= bar.size()) {
            return;
        }
        // Clears every item, hidden ones included, so that after this only the chosen visible
        // entry is selected; tab is not used.
        for (MenuEntry entry : menu.getAllItems()) {
            entry.setSelected(false);
        }
        bar.get(screen).setSelected(true);
        menu.notifyUpdated();
    }

    /** The menu (one for the investing UI, as the bar and More share it). */
    private static MenuPresenter menu() {
        // Resolves MenuPresenter from the global Koin container on every call, with no qualifier
        // or parameters, so the container must already be started.
        return (MenuPresenter) GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(MenuPresenter.class), null, null);
    }

    /**
     * A tab of the bar, once selected, opens its screen at the root: what the previous tab had pushed is dropped.
     * More (the bar's last entry) and the entries it lists open over the screen shown, so that closing More shows it
     * again, and an entry that opens no screen (the trade lock) leaves it.
     */
    public final void onMenuItemSelected() {
        // Clears the back stack when a bar tab other than the last entry is the selected one.
        List<MenuEntry> bar = menu().getVisibleItems();
        // The last visible entry is left out of the check. With five entries, indices 0 to 3 are
        // checked, so a selected More leaves the stack alone. An empty bar gives subList(0, 0), so
        // nothing runs.
        for (MenuEntry tab : bar.subList(0, Math.max(0, bar.size() - 1))) {
            if (tab.isSelected()) {
                // The stack is cleared once for each selected tab found in the checked range.
                clearBackStack();
            }
        }
    }

    static {
        // The container id is fixed here once, when the class is loaded.
        mainContainerId = R.id.main_container;
    }
}
