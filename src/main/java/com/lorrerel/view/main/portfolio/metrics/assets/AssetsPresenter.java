/*
 * Supplies AssetsFragment with the assets of the item selected in MetricsPresenter, kept in a
 * single list that the adapter also reads. The list is refilled on attachView and on every
 * AppEvent, and each refill also sets the placeholder state. observeAssetChanges subscribes to
 * AppEvent and dispose ends that subscription.
 */
package com.lorrerel.view.main.portfolio.metrics.assets;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.cells.AssetItem;
import com.lorrerel.core.cells.MetricItem;
import com.lorrerel.core.cells.MutableValue;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.portfolio.metrics.MetricsPresenter;

import java.util.ArrayList;
import java.util.List;

public final class AssetsPresenter extends BasePresenter<AssetsView> {
    /**
     * Read only, for its current selection, which may be null.
     */
    private final MetricsPresenter presenter;
    /**
     * Handed to AssetsAdapter by getAssets and refilled in place, never replaced.
     */
    private final List<AssetItem> assets;
    private final CompositeDisposable disposables;
    public static final AssetsPresenter.Companion Companion = new AssetsPresenter.Companion((DefaultConstructorMarker) null);

    public final List<AssetItem> getAssets() {
        return this.assets;
    }

    /**
     * With no selection, shows the placeholder and returns a new empty list. With a selection, it
     * returns that item's assets. The metric-only text is shown only when the asset list is empty
     * in dual pane. For example, a selected item with no assets in single pane calls
     * showMetricOnly(false), which hides the placeholder and leaves an empty list.
     */
    private final List<AssetItem> resolveAssets() {
        MutableValue<MetricItem> selected = this.presenter.getSelectedItem();
        MetricItem selectedItem;
        if (selected != null) {
            selectedItem = selected.getValue();
        } else {
            selectedItem = null;
        }
        List<AssetItem> result;
        if (selectedItem == null) {
            AssetsView view = this.getView();
            if (view != null) {
                view.showPlaceholder(true);
            }
        } else {
            AssetsView view = this.getView();
            if (view != null) {
                // The non-short-circuit & evaluates both sides; the text shows only when both are
                // true.
                view.showMetricOnly(selectedItem.getAssets().isEmpty() & ViewExtensionsKt.isDualPane(null));
            }
        }

        MutableValue<MetricItem> current = this.presenter.getSelectedItem();
        if (current != null) {
            MetricItem currentItem = current.getValue();
            if (currentItem != null) {
                result = currentItem.getAssets();
                if (result != null) {
                    return result;
                }
            }
        }

        // A new empty list when there is no selection or the selected item's assets are null.
        result = new ArrayList<>();
        return result;
    }

    @Override
    public void attachView(AssetsView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Filling on attach makes the list match the current selection before the first redraw.
        ListUtilsKt.replaceAllItems(this.assets, this.resolveAssets());
    }

    public final void observeAssetChanges() {
        AssetsView view = this.getView();
        if (view != null) {
            view.notifyDataChanged();
        }

        // On each AppEvent the list is refilled and fully redrawn, then visible rows get the
        // subtitle-only refresh.
        this.disposables.add(EventBus.INSTANCE.observe(AppEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object it) {
                ListUtilsKt.replaceAllItems(AssetsPresenter.this.getAssets(), AssetsPresenter.this.resolveAssets());
                AssetsView currentView = AssetsPresenter.this.getView();
                if (currentView != null) {
                    currentView.notifyDataChanged();
                    currentView.scrollToTop();
                }

            }
        }));
    }

    public final void dispose() {
        this.disposables.dispose();
    }

    public AssetsPresenter(MetricsPresenter presenter) {
        super();
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
        this.assets = new ArrayList<>();
        this.disposables = new CompositeDisposable();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
