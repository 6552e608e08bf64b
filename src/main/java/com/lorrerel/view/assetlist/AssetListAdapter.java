/*
 * Binds trading assets to swipeable list rows that expand, for a RecyclerView adapter built from
 * delegates. Each row shows three fields picked by index from the asset info provider. Tapping a
 * row toggles its expanded state in the swipe-state store, and an expanded row fills a nested grid
 * with the asset's full info. The state store and the swipe binder both key each row by the
 * asset's hashCode, as an int and as a string, so assets with equal hash codes share open and
 * swipe state. Clicks go up through one callback that takes an (Integer, Asset) pair, and the
 * sell-exchange callback is passed on to each nested grid adapter.
 */
package com.lorrerel.view.assetlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.symbolinfo.AssetInfoProvider;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.AssetSwipeBinder;
import com.lorrerel.utils.adapter.SwipeStateStore;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import com.lorrerel.view.main.assets.GridFieldAdapter;

import java.util.List;

/**
 * Extends AssetSwipeBinder to get bindAssetButtons, which bindItem calls on each row's swipe
 * layout.
 */
public final class AssetListAdapter extends AssetSwipeBinder implements AdapterDelegate {
    /**
     * Span count of the nested grid, read once from resources in the constructor. It is also
     * passed as the column argument to getFullInfo, so the field list is built for the same number
     * of columns.
     */
    private final int columnCount;
    /**
     * Tracks which rows are expanded, keyed by the item's hashCode as an int.
     */
    private final SwipeStateStore itemHelper;
    private final AssetInfoProvider assetFields;
    /**
     * Tracks the open and locked state of each swipe layout, keyed by the item's hashCode as a
     * string.
     */
    private final SwipeBinderHelper binderHelper;
    /**
     * Receives a click code and the asset. The codes are listed on onContainerClick.
     */
    private final Function1<Pair<Integer, Asset>, Unit> onItemClick;
    private final Function0<Unit> onSellExchangeClick;

    @Override // AdapterDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new AssetViewHolder(parent);
    }

    public final Function1<Pair<Integer, Asset>, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    public final Function0<Unit> getOnSellExchangeClick() {
        return this.onSellExchangeClick;
    }

    @Override // AdapterDelegate
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttachedToWindow(this, holder);
    }

    @Override // AdapterDelegate
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        AssetViewHolder assetViewHolder = (AssetViewHolder) holder;
        assetViewHolder.bindItem((Asset) item);
        // Registers the swipe layout under the item's hash string so binderHelper can close, lock
        // or restore it when holders are recycled. The same hash as an int attaches the container
        // to the state store.
        this.binderHelper.bind(assetViewHolder.getSwipeLayout(), String.valueOf(item.hashCode()));
        this.itemHelper.attachView(assetViewHolder.getContainer(), item.hashCode());
    }

    @Override // AdapterDelegate
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item, @NotNull List<Object> payloads) {
        // A partial rebind refreshes only the row's content and listeners and ignores the
        // payloads. The swipe registration and container attachment from the full bind are left as
        // they are, so this path relies on the holder having gone through the full bind first.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((AssetViewHolder) holder).bindItem((Asset) item);
    }

    @Override // AdapterDelegate
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetachedFromWindow(this, holder);
    }

    /**
     * Any null argument makes a check throw. onItemClick is accepted with a wildcard type and cast
     * to the exact field type; the cast only narrows the generic signature.
     */
    public AssetListAdapter(@NotNull Context context, @NotNull AssetInfoProvider prepareAssetFields, @NotNull SwipeStateStore itemHelper, @NotNull SwipeBinderHelper binderHelper, @NotNull Function1<? super Pair<Integer, Asset>, Unit> onItemClick, @NotNull Function0<Unit> onSellExchangeClick) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prepareAssetFields, "prepareAssetFields");
        Intrinsics.checkNotNullParameter(itemHelper, "itemHelper");
        Intrinsics.checkNotNullParameter(binderHelper, "binderHelper");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        Intrinsics.checkNotNullParameter(onSellExchangeClick, "onSellExchangeClick");
        this.assetFields = prepareAssetFields;
        this.itemHelper = itemHelper;
        this.binderHelper = binderHelper;
        this.onItemClick = (Function1<Pair<Integer, Asset>, Unit>) (Function1) onItemClick;
        this.onSellExchangeClick = onSellExchangeClick;
        this.columnCount = context.getResources().getInteger(R.integer.list_grid_field_column_count);
        // Configures both passed-in helpers for single selection and for one open swipe layout.
        // The helper instances are changed, so any other code sharing them sees the same settings.
        itemHelper.setSingleSelection(true);
        binderHelper.setOpenOnlyOne(true);
    }

    /**
     * Holds the views of one element_asset row. The nested grid's adapter and layout manager are
     * created lazily, only when a row first needs its expanded list.
     */
    public final class AssetViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final Lazy gridLayoutManagerDelegate;
        @NotNull
        private final Lazy openListAdapterDelegate;

        @NotNull
        private final ConstraintLayout secondaryContainer;
        @NotNull
        private final RecyclerView openList;
        @NotNull
        private final LinearLayout container;
        @NotNull
        private final LinearLayout layoutBox;
        @NotNull
        private final TextView firstText;
        @NotNull
        private final TextView secondText;
        @NotNull
        private final TextView thirdText;
        @NotNull
        private final CustomAlertButton sellButton;
        @NotNull
        private final SwipeRevealLayout swipeLayout;
        @NotNull
        private final CustomAlertButton chartButton;
        @NotNull
        private final CustomAlertButton swipeButton;
        @NotNull
        private final ViewGroup parentView;

        /**
         * On first access this creates the manager with the parent's application context and
         * columnCount spans.
         */
        private final GridLayoutManager getGridLayoutManager() {
            Lazy lazy = this.gridLayoutManagerDelegate;
            return (GridLayoutManager) lazy.getValue();
        }

        /**
         * On first access this builds the grid adapter and wires it into openList, so calling it
         * also configures openList.
         */
        private final GridFieldAdapter getOpenListAdapter() {
            Lazy lazy = this.openListAdapterDelegate;
            return (GridFieldAdapter) lazy.getValue();
        }

        public final RecyclerView getOpenList() {
            return this.openList;
        }

        public final SwipeRevealLayout getSwipeLayout() {
            return this.swipeLayout;
        }

        @NotNull
        public final ViewGroup getParent() {
            return this.parentView;
        }

        public final LinearLayout getContainer() {
            return this.container;
        }

        /**
         * Fills the three text views from provider fields 0, 1 and 2, then replaces every click
         * listener so each one captures the current item. A recycled holder therefore never
         * reports the asset it showed before.
         */
        public final void bindItem(@NotNull Asset item) {
            Intrinsics.checkNotNullParameter(item, "item");
            AssetListAdapter.this.bindAssetButtons(this.swipeLayout, item);
            OrderField visibleInfo = AssetListAdapter.this.assetFields.getVisibleInfo(0, item);
            OrderField visibleInfo2 = AssetListAdapter.this.assetFields.getVisibleInfo(1, item);
            OrderField visibleInfo3 = AssetListAdapter.this.assetFields.getVisibleInfo(2, item);
            this.firstText.setText((CharSequence) visibleInfo.getValue());
            this.secondText.setText((CharSequence) visibleInfo2.getValue());
            this.thirdText.setText((CharSequence) visibleInfo3.getValue());
            // Each field's value id replaces the view's id on every bind. The holder keeps the
            // views in fields, so its own later use does not depend on those ids.
            this.firstText.setId(visibleInfo.getValueId());
            this.secondText.setId(visibleInfo2.getValueId());
            this.thirdText.setId(visibleInfo3.getValueId());
            this.firstText.setTextColor(visibleInfo.getTextColor());
            this.secondText.setTextColor(visibleInfo2.getTextColor());
            this.thirdText.setTextColor(visibleInfo3.getTextColor());
            this.swipeButton.setOnClickListener(view -> onSwipeButtonClick(item, view));
            this.chartButton.setOnClickListener(view -> onChartButtonClick(item, view));
            this.sellButton.setOnClickListener(view -> onSellButtonClick(item, view));
            // Only expanded rows fill the grid. A collapsed row keeps whatever its grid last held.
            refreshOpenList(item);
            this.container.setOnClickListener(view -> onContainerClick(item, view));
        }

        /**
         * Example: with columnCount 2, an open asset gets getFullInfo(asset, 2) shown in a
         * two-span grid. A closed asset leaves the adapter untouched, and if the row was never
         * opened the adapter is never created.
         */
        private final void refreshOpenList(Asset asset) {
            if (AssetListAdapter.this.itemHelper.isOpen(asset.hashCode())) {
                GridFieldAdapter openListAdapter = getOpenListAdapter();
                AssetInfoProvider assetInfoProvider = AssetListAdapter.this.assetFields;
                AssetListAdapter assetListAdapter = AssetListAdapter.this;
                openListAdapter.setItems(assetInfoProvider.getFullInfo(asset, assetListAdapter.columnCount));
            }
        }

        // The Integer passed with the asset tells the click source: 0 row, 1 swipe or sell button, 3 chart button.
        private void onContainerClick(Asset item, View view) {
            // The refresh runs before the toggle, so it sees the state at tap time and fills the
            // grid only if the row was already open.
            refreshOpenList(item);
            // Toggles expansion, then closes this row's swipe layout so a row that was swiped open
            // does not stay revealed after the tap.
            AssetListAdapter.this.itemHelper.toggle(item.hashCode());
            AssetListAdapter.this.binderHelper.closeLayout(String.valueOf(item.hashCode()));
            // Swiping stays available while the store allows it or this row is now expanded;
            // otherwise the row is locked. Example: with swipe disabled and the row just
            // collapsed, isOpen is false, so lockSwipe runs.
            if (AssetListAdapter.this.itemHelper.isSwipeEnabled() || AssetListAdapter.this.itemHelper.isOpen(item.hashCode())) {
                AssetListAdapter.this.binderHelper.unlockSwipe(String.valueOf(item.hashCode()));
            } else {
                AssetListAdapter.this.binderHelper.lockSwipe(new String[]{String.valueOf(item.hashCode())});
            }
            AssetListAdapter.this.getOnItemClick().invoke(new Pair<>(0, item));
        }

        /**
         * Closes the swipe layout before reporting, so the row goes back to its resting position.
         */
        private void onSwipeButtonClick(Asset item, View view) {
            AssetListAdapter.this.binderHelper.closeLayout(String.valueOf(item.hashCode()));
            AssetListAdapter.this.getOnItemClick().invoke(new Pair<>(1, item));
        }

        private void onChartButtonClick(Asset item, View view) {
            AssetListAdapter.this.binderHelper.closeLayout(String.valueOf(item.hashCode()));
            AssetListAdapter.this.getOnItemClick().invoke(new Pair<>(3, item));
        }

        /**
         * Unlike the other buttons, this one collapses the row in the store and locks its swipe
         * before reporting, and it reports the same code as the swipe button.
         */
        private void onSellButtonClick(Asset item, View view) {
            AssetListAdapter.this.itemHelper.close(item.hashCode());
            AssetListAdapter.this.binderHelper.lockSwipe(new String[]{String.valueOf(item.hashCode())});
            AssetListAdapter.this.getOnItemClick().invoke(new Pair<>(1, item));
        }

        public AssetViewHolder(@NotNull ViewGroup parent) {
            // Inflated against parent without attaching, because RecyclerView adds the item view
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_asset, parent, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            this.parentView = parent;
            View findViewById = this.itemView.findViewById(R.id.container);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.container)");
            this.container = (LinearLayout) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.secondaryContainer);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.secondaryContainer)");
            this.secondaryContainer = (ConstraintLayout) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.openList);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.openList)");
            this.openList = (RecyclerView) findViewById3;
            View findViewById4 = this.itemView.findViewById(R.id.txtField0);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.txtField0)");
            this.firstText = (TextView) findViewById4;
            View findViewById5 = this.itemView.findViewById(R.id.txtField1);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.txtField1)");
            this.secondText = (TextView) findViewById5;
            View findViewById6 = this.itemView.findViewById(R.id.txtField2);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.txtField2)");
            this.thirdText = (TextView) findViewById6;
            View findViewById7 = this.itemView.findViewById(R.id.btnSell);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.btnSell)");
            this.sellButton = (CustomAlertButton) findViewById7;
            View findViewById8 = this.itemView.findViewById(R.id.swipeLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.id.swipeLayout)");
            this.swipeLayout = (SwipeRevealLayout) findViewById8;
            View findViewById9 = this.itemView.findViewById(R.id.btnSwipe0);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "itemView.findViewById(R.id.btnSwipe0)");
            this.swipeButton = (CustomAlertButton) findViewById9;
            View findViewById10 = this.itemView.findViewById(R.id.btnSwipeChart);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "itemView.findViewById(R.id.btnSwipeChart)");
            this.chartButton = (CustomAlertButton) findViewById10;
            View findViewById11 = this.itemView.findViewById(R.id.layoutBox);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "itemView.findViewById(R.id.layoutBox)");
            this.layoutBox = (LinearLayout) findViewById11;
            // The layout manager is built from the parent's application context, not from the
            // parent's own context.
            this.gridLayoutManagerDelegate = LazyKt.lazy(() -> new GridLayoutManager(getParent().getContext().getApplicationContext(), AssetListAdapter.this.columnCount));
            // Configures openList as a side effect, in this order: fixed size, no item animator,
            // the grid layout manager, then this adapter in grid mode.
            this.openListAdapterDelegate = LazyKt.lazy(() -> {
                GridFieldAdapter adapter = new GridFieldAdapter(AssetListAdapter.this.getOnSellExchangeClick());
                adapter.setGridMode(true);
                getOpenList().setHasFixedSize(true);
                getOpenList().setItemAnimator(null);
                getOpenList().setLayoutManager(getGridLayoutManager());
                getOpenList().setAdapter(adapter);
                return adapter;
            });
        }
    }

    /**
     * Uses toggle rather than close, so the result depends on the current state: an open item
     * collapses and a closed one expands. Swipe is unlocked in both cases.
     */
    public final void unselectItem(@NotNull Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.itemHelper.toggle(item.hashCode());
        this.binderHelper.unlockSwipe(String.valueOf(item.hashCode()));
    }

    /**
     * These static accessors let code that holds an adapter instance read its private fields.
     */
    public static final SwipeStateStore getItemHelper(AssetListAdapter listAdapter) {
        return listAdapter.itemHelper;
    }

    public static final AssetInfoProvider getAssetFields(AssetListAdapter listAdapter) {
        return listAdapter.assetFields;
    }

    public static final int getColumnCount(AssetListAdapter listAdapter) {
        return listAdapter.columnCount;
    }

    public static final SwipeBinderHelper getBinderHelper(AssetListAdapter listAdapter) {
        return listAdapter.binderHelper;
    }
}
