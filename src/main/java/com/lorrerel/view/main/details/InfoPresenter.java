/*
 * Builds the sectioned information rows for the symbol that ScreenTracker currently holds and
 * pushes them to InfoView. The rows are rebuilt whenever relevant event-bus events arrive.
 * subscribeEvents loads once, then registers six main-thread subscriptions in one
 * CompositeDisposable, which disposeSubscriptions clears. The same infoMap instance is cleared and
 * refilled on each load. release drops selectedSnapshot, so the symbol- and instrument-status
 * handlers stop matching until a later load succeeds.
 */
package com.lorrerel.view.main.details;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.core.ui.model.TradeRoutesChangedEvent;
import com.lorrerel.core.symbolinfo.SymbolInfoSectionBuilder;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.InstrumentAddedEvent;
import com.lorrerel.profinanceapi.data.events.InstrumentStatusChangedEvent;
import com.lorrerel.profinanceapi.data.events.SymbolListChangedEvent;
import com.lorrerel.profinanceapi.data.events.SymbolStatusChangedEvent;
import com.lorrerel.profinanceapi.model.events.TradingIdeaChangedEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.MainNavigator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

// Presentation logic for the instrument details information screen.
public final class InfoPresenter extends BasePresenter<InfoView> {
    private final MainNavigator router;
    private final SymbolInfoSectionBuilder prepareFields;
    /**
     * The view is handed this same map object on every load, so it keeps a live reference to the
     * rows.
     */
    private final Map<String, ArrayList<InfoRow>> infoMap;
    /**
     * Holds the last SymbolInfo loaded successfully, and the two status filters compare against
     * it. It is null before the first successful load and after release.
     */
    private SymbolInfo selectedSnapshot;
    /**
     * clear() disposes the held subscriptions but leaves the container usable, so the next
     * subscribeEvents can add new ones.
     */
    private final CompositeDisposable disposables;

    public InfoPresenter(MainNavigator router, SymbolInfoSectionBuilder prepareSymbolInfoFields) {
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(prepareSymbolInfoFields, "prepareSymbolInfoFields");
        this.router = router;
        this.prepareFields = prepareSymbolInfoFields;
        this.infoMap = new LinkedHashMap<>();
        this.disposables = new CompositeDisposable();
    }

    // Render event updates relating to market symbols.
    public final void subscribeEvents() {
        // The load runs before subscribing, so the status filters have a snapshot to compare
        // against.
        loadSelectedSymbol();

        // List changes, added instruments, trading-idea changes and trade-route changes reload the
        // rows for any symbol.
        Observable<SymbolListChangedEvent> foreExchange = EventBus.INSTANCE.listen(SymbolListChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposables.add(foreExchange
                .subscribe(event -> reloadSnapshot(this)));

        Observable<InstrumentAddedEvent> instrumentAdded = EventBus.INSTANCE.listen(InstrumentAddedEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposables.add(instrumentAdded
                .subscribe(event -> reloadSnapshot(this)));

        Observable<SymbolStatusChangedEvent> statusChanged = EventBus.INSTANCE.listen(SymbolStatusChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposables.add(statusChanged
                .subscribe(event -> {
                    boolean shouldReload;
                    SymbolId symbolId;
                    SymbolInfo symbolInfo = getSelectedSnapshot(this);
                    // Reloads only when the event's symbol id equals the selected one: with id 42
                    // selected, an event for 42 reloads and an event for 7 is ignored.
                    shouldReload = symbolInfo != null && (symbolId = symbolInfo.getSymbolId()) != null
                            && event.getSymbol().getId() == symbolId.getId();
                    if (shouldReload) {
                        reloadSnapshot(this);
                    }
                }));

        Observable<InstrumentStatusChangedEvent> foreverEvent =
                EventBus.INSTANCE.listen(InstrumentStatusChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposables.add(foreverEvent
                .subscribe(event -> {
                    boolean shouldReload;
                    Instrument instrument;
                    SymbolInfo symbolInfo = getSelectedSnapshot(this);
                    // This is the same filter, applied to the instrument id of the selected
                    // snapshot.
                    shouldReload = symbolInfo != null
                            && (instrument = symbolInfo.getInstrument()) != null && event.getInstrumentId() == instrument.getId();
                    if (shouldReload) {
                        reloadSnapshot(this);
                    }
                }));

        Observable<TradingIdeaChangedEvent> tradingIdea = EventBus.INSTANCE.listen(TradingIdeaChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposables.add(tradingIdea
                .subscribe(event -> reloadSnapshot(this)));

        Observable<TradeRoutesChangedEvent> tradeRoute = EventBus.INSTANCE.listen(TradeRoutesChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        disposables.add(tradeRoute
                .subscribe(event -> reloadSnapshot(this)));
    }

    // Load the current instrument data from the currently-selected market symbol.
    private final void loadSelectedSymbol() {
        SymbolInfo symbolInfo;
        Object current = ScreenTracker.INSTANCE.getCurrent();
        SymbolId symbolId = null;
        // Only a SymbolId from ScreenTracker is used; any other object leaves symbolId null, and
        // the method returns early.
        if (current instanceof SymbolId) {
            symbolId = (SymbolId)current;
        }
        // If there is no SymbolId or the symbol storage has no entry for it, nothing changes: the
        // previous snapshot and rows stay as they were.
        if (symbolId == null || (symbolInfo =
                ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos().get(symbolId)) == null) {
            return;
        }
        this.selectedSnapshot = symbolInfo;
        if (this.selectedSnapshot != null) {
            // applySymbolInfo runs before getSections is read for the same SymbolInfo.
            this.prepareFields.applySymbolInfo(symbolInfo);
            // Clearing before putAll makes sure no sections from an earlier symbol remain.
            this.infoMap.clear();
            this.infoMap.putAll(this.prepareFields.getSections(symbolInfo));
            InfoView view = getView();
            // With no attached view, the rows are kept in infoMap but only shown on a later load.
            if (view != null) {
                view.showInfoItems(this.infoMap);
            }
        }
    }

    // Wrapper
    private static void reloadSnapshot(InfoPresenter presenter) {
        presenter.loadSelectedSymbol();
    }

    // Return the currently-selected snapshot data.
    private static SymbolInfo getSelectedSnapshot(InfoPresenter presenter) {
        return presenter.selectedSnapshot;
    }

    // Clear information relating to the currently-selected instrument data.
    private final void clearSelection() {
        // After this, only the unconditional event handlers can trigger a reload.
        this.selectedSnapshot = null;
    }

    // Navigate back from the info screen.
    public final void navigateAfterLoad() {
        // Each block runs only if its device check passes; tablet and phone call the router's back
        // with different arguments.
        ViewExtensionsKt.ifTablet(() -> {
            router.back(1, 2);
            return Unit.INSTANCE;
        });
        ViewExtensionsKt.ifPhone(() -> {
            FragmentNavigator.back$default(router, 1, 0, 2, null);
            return Unit.INSTANCE;
        });
    }

    // Clear information relating to the current market symbol.
    public final void release() {
        clearSelection();
    }

    // Remove subscriptions.
    public final void disposeSubscriptions() {
        // clear() is used rather than dispose(), so the container can accept subscriptions again.
        disposables.clear();
    }
}
