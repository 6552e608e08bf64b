/*
 * Binds trading positions into swipeable RecyclerView rows and reports every row or action-button
 * tap to one callback. onCreateViewHolder inflates a row and wires its listeners once.
 * onBindViewHolder fills all cells through the PositionFormatter, styles the row for the current
 * selection and restores its swipe state. The payload overload refreshes only quantity, P/L, text
 * colours and exercise labels. The delegate and every holder share the SwipeBinderHelper and the
 * selected position; each row is keyed in that helper by String.valueOf of its position's
 * hashCode, so each call that opens, closes, locks or restores a row must build the same key.
 */
package com.lorrerel.investing.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.PositionBinding;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.cells.PositionItem;
import com.lorrerel.core.symbolinfo.ColumnType;
import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.PositionSwipeBinder;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.PositionExtensionsKt;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Delegate for swipeable position rows. Every tap is reported to onItemClick as Pair(code, item):
 * 0 for a row tap, 1 close, 2 increase, 3 exercise, 4 info, 5 mutual close, and 6 for a row tap
 * while a position is selected. Listeners depend on these codes, so keep them stable.
 */
public final class PositionItemDelegate extends PositionSwipeBinder implements AdapterDelegate {

    /**
     * Shared by all rows of this delegate; rows are identified only by the string form of their
     * position's hashCode, not by adapter index.
     */
    private final SwipeBinderHelper binderHelper;
    private final Function1<Pair<Integer, ? extends PositionItem>, Unit> onItemClick;
    private final PositionFormatter positionInfoMaker;
    /**
     * Null means normal mode; a non-null value puts the list in selection mode, where rows are
     * dimmed or highlighted against it and container taps report code 6 or nothing.
     */
    private Position selectedPosition;

    public PositionItemDelegate(PositionFormatter positionInfoMaker, SwipeBinderHelper binderHelper, Function1<? super Pair<Integer, ? extends PositionItem>, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(positionInfoMaker, "positionInfoMaker");
        Intrinsics.checkNotNullParameter(binderHelper, "binderHelper");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.positionInfoMaker = positionInfoMaker;
        this.binderHelper = binderHelper;
        this.onItemClick = (Function1<Pair<Integer, ? extends PositionItem>, Unit>) (Function1) onItemClick;
        // Set before any row is bound, so every row uses single-open mode from its first
        // bindSwipeState.
        binderHelper.setSingleOpen(true);
    }

    /**
     * Every button handler closes the row's swipe first and only then reports, so the row is
     * already shut when the listener reacts; the closeItem key must match the one passed to
     * bindSwipeState in onBindViewHolder.
     */
    private static final void onInfoButtonClick(PositionItemDelegate adapter, PositionViewHolder holder, View view) {
        adapter.binderHelper.closeItem(String.valueOf(holder.getItem().getPosition().hashCode()));
        adapter.onItemClick.invoke(new Pair<>(4, holder.getItem()));
    }

    private static final void onIncreaseButtonClick(PositionItemDelegate adapter, PositionViewHolder holder, View view) {
        adapter.binderHelper.closeItem(String.valueOf(holder.getItem().getPosition().hashCode()));
        adapter.onItemClick.invoke(new Pair<>(2, holder.getItem()));
    }

    private static final void onCloseButtonClick(PositionItemDelegate adapter, PositionViewHolder holder, View view) {
        adapter.binderHelper.closeItem(String.valueOf(holder.getItem().getPosition().hashCode()));
        adapter.onItemClick.invoke(new Pair<>(1, holder.getItem()));
    }

    private static final void onExerciseButtonClick(PositionItemDelegate adapter, PositionViewHolder holder, View view) {
        adapter.binderHelper.closeItem(String.valueOf(holder.getItem().getPosition().hashCode()));
        adapter.onItemClick.invoke(new Pair<>(3, holder.getItem()));
    }

    // While a position is selected, only active rows report a click (code 6) and inactive rows ignore it;
    // otherwise the row closes its swipe state and reports code 0.
    private static final void onContainerClick(PositionItemDelegate adapter, PositionViewHolder holder, View view) {
        Function1<Pair<Integer, ? extends PositionItem>, Unit> clickListener;
        Pair<Integer, PositionItem> event;
        if (adapter.selectedPosition != null && holder.isActive()) {
            clickListener = adapter.onItemClick;
            event = new Pair<>(6, holder.getItem());
        } else {
            if (adapter.selectedPosition != null && !holder.isActive()) {
                return;
            }
            // Only the plain-tap path closes the swipe; a code 6 tap in selection mode leaves the
            // row's swipe state as it is.
            adapter.binderHelper.closeItem(String.valueOf(holder.getItem().getPosition().hashCode()));
            clickListener = adapter.onItemClick;
            event = new Pair<>(0, holder.getItem());
        }
        clickListener.invoke(event);
    }

    private static final void onMutualCloseButtonClick(PositionItemDelegate adapter, PositionViewHolder holder, View view) {
        adapter.binderHelper.closeItem(String.valueOf(holder.getItem().getPosition().hashCode()));
        adapter.onItemClick.invoke(new Pair<>(5, holder.getItem()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the item view itself.
        PositionBinding inflate = PositionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        // Listeners are set once per holder and read holder.getItem() at click time, so a recycled
        // holder always reports the item it was last bound to.
        final PositionViewHolder vh = new PositionViewHolder(inflate);
        vh.getBinding().infoButton.setOnClickListener(view -> onInfoButtonClick(this, vh, view));
        vh.getBinding().increaseButton.setOnClickListener(view -> onIncreaseButtonClick(this, vh, view));
        vh.getBinding().closeButton.setOnClickListener(view -> onCloseButtonClick(this, vh, view));
        vh.getBinding().exerciseButton.setOnClickListener(view -> onExerciseButtonClick(this, vh, view));
        vh.getBinding().container.setOnClickListener(view -> onContainerClick(this, vh, view));
        vh.getBinding().mutualCloseButton.setOnClickListener(view -> onMutualCloseButtonClick(this, vh, view));
        return vh;
    }

    public final Position getSelected() {
        return selectedPosition;
    }

    /**
     * Only stores the value; rows show the new selection state the next time bind runs
     * updateSelectionState, so the caller must trigger a rebind.
     */
    public final void setSelected(Position selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Inner class so it can read the delegate's selection, formatter and swipe helper; bind must
     * run before getItem or any click handler, or getItem throws.
     */
    public final class PositionViewHolder extends RecyclerView.ViewHolder {
        private final PositionBinding binding;
        public PositionItem item;
        /**
         * Starts true and is reset to true on every selection update; it becomes false only for
         * rows dimmed in selection mode, which onContainerClick then ignores.
         */
        private boolean active = true;

        public PositionViewHolder(PositionBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Alpha, background and active are reset first because holders are recycled and may still
         * carry a previous row's dimming or highlight. With a selection, the row is unlocked in
         * the swipe helper, then highlighted with the active-button colour if
         * PositionExtensionsKt.isOffsetBy reports the selection offsets this position, or else
         * marked inactive at 0.5 alpha; with no selection, the row is locked instead.
         */
        private final void updateSelectionState() {
            ConstraintLayout containerView = this.binding.container;
            containerView.setAlpha(1.0f);
            containerView.setBackground(null);
            boolean offsetBySelected = true;
            this.active = true;
            if (PositionItemDelegate.this.getSelected() != null) {
                PositionItemDelegate.this.binderHelper.unlockItems(String.valueOf(getItem().getPosition().hashCode()));
                Position selected = PositionItemDelegate.this.getSelected();
                if (selected == null || !PositionExtensionsKt.isOffsetBy(selected, getItem().getPosition())) {
                    offsetBySelected = false;
                }
                if (offsetBySelected) {
                    ConstraintLayout constraintLayout = this.binding.container;
                    Context context = this.binding.container.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "binding.container.context");
                    constraintLayout.setBackgroundColor(NumberExtensionsKt.colorWithAlpha(ContextUtilsKt.resolveAttributeData$default(context, R.attr.investing_color_active_button, null, false, 6, null), 38));
                    return;
                }
                this.active = false;
                containerView.setAlpha(0.5f);
                return;
            }
            PositionItemDelegate.this.binderHelper.lockItems(String.valueOf(getItem().getPosition().hashCode()));
        }

        /**
         * Applies only to option positions: with status PENDING_EXERCISE the name, quantity, P/L
         * and description turn the disabled colour and the logo drops to 0.5 alpha; any other
         * status restores the name and description colours and full logo alpha.
         */
        private final void updateTextColors(PositionItem item) {
            boolean pendingExercise;
            float alpha;
            ImageView imageView;
            Position position = item.getPosition();
            SymbolInfo symbolInfo = position.getSymbolInfo();
            if (symbolInfo == null || !symbolInfo.isOptions()) {
                // Clearing position makes non-option rows skip the block, so their colours stay as
                // the cells and layout set them.
                position = null;
            }
            if (position != null) {
                if (position.getFilter() == OrderStatus.PENDING_EXERCISE) {
                    pendingExercise = true;
                } else {
                    pendingExercise = false;
                }
                // In the non-pending branch item1Text and item2Text are not touched, because
                // bindQuantityAndPl has just set their colours from the cells.
                if (pendingExercise) {
                    Context context = this.binding.includeBinding.item0Text.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "binding.include.txtItem0.context");
                    int resolveAttributeData = ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_disabled_text, null, false, 6, null);
                    Iterator it = CollectionsKt.listOf(this.binding.includeBinding.item0Text, this.binding.includeBinding.item1Text, this.binding.includeBinding.item2Text, this.binding.includeBinding.symbolDescriptionText).iterator();
                    while (it.hasNext()) {
                        ((InvestingTextView) it.next()).setTextColor(resolveAttributeData);
                    }
                    imageView = this.binding.includeBinding.logoImage;
                    alpha = 0.5f;
                } else {
                    InvestingTextView investingTextView = this.binding.includeBinding.item0Text;
                    Context context2 = this.binding.container.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "binding.container.context");
                    investingTextView.setTextColor(ContextUtilsKt.resolveAttributeData$default(context2, R.attr.color_primary_text, null, false, 6, null));
                    InvestingTextView investingTextView2 = this.binding.includeBinding.symbolDescriptionText;
                    Context context3 = this.binding.container.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "binding.container.context");
                    investingTextView2.setTextColor(ContextUtilsKt.resolveAttributeData$default(context3, R.attr.color_secondary_text, null, false, 6, null));
                    imageView = this.binding.includeBinding.logoImage;
                    alpha = 1.0f;
                }
                imageView.setAlpha(alpha);
            }
        }

        /**
         * Throws UninitializedPropertyAccessException until setItem or bind has run on this
         * holder.
         */
        public final PositionItem getItem() {
            PositionItem positionItem = this.item;
            if (positionItem != null) {
                return positionItem;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }

        public final PositionBinding getBinding() {
            return this.binding;
        }

        public final void setItem(PositionItem positionItem) {
            Intrinsics.checkNotNullParameter(positionItem, "<set-?>");
            this.item = positionItem;
        }

        public final boolean isActive() {
            return this.active;
        }

        /**
         * Binds the whole row in a fixed order: action visibility, name and logo, description,
         * action buttons, selection styling, then quantity and P/L. setItem comes first because
         * updateSelectionState and the click handlers read getItem.
         */
        public final void bind(PositionItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            PositionItemDelegate positionsAdapter = PositionItemDelegate.this;
            SwipeRevealLayout swipeRevealLayout = this.binding.swipeLayout;
            Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "binding.swipeLayout");
            positionsAdapter.bindPositionVisibility(swipeRevealLayout, item.getPosition());
            Position position = item.getPosition();
            PositionItemDelegate positionsAdapter2 = PositionItemDelegate.this;
            OrderField positionCell = positionsAdapter2.positionInfoMaker.positionCell(ColumnType.FULL_SYMBOL_NAME, position);
            // A null cell leaves the view's previous text and id in place, which on a recycled
            // holder are those of the earlier row; the logo is loaded only when both the name cell
            // and SymbolInfo are non-null.
            if (positionCell != null) {
                this.binding.includeBinding.item0Text.setText(positionCell.getValue());
                this.binding.includeBinding.item0Text.setId(positionCell.getId());
                SymbolInfo symbolInfo = item.getPosition().getSymbolInfo();
                if (symbolInfo != null) {
                    ImageView imageView = this.binding.includeBinding.logoImage;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.include.imgLogo");
                    SymbolLogoKt.loadSymbolLogo(imageView, symbolInfo);
                }
            }
            OrderField positionCell2 = positionsAdapter2.positionInfoMaker.positionCell(ColumnType.DESCRIPTION, position);
            if (positionCell2 != null) {
                this.binding.includeBinding.symbolDescriptionText.setText(positionCell2.getValue());
                InvestingTextView investingTextView = this.binding.includeBinding.symbolDescriptionText;
                Intrinsics.checkNotNullExpressionValue(investingTextView, "binding.include.txtSymbolDescription");
                // An empty description is GONE, so it takes no space in the row.
                int visibility = View.VISIBLE;
                // For example, a description cell with value "" gives length 0, so the view is set
                // GONE; any non-empty value keeps it VISIBLE.
                if (!(positionCell2.getValue().length() > 0)) {
                    visibility = View.GONE;
                }
                investingTextView.setVisibility(visibility);
                this.binding.includeBinding.symbolDescriptionText.setId(positionCell2.getId());
            }
            SwipeRevealLayout swipeRevealLayout2 = this.binding.swipeLayout;
            Intrinsics.checkNotNullExpressionValue(swipeRevealLayout2, "binding.swipeLayout");
            positionsAdapter2.bindPositionActions(swipeRevealLayout2, position);
            // Runs after bindPositionActions and after setItem, since it keys the swipe helper by
            // the current item's position.
            updateSelectionState();
            bindQuantityAndPl(item);
        }

        /**
         * Also used alone by the payload bind for frequent value updates, so it stores the item
         * too and click handlers report the latest PositionItem.
         */
        public final void bindQuantityAndPl(PositionItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            Position position = item.getPosition();
            PositionItemDelegate positionsAdapter = PositionItemDelegate.this;
            OrderField positionCell = positionsAdapter.positionInfoMaker.positionCell(ColumnType.SIDE_QUANTITY, position);
            if (positionCell != null) {
                this.binding.includeBinding.item1Text.setText(positionCell.getValue());
                this.binding.includeBinding.item1Text.setId(positionCell.getId());
                this.binding.includeBinding.item1Text.setTextColor(positionCell.getColor());
            }
            OrderField positionCell2 = positionsAdapter.positionInfoMaker.positionCell(ColumnType.NET_PL, position);
            if (positionCell2 != null) {
                this.binding.includeBinding.item2Text.setText(positionCell2.getValue());
                this.binding.includeBinding.item2Text.setId(positionCell2.getId());
                this.binding.includeBinding.item2Text.setTextColor(positionCell2.getColor());
            }
            // Must follow the two cell bindings so a pending-exercise option's disabled colour
            // overrides the cell colours of quantity and P/L.
            updateTextColors(item);
            SwipeRevealLayout swipeRevealLayout = this.binding.swipeLayout;
            Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "binding.swipeLayout");
            positionsAdapter.bindExerciseLabels(swipeRevealLayout, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        PositionViewHolder positionHolder = (PositionViewHolder) holder;
        positionHolder.bind((PositionItem) item);
        SwipeBinderHelper swipeBinderHelper = this.binderHelper;
        SwipeRevealLayout swipeRevealLayout = positionHolder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "holder.binding.swipeLayout");
        // Restores this row's open or closed swipe state after bind, under the same hashCode key
        // used by the click handlers and the lock and unlock calls.
        swipeBinderHelper.bindSwipeState(swipeRevealLayout, String.valueOf(((PositionItem) item).getPosition().hashCode()));
        LinearLayout deleteLayout = positionHolder.getBinding().deleteLayout;
        // The value -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = positionHolder.getBinding().deleteLayout.getLayoutParams();
        // wrap the action buttons' width
        layoutParams.width = -2;
        deleteLayout.setLayoutParams(layoutParams);
    }

    /**
     * Payload contents are never read; any partial bind refreshes only quantity, P/L, text colours
     * and exercise labels, leaving selection styling and swipe state as bound before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((PositionViewHolder) holder).bindQuantityAndPl((PositionItem) item);
    }

    /**
     * Both attach and detach callbacks just forward to the AdapterDelegate interface defaults.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttachedToWindow(this, holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetachedFromWindow(this, holder);
    }
}
