/*
 * Shows the user's assets in a vertical RecyclerView as the view side of an MVP pair. The
 * presenter is resolved lazily from the fragment's scope, and the view binding comes from an
 * auto-cleared delegate. The adapter is created through an AdapterDelegate the first time it is
 * read, and that step also configures the list and attaches the adapter to it. The presenter
 * drives the screen through the AssetsView methods, and row clicks are routed back to it by action
 * code. Its subscriptions are cleared in onPause, and onResume is forwarded to it.
 */
package com.lorrerel.investing.ui.assets;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Pair;

import com.lorrerel.binding.AssetsFieldsBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.utils.AdapterDelegate;
import com.lorrerel.utils.AdapterDelegateFactory;
import com.lorrerel.utils.DisposableBag;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.view.customViews.Placeholder;

import java.util.List;

public final class AssetsFragment extends BaseMvpLayoutFragment implements AssetsView {

    public static final Companion Companion = new Companion(null);
    /**
     * Property metadata handed to the two delegates: index 0 goes with the binding getter, index 1
     * with the adapter getter.
     */
    static final KProperty<Object>[] bindingProperties = new KProperty[]{(KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(AssetsFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/InvestingFragmentAssetBinding;", 0)), (KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(AssetsFragment.class, "mInvestingAssetsRvAdapter", "getMInvestingAssetsRvAdapter()Lcom/lorrerel/investing/ui/assets/InvestingAssetsRvAdapter;", 0))};
    /**
     * Looked up once in the fragment's scope by class, with no qualifier or parameters, on the
     * first call to getAssetsPresenter.
     */
    private final Lazy presenterLazy = LazyKt.lazy(() -> (InvestingAssetsPresenter) getScope().get(Reflection.getOrCreateKotlinClass(InvestingAssetsPresenter.class), null, null));
    private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.autoClearedBinding((Fragment) this, (kotlin.jvm.functions.Function1) BindingFunction.INSTANCE);
    private final DisposableBag adapterCleaner = new DisposableBag();
    /**
     * The factory runs when getAdapter is first used; adapterCleaner is passed along with it and
     * is cleared in onDestroyView.
     */
    private final AdapterDelegate adapterDelegate = AdapterDelegateFactory.create(adapterCleaner, () -> {
        AssetsAdapter adapter = new AssetsAdapter(getAssetsPresenter().getAssetInfoMaker(), (Pair<Integer, Asset> itemClickData) -> {
            Intrinsics.checkNotNullParameter(itemClickData, "itemClickData");
            // The pair's first value picks the action for its asset: 0 opens the chart, 1 opens
            // order entry, 2 shows details, and any other value does nothing.
            if (((Number) itemClickData.getFirst()).intValue() == 0) {
                getAssetsPresenter().openChart(itemClickData.getSecond());
            } else if (((Number) itemClickData.getFirst()).intValue() == 1) {
                getAssetsPresenter().openOrderEntry(itemClickData.getSecond());
            } else if (((Number) itemClickData.getFirst()).intValue() == 2) {
                getAssetsPresenter().showAssetDetails(itemClickData.getSecond());
            }
            return Unit.INSTANCE;
        });
        // stable item ids
        adapter.setHasStableIds(true);
        // The list is configured and the adapter attached only after setHasStableIds, because
        // RecyclerView refuses to change stable ids once the adapter has observers. The null item
        // animator makes updates appear without animation.
        getBinding().assetsList.setHasFixedSize(true);
        getBinding().assetsList.setItemAnimator(null);
        getBinding().assetsList.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        getBinding().assetsList.setAdapter((RecyclerView.Adapter) adapter);

        return adapter;
    });

    public AssetsFragment() {
        super(com.lorrerel.velocity.R.layout.investing_fragment_asset);
    }

    private final AssetsFieldsBinding getBinding() {
        // The binding is produced by BindingFunction from the fragment's view through the
        // auto-cleared delegate.
        return (AssetsFieldsBinding) this.bindingDelegate.getValue((Fragment) this, bindingProperties[0]);
    }

    private final AssetsAdapter getAdapter() {
        return (AssetsAdapter) this.adapterDelegate.getValue(this, bindingProperties[1]);
    }

    protected InvestingAssetsPresenter getAssetsPresenter() {
        return (InvestingAssetsPresenter) this.presenterLazy.getValue();
    }

    @Override
    public void showItems(List<Asset> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // The first call here also creates the adapter and attaches it to the list.
        getAdapter().setItems(items);
    }

    @Override
    public void setPlaceholderVisible(boolean isVisible) {
        // The placeholder is set to GONE rather than INVISIBLE, so when hidden it takes no layout
        // space.
        Placeholder placeholder = getBinding().placeholder;
        Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
        ((View) placeholder).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        // All three column titles take the current text colour from ThemeManager.
        getBinding().txtFieldTitle0.setTextColor(ThemeManager.instance.getTextColor());
        getBinding().txtFieldTitle1.setTextColor(ThemeManager.instance.getTextColor());
        getBinding().txtFieldTitle2.setTextColor(ThemeManager.instance.getTextColor());
    }

    @Override
    public Presenter getPresenter() {
        // Returns the same instance as getAssetsPresenter, so the base class and this fragment
        // talk to one presenter.
        return (Presenter) this.getAssetsPresenter();
    }

    @Override
    public void initDependencies() {
        // Column titles are read from ResourceStrings in the same order as the colours set in
        // initViews.
        getBinding().txtFieldTitle0.setText((CharSequence) ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.al_def_symbol));
        getBinding().txtFieldTitle1.setText((CharSequence) ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.al_sod_qty));
        getBinding().txtFieldTitle2.setText((CharSequence) ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.al_current_value_for_sell));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down the view, and releases whatever the bag holds.
        this.adapterCleaner.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subscriptions stop while the screen is paused; onResume below notifies the presenter
        // again.
        getAssetsPresenter().clearSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAssetsPresenter().onResume();
    }

    @Override
    public void scrollToTop() {
        RecyclerView assetsList = getBinding().assetsList;
        Intrinsics.checkNotNullExpressionValue(assetsList, "binding.assetsList");
        // Position 0 is the first asset row.
        RecyclerViewExtensionsKt.scrollToPosition(assetsList, Integer.valueOf(0));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final AssetsFragment newInstance() {
            // Takes no arguments; the layout id is fixed by the constructor.
            return new AssetsFragment();
        }
    }
}
