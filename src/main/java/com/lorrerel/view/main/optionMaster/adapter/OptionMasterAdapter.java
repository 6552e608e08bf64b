/*
 * Shows option-master items in a RecyclerView with swipe-to-reveal rows. Each row holder is
 * created once with click, text and focus listeners. At event time these look the item up by the
 * holder's current adapter position and hand it to callbacks given to the constructor. updateItems
 * replaces the owned item list and dispatches a DiffUtil result, and each bind refreshes every
 * view from the item. A SwipeBinderHelper keyed by each item's key carries swipe state across
 * rebinds. The watchlist swipe action toggles membership directly and shows a short overlay.
 */
package com.lorrerel.view.main.optionMaster.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.utils.HapticType;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.EditTextExtensionsKt;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.ItemResources;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.extension.WatchlistStatus;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;
import com.lorrerel.view.customViews.OptionLegTree;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class OptionMasterAdapter extends RecyclerView.Adapter {

    /**
     * Layout inflated for every row and read by OptionMasterViewHolder's constructor, so it must
     * contain every view id looked up there.
     */
    private final int layoutId;
    /**
     * Swipe state shared by all rows, keyed by the string form of each item's key. bindItem ties a
     * row's layout to a key, and onWatchlistClick records the opened key.
     */
    private final SwipeBinderHelper swipeState;
    /**
     * The adapter's own list of displayed items. updateItems is the only place its contents
     * change, and every listener indexes into it by adapter position.
     */
    private final List<OptionMasterItem> items;
    private final WeakReference<Activity> activityRef;
    /**
     * Each callback receives the item at the row's current position. The adapter leaves quantity,
     * side and removal changes to these callbacks.
     */
    private final Function1<OptionMasterItem, Unit> onIncrementAmount;
    private final Function1<OptionMasterItem, Unit> onDecrementAmount;
    private final Function2<OptionMasterItem, String, Unit> onChangeAmount;
    private final Function1<OptionMasterItem, Unit> onChangeSide;
    private final Function1<OptionMasterItem, Unit> onRemove;

    public OptionMasterAdapter(int layoutId, WeakReference<Activity> activity,
                               Function1<? super OptionMasterItem, Unit> onClickIncrementAmount,
                               Function1<? super OptionMasterItem, Unit> onClickDecrementAmount,
                               Function2<? super OptionMasterItem, ? super String, Unit> onClickChangeAmount,
                               Function1<? super OptionMasterItem, Unit> onClickChangeSide,
                               Function1<? super OptionMasterItem, Unit> onClickRemove) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onClickIncrementAmount, "onClickIncrementAmount");
        Intrinsics.checkNotNullParameter(onClickDecrementAmount, "onClickDecrementAmount");
        Intrinsics.checkNotNullParameter(onClickChangeAmount, "onClickChangeAmount");
        Intrinsics.checkNotNullParameter(onClickChangeSide, "onClickChangeSide");
        Intrinsics.checkNotNullParameter(onClickRemove, "onClickRemove");
        this.layoutId = layoutId;
        this.activityRef = activity;
        this.onIncrementAmount = (Function1<OptionMasterItem, Unit>) onClickIncrementAmount;
        this.onDecrementAmount = (Function1<OptionMasterItem, Unit>) onClickDecrementAmount;
        this.onChangeAmount = (Function2<OptionMasterItem, String, Unit>) onClickChangeAmount;
        this.onChangeSide = (Function1<OptionMasterItem, Unit>) onClickChangeSide;
        this.onRemove = (Function1<OptionMasterItem, Unit>) onClickRemove;
        // Swiping is switched on before any row binds.
        SwipeBinderHelper helper = new SwipeBinderHelper();
        helper.setSwipeEnabled(true);
        this.swipeState = helper;
        this.items = new ArrayList();
    }

    /**
     * Listeners are attached once per holder, not once per bind. Each one resolves its item
     * through getAdapterPosition() when it fires, so a recycled holder acts on the item it
     * currently shows.
     */
    public OptionMasterViewHolder createItemHolder(final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        OptionMasterViewHolder holder = new OptionMasterViewHolder(parent);
        holder.getWatchlistButton().setOnClickListener(it -> onWatchlistClick(this, holder, parent, it));
        holder.getRemoveButton().setOnClickListener(it -> onRemoveClick(this, holder, it));
        holder.getChangeSideButton().setOnClickListener(it -> onChangeSideClick(this, holder, it));
        holder.getSideText().setOnClickListener(it -> onSideTextClick(this, holder, it));
        holder.getQtyPlusButton().setOnClickListener(it -> onIncrementClick(this, holder, it));
        holder.getQtyMinusButton().setOnClickListener(it -> onDecrementClick(this, holder, it));
        NumberInputText qtyEdit = holder.getQtyEdit();
        // On every text change, onChangeAmount receives getNumber().toString() rather than the
        // edited text itself, with the item looked up at the holder's current position.
        TextViewExtensionsKt.setOnTextChanged(qtyEdit, (Function1) (new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onValueChanged((String) value);
                return Unit.INSTANCE;
            }

            public final void onValueChanged(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Function2<OptionMasterItem, String, Unit> changeAmount = OptionMasterAdapter.this.getOnChangeAmount();
                OptionMasterItem item = OptionMasterAdapter.this.items.get(holder.getAdapterPosition());
                String quantity = holder.getQtyEdit().getNumber().toString();
                Intrinsics.checkNotNullExpressionValue(quantity, "edQty.getNumber().toString()");
                changeAmount.invoke(item, quantity);
            }
        }));
        // Losing focus commits the quantity again through onQtyFocusChanged. Gaining focus only
        // matters when the row no longer maps to an item.
        holder.getQtyEdit().setOnFocusChangeListener((view, hasFocus) -> onQtyFocusChanged(this, holder, view, hasFocus));
        // The 6 is EditorInfo.IME_ACTION_DONE. On that action the keyboard is hidden and focus is
        // cleared, which fires the focus listener and so commits the quantity.
        EditTextExtensionsKt.setOnEditorDoneListener(holder.getQtyEdit(), 6,
                (Function0) (new Function0() {
                    @Override
                    public Object invoke() {
                        this.clearQtyFocus();
                        return Unit.INSTANCE;
                    }

                    private final void clearQtyFocus() {
                        ViewExtensions.hideKeyboard(holder.getQtyEdit());
                        holder.getQtyEdit().clearFocus();
                    }
                }));
        return holder;
    }

    /**
     * Toggles the row instrument's watchlist membership and shows the resulting state as an
     * overlay. The overlay fades in over 200 ms, the container stops taking clicks, and 500 ms
     * later finishReveal fades it out and restores clicks. The swipe button is then restyled for
     * the new membership, and this item's key is stored as the opened swipe row.
     */
    private static final void onWatchlistClick(OptionMasterAdapter
                                                       adapter, OptionMasterAdapter.OptionMasterViewHolder holder, ViewGroup
                                                       parent, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Intrinsics.checkNotNullParameter(parent, "$parent");
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder is being removed or its position awaits a layout pass, so
        // there is no item to act on.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        WatchlistStatus watchlistStatus = InstrumentExtensionsKt.toggleWatchList(adapter.items.get(position).getInstrument());
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Background, text colour and text all come from the status returned by the toggle, so the
        // overlay shows the state after the change.
        ItemResources watchlistItemResources = watchlistStatus.itemResources(context);
        holder.getWatchlistAction().setBackground(watchlistItemResources.getBackground());
        TextViewExtensionsKt.setTextColorRes(holder.getWatchlistTitle(),
                watchlistItemResources.getTextColor());
        holder.getWatchlistTitle().setText((CharSequence) watchlistItemResources.getText());
        ViewExtensions.fadeIn((View) holder.getWatchlistAction(), 200L);
        // Row clicks are blocked while the overlay is up, and finishReveal is the only place that
        // turns them back on.
        holder.getContainer().setClickable(false);
        // The 500 ms delay covers the 200 ms fade-in plus a short hold before the fade-out.
        holder.getWatchlistAction().postDelayed(() -> {
            finishReveal(holder);
        }, 500L);
        holder.bindWatchlistButton(adapter.items.get(holder.getAdapterPosition()));
        // The opened id uses the same String.valueOf(getItemKey(...)) form as bindItem, so both
        // refer to the same row in swipeState.
        adapter.swipeState.setOpenedId(String.valueOf(ViewExtensionsKt.getItemKey(
                adapter.items.get(holder.getAdapterPosition()))));
    }

    private static final void onRemoveClick(OptionMasterAdapter
                                                    adapter, OptionMasterAdapter.OptionMasterViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Removal is left to the callback. The displayed list changes only when the caller later
        // passes a new list to updateItems.
        adapter.onRemove.invoke(adapter.items.get(position));
    }

    private static final void onChangeSideClick(OptionMasterAdapter
                                                        adapter, OptionMasterAdapter.OptionMasterViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The arrow button and the side label both invoke onChangeSide, each vibrating on the view
        // that was tapped.
        ContextUtilsKt.performHapticFeedback((View) holder.getChangeSideButton(), HapticType.VIBRATE_PRESS);
        adapter.onChangeSide.invoke(adapter.items.get(position));
    }

    private static final void onSideTextClick(OptionMasterAdapter
                                                      adapter, OptionMasterAdapter.OptionMasterViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ContextUtilsKt.performHapticFeedback((View) holder.getSideText(), HapticType.VIBRATE_PRESS);
        adapter.onChangeSide.invoke(adapter.items.get(position));
    }

    private static final void onIncrementClick(OptionMasterAdapter
                                                       adapter, OptionMasterAdapter.OptionMasterViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Haptic feedback plays before the callback runs, whatever the callback then does.
        ContextUtilsKt.performHapticFeedback((View) holder.getQtyPlusButton(), HapticType.VIBRATE_PRESS);
        adapter.onIncrementAmount.invoke(adapter.items.get(position));
    }

    private static final void onDecrementClick(OptionMasterAdapter
                                                       adapter, OptionMasterAdapter.OptionMasterViewHolder holder, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ContextUtilsKt.performHapticFeedback((View) holder.getQtyMinusButton(), HapticType.VIBRATE_PRESS);
        adapter.onDecrementAmount.invoke(adapter.items.get(position));
    }

    /**
     * Handles two cases. If the holder's position no longer maps to an item (getOrNull returns
     * null for -1 or any index past the end), the soft keyboard is hidden. Otherwise, losing focus
     * commits the current quantity through onChangeAmount. Gaining focus on a valid row does
     * nothing.
     */
    private static final void onQtyFocusChanged(OptionMasterAdapter
                                                        adapter, OptionMasterAdapter.OptionMasterViewHolder holder, View view, boolean
                                                        hasFocus) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        if (CollectionsKt.getOrNull(adapter.items, holder.getAdapterPosition()) == null) {
            // "input_method" is Context.INPUT_METHOD_SERVICE. The instanceof check turns any other
            // result into null, so the hide call is skipped.
            Object systemService = holder.getQtyEdit().getContext().getSystemService("input_method");
            InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else if (!hasFocus) {
            Function2<OptionMasterItem, String, Unit> changeAmount = adapter.onChangeAmount;
            OptionMasterItem item = adapter.items.get(holder.getAdapterPosition());
            String quantity = holder.getQtyEdit().getNumber().toString();
            Intrinsics.checkNotNullExpressionValue(quantity, "edQty.getNumber().toString()");
            changeAmount.invoke(item, quantity);
        }
    }

    /**
     * Ends the overlay started by onWatchlistClick: fades it out over 200 ms and lets the
     * container take clicks again.
     */
    private static final void finishReveal(final OptionMasterViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        FrameLayout watchlistAction = holder.getWatchlistAction();
        if (watchlistAction != null) {
            ViewExtensions.fadeOut((View) watchlistAction, 200L);
        }
        ConstraintLayout container = holder.getContainer();
        if (container != null) {
            container.setClickable(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Full bind: the holder refreshes every view, then the swipe layout is bound to this item's
     * key in swipeState, so swipe state follows the item rather than the recycled layout.
     */
    public void bindItem(final OptionMasterViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(items.get(position));
        swipeState.bind(holder.getSwipeLayout(), String.valueOf(ViewExtensionsKt.getItemKey(items.get(position))));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OptionMasterViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((OptionMasterViewHolder) holder, position, payloads);
    }

    /**
     * Payloads are ignored: a partial update does the same full bind as bindItem.
     */
    public void bindItemWithPayloads(OptionMasterViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        holder.bind(items.get(position));
        swipeState.bind(holder.getSwipeLayout(), String.valueOf(ViewExtensionsKt.getItemKey(items.get(position))));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids come from the item's hashCode, the same value OptionMasterDiffCallback compares, so two
     * items with equal hash codes act as one row.
     */
    @Override
    public long getItemId(int i) {
        return items.get(i).hashCode();
    }

    public final void updateItems(RecyclerView view, List<? extends OptionMasterItem> items) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(items, "items");
        // The diff must be computed before the clear below. The callback holds this.items itself,
        // so clearing first would make it compare against an empty list. For example, 3 old and 4
        // new items would become 4 inserts.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new OptionMasterDiffCallback(this.items, items));
        Intrinsics.checkNotNullExpressionValue(diffResult, "calculateDiff(diffUtilCallback)");
        this.items.clear();
        // The caller's list is copied in, so later changes to that list do not reach the adapter.
        this.items.addAll(items);
        // Updates are dispatched only once the list holds the new items, so the rebinds they
        // trigger read the new data.
        diffResult.dispatchUpdatesTo(this);
        // The mask 1 tells the Kotlin default-argument helper to use the declared default for the
        // boolean parameter, so the false passed here is not the value used.
        RecyclerViewExtensionsKt.scrollToEdge$default(view, false, 1, (Object) null);
    }
    /**
     * Inner class: it reads the adapter's layoutId and items, so it is created through an adapter
     * instance.
     */
    public final class OptionMasterViewHolder extends RecyclerView.ViewHolder {
        private final OptionLegTree legTree;
        private final View divider;
        private final ConstraintLayout container;
        private final SwipeRevealLayout swipeLayout;
        private final FrameLayout watchlistAction;
        private final TextView watchlistTitle;
        private final TextView sideText;
        private final NumberInputText qtyEdit;
        private final ImageView changeSideButton;
        private final ImageView qtyPlusButton;
        private final ImageView qtyMinusButton;
        private final ImageButton watchlistButton;
        private final ImageButton removeButton;
        private final TextView titleText;

        private final ViewGroup parent;

        public OptionMasterViewHolder(ViewGroup parent) {
            // The row is inflated with attachToRoot false, because RecyclerView attaches item
            // views itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(OptionMasterAdapter.this.getLayoutId(), parent, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            View itemView = this.itemView;
            this.parent = parent;
            // Every findViewById result is null-checked, so a layout lacking any of these ids
            // fails when the holder is created rather than at bind time.
            View containerView = itemView.findViewById(R.id.container);
            Intrinsics.checkNotNullExpressionValue(containerView, "itemView.findViewById(R.id.container)");
            this.container = (ConstraintLayout) containerView;
            View view = itemView.findViewById(R.id.optionLegTree);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.optionLegTree)");
            this.legTree = (OptionLegTree) view;
            View dividerView = itemView.findViewById(R.id.divider);
            Intrinsics.checkNotNullExpressionValue(dividerView, "itemView.findViewById(R.id.divider)");
            this.divider = dividerView;
            view = itemView.findViewById(R.id.swipeLayout);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.swipeLayout)");
            this.swipeLayout = (SwipeRevealLayout) view;
            view = itemView.findViewById(R.id.watchlistAction);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.watchlistAction)");
            this.watchlistAction = (FrameLayout) view;
            view = itemView.findViewById(R.id.watchlistTitle);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.watchlistTitle)");
            this.watchlistTitle = (TextView) view;
            view = itemView.findViewById(R.id.txtTitle);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtTitle)");
            this.titleText = (TextView) view;
            view = itemView.findViewById(R.id.txtSide);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtSide)");
            this.sideText = (TextView) view;
            view = itemView.findViewById(R.id.edQty);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.edQty)");
            this.qtyEdit = (NumberInputText) view;
            view = itemView.findViewById(R.id.btnChangeSide);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.btnChangeSide)");
            this.changeSideButton = (ImageView) view;
            view = itemView.findViewById(R.id.btnQtyPlus);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.btnQtyPlus)");
            this.qtyPlusButton = (ImageView) view;
            view = itemView.findViewById(R.id.btnQtyMinus);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.btnQtyMinus)");
            this.qtyMinusButton = (ImageView) view;
            // btnSwipe0 is wired as the watchlist action and btnSwipe1 as the remove action.
            view = itemView.findViewById(R.id.btnSwipe0);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.btnSwipe0)");
            this.watchlistButton = (ImageButton) view;
            view = itemView.findViewById(R.id.btnSwipe1);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.btnSwipe1)");
            this.removeButton = (ImageButton) view;
        }

        public final SwipeRevealLayout getSwipeLayout() {
            return this.swipeLayout;
        }

        public final FrameLayout getWatchlistAction() {
            return this.watchlistAction;
        }

        public final TextView getWatchlistTitle() {
            return this.watchlistTitle;
        }

        public final TextView getSideText() {
            return this.sideText;
        }

        public final NumberInputText getQtyEdit() {
            return this.qtyEdit;
        }

        public final ImageView getChangeSideButton() {
            return this.changeSideButton;
        }

        public final ImageView getQtyPlusButton() {
            return this.qtyPlusButton;
        }

        public final ImageView getQtyMinusButton() {
            return this.qtyMinusButton;
        }

        public final ImageButton getWatchlistButton() {
            return this.watchlistButton;
        }

        public final ImageButton getRemoveButton() {
            return this.removeButton;
        }

        public final ConstraintLayout getContainer() {
            return this.container;
        }

        /**
         * Only the row matched against items.size() - 1 is marked as the leg tree's last item, and
         * only that row hides its divider.
         */
        public final void bind(OptionMasterItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            Order order = item.getOrder();
            OptionLegTree legTree = this.legTree;
            Context context = legTree.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "optionLegTree.context");
            // The leg tree colour is resolved from the theme attribute on each bind, using the
            // row's own context.
            legTree.setColor(
                    ContextUtilsKt.resolveAttributeData(context, R.attr.color_active, null, false, 6, null));
            // The last-row look depends on items.size() at bind time. After updateItems every kept
            // row is rebound, because the diff callback reports no row as unchanged, so an earlier
            // last row gets its divider back.
            this.legTree.setLastItem(getAdapterPosition() == OptionMasterAdapter.this.items.size() - 1);
            divider.setVisibility(getAdapterPosition() == OptionMasterAdapter.this.items.size() - 1 ? View.GONE : View.VISIBLE);
            this.titleText.setText((CharSequence) item.getInstrument().getBracketedName(),
                    TextView.BufferType.SPANNABLE);
            // A non-tradable item hides the change-side button and disables the side label, so
            // neither tap target reaches onChangeSide.
            this.changeSideButton.setVisibility(
                    item.isTradable() ? View.VISIBLE : View.GONE);
            this.changeSideButton.setClickable(item.isTradable());
            this.changeSideButton.setEnabled(item.isTradable());
            this.sideText.setClickable(item.isTradable());
            this.sideText.setEnabled(item.isTradable());
            this.sideText.setText((CharSequence) TradeLabels.Companion.getOrderSideName(order.getSide()),
                    TextView.BufferType.SPANNABLE);
            // Input rules are reapplied on every bind because holders are reused across items.
            this.qtyEdit.setAllowNegativeNumber(false);
            this.qtyEdit.setAllowNumberSeparator(true);

            // A focused field is left alone so a refresh does not overwrite what is being typed.
            // That value is committed on focus loss instead.
            if (!this.qtyEdit.isFocused()) {
                this.qtyEdit.setText((CharSequence) item.getQuantityText());
            }
            // Side 0 is coloured with the ask attribute, and any other side with the bid
            // attribute.
            this.sideText.setTextColor(
                    order.getSide() == 0
                            ? ContextUtilsKt.resolveAttributeData(
                            this.sideText.getContext(),
                            R.attr.color_option_master_ask,
                            null,
                            false,
                            6,
                            null)
                            : ContextUtilsKt.resolveAttributeData(
                            this.sideText.getContext(),
                            R.attr.color_option_master_bid,
                            null,
                            false,
                            6,
                            null));
            // The watchlist swipe button is restyled on every bind, as well as after a toggle in
            // onWatchlistClick.
            this.bindWatchlistButton(item);
        }

        public final void bindWatchlistButton(OptionMasterItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            ImageButton button;
            int background;
            // An instrument outside the watchlist gets the add icon and add background. One inside
            // it gets the remove icon with the option-remove background.
            if (!InstrumentExtensionsKt.isInWatchList(item.getInstrument())) {
                this.watchlistButton.setImageResource(R.drawable.ic_add_to_watchlist);
                button = this.watchlistButton;
                background = R.drawable.btn_swipe_watchlist_add;
            } else {
                this.watchlistButton.setImageResource(R.drawable.ic_remove_from_watchlist);
                button = this.watchlistButton;
                background = R.drawable.btn_swipe_option_remove;
            }
            button.setBackgroundResource(background);
        }
    }

    /**
     * Compares old and new lists by item hash code only.
     */
    public final class OptionMasterDiffCallback extends DiffUtil.Callback {
        private final List<OptionMasterItem> oldItems;
        private final List<OptionMasterItem> newItems;

        public OptionMasterDiffCallback(List<? extends OptionMasterItem> oldList,
                                        List<? extends OptionMasterItem> newList) {
            Intrinsics.checkNotNullParameter(oldList, "oldList");
            Intrinsics.checkNotNullParameter(newList, "newList");
            this.oldItems = (List) oldList;
            this.newItems = (List) newList;
        }

        /**
         * Always false, so every row matched by areItemsTheSame gets a change notification and is
         * rebound. This keeps quantities, sides and the last-row divider current.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }

        /**
         * Row identity is hashCode equality: an item whose hash changes between lists counts as a
         * removal plus an insertion.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            OptionMasterItem oldItem = this.oldItems.get(oldItemPosition);
            OptionMasterItem newItem = this.newItems.get(newItemPosition);
            return oldItem.hashCode() == newItem.hashCode();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

    }

    /**
     * Read by the text-change listener set up in createItemHolder.
     */
    public final Function2<OptionMasterItem, String, Unit> getOnChangeAmount() {
        return this.onChangeAmount;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }
}
