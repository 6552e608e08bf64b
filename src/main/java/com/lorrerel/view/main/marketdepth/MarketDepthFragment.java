/*
 * Shows a market depth list in a two-column grid, with a bottom sheet holding a simple order entry
 * panel, a child container for a quote chart, and a symbol header. The fragment forwards clicks,
 * scroll state and lifecycle events to a lazily obtained MarketDepthPresenter, and the presenter
 * drives the screen back through the MarketDepthView setters and child fragment methods.
 * onViewCreated must run before any method that touches mBottomSheetBehavior or
 * mMarketDepthAdapter, since both are only assigned there. Events are subscribed in onResume and
 * dropped in onPause.
 */
package com.lorrerel.view.main.marketdepth;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.MarketDepthItem;
import com.lorrerel.binding.FragmentMarketDepthBinding;
import com.lorrerel.binding.SymbolHeaderBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.SymbolViewKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.behaviors.CustomBottomSheetBehavior;
import com.lorrerel.view.main.marketoperation3.SimpleOrderEntryFragment;
import com.lorrerel.view.main.quote.QuoteFragment;

public final class MarketDepthFragment extends BaseMvpLayoutFragment implements MarketDepthView {
    public static final Companion Companion = new Companion(null);

    /**
     * Holds a GridLayoutManager with two spans, created in setupRecyclerView.
     */
    private GridLayoutManager mLinearManager;
    /**
     * Assigned in setupBottomSheet; its runtime type must be CustomBottomSheetBehavior, because
     * setupBottomSheet casts it to call setDragEnabled and would throw ClassCastException
     * otherwise.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    /**
     * Built in setupRecyclerView around the presenter's item list; refreshAdapter redraws all rows
     * from that list.
     */
    private MarketDepthAdapter mMarketDepthAdapter;

    /**
     * Property metadata handed to the binding delegate on each getBinding call; index 0 describes
     * the binding property.
     */
    static final KProperty<?>[] propertyDelegates = {
            (KProperty) Reflection.property1((PropertyReference1) new PropertyReference1Impl(MarketDepthFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/FragmentMarketDepthBinding;", 0))
    };

    /**
     * Delegate that builds FragmentMarketDepthBinding from the fragment view through
     * BindingFactory; getBinding reads it.
     */
    private final FragmentAutoClearedValueBinding<FragmentMarketDepthBinding> binding = FragmentKt.viewBinding(this, BindingFactory.INSTANCE);

    private final FragmentMarketDepthBinding getBinding() {
        return binding.getValue(this, propertyDelegates[0]);
    }

    /**
     * Resolved from getScope() by class on the first getPresenter call and cached by the Lazy
     * afterward, so every caller gets the same presenter.
     */
    private final Lazy<MarketDepthPresenter> presenter = LazyKt.lazy(new Function0<MarketDepthPresenter>() {
        public final MarketDepthPresenter createPresenter() {
            return (MarketDepthPresenter) getScope().get(Reflection.getOrCreateKotlinClass(MarketDepthPresenter.class), null, null);
        }

        @Override
        public MarketDepthPresenter invoke() {
            return createPresenter();
        }
    });

    /**
     * Passes the market depth layout to the base class; onCreateView below inflates the same
     * layout as well.
     */
    public MarketDepthFragment() {
        super(com.lorrerel.velocity.R.layout.fragment_market_depth);
    }

    protected MarketDepthPresenter getPresenter() {
        return presenter.getValue();
    }

    @Override
    public Presenter getMvpPresenter() {
        return (Presenter) getPresenter();
    }

    /**
     * Here setupToolbar only starts the presenter's live updates; the back button calls it too.
     */
    @Override
    public void setupToolbar() {
        getPresenter().startLiveUpdates();
    }

    private final void setupRecyclerView() {
        // Two spans, so items are laid out two per row.
        mLinearManager = new GridLayoutManager(getAppContext(), 2);

        // The adapter reads the presenter's own item list, so refreshAdapter shows whatever that
        // list holds at the time.
        mMarketDepthAdapter = new MarketDepthAdapter(getPresenter().getMarketDepthItems(), new Function1<MarketDepthItem, Unit>() {
            public final void onItemClick(MarketDepthItem marketDepthItem) {
                Intrinsics.checkNotNullParameter(marketDepthItem, "marketDepthItem");
                // Clicks are dropped while this setting is off, the same case in which the bottom
                // sheet is held collapsed.
                if (AppSettings.INSTANCE.isShowSimpleOeInChart())
                    getPresenter().onMarketDepthItemClick(marketDepthItem);
            }

            @Override
            public Unit invoke(MarketDepthItem marketDepthItem) {
                onItemClick(marketDepthItem);
                return Unit.INSTANCE;
            }
        });
        (getBinding().list).setHasFixedSize(true);
        ((getBinding().list)).setItemAnimator(null);

        (getBinding().list).setLayoutManager(mLinearManager);
        (getBinding().list).setAdapter(mMarketDepthAdapter);
    }

    /**
     * After this runs, the sheet moves only through setState calls, since dragging is disabled at
     * the end.
     */
    private final void setupBottomSheet() {
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View)(getBinding().includeSimpleOEInMarketDepth.bottomSheetLayout));

        mBottomSheetBehavior = behavior;

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Example: peek height 120, sheet height 520 and slideOffset 0.5 give a bottom margin
            // of 120 + 200 = 320; offsets below 0, between hidden and collapsed, push the margin
            // under the peek height.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");

                // Keeps the list above the visible part of the sheet
                ViewExtensions.setBottomMargin((View)(getBinding().list),
                        (mBottomSheetBehavior.getPeekHeight()) + (int) ((bottomSheet.getHeight() - mBottomSheetBehavior.getPeekHeight()) * slideOffset));
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");

                // With the setting off, every state change is answered with STATE_COLLAPSED,
                // whatever the new state is.
                if (!AppSettings.INSTANCE.isShowSimpleOeInChart())
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        ((CustomBottomSheetBehavior) mBottomSheetBehavior).setDragEnabled(false);
    }


    /**
     * Inflates without attaching to container, because the fragment manager adds the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater lFinflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(lFinflater, "inflater");
        
        return lFinflater.inflate(com.lorrerel.velocity.R.layout.fragment_market_depth, container, false);
    }

    /**
     * Pairs with onResume so the presenter holds event subscriptions only while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        getPresenter().unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().subscribeEvents();
    }

    /**
     * Each tap asks the presenter to toggle its state.
     */
    private final void onCreateOrderClick(View view) {
        getPresenter().toggleState();
    }

    /**
     * Back only calls setupToolbar, which restarts the presenter's live updates.
     */
    private final void onBackClick(View view) {
        setupToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the adapter and the sheet behavior must exist before the listeners below
        // or any presenter callback use them.
        setupRecyclerView();
        setupBottomSheet();
        (getBinding().list).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);

                // The presenter gets true while the list is dragging or settling, and false once
                // scrolling is idle.
                getPresenter().setReady(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        (getBinding().btnCreateOrder).setOnClickListener((View.OnClickListener) (view1 -> onCreateOrderClick(view1)));

        (getBinding().btnBack).setOnClickListener((View.OnClickListener) (view1 -> onBackClick(view1)));

        // lblPrice together with the ask quantity, bid quantity and ask price cells go to
        // applyUniformTextSize so they are sized as one group.
        AppCompatTextView appCompatTextView = getBinding().includeSimpleOEInMarketDepth.lblPrice;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.includeSimpleOEInMarketDepth.lblPrice");
        TextViewExtensionsKt.applyUniformTextSize(appCompatTextView,
                ViewExtensionsKt.wrap(getBinding().includeSimpleOEInMarketDepth.lblPrice),
                ViewExtensionsKt.wrap(getBinding().includeSimpleOEInMarketDepth.askQtyCell),
                ViewExtensionsKt.wrap(getBinding().includeSimpleOEInMarketDepth.bidQtyCell),
                ViewExtensionsKt.wrap(getBinding().includeSimpleOEInMarketDepth.askPriceCell));
    }

    @Override
    public void hideDataSource() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the child back stack; the
        // collapse after it needs mBottomSheetBehavior from onViewCreated.
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void showDataSource(SymbolId symbolId) {
        Intrinsics.checkNotNullParameter(symbolId, "symbolId");

        // A QuoteFragment already in containerDataSource is reused by loading the new symbol into
        // it; any other fragment there counts as absent and gets replaced.
        Fragment findFragmentById = getChildFragmentManager().findFragmentById(R.id.containerDataSource);
        if (!(findFragmentById instanceof QuoteFragment))
            findFragmentById = null;

        QuoteFragment quoteFragment = (QuoteFragment)findFragmentById;
        if (quoteFragment != null) {
            quoteFragment.loadSymbol(symbolId);
            return;
        }
        QuoteFragment newInstance = QuoteFragment.Companion.create(symbolId, R.layout.fragment_data_source_chart);
        // If create returns null, nothing is shown and no transaction is started.
        if (newInstance != null) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.containerDataSource, (Fragment) newInstance, "SnapshotFragment");
            beginTransaction.commit();
        }
    }

    @Override
    public void collapseBottomSheet() {
        // Posts expandBottomSheet, which sets the sheet to STATE_EXPANDED, to run after 1 ms on
        // the calling thread's Looper, so the change happens after the current call returns.
        new Handler().postDelayed(() -> expandBottomSheet(MarketDepthFragment.this), 1L);
    }

    @Override
    public void refreshAdapter() {
        // Redraws every row at once; no change animation runs because setupRecyclerView removed
        // the item animator.
        mMarketDepthAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSymbolInfo(SymbolInfo symbol) {
        Intrinsics.checkNotNullParameter(symbol, "symbol");

        SymbolHeaderBinding symbolItemBinding = getBinding().includeSymbolInfo;
        Intrinsics.checkNotNullExpressionValue(symbolItemBinding, "binding.includeSymbolInfo");
        // The header's open action is forwarded to the presenter's openSymbol.
        SymbolViewKt.initSymbol(symbolItemBinding, symbol, new Function0<Unit>() {
            public final void openSymbol() {
                getPresenter().openSymbol();
            }

            @Override
            public Unit invoke() {
                openSymbol();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Static, so the posted lambda passes the fragment in; throws NullPointerException if the
     * sheet behavior was never assigned.
     */
    private static final void expandBottomSheet(MarketDepthFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        fragment.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void showSimpleOrderEntry(Double price, String symbolIdString) {
        Intrinsics.checkNotNullParameter(symbolIdString, "symbolIdString");

        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        Fragment findFragmentByTag = getChildFragmentManager().findFragmentByTag("SimpleOEFragment");
        // An existing SimpleOEFragment only gets its price updated when a price is given; with no
        // such fragment, or with a null price, a new instance replaces
        // containerMarketOperationMenu.
        if (findFragmentByTag != null && price != null) {
            // The same source type is also passed when a new order entry is created with a price
            // below.
            Integer num = 3;

            if (!(findFragmentByTag instanceof SimpleOrderEntryFragment))
                findFragmentByTag = null;

            SimpleOrderEntryFragment simpleOrderEntryFragment = (SimpleOrderEntryFragment) findFragmentByTag;
            // If the tagged fragment is of another type nothing is updated, and the empty
            // transaction is still committed.
            if (simpleOrderEntryFragment != null)
                simpleOrderEntryFragment.updatePrice(price, num);
        }
        else {
            SimpleOrderEntryFragment.Companion companion = SimpleOrderEntryFragment.Companion;
            ClientPanel clientPanel;
            int requestCode;
            // sourceType stays null without a price, so the new order entry receives neither a
            // price nor a source type.
            Integer sourceType = null;
            if (price != null) {
                sourceType = (Integer)3;
                clientPanel = ClientPanel.MOB_MARKET_DEPTH;
                requestCode = 1660;
            }
            else {
                clientPanel = ClientPanel.MOB_MARKET_DEPTH;
                requestCode = 1662;
            }

            beginTransaction.replace(R.id.containerMarketOperationMenu, (Fragment) companion.newInstance(price, sourceType, null, null, null, null, null, symbolIdString, clientPanel, null, null), "SimpleOEFragment");
        }
        beginTransaction.commit();
    }

    @Override
    public void setCreateOrderButtonVisible(boolean visible) {
        ImageButton imageButton = getBinding().btnCreateOrder;
        Intrinsics.checkNotNullExpressionValue(imageButton, "binding.btnCreateOrder");
        // GONE also removes the button's space from the layout, not only its drawing.
        imageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPriceLabel(int textRes) {
        // textRes is a string resource id; an unknown id makes getString throw.
        getBinding().includeSimpleOEInMarketDepth.lblPrice.setText((CharSequence) getViewContext().getString(textRes));
    }

    @Override
    public void setBidBackgroundColor(int id) {
        // id goes through resolveAttributeData with its defaulted arguments against the view
        // context, and the result becomes the background of both lblPrice and lblBidPrice.
        getBinding().includeSimpleOEInMarketDepth.lblPrice.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(getViewContext(), id, null, false, 6, null));
        getBinding().includeSimpleOEInMarketDepth.lblBidPrice.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(getViewContext(), id, null, false, 6, null));

    }

    @Override
    public void setBidPrice(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        getBinding().includeSimpleOEInMarketDepth.lblBidPrice.setText((CharSequence) value);
    }

    @Override
    public void setSellQuantityVisible(boolean visible) {
        Group group = getBinding().includeSimpleOEInMarketDepth.lQtySell;
        Intrinsics.checkNotNullExpressionValue(group, "binding.includeSimpleOEInMarketDepth.lQtySell");
        // A ConstraintLayout Group applies this visibility to every view it references.
        group.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAskBackgroundColor(int id) {
        // Same resolution as the bid color, applied to askPriceCell and lblAskPrice together.
        getBinding().includeSimpleOEInMarketDepth.askPriceCell.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(getViewContext(), id, null, false, 6, null));
        getBinding().includeSimpleOEInMarketDepth.lblAskPrice.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(getViewContext(), id, null, false, 6, null));
    }

    @Override
    public void setAskPrice(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        getBinding().includeSimpleOEInMarketDepth.lblAskPrice.setText((CharSequence) value);
    }

    @Override
    public void setBidQuantityBackgroundColor(int id) {
        // Colors the bid quantity cell and its label with one resolved value.
        getBinding().includeSimpleOEInMarketDepth.bidQtyCell.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(getViewContext(), id, null, false, 6, null));
        getBinding().includeSimpleOEInMarketDepth.lblBidQty.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(getViewContext(), id, null, false, 6, null));
    }

    @Override
    public void setBidQuantity(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        getBinding().includeSimpleOEInMarketDepth.lblBidQty.setText((CharSequence) value);
    }

    @Override
    public void setAskQuantityBackgroundColor(int id) {
        // Colors the ask quantity cell and its label with one resolved value.
        getBinding().includeSimpleOEInMarketDepth.askQtyCell.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(getViewContext(), id, null, false, 6, null));
        getBinding().includeSimpleOEInMarketDepth.lblAskQty.setBackgroundColor(ContextUtilsKt.resolveAttributeData$default(getViewContext(), id, null, false, 6, null));
    }

    @Override
    public void setAskQuantity(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        getBinding().includeSimpleOEInMarketDepth.lblAskQty.setText((CharSequence) value);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Lets the static Companion field be built by passing null.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a fragment with no arguments bundle set.
         */
        public final MarketDepthFragment newInstance() {
            return new MarketDepthFragment();
        }
    }
}
