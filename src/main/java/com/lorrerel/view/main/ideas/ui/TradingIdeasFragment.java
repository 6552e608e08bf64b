/*
 * Hosts the trading ideas list screen on the fragment_ideas layout and carries out the
 * IdeasScreenView calls of a TradingIdeasPresenter taken lazily from the fragment's scope. Once
 * the view exists, onViewCreated builds the list and wires the instrument tabs to the presenter's
 * filter. It then wires the back button to the presenter's tutorial and asks the presenter to show
 * progress. The adapter reads the presenter's idea list and selected idea, and a row click goes
 * back to the presenter as selectIdea. Presenter events are subscribed only between onResume and
 * onPause.
 */
package com.lorrerel.view.main.ideas.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.TradingIdea;
import com.lorrerel.binding.FragmentIdeasBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.InstrumentGroupView;
import com.lorrerel.view.customViews.Placeholder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TradingIdeasFragment extends BaseMvpLayoutFragment implements IdeasScreenView {
    /**
     * Property reference for binding; the delegate is read with it as the property key.
     */
    static final KProperty<Object>[] bindingProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(TradingIdeasFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentIdeasBinding;", 0))};
    public static final Companion Companion = new Companion(null);
    /**
     * Builds the FragmentIdeasBinding from the fragment's view through BindingFunction.
     */
    private final FragmentAutoClearedValueBinding bindingDelegate = FragmentKt.viewBinding(this, BindingFunction.INSTANCE);
    private final Lazy presenterLazy;
    private TradingIdeasAdapter adapter;
    private LinearLayoutManager layoutManager;

    public TradingIdeasFragment() {
        super(R.layout.fragment_ideas);
        // The presenter is fetched from the scope on the first getIdeasPresenter call, and the
        // same instance is returned afterwards.
        this.presenterLazy = LazyKt.lazy(new Function0<TradingIdeasPresenter>() {
            @Override
            public TradingIdeasPresenter invoke() {
                return (TradingIdeasPresenter) TradingIdeasFragment.this.getScope()
                        .get(Reflection.getOrCreateKotlinClass(TradingIdeasPresenter.class), null, null);
            }
        });
    }

    private final FragmentIdeasBinding getBinding() {
        return (FragmentIdeasBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }

    private final void setupRecycler() {
        // Not reversed.
        this.layoutManager = new LinearLayoutManager(this.getAppContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter keeps what getIdeas and getSelectedIdea return and reads them again on every
        // bind, so refreshIdeas only has to notify it.
        TradingIdeasAdapter ideasAdapter = new TradingIdeasAdapter(this.getIdeasPresenter().getIdeas(), this.getIdeasPresenter().getSelectedIdea(), new Function1<Pair<Integer, TradingIdea>, Unit>() {
            public final void handleClick(Pair<Integer, TradingIdea> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Only pairs tagged 0 select an idea; the adapter sends 0 for every row click.
                if (it.getFirst().intValue() == 0) {
                    TradingIdeasFragment.this.getIdeasPresenter().selectIdea(it.getSecond());
                }
            }

            @Override
            public Unit invoke(Pair<Integer, TradingIdea> it) {
                this.handleClick(it);
                return Unit.INSTANCE;
            }
        });
        // Stable ids must be set before the adapter is attached, because RecyclerView refuses the
        // change once it observes the adapter.
        ideasAdapter.setHasStableIds(true);
        this.adapter = ideasAdapter;
        // A fixed size lets RecyclerView skip relaying itself out when item changes cannot change
        // its own size.
        this.getBinding().ideasList.setHasFixedSize(true);
        // With no item animator, full refreshes and payload updates redraw rows without change
        // animations.
        this.getBinding().ideasList.setItemAnimator(null);
        this.getBinding().ideasList.addItemDecoration(new ExcludingDividerDecoration(this.getViewContext().getDrawable(R.drawable.divider_list), 0, null, null, kotlin.collections.CollectionsKt.emptyList()));
        LinearLayoutManager manager = this.layoutManager;
        // The manager was assigned just above, so this check does not fire here.
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
            manager = null;
        }
        this.getBinding().ideasList.setLayoutManager(manager);
        TradingIdeasAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTradingIdeasRvAdapter");
            listAdapter = null;
        }
        this.getBinding().ideasList.setAdapter(listAdapter);
    }

    @Override
    public Presenter getPresenter() {
        return (Presenter) this.getIdeasPresenter();
    }

    protected TradingIdeasPresenter getIdeasPresenter() {
        return (TradingIdeasPresenter) this.presenterLazy.getValue();
    }

    @Override
    public void showInstruments(List<? extends InstrumentType> instrumentsType, InstrumentType currentType, Map<InstrumentType, Integer> count) {
        Intrinsics.checkNotNullParameter(instrumentsType, "instrumentsType");
        Intrinsics.checkNotNullParameter(currentType, "currentType");
        Intrinsics.checkNotNullParameter(count, "count");
        // Tabs are rebuilt from scratch. A type missing from the count map gets 0, e.g. types A
        // and B with counts {A=3} give tab A with 3 and tab B with 0.
        this.getBinding().tabHost.removeAllTabs();
        Iterator iterator = instrumentsType.iterator();

        while (iterator.hasNext()) {
            InstrumentType type = (InstrumentType) iterator.next();
            InstrumentGroupView tabHost = this.getBinding().tabHost;
            Integer ideasCount = count.get(type);
            tabHost.addTab(type, ideasCount != null ? ideasCount : 0);
        }

        InstrumentGroupView tabHost = this.getBinding().tabHost;
        Intrinsics.checkNotNullExpressionValue(tabHost, "binding.tabHost");
        // The current type is selected only after all tabs exist.
        tabHost.selectType(currentType, false);
    }

    @Override
    public void setupToolbar() {
        // Toolbar setup asks the presenter for its tutorial, as the back button does.
        this.getIdeasPresenter().showTutorial();
    }

    @Override
    public void setPlaceholderVisible(boolean visible) {
        Placeholder placeholder = this.getBinding().placeholder;
        Intrinsics.checkNotNullExpressionValue(placeholder, "binding.placeholder");
        // A hidden placeholder is GONE, so it takes no space.
        placeholder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTabHostVisible(boolean visible) {
        InstrumentGroupView tabHost = this.getBinding().tabHost;
        Intrinsics.checkNotNullExpressionValue(tabHost, "binding.tabHost");
        tabHost.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideBackButton() {
        ImageButton btnBack = this.getBinding().btnBack;
        Intrinsics.checkNotNullExpressionValue(btnBack, "binding.btnBack");
        btnBack.setVisibility(View.GONE);
    }

    @Override
    public void scrollToTop() {
        RecyclerView ideasList = this.getBinding().ideasList;
        Intrinsics.checkNotNullExpressionValue(ideasList, "binding.ideasList");
        // Scrolls to the first row through the list helper.
        RecyclerViewExtensionsKt.scrollToPosition(ideasList, Integer.valueOf(0));
    }

    @Override
    public void refreshIdeas() {
        TradingIdeasAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTradingIdeasRvAdapter");
            listAdapter = null;
        }

        // Every row is rebound, then the list is scrolled with the helper's default edge.
        listAdapter.notifyDataSetChanged();
        RecyclerView ideasList = this.getBinding().ideasList;
        Intrinsics.checkNotNullExpressionValue(ideasList, "binding.ideasList");
        RecyclerViewExtensionsKt.scrollToEdge$default(ideasList, false, 1, null);
    }

    @Override
    public void resetList() {
        RecyclerView ideasList = this.getBinding().ideasList;
        Intrinsics.checkNotNullExpressionValue(ideasList, "binding.ideasList");
        RecyclerViewExtensionsKt.refreshVisibleItems(ideasList);
    }

    private static final void onBackClick(TradingIdeasFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Shows the presenter's tutorial, as setupToolbar also does.
        fragment.getIdeasPresenter().showTutorial();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with subscribeEvents in onResume, so the presenter's events are subscribed only
        // while the fragment is resumed.
        this.getIdeasPresenter().unsubscribeEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getIdeasPresenter().subscribeEvents();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // setupRecycler runs before showProgress, so later view calls that use the adapter find it
        // already set.
        this.setupRecycler();
        this.getBinding().tabHost.setOnInstrumentGroupListener(new InstrumentGroupView.InstrumentGroupListener() {
            @Override
            public void onTypeSelected(InstrumentType type) {
                Intrinsics.checkNotNullParameter(type, "type");
                // A tab choice is passed to the presenter as the new instrument filter.
                TradingIdeasFragment.this.getIdeasPresenter().setInstrumentFilter(type);
            }
        });
        TradingIdeasFragment fragment = this;
        this.getBinding().btnBack.setOnClickListener(clicked -> onBackClick(fragment, clicked));
        this.getIdeasPresenter().showProgress();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates the fragment with no arguments.
         */
        public final TradingIdeasFragment newInstance() {
            return new TradingIdeasFragment();
        }
    }
}
