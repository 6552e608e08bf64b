/*
 * Shows one ranked list of instruments. The screen reads its settings from the fragment arguments
 * and passes them to the presenter at the end of onViewCreated. It then draws whatever the
 * presenter pushes back through the view callbacks: rows, sortable column headers, time-range tabs
 * and a loading placeholder. User actions go the other way, and header sorting, tab selection, row
 * taps, watchlist toggles and filter changes each call a presenter method. Event subscriptions
 * exist only between onResume and onPause. In preview mode the list shrinks to its content height,
 * and a "more" button reports the fragment's tag to a listener found on attach.
 */
package com.lorrerel.investing.ui.algorithm;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.binding.AlgorithmRangesBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.AlgorithmItem;
import com.lorrerel.core.symbolinfo.InfoMakerRouter;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.investing.customView.tabhost.CustomTabView;
import com.lorrerel.investing.customView.tableHeader.InvestingTableHeader;
import com.lorrerel.investing.customView.tableHeader.TableHeader;
import com.lorrerel.investing.ui.discover.InvestingSectionView;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.b.format.RankingType;
import com.lorrerel.profinanceapi.trading.AlgorithmFilter;
import com.lorrerel.profinanceapi.trading.AlgorithmRange;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.AdapterDelegate;
import com.lorrerel.utils.AdapterDelegateFactory;
import com.lorrerel.utils.DisposableBag;
import com.lorrerel.utils.enums.ColumnSortDirection;
import com.lorrerel.utils.extension.AlgorithmRangeExtensionsKt;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class InvestingAlgorithmFragment extends BaseMvpLayoutFragment implements InstrumentsView, InvestingSectionView {
    /**
     * Index 0 is read by getBinding and index 1 by getAdapter, so the order of these entries must
     * not change.
     */
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(InvestingAlgorithmFragment.class, "binding",
                    "getBinding()Lcom/lorrerel/binding/InvestingFragmentAlgorithmBinding;", 0)),
            Reflection.property1(new PropertyReference1Impl(InvestingAlgorithmFragment.class, "adapter",
                    "getAdapter()Lcom/lorrerel/investing/ui/algorithms/InvestingAlgorithmRvAdapter;", 0))};
    public static final Companion Companion = new Companion(null);
    /**
     * Found in onAttach and cleared in onDetach. While it is null, the "more" button does nothing.
     */
    private OnTagSelectedListener listener;
    private final Lazy<InvestingAlgorithmPresenter> presenterDelegate;
    private final FragmentAutoClearedValueBinding bindingDelegate;
    /**
     * Gates showInstrumentsAnimated. It is reset to true for each new view, and it is overwritten
     * by the adapter callback and by any non-null forceUpdate.
     */
    private boolean firstLoad;
    private final DisposableBag lifecycleHelper;
    private final AdapterDelegate adapterDelegate;

    public InvestingAlgorithmFragment() {
        super(R.layout.investing_fragment_algorithm);
        // Resolved from the fragment's scope on the first getValue and cached after that.
        presenterDelegate = LazyKt.lazy(() -> (InvestingAlgorithmPresenter) getScope()
                .get(Reflection.getOrCreateKotlinClass(InvestingAlgorithmPresenter.class), null, null));
        bindingDelegate = FragmentKt.viewBinding(this,
                (Function1<View, AlgorithmRangesBinding>) AlgorithmRangesBinding::bind);
        firstLoad = true;
        lifecycleHelper = new DisposableBag();
        // The factory body touches the binding and requireContext, so the first getAdapter call
        // must come after the view exists. Here that call is the setAdapter call in onViewCreated.
        adapterDelegate = AdapterDelegateFactory.create(lifecycleHelper, (Function0<InstrumentListAdapter>) () -> {
            InfoMakerRouter infoMakerRouter = (InfoMakerRouter) getScope().get(Reflection.getOrCreateKotlinClass(InfoMakerRouter.class), null, null);
            // The watchlist is read once, when the adapter is built.
            Set<SymbolInfo> watchlist = getInvestingPresenter().getWatchlist();
            // the list's columns as its arguments give them: the presenter takes them only in onCreate, after the adapter is made
            List<InstrumentColumn> instruments = Arrays.asList(AlgorithmFragmentArgsKt.getAlgorithmData(this));
            Context context = requireContext();
            // 0 opens the instrument, 1 toggles it in the watchlist
            Function2<Integer, Instrument, Unit> actionListener = (action, item) -> {
                if (action != 0) {
                    if (action == 1) {
                        getInvestingPresenter().pressActionWatchlist(item.getSymbolInfo());
                    }
                } else {
                    getInvestingPresenter().openInstrument(item);
                }
                return Unit.INSTANCE;
            };
            // Lets the adapter decide whether the next animated update with a null forceUpdate is
            // applied.
            Function1<Boolean, Unit> callback = loaded -> {
                firstLoad = loaded;
                return Unit.INSTANCE;
            };
            InstrumentListAdapter adapter = new InstrumentListAdapter(infoMakerRouter, instruments, watchlist,
                    actionListener, context, callback);
            // Stable ids, a fixed size and no item animator are set before the adapter is
            // attached, so row changes are drawn without the default change animations.
            adapter.setHasStableIds(true);
            getBinding().list.setHasFixedSize(true);
            getBinding().list.setItemAnimator(null);
            RecyclerView list = getBinding().list;
            list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            return adapter;
        });
    }

    private final AlgorithmRangesBinding getBinding() {
        return (AlgorithmRangesBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    private final InstrumentListAdapter getAdapter() {
        return (InstrumentListAdapter) adapterDelegate.getValue(this, delegatedProperties[1]);
    }

    protected InvestingAlgorithmPresenter getInvestingPresenter() {
        return presenterDelegate.getValue();
    }

    @Override
    public void onFilterChanged(AlgorithmFilter filter) {
        getInvestingPresenter().updateFilter(filter);
    }

    @Override
    public void showInstruments(List<AlgorithmItem> items) {
        InstrumentListAdapter adapter = getAdapter();
        RecyclerView list = getBinding().list;
        // Unlike showInstrumentsAnimated, this always passes true for both flags and ignores
        // firstLoad.
        adapter.setItems(list, items, true, true);
    }

    @Override
    public void showTableHeaders(List<TableHeader> items, TableHeader selectedHeader) {
        InvestingTableHeader tableHeader = getBinding().tableHeader;
        ColumnSortDirection sortDirection = getInvestingPresenter().getSortDirection();
        // With no sort direction the headers are left as they were, so nothing below this point
        // runs.
        if (sortDirection == null) {
            return;
        }
        tableHeader.setDefaultSort(sortDirection);
        // Sort controls show only when the "more" button is hidden. onViewCreated hides that
        // button outside preview mode, so in practice this means outside preview.
        getBinding().tableHeader.setShowSort(getBinding().btnMore.getVisibility() != View.VISIBLE);
        getBinding().tableHeader.setHeaders(items, selectedHeader);
    }

    @Override
    public void showSymbols(List<? extends AlgorithmRange> ranges, AlgorithmRange selectedRange) {
        // An empty list hides and disables the tab strip. The old tabs are still removed below, so
        // none remain from a previous call.
        getBinding().algorithmRanges.setVisibility(!ranges.isEmpty() ? View.VISIBLE : View.GONE);
        getBinding().algorithmRanges.setClickable(!ranges.isEmpty());
        getBinding().algorithmRanges.setEnabled(!ranges.isEmpty());
        getBinding().algorithmRanges.removeAllTabs();
        for (AlgorithmRange range : ranges) {
            CustomTabView tabView = getBinding().algorithmRanges;
            TabLayout.Tab tab = getBinding().algorithmRanges.newTab();
            // The range is kept as the tab's tag. The tab listener, however, sends only the tab's
            // position to the presenter.
            tab.setTag(range);
            View rangeView = getLayoutInflater().inflate(R.layout.investing_element_algorithm_range, null);
            ((TextView) rangeView.findViewById(R.id.txtTitle)).setText(AlgorithmRangeExtensionsKt.getTitle(range));
            ((TextView) rangeView.findViewById(R.id.txtTitle))
                    .setTextColor(ThemeManager.instance.getColorTheme().getPrimaryColor());
            tab.setCustomView(rangeView);
            // A tab is marked selected only when it equals selectedRange. Selecting a tab runs the
            // onTabSelected listener set in onViewCreated, which colours that tab and calls
            // pressTimeRange.
            tabView.addTab(tab, Objects.equals(range, selectedRange));
        }
    }

    @Override
    public void showInstrumentsAnimated(List<AlgorithmItem> items, boolean rebind, Boolean forceUpdate) {
        // A non-null forceUpdate overrides firstLoad and is saved into it. For example, with
        // firstLoad true, a call with forceUpdate false skips this update and also skips later
        // calls that pass null, until the adapter callback or a new view sets firstLoad back to
        // true. A call with forceUpdate true always applies.
        boolean load = forceUpdate != null ? forceUpdate : firstLoad;
        firstLoad = load;
        if (load) {
            InstrumentListAdapter adapter = getAdapter();
            RecyclerView list = getBinding().list;
            // When forceUpdate is null it reaches the adapter as false, even though the update
            // goes ahead because firstLoad was true.
            adapter.setItems(list, items, rebind, forceUpdate != null ? forceUpdate : false);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // The placeholder is visible only while loading. When loading ends it is hidden, not
        // swapped for the list.
        getBinding().placeholder.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        // Colours come from the current theme each time views are set up.
        getBinding().tableHeader.setColor(ThemeManager.instance.getColorTheme().getPrimaryColor());
        getBinding().btnMore.setTextColor(ThemeManager.instance.getColorTheme().getSecondaryColor());
        TextViewExtensionsKt.setDrawableTint(getBinding().btnMore, ThemeManager.instance.getColorTheme().getSecondaryColor());
    }

    @Override
    public Presenter getPresenter() {
        return getInvestingPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is looked up each time the fragment attaches, so it matches the current
        // host.
        listener = FragmentKt.findListener(this, OnTagSelectedListener.class);
    }

    @Override
    public void onDestroyView() {
        // The bag that the adapter holder was made with is cleared before the base class tears the
        // view down.
        lifecycleHelper.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subscriptions are dropped on pause and made again in onResume, so no events arrive while
        // the fragment is in the background.
        getInvestingPresenter().clearSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        getInvestingPresenter().subscribeEvents();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().txtTitle.setText(AlgorithmFragmentArgsKt.getTitle(this));
        // Only preview mode shows the "more" button, and showTableHeaders uses that visibility to
        // decide whether sorting is shown.
        getBinding().btnMore.setVisibility(AlgorithmFragmentArgsKt.isPreview(this) ? View.VISIBLE : View.GONE);
        // Each new view starts with firstLoad true, so its first animated update is applied.
        firstLoad = true;

        getBinding().list.setAdapter(getAdapter());
        getBinding().tableHeader.setOnInvestingTableListener(new InvestingTableHeader.SortListener() {
            @Override
            public void onSortChanged(Object tag, ColumnSortDirection sortDirection) {
                getInvestingPresenter().pressSortList(tag, sortDirection);
            }
        });

        getBinding().algorithmRanges.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The presenter gets the tab's position and not its tagged range, so positions
                // must line up with the ranges the presenter passed to showSymbols.
                getInvestingPresenter().pressTimeRange(tab.getPosition());
                ((MaterialCardView) tab.view.findViewById(R.id.card))
                        .setCardBackgroundColor(ThemeManager.instance.getColorTheme().getPrimaryColor());
                TextView tabTitle = (TextView) tab.view.findViewById(R.id.txtTitle);
                Context context = requireContext();
                // The selected tab uses the primary-colour card with the button-text colour;
                // onTabUnselected below puts back the transparent card and primary text that
                // showSymbols first applied.
                tabTitle.setTextColor(ContextUtilsKt.resolveAttributeData$default(context,
                        R.attr.investing_color_button_text, null, false, 6, null));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((MaterialCardView) tab.view.findViewById(R.id.card)).setCardBackgroundColor(Color.TRANSPARENT);
                ((TextView) tab.view.findViewById(R.id.txtTitle))
                        .setTextColor(ThemeManager.instance.getColorTheme().getPrimaryColor());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The tooltip text is read from the arguments on every click. It is an empty string when
        // none was set.
        getBinding().btnInfo.setOnClickListener(it ->
                ViewExtensions.showTooltip$default(it, AlgorithmFragmentArgsKt.getTooltip(this), null, 2, null));

        Integer placeholderText = AlgorithmFragmentArgsKt.getPlaceholderText(this);
        // The check only catches the no-arguments case. An unset value arrives here as 0.
        if (placeholderText != null) {
            getBinding().placeholder.setText(ResourceStrings.instance.getString(placeholderText));
        }

        Integer placeholderIcon = AlgorithmFragmentArgsKt.getPlaceholderIcon(this);
        if (placeholderIcon != null) {
            getBinding().placeholder.setImageResource(placeholderIcon);
        }

        getBinding().btnMore.setOnClickListener(it -> {
            OnTagSelectedListener tagListener = listener;
            if (tagListener != null) {
                String tag = getTag();
                // An untagged fragment reports the fixed name instead of null.
                tagListener.onTagSelected(tag == null ? "InvestingAlgorithmFragment" : tag);
            }
        });

        // In preview both the root and the list wrap their content, so the fragment takes only the
        // height of its rows instead of its laid-out size.
        if (AlgorithmFragmentArgsKt.isPreview(this)) {
            ConstraintLayout root = getBinding().root;
            ViewGroup.LayoutParams rootParams = root.getLayoutParams();
            rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            root.setLayoutParams(rootParams);
            RecyclerView list = getBinding().list;
            ViewGroup.LayoutParams listParams = list.getLayoutParams();
            listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            list.setLayoutParams(listParams);
        }

        InvestingAlgorithmPresenter presenter = getInvestingPresenter();
        RankingType algorithmType = AlgorithmFragmentArgsKt.getAlgorithmType(this);
        InstrumentColumn[] algorithmData = AlgorithmFragmentArgsKt.getAlgorithmData(this);
        int maxCount = AlgorithmFragmentArgsKt.getMaxCount(this);
        InstrumentColumn sortBy = AlgorithmFragmentArgsKt.getSortBy(this);
        ColumnSortDirection sortDirection = AlgorithmFragmentArgsKt.getSortDirection(this);
        // This runs last, after the adapter and all listeners are in place, so the view calls the
        // presenter triggers find the views ready. It runs again for every new view of the same
        // fragment.
        presenter.onCreate(algorithmType, algorithmData, maxCount, AlgorithmFragmentArgsKt.getFilter(this), sortBy,
                sortDirection, AlgorithmFragmentArgsKt.isPreview(this));
    }

    /**
     * Implemented by whatever FragmentKt.findListener finds for this fragment. It receives the
     * fragment's tag when "more" is pressed.
     */
    public interface OnTagSelectedListener {
        void onTagSelected(String tag);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns fragment instance with new builder init
         */
        public final InvestingAlgorithmFragment newInstance(Function1<? super AlgorithmArgsBuilder, Unit> init) {
            InvestingAlgorithmFragment fragment = new InvestingAlgorithmFragment();
            // The builder runs init and its Bundle becomes the arguments before the fragment is
            // returned, so every reader in AlgorithmFragmentArgsKt sees these values.
            fragment.setArguments(new AlgorithmArgsBuilder(init).getArgs());
            return fragment;
        }
    }
}
