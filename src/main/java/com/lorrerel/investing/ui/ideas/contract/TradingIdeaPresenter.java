/*
 * Shows one trading signal as an idea card and lets the user place an order that matches it.
 * loadSignal looks up the signal, its idea card and its symbol in the session cache. It then picks
 * a product type, a leverage level and a default quantity before refreshView fills the view. Every
 * change to the account, product type, level or quantity rebuilds the shared mOrder through
 * buildOrder and redraws the stop and target amounts and the order details. startUpdates needs
 * loadSignal to have set the symbol first; it adds a one-second expiry ticker and event-bus
 * listeners to one CompositeDisposable, which stopUpdates, unsubscribe and checkExpiry clear.
 * placeOrder submits the order captured at the moment of the tap, with a confirmation panel first
 * when the setting asks for one.
 */
package com.lorrerel.investing.ui.ideas.contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.download.FileDownloader;
import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.core.cells.TradingIdeaFactory;
import com.lorrerel.core.symbolinfo.MarketOperationFormatter;
import com.lorrerel.investing.dialogs.AlertDialogBuilder;
import com.lorrerel.investing.dialogs.DialogManager;
import com.lorrerel.investing.dialogs.ListDialogBuilder;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.chart.ChartPeriod;
import com.lorrerel.investing.ui.header.InvestingHeader;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.OrderManager;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.core.event.PendingConfirmationEvent;
import com.lorrerel.profinanceapi.core.event.SignalUpdateEvent;
import com.lorrerel.profinanceapi.model.events.TradingIdeaChangedEvent;
import com.lorrerel.profinanceapi.core.event.TradingIdeaClosedEvent;
import com.lorrerel.profinanceapi.core.event.TradingSystemsChangedEvent;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.QuoteCache;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.fix.messages.LeverageMessage;
import com.lorrerel.profinanceapi.c.assets.TradingSignal;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import com.lorrerel.profinanceapi.utils.VolumeNormalizer;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.enums.LevelType;
import com.lorrerel.utils.enums.MimeTypeResolver;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.utils.extension.OrderConfirmationsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the chosen account, product type, leverage and quantity as mutable state, and each setter
 * feeds that state back into buildOrder. The view may be detached at any point, so calls to it are
 * guarded by null checks.
 */
public final class TradingIdeaPresenter extends BasePresenter<IdeasView> {
    public static final Companion Companion = new Companion(null);
    /**
     * The idea card, signal and symbol are set only by loadSignal, so most methods here expect
     * loadSignal to have succeeded first.
     */
    private TradingIdea mTradingIdea;
    private TradingSignal mTradingSignal;
    private SymbolInfo mSymbolInfo;
    /**
     * A null level means the order carries no leverage; updateLevels and selectLevelFromBook set
     * null when the symbol is not in multiple-position mode for the chosen product type.
     */
    private Short selectedLevel;
    /**
     * Rebuilt from scratch by buildOrder on every state change; showOrderDetails,
     * updateStopsAndTargets and placeOrder read whichever instance is current.
     */
    private Order mOrder;
    private final InvestingRouter router;
    private final Context context;
    private final InvestingHeader presenterHeader;
    private final MarketOperationFormatter marketInfoMaker;
    /**
     * Accounts that are neither hidden nor blocked, in display order; when it holds more than one
     * entry, the account picker is shown as selectable.
     */
    private final List<Account> selectableItems;
    /**
     * Product types that the symbol's settings list for the selected account; rebuilt by
     * updateAvailableProductTypes.
     */
    private final List<ProductType> availableKeys;
    /**
     * Leverage values offered for the current product type; its size decides how updateLevelLabel
     * shows the level (more than one: selectable, one: fixed, none: hidden).
     */
    private final ArrayList<Short> levels;
    /**
     * Stored before lot scaling: it is multiplied by the lot size coefficient for display and
     * divided by it on input, so with a coefficient of 100 a typed 200 is kept as 2.
     */
    private BigDecimal mQuantity;
    /**
     * Despite its name this holds a ProductType, and it is passed everywhere the code needs the
     * product type.
     */
    private ProductType selectedAccount;
    /**
     * The Account that orders are placed on; its id keys the symbol settings, the default quantity
     * and the formatted volume.
     */
    private Account selectedItem;
    private final CompositeDisposable disposables;

    /**
     * Builds the selectable account list before choosing the initial account, because
     * pickInitialItem falls back to the first entry of that list.
     */
    public TradingIdeaPresenter(InvestingRouter router, Context context, InvestingHeader presenterHeader, MarketOperationFormatter marketInfoMaker) {
        super();
        this.router = router;
        this.context = context;
        this.presenterHeader = presenterHeader;
        this.marketInfoMaker = marketInfoMaker;
        // Sorts every cached account with ValueOrderComparator into a mutable list; the next two
        // loops filter that sorted list.
        Iterable sortedAccounts = (Iterable) SequencesKt.toMutableList(SequencesKt.sortedWith(CollectionsKt.asSequence((Iterable) ServerApi.Instance.getSession().getAccountCache()
                .getAccounts()), (Comparator) new ValueOrderComparator()));
        // Drops hidden accounts first, then blocked ones, so only accounts that can trade stay; if
        // every account is filtered out the list is empty.
        Collection visibleAccounts = new ArrayList<>();
        for (Object item : sortedAccounts) {
            if (!((Account) item).isHidden()) {
                visibleAccounts.add(item);
            }
        }
        Collection usableAccounts = new ArrayList<>();
        for (Object item : (Iterable) visibleAccounts) {
            if (!((Account) item).isBlocked()) {
                usableAccounts.add(item);
            }
        }
        // The survivors are sorted a second time with ValueComparator, and this order is the one
        // the account dialog and the first-entry fallback use.
        this.selectableItems = CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith((Iterable) usableAccounts, (Comparator) new ValueComparator()));
        this.availableKeys = new ArrayList<>();
        this.levels = new ArrayList<>();
        // Starts at one unit until loadSignal replaces it with the normalized default quantity for
        // the account.
        this.mQuantity = BigDecimal.ONE;
        this.selectedAccount = AppSettings.INSTANCE.getProductType();
        // Must run after selectableItems is assigned, since pickInitialItem reads it.
        this.selectedItem = pickInitialItem();
        this.disposables = new CompositeDisposable();
    }

    /**
     * Runs on every one-second tick and once from refreshView. When the time between the
     * expiration date and now comes out negative, it drops every subscription, including the
     * ticker that called it, and shows the expired state. Later ticks therefore stop as soon as
     * the idea has expired.
     */
    private final void checkExpiry() {
        if (DateUtilsKt.timeBetween(this.mTradingIdea.getExpirationDate(), new Date()).toMillis() < 0L) {
            this.disposables.clear();
            IdeasView view = getView();
            if (view != null) {
                view.showIdeaExpired();
            }
            clearState();
        }
    }

    /**
     * Hands the order straight to the session's OrderManager; placeOrder reaches it through the
     * callback built there, either directly or after the confirmation panel.
     */
    private final void submitOrder(Order order) {
        OrderManager orderManager = ServerApi.Instance.getSession().getOrderManager();
        orderManager.submitOrder(order);
    }

    /**
     * Collects up to three formatted prices and skips any formatter that returns null. A close
     * order shows only the best price; other orders also add the primary and then the tertiary
     * price. If every formatter returns null, the view gets an empty list.
     */
    private final void showOrderDetails() {
        ArrayList<String> items = new ArrayList<>();
        String best = OrderConfirmationsKt.formatBestPrice(this.mOrder);
        if (best != null) {
            items.add(best);
        }
        if (!this.mOrder.isCloseOrder()) {
            String tertiary = OrderConfirmationsKt.formatPrimaryPrice(this.mOrder);
            if (tertiary != null) {
                items.add(tertiary);
            }
            String primary = OrderConfirmationsKt.formatTertiaryPrice(this.mOrder);
            if (primary != null) {
                items.add(primary);
            }
        }
        IdeasView view = getView();
        if (view != null) {
            view.showItems(items);
        }
    }

    private final void clearState() {
    }

    /**
     * Resets the view and clears all subscriptions; the trading-systems-changed and idea-closed
     * listeners call it, and a new startUpdates call is needed to listen again.
     */
    private final void stopUpdates() {
        IdeasView view = getView();
        if (view != null) {
            view.reset();
        }
        this.disposables.clear();
    }

    /**
     * Wraps this presenter in RequestRefreshAction and runs it through runOnUiThread, so callers
     * such as startUpdates and the pending-confirmation listener hand the work to the UI thread.
     */
    private final void requestRefresh() {
        ViewExtensionsKt.runOnUiThread((Function0) new RequestRefreshAction(this));
    }

    /**
     * The static access$ methods below let the helper and local Lambda classes reach private
     * fields and methods; they only forward and add no logic.
     */
    public static final List access$getSelectableItems$p(TradingIdeaPresenter presenter) {
        return presenter.selectableItems;
    }

    /**
     * The startUpdates$lambda$ adapters let a Kotlin Function1 serve as an RxJava consumer or
     * predicate in startUpdates; the boolean one unboxes the Boolean result.
     */
    private static final void startUpdates$lambda$0(Function1 action, Object item) {
        action.invoke(item);
    }

    public static final void access$selectItem(TradingIdeaPresenter presenter, Account account) {
        presenter.selectItem(account);
    }

    public static final void access$selectLevelFromBook(TradingIdeaPresenter presenter, QuoteCache quoteCache) {
        presenter.selectLevelFromBook(quoteCache);
    }

    public static final void access$setSelectedLevel(TradingIdeaPresenter presenter, Short level) {
        presenter.setSelectedLevel(level);
    }

    /**
     * Changes only the product type and the order built from it; callers that also need a new
     * leverage list call updateLevels themselves, as selectItem and loadSignal do.
     */
    private final void setSelectedAccount(ProductType type) {
        this.selectedAccount = type;
        buildOrder();
        updateStopsAndTargets();
        showOrderDetails();
    }

    /**
     * The order of steps matters. The product types are recomputed for the new account first,
     * because that step sets selectedAccount, and updateLevels reads that value. Each of those
     * steps also rebuilds the order, so buildOrder runs several times here and the last build
     * wins. The choice is saved to settings, which is also where refreshView takes the chart
     * account from.
     */
    private final void selectItem(Account account) {
        this.selectedItem = account;
        AppSettings.INSTANCE.getAccountSettings().setSelectedAccount(account);
        IdeasView view = getView();
        if (view != null) {
            view.showAccount(account.getName(), this.selectableItems.size() > 1);
        }
        updateAvailableProductTypes();
        updateLevels(this.selectedAccount);
        buildOrder();
        updateStopsAndTargets();
        showOrderDetails();
    }

    /**
     * When order sending is on in settings, shows a panel that passes the message, order,
     * presenter and callback to PlaceOrderAction. Otherwise the callback runs at once and the
     * order is submitted with no prompt.
     */
    private final void confirmPlaceOrder(Order order, Function0<Unit> callback) {
        if (AppSettings.INSTANCE.isOrderSending()) {
            String message = ResourceStrings.instance.getString(R.string.investing_trading_ideas_placing_order);
            DialogManager.showPanel$default(DialogManager.INSTANCE, false, (Function1) new PlaceOrderAction(message, order, this, callback), 1, null);
        } else {
            callback.invoke();
        }
    }

    /**
     * Reacts to a trading-idea change. If the current level is still among the leverages for the
     * selected product type, nothing changes. Otherwise the highest one is taken: with levels [10,
     * 50, 20] and a current 30, the result is 50. An empty list, or no multiple-position mode,
     * gives null.
     */
    private final void selectLevelFromBook(QuoteCache quoteCache) {
        Short maxLevel = null;
        Comparable max = null;
        if (InstrumentExtensionsKt.isMultiplePositionOpen(this.mSymbolInfo, this.selectedAccount, Integer.valueOf(this.selectedItem.getId()))) {
            Map<ProductType, InstrumentSettings> entries = this.mSymbolInfo.getSettingsByProductType(this.selectedItem.getId());
            InstrumentSettings settings;
            List<LeverageMessage> leverages;
            List available;
            // Each link of the chain can be missing (no settings for the account, none for this
            // product type, or no leverage items), and any gap gives an empty list.
            if (entries != null && (settings = entries.get(this.selectedAccount)) != null && (leverages = settings.getItems()) != null) {
                Collection values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(leverages, 10));
                for (LeverageMessage leverage : leverages) {
                    values.add(leverage.getLeverage());
                }
                available = (List) values;
            } else {
                available = CollectionsKt.emptyList();
            }
            Iterable levels = (Iterable) available;
            // A null current level is never in the list, so a null always falls through to the
            // highest available value.
            if (CollectionsKt.contains(levels, this.selectedLevel)) {
                return;
            }
            // the highest available level
            Iterator iterator = levels.iterator();
            if (iterator.hasNext()) {
                max = (Comparable) Short.valueOf(((Number) iterator.next()).shortValue());
                while (iterator.hasNext()) {
                    Comparable next = (Comparable) Short.valueOf(((Number) iterator.next()).shortValue());
                    if (max.compareTo(next) < 0) {
                        max = next;
                    }
                }
            }
            // Stays null when the list is empty, which clears the leverage.
            maxLevel = (Short) max;
        }
        setSelectedLevel(maxLevel);
    }

    /**
     * Refreshes the level label before rebuilding, so the label and the order both reflect the
     * same value.
     */
    private final void setSelectedLevel(Short level) {
        this.selectedLevel = level;
        updateLevelLabel();
        buildOrder();
        updateStopsAndTargets();
        showOrderDetails();
    }

    public static final Short access$getSelectedLevel$p(TradingIdeaPresenter presenter) {
        return presenter.selectedLevel;
    }

    /**
     * Refills the leverage list for the given product type, while the multiple-position check uses
     * selectedAccount; callers pass selectedAccount, so the two agree. A non-null current level is
     * kept as it is; only a null one is replaced by the highest value in the new list.
     */
    private final void updateLevels(ProductType productType) {
        this.levels.clear();
        Comparable max = null;
        if (InstrumentExtensionsKt.isMultiplePositionOpen(this.mSymbolInfo, this.selectedAccount, Integer.valueOf(this.selectedItem.getId()))) {
            ArrayList<Short> levels = this.levels;
            Map<ProductType, InstrumentSettings> entries = this.mSymbolInfo.getSettingsByProductType(this.selectedItem.getId());
            InstrumentSettings settings;
            List<LeverageMessage> leverages;
            Collection available;
            if (entries != null && (settings = entries.get(productType)) != null && (leverages = settings.getItems()) != null) {
                Collection values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(leverages, 10));
                for (LeverageMessage leverage : leverages) {
                    values.add(leverage.getLeverage());
                }
                available = (Collection) (List) values;
            } else {
                // No settings means an empty list, and updateLevelLabel then hides the level
                // control.
                available = (Collection) (Set) new LinkedHashSet<>();
            }
            levels.addAll(available);
            Short level = this.selectedLevel;
            if (level == null) {
                // the highest available level
                Iterator iterator = ((Iterable) this.levels).iterator();
                if (iterator.hasNext()) {
                    max = (Comparable) Short.valueOf(((Number) iterator.next()).shortValue());
                    while (iterator.hasNext()) {
                        Comparable next = (Comparable) Short.valueOf(((Number) iterator.next()).shortValue());
                        if (max.compareTo(next) < 0) {
                            max = next;
                        }
                    }
                }
                level = (Short) max;
            }
            // Always routes through setSelectedLevel, so the label and the order are refreshed
            // even when the level did not change.
            setSelectedLevel(level);
        } else {
            setSelectedLevel((Short) null);
        }
    }

    /**
     * Shared by refreshView and onQuantityChanged; the value given must already be divided by the
     * lot size coefficient.
     */
    private final void setQuantity(BigDecimal quantity) {
        this.mQuantity = quantity;
        buildOrder();
        updateStopsAndTargets();
        showOrderDetails();
    }

    private static final boolean startUpdates$lambda$1(Function1 action, Object item) {
        return ((Boolean) action.invoke(item)).booleanValue();
    }

    public static final ArrayList access$getLevels$p(TradingIdeaPresenter presenter) {
        return presenter.levels;
    }

    private static final void startUpdates$lambda$2(Function1 action, Object item) {
        action.invoke(item);
    }

    public static final Account access$getSelectedItem$p(TradingIdeaPresenter presenter) {
        return presenter.selectedItem;
    }

    private static final void startUpdates$lambda$3(Function1 action, Object item) {
        action.invoke(item);
    }

    private static final void startUpdates$lambda$4(Function1 action, Object item) {
        action.invoke(item);
    }

    public static final void access$submitOrder(TradingIdeaPresenter presenter, Order order) {
        presenter.submitOrder(order);
    }

    public static final MarketOperationFormatter access$getMarketInfoMaker$p(TradingIdeaPresenter presenter) {
        return presenter.marketInfoMaker;
    }

    private static final void startUpdates$lambda$5(Function1 action, Object item) {
        action.invoke(item);
    }

    private static final void startUpdates$lambda$6(Function1 action, Object item) {
        action.invoke(item);
    }

    public static final void access$checkExpiry(TradingIdeaPresenter presenter) {
        presenter.checkExpiry();
    }

    public static final SymbolInfo access$getMSymbolInfo$p(TradingIdeaPresenter presenter) {
        return presenter.mSymbolInfo;
    }

    private static final void startUpdates$lambda$7(Function1 action, Object item) {
        action.invoke(item);
    }

    public static final void access$showOrderDetails(TradingIdeaPresenter presenter) {
        presenter.showOrderDetails();
    }

    public static final void access$updateStopsAndTargets(TradingIdeaPresenter presenter) {
        presenter.updateStopsAndTargets();
    }

    public static final void access$stopUpdates(TradingIdeaPresenter presenter) {
        presenter.stopUpdates();
    }

    public static final void access$requestRefresh(TradingIdeaPresenter presenter) {
        presenter.requestRefresh();
    }

    public static final IdeasView access$getView(TradingIdeaPresenter presenter) {
        return presenter.getView();
    }

    public static final Context access$getContext$p(TradingIdeaPresenter presenter) {
        return presenter.context;
    }

    /**
     * Keeps the account saved in settings unless it is hidden or blocked. In that case it takes
     * the first selectable account, or keeps the saved one if no account is selectable. The
     * non-short-circuit | evaluates both flags, which gives the same result here as ||.
     */
    private final Account pickInitialItem() {
        Account account = AppSettings.INSTANCE.getAccountSettings().getSelectedAccount();
        if (account.isHidden() | account.isBlocked()) {
            Account first = CollectionsKt.firstOrNull(this.selectableItems);
            if (first != null) {
                account = first;
            }
        } else {
            account = AppSettings.INSTANCE.getAccountSettings().getSelectedAccount();
        }
        return account;
    }

    /**
     * Lists the product types that the symbol's settings define for the selected account. The
     * signal's own product type wins when it is in that list. Otherwise the app's default product
     * type is used, and that default is not checked against the list: a signal type of X with only
     * {Y, Z} available selects the settings default.
     */
    private final void updateAvailableProductTypes() {
        this.availableKeys.clear();
        List<ProductType> availableKeys = this.availableKeys;
        Map<ProductType, InstrumentSettings> entries = this.mSymbolInfo.getSettingsByProductType(this.selectedItem.getId());
        Set<ProductType> keys;
        if (entries == null || (keys = entries.keySet()) == null) {
            keys = (Set) new LinkedHashSet<>();
        }
        availableKeys.addAll((Collection) keys);
        ProductType lastAccount = this.mTradingSignal.getProductType();
        setSelectedAccount(lastAccount == null || !this.availableKeys.contains(lastAccount) ? AppSettings.INSTANCE.getProductType() : lastAccount);
    }

    /**
     * Side 0 (ASK, a buy) shows the buy button (showEmptyState); null or any other side the sell one (hideMessage).
     */
    private final void updateOrderStatus() {
        Integer side = this.mTradingSignal.getSide();
        IdeasView view = getView();
        if (side == null || side.intValue() != 0) {
            if (view != null) {
                view.hideMessage();
                return;
            }
            return;
        }
        if (view != null) {
            view.showEmptyState();
        }
    }

    /**
     * A level of 20 shows as "20 x". The boolean passed to showLevel tells the view whether it can
     * be tapped, which is true only when there is more than one level to choose from.
     */
    private final void updateLevelLabel() {
        if (this.levels.size() > 1) {
            IdeasView view = getView();
            if (view != null) {
                view.showLevel(this.selectedLevel + " x", true);
            }
        } else if (this.levels.size() == 1) {
            IdeasView view = getView();
            if (view != null) {
                view.showLevel(this.selectedLevel + " x", false);
            }
        } else {
            IdeasView view = getView();
            if (view != null) {
                view.setLevelVisible(false);
            }
        }
    }

    /**
     * Shows the attachment row only when the signal has a URL and MimeTypeResolver recognises its
     * type; the icon is resolved from a theme attribute of that type. Any other case hides the
     * row.
     */
    private final void updateAttachment() {
        String attachmentFileUrl = this.mTradingSignal.getAttachmentUrl();
        if (attachmentFileUrl != null) {
            MimeTypeResolver.Companion mimeTypeResolver = MimeTypeResolver.Companion;
            Context context = this.context;
            Uri parse = Uri.parse(attachmentFileUrl);
            MimeTypeResolver fileType = mimeTypeResolver.fromUri(context, parse);
            if (fileType != null) {
                IdeasView view = getView();
                if (view != null) {
                    view.setAttachmentVisible(true);
                }
                IdeasView view2 = getView();
                if (view2 != null) {
                    view2.setAttachmentType(fileType.getMimeType());
                }
                IdeasView view3 = getView();
                if (view3 != null) {
                    view3.setAttachmentIcon(ContextUtilsKt.resolveAttributeResourceId$default(this.context, fileType.getImgAttrID(), null, false, 6, null));
                }
                return;
            }
            IdeasView view4 = getView();
            if (view4 == null) {
                return;
            }
            view4.setAttachmentVisible(false);
            return;
        }
        IdeasView view5 = getView();
        if (view5 == null) {
            return;
        }
        view5.setAttachmentVisible(false);
    }

    /**
     * Same rules as updateAttachment, applied to the screenshot URL and the screenshot row.
     */
    private final void updateScreenAddress() {
        String screenAddressUrl = this.mTradingSignal.getScreenAddressUrl();
        if (screenAddressUrl != null) {
            MimeTypeResolver.Companion mimeTypeResolver = MimeTypeResolver.Companion;
            Context context = this.context;
            Uri parse = Uri.parse(screenAddressUrl);
            MimeTypeResolver fileType = mimeTypeResolver.fromUri(context, parse);
            if (fileType != null) {
                IdeasView view = getView();
                if (view != null) {
                    view.setScreenshotVisible(true);
                }
                IdeasView view2 = getView();
                if (view2 != null) {
                    view2.setScreenshotType(fileType.getMimeType());
                }
                IdeasView view3 = getView();
                if (view3 != null) {
                    view3.setScreenshotIcon(ContextUtilsKt.resolveAttributeResourceId$default(this.context, fileType.getImgAttrID(), null, false, 6, null));
                }
                return;
            }
            IdeasView view4 = getView();
            if (view4 == null) {
                return;
            }
            view4.setScreenshotVisible(false);
            return;
        }
        IdeasView view5 = getView();
        if (view5 == null) {
            return;
        }
        view5.setScreenshotVisible(false);
    }

    /**
     * Turns the stored quantity back into the shown volume: with mQuantity 2 and a lot size
     * coefficient of 100, 200 is formatted, in lots or units according to the amount-in-lots
     * setting.
     */
    private final void updateQuantityText() {
        BigDecimal volume = this.mQuantity;
        BigDecimal multiply = volume.multiply(this.mSymbolInfo.getLotSizeCoefficient());
        String formatVolume = InstrumentExtensionsKt.formatVolume$default(this.mSymbolInfo, multiply, AppSettings.INSTANCE.isAmountInLots(), this.selectedItem.getId(), this.selectedAccount, false, false, 48, null);
        IdeasView view = getView();
        if (view != null) {
            view.showQuantity(formatVolume);
        }
    }

    /**
     * Shows nothing when the signal has no take profit, so any earlier text stays. An offset value
     * is turned into a price at the symbol's price precision when offsets are shown as prices;
     * otherwise it is shown as a whole number. An absolute price uses the precision that the
     * symbol reports for that value.
     */
    private final void updateTakeProfit() {
        Double takeProfit = this.mTradingSignal.getTakeProfit();
        if (takeProfit != null) {
            // Going through String.valueOf keeps the decimal form of the double: 0.1 becomes
            // exactly 0.1, not the long binary expansion that new BigDecimal(0.1) would give.
            BigDecimal value = new BigDecimal(String.valueOf(takeProfit.doubleValue()));
            int digits;
            if (this.mTradingSignal.getTakeProfitPriceType() == SlTpPriceType.OFFSET) {
                if (AppSettings.INSTANCE.isOffsetInPrice()) {
                    value = this.mSymbolInfo.offsetToPrice(value);
                    digits = this.mSymbolInfo.getPricePrecision();
                } else {
                    digits = 0;
                }
            } else {
                digits = this.mSymbolInfo.getPrecision(value);
            }
            String text = NumberExtensionsKt.format(value, digits, null);
            IdeasView view = getView();
            if (view != null) {
                view.showTakeProfit(text);
            }
        }
    }

    /**
     * Has three branches. Absolute price types are formatted at the precision of each value.
     * OFFSET and TR_OFFSET are converted to prices when offsets are shown as prices, and are
     * otherwise shown as whole numbers. The stop limit, if present, goes through the same branch
     * as the stop.
     */
    private final void updateStopLoss() {
        String limitValue = null;
        Double stopLoss = this.mTradingSignal.getStopLoss();
        if (stopLoss != null) {
            BigDecimal value = new BigDecimal(String.valueOf(stopLoss.doubleValue()));
            String stopValue;
            if (this.mTradingSignal.getStopLossPriceType() != SlTpPriceType.OFFSET
                    && this.mTradingSignal.getStopLossPriceType() != SlTpPriceType.TR_OFFSET) {
                stopValue = NumberExtensionsKt.format(value, this.mSymbolInfo.getPrecision(value), null);
                Double stopLimit = this.mTradingSignal.getStopLimit();
                if (stopLimit != null) {
                    BigDecimal limit = new BigDecimal(String.valueOf(stopLimit.doubleValue()));
                    limitValue = NumberExtensionsKt.format(limit, this.mSymbolInfo.getPrecision(limit), null);
                }
            } else if (AppSettings.INSTANCE.isOffsetInPrice()) {
                BigDecimal price = this.mSymbolInfo.offsetToPrice(value);
                stopValue = NumberExtensionsKt.format(price, this.mSymbolInfo.getPricePrecision(), null);
                Double stopLimit = this.mTradingSignal.getStopLimit();
                if (stopLimit != null) {
                    BigDecimal limit = new BigDecimal(String.valueOf(stopLimit.doubleValue()));
                    BigDecimal limitPrice = this.mSymbolInfo.offsetToPrice(limit);
                    limitValue = NumberExtensionsKt.format(limitPrice, this.mSymbolInfo.getPricePrecision(), null);
                }
            } else {
                stopValue = NumberExtensionsKt.format(value, 0, null);
                Double stopLimit = this.mTradingSignal.getStopLimit();
                if (stopLimit != null) {
                    limitValue = NumberExtensionsKt.format(new BigDecimal(String.valueOf(stopLimit.doubleValue())), 0, null);
                }
            }
            IdeasView view = getView();
            IdeasView view2;
            // Without a limit the title is plain stop loss. With one, the title names both, and
            // the two texts are combined through the placeholder_forward_slash format with the
            // stop first and the limit second.
            if (limitValue == null) {
                if (view != null) {
                    view.setStopLossTitle(ResourceStrings.instance.getString(R.string.investing_trading_ideas_stop_loss));
                }
                view2 = getView();
                if (view2 == null) {
                    return;
                }
            } else {
                if (view != null) {
                    view.setStopLossTitle(ResourceStrings.instance.getString(R.string.investing_trading_ideas_stop_loss_and_limit));
                }
                view2 = getView();
                if (view2 == null) {
                    return;
                }
                stopValue = String.format(ResourceStrings.instance.getString(R.string.placeholder_forward_slash),
                        Arrays.copyOf(new Object[]{stopValue, limitValue}, 2));
            }
            view2.showStopLoss(stopValue);
        }
    }

    /**
     * The number of digits comes from the price itself through getPriceDigits, so the entry price
     * can show a different precision than other prices.
     */
    private final void updateEntryPrice() {
        Double p = this.mTradingSignal.getPrice();
        if (p != null) {
            double price = p.doubleValue();
            String text = NumberExtensionsKt.format(price, this.mSymbolInfo.getPriceDigits(price), null);
            IdeasView view = getView();
            if (view != null) {
                view.showEntryPrice(text);
            }
        }
    }

    /**
     * Needs the account's base asset precision; if the account has no base asset or no precision,
     * neither amount is shown. A stop loss type other than PRICE or OFFSET is computed as
     * TR_SL_OFFSET, and every other case as SL. A null result from calculateSlTpPrice skips that
     * line only.
     */
    private final void updateStopsAndTargets() {
        AccountAsset baseAsset = this.selectedItem.getBaseAsset();
        Integer digits = baseAsset == null ? null : baseAsset.getPrecision();
        if (digits != null) {
            LevelType levelType = this.mOrder.getStopLossPriceType() != SlTpPriceType.PRICE && this.mOrder.getStopLossPriceType() != SlTpPriceType.OFFSET ? LevelType.TR_SL_OFFSET : LevelType.SL;
            Double stopLoss = OrderExtensionsKt.calculateSlTpPrice((MarketOperation) this.mOrder, levelType);
            if (stopLoss != null) {
                String stopLossText = NumberExtensionsKt.format(stopLoss.doubleValue(), digits.intValue(), (Function1) DoubleFormatter.INSTANCE);
                IdeasView view = getView();
                if (view != null) {
                    view.showStopLossAmount(CurrencyFormatter.format(stopLossText, (MarketOperation) this.mOrder, DetailLevel.SIMPLE));
                }
            }
            Double takeProfit = OrderExtensionsKt.calculateSlTpPrice((MarketOperation) this.mOrder, LevelType.TP);
            if (takeProfit != null) {
                String takeProfitText = NumberExtensionsKt.format(takeProfit.doubleValue(), digits.intValue(), (Function1) DoubleNoOpAction.INSTANCE);
                IdeasView view2 = getView();
                if (view2 != null) {
                    view2.showTakeProfitAmount(CurrencyFormatter.format(takeProfitText, (MarketOperation) this.mOrder, DetailLevel.SIMPLE));
                }
            }
        }
    }

    /**
     * Creates a new Order on every call instead of changing the old one. Signal fields that are
     * null are left unset on the order, except stop loss, stop limit and take profit, which are
     * set to null explicitly.
     */
    private final void buildOrder() {
        SymbolId symbolId = this.mSymbolInfo.getSymbolId();
        Order order = new Order(symbolId);
        order.setProductType(this.selectedAccount);
        order.setLeverage(this.selectedLevel);
        order.setSymbolInfo(this.mSymbolInfo);
        order.setClientPanel(ClientPanel.MOB_INV_TRADING_IDEAS);
        // Each rebuild takes a new client order id from SequenceCounter, so two orders built from
        // the same state still carry different ids.
        order.setClientOrderId(SequenceCounter.Companion.getCounter());
        Integer side = this.mTradingSignal.getSide();
        if (side != null) {
            order.setSide(side.intValue());
        }
        Integer timeInForce = this.mTradingSignal.getTimeInForce();
        if (timeInForce != null) {
            order.setTimeInForce(timeInForce.intValue());
        }
        Long expireTime = this.mTradingSignal.getExpireTime();
        if (expireTime != null) {
            order.setExpireDate(new Date(expireTime.longValue()));
        }
        Integer orderType = this.mTradingSignal.getOrderType();
        if (orderType != null) {
            order.setOrderType(orderType.intValue());
        }
        // The quantity goes in before lot scaling, the same value that mQuantity holds.
        order.setQuantity(this.mQuantity);
        order.setAccountId(this.selectedItem.getId());
        Double p = this.mTradingSignal.getPrice();
        if (p != null) {
            order.setPrice(new BigDecimal(String.valueOf(p.doubleValue())));
        }
        Double sl = this.mTradingSignal.getStopLoss();
        order.setStopLoss(sl == null ? null : new BigDecimal(String.valueOf(sl.doubleValue())));
        Double stopLimit = this.mTradingSignal.getStopLimit();
        order.setStopLimit(stopLimit == null ? null : new BigDecimal(String.valueOf(stopLimit.doubleValue())));
        order.setStopLossPriceType(this.mTradingSignal.getStopLossPriceType());
        Double tp = this.mTradingSignal.getTakeProfit();
        order.setTakeProfit(tp == null ? null : new BigDecimal(String.valueOf(tp.doubleValue())));
        order.setTakeProfitPriceType(this.mTradingSignal.getTakeProfitPriceType());
        order.setSignalId(this.mTradingSignal.getId());
        this.mOrder = order;
    }

    /**
     * Collects the account names into keys before the dialog opens, so the titles follow the order
     * of selectableItems at that moment.
     */
    public final void showAccountChoice() {
        Collection names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.selectableItems, 10));
        for (Account account : this.selectableItems) {
            names.add(account.getName());
        }
        final List keys = CollectionsKt.toMutableList(names);
        // Configures the list dialog: items come from the presenter, titles from the captured
        // names, and selection goes back to the presenter through the OrderChoice actions.
        final class AccountChoiceBuilder extends Lambda implements Function1 {
            AccountChoiceBuilder() {
                super(1);
            }

            public final void build(ListDialogBuilder<Account> builder) {
                builder.setItems((Function1) new OrderChoiceClickAction(TradingIdeaPresenter.this));
                builder.setTitles((Function1) new OrderChoiceSelectAction(keys));
                builder.setOnSelect((Function1) new OrderChoiceHideAction(TradingIdeaPresenter.this));
            }

            @Override
            public Object invoke(Object item) {
                build((ListDialogBuilder) item);
                return Unit.INSTANCE;
            }
        }
        DialogManager.INSTANCE.createChoiceItem((Function1) new AccountChoiceBuilder());
    }

    /**
     * An id of -1 shows the not-found state. A signal missing from the cache, an idea card that
     * cannot be built, or a symbol that is not cached sends the user back to the ideas list. On
     * success the signal is marked viewed, the product type and levels are chosen, the default
     * quantity is set, and the view is filled.
     */
    public final void loadSignal(long signalId) {
        if (signalId != -1L) {
            TradingSignal data = ServerApi.Instance.getSession().getCache().getTradingSignals().get(signalId);
            if (data != null) {
                this.mTradingSignal = data;
                TradingIdea idea = TradingIdeaFactory.create(this.mTradingSignal, this.context);
                if (idea != null) {
                    this.mTradingIdea = idea;
                    Map<SymbolId, SymbolInfo> symbols = (Map) ServerApi.Instance.getSession()
                            .getCache().getSymbols();
                    SymbolInfo symbolInfo = symbols.get(this.mTradingSignal.getSymbolId());
                    if (symbolInfo != null) {
                        this.mSymbolInfo = symbolInfo;
                        Long id = this.mTradingSignal.getId();
                        if (id != null) {
                            ServerApi.Instance.getSession().getSignalTracker().markViewed(id.longValue());
                        }
                        // Product types must be chosen before levels, because updateLevels reads
                        // the selectedAccount that this call sets.
                        updateAvailableProductTypes();
                        updateLevels(this.selectedAccount);
                        // The default quantity for the selected account and product type is normalized with the lots flag
                        // forced to true; a later refresh (resume, a pending confirmation) keeps the quantity typed since.
                        this.mQuantity = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, this.mSymbolInfo.getDefaultQty(this.selectedItem.getId(), this.selectedAccount, null, false),
                                this.mSymbolInfo, true, this.selectedItem.getId(), this.selectedAccount, false, null, false, 224, null);
                        refreshView();
                        return;
                    }
                }
            }
            this.router.showIdeas();
            return;
        }
        IdeasView view = getView();
        if (view != null) {
            view.setNotFound(true);
        }
        clearState();
    }

    /**
     * Saves the interval in the chart settings, where refreshView reads it when it loads the
     * chart, and updates the view.
     */
    public final void setChartInterval(ChartPeriod interval) {
        AppSettings.INSTANCE.getInvestingSettings().getChartSettings().setInterval(interval);
        IdeasView view = getView();
        if (view != null) {
            view.setChartInterval(interval);
        }
    }

    /**
     * Normalizes the typed value for the symbol, account and product type using the amount-in-lots
     * setting, then divides by the lot size coefficient. With a coefficient of 100, a normalized
     * 250 is stored as 2.5.
     */
    public final void onQuantityChanged(BigDecimal value) {
        BigDecimal normalizeVolume = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, value, this.mSymbolInfo, AppSettings.INSTANCE.isAmountInLots(), this.selectedItem.getId(), this.selectedAccount, false, null,
                false, 224, null);
        setQuantity(NumberChecks.divide(normalizeVolume, this.mSymbolInfo.getLotSizeCoefficient()));
    }

    /**
     * Calls setQuantity first, so mOrder exists before the stop and target amounts and the order
     * details are drawn. It also runs checkExpiry, which may clear all subscriptions while the
     * idea's data is still being filled in. The chart is loaded for the account saved in settings,
     * which selectItem keeps equal to selectedItem.
     */
    public final void refreshView() {
        IdeasView view = getView();
        if (view != null) {
            view.setContentVisible(true);
        }
        setQuantity(this.mQuantity);
        Bitmap icon = this.mTradingIdea.getIcon();
        if (icon != null) {
            IdeasView view2 = getView();
            if (view2 != null) {
                view2.showIcon(icon);
            }
        }
        IdeasView view3 = getView();
        if (view3 != null) {
            view3.showTitle(this.mTradingIdea.getTitle());
        }
        IdeasView view4 = getView();
        if (view4 != null) {
            view4.showDirection(this.mTradingIdea.getDirection());
        }
        IdeasView view5 = getView();
        if (view5 != null) {
            view5.showOrderType(this.mTradingIdea.getOrderTypeText());
        }
        IdeasView view6 = getView();
        if (view6 != null) {
            view6.showDescription(this.mTradingIdea.getDescription());
        }
        IdeasView view7 = getView();
        if (view7 != null) {
            view7.showComment(this.mTradingIdea.getComment());
        }
        IdeasView view8 = getView();
        if (view8 != null) {
            view8.showPriceText(this.mTradingIdea.getPriceText());
        }
        IdeasView view9 = getView();
        if (view9 != null) {
            view9.showExpiration(this.mTradingIdea.getExpirationText());
        }
        IdeasView view10 = getView();
        if (view10 != null) {
            view10.showCreated(this.mTradingIdea.getCreatedText());
        }
        IdeasView view11 = getView();
        if (view11 != null) {
            view11.prepareChart();
        }
        IdeasView view12 = getView();
        if (view12 != null) {
            SymbolId symbolId = this.mTradingIdea.getSymbolId();
            view12.loadChart(AppSettings.INSTANCE.getAccountSettings().getSelectedAccount(), symbolId, AppSettings.INSTANCE.getInvestingSettings().getChartSettings().getInterval());
        }
        updateQuantityText();
        checkExpiry();
        updateTakeProfit();
        updateStopLoss();
        updateEntryPrice();
        updateAttachment();
        updateScreenAddress();
        updateOrderStatus();
        IdeasView view13 = getView();
        if (view13 != null) {
            view13.setAccountSelectable(this.selectableItems.size() > 1);
        }
        IdeasView view14 = getView();
        if (view14 != null) {
            view14.showAccount(this.selectedItem.getName(), this.selectableItems.size() > 1);
        }
        IdeasView view15 = getView();
        if (view15 != null) {
            view15.setSymbol(this.mSymbolInfo.getSymbolId());
        }
    }

    /**
     * Wires the leverage dialog's selected value, titles, items and pick handler to the presenter
     * through the Level actions.
     */
    public final void showLevelChoice() {
        final class LevelChoicesBuilder extends Lambda implements Function1 {
            LevelChoicesBuilder() {
                super(1);
            }

            public final void build(ListDialogBuilder<Short> builder) {
                builder.setSelected((Function1) new LevelSelectAction(TradingIdeaPresenter.this));
                builder.setTitles((Function1) new LevelTitleAction(TradingIdeaPresenter.this));
                builder.setItems((Function1) new LevelItemsAction(TradingIdeaPresenter.this));
                builder.setOnSelect((Function1) new LevelPickAction(TradingIdeaPresenter.this));
            }

            @Override
            public Object invoke(Object item) {
                build((ListDialogBuilder) item);
                return Unit.INSTANCE;
            }
        }
        DialogManager.INSTANCE.createChoiceItem((Function1) new LevelChoicesBuilder());
    }

    /**
     * If the connection state is anything other than 2, shows an alert with the account name and a
     * message, and nothing is sent. Otherwise the order goes through confirmPlaceOrder.
     */
    public final void placeOrder() {
        if (ServerApi.Instance.getConnectionManager().getConnectionState() != 2) {
            final class AlertBuilder extends Lambda implements Function1 {
                AlertBuilder() {
                    super(1);
                }

                public final void build(AlertDialogBuilder builder) {
                    builder.appendAccountName((Function1) new AlertAccountAction(TradingIdeaPresenter.this));
                    builder.appendMessage((Function1) AlertMessageAction.INSTANCE);
                }

                @Override
                public Object invoke(Object item) {
                    build((AlertDialogBuilder) item);
                    return Unit.INSTANCE;
                }
            }
            DialogManager.INSTANCE.createAlert((Function1) new AlertBuilder());
        } else {
            // The order is captured now. A rebuild while the confirmation panel is open does not
            // change what the callback sends, since the callback submits the captured order.
            Order order = this.mOrder;
            // Submits the captured order through the static bridge when confirmPlaceOrder invokes
            // it.
            final class OrderSubmitCallback extends Lambda implements Function0 {
                OrderSubmitCallback() {
                    super(0);
                }

                public final void submit() {
                    TradingIdeaPresenter.access$submitOrder(TradingIdeaPresenter.this, order);
                }

                @Override
                public Object invoke() {
                    submit();
                    return Unit.INSTANCE;
                }
            }
            confirmPlaceOrder(order, (Function0) new OrderSubmitCallback());
        }
    }

    /**
     * Marks the attachment as loading and then downloads the file with FileDownloader. Download
     * errors go to ShareErrorAction.
     */
    public final void openAttachment() {
        IdeasView view = getView();
        if (view != null) {
            view.setAttachmentLoading(true);
        }
        String url = this.mTradingSignal.getAttachmentUrl();
        if (url != null) {
            // If the view has detached by the time the file is ready, nothing happens. Otherwise
            // it clears the loading state, exposes the file through the app's FileProvider
            // authority (package name plus ".provider"), asks the content resolver for its type,
            // and opens an ACTION_VIEW intent.
            final class AttachmentDownloaded extends Lambda implements Function1 {
                AttachmentDownloaded() {
                    super(1);
                }

                public final void onFileReady(File file) {
                    if (TradingIdeaPresenter.access$getView(TradingIdeaPresenter.this) != null) {
                        TradingIdeaPresenter presenter = TradingIdeaPresenter.this;
                        IdeasView ideasView = TradingIdeaPresenter.access$getView(presenter);
                        if (ideasView != null) {
                            ideasView.setAttachmentLoading(false);
                        }
                        Context context = TradingIdeaPresenter.access$getContext$p(presenter);
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        String type = context.getContentResolver().getType(uri);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uri, type);
                        // new task + read permission for the content uri
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }
                }

                @Override
                public Object invoke(Object item) {
                    onFileReady((File) item);
                    return Unit.INSTANCE;
                }
            }
            new FileDownloader(url, this.context, (Function1) new AttachmentDownloaded(), (Function1) ShareErrorAction.INSTANCE).start();
        }
    }

    /**
     * Same flow as openAttachment, for the screenshot URL; download errors go to ErrorAction.
     */
    public final void openScreenshot() {
        IdeasView view = getView();
        if (view != null) {
            view.setScreenshotLoading(true);
        }
        String url = this.mTradingSignal.getScreenAddressUrl();
        if (url != null) {
            // Opens the downloaded screenshot with the same FileProvider and ACTION_VIEW steps as
            // the attachment handler, and only while a view is attached.
            final class ScreenshotDownloaded extends Lambda implements Function1 {
                ScreenshotDownloaded() {
                    super(1);
                }

                public final void onFileReady(File file) {
                    if (TradingIdeaPresenter.access$getView(TradingIdeaPresenter.this) != null) {
                        TradingIdeaPresenter presenter = TradingIdeaPresenter.this;
                        IdeasView ideasView = TradingIdeaPresenter.access$getView(presenter);
                        if (ideasView != null) {
                            ideasView.setScreenshotLoading(false);
                        }
                        Context context = TradingIdeaPresenter.access$getContext$p(presenter);
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        String type = context.getContentResolver().getType(uri);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uri, type);
                        // new task + read permission for the content uri
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }
                }

                @Override
                public Object invoke(Object item) {
                    onFileReady((File) item);
                    return Unit.INSTANCE;
                }
            }
            new FileDownloader(url, this.context, (Function1) new ScreenshotDownloaded(), (Function1) ErrorAction.INSTANCE).start();
        }
    }

    /**
     * Navigates back through the router's FragmentNavigator back method with its default
     * arguments.
     */
    public final void goBack() {
        FragmentNavigator.back$default((FragmentNavigator) this.router, 1, 0, 2, null);
    }

    /**
     * Always requests a refresh, but subscribes only once a symbol is loaded. Each call adds a new
     * set of subscriptions to the same CompositeDisposable, so a second call without unsubscribe
     * in between makes each handler run twice per event.
     */
    public final void startUpdates() {
        requestRefresh();
        if (this.mSymbolInfo != null) {
            CompositeDisposable tickDisposables = this.disposables;
            // Ticks every second, starting one second after subscribing; the timer runs on the io
            // scheduler and each tick is delivered on the main thread, where checkExpiry touches
            // the view.
            Observable ticks = Observable.interval(1L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            final class TickHandler extends Lambda implements Function1 {
                TickHandler() {
                    super(1);
                }

                public final void onTick(Long tick) {
                    TradingIdeaPresenter.access$checkExpiry(TradingIdeaPresenter.this);
                }

                @Override
                public Object invoke(Object item) {
                    onTick((Long) item);
                    return Unit.INSTANCE;
                }
            }
            Function1 tickAction = new TickHandler();
            tickDisposables.add(ticks.subscribe(item -> {
                startUpdates$lambda$0(tickAction, item);
            }));
            CompositeDisposable symbolDisposables = this.disposables;
            Observable symbolEvents = EventBus.INSTANCE.observe(AlertUpdateEvent.class);
            // Lets through only quote alerts for this presenter's symbol, compared with
            // Intrinsics.areEqual, so alerts for other symbols never cause a redraw.
            final class SymbolMatchFilter extends Lambda implements Function1 {
                SymbolMatchFilter() {
                    super(1);
                }

                public final Boolean matches(AlertUpdateEvent event) {
                    SymbolInfo eventSymbol = event.getQuote().getSymbol();
                    SymbolInfo symbolInfo = TradingIdeaPresenter.access$getMSymbolInfo$p(TradingIdeaPresenter.this);
                    return Intrinsics.areEqual(eventSymbol, symbolInfo);
                }

                @Override
                public Object invoke(Object item) {
                    return matches((AlertUpdateEvent) item);
                }
            }
            Function1 symbolFilter = new SymbolMatchFilter();
            Observable matchingEvents = symbolEvents.filter((Predicate<Object>) item -> {
                // debounce waits for 300 ms of quiet: alerts at 0, 100 and 200 ms produce one
                // redraw about 500 ms in, using the last alert. A steady stream with shorter gaps
                // keeps delaying the redraw.
                return startUpdates$lambda$1(symbolFilter, item);
            }).debounce(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
            final class SymbolUpdateHandler extends Lambda implements Function1 {
                SymbolUpdateHandler() {
                    super(1);
                }

                /**
                 * Recomputes the order details and the stop and target amounts against fresh
                 * quotes without rebuilding the order itself.
                 */
                public final void onUpdate(AlertUpdateEvent event) {
                    TradingIdeaPresenter.access$showOrderDetails(TradingIdeaPresenter.this);
                    TradingIdeaPresenter.access$updateStopsAndTargets(TradingIdeaPresenter.this);
                }

                @Override
                public Object invoke(Object item) {
                    onUpdate((AlertUpdateEvent) item);
                    return Unit.INSTANCE;
                }
            }
            Function1 symbolAction = new SymbolUpdateHandler();
            symbolDisposables.add(matchingEvents.subscribe(item -> {
                startUpdates$lambda$2(symbolAction, item);
            }));
            CompositeDisposable systemsDisposables = this.disposables;
            Observable systemsEvents = EventBus.INSTANCE.observe(TradingSystemsChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
            // A change in trading systems, like a closed idea below, resets the view and drops
            // every subscription.
            final class TradingSystemsChangeHandler extends Lambda implements Function1 {
                TradingSystemsChangeHandler() {
                    super(1);
                }

                public final void onChange(TradingSystemsChangedEvent event) {
                    TradingIdeaPresenter.access$stopUpdates(TradingIdeaPresenter.this);
                }

                @Override
                public Object invoke(Object item) {
                    onChange((TradingSystemsChangedEvent) item);
                    return Unit.INSTANCE;
                }
            }
            Function1 systemsAction = new TradingSystemsChangeHandler();
            systemsDisposables.add(systemsEvents.subscribe(item -> {
                startUpdates$lambda$3(systemsAction, item);
            }));
            CompositeDisposable closedDisposables = this.disposables;
            Observable closedEvents = EventBus.INSTANCE.observe(TradingIdeaClosedEvent.class).observeOn(AndroidSchedulers.mainThread());
            final class IdeaClosedHandler extends Lambda implements Function1 {
                IdeaClosedHandler() {
                    super(1);
                }

                public final void onClosed(TradingIdeaClosedEvent event) {
                    TradingIdeaPresenter.access$stopUpdates(TradingIdeaPresenter.this);
                }

                @Override
                public Object invoke(Object item) {
                    onClosed((TradingIdeaClosedEvent) item);
                    return Unit.INSTANCE;
                }
            }
            Function1 closedAction = new IdeaClosedHandler();
            closedDisposables.add(closedEvents.subscribe(item -> {
                startUpdates$lambda$4(closedAction, item);
            }));
            CompositeDisposable confirmationDisposables = this.disposables;
            Observable confirmationEvents = EventBus.INSTANCE.observe(PendingConfirmationEvent.class).observeOn(AndroidSchedulers.mainThread());
            // A pending confirmation triggers a full refresh on the UI thread through
            // requestRefresh.
            final class PendingConfirmationHandler extends Lambda implements Function1 {
                PendingConfirmationHandler() {
                    super(1);
                }

                public final void onPending(PendingConfirmationEvent event) {
                    TradingIdeaPresenter.access$requestRefresh(TradingIdeaPresenter.this);
                }

                @Override
                public Object invoke(Object item) {
                    onPending((PendingConfirmationEvent) item);
                    return Unit.INSTANCE;
                }
            }
            Function1 confirmationAction = new PendingConfirmationHandler();
            confirmationDisposables.add(confirmationEvents.subscribe(item -> {
                startUpdates$lambda$5(confirmationAction, item);
            }));
            CompositeDisposable signalDisposables = this.disposables;
            Observable signalEvents = EventBus.INSTANCE.observe(SignalUpdateEvent.class)
                    .observeOn(AndroidSchedulers.mainThread());
            // A signal update redraws only the order details list.
            final class SignalUpdateHandler extends Lambda implements Function1 {
                SignalUpdateHandler() {
                    super(1);
                }

                public final void onUpdate(SignalUpdateEvent event) {
                    TradingIdeaPresenter.access$showOrderDetails(TradingIdeaPresenter.this);
                }

                @Override
                public Object invoke(Object item) {
                    onUpdate((SignalUpdateEvent) item);
                    return Unit.INSTANCE;
                }
            }
            Function1 signalAction = new SignalUpdateHandler();
            signalDisposables.add(signalEvents.subscribe(item -> {
                startUpdates$lambda$6(signalAction, item);
            }));
            CompositeDisposable ideaDisposables = this.disposables;
            Observable ideaEvents = EventBus.INSTANCE.observe(TradingIdeaChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
            // A trading-idea change re-checks the leverage through selectLevelFromBook, which
            // keeps the current level if it is still offered.
            final class IdeaChangeHandler extends Lambda implements Function1 {
                IdeaChangeHandler() {
                    super(1);
                }

                public final void onChange(TradingIdeaChangedEvent event) {
                    TradingIdeaPresenter.access$selectLevelFromBook(TradingIdeaPresenter.this, event.getQuoteCache());
                }

                @Override
                public Object invoke(Object item) {
                    onChange((TradingIdeaChangedEvent) item);
                    return Unit.INSTANCE;
                }
            }
            Function1 ideaAction = new IdeaChangeHandler();
            ideaDisposables.add(ideaEvents.subscribe(item -> {
                startUpdates$lambda$7(ideaAction, item);
            }));
        }
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable, so a later
     * startUpdates can add to it again.
     */
    public final void unsubscribe() {
        this.disposables.clear();
    }

    /**
     * Sets the shared header title once, when the first view attaches.
     */
    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        this.presenterHeader.setTitle(ResourceStrings.instance.getString(R.string.investing_trading_ideas));
    }

    /**
     * Has no members; both constructors only create the empty instance held in the static
     * Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
