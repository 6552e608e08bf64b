/*
 * Drives the snapshot quote screen for one symbol. bindSymbol stores the key, shows the limit
 * state, subscribes to account changes and to quotes for that symbol, and then requests a
 * snapshot. requestSnapshot either shows an alert when the limit is Disabled, or turns on loading
 * and sends the request. When a matching quote arrives, renderSnapshot formats each field through
 * WatchlistStore, stamps the current time and turns loading off. Symbol info is looked up afresh
 * from server storage on each use, and dispose clears the subscriptions.
 */
package com.lorrerel.view.main.snapshot;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.ui.symbolinfo.SnapshotField;
import com.lorrerel.core.symbolinfo.WatchlistStore;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent;
import com.lorrerel.profinanceapi.domain.events.QuoteEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.CountLimit;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;

import java.util.Date;

// Presentation logic for the snapshot quote screen.
public final class SnapshotRequestPresenter extends BasePresenter<SnapshotRequestView> {
    /**
     * Formats each SnapshotField of a quote into the PriceCell that the view shows.
     */
    private final WatchlistStore snapshotInfo;
    private final CompositeDisposable disposables;
    /**
     * Every symbol-info lookup in this class uses this key.
     */
    private SymbolId symbolKey;

    public SnapshotRequestPresenter(WatchlistStore snapshotInfo) {
        Intrinsics.checkNotNullParameter(snapshotInfo, "snapshotInfo");
        this.snapshotInfo = snapshotInfo;
        this.disposables = new CompositeDisposable();
    }

    // Bind the presenter to a symbol and request information for the snapshot, setting up subscriptions for account and
    // quote update events to refresh the display accordingly.
    public final void bindSymbol(SymbolId symbolKey) {
        // The key is stored first, because refreshInfo, the quote filter and requestSnapshot all
        // look the symbol up by it.
        this.symbolKey = symbolKey;
        refreshInfo();

        // Subscribe to account change events and refresh info acordingly.
        Observable<AccountChangedEvent> accountChanges =
                EventBus.INSTANCE.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        // Account changes rerun refreshInfo, which redisplays the limit count and the real-time
        // button state.
        disposables.add(accountChanges
                .subscribe(accountEvent -> refreshLatest(this)));

        // Subscribe to quote update events and render data for updates relating to the current symbol.
        Observable<QuoteEvent> quoteChanges =
                EventBus.INSTANCE.listen(QuoteEvent.class);
        // The filter runs before observeOn, on whatever thread the bus emits on. It looks up the
        // symbol info per event and drops every quote while that info is missing.
        Observable<QuoteEvent> filteredQuotes =
                quoteChanges
                        .filter((Predicate<QuoteEvent>) quoteEvent -> {
                            SymbolId symbolId;
                            SymbolInfo symbolInfo = fetchSnapshotRecord(this);
                            return (symbolInfo == null || (symbolId = symbolInfo.getSymbolId()) == null)
                                    ? false
                                    : quoteEvent.getQuote().getSymbol().getSymbolId().matches(symbolId);
                        });
        // The switch to the main thread happens only after filtering, so all view calls in
        // renderSnapshot run on the main thread.
        Observable<QuoteEvent> scheduledQuotes =
                filteredQuotes
                        .observeOn(AndroidSchedulers.mainThread());
        disposables.add(scheduledQuotes
                .subscribe(quoteEvent -> renderSnapshotFor(this, quoteEvent.getQuote())));

        // The request is made after subscribing, so a quote emitted in response reaches the
        // filter.
        requestSnapshot();
    }

    // Request a snapshot of market data.
    public final void requestSnapshot() {
        // With no symbol info, nothing happens: no alert and no loading indicator.
        SymbolInfo symbolInfo = findSnapshotRecord();
        if (symbolInfo == null) {
            return;
        }
        else {
            ServerApi server = ServerApi.Instance;
            CountLimit snapshotLimit = server.getConnection().getSnapshotService().getLimit();

            // Check if the request limit has been reached, requesting a snapshot where possible.
            if (snapshotLimit instanceof CountLimit.Disabled) {
                // When the limit is Disabled, the alert is shown instead of a request, and loading
                // is never switched on.
                DialogManager.instance.createAlert((Function1) SnapshotRequestAlert.INSTANCE);
            }
            else {
                SnapshotRequestView view = getView();
                if (view != null) {
                    // Loading is switched on before the request and switched off only in
                    // renderSnapshot, when a quote for this symbol arrives.
                    view.setLoading(true);
                }
                server.getConnection().getSnapshotService().request(symbolInfo);
            }
        }
    }

    // Refresh the snapshot request info.
    private static void refreshLatest(SnapshotRequestPresenter presenter) {
        presenter.refreshInfo();
    }

    // Display a subset of market data specific to the current snapshot request.
    private void renderSnapshot(MarketQuote model) {
        String formatDate;
        SnapshotRequestView view = getView();
        if (view != null) {
            // The displayed update time is the device's time at rendering, not a time taken from
            // the quote.
            formatDate = DateUtilsKt.formatTime(new Date(), DateStyle.MEDIUM, null, null);
            view.setUpdatedTime(formatDate);
        }
        SnapshotRequestView view2 = getView();
        if (view2 != null) {
            // Each setter fetches the view again and checks it separately, so a view that is
            // missing skips only the calls made while it is absent.
            view2.setBidPrice(snapshotInfo.format(SnapshotField.PRICE_BID, model));
        }
        SnapshotRequestView view3 = getView();
        if (view3 != null) {
            view3.setAskPrice(snapshotInfo.format(SnapshotField.PRICE_ASK, model));
        }
        SnapshotRequestView view4 = getView();
        if (view4 != null) {
            view4.setLastPrice(snapshotInfo.format(SnapshotField.PRICE_LAST, model));
        }
        SnapshotRequestView view5 = getView();
        if (view5 != null) {
            view5.setBidSize(snapshotInfo.format(SnapshotField.SIZE_BID, model));
        }
        SnapshotRequestView view6 = getView();
        if (view6 != null) {
            view6.setAskSize(snapshotInfo.format(SnapshotField.SIZE_ASK, model));
        }
        SnapshotRequestView view7 = getView();
        if (view7 != null) {
            view7.setLastSize(snapshotInfo.format(SnapshotField.SIZE_LAST, model));
        }
        SnapshotRequestView view8 = getView();
        if (view8 != null) {
            view8.setChangeValue(snapshotInfo.format(SnapshotField.CHANGE, model));
        }
        SnapshotRequestView view9 = getView();
        if (view9 != null) {
            view9.setChangePercent(snapshotInfo.format(SnapshotField.CHANGE_PERCENT, model));
        }
        SnapshotRequestView view10 = getView();
        if (view10 != null) {
            view10.setHighPrice(snapshotInfo.format(SnapshotField.HIGH, model));
        }
        SnapshotRequestView view11 = getView();
        if (view11 != null) {
            view11.setLowPrice(snapshotInfo.format(SnapshotField.LOW, model));
        }
        SnapshotRequestView view12 = getView();
        if (view12 != null) {
            view12.setVolume(snapshotInfo.format(SnapshotField.VOLUME, model));
        }
        SnapshotRequestView view13 = getView();
        if (view13 != null) {
            // Loading is turned off last, after every field has been set.
            view13.setLoading(false);
        }
    }

    // Wrapper
    private static void renderSnapshotFor(SnapshotRequestPresenter presenter, MarketQuote quote) {
        presenter.renderSnapshot(quote);
    }

    // Retrieve the information to display in order to support snapshot request actions.
    private SymbolInfo findSnapshotRecord() {
        // The lookup runs on every call, so the result follows the current contents of the symbol
        // storage.
        return ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos().get(symbolKey);
    }

    // Wrapper
    private static SymbolInfo fetchSnapshotRecord(SnapshotRequestPresenter presenter) {
        return presenter.findSnapshotRecord();
    }

    // Display the most recent information to support snapshot request actions.
    private void refreshInfo() {
        CountLimit snapshotLimit = ServerApi.Instance.getConnection().getSnapshotService().getLimit();

        // Display the count of either limit state, or nothing for any other state.
        String snapshotTimestamp = null;
        // Enabled and Disabled both show their count as text, so a count of 5 becomes "5"; any
        // other limit state passes null to the view.
        if (snapshotLimit instanceof CountLimit.Enabled) {
            snapshotTimestamp = String.valueOf(((CountLimit.Enabled)snapshotLimit).getCount());
        }
        else if (snapshotLimit instanceof CountLimit.Disabled) {
            snapshotTimestamp = String.valueOf(((CountLimit.Disabled)snapshotLimit).getCount());
        }

        SnapshotRequestView view = getView();
        if (view != null) {
            view.setSnapshotTimestamp(snapshotTimestamp);
        }

        // Hide the real-time button for disabled subscriptions.
        SnapshotRequestView view2 = getView();
        if (view2 != null) {
            // The real-time button is visible for every limit state except Disabled, including
            // states that show no count.
            view2.setRealtimeVisible(!(snapshotLimit instanceof CountLimit.Disabled));
        }
    }

    // Remove subscriptions.
    public final void dispose() {
        // clear() leaves the container reusable, so a later bindSymbol can add subscriptions
        // again.
        disposables.clear();
    }
}
