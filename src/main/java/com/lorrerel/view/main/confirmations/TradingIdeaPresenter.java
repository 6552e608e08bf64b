/*
 * Drives a screen that shows one trading signal from the session cache and lets the user place an
 * order built from it. loadTradingIdea resolves the signal, its display model and its symbol, then
 * rebuilds product types, lot options and the view. Every change of account, product type, lots or
 * quantity goes through a setter that rebuilds the shared mOrder and then refreshes the
 * stop-loss/take-profit results and the order text, which both read it. startUpdates puts a
 * one-second lifetime tick and event-bus subscriptions into one CompositeDisposable, which
 * stopUpdates, expiry and closing clear. placeOrder checks the connection, shows a confirmation
 * and submits the order captured at that moment.
 */
package com.lorrerel.view.main.confirmations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.core.content.FileProvider;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.download.FileDownloader;
import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.core.cells.TradingIdeaFactory;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.messages.LeverageMessage;
import com.lorrerel.profinanceapi.c.assets.TradingSignal;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.events.TradingIdeaChangedEvent;
import com.lorrerel.profinanceapi.core.event.SignalUpdateEvent;
import com.lorrerel.profinanceapi.core.event.PendingConfirmationEvent;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.events.TradingIdeaExpiredEvent;
import com.lorrerel.profinanceapi.core.event.TradingIdeaClosedEvent;
import com.lorrerel.profinanceapi.cache.OrderManager;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.VolumeNormalizer;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.OrderConfirmationsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.TimeLeft;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.utils.enums.MimeTypeResolver;
import com.lorrerel.utils.enums.LevelType;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.main.MainNavigator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only accounts, the two option lists and the disposable container are final. mTradingSignal,
 * mTradingIdea, mSymbolInfo and mOrder stay null until loadTradingIdea succeeds, so the update and
 * build methods that dereference them must not run before that; startUpdates checks mSymbolInfo
 * for exactly this reason.
 */
public final class TradingIdeaPresenter extends BasePresenter<TradingIdeasView> {

    public static final Companion Companion = new Companion(null);

    private final MainNavigator router;

    private final Context context;

    /**
     * Display model made by TradingIdeaFactory from the signal; it supplies the title,
     * description, icon, dates and the expiration date the countdown uses.
     */
    private TradingIdea mTradingIdea;

    /**
     * Raw signal from the cache, and the source of every order field and of the price, stop-loss
     * and take-profit labels. It is assigned before the display model is created, so it can stay
     * set even when a later lookup in loadTradingIdea fails.
     */
    private TradingSignal mTradingSignal;

    /**
     * Symbol of the signal, looked up by its symbol id; its precisions, offset conversion,
     * lot-size coefficient and product settings feed almost every label and the order.
     */
    private SymbolInfo mSymbolInfo;

    /**
     * Fixed at construction: visible and enabled accounts sorted by name. Its size decides whether
     * the account row is selectable, which needs more than one entry.
     */
    private final List<Account> accounts;

    /**
     * Seeded from app settings, then replaced by updateProductTypes once a symbol and account are
     * known.
     */
    private ProductType productType;

    /**
     * Keys of the current account's product settings for this symbol; cleared and refilled by
     * updateProductTypes, and its size decides how the product-type row is shown.
     */
    private final ArrayList<ProductType> productTypes;

    private Account account;

    /**
     * Leverage values offered for the current product type; empty when isMultiplePositionOpen is
     * false for the symbol.
     */
    private final ArrayList<Short> lotOptions;

    /**
     * Chosen lot multiplier, null when there are no options; it goes into the order as its
     * leverage.
     */
    private Short selectedLots;

    /**
     * Volume stored divided by the symbol's lot-size coefficient; updateQuantityLabel multiplies
     * it back for display. It starts at one.
     */
    private BigDecimal mQuantity;

    /**
     * Replaced as a whole by each buildOrder call and never edited in place.
     */
    private Order mOrder;

    /**
     * clear() disposes every subscription but leaves the container usable, so startUpdates can add
     * new ones after stopUpdates, expiry or closing.
     */
    private final CompositeDisposable disposables;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public TradingIdeaPresenter(MainNavigator router, Context context) {
        this.router = router;
        this.context = context;
        // Two passes drop hidden accounts and then disabled ones; the survivors are sorted with
        // ItemNameComparator into a mutable list.
        Iterable<Account> allAccounts = ServerApi.Instance.getSession().getAccountCache().getAccounts();
        List<Account> visibleAccounts = new ArrayList<>();
        for (Account candidate : allAccounts) {
            if (!candidate.isHidden()) {
                visibleAccounts.add(candidate);
            }
        }
        List<Account> enabledAccounts = new ArrayList<>();
        for (Account candidate : visibleAccounts) {
            if (!candidate.isDisabled()) {
                enabledAccounts.add(candidate);
            }
        }
        accounts = CollectionsKt.toMutableList(
                (Collection<Account>) CollectionsKt.sortedWith(enabledAccounts, new ItemNameComparator()));
        productTypes = new ArrayList<>();
        lotOptions = new ArrayList<>();
        BigDecimal bigDecimal = BigDecimal.ONE;
        mQuantity = bigDecimal;
        productType = AppSettings.INSTANCE.getProductType();
        // Must follow the accounts assignment, because selectAccountDefault falls back to the
        // first entry of that list.
        account = selectAccountDefault();
        disposables = new CompositeDisposable();
    }

    /**
     * Normalizes the entered value for the current account and product type, in lots or not as the
     * settings choose, then divides by the lot-size coefficient before storing it. With a
     * coefficient of 100, a normalized 250 is stored as 2.5 and shown again as 250. It requires a
     * loaded symbol.
     */
    public final void onQuantityChanged(BigDecimal value) {
        VolumeNormalizer normalizer = VolumeNormalizer.INSTANCE;
        BigDecimal normalized = VolumeNormalizer.normalizeVolume$default(normalizer, value, mSymbolInfo,
                AppSettings.INSTANCE.isQuantityInLots(), account.getId(), productType, false, null, false, 224, null);
        updateQuantity(NumberChecks.divide(normalized, mSymbolInfo.getLotSizeCoefficient()));
    }

    /**
     * Opens a single-choice list whose title, items, current choice and selection handler come
     * from objects that are given this presenter.
     */
    public final void chooseAccount() {
        DialogManager.instance.createChoiceItem((Function1<ItemListDialog<Account>, Unit>) choiceItem -> {
            choiceItem.itemsTitle(new TradingIdeaAccountTitlesProvider(this));
            choiceItem.items(new TradingIdeaAccountsProvider(this));
            choiceItem.selectedItem(new TradingIdeaCurrentAccountProvider(this));
            choiceItem.onItemSelected(new TradingIdeaAccountSelectedListener(this));
            return Unit.INSTANCE;
        });
    }

    /**
     * Same list dialog as for accounts, filled from productTypes, with productType as the current
     * choice.
     */
    public final void chooseProductType() {
        DialogManager.instance.createChoiceItem((Function1<ItemListDialog<ProductType>, Unit>) choiceItem -> {
            choiceItem.itemsTitle(new TradingIdeaProductTypeTitlesProvider(this));
            choiceItem.items(new TradingIdeaProductTypesProvider(this));
            choiceItem.selectedItem(new TradingIdeaCurrentProductTypeProvider(this));
            choiceItem.onItemSelected(new TradingIdeaProductTypeSelectedListener(this));
            return Unit.INSTANCE;
        });
    }

    /**
     * Same list dialog again, over lotOptions with selectedLots as the current choice.
     */
    public final void chooseLots() {
        DialogManager.instance.createChoiceItem((Function1<ItemListDialog<Short>, Unit>) choiceItem -> {
            choiceItem.itemsTitle(new TradingIdeaLotTitlesProvider(this));
            choiceItem.items(new TradingIdeaLotOptionsProvider(this));
            choiceItem.selectedItem(new TradingIdeaCurrentLotsProvider(this));
            choiceItem.onItemSelected(new TradingIdeaLotsSelectedListener(this));
            return Unit.INSTANCE;
        });
    }

    /**
     * Does not rebuild the order. What is confirmed and sent is the mOrder left by the last setter
     * or by loadTradingIdea. Without a live connection the user gets an alert naming the account,
     * and nothing is sent.
     */
    public final void placeOrder() {
        // state 2 is the only one in which the order may be sent
        if (ServerApi.Instance.getConnectionManager().getState() != 2) {
            DialogManager.instance.createAlert((Function1<ConfirmationDialog, Unit>) alert -> {
                alert.addAccountName(new TradingIdeaAccountNameProvider(this));
                alert.message(TradingIdeaNoConnectionMessage.INSTANCE);
                return Unit.INSTANCE;
            });
            return;
        }
        DialogManager dialogs = DialogManager.instance;
        Order order = this.mOrder;
        // The confirmation callback sends the order captured here, the one the confirmation
        // shows, even if mOrder is rebuilt meanwhile.
        OrderConfirmationsKt.showPlaceConfirmation(dialogs, false, order, null,
                (Function1<Order, Unit>) confirmed -> {
                    TradingIdeaPresenter.access$sendOrder(TradingIdeaPresenter.this, order);
                    return Unit.INSTANCE;
                }, 5, null);
    }

    /**
     * Marks the attachment as loading, downloads the signal's attachment URL and, once a file
     * comes back, clears the flag and opens the file. When the URL is null no download starts.
     */
    public final void openAttachment() {
        TradingIdeasView tradingIdeasView = getView();
        if (tradingIdeasView != null) {
            tradingIdeasView.setAttachmentLoading(true);
        }
        String attachmentFileUrl = mTradingSignal.getAttachmentUrl();
        if (attachmentFileUrl != null) {
            new FileDownloader(attachmentFileUrl, this.context, (Function1<File, Unit>) file -> {
                // The view can be detached while the download runs; in that case the file is not
                // opened and the flag is left as it is.
                if (getView() != null) {
                    TradingIdeasView view = getView();
                    if (view != null) {
                        view.setAttachmentLoading(false);
                    }
                    openFile(file);
                }
                return Unit.INSTANCE;
            }, InfoAlertHandler.INSTANCE).start();
        }
    }

    /**
     * Same flow as openAttachment, for the screen address URL, with the screen loading flag and
     * ErrorAlertHandler passed to the downloader.
     */
    public final void openScreen() {
        TradingIdeasView tradingIdeasView = getView();
        if (tradingIdeasView != null) {
            tradingIdeasView.setScreenLoading(true);
        }
        String screenAddressUrl = mTradingSignal.getScreenAddressUrl();
        if (screenAddressUrl != null) {
            new FileDownloader(screenAddressUrl, this.context, (Function1<File, Unit>) file -> {
                if (getView() != null) {
                    TradingIdeasView view = getView();
                    if (view != null) {
                        view.setScreenLoading(false);
                    }
                    openFile(file);
                }
                return Unit.INSTANCE;
            }, ErrorAlertHandler.INSTANCE).start();
        }
    }

    private void openFile(File file) {
        // The authority is the package name plus ".provider". It has to match a FileProvider
        // declared for this package that covers the file's directory, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        // The resolver may report no type; the intent then carries a null type and the system
        // matches it on the URI alone.
        String mime = context.getContentResolver().getType(uri);
        Intent attachmentIntent = new Intent("android.intent.action.VIEW");
        attachmentIntent.setDataAndType(uri, mime);
        // NEW_TASK is needed because the context need not be an Activity. The read grant lets the
        // external viewer open the content URI.
        attachmentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no installed app can handle the intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(attachmentIntent);
    }

    /**
     * Posts the back navigation to the UI thread so that it can be called from any thread.
     */
    public final void goBack() {
        ViewExtensionsKt.runOnUiThread((Function0<Unit>) () -> {
            FragmentNavigator.back$default(router, 1, 0, 2, null);
            return Unit.INSTANCE;
        });
    }

    /**
     * Dismisses pending confirmation alerts, then subscribes only when a symbol is loaded. Each
     * call adds a new set of subscriptions to the same container, so a second call without
     * stopUpdates in between delivers every event twice.
     */
    public final void startUpdates() {
        finishPending();
        if (mSymbolInfo != null) {
            // First tick after one second and then every second. The timer runs on the io
            // scheduler and results are delivered on the main thread, where updateLifetime
            // refreshes the countdown or handles expiry.
            disposables.add(Observable.interval(1L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> updateLifetime()));
            // only quotes of the shown symbol are of interest
            disposables.add(EventBus.INSTANCE.listen(AlertUpdateEvent.class)
                    .filter(event -> Intrinsics.areEqual(event.getQuote().getSymbol(), mSymbolInfo))
                    .debounce(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        // Because of the debounce, a burst of quotes leads to a single refresh 300
                        // ms after the last one. The order text is redrawn first, then the profit
                        // and loss results computed from mOrder.
                        refreshOrderText();
                        updateStopLossTakeProfit();
                    }));
            // A closed or an expired idea both end in finishActivity, which closes the view and
            // drops all of these subscriptions.
            disposables.add(EventBus.INSTANCE.listen(TradingIdeaClosedEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> finishActivity()));
            disposables.add(EventBus.INSTANCE.listen(TradingIdeaExpiredEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> finishActivity()));
            // Each pending-confirmation event reruns the same alert dismissal that startUpdates
            // does first.
            disposables.add(EventBus.INSTANCE.listen(PendingConfirmationEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> finishPending()));
            // A signal update only redraws the order text; mOrder is not rebuilt here.
            disposables.add(EventBus.INSTANCE.listen(SignalUpdateEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> refreshOrderText()));
            // A changed idea recomputes the lot options for the current product type, and that
            // path goes through setLots, which rebuilds the order.
            disposables.add(EventBus.INSTANCE.listen(TradingIdeaChangedEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> updateLots(productType)));
        }
    }

    /**
     * Used as the pair of startUpdates. Afterwards no countdown tick or bus event reaches this
     * presenter until startUpdates runs again.
     */
    public final void stopUpdates() {
        disposables.clear();
    }

    // The screen's fragment's names for the same actions.

    public final void subscribe() {
        startUpdates();
    }

    public final void dispose() {
        stopUpdates();
    }

    /**
     * Only navigates back, through goBack; the one-second tick is started by startUpdates.
     */
    public final void startTimers() {
        goBack();
    }

    public final void openScreenAttachment() {
        openScreen();
    }

    public final void showAccountChoice() {
        chooseAccount();
    }

    public final void showProductTypeChoice() {
        chooseProductType();
    }

    public final void showLotChoice() {
        chooseLots();
    }

    public final void showOrderEditor() {
        placeOrder();
    }

    /**
     * Each setter stores its value and then runs the same tail: rebuild mOrder, then the
     * stop-loss/take-profit results and the order text. Both of these read mOrder, so buildOrder
     * must run before them. Here updateLots also calls setLots, so the order is built twice.
     */
    private final void setProductType(ProductType newProductType) {
        productType = newProductType;
        updateProductTypeLabel();
        updateLots(productType);
        buildOrder();
        updateStopLossTakeProfit();
        refreshOrderText();
    }

    /**
     * Saves the choice in the app's account settings, where selectAccountDefault reads it the next
     * time a presenter is created. updateProductTypes already runs the whole setProductType
     * cascade for the new account, and the calls after it repeat that work with the settled
     * product type.
     */
    private final void setAccount(Account account2) {
        account = account2;
        AppSettings.INSTANCE.getAccountSettings().setSelectedAccount(account2);
        TradingIdeasView tradingIdeasView = getView();
        if (tradingIdeasView != null) {
            tradingIdeasView.setAccountName(account2.getName(), accounts.size() > 1);
        }
        TradingIdeasView tradingIdeasView2 = getView();
        if (tradingIdeasView2 != null) {
            tradingIdeasView2.setAccount(account);
        }
        updateProductTypes();
        updateLots(productType);
        buildOrder();
        updateStopLossTakeProfit();
        refreshOrderText();
    }

    /**
     * Lot changes only affect the lots label and the order derived from it; the option lists stay
     * as they are.
     */
    private final void setLots(Short newSelectedLots) {
        selectedLots = newSelectedLots;
        updateLotsLabel();
        buildOrder();
        updateStopLossTakeProfit();
        refreshOrderText();
    }

    /**
     * Expects the quantity already in the stored unit, that is, divided by the lot-size
     * coefficient, as onQuantityChanged produces it.
     */
    private final void updateQuantity(BigDecimal quantity2) {
        mQuantity = quantity2;
        buildOrder();
        updateStopLossTakeProfit();
        refreshOrderText();
    }

    public final void loadTradingIdea(long recordId) {
        // An id of -1 means there is no idea to show. The view gets its empty state and the
        // countdown fields are blanked.
        if (recordId != -1L) {
            TradingSignal it = ServerApi.Instance.getExecutor().getCache().getTradingSignals().get(recordId);
            if (it != null) {
                mTradingSignal = it;
                TradingIdea idea = TradingIdeaFactory.create(it, this.context);
                if (idea != null) {
                    mTradingIdea = idea;
                    Map<SymbolId, SymbolInfo> symbols = ServerApi.Instance.getExecutor().getCache().getSymbols();
                    TradingSignal signal = mTradingSignal;
                    SymbolInfo it3 = symbols.get(signal.getSymbolId());
                    if (it3 != null) {
                        mSymbolInfo = it3;
                        // Marks the signal as viewed in the session's signal tracker only when it
                        // carries an id.
                        Long id = mTradingSignal.getId();
                        if (id != null) {
                            ServerApi.Instance.getSession().getSignalTracker().markViewed(id.longValue());
                        }
                        // Product types and lots are settled before updateView, because updateView
                        // reads productType and account for the default quantity and rebuilds the
                        // order through updateQuantity.
                        updateProductTypes();
                        updateLots(productType);
                        updateView();
                        return;
                    }
                }
            }
            // Reached when the signal, its display model or its symbol cannot be resolved. The
            // router shows the ideas detail with no id, and any fields assigned so far stay
            // assigned.
            this.router.showIdeasDetail((Long) null);
            return;
        }
        TradingIdeasView it4 = getView();
        if (it4 != null) {
            it4.setEmptyVisible(true);
        }
        clearFields();
    }

    /**
     * Precondition: loadTradingIdea has set the signal, the display model and the symbol. Every
     * view call is skipped while no view is attached.
     */
    public final void updateView() {
        TradingIdeasView it2 = getView();
        if (it2 != null) {
            it2.showName(ThemeManager.instance.getColorTheme().getAccentColor());
        }
        VolumeNormalizer normalizer = VolumeNormalizer.INSTANCE;
        // The symbol's default quantity for this account and product type is normalized with the
        // in-lots flag set to true and stored through updateQuantity, which also rebuilds the
        // order.
        BigDecimal defaultQuantity = mSymbolInfo.getDefaultQty(account.getId(), productType, null,
                false);
        updateQuantity(VolumeNormalizer.normalizeVolume$default(normalizer, defaultQuantity, mSymbolInfo, true, account.getId(),
                productType, false, null, false, 224, null));
        Bitmap it3 = mTradingIdea.getIcon();
        if (it3 != null) {
            TradingIdeasView it4 = getView();
            if (it4 != null) {
                it4.setImage(it3);
            }
        }
        TradingIdeasView it5 = getView();
        if (it5 != null) {
            it5.setTitle(mTradingIdea.getTitle());
        }
        TradingIdeasView it6 = getView();
        if (it6 != null) {
            it6.setDescription(mTradingIdea.getDescription());
        }
        TradingIdeasView it7 = getView();
        if (it7 != null) {
            it7.setCreationDate(mTradingIdea.getCreationDate());
        }
        TradingIdeasView it8 = getView();
        if (it8 != null) {
            it8.setSideName(mTradingIdea.getSideName());
        }
        TradingIdeasView it9 = getView();
        if (it9 != null) {
            it9.setOrderTypeName(mTradingIdea.getOrderTypeName());
        }
        TradingIdeasView it10 = getView();
        if (it10 != null) {
            it10.setValidity(mTradingIdea.getValidity());
        }
        TradingIdeasView it11 = getView();
        if (it11 != null) {
            it11.setAuthorName(mTradingIdea.getAuthorName());
        }
        TradingIdeasView it12 = getView();
        if (it12 != null) {
            it12.setSymbolDescription(mTradingIdea.getSymbolDescription());
        }
        TradingIdeasView it13 = getView();
        if (it13 != null) {
            it13.setSymbolInfo(mSymbolInfo);
        }
        TradingIdeasView it14 = getView();
        if (it14 != null) {
            it14.setAccount(account);
        }
        TradingIdeasView it15 = getView();
        if (it15 != null) {
            it15.showDetails();
        }
        TradingIdeasView it16 = getView();
        if (it16 != null) {
            it16.hideLoading();
        }
        // These label updates read mQuantity, mTradingSignal and mSymbolInfo, so they come after
        // the quantity is set above.
        updateQuantityLabel();
        updateLifetime();
        updateLimitLabel();
        updateStopLossLabel();
        updatePrice();
        updateAttachment();
        updateScreenAttachment();
        updateTradeTypeLabel();
        TradingIdeasView it17 = getView();
        if (it17 != null) {
            // The account picker can only be used when there is more than one account to switch
            // between.
            it17.setAccountSelectable(accounts.size() > 1);
        }
        TradingIdeasView it18 = getView();
        if (it18 != null) {
            it18.setAccountName(account.getName(), accounts.size() > 1);
        }
        TradingIdeasView it19 = getView();
        if (it19 != null) {
            it19.setSymbolId(mSymbolInfo.getSymbolId());
        }
    }

    /**
     * Computes the time from now until the idea's expiration date and either shows it split into
     * parts or, once the seconds value is negative, treats the idea as expired.
     */
    private final void updateLifetime() {
        TimeLeft lifetime = DateUtilsKt.timeBetween(mTradingIdea.getExpirationDate(), new Date());
        if (lifetime.getSeconds() < 0L) {
            // Clearing the container also stops the one-second tick that called this method, so
            // the expired state is entered only once.
            disposables.clear();
            TradingIdeasView it2 = getView();
            if (it2 != null) {
                it2.showExpired();
            }
            clearFields();
            return;
        }
        TradingIdeasView it3 = getView();
        if (it3 != null) {
            it3.setLifetimeTitle(ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.trading_ideas_lifetime));
        }
        // Days, hours and minutes are shown only when non-zero, and seconds are always shown. A
        // remaining time of 1 day, 0 hours, 5 minutes and 9 seconds hides only the hours.
        boolean daysVisible = lifetime.getDays() != 0L;
        TradingIdeasView it4 = getView();
        if (it4 != null) {
            it4.setDays(formatDuration(lifetime.getDays(),
                    ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.trading_ideas_days)), daysVisible);
        }
        boolean hoursVisible = lifetime.getHours() != 0L;
        TradingIdeasView it5 = getView();
        if (it5 != null) {
            it5.setHours(formatDuration(lifetime.getHours(),
                    ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.trading_ideas_hours)), hoursVisible);
        }
        boolean minutesVisible = lifetime.getMinutes() != 0L;
        TradingIdeasView it6 = getView();
        if (it6 != null) {
            it6.setMinutes(formatDuration(lifetime.getMinutes(),
                    ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.trading_ideas_minutes)), minutesVisible);
        }
        TradingIdeasView it7 = getView();
        if (it7 != null) {
            it7.setSeconds(formatDuration(lifetime.getSeconds(),
                    ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.trading_ideas_seconds)), true);
        }
    }

    /**
     * Returns the number, a space and the unit text; a value of 3 and the minutes string give "3 "
     * followed by that string. StyleSpan(1) is bold, and it covers the digits only, from offset 0
     * to their end.
     */
    private final String formatDuration(long value, String item) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        StyleSpan boldStyle = new StyleSpan(1);
        int length = sb.length();
        sb.append((CharSequence) String.valueOf(value));
        sb.setSpan(boldStyle, length, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb.append((CharSequence) " ").append((CharSequence) item).toString();
    }

    /**
     * Leaves the price label as it is when the signal has no price. The number of decimals is
     * chosen by the symbol for that particular price.
     */
    private final void updatePrice() {
        Double m = mTradingSignal.getPrice();
        if (m != null) {
            double it2 = m.doubleValue();
            String text = NumberExtensionsKt.format(it2, mSymbolInfo.getPricePrecision(it2), null);
            TradingIdeasView it3 = getView();
            if (it3 != null) {
                it3.setPrice(text);
            }
        }
    }

    /**
     * Shows the stop-loss, plus the stop limit when present, in one of three forms chosen by the
     * stop-loss price type and the offset-in-price setting. When the signal has no stop loss, the
     * label is not touched.
     */
    private final void updateStopLossLabel() {
        String limitText = null;
        Double stopLoss = mTradingSignal.getStopLoss();
        if (stopLoss != null) {
            // Going through String.valueOf keeps the decimal as Java prints the double; new
            // BigDecimal(0.1) would hold 0.1000000000000000055511151231257827…, while this gives
            // exactly 0.1.
            BigDecimal value = new BigDecimal(String.valueOf(stopLoss.doubleValue()));
            String stopLossText;
            // Any type other than OFFSET and TR_OFFSET is an absolute price and uses the symbol's
            // value precision.
            if (mTradingSignal.getStopLossPriceType() != SlTpPriceType.OFFSET
                    && mTradingSignal.getStopLossPriceType() != SlTpPriceType.TR_OFFSET) {
                stopLossText = NumberExtensionsKt.format(value, mSymbolInfo.getValuePrecision(value), null);
                Double limit = mTradingSignal.getStopLimit();
                if (limit != null) {
                    BigDecimal limitValue = new BigDecimal(String.valueOf(limit.doubleValue()));
                    limitText = NumberExtensionsKt.format(limitValue, mSymbolInfo.getValuePrecision(limitValue), null);
                }
            } else if (AppSettings.INSTANCE.isOffsetInPrice()) {
                BigDecimal offset = mSymbolInfo.convertOffset(value);
                stopLossText = NumberExtensionsKt.format(offset, mSymbolInfo.getOffsetPrecision(), null);
                Double limit = mTradingSignal.getStopLimit();
                if (limit != null) {
                    BigDecimal limitValue = new BigDecimal(String.valueOf(limit.doubleValue()));
                    BigDecimal limitOffset = mSymbolInfo.convertOffset(limitValue);
                    limitText = NumberExtensionsKt.format(limitOffset, mSymbolInfo.getOffsetPrecision(), null);
                }
            } else {
                stopLossText = NumberExtensionsKt.format(value, 0, null);
                Double limit = mTradingSignal.getStopLimit();
                if (limit != null) {
                    limitText = NumberExtensionsKt.format(new BigDecimal(String.valueOf(limit.doubleValue())), 0, null);
                }
            }
            TradingIdeasView it4 = getView();
            TradingIdeasView it5;
            // The title changes when a limit exists. In that case both numbers go into one label
            // through the placeholder_forward_slash format, with the stop value first.
            if (limitText == null) {
                if (it4 != null) {
                    it4.setStopLossTitle(ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.trading_ideas_stop_loss));
                }
                it5 = getView();
                if (it5 == null) {
                    return;
                }
            } else {
                if (it4 != null) {
                    it4.setStopLossTitle(ResourceStrings.instance.getString(
                            com.lorrerel.velocity.R.string.trading_ideas_stop_loss_and_limit));
                }
                it5 = getView();
                if (it5 == null) {
                    return;
                }
                stopLossText = String.format(
                        ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.placeholder_forward_slash),
                        Arrays.copyOf(new Object[]{stopLossText, limitText}, 2));
            }
            it5.setStopLoss(stopLossText);
        }
    }

    /**
     * Only OFFSET takes the offset branches, converted or shown with 0 decimals as the setting
     * decides; every other type is formatted as a price with the symbol's value precision.
     */
    private final void updateLimitLabel() {
        String text;
        Double takeProfit = mTradingSignal.getTakeProfit();
        if (takeProfit != null) {
            BigDecimal limit = new BigDecimal(String.valueOf(takeProfit.doubleValue()));
            if (mTradingSignal.getTakeProfitPriceType() == SlTpPriceType.OFFSET) {
                if (AppSettings.INSTANCE.isOffsetInPrice()) {
                    BigDecimal f = mSymbolInfo.convertOffset(limit);
                    text = NumberExtensionsKt.format(f, mSymbolInfo.getOffsetPrecision(), null);
                } else {
                    text = NumberExtensionsKt.format(limit, 0, null);
                }
            } else {
                text = NumberExtensionsKt.format(limit, mSymbolInfo.getValuePrecision(limit), null);
            }
            TradingIdeasView it = getView();
            if (it != null) {
                it.setTakeProfit(text);
            }
        }
    }

    /**
     * Builds a new order from the signal and the current choices each time, with a fresh client
     * order id from SequenceCounter, and stores it in mOrder. It needs mSymbolInfo, mTradingSignal
     * and account to be set.
     */
    private final void buildOrder() {
        SymbolId symbolId = mSymbolInfo.getSymbolId();
        Order it = new Order(symbolId);
        it.setProductType(productType);
        it.setLeverage(selectedLots);
        it.setSymbolInfo(mSymbolInfo);
        it.setClientPanel(ClientPanel.MOB_TRADING_IDEAS);
        it.setClientOrderId(SequenceCounter.Companion.getCounter());
        // Order type, time in force, expiry, side and price are copied only when the signal has
        // them; otherwise they keep the values the new Order starts with.
        Integer j = mTradingSignal.getOrderType();
        if (j != null) {
            it.setOrderType(j.intValue());
        }
        Integer k = mTradingSignal.getTimeInForce();
        if (k != null) {
            it.setTimeInForce(k.intValue());
        }
        Long e = mTradingSignal.getExpireTime();
        if (e != null) {
            it.setExpirationDate(new Date(e.longValue()));
        }
        Integer i = mTradingSignal.getSide();
        if (i != null) {
            it.setSide(i.intValue());
        }
        it.setQuantity(mQuantity);
        it.setAccountId(account.getId());
        Double m = mTradingSignal.getPrice();
        if (m != null) {
            it.setPrice(new BigDecimal(String.valueOf(m.doubleValue())));
        }
        Double n = mTradingSignal.getStopLoss();
        // Stop loss, stop limit and take profit are set explicitly, null when absent, so no level
        // from earlier choices is carried over.
        it.setStopLossPrice(n != null ? new BigDecimal(String.valueOf(n.doubleValue())) : null);
        Double o = mTradingSignal.getStopLimit();
        it.setStopLossLimitPrice(o != null ? new BigDecimal(String.valueOf(o.doubleValue())) : null);
        it.setStopLossPriceType(mTradingSignal.getStopLossPriceType());
        Double q = mTradingSignal.getTakeProfit();
        it.setTakeProfitPrice(q != null ? new BigDecimal(String.valueOf(q.doubleValue())) : null);
        it.setTakeProfitPriceType(mTradingSignal.getTakeProfitPriceType());
        it.setSignalId(mTradingSignal.getId());
        // The two side values are derived from the order itself, so they are set last, after every
        // field they could depend on.
        it.setTakeProfitSide(OrderExtensionsKt.getAltPricingModel(it));
        it.setStopLossSide(OrderExtensionsKt.getPricingModel(it));
        this.mOrder = it;
    }

    private final void updateQuantityLabel() {
        // Turns the stored quantity back into volume. A stored 2.5 with a coefficient of 100 is
        // formatted as 250, in lots or not as the settings choose.
        BigDecimal mul = mQuantity.multiply(mSymbolInfo.getLotSizeCoefficient());
        String volumeText = InstrumentExtensionsKt.formatVolume$default(mSymbolInfo, mul, AppSettings.INSTANCE.isQuantityInLots(),
                account.getId(), productType, false, false, 48, null);
        TradingIdeasView it = getView();
        if (it != null) {
            it.setQuantity(volumeText);
        }
    }

    /**
     * Needs the account's base-asset currency precision. Without a base asset or a precision it
     * returns before touching either result label.
     */
    private final void updateStopLossTakeProfit() {
        Integer precision63 = null;
        AccountAsset riskInfo = account.getBaseAsset();
        if (riskInfo != null) {
            precision63 = riskInfo.getCurrencyPrecision();
        }
        Integer precision = precision63;
        if (precision == null) {
            return;
        }
        // A PRICE or OFFSET stop loss is computed as SL; any other type, such as TR_OFFSET, as
        // TR_SL_OFFSET.
        LevelType stopLossType = mOrder.getStopLossPriceType() != SlTpPriceType.PRICE
                && mOrder.getStopLossPriceType() != SlTpPriceType.OFFSET ? LevelType.TR_SL_OFFSET : LevelType.SL;
        Double stopLoss = OrderExtensionsKt.calculateSlTpPrice(mOrder, stopLossType);
        if (stopLoss != null) {
            // The formatter hands the amount to the callback, which passes its value colour to the
            // view; the formatted text is then wrapped with the order's currency.
            String slString = NumberExtensionsKt.format(stopLoss.doubleValue(), precision.intValue(),
                    (Function1<Number, Unit>) amount -> {
                        TradingIdeasView tradingIdeasView = getView();
                        if (tradingIdeasView != null) {
                            tradingIdeasView.showPrice(NumberExtensionsKt.valueColor(amount.doubleValue(), context));
                        }
                        return Unit.INSTANCE;
                    });
            TradingIdeasView it = getView();
            if (it != null) {
                it.setStopLossResult(CurrencyFormatter.format(slString, mOrder, DetailLevel.SIMPLE));
            }
        }
        // The take-profit result is computed and shown the same way, independently of whether a
        // stop-loss result existed.
        Double takeProfit = OrderExtensionsKt.calculateSlTpPrice(mOrder, LevelType.TP);
        if (takeProfit != null) {
            String tpString = NumberExtensionsKt.format(takeProfit.doubleValue(), precision.intValue(),
                    (Function1<Number, Unit>) amount -> {
                        TradingIdeasView tradingIdeasView = getView();
                        if (tradingIdeasView != null) {
                            tradingIdeasView.showName(NumberExtensionsKt.valueColor(amount.doubleValue(), context));
                        }
                        return Unit.INSTANCE;
                    });
            TradingIdeasView tradingIdeasView = getView();
            if (tradingIdeasView != null) {
                tradingIdeasView.setTakeProfitResult(CurrencyFormatter.format(tpString, mOrder, DetailLevel.SIMPLE));
            }
        }
    }

    /**
     * Side 0 shows the buy side. Every other value, including a missing side, shows the sell side.
     */
    private final void updateTradeTypeLabel() {
        Integer side = mTradingSignal.getSide();
        if (side == null || side.intValue() != 0) {
            TradingIdeasView it = getView();
            if (it != null) {
                it.showSellSide();
            }
            return;
        }
        TradingIdeasView it2 = getView();
        if (it2 != null) {
            it2.showBuySide();
        }
    }

    /**
     * The attachment row is visible only when the URL exists and MimeTypeResolver recognizes its
     * type; the icon comes from the theme attribute the resolver names.
     */
    private final void updateAttachment() {
        String attachmentFileUrl = mTradingSignal.getAttachmentUrl();
        if (attachmentFileUrl != null) {
            MimeTypeResolver it = MimeTypeResolver.Companion.fromUri(this.context, Uri.parse(attachmentFileUrl));
            if (it != null) {
                TradingIdeasView tradingIdeasView = getView();
                if (tradingIdeasView != null) {
                    tradingIdeasView.setAttachmentVisible(true);
                }
                TradingIdeasView tradingIdeasView2 = getView();
                if (tradingIdeasView2 != null) {
                    tradingIdeasView2.setAttachmentMimeType(it.getMimeType());
                }
                TradingIdeasView tradingIdeasView3 = getView();
                if (tradingIdeasView3 != null) {
                    tradingIdeasView3.setAttachmentIcon(
                            ContextUtilsKt.getAttrDrawable(this.context, it.getImgAttrID()));
                }
                return;
            }
            TradingIdeasView it2 = getView();
            if (it2 != null) {
                it2.setAttachmentVisible(false);
            }
            return;
        }
        TradingIdeasView it3 = getView();
        if (it3 != null) {
            it3.setAttachmentVisible(false);
        }
    }

    /**
     * Same rules as updateAttachment, applied to the screen address URL and the screen row.
     */
    private final void updateScreenAttachment() {
        String screenAddressUrl = mTradingSignal.getScreenAddressUrl();
        if (screenAddressUrl != null) {
            MimeTypeResolver it = MimeTypeResolver.Companion.fromUri(this.context, Uri.parse(screenAddressUrl));
            if (it != null) {
                TradingIdeasView tradingIdeasView = getView();
                if (tradingIdeasView != null) {
                    tradingIdeasView.setScreenVisible(true);
                }
                TradingIdeasView tradingIdeasView2 = getView();
                if (tradingIdeasView2 != null) {
                    tradingIdeasView2.setScreenMimeType(it.getMimeType());
                }
                TradingIdeasView tradingIdeasView3 = getView();
                if (tradingIdeasView3 != null) {
                    tradingIdeasView3.setScreenIcon(
                            ContextUtilsKt.getAttrDrawable(this.context, it.getImgAttrID()));
                }
                return;
            }
            TradingIdeasView it2 = getView();
            if (it2 != null) {
                it2.setScreenVisible(false);
            }
            return;
        }
        TradingIdeasView it3 = getView();
        if (it3 != null) {
            it3.setScreenVisible(false);
        }
    }

    /**
     * With several product types the label can be chosen. With exactly one that is not GENERAL it
     * is shown but fixed. With none, or with GENERAL alone, the row is hidden.
     */
    private final void updateProductTypeLabel() {
        if (productTypes.size() > 1) {
            TradingIdeasView it = getView();
            if (it != null) {
                TradeLabels.Companion markets = TradeLabels.Companion;
                ProductType productType2 = productType;
                it.setProductType(markets.getProductTypeLabel(productType2, mSymbolInfo.getInstrument().getInstrumentType()), true);
            }
        } else if (productTypes.size() != 1 || productType == ProductType.GENERAL) {
            TradingIdeasView it2 = getView();
            if (it2 != null) {
                it2.setProductTypeVisible(false);
            }
        } else {
            TradingIdeasView it3 = getView();
            if (it3 != null) {
                TradeLabels.Companion markets2 = TradeLabels.Companion;
                ProductType productType3 = productType;
                it3.setProductType(markets2.getProductTypeLabel(productType3, mSymbolInfo.getInstrument().getInstrumentType()), false);
            }
        }
    }

    /**
     * With several options the label, for example "10 x" for 10, can be changed. With one option
     * it is shown but fixed, and with none the row is hidden.
     */
    private final void updateLotsLabel() {
        if (lotOptions.size() > 1) {
            TradingIdeasView it = getView();
            if (it != null) {
                it.setLotsLabel(selectedLots + " x", true);
            }
        } else if (lotOptions.size() == 1) {
            TradingIdeasView it2 = getView();
            if (it2 != null) {
                it2.setLotsLabel(selectedLots + " x", false);
            }
        } else {
            TradingIdeasView it3 = getView();
            if (it3 != null) {
                it3.setLotsVisible(false);
            }
        }
    }

    /**
     * Rebuilds the product types offered for the current account and picks one, then applies it
     * through setProductType, which runs the full lots, order and label cascade.
     */
    private final void updateProductTypes() {
        productTypes.clear();
        Map<ProductType, InstrumentSettings> it = mSymbolInfo.getProductSettings(account.getId());
        Set<ProductType> it2;
        // A missing settings map is treated as an empty set, which ends in GENERAL below.
        if (it == null || (it2 = it.keySet()) == null) {
            it2 = new LinkedHashSet<>();
        }
        productTypes.addAll(it2);
        // Order of preference: the signal's own type, then the app's setting, then the first type
        // offered, then GENERAL. If the account offers only X and Y and the signal asks for Z, X
        // is chosen.
        ProductType type2 = mTradingSignal.getProductType();
        if (type2 == null) {
            type2 = AppSettings.INSTANCE.getProductType();
        }
        if (!productTypes.contains(type2)) {
            type2 = CollectionsKt.firstOrNull(productTypes);
            if (type2 == null) {
                type2 = ProductType.GENERAL;
            }
        }
        setProductType(type2);
    }

    /**
     * Recomputes the lot options and applies a selection through setLots. When
     * isMultiplePositionOpen is false for the symbol, the options stay empty and the selection
     * becomes null.
     */
    private final void updateLots(ProductType type) {
        lotOptions.clear();
        if (InstrumentExtensionsKt.isMultiplePositionOpen(mSymbolInfo, productType, Integer.valueOf(account.getId()))) {
            Map<ProductType, InstrumentSettings> it = mSymbolInfo.getProductSettings(account.getId());
            InstrumentSettings settings;
            List<LeverageMessage> options;
            Collection<Short> lotsByProductType;
            if (it != null && (settings = it.get(type)) != null && (options = settings.getItems()) != null) {
                // Each settings item contributes its leverage value, keeping the items' order and
                // any duplicates.
                List<Short> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
                for (LeverageMessage option : options) {
                    values.add(option.getLeverage());
                }
                lotsByProductType = values;
            } else {
                lotsByProductType = new LinkedHashSet<>();
            }
            lotOptions.addAll(lotsByProductType);
            Short lots = selectedLots;
            // A selection that is still offered is kept. Otherwise the largest option is taken:
            // with options 1, 5 and 10, a previous 20 becomes 10 while a previous 5 stays 5.
            if (lots == null || !lotOptions.contains(lots)) {
                // fall back to the largest available option, or none
                lots = null;
                for (Short option : lotOptions) {
                    if (lots == null || lots.compareTo(option) < 0) {
                        lots = option;
                    }
                }
            }
            setLots(lots);
        } else {
            setLots((Short) null);
        }
    }

    /**
     * Asks before switching product type. The message puts the current type's label first and the
     * proposed one second, and the dialog builder is given the target type together with this
     * presenter.
     */
    private final void confirmProductChange(final ProductType productType2) {
        String template = ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.trading_ideas_change_product_type);
        Object[] args = new Object[2];
        TradeLabels.Companion markets = TradeLabels.Companion;
        args[0] = markets.getProductTypeLabel(productType, mSymbolInfo.getInstrument().getInstrumentType());
        args[1] = markets.getProductTypeLabel(productType2, mSymbolInfo.getInstrument().getInstrumentType());
        String message = String.format(template, Arrays.copyOf(args, 2));
        DialogManager.twoButtonConfirmation$default(DialogManager.instance, false,
                new ConfirmationDialogBuilder(message, this, productType2), 1, null);
    }

    /**
     * Uses the stored selected account unless it is hidden or disabled; then it takes the first
     * entry of the filtered list. The single | evaluates both checks. When the list is empty, the
     * stored account is returned even if it is hidden or disabled.
     */
    private final Account selectAccountDefault() {
        Account default_ = AppSettings.INSTANCE.getAccountSettings().getSelectedAccount();
        if (default_.isHidden() | default_.isDisabled()) {
            Account firstOrNull = CollectionsKt.firstOrNull(accounts);
            if (firstOrNull != null) {
                default_ = firstOrNull;
            }
        } else {
            default_ = AppSettings.INSTANCE.getAccountSettings().getSelectedAccount();
        }
        return default_;
    }

    /**
     * The best-price line comes first when present. For non-market orders the primary and the
     * tertiary price lines follow, each only when formatted.
     */
    private final void refreshOrderText() {
        ArrayList<String> orderText = new ArrayList<>();
        String side = OrderConfirmationsKt.formatBestPrice(this.mOrder);
        if (side != null) {
            orderText.add(side);
        }
        if (!this.mOrder.isMarketOrder()) {
            String openPrice = OrderConfirmationsKt.formatPrimaryPrice(this.mOrder);
            if (openPrice != null) {
                orderText.add(openPrice);
            }
            String pendingPrice = OrderConfirmationsKt.formatTertiaryPrice(this.mOrder);
            if (pendingPrice != null) {
                orderText.add(pendingPrice);
            }
        }
        TradingIdeasView it = getView();
        if (it != null) {
            it.setOrderDescription(orderText);
        }
    }

    private final void sendOrder(Order order) {
        // Reached from the confirmation callback in placeOrder, with the order captured when the
        // confirmation was shown.
        OrderManager sender = ServerApi.Instance.getSession().getOrderManager();
        sender.submitOrder(order);
    }

    /**
     * Blanks and hides every countdown part. It runs on expiry and when there is no idea to show.
     */
    private final void clearFields() {
        TradingIdeasView it = getView();
        if (it != null) {
            it.setDays("", false);
        }
        TradingIdeasView it2 = getView();
        if (it2 != null) {
            it2.setHours("", false);
        }
        TradingIdeasView it3 = getView();
        if (it3 != null) {
            it3.setMinutes("", false);
        }
        TradingIdeasView it4 = getView();
        if (it4 != null) {
            it4.setSeconds("", false);
        }
    }

    /**
     * Closes the view and then drops every subscription, so no later event reaches a closed
     * screen.
     */
    private final void finishActivity() {
        TradingIdeasView it = getView();
        if (it != null) {
            it.close();
        }
        disposables.clear();
    }

    private final void finishPending() {
        // Runs PendingConfirmationAlerts on the UI thread, whatever thread finishPending is called
        // from.
        ViewExtensionsKt.runOnUiThread(PendingConfirmationAlerts.INSTANCE);
    }

    /**
     * Static accessors give code that holds only a presenter reference access to its private
     * state. The lists returned are the live fields, not copies, so later rebuilds show up in
     * them.
     */
    public static final Account getAccount(TradingIdeaPresenter presenter) {
        return presenter.account;
    }

    public static final List<Account> getAccounts(TradingIdeaPresenter presenter) {
        return presenter.accounts;
    }

    public static final ProductType getProductType(TradingIdeaPresenter presenter) {
        return presenter.productType;
    }

    public static final ArrayList<ProductType> getProductTypes(TradingIdeaPresenter presenter) {
        return presenter.productTypes;
    }

    public static final SymbolInfo getSymbolInfo(TradingIdeaPresenter presenter) {
        return presenter.mSymbolInfo;
    }

    public static final Short getLots(TradingIdeaPresenter presenter) {
        return presenter.selectedLots;
    }

    public static final ArrayList<Short> getLotOptions(TradingIdeaPresenter presenter) {
        return presenter.lotOptions;
    }

    public static final MainNavigator access$getRouter(TradingIdeaPresenter presenter) {
        return presenter.router;
    }

    public static final TradingIdeasView access$getView(TradingIdeaPresenter presenter) {
        return presenter.getView();
    }

    public static final Context access$getContext(TradingIdeaPresenter presenter) {
        return presenter.context;
    }

    /**
     * Routes a product-type choice through the confirmation dialog, while selectProductType below
     * applies it at once.
     */
    public static final void requestProductChange(TradingIdeaPresenter presenter, ProductType productType) {
        presenter.confirmProductChange(productType);
    }

    public static final void selectProductType(TradingIdeaPresenter presenter, ProductType productType) {
        presenter.setProductType(productType);
    }

    public static final void access$updateLots(TradingIdeaPresenter presenter, ProductType productType) {
        presenter.updateLots(productType);
    }

    /**
     * Applies a new account with the full setAccount cascade, including saving it in the app
     * settings.
     */
    public static final void onAccountChanged(TradingIdeaPresenter presenter, Account account) {
        presenter.setAccount(account);
    }

    public static final void onLotsChanged(TradingIdeaPresenter presenter, Short lots) {
        presenter.setLots(lots);
    }

    /**
     * The path the placeOrder confirmation callback uses to submit its captured order.
     */
    public static final void access$sendOrder(TradingIdeaPresenter presenter, Order order) {
        presenter.sendOrder(order);
    }

    /**
     * The remaining forwards run the private steps unchanged, and each needs the same loaded state
     * as the method it calls.
     */
    public static final void access$updateLifetime(TradingIdeaPresenter presenter) {
        presenter.updateLifetime();
    }

    public static final void access$refreshOrderText(TradingIdeaPresenter presenter) {
        presenter.refreshOrderText();
    }

    public static final void access$updateStopLossTakeProfit(TradingIdeaPresenter presenter) {
        presenter.updateStopLossTakeProfit();
    }

    public static final void access$finishActivity(TradingIdeaPresenter presenter) {
        presenter.finishActivity();
    }

    public static final void access$finishPending(TradingIdeaPresenter presenter) {
        presenter.finishPending();
    }
}
