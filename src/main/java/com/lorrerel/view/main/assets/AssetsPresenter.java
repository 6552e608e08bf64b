/*
 * Drives the assets screen: it builds a sorted list of assets from the accounts, keeps a selection
 * and loads the related symbols of the selected asset. subscribeEvents fills the list and listens
 * on the event bus, on the main thread, for account, app, balance and instrument list events;
 * clearDisposables stops those listeners. Selecting an asset, through selectAsset or after a
 * refresh, stores it in selectedAsset and may send a symbols request tagged with a fresh
 * requestId. Only the matching InstrumentListEvent updates that asset's related symbols, which
 * showChoiceDialog then offers. detachView drops the level and level3 quote subscriptions and
 * empties the list.
 */
package com.lorrerel.view.main.assets;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.symbolinfo.AssetInfoProvider;
import com.lorrerel.core.cells.OrderRequest;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.FragmentNavigator;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.UnfixType;
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.core.events.BalanceChangedEvent;
import com.lorrerel.profinanceapi.domain.events.InstrumentListEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.cache.SubscriptionManager;
import com.lorrerel.profinanceapi.fix.messages.InstrumentData;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import com.lorrerel.profinanceapi.utils.amount.AmountUtils;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.MainNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public final class AssetsPresenter extends BasePresenter<AssetsView> {

    private final Context context;
    private final MainNavigator router;
    /**
     * Data cache taken from the server API's services when the presenter is built;
     * requestAssetData reads its symbol set.
     */
    private final DataCache dataCache = ServerApi.Instance.getServices().getDataCache();
    /**
     * Only handed back by getPrepareAssetFields; nothing else in this class uses it.
     */
    private final AssetInfoProvider prepareAssetFields;
    /**
     * Id of the latest symbols request; each new request overwrites it, so FilterByRequestId drops
     * answers to older ones.
     */
    private int requestId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Asset whose data was last requested; requestAssetData sets it even when no request goes out,
     * and the choice dialog and its listener read it.
     */
    private Asset selectedAsset;

    /**
     * Sorted asset list. The field is final, so the view and the helper lambdas that call
     * getAssets always see this one list object, which loadAssets refills and detachView empties.
     */
    private final List<Asset> accounts = new ArrayList<>();
    /**
     * Position of the selected asset in the list. SelectAssetAction sets it from indexOf, and
     * SelectionUpdate resets it to 0 when a refresh leaves it past the end.
     */
    private int selectedIndex;

    public final List<Asset> getAssets() {
        return accounts;
    }

    public AssetsPresenter(Context context, MainNavigator router, AssetInfoProvider prepareAssetFields) {
        super();
        this.context = context;
        this.router = router;
        this.prepareAssetFields = prepareAssetFields;
    }

    /**
     * These static helpers let ChoiceSelectListener and SelectAssetAction, which live outside this
     * class, reach the view, the selected index and the router.
     */
    public static final AssetsView access$getView(AssetsPresenter presenter) {
        return presenter.getView();
    }

    public static final void access$setSelectedIndex(AssetsPresenter presenter, int selectedIndex) {
        presenter.selectedIndex = selectedIndex;
    }

    public static final MainNavigator access$getRouter(AssetsPresenter presenter) {
        return presenter.router;
    }

    public final AssetInfoProvider getPrepareAssetFields() {
        return prepareAssetFields;
    }

    public final Asset getSelectedAsset() {
        return selectedAsset;
    }

    /**
     * PostponedRefresh only calls back on the router on the UI thread; it does not reload the
     * list.
     */
    public final void postUpdate() {
        ViewExtensionsKt.postOnUiThread(new PostponedRefresh(this));
    }

    /**
     * Sets the buttons' enabled state first, then calls onConnected on the view only while the
     * connection manager reports a connection.
     */
    public final void refreshState() {
        updateButtonState();
        if (ServerApi.Instance.getConnectionManager().isConnected()) {
            AssetsView view = getView();
            if (view != null) {
                view.onConnected();
            }
        }
    }

    public final void openSettings() {
        router.openSettings();
    }

    public final int getRequestId() {
        return requestId;
    }

    /**
     * SelectAssetAction is handed to the UI thread. requestAssetData then sets selectedAsset
     * synchronously, so updateAssetInfo already sees the new asset.
     */
    public final void selectAsset(Asset asset) {
        ViewExtensionsKt.runOnUiThread(new SelectAssetAction(asset, this));
        requestAssetData(asset);
        AssetsView view = getView();
        if (view != null) {
            view.updateAssetInfo();
        }
    }

    @Override
    public void detachView() {
        // Removes the level and level3 subscriptions that loadAssets made for each asset with
        // symbol info, using this presenter as the same subscriber key. This must happen before
        // the list is cleared, or those symbol ids would be lost.
        for (Asset asset : this.accounts) {
            SymbolInfo symbolInfo = asset.getSymbolInfo();
            if (symbolInfo != null) {
                ServerApi.Instance.getServices().getSubscriptionManager().unsubscribeLevel(symbolInfo.getSymbolId(), this);
                ServerApi.Instance.getServices().getSubscriptionManager().unsubscribeLevel3(symbolInfo.getSymbolId(), this);
            }
        }
        this.accounts.clear();
        super.detachView();
    }

    private final void loadAssets() {
        // Copies the account manager's items before collecting, so the filter and sort run on a
        // snapshot.
        List<Asset> assets = collectAssets(new ArrayList<>(ServerApi.Instance.getServices().getAccountManager().getItems()));
        ListUtilsKt.replaceAllItems(accounts, assets);
        AssetsView view = getView();
        if (view != null) {
            // The empty state reflects the newly loaded list and is set before any quote
            // subscription is made.
            view.showEmptyState(accounts.isEmpty());
        }
        // Subscribes level and level3 data for every asset that has symbol info, with this
        // presenter as subscriber; assets without symbol info get no subscription.
        for (Asset asset : accounts) {
            SymbolInfo symbolInfo = asset.getSymbolInfo();
            if (symbolInfo != null) {
                SubscriptionManager.subscribeLevel$default(ServerApi.Instance.getServices().getSubscriptionManager(), symbolInfo.getSymbolId(), this, null, 4, null);
                SubscriptionManager.subscribeLevel3$default(ServerApi.Instance.getServices().getSubscriptionManager(), symbolInfo.getSymbolId(), this, null, 4, null);
            }
        }
    }

    /**
     * Takes every asset of the active account, and the assets of the other accounts only when the
     * hide-inactive setting is off; accounts are matched by id. The result is sorted by order,
     * then by instrument description, e.g. (2,"A"), (1,"C"), (1,"B") become (1,"B"), (1,"C"),
     * (2,"A").
     */
    private final List<Asset> collectAssets(List<Account> list) {
        List<Asset> arrayList = new ArrayList<>();
        Account activeAccount = AppSettings.INSTANCE.getSettingsStore().getActiveAccount();
        boolean hideInactive = AppSettings.INSTANCE.getSettingsStore().isHideInactive();
        Iterator<Account> it = list.iterator();
        while (it.hasNext()) {
            Account next = it.next();
            if (next.getId() == activeAccount.getId() || !hideInactive) {
                Collection<Asset> values = next.getAssets().values();
                arrayList.addAll(values);
            }
        }
        return CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith((Iterable) arrayList,
                ComparisonsKt.compareBy(new Function1[]{AssetOrderSelector.INSTANCE, AssetNameSelector.INSTANCE})));
    }

    /**
     * Re-applies the selection on the UI thread after the list has changed; see SelectionUpdate.
     */
    private final void updateSelection() {
        ViewExtensionsKt.runOnUiThread(new SelectionUpdate(this));
    }

    /**
     * Stores the asset as selected. Only when the connection manager's state equals 2 does it take
     * a new requestId from SequenceCounter and ask the trading service for symbols across all
     * asset classes and all cached symbol ids, under the asset's name. FilterByRequestId later
     * matches the answer by that id.
     */
    private final void requestAssetData(Asset asset) {
        String name = asset.getName();
        List types = ArraysKt.toList(AssetClass.values());
        HashSet symbolSet = dataCache.getSymbolSet();
        this.selectedAsset = asset;
        if (ServerApi.Instance.getConnectionManager().getState() == 2) {
            requestId = SequenceCounter.Companion.getCounter();
            ServerApi.Instance.getServices().getTradingService().requestSymbols("", types, (List) CollectionsKt.toCollection((Iterable) symbolSet, (Collection) new ArrayList()), UnfixType.SORT, Integer.valueOf(requestId), name);
        }
    }

    /**
     * Uses the asset's primary symbol, falling back to its own symbol info; with neither, nothing
     * is dispatched.
     */
    public final void openPositions(Asset asset) {
        SymbolInfo primarySymbol = asset.getPrimarySymbol();
        if (primarySymbol == null && (primarySymbol = asset.getSymbolInfo()) == null) {
            return;
        }
        router.dispatch((Object) primarySymbol.getSymbolId());
    }

    /**
     * Opens order entry for a delivery order on the asset, choosing the symbol the same way as
     * openPositions. The asset's amount becomes a BigDecimal from its string form and is converted
     * with the symbol's lot size. The asset id and the tag "AssetsFragment" are passed along.
     */
    public final void openDelivery(Asset asset) {
        SymbolInfo primarySymbol = asset.getPrimarySymbol();
        if (primarySymbol == null && (primarySymbol = asset.getSymbolInfo()) == null) {
            return;
        }
        MainNavigator.showOrderEntry(this.router, primarySymbol.getSymbolId(), ClientPanel.MOB_POSITIONS_HOR_BTN, null, Integer.valueOf(1), null, Integer.valueOf(asset.getId()), AmountUtils.convertAmount(new BigDecimal(String.valueOf(asset.getAmount())), primarySymbol.getLotSize()), ProductType.DELIVERY, null, "AssetsFragment", null, null, 3348, null);
    }

    /**
     * Starts the dialog list from the selected asset's related symbol names, in the key order of
     * the sorted map. The names are copied into a new list, so reordering it leaves the asset's
     * map unchanged.
     */
    public final void showChoiceDialog() {
        Asset asset = this.selectedAsset;
        SortedMap<String, SymbolId> relatedSymbols;
        Set<String> keys;
        List arrayList;
        if (asset == null || (relatedSymbols = asset.getRelatedSymbols()) == null || (keys = relatedSymbols.keySet()) == null
                || (arrayList = CollectionsKt.toMutableList((Collection) keys)) == null) {
            arrayList = new ArrayList();
        }
        // With no related symbols, the asset's current instrument name becomes the only entry.
        if (arrayList.isEmpty()) {
            asset = this.selectedAsset;
            if (asset != null) {
                arrayList.add(asset.getInstrumentName());
            }
        }
        // The asset's group, or its fallback name when the group is null, is handed to moveToFront
        // together with the list.
        asset = this.selectedAsset;
        String group;
        if (asset == null || (group = asset.getGroup()) == null) {
            Asset asset2 = this.selectedAsset;
            if (asset2 != null) {
                group = asset2.getFallbackName();
            } else {
                group = null;
            }
        }
        ListUtilsKt.moveToFront(arrayList, group);
        // If the list contains the entry "-", no dialog opens at all.
        if (!arrayList.contains("-")) {
            DialogManager.instance.createChoiceItem(new ChoiceListBuilder(arrayList, this));
        }
    }

    /**
     * Buttons are enabled unless the active account's settings are read-only.
     */
    private final void updateButtonState() {
        AssetsView fragment = getView();
        if (fragment != null) {
            fragment.setButtonsEnabled(!AppSettings.INSTANCE.getSettingsStore().getActiveAccount().getAppSettings().isReadOnly());
        }
    }

    /**
     * Reloads the list, has the view redraw it, then re-applies the selection. The selection must
     * come last because it indexes into the reloaded list.
     */
    private final void refresh() {
        loadAssets();
        AssetsView assetsFragment = getView();
        if (assetsFragment != null) {
            assetsFragment.updateList();
        }
        updateSelection();
    }

    /**
     * Disposes every listener added by subscribeEvents; CompositeDisposable.clear keeps the
     * container usable, so subscribeEvents can run again.
     */
    public final void clearDisposables() {
        disposables.clear();
    }

    /**
     * Refreshes first so the list is filled before any event arrives, then adds four listeners.
     * Each call adds another full set, so calls should be paired with clearDisposables.
     */
    public final void subscribeEvents() {
        refresh();
        CompositeDisposable compositeDisposable = this.disposables;
        // Account changes rebuild both the list and the selection.
        io.reactivex.Observable observeOn = EventBus.INSTANCE.observe(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        final ReloadOnEvent reloadOnEvent = new ReloadOnEvent(this);
        compositeDisposable.add(observeOn.subscribe(obj -> {
            reloadOnEvent.invoke(obj);
        }));

        compositeDisposable = this.disposables;
        // Any AppEvent only redraws the asset info.
        observeOn = EventBus.INSTANCE.observe(AppEvent.class).observeOn(AndroidSchedulers.mainThread());
        final RefreshOnEvent refreshOnEvent = new RefreshOnEvent(this);
        compositeDisposable.add(observeOn.subscribe(obj -> {
            refreshOnEvent.invoke(obj);
        }));

        compositeDisposable = this.disposables;
        // Balance changes reload the assets and redraw the asset info.
        observeOn = EventBus.INSTANCE.observe(BalanceChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        final ClearOnEvent clearOnEvent = new ClearOnEvent(this);
        compositeDisposable.add(observeOn.subscribe(obj -> {
            clearOnEvent.invoke(obj);
        }));

        compositeDisposable = this.disposables;
        // Instrument list answers pass FilterByRequestId before AssetInfoUpdate stores them on the
        // asset.
        observeOn = EventBus.INSTANCE.observe(InstrumentListEvent.class).observeOn(AndroidSchedulers.mainThread());
        final FilterByRequestId filterByRequestId = new FilterByRequestId(this);
        io.reactivex.Observable filter = observeOn.filter((Predicate<Object>) obj -> {
            return (Boolean) filterByRequestId.invoke(obj);
        });

        final AssetInfoUpdate assetInfoUpdate = new AssetInfoUpdate(this);
        compositeDisposable.add(filter.subscribe(obj -> {
            assetInfoUpdate.invoke(obj);
        }));
    }

    /**
     * Runs on the UI thread after a reload to show, request and navigate to the selected asset.
     * With an empty list it dispatches a freshly built OrderRequest instead.
     */
    private static final class SelectionUpdate extends Lambda implements Function0 {
        final AssetsPresenter assetsPresenter;

        SelectionUpdate(AssetsPresenter presenter) {
            super(0);
            this.assetsPresenter = presenter;
        }

        public final void run() {
            if (!this.assetsPresenter.getAssets().isEmpty()) {
                // a refresh that shrank the list (account change, inactive accounts hidden) selects its first asset
                if (this.assetsPresenter.selectedIndex >= this.assetsPresenter.getAssets().size()) {
                    this.assetsPresenter.selectedIndex = 0;
                }
                AssetsView view = this.assetsPresenter.getView();
                if (view != null) {
                    view.setSelectedPosition(this.assetsPresenter.selectedIndex);
                }
                // The data request comes before the dispatch, so selectedAsset and requestId
                // already refer to this asset when navigation happens.
                this.assetsPresenter.requestAssetData(this.assetsPresenter.getAssets().get(this.assetsPresenter.selectedIndex));
                this.assetsPresenter.router.dispatch(this.assetsPresenter.getAssets().get(this.assetsPresenter.selectedIndex));
                return;
            }
            this.assetsPresenter.router.dispatch(new OrderRequest());
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Calls back on the router, used as a FragmentNavigator, with 1 as its first argument; the
     * presenter's state is left unchanged.
     */
    private static final class PostponedRefresh extends Lambda implements Function0 {
        final AssetsPresenter assetsPresenter;

        PostponedRefresh(AssetsPresenter presenter) {
            super(0);
            this.assetsPresenter = presenter;
        }

        public final void run() {
            FragmentNavigator.back$default((FragmentNavigator) this.assetsPresenter.router, 1, 0, 2, null);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Reacts to AccountChangedEvent with a full refresh: reload, list redraw, then selection.
     */
    private static final class ReloadOnEvent extends Lambda implements Function1 {
        final AssetsPresenter assetsPresenter;

        ReloadOnEvent(AssetsPresenter presenter) {
            super(1);
            this.assetsPresenter = presenter;
        }

        public final void invoke(AccountChangedEvent event) {
            this.assetsPresenter.refresh();
        }

        @Override
        public Object invoke(Object o) {
            invoke((AccountChangedEvent) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reacts to AppEvent by redrawing only the asset info; the list and selection are kept.
     */
    private static final class RefreshOnEvent extends Lambda implements Function1 {
        final AssetsPresenter assetsPresenter;

        RefreshOnEvent(AssetsPresenter presenter) {
            super(1);
            this.assetsPresenter = presenter;
        }

        public final void invoke(AppEvent event) {
            AssetsView view = this.assetsPresenter.getView();
            if (view != null) {
                view.updateAssetInfo();
            }
        }

        @Override
        public Object invoke(Object o) {
            invoke((AppEvent) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reacts to BalanceChangedEvent by reloading the assets and redrawing the asset info. Unlike
     * refresh, it neither redraws the list nor re-applies the selection.
     */
    private static final class ClearOnEvent extends Lambda implements Function1 {
        final AssetsPresenter assetsPresenter;

        ClearOnEvent(AssetsPresenter presenter) {
            super(1);
            this.assetsPresenter = presenter;
        }

        public final void invoke(BalanceChangedEvent event) {
            this.assetsPresenter.loadAssets();
            AssetsView view = this.assetsPresenter.getView();
            if (view != null) {
                view.updateAssetInfo();
            }
        }

        @Override
        public Object invoke(Object o) {
            invoke((BalanceChangedEvent) o);
            return Unit.INSTANCE;
        }
    }

    // Lets through only the answers to the last symbols request
    private static final class FilterByRequestId extends Lambda implements Function1 {
        final AssetsPresenter assetsPresenter;

        FilterByRequestId(AssetsPresenter presenter) {
            super(1);
            this.assetsPresenter = presenter;
        }

        /**
         * Compares the id carried in the event's message with the presenter's requestId as it
         * stands when the event arrives.
         */
        public final Boolean invoke(InstrumentListEvent event) {
            return event.getMessage().getRequestId() == this.assetsPresenter.getRequestId();
        }

        @Override
        public Object invoke(Object o) {
            return invoke((InstrumentListEvent) o);
        }
    }

    /**
     * Turns a matching instrument list answer into the related symbols of the selected asset: a
     * name-sorted map from instrument name to symbol id.
     */
    private static final class AssetInfoUpdate extends Lambda implements Function1 {
        final AssetsPresenter assetsPresenter;

        AssetInfoUpdate(AssetsPresenter presenter) {
            super(1);
            this.assetsPresenter = presenter;
        }

        public final void invoke(InstrumentListEvent event) {
            Asset selected = this.assetsPresenter.getSelectedAsset();
            // Only the selected asset's name is kept, because the asset is looked up again by that
            // name in the active account.
            String name = selected != null ? selected.getName() : null;
            Iterable<InstrumentData> instruments = (Iterable) event.getMessage().getInstruments();
            Collection collection = new ArrayList<>();
            for (InstrumentData instrumentData : instruments) {
                // Each instrument's tradable id maps to a set of cached symbols; instruments
                // missing from the cache are skipped.
                Set<SymbolInfo> set = (Set) ServerApi.Instance.getServices().getDataCache().getSymbolByTradableId().get(instrumentData.getTradableId());
                List list;
                if (set != null) {
                    list = CollectionsKt.toList((Iterable) set);
                } else {
                    list = null;
                }
                if (list != null) {
                    collection.add(list);
                }
            }
            // flatten joins the per-instrument lists into one list of SymbolInfo.
            Iterable symbols = (Iterable) CollectionsKt.flatten((Iterable) (List) collection);
            // The capacity comes from the symbol count and is never below 16; for example, 30
            // symbols give 40.
            int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(symbols, 10)), 16);
            // Symbol ids of the received instruments, keyed by instrument name
            Map map = new LinkedHashMap<>(capacity);
            for (SymbolInfo symbolInfo : (Iterable<SymbolInfo>) symbols) {
                String key = symbolInfo.getInstrument().getName();
                // Symbols without an instrument name share one fallback key, and for any repeated
                // key the later symbol replaces the earlier one.
                if (key == null) {
                    key = "";
                }
                map.put(key, symbolInfo.getSymbolId());
            }
            // toSortedMap orders the entries by name, which is the order the choice dialog later
            // lists them in.
            SortedMap sortedMap = MapsKt.toSortedMap(map);
            // If no asset of the active account has this name, the answer is dropped, but the view
            // is still redrawn.
            Asset asset = (Asset) ((Map) AppSettings.INSTANCE.getSettingsStore().getActiveAccount().getAssets()).get(name);
            if (asset != null) {
                asset.setRelatedSymbols(sortedMap);
                SymbolInfo symbolInfo = asset.getSymbolInfo();
                // The asset's own symbol is added after the received ones, so it is always among
                // the choices and overwrites any received symbol with the same name.
                if (symbolInfo != null) {
                    ((Map) asset.getRelatedSymbols()).put(symbolInfo.getInstrument().getName(), symbolInfo.getSymbolId());
                }
            }
            AssetsView view = this.assetsPresenter.getView();
            if (view != null) {
                view.updateAssetInfo();
            }
        }

        @Override
        public Object invoke(Object o) {
            invoke((InstrumentListEvent) o);
            return Unit.INSTANCE;
        }
    }
}
