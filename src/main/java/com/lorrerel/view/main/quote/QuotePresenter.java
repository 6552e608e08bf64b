/*
 * Drives a quote panel for one selected symbol. setSymbol resolves the instrument from the
 * ServerApi symbol cache and derives its external data-source id, then decides whether quotes can
 * be shown and subscribes to level 1, IDBM and level 3 data. The OPEN or CLOSE panel state gates
 * the quote subscriptions and event listeners. open, close and reopen switch that state, attaching
 * or releasing both the quote subscriptions and the event-bus listeners kept in one shared
 * CompositeDisposable. Listeners refresh formatted bid, ask and last fields on quote and alert
 * updates, rebind the symbol when its instrument is re-added, and react to data-source status
 * messages.
 */
package com.lorrerel.view.main.quote;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.SubscriptionManager;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.events.InstrumentAddedEvent;
import com.lorrerel.profinanceapi.core.events.MessageEvent;
import com.lorrerel.profinanceapi.domain.events.QuoteEvent;
import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.profinanceapi.trading.ProductDefinition;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every view call goes through getView() with a null check, so updates made while no view is
 * attached are skipped.
 */
public final class QuotePresenter extends BasePresenter<QuoteView> {

    /**
     * OPEN lets subscribeToEvents and subscribeQuotes attach; CLOSE makes both of them and
     * unsubscribeQuotes return without acting.
     */
    public enum PanelState {
        OPEN, CLOSE
    }

    private final Context context;

    /**
     * The symbol the panel shows; cached symbol info is looked up by it on every use.
     */
    private SymbolId primarySymbol;
    /**
     * External id of the primary symbol's instrument, or null; when set, quotes are subscribed as
     * a data source through it instead of directly on primarySymbol.
     */
    private SymbolId secondarySymbol;

    private final QuoteCellFormatter quoteInfo;
    /**
     * Starts OPEN and is changed only by reopen, closePanel and updateDataSourceState.
     */
    private PanelState state = PanelState.OPEN;

    /**
     * Holds the event-bus listeners added by subscribeToEvents; clear() in dispose stops them but
     * leaves the container reusable for a later reopen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static final Companion Companion = new Companion(null);

    /**
     * context is used only to read boolean resources; quoteInfo turns the cached quote into
     * display strings.
     */
    public QuotePresenter(Context context, QuoteCellFormatter quoteInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(quoteInfo, "quoteInfo");
        this.context = context;
        this.quoteInfo = quoteInfo;
    }

    public final SymbolId getPrimarySymbol() {
        return this.primarySymbol;
    }

    /**
     * Reacts to a status message from the bus, ignoring any whose symbol isn't the current
     * secondarySymbol. It refreshes the banner and status label, then reads the primary symbol's
     * level 1 and level 3 status codes and clears the view's status if either level reports code
     * 6, or either reports code 7.
     */
    private final void onDataSourceStatusChanged(SymbolId symbolId) {
        if (Intrinsics.areEqual(symbolId, this.secondarySymbol)) {
            showDataSourceLabel();
            SymbolId primary = this.primarySymbol;
            if (primary != null) {
                short level1Status = ServerApi.Instance.getExecutor().getSubscriptionManager().getLevelCode(primary, QuoteLevel.QUOTE_LEVEL1);
                short level3Status = ServerApi.Instance.getExecutor().getSubscriptionManager().getLevelCode(primary, QuoteLevel.QUOTE_LEVEL3);
                if (level1Status == 6 || level3Status == 6) {
                    QuoteView view = getView();
                    if (view != null) {
                        view.clearStatus();
                    }
                }
                if (level1Status == 7 || level3Status == 7) {
                    QuoteView view = getView();
                    if (view != null) {
                        view.clearStatus();
                    }
                }
            }
        }
    }

    /**
     * Collects localized reasons the quote panel may not be shown; an empty list means it may
     * open. With no cached instrument nothing is added. The first check flags an instrument
     * without settlement dates; the second applies only when the instrument's available symbol id
     * equals secondarySymbol and flags it if it isn't available on its route. Both can apply,
     * giving two entries in that order.
     */
    private final List<String> getBlockingReasons() {
        List blockingReasons = new ArrayList();
        SymbolInfo it = getInstrument();
        // The 1-or-null expression is only a boolean test: it is true just for a known instrument
        // that lacks settlement dates.
        if (((it != null && !it.hasSettlementDates()) ? 1 : null) != null) {
            blockingReasons.add(ResourceStrings.instance.getString(R.string.fragment_data_source_not_allowed_for_instrument));
        }
        SymbolInfo it2 = getInstrument();
        // areEqual treats two nulls as equal, so with no instrument and no secondary symbol this
        // passes, but the inner check then finds no instrument and adds nothing.
        if (Intrinsics.areEqual(it2 != null ? it2.getAvailableSymbolId() : null, this.secondarySymbol)) {
            SymbolInfo it3 = getInstrument();
            if (((it3 != null && !it3.isAvailableOnRoute()) ? 1 : null) != null) {
                blockingReasons.add(ResourceStrings.instance.getString(R.string.fragment_data_source_not_allowed_for_trade));
            }
        }
        return blockingReasons;
    }

    /**
     * Shows the banner only when hasQuoteData finds subscriptions on the external id. When the
     * default_data_source_placeholder resource is true, it also sets the status message from the
     * fragment_data_source_15_min_delay string.
     */
    private final void showDataSourceLabel() {
        QuoteView view = getView();
        boolean z = true;
        if (view != null) {
            view.setBannerVisible(hasQuoteData());
        }
        if (!this.context.getResources().getBoolean(R.bool.default_data_source_placeholder)) {
            z = false;
        }
        if (z) {
            QuoteView view2 = getView();
            if (view2 != null) {
                view2.setStatusMessage(ResourceStrings.instance.getString(R.string.fragment_data_source_15_min_delay));
            }
        }
    }

    /**
     * Moves the panel back to OPEN: the view and label are updated, then listeners and quote
     * subscriptions are attached.
     */
    private final void reopen() {
        QuoteView view = getView();
        if (view != null) {
            view.showOpen();
        }
        showDataSourceLabel();
        // Must precede subscribeToEvents, which returns immediately unless state is already OPEN.
        this.state = PanelState.OPEN;
        subscribeToEvents();
    }

    /**
     * Hides the panel and banner, then releases listeners and quote subscriptions before marking
     * the state CLOSE.
     */
    private final void closePanel() {
        QuoteView view = getView();
        if (view != null) {
            view.showClosed();
        }
        QuoteView view2 = getView();
        if (view2 != null) {
            view2.setBannerVisible(false);
        }
        // Runs before state becomes CLOSE because unsubscribeQuotes returns early under CLOSE; in
        // the reverse order the quote subscriptions would stay active.
        dispose();
        this.state = PanelState.CLOSE;
    }

    /**
     * Rebinds the panel to symbolId. The body runs when no symbol is set, the symbol differs, or
     * the previous app type isn't TRADING_APP, so setting the same symbol again in the trading app
     * does nothing.
     */
    public final void setSymbol(SymbolId symbolId) {
        Intrinsics.checkNotNullParameter(symbolId, "symbolId");
        SymbolId symbolId2 = this.primarySymbol;
        SymbolInfo instrument;
        if (symbolId2 == null || !Intrinsics.areEqual(symbolId2, symbolId) || AppSettings.INSTANCE.getAppTypePrevious() != AppType.TRADING_APP) {
            // Reads the old primary and secondary symbols, so it has to run before those fields
            // are replaced.
            unsubscribeQuotes();
            this.primarySymbol = symbolId;
            instrument = getInstrument();
            // Looked up after primarySymbol changes so the external id belongs to the new
            // instrument; null when the cache has no entry for it.
            this.secondarySymbol = instrument != null ? instrument.getExternalId() : null;
            // If no product marks a matching definition as a data source, the view shows the
            // unavailable state and no subscription or price refresh happens.
            if (!Companion.hasQuotableData(symbolId)) {
                QuoteView view = getView();
                if (view != null) {
                    view.showUnavailable();
                }
            } else {
                QuoteView view2 = getView();
                if (view2 != null) {
                    view2.clearStatus();
                }
                // Under OPEN, the blocking reasons decide between subscribing and closing the
                // panel. Under CLOSE neither happens, but prices are still refreshed from the
                // cache below.
                boolean noBlockingReasons = getBlockingReasons().isEmpty();
                if (this.state == PanelState.OPEN) {
                    if (noBlockingReasons) {
                        showDataSourceLabel();
                        subscribeQuotes();
                    } else {
                        closePanel();
                    }
                }
                refreshPrices();
                QuoteView view3 = getView();
                if (view3 != null) {
                    // Content stays hidden whenever any blocking reason exists, even though the
                    // price fields were just filled.
                    view3.setContentVisible(noBlockingReasons);
                }
            }
        }
    }

    /**
     * Looks the instrument up in the symbol cache on each call rather than keeping it, so callers
     * see the cache's current entry for primarySymbol.
     */
    private final SymbolInfo getInstrument() {
        return ServerApi.Instance.getExecutor().getCache().getSymbols().get(this.primarySymbol);
    }

    /**
     * Sets state from the default_data_source_placeholder boolean resource (true gives OPEN, false
     * gives CLOSE) and switches the view layout to match. No quote or event subscriptions are
     * added or released here.
     */
    public final void updateDataSourceState() {
        PanelState panelState;
        boolean z = false;
        if (this.context.getResources().getBoolean(R.bool.default_data_source_placeholder)) {
            panelState = PanelState.OPEN;
        } else {
            panelState = PanelState.CLOSE;
        }
        this.state = panelState;
        QuoteView quoteView;
        if (panelState == PanelState.OPEN) {
            z = true;
        }
        if (z) {
            quoteView = getView();
            if (quoteView != null) {
                quoteView.showOpen();
                return;
            }
            return;
        }
        quoteView = getView();
        if (quoteView != null) {
            quoteView.showClosed();
        }
    }

    /**
     * True only when the instrument has an external id and the quote manager's
     * getMaxSubscriptionCount for it, across level 1 and level 3, is above zero. A missing
     * instrument or external id gives false.
     */
    public final boolean hasQuoteData() {
        SymbolInfo instrument = getInstrument();
        boolean z = false;
        if (instrument != null) {
            SymbolId externalId = instrument.getExternalId();
            if (externalId != null
                    && ServerApi.Instance.getExecutor().getQuoteManager().getMaxSubscriptionCount(externalId, QuoteLevel.QUOTE_LEVEL1, QuoteLevel.QUOTE_LEVEL3) > 0) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Copies nine formatted fields from the instrument's getAskSide() quote into the view: bid,
     * ask and last prices, their sizes and their venues. A field the formatter returns as null
     * reaches the view as null text. Without a cached instrument or quote nothing is updated, so
     * the loading indicator is turned off only once a quote is available.
     */
    private final void refreshPrices() {
        SymbolInfo it = getInstrument();
        if (it != null) {
            MarketQuote askSide = it.getAskSide();
            if (askSide != null) {
                InfoRow infoRow;
                InfoRow formatField;
                QuoteView view = getView();
                String str = null;
                if (view != null) {
                    // The same quote object feeds every field; the QuoteField value selects what
                    // the formatter extracts from it.
                    formatField = this.quoteInfo.formatField(QuoteField.BID, askSide);
                    view.setBidText(formatField != null ? formatField.getValue() : null);
                }
                QuoteView view2 = getView();
                if (view2 != null) {
                    formatField = this.quoteInfo.formatField(QuoteField.ASK, askSide);
                    view2.setAskText(formatField != null ? formatField.getValue() : null);
                }
                QuoteView view3 = getView();
                if (view3 != null) {
                    formatField = this.quoteInfo.formatField(QuoteField.LAST, askSide);
                    view3.setLastText(formatField != null ? formatField.getValue() : null);
                }
                QuoteView view4 = getView();
                if (view4 != null) {
                    formatField = this.quoteInfo.formatField(QuoteField.SIZE_BID, askSide);
                    view4.setBidSizeText(formatField != null ? formatField.getValue() : null);
                }
                QuoteView view5 = getView();
                if (view5 != null) {
                    formatField = this.quoteInfo.formatField(QuoteField.SIZE_ASK, askSide);
                    view5.setAskSizeText(formatField != null ? formatField.getValue() : null);
                }
                QuoteView view6 = getView();
                if (view6 != null) {
                    formatField = this.quoteInfo.formatField(QuoteField.SIZE_LAST, askSide);
                    view6.setLastSizeText(formatField != null ? formatField.getValue() : null);
                }
                QuoteView view7 = getView();
                if (view7 != null) {
                    formatField = this.quoteInfo.formatField(QuoteField.VENUE_BID, askSide);
                    view7.setBidVenueText(formatField != null ? formatField.getValue() : null);
                }
                QuoteView view8 = getView();
                if (view8 != null) {
                    formatField = this.quoteInfo.formatField(QuoteField.VENUE_ASK, askSide);
                    view8.setAskVenueText(formatField != null ? formatField.getValue() : null);
                }
                QuoteView view9 = getView();
                if (view9 != null) {
                    infoRow = this.quoteInfo.formatField(QuoteField.VENUE_LAST, askSide);
                    if (infoRow != null) {
                        str = infoRow.getValue();
                    } else {
                        str = null;
                    }
                    view9.setLastVenueText(str);
                }
                QuoteView view10 = getView();
                if (view10 != null) {
                    view10.setPriceLoading(false);
                }
            }
        }
    }

    /**
     * Subscribes this presenter to level 1, IDBM and level 3 data, doing nothing under CLOSE. With
     * a secondarySymbol, each level is subscribed as a data source that pairs the primary and
     * secondary ids. Without one, the levels are subscribed directly on primarySymbol. If neither
     * symbol is set, nothing is subscribed.
     */
    private final void subscribeQuotes() {
        if (this.state != PanelState.CLOSE) {
            SymbolId symbolId = this.secondarySymbol;
            if (symbolId != null) {
                SymbolId symbolId2 = this.primarySymbol;
                if (symbolId2 != null) {
                    // the mask leaves the last parameter at its default value
                    SubscriptionManager.subscribeDataSource$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), symbolId2, symbolId, this, QuoteLevel.QUOTE_LEVEL1, null, 16, null);
                    SubscriptionManager.subscribeDataSource$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), symbolId2, symbolId, this, QuoteLevel.QUOTE_IDBM, null, 16, null);
                    SubscriptionManager.subscribeDataSource$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), symbolId2, symbolId, this, QuoteLevel.QUOTE_LEVEL3, null, 16, null);
                }
            } else if (this.primarySymbol != null) {
                // Here the defaulted last parameter is the fourth, so its mask bit is 8 rather
                // than 16.
                SubscriptionManager.subscribeLevel$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), this, this.primarySymbol, QuoteLevel.QUOTE_LEVEL1, null, 8, null);
                SubscriptionManager.subscribeLevel$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), this, this.primarySymbol, QuoteLevel.QUOTE_IDBM, null, 8, null);
                SubscriptionManager.subscribeLevel$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), this, this.primarySymbol, QuoteLevel.QUOTE_LEVEL3, null, 8, null);
            }
        }
    }

    /**
     * Mirrors subscribeQuotes. Under CLOSE it does nothing; with a secondarySymbol it unsubscribes
     * the three levels by data-source id, otherwise directly on primarySymbol. It depends on the
     * fields still holding the symbols used when subscribing, which is why callers run it before
     * changing them.
     */
    private final void unsubscribeQuotes() {
        if (this.state != PanelState.CLOSE) {
            SymbolId symbolId = this.secondarySymbol;
            if (symbolId != null) {
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevelByData(this, symbolId, QuoteLevel.QUOTE_LEVEL1);
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevelByData(this, symbolId, QuoteLevel.QUOTE_IDBM);
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevelByData(this, symbolId, QuoteLevel.QUOTE_LEVEL3);
            } else if (this.primarySymbol != null) {
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel(this, this.primarySymbol, QuoteLevel.QUOTE_LEVEL1);
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel(this, this.primarySymbol, QuoteLevel.QUOTE_IDBM);
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel(this, this.primarySymbol, QuoteLevel.QUOTE_LEVEL3);
            }
        }
    }

    /**
     * Hides the panel and releases listeners and subscriptions whatever the current state is.
     */
    public final void close() {
        closePanel();
    }

    /**
     * Toggles the panel: from OPEN it falls through to closePanel. From CLOSE it reopens only when
     * there are no blocking reasons; otherwise the reasons are shown and the state stays CLOSE.
     */
    public final void open() {
        if (this.state == PanelState.CLOSE) {
            List<String> reasons = getBlockingReasons();
            if (reasons.isEmpty()) {
                reopen();
                return;
            } else if (AppSettings.INSTANCE.getAppTypePrevious() == AppType.INVESTING_APP) {
                QuoteView view = getView();
                if (view != null) {
                    view.showErrorMessage(CollectionsKt.first(reasons));
                    return;
                }
                return;
            } else {
                DialogManager.instance.createAlert(new BlockingReasonsAlert(reasons));
                return;
            }
        }
        closePanel();
    }

    /**
     * Stops all event-bus listeners and, unless state is CLOSE, the quote subscriptions.
     */
    public final void dispose() {
        this.disposables.clear();
        unsubscribeQuotes();
    }

    /**
     * Under OPEN, refreshes prices from the cache, attaches four event-bus listeners and then
     * subscribes to quotes. Each call adds listeners without removing earlier ones, so repeated
     * calls need a dispose in between to avoid duplicates.
     */
    public final void subscribeToEvents() {
        if (this.state == PanelState.OPEN) {
            refreshPrices();
            CompositeDisposable compositeDisposable = this.disposables;
            Observable instrumentAdded = EventBus.INSTANCE.observe(InstrumentAddedEvent.class);
            // Passes only added-instrument events whose instrument id equals that of the current
            // symbol's instrument; with nothing cached it returns false.
            final class InstrumentFilter extends Lambda implements Function1 {
                InstrumentFilter() {
                    super(1);
                }

                public final Boolean invoke(InstrumentAddedEvent event) {
                    SymbolInfo symbolInfo = QuotePresenter.this.getInstrument();
                    boolean z = false;
                    if (symbolInfo != null) {
                        Instrument instrument = symbolInfo.getInstrument();
                        if (instrument != null && instrument.getId() == event.getInstrument().getId()) {
                            z = true;
                        }
                    }
                    return z;
                }

                @Override
                public Object invoke(Object o) {
                    return invoke((InstrumentAddedEvent) o);
                }
            }
            Function1 instrumentFilter = new InstrumentFilter();
            // Filtering runs on the emitting thread; the handler below runs on the Android main
            // thread.
            Observable filtered = instrumentAdded.filter((Predicate<Object>) o -> {
                return (Boolean) instrumentFilter.invoke(o);
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // When the cached external id no longer equals secondarySymbol, the old subscriptions
            // are released and the symbol is set again from scratch. Nulling both fields lets
            // setSymbol get past its same-symbol check and re-read the external id. It also makes
            // the unsubscribe inside setSymbol do nothing, since the old subscriptions were
            // already released here.
            final class InstrumentHandler extends Lambda implements Function1 {
                InstrumentHandler() {
                    super(1);
                }

                public final void invoke(InstrumentAddedEvent event) {
                    SymbolId current = QuotePresenter.this.secondarySymbol;
                    SymbolInfo symbolInfo = QuotePresenter.this.getInstrument();
                    if (!Intrinsics.areEqual(current, symbolInfo != null ? symbolInfo.getExternalId() : null)) {
                        QuotePresenter.this.unsubscribeQuotes();
                        SymbolId symbolId = QuotePresenter.this.getPrimarySymbol();
                        if (symbolId != null) {
                            QuotePresenter.this.primarySymbol = null;
                            QuotePresenter.this.secondarySymbol = null;
                            QuotePresenter.this.setSymbol(symbolId);
                        }
                    }
                }

                @Override
                public Object invoke(Object o) {
                    invoke((InstrumentAddedEvent) o);
                    return Unit.INSTANCE;
                }
            }
            Function1 instrumentHandler = new InstrumentHandler();
            compositeDisposable.add(filtered.subscribe(o -> {
                instrumentHandler.invoke(o);
            }));

            // Forwards every status message, on the main thread, to onDataSourceStatusChanged,
            // which drops those for other symbols.
            final class StatusHandler extends Lambda implements Function1 {
                StatusHandler() {
                    super(1);
                }

                public final void invoke(MessageEvent event) {
                    QuotePresenter.this.onDataSourceStatusChanged(event.getSymbolId());
                }

                @Override
                public Object invoke(Object o) {
                    invoke((MessageEvent) o);
                    return Unit.INSTANCE;
                }
            }
            Function1 statusHandler = new StatusHandler();
            this.disposables.add(EventBus.INSTANCE.observe(MessageEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {
                statusHandler.invoke(o);
            }));

            // Keeps alert updates whose quote symbol matches the current primarySymbol; with no
            // symbol set it returns false.
            final class AlertFilter extends Lambda implements Function1 {
                AlertFilter() {
                    super(1);
                }

                public final Boolean invoke(AlertUpdateEvent event) {
                    SymbolId symbolId = QuotePresenter.this.getPrimarySymbol();
                    return symbolId != null && symbolId.matches(event.getQuote().getSymbol().getSymbolId());
                }

                @Override
                public Object invoke(Object o) {
                    return invoke((AlertUpdateEvent) o);
                }
            }
            Function1 alertFilter = new AlertFilter();
            final class AlertHandler extends Lambda implements Function1 {
                AlertHandler() {
                    super(1);
                }

                public final void invoke(AlertUpdateEvent event) {
                    QuotePresenter.this.refreshPrices();
                }

                @Override
                public Object invoke(Object o) {
                    invoke((AlertUpdateEvent) o);
                    return Unit.INSTANCE;
                }
            }
            Function1 alertHandler = new AlertHandler();
            // debounce emits only after 500 ms pass with no newer matching event. For example,
            // updates at 0, 200 and 400 ms give one refresh at about 900 ms, and a steady stream
            // spaced under 500 ms apart keeps postponing it.
            this.disposables.add(EventBus.INSTANCE.observe(AlertUpdateEvent.class).filter((Predicate<Object>) o -> {
                return (Boolean) alertFilter.invoke(o);
            }).debounce(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {
                alertHandler.invoke(o);
            }));

            // Same symbol test as for alerts, applied to quote events.
            final class QuoteFilter extends Lambda implements Function1 {
                QuoteFilter() {
                    super(1);
                }

                public final Boolean invoke(QuoteEvent event) {
                    SymbolId symbolId = QuotePresenter.this.getPrimarySymbol();
                    return symbolId != null && symbolId.matches(event.getQuote().getSymbol().getSymbolId());
                }

                @Override
                public Object invoke(Object o) {
                    return invoke((QuoteEvent) o);
                }
            }
            Function1 quoteFilter = new QuoteFilter();
            final class QuoteHandler extends Lambda implements Function1 {
                QuoteHandler() {
                    super(1);
                }

                public final void invoke(QuoteEvent event) {
                    QuotePresenter.this.refreshPrices();
                }

                @Override
                public Object invoke(Object o) {
                    invoke((QuoteEvent) o);
                    return Unit.INSTANCE;
                }
            }
            Function1 quoteHandler = new QuoteHandler();
            // Same 500 ms debounce; refreshPrices reads the cache rather than the event, so
            // dropped events carry nothing it would have used.
            this.disposables.add(EventBus.INSTANCE.observe(QuoteEvent.class).filter((Predicate<Object>) o -> {
                return (Boolean) quoteFilter.invoke(o);
            }).debounce(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {
                quoteHandler.invoke(o);
            }));
            // Quote data is requested only after the listeners that react to it are in place.
            subscribeQuotes();
        }
    }

    /** The symbol can show a quote panel (Companion.hasQuotableData). */
    public static boolean isSupported(SymbolId symbolId) {
        return Companion.hasQuotableData(symbolId);
    }

    /**
     * Holds the support check used by setSymbol and isSupported; the marker constructor only
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * True when any cached product's matching filters for this symbol's instrument include a
         * definition marked as a data source. A symbol missing from the cache, or an empty product
         * map, gives false. The scan stops at the first hit: with products A (no matching
         * definitions) and B (one data-source definition), A is skipped and B returns true.
         */
        public final boolean hasQuotableData(SymbolId symbolID) {
            Intrinsics.checkNotNullParameter(symbolID, "symbolID");
            SymbolInfo instrument = ServerApi.Instance.getExecutor().getCache().getSymbols().get(symbolID);
            if (instrument == null) {
                return false;
            }
            Iterable products = (Iterable) ServerApi.Instance.getExecutor().getCache().getProducts().values();
            // The loop would also give false for no products; this check only skips it.
            if ((products instanceof Collection) && ((Collection) products).isEmpty()) {
                return false;
            }
            for (Object next : products) {
                Iterable matchingFilters = (Iterable) ((OrderFilter) next).getMatchingFilters(instrument);
                boolean z = false;
                // An empty list of matching definitions leaves z false, so that product is passed
                // over.
                if (!(matchingFilters instanceof Collection) || !((Collection) matchingFilters).isEmpty()) {
                    for (Object definition : matchingFilters) {
                        if (((ProductDefinition) definition).isDataSource()) {
                            z = true;
                            break;
                        }
                    }
                }
                if (z) {
                    return true;
                }
            }
            return false;
        }
    }
}
