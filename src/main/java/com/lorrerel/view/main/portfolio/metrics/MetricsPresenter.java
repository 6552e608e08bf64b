/*
 * Keeps the list of metric items that MetricsView shows, and the selected item that
 * AssetsPresenter reads through getSelectedItem. The list is always refilled in place from
 * prepareMetricsFields.getVisibleMetrics(). Adding or removing an item rewrites the key set kept
 * in AppSettings. Each reload or add sends a subscription request for the active account, tagged
 * by nextRequestId. subscribeEvents refills the list on the main thread when matching responses,
 * app events or account changes arrive on EventBus, and dispose ends those subscriptions. In
 * dual-pane layout, changes that touch the selection move it to the first item and open the assets
 * screen through the router.
 */
package com.lorrerel.view.main.portfolio.metrics;

import androidx.fragment.app.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.MetricHeader;
import com.lorrerel.core.cells.MetricItem;
import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.core.portfolio.metrics.PortfolioMetricsPresenter;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AccountChangedEvent;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.model.events.RequestEvent;
import com.lorrerel.profinanceapi.b.format.LegKey;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.MainNavigator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class MetricsPresenter extends BasePresenter<MetricsView> {

    /**
     * Opens the assets screen after a selection and the lookup screen from setTargetFragment.
     */
    private final MainNavigator router;
    /**
     * Source of the visible metrics; items is rebuilt from it after every change or event.
     */
    private final PortfolioMetricsPresenter prepareMetricsFields;
    /**
     * Null until an item is selected, or after selectFirstItem runs on an empty list.
     * AssetsPresenter treats null as no selection.
     */
    private MutableValue<MetricItem> selection;
    /**
     * The same list instance is returned by getItems and refilled through replaceAllItems, so
     * anyone holding the reference sees each update.
     */
    private final List<MetricItem> items = new ArrayList<>();
    /**
     * Ids of requests sent by this presenter, kept in insertion order. It is emptied on
     * detachView.
     */
    private final Set<Integer> requestIds = new LinkedHashSet<>();
    /**
     * Holds the three event subscriptions made in subscribeEvents.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MetricsPresenter(MainNavigator router, PortfolioMetricsPresenter prepareMetricsFields) {
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(prepareMetricsFields, "prepareMetricsFields");
        this.router = router;
        this.prepareMetricsFields = prepareMetricsFields;
    }

    // The id is remembered so that only responses to this presenter's requests are handled.
    private final int nextRequestId() {
        int id = SequenceCounter.Companion.getCounter();
        this.requestIds.add(id);
        return id;
    }

    /**
     * Sends one subscription request per stored key for the active account, then rebuilds items
     * and updates the view. The empty state here follows the stored key set, not the rebuilt list.
     */
    private final void reloadItems() {
        for (LegKey it : AppSettings.INSTANCE.accountGroupCollapsedState()) {
            ServerApi.Instance.getExecutor().getSubscriptions().subscribe(this.nextRequestId(), AppSettings.INSTANCE.getActiveAccount().getId(), it);
        }
        ListUtilsKt.replaceAllItems(this.items, this.prepareMetricsFields.getVisibleMetrics());
        MetricsView view = this.getView();
        if (view != null) {
            view.setEmptyState(AppSettings.INSTANCE.accountGroupCollapsedState().isEmpty());
        }

        MetricsView currentView = this.getView();
        if (currentView != null) {
            currentView.refresh();
        }

        // Auto-selection happens only in dual pane with at least one item. With an empty list the
        // old selection is left as it is.
        if (ViewExtensionsKt.isDualPane(null) && !((Collection) this.items).isEmpty()) {
            this.selectFirstItem();
        }

    }

    /**
     * Sets the selection to the first item, or to null if the list is empty, and shows it in the
     * view. The router opens the assets screen in both cases.
     */
    private final void selectFirstItem() {
        MetricItem first = CollectionsKt.firstOrNull(this.items);
        this.selection = first != null ? ViewExtensionsKt.toMutableValue(first) : null;
        MetricsView view = this.getView();
        if (view != null) {
            view.showSelectedItem(CollectionsKt.firstOrNull(this.items));
        }

        this.router.showPortfolioMetricsAssets();
    }

    /**
     * The selection is stored at once, so the assets screen reads the new item when runWhenReady
     * finally runs the navigation.
     */
    public final void selectItem(MetricItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.selection = ViewExtensionsKt.toMutableValue(item);
        ViewExtensionsKt.runWhenReady((Function0) (new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MetricsPresenter.this.router.showPortfolioMetricsAssets();
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Finds the index of the first item whose key matches the header's key, or -1 if none does.
     * For example, with keys [A, B, C] and header key B, index 1 is removed. With no match the
     * list is unchanged, but the key is still dropped from settings.
     */
    public final void onItemRemoved(MetricHeader item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Iterator<MetricItem> iterator = this.items.iterator();

        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }

            if (iterator.next().getKey() == item.getKey()) {
                break;
            }

            index++;
        }

        MetricItem removed = index >= 0 ? this.items.remove(index) : null;
        AppSettings settings = AppSettings.INSTANCE;
        Set<LegKey> keys = AppSettings.INSTANCE.accountGroupCollapsedState();
        keys.remove(item.getKey());
        // The set read from settings is changed and then written back, so the removal is stored.
        settings.setAccountGroupCollapsedState(keys);
        MetricsView view = this.getView();
        if (view != null) {
            view.refresh();
        }

        view = this.getView();
        if (view != null) {
            view.setEmptyState(this.items.isEmpty());
        }

        MutableValue<MetricItem> current = this.selection;
        // With no matching item, removed is null. If nothing is selected either, both sides are
        // null and compare equal, so dual pane still reselects the first item.
        if (Intrinsics.areEqual(current != null ? (MetricItem) current.getValue() : null, removed) && ViewExtensionsKt.isDualPane(null)) {
            this.selectFirstItem();
        }

    }

    /**
     * Used by the deferred block in loadInitialState. It replaces the selection without
     * navigating.
     */
    public final void setSelectedItem(MutableValue<MetricItem> value) {
        this.selection = value;
    }

    @Override
    public void attachView(MetricsView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
    }

    /**
     * The fragment reference is not stored here; it goes straight to the router to open the lookup
     * screen.
     */
    public final void setTargetFragment(WeakReference<Fragment> targetFragment) {
        Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
        this.router.showPortfolioMetricsLookup(targetFragment);
    }

    public final PortfolioMetricsPresenter getPrepareMetricsFields() {
        return this.prepareMetricsFields;
    }

    /**
     * Removes the item by equality, unlike onItemRemoved, which matches by key. In dual pane the
     * first item is selected only if the removed item was the selected one.
     */
    public final void removeItem(MetricItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.items.remove(item);
        AppSettings settings = AppSettings.INSTANCE;
        Set<LegKey> keys = AppSettings.INSTANCE.accountGroupCollapsedState();
        keys.remove(item.getKey());
        settings.setAccountGroupCollapsedState(keys);
        MetricsView view = this.getView();
        if (view != null) {
            view.refresh();
        }

        view = this.getView();
        if (view != null) {
            view.setEmptyState(this.items.isEmpty());
        }

        MetricItem none = null;
        if (ViewExtensionsKt.isDualPane(null)) {
            MutableValue<MetricItem> current = this.selection;
            if (Intrinsics.areEqual(current != null ? (MetricItem) current.getValue() : none, item)) {
                this.selectFirstItem();
            }
        }

    }

    /**
     * Stores the key, requests its subscription and rebuilds the list from the source, not by
     * appending.
     */
    public final void addItem(MetricHeader item) {
        Intrinsics.checkNotNullParameter(item, "item");
        AppSettings settings = AppSettings.INSTANCE;
        Set<LegKey> keys = AppSettings.INSTANCE.accountGroupCollapsedState();
        keys.add(item.getKey());
        settings.setAccountGroupCollapsedState(keys);
        ServerApi.Instance.getExecutor().getSubscriptions().subscribe(this.nextRequestId(), AppSettings.INSTANCE.getActiveAccount().getId(), item.getKey());
        ListUtilsKt.replaceAllItems(this.items, this.prepareMetricsFields.getVisibleMetrics());
        MetricsView view = this.getView();
        if (view != null) {
            view.setEmptyState(this.items.isEmpty());
        }

        view = this.getView();
        if (view != null) {
            view.refresh();
        }

        // A size of exactly 1 means the list was empty before the add, so only that first add
        // auto-selects.
        if (ViewExtensionsKt.isDualPane(null) && this.items.size() == 1) {
            this.selectFirstItem();
        }

    }

    public final List<MetricItem> getItems() {
        return this.items;
    }

    /**
     * After the ids are cleared, later responses to earlier requests no longer pass the filter in
     * subscribeEvents.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.requestIds.clear();
    }

    public final MutableValue<MetricItem> getSelectedItem() {
        return this.selection;
    }

    /**
     * Selects the first item after runWhenReady whatever the pane mode, unlike reloadItems, which
     * selects only in dual pane. If the list is empty, nothing is selected or shown.
     */
    public final void loadInitialState() {
        this.reloadItems();
        ViewExtensionsKt.runWhenReady((Function0) (new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MetricItem first = CollectionsKt.firstOrNull(MetricsPresenter.this.getItems());
                if (first != null) {
                    MetricsPresenter.this.setSelectedItem(ViewExtensionsKt.toMutableValue(first));
                    MetricsPresenter.this.router.showPortfolioMetricsAssets();
                    MetricsView view = MetricsPresenter.this.getView();
                    if (view != null) {
                        view.refresh();
                    }

                    view = MetricsPresenter.this.getView();
                    if (view != null) {
                        view.showSelectedItem(first);
                    }
                }

                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Each call adds three new subscriptions to disposables, all delivering on the Android main
     * thread.
     */
    public final void subscribeEvents() {
        // Only responses to requests sent by this presenter are taken into account.
        this.disposables.add(EventBus.INSTANCE.observe(RequestEvent.class).filter((Predicate<Object>) event -> MetricsPresenter.this.requestIds.contains(((RequestEvent) event).getRequestId())).debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                ListUtilsKt.replaceAllItems(MetricsPresenter.this.getItems(), MetricsPresenter.this.getPrepareMetricsFields().getVisibleMetrics());
                MetricsView view = MetricsPresenter.this.getView();
                if (view != null) {
                    view.scrollToTop();
                }

            }
        }));
        this.disposables.add(EventBus.INSTANCE.observe(AppEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                ListUtilsKt.replaceAllItems(MetricsPresenter.this.getItems(), MetricsPresenter.this.getPrepareMetricsFields().getVisibleMetrics());
                MetricsView view = MetricsPresenter.this.getView();
                if (view != null) {
                    view.scrollToTop();
                }

            }
        }));
        this.disposables.add(EventBus.INSTANCE.observe(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object it) {
                // A new active account needs fresh subscription requests for every stored key, so
                // the whole reload runs again.
                MetricsPresenter.this.reloadItems();
            }
        }));
    }

    /**
     * Ends every subscription added by subscribeEvents.
     */
    public final void dispose() {
        this.disposables.dispose();
    }
}
