/*
 * Keeps the list of quotes for the current account's market group and pushes rows, prices, total
 * change, balance and selection to the view. Event-bus streams registered in subscribeToEvents
 * react on the main thread. They either rebuild everything through refresh (loadAssets,
 * updatePrices, updateTotalChange) or patch one part of it. The shared state is the assets list,
 * the selection, the sort column and direction, and the set of symbols whose quotes are
 * subscribed. attachView resets loaded, so the next subscribeToEvents runs loadInitial once.
 * detachView releases the quote subscriptions, while disposeSubscriptions clears the event
 * streams.
 */
package com.lorrerel.view.main.portfolio.performance;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.common.resources.provider.StringProvider;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.portfolio.metrics.PortfolioAssetPresenter;
import com.lorrerel.core.portfolio.metrics.PortfolioPerformanceColumn;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.trading.AccountInfo;
import com.lorrerel.profinanceapi.trading.MarketGroup;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.PriceTracker;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.VolatilityCache;
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent;
import com.lorrerel.profinanceapi.model.events.AccountIndexEvent;
import com.lorrerel.profinanceapi.model.events.AccountUpdateEvent;
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.core.events.PositionChangedEvent;
import com.lorrerel.profinanceapi.model.events.PositionClosedEvent;
import com.lorrerel.profinanceapi.model.events.PositionEvent;
import com.lorrerel.profinanceapi.domain.events.QuoteEvent;
import com.lorrerel.profinanceapi.model.format.AccountType;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.AssetColorResolver;
import com.lorrerel.utils.enums.SortDirection;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Manages the view state of the portfolio performance assets and their positions
 *
 * @property router Management of main application views and navigation
 * @property context Context used to resolve asset colors
 * @property preparePerformanceFields Provides the summary titles and sortable columns
 */
public final class PositionsPresenter extends BasePresenter<PortfolioPerformanceView> {
    // region Fields

    public static final Companion Companion = new Companion();

    /**
     * Opens the performance chart, both when the user picks an asset and after every refresh.
     */
    private final com.lorrerel.view.main.MainNavigator router;

    /**
     * Used to resolve each row's color and the color of the trend shown by updateTotalChange.
     */
    private final Context context;

    /**
     * Gives the two summary titles in attachView and, by sortColumn, the column whose comparator
     * sortAssets uses.
     */
    private final PortfolioAssetPresenter preparePerformanceFields;

    /**
     * The rows in display order. loadAssets rebuilds it, sortAssets reorders it and detachView
     * empties it; getAssets hands out this same list object.
     */
    private final List<Quote> assets = new ArrayList<>();

    /**
     * Cleared rather than disposed in disposeSubscriptions, so a later subscribeToEvents can add
     * to it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by selectAsset, reset to null on an account change, and replaced by the first asset in
     * refresh's posted action when it is no longer listed.
     */
    private Quote selectedAsset;

    /**
     * Guards loadInitial so repeated subscribeToEvents calls during one attachment load only once.
     */
    private boolean loaded;

    /**
     * DOWN keeps the comparator's ascending order in sortAssets, and UP reverses it.
     */
    private SortDirection sortDirection = SortDirection.SORT_DIRECTION_DOWN;

    /**
     * Index passed to getSummaryColumn; starts at 0, the first column.
     */
    private int sortColumn;

    /** The portfolio's symbols, quoted while its rows are shown: their quotes value the positions (PositionUpdater). */
    private final java.util.Set<SymbolId> quoted = new java.util.HashSet<>();

    // endregion

    public PositionsPresenter(final com.lorrerel.view.main.MainNavigator router, final Context context,
                              final PortfolioAssetPresenter preparePerformanceFields) {
        this.router = router;
        this.context = context;
        this.preparePerformanceFields = preparePerformanceFields;
    }

    // region Methods

    /**
     * Attaches the view to this presenter object
     * @param view Current view
     */
    @Override
    public void attachView(final PortfolioPerformanceView view) {
        super.attachView(view);
        // Reset so that the subscribeToEvents call after each attach reloads the list for the new
        // view.
        loaded = false;
        view.setSummaryTitles(preparePerformanceFields.getSummaryTitle(0), preparePerformanceFields.getSummaryTitle(1));
    }

    /**
     * Detaches the view from this presenter object
     */
    @Override
    public void detachView() {
        super.detachView();
        // Each symbol was subscribed with this presenter as the key, so the same key is used to
        // release it. Emptying quoted lets the next loadAssets subscribe them again.
        assets.clear();
        for (SymbolId symbolId : quoted) {
            ServerApi.Instance.getRepositoryManager().getSubscriptionManager().unsubscribeQuotes(symbolId, this);
        }
        quoted.clear();
    }

    public final PortfolioAssetPresenter getPreparePerformanceFields() {
        return preparePerformanceFields;
    }

    public final List<Quote> getAssets() {
        return assets;
    }

    public final Quote getSelectedAsset() {
        return selectedAsset;
    }

    public final void setSelectedAsset(Quote selectedAsset) {
        this.selectedAsset = selectedAsset;
    }

    /**
     * Subscribes to events required for updating the view accordingly
     */
    public final void subscribeToEvents() {
        // Only index events for the current tracker's index pass. The 100 ms debounce turns a
        // burst into one refresh, run for the last event.
        disposables.add(EventBus.INSTANCE.observe(AccountIndexEvent.class)
                .filter((Predicate<AccountIndexEvent>) event -> {
                    final PriceTracker account = findCurrentAccount();
                    return account != null && event.getIndex() == account.getIndex();
                })
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refresh()));

        // Same filter as the index events but without a debounce, so each matching update
        // refreshes.
        disposables.add(EventBus.INSTANCE.observe(AccountUpdateEvent.class)
                .filter((Predicate<AccountUpdateEvent>) event -> {
                    final PriceTracker account = findCurrentAccount();
                    return account != null && event.getIndex() == account.getIndex();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refresh()));

        // On an account change the selection is dropped. If a tracker with an index other than -1
        // exists, the account is requested for that index instead of refreshing here; with no
        // tracker or index -1, the list refreshes at once.
        disposables.add(EventBus.INSTANCE.observe(AccountChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    setSelectedAsset(null);
                    final PriceTracker account = findCurrentAccount();
                    Integer index = null;
                    if (account != null) {
                        final Integer accountIndex = account.getIndex();
                        if (accountIndex.intValue() != -1) {
                            index = accountIndex;
                        }
                    }
                    if (index != null) {
                        ServerApi.Instance.getRepositoryManager().getAccountSession().requestAccount(index.intValue());
                    }
                    else {
                        refresh();
                    }
                }));

        // App-wide events redraw only the balance text and the header, not the rows.
        disposables.add(EventBus.INSTANCE.observe(AppEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    final PortfolioPerformanceView view = getView();
                    if (view != null) {
                        view.setBalanceText(formatBalance());
                    }
                    final PortfolioPerformanceView view2 = getView();
                    if (view2 != null) {
                        view2.updateHeader();
                    }
                }));

        // Passes positions whose account id equals the current tracker's account id. A
        // TOTAL_RETURN position only redraws the total change. Any other position redraws the rows
        // and restores the selected row, since its index may be null or changed.
        disposables.add(EventBus.INSTANCE.observe(PositionEvent.class)
                .filter((Predicate<PositionEvent>) event -> {
                    final PriceTracker account = findCurrentAccount();
                    final Account asset = account != null ? account.getAsset() : null;
                    return asset != null && event.getPosition().getAccountId() == asset.getId();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getPosition().getType() == AccountType.TOTAL_RETURN) {
                        updateTotalChange();
                    }
                    else {
                        updatePrices();
                        final PortfolioPerformanceView view = getView();
                        if (view != null) {
                            view.setSelectedIndex(findAssetIndex(selectedAsset));
                        }
                    }
                }));

        // No account filter here; updatePosition does that check itself.
        disposables.add(EventBus.INSTANCE.observe(PositionChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> updatePosition(event.getPosition())));

        disposables.add(EventBus.INSTANCE.observe(PositionClosedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> clearPosition(event.getPosition())));

        // Every quote event, whatever its symbol, rebuilds the whole list.
        disposables.add(EventBus.INSTANCE.observe(QuoteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refresh()));

        // Waits until alert removals have been quiet for one second, then refreshes once.
        disposables.add(EventBus.INSTANCE.observe(AlertRemoveEvent.class)
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refresh()));

        // Runs only after the first subscription since attachView, because loadInitial sets
        // loaded.
        if (!loaded) {
            loadInitial();
        }
    }

    /**
     * Dispose the subscriptions
     */
    public final void disposeSubscriptions() {
        disposables.clear();
    }

    /**
     * Changes the sort column
     * @param column Column selected
     */
    public final void changeSort(int column) {
        // Computed from the old sortColumn and the new column, so it must run before sortColumn is
        // overwritten.
        sortDirection = sortDirection.getNewSortDirection(sortColumn, column);
        sortColumn = column;
        // Sorting reorders assets in place. updatePrices then redraws the rows in the new order,
        // and the selected row is looked up again because its index may have moved.
        sortAssets();
        updatePrices();
        final PortfolioPerformanceView view1 = getView();
        if (view1 != null) {
            view1.setSelectedIndex(findAssetIndex(selectedAsset));
        }
        final PortfolioPerformanceView view2 = getView();
        if (view2 != null) {
            view2.setSortDirection(sortDirection);
        }
        final PortfolioPerformanceView view3 = getView();
        if (view3 != null) {
            view3.notifyDataSetChanged();
        }
    }

    /**
     * Selects an asset and shows the performance chart
     * @param position Selected asset
     */
    public final void selectAsset(Quote position) {
        // Ignored when the same asset is picked again.
        if (!Intrinsics.areEqual(selectedAsset, position)) {
            // The chart is opened in a posted action rather than inline. The summary index may be
            // null when findAssetIndex does not index the asset.
            selectedAsset = position;
            ViewExtensionsKt.postAction(() -> {
                router.showPortfolioPerformanceChart();
                return Unit.INSTANCE;
            });
            final PortfolioPerformanceView view = getView();
            if (view != null) {
                view.setSummaryIndex(findAssetIndex(position));
            }
            final PortfolioPerformanceView view2 = getView();
            if (view2 != null) {
                view2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only a confirmed position for the current tracker's account is attached, as the detail of
     * the matching quote in that tracker's market group. An unknown symbol is ignored, and nothing
     * is redrawn here.
     */
    private void updatePosition(Position position) {
        if (position.isConfirmed()) {
            final PriceTracker account = findCurrentAccount();
            final Account asset = account != null ? account.getAsset() : null;
            if (asset != null && position.getAccountId() == asset.getId()) {
                final PriceTracker account2 = findCurrentAccount();
                final MarketGroup market = account2 != null ? account2.getMarketGroup() : null;
                final ConcurrentHashMap<SymbolId, Quote> marketAssets = market != null ? market.getAssets() : null;
                final Quote quote = marketAssets != null ? marketAssets.get(position.getSymbolId()) : null;
                if (quote != null) {
                    quote.setDetail(position);
                }
            }
        }
    }

    /**
     * Mirrors updatePosition, but removes the quote's detail so the quote no longer counts as
     * having a position.
     */
    private void clearPosition(Position position) {
        if (position.isConfirmed()) {
            final PriceTracker account = findCurrentAccount();
            final Account asset = account != null ? account.getAsset() : null;
            if (asset != null && position.getAccountId() == asset.getId()) {
                final PriceTracker account2 = findCurrentAccount();
                final MarketGroup market = account2 != null ? account2.getMarketGroup() : null;
                final ConcurrentHashMap<SymbolId, Quote> marketAssets = market != null ? market.getAssets() : null;
                final Quote quote = marketAssets != null ? marketAssets.get(position.getSymbolId()) : null;
                if (quote != null) {
                    quote.setDetail(null);
                }
            }
        }
    }

    /**
     * Returns null for a null quote, and for a quote that has an instrument but no detail, even if
     * it is listed. Otherwise it returns the quote's index in assets, which is null when it is
     * absent. For example, a quote holding a position at index 2 gives 2.
     */
    private Integer findAssetIndex(Quote position) {
        // Only assets with a position or without an instrument are indexed
        final List<Quote> items;
        if (position != null && position.getDetail() != null || (position != null && position.hasNoInstrument())) {
            items = assets;
        } else {
            items = null;
        }
        if (items != null) {
            return ListUtilsKt.indexOfOrNull(items, position);
        }
        return null;
    }

    private PriceTracker findCurrentAccount() {
        // The tracker is picked by the current account's id; callers treat a null result as no
        // current account.
        return ServerApi.Instance.getRepositoryManager().getClientType().getPriceTrackers()
                .get(AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getAccountId());
    }

    /**
     * Uses the session's account info for the balance, its decimal places and the currency
     * formatting at SIMPLE detail.
     */
    private String formatBalance() {
        final AccountInfo tradingCentralSettings = AppSettings.INSTANCE.getSession().getAccountInfo();
        final double balance = tradingCentralSettings.getBalance();
        return CurrencyFormatter.format(
                NumberExtensionsKt.formatAmount(balance, tradingCentralSettings.getDecimalPlaces(), null),
                tradingCentralSettings, DetailLevel.SIMPLE);
    }

    /**
     * The market group is looked up by the tracker's index, or by -1 when there is no tracker.
     * Without a group the list holds one empty Quote, so the placeholder check in refresh sees a
     * non-empty list.
     */
    private void loadAssets() {
        assets.clear();
        final ConcurrentHashMap<Integer, MarketGroup> market = ServerApi.Instance.getRepositoryManager().getClientType().getMarketGroups();
        final PriceTracker account = findCurrentAccount();
        final MarketGroup model = market.get(account != null ? account.getIndex() : -1);
        if (model == null) {
            assets.add(new Quote());
            return;
        }
        final Collection<Position> positions = ServerApi.Instance.getRepositoryManager().getClientType().getPositionsDictionary().values();
        // Attaches each confirmed position of the current account to its symbol's quote. A
        // position whose symbol is not in the group is skipped.
        for (final Position position : positions) {
            final boolean confirmed = position.isConfirmed();
            final PriceTracker currentAccount = findCurrentAccount();
            boolean sameAccount = false;
            if (currentAccount != null) {
                final Account asset = currentAccount.getAsset();
                if (asset != null && position.getAccountId() == asset.getId()) {
                    sameAccount = true;
                }
            }
            if (confirmed & sameAccount) {
                final Quote quote = model.getAssets().get(position.getSymbolId());
                if (quote == null) {
                    continue;
                }
                quote.setDetail(position);
            }
        }
        // A copy of the group's quotes, so the default quote can be appended without changing the
        // group's map.
        final List<Quote> modelAssets = CollectionsKt.toMutableList(model.getAssets().values());
        final java.util.Set<SymbolId> current = new java.util.HashSet<>();
        for (final Quote quote : modelAssets) {
            if (quote.getSymbolId() != null) {
                current.add(quote.getSymbolId());
            }
        }
        // Releases symbols that have left the group. it.remove() edits the set safely while it is
        // being iterated.
        for (final java.util.Iterator<SymbolId> it = quoted.iterator(); it.hasNext(); ) {
            final SymbolId symbolId = it.next();
            if (!current.contains(symbolId)) {
                ServerApi.Instance.getRepositoryManager().getSubscriptionManager().unsubscribeQuotes(symbolId, this);
                it.remove();
            }
        }
        for (final Quote quote : modelAssets) {
            // Set.add is true only for a symbol not yet held, so each symbol is subscribed once
            // however often loadAssets runs.
            if (quote.getSymbolId() != null && quoted.add(quote.getSymbolId())) {
                ServerApi.Instance.getRepositoryManager().getSubscriptionManager().subscribeQuotes(quote.getSymbolId(), this);
            }
        }
        // The default quote is added after the subscription loop, so it is never subscribed. It is
        // then sorted along with the rest.
        modelAssets.add(model.getDefaultQuote());
        assets.addAll(CollectionsKt.toMutableList(modelAssets));
        sortAssets();
    }

    /**
     * Sorts by the comparator of the current column and writes the result back into assets. With
     * no column, or a direction other than UP or DOWN, the order is left as is.
     */
    private void sortAssets() {
        List sorted;
        final PortfolioPerformanceColumn column = preparePerformanceFields.getSummaryColumn(sortColumn);
        if (column != null) {
            final SortDirection sortDirection = this.sortDirection;
            final Comparator comparator = column.getComparator();
            if (sortDirection == SortDirection.SORT_DIRECTION_UP) {
                sorted = CollectionsKt.reversed(CollectionsKt.sortedWith(assets, comparator));
            } else if (sortDirection == SortDirection.SORT_DIRECTION_DOWN) {
                sorted = CollectionsKt.sortedWith(assets, comparator);
            } else {
                return;
            }
            ListUtilsKt.replaceAllItems(assets, CollectionsKt.toMutableList(sorted));
        }
    }

    /**
     * Rows are cleared first. Without a volatility cache for the current account id (-1 when there
     * is none), the view is left with no rows.
     */
    private void updatePrices() {
        final PortfolioPerformanceView view = getView();
        if (view != null) {
            view.clearRows();
        }
        final ConcurrentHashMap<Integer, VolatilityCache> volatility = ServerApi.Instance.getRepositoryManager().getClientType().getVolatilityCaches();
        final PriceTracker account = findCurrentAccount();
        final Account accountAsset = account != null ? account.getAsset() : null;
        final int id = accountAsset != null ? accountAsset.getId() : -1;
        final VolatilityCache cache = volatility.get(id);
        if (cache == null) {
            return;
        }
        // Adds one row per asset, in list order. A quote without an instrument shows the cache's
        // base volatility. Any other quote shows its symbol's cached value, or 0.0 when the symbol
        // is null or not cached; for example, an uncached symbol shows 0.0.
        for (final Quote asset : assets) {
            if (asset.hasNoInstrument()) {
                final PortfolioPerformanceView view2 = getView();
                if (view2 != null) {
                    view2.setRowPrice(AssetColorResolver.INSTANCE.resolveColor(context, asset.getSymbolId()), cache.getBaseVolatility());
                }
            } else {
                final PortfolioPerformanceView view2 = getView();
                if (view2 != null) {
                    final int resId = AssetColorResolver.INSTANCE.resolveColor(context, asset.getSymbolId());
                    final SymbolId symbolId = asset.getSymbolId();
                    Double value = symbolId != null ? cache.getAssets().get(symbolId) : null;
                    if (value == null) {
                        value = 0.0;
                    }
                    view2.setRowPrice(resId, value.doubleValue());
                }
            }
        }
    }

    /**
     * A last price that NumberChecks rejects is treated as missing. A missing price shows the
     * no-value string with no arrow or percent placeholder, though still in the trend's color.
     */
    private void updateTotalChange() {
        final PriceTracker account = findCurrentAccount();
        Double lastValueDouble = account != null ? account.getLastPrice() : null;
        if (lastValueDouble != null && !NumberChecks.isValid(lastValueDouble.doubleValue())) {
            lastValueDouble = null;
        }
        // The valid last price is formatted by formatNumberWithMode with 2 as its digit argument.
        String string = lastValueDouble != null ? NumberExtensionsKt.formatNumberWithMode(lastValueDouble.doubleValue(), 2, null, null) : null;
        if (string == null) {
            string = StringProvider.INSTANCE.getString(com.lorrerel.velocity.R.string.no_value_one);
        }
        final PriceTracker account2 = findCurrentAccount();
        final Integer trend = account2 != null ? account2.getTrend() : null;
        final PriceTracker account3 = findCurrentAccount();
        final int color = NumberExtensionsKt.getIntegerColor(account3 != null ? account3.getTrend() : null, context);
        String arrow = "";
        // The arrow follows the trend's sign: above 0 gives ▲, below 0 gives ▼, and zero or null
        // gives none. For example, trend 3 puts ▲ in front of the formatted price.
        if (trend != null) {
            if (trend.intValue() > 0) {
                arrow = "▲";
            } else if (trend.intValue() < 0) {
                arrow = "▼";
            }
        }
        PortfolioPerformanceView view;
        if (lastValueDouble == null) {
            if ((view = getView()) == null) {
                return;
            }
            view.setChange(string, color);
        } else {
            if ((view = getView()) == null) {
                return;
            }
            // The arrow and the number are filled into the percent placeholder string as its
            // single argument.
            final String text = String.format(StringProvider.INSTANCE.getString(com.lorrerel.velocity.R.string.percent_placeholder),
                    Arrays.copyOf(new Object[]{arrow + string}, 1));
            view.setChange(text, color);
        }
    }

    private void refresh() {
        // The list is rebuilt before updatePrices, because the rows are drawn from assets in their
        // current order.
        loadAssets();
        updatePrices();
        updateTotalChange();
        final PortfolioPerformanceView view1 = getView();
        if (view1 != null) {
            view1.notifyRowsChanged();
        }
        final PortfolioPerformanceView view2 = getView();
        if (view2 != null) {
            view2.notifyDataSetChanged();
        }
        final PortfolioPerformanceView view3 = getView();
        if (view3 != null) {
            view3.setBalanceText(formatBalance());
        }
        final PortfolioPerformanceView view4 = getView();
        if (view4 != null) {
            // The placeholder shows only when the list is empty, which loadAssets avoids when no
            // market group is found.
            view4.setPlaceholderVisible(assets.isEmpty());
        }
        // The selection is checked inside this posted action on every refresh: a choice made through
        // selectAsset stays while its asset is listed, else the first asset is selected.
        ViewExtensionsKt.postAction(() -> {
            // Runs after the redraw, so a choice made through selectAsset survives while its quote
            // is still in the list. If it is not, the first asset is selected, or null when the
            // list is empty.
            if (selectedAsset == null || !assets.contains(selectedAsset)) {
                selectedAsset = CollectionsKt.firstOrNull(assets);
            }
            final PortfolioPerformanceView view = getView();
            if (view != null) {
                view.showSelectedAsset(selectedAsset);
            }
            router.showPortfolioPerformanceChart();
            final PortfolioPerformanceView view5 = getView();
            if (view5 != null) {
                view5.setSummaryIndex(findAssetIndex(selectedAsset));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows the placeholder before the first refresh, then requests the account for the current
     * tracker's index if there is one. Finally it marks the presenter loaded so later
     * subscriptions skip this.
     */
    private void loadInitial() {
        final PortfolioPerformanceView init = getView();
        if (init != null) {
            init.setPlaceholderVisible(true);
        }
        refresh();
        final PriceTracker account = findCurrentAccount();
        if (account != null) {
            ServerApi.Instance.getRepositoryManager().getAccountSession().requestAccount(account.getIndex());
        }
        loaded = true;
    }

    // endregion
    // region Companion

    public static final class Companion {
        /**
         * A private constructor, so the only instance is the static Companion field.
         */
        private Companion() {
        }

    }

    // endregion
}
