/*
 * Shows the assets of the metric that MetricsPresenter has selected, in a vertical list. The
 * AssetsPresenter is fetched lazily from the fragment's scope. The list is built in onViewCreated
 * with an adapter over the presenter's own asset list, so the presenter refills that list and then
 * asks for a redraw. onResume starts the presenter's event observation and onPause disposes it.
 * One placeholder view serves both the no-selection case and the metric-only case, with the text
 * set by whichever call came last.
 */
package com.lorrerel.view.main.portfolio.metrics.assets;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.binding.FragmentPortfolioMetricAssetsBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.Placeholder;

public final class AssetsFragment extends BaseMvpLayoutFragment implements AssetsView {
    /**
     * Set in setupRecyclerView. Reading it before then throws.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created in setupRecyclerView over the presenter's asset list. notifyDataChanged throws if it
     * has not been set.
     */
    private AssetsAdapter adapter;
    /**
     * Views are reached through FragmentBinder, which calls
     * FragmentPortfolioMetricAssetsBinding.bind on the fragment's view.
     */
    private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.autoClearedBinding((Fragment) this, (Function1) (FragmentBinder.INSTANCE));
    /**
     * Resolved from getScope() on the first getPresenter call, not at construction.
     */
    private final Lazy presenterDelegate;
    public static final AssetsFragment.Companion Companion = new AssetsFragment.Companion((DefaultConstructorMarker) null);

    /**
     * Property metadata that bindingDelegate.getValue receives when getBinding runs.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1((PropertyReference1) (new PropertyReference1Impl(AssetsFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentPortfolioMetricAssetsBinding;", 0)))};

    public AssetsFragment() {
        // The layout resource is passed to the base fragment, which inflates it.
        super(R.layout.fragment_portfolio_metric_assets);
        this.presenterDelegate = LazyKt.lazy((Function0) (new Function0<AssetsPresenter>() {
            @Override
            public AssetsPresenter invoke() {
                return (AssetsPresenter) AssetsFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(AssetsPresenter.class), null, null);
            }
        }));
    }

    private final FragmentPortfolioMetricAssetsBinding getBinding() {
        return (FragmentPortfolioMetricAssetsBinding) this.bindingDelegate.getValue((Fragment) this, delegatedProperties[0]);
    }

    private final void setupRecyclerView() {
        // The layout is not reversed.
        this.layoutManager = new LinearLayoutManager(this.getAppContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter shares the presenter's list rather than a copy.
        AssetsAdapter adapter = new AssetsAdapter(this.getPresenter().getAssets());
        // Ids come from AssetsAdapter.getItemId, which uses each item's hashCode.
        adapter.setHasStableIds(true);
        this.adapter = adapter;
        // Fixed size tells RecyclerView that adapter changes do not resize the list view itself.
        this.getBinding().assetsList.setHasFixedSize(true);
        // With no item animator, notifications redraw rows without change animations.
        this.getBinding().assetsList.setItemAnimator(null);
        // Adds a divider line from a drawable, using a margin from the dimension resources.
        this.getBinding().assetsList.addItemDecoration(new ExcludingDividerDecoration(this.getContext2().getDrawable(R.drawable.divider_list), this.getContext2().getResources().getDimensionPixelOffset(R.dimen.portfolio_manager_metrics_item_divider_margin), null, null, java.util.Collections.emptyList()));
        RecyclerView list = this.getBinding().assetsList;
        LinearLayoutManager currentLayoutManager = this.layoutManager;
        // throwUninitializedPropertyAccessException always throws, so the assignment after it is
        // never reached.
        if (currentLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
            currentLayoutManager = null;
        }

        list.setLayoutManager(currentLayoutManager);
        list = this.getBinding().assetsList;
        AssetsAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMetricsAssetRvAdapter");
            currentAdapter = null;
        }

        list.setAdapter(currentAdapter);
    }

    protected AssetsPresenter getPresenter() {
        return (AssetsPresenter) this.presenterDelegate.getValue();
    }

    @Override
    public void showPlaceholder(boolean visible) {
        // Shares one placeholder view with showMetricOnly, so this overwrites that text before
        // applying the visibility.
        this.getBinding().placeholder.setText((CharSequence) ResourceStrings.instance.getString(R.string.portfolio_manager_placeholder));
        Placeholder placeholder = this.getBinding().placeholder;
        Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
        ((View) placeholder).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMetricOnly(boolean visible) {
        // Hiding here also hides the no-selection placeholder, because both use the same view.
        this.getBinding().placeholder.setText((CharSequence) ResourceStrings.instance.getString(R.string.portfolio_manager_metric_only));
        Placeholder placeholder = this.getBinding().placeholder;
        Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
        ((View) placeholder).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Presenter providePresenter() {
        return (Presenter) this.getPresenter();
    }

    /**
     * Rebinds every row in full; it needs setupRecyclerView to have run first.
     */
    @Override
    public void notifyDataChanged() {
        AssetsAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMetricsAssetRvAdapter");
            currentAdapter = null;
        }

        currentAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToTop() {
        RecyclerView list = this.getBinding().assetsList;
        Intrinsics.checkNotNullExpressionValue(list, "binding.assetsList");
        // No scrolling happens here. Visible rows get payload 0, which AssetsAdapter treats as a
        // subtitle-only update.
        RecyclerViewExtensionsKt.notifyVisibleItemsChanged(list, (Object) Integer.valueOf(0));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter's AppEvent subscription while the fragment is not in the foreground.
        this.getPresenter().dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // observeAssetChanges first asks for a full redraw and then subscribes to AppEvent.
        this.getPresenter().observeAssetChanges();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has handled the view, so getBinding can reach the list.
        this.setupRecyclerView();
    }

    public static final class Companion {
        public final AssetsFragment newInstance() {
            return new AssetsFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
