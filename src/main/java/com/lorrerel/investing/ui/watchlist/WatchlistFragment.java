/*
 * Shows the watchlist as a list under a sortable table header and passes user actions to an
 * InvestingWatchlistPresenter, which drives the screen back through the WatchlistView methods. The
 * presenter is resolved lazily from the fragment's scope, the view binding comes from
 * FragmentKt.viewBinding, and the adapter comes from AdapterDelegateFactory together with a
 * disposables bag. Presenter streams are bound in onResume and cleared in onPause, and the bag is
 * cleared in onDestroyView. Symbol lookup opens as a separate LookupFragment whose add or remove
 * result comes back through a fragment result listener under REQUEST_KEY.
 */
package com.lorrerel.investing.ui.watchlist;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.lorrerel.core.preferences.InvestingSettings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.binding.InvestingFragmentWatchlistBinding;
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.investing.customView.tableHeader.TableHeader;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.bundle.LookupFragment;
import com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation;
import com.lorrerel.investing.ui.lookup.PressAction;
import com.lorrerel.investing.ui.lookup.SectionType;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.AdapterDelegate;
import com.lorrerel.utils.AdapterDelegateFactory;
import com.lorrerel.utils.DisposableBag;
import com.lorrerel.utils.enums.ColumnSortDirection;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.Placeholder;

import java.util.List;

public final class WatchlistFragment extends BaseMvpLayoutFragment implements WatchlistView {

    public static final Companion Companion = new Companion(null);

    /**
     * Evaluated on the first getViewModel() call, which fetches InvestingWatchlistPresenter from
     * getScope() once and then returns the cached instance.
     */
    private final Lazy viewModelDelegate;
    private final FragmentAutoClearedValueBinding bindingDelegate;
    private final AdapterDelegate adapterDelegate;
    /**
     * Handed to AdapterDelegateFactory and cleared in onDestroyView.
     */
    private final DisposableBag disposables;

    /**
     * Property keys for the two delegates: getBinding passes index 0 and getAdapter passes index
     * 1.
     */
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{(KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(WatchlistFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/InvestingFragmentWatchlistBinding;", 0)), (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(WatchlistFragment.class, "adapter", "getAdapter()Lcom/lorrerel/investing/ui/watchlist/InvestingWatchlistRvAdapter;", 0))};

    public WatchlistFragment() {
        super(R.layout.investing_fragment_watchlist);
        this.viewModelDelegate = LazyKt.lazy(() -> (InvestingWatchlistPresenter) getScope()
                .get(Reflection.getOrCreateKotlinClass(InvestingWatchlistPresenter.class), null, null));
        this.disposables = new DisposableBag();
        // ViewBinder.INSTANCE turns the root view into an InvestingFragmentWatchlistBinding.
        this.bindingDelegate = FragmentKt.viewBinding((Fragment) this, (Function1) WatchlistFragment.ViewBinder.INSTANCE);
        // The builder reads the binding and calls requireContext(), which throws if the fragment
        // is not attached.
        this.adapterDelegate = AdapterDelegateFactory.create(this.disposables, () -> {
            WatchlistAdapter adapter = new WatchlistAdapter(getViewModel().getWatchlistInfoMaker(),
                    AppSettings.INSTANCE.getWatchlistItems(), (id, item) -> {
                        // Routes by the clicked view's id: option master goes to onSymbolClick,
                        // remove goes to pressRemove, the container goes to onSymbolEvent, and any
                        // other id is ignored.
                        switch (id) {
                            case R.id.btnSwipeOptionMaster:
                                getViewModel().onSymbolClick(item);
                                break;
                            case R.id.btnSwipeRemove:
                                getViewModel().pressRemove(item);
                                break;
                            case R.id.container:
                                getViewModel().onSymbolEvent(item);
                                break;
                            default:
                                break;
                        }
                        return Unit.INSTANCE;
                    });
            // Makes RecyclerView take row ids from WatchlistAdapter.getItemId, the item hash code,
            // when it matches rows across updates.
            adapter.setHasStableIds(true);
            accessBinding(this).list.setHasFixedSize(true);
            // With no item animator, the payload-0 quote refreshes redraw in place without change
            // animations.
            accessBinding(this).list.setItemAnimator(null);
            // False keeps the first item at the top.
            accessBinding(this).list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            accessBinding(this).list.setAdapter(adapter);
            return adapter;
        });
    }

    /**
     * Static accessor that the adapter builder uses to reach the private getBinding.
     */
    public static final InvestingFragmentWatchlistBinding accessBinding(WatchlistFragment fragment) {
        return fragment.getBinding();
    }

    /**
     * Action button handler that asks the presenter to update the view; the clicked view is not
     * used.
     */
    private static final void onButtonClick(WatchlistFragment fragment, View view) {
        fragment.getViewModel().updateView();
    }

    /**
     * The result bundle may hold an add id, a remove id, both or neither; each id present is
     * forwarded, add before remove.
     */
    private static final void onLookupResult(WatchlistFragment fragment, String requestKey, Bundle bundle) {
        SymbolId addSymbolId = LookupFragment.Companion.getAddSymbolId(bundle);
        if (addSymbolId != null) {
            fragment.getViewModel().addSymbol(addSymbolId);
        }
        SymbolId removeSymbolId = LookupFragment.Companion.getRemoveSymbolId(bundle);
        if (removeSymbolId != null) {
            fragment.getViewModel().removeSymbol(removeSymbolId);
        }
    }

    private InvestingFragmentWatchlistBinding getBinding() {
        return (InvestingFragmentWatchlistBinding) this.bindingDelegate.getValue((Fragment) this, delegatedProperties[0]);
    }

    private WatchlistAdapter getAdapter() {
        return (WatchlistAdapter) this.adapterDelegate.getValue(this, delegatedProperties[1]);
    }

    protected InvestingWatchlistPresenter getViewModel() {
        return (InvestingWatchlistPresenter) this.viewModelDelegate.getValue();
    }

    @Override
    public void setLookupSelection(int indexValue) {
        // Finds the lookup screen by the tag openLookup adds it under; if it is absent or not a
        // LookupFragment, nothing happens.
        Fragment fragment = this.requireActivity().getSupportFragmentManager().findFragmentByTag("InvestingLookupFragment");
        LookupFragment lookupFragment;
        if (fragment instanceof LookupFragment) {
            lookupFragment = (LookupFragment) fragment;
        } else {
            lookupFragment = null;
        }

        if (lookupFragment != null) {
            lookupFragment.selectTab(indexValue);
        }

    }

    @Override
    public void showItems(List<SymbolInfo> items) {
        this.getAdapter().setItems(items);
        RecyclerView list = this.getBinding().list;
        RecyclerViewExtensionsKt.applyLayoutAnimation(list, R.anim.layout_animation_fall_down);
    }

    @Override
    public void openLookup(List<SymbolId> symbolIDs, int symbolIndex, boolean headerVisible) {
        // The hidden symbols, instrument types and localisation are the factory's defaults
        LookupFragment lookupFragment = LookupFragment.Companion.newInstance(PressAction.SELECT, CollectionsKt.listOf(new SectionType[]{SectionType.ALREADY_ADDED, SectionType.COMMON}), symbolIDs, CollectionsKt.emptyList(), AssetClass.values(), symbolIndex, new DefaultLocalisation(), headerVisible);
        FragmentManager supportFragmentManager = this.requireActivity().getSupportFragmentManager();
        // Added to the activity's main container under the same tag that setLookupSelection
        // searches for.
        FragmentKt.addFragment(supportFragmentManager, (Fragment) lookupFragment, InvestingRouter.getMainContainerId(), true, "InvestingLookupFragment");
        // The listener is tied to this fragment's view lifecycle, so it stops receiving results
        // once the view is destroyed; each openLookup registers again for the same key and
        // replaces the earlier listener.
        this.requireActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY", this.getViewLifecycleOwner(), (requestKey, bundle) -> onLookupResult(this, requestKey, bundle));
    }

    @Override
    public void setSortHeaders(List<TableHeader> items, TableHeader selected) {
        this.getBinding().tableHeader.setHeaders(items, selected);
    }

    @Override
    public void showItemsAnimated(List<SymbolInfo> items, boolean isScrollDown) {
        // When scrolling down, the animation is set before the data swap and notify, then
        // scheduled so it plays on the next layout pass; otherwise the list refreshes with no
        // animation.
        if (isScrollDown) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this.getContext(), R.anim.layout_animation_fall_down);
            this.getBinding().list.setLayoutAnimation(controller);
            this.getAdapter().setItems(items);
            this.getAdapter().notifyDataSetChanged();
            this.getBinding().list.scheduleLayoutAnimation();
        } else {
            this.getAdapter().setItems(items);
            this.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void setProgressVisible(boolean visible) {
        ProgressBar progressLoad = this.getBinding().progressLoad;
        progressLoad.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        // The header colour is read from the current theme each time the presenter calls this.
        this.getBinding().tableHeader.setColor(ThemeManager.instance.getColorTheme().getTableHeaderColor());
    }

    @Override
    public void showItemsQuick(List<SymbolInfo> items) {
        // Unlike showItems, the rows are notified with payload Integer 0, which WatchlistAdapter's
        // payload bind treats as a quote-only refresh.
        this.getAdapter().setItems(items);
        RecyclerView list = this.getBinding().list;
        RecyclerViewExtensionsKt.notifyAllRangeChanged(list, (Object) Integer.valueOf(0));
    }

    @Override
    public void setPlaceholderVisible(boolean visible) {
        Placeholder placeholder = this.getBinding().placeholder;
        placeholder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Presenter getPresenter() {
        return (Presenter) this.getViewModel();
    }

    @Override
    public void onDestroyView() {
        // Clears the bag given to the adapter delegate before the view is torn down.
        this.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: streams bound there are cleared here.
        this.getViewModel().clearSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // the screen's start: its title, and the list brought in line with the watchlist
        this.getViewModel().onStart();
        // Streams are bound again on every resume because onPause clears them.
        this.getViewModel().bindStreams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default sort direction comes from the presenter before the sort listener is
        // attached.
        this.getBinding().tableHeader.setDefaultSort(this.getViewModel().getSortDirection());
        this.getBinding().tableHeader.setOnInvestingTableListener((InvestingTableHeader.SortListener) (new InvestingTableHeader.SortListener() {
            @Override
            public void onSortChanged(Object tag, ColumnSortDirection direction) {
                // Passes the header's column tag and the new direction to the presenter unchanged.
                WatchlistFragment.this.getViewModel().pressSortList(tag, direction);
            }
        }));
        this.getBinding().layoutAction.btnAction.setOnClickListener(clicked -> onButtonClick(this, clicked));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final WatchlistFragment newInstance() {
            return new WatchlistFragment();
        }
    }

    /**
     * Function object given to FragmentKt.viewBinding; invoke casts the root view and calls
     * InvestingFragmentWatchlistBinding.bind.
     */
    static final class ViewBinder extends FunctionReferenceImpl implements Function1 {
        public static final WatchlistFragment.ViewBinder INSTANCE = new WatchlistFragment.ViewBinder();

        ViewBinder() {
            super(1, InvestingFragmentWatchlistBinding.class, "bind", "bind(Landroid/view/View;)Lcom/lorrerel/binding/InvestingFragmentWatchlistBinding;", 0);
        }

        public final InvestingFragmentWatchlistBinding bind(View view) {
            return InvestingFragmentWatchlistBinding.bind(view);
        }

        @Override
        public Object invoke(Object view) {
            return bind((View) view);
        }
    }
}
