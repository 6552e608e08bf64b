/*
 * Shows an option chain as a vertical list in which each row is one OptionLeg: a title plus two
 * nested lists of quote fields, one for the call side and one for the put side. Binding a row
 * turns each side's SymbolInfo into OrderField items through a lazily built QuoteInfoProvider. It
 * pushes those items into that row's own PaperMarkerAdapter and tints the side's frame by
 * comparing its reference price with the strike. A full bind also hands the leg to the nested
 * adapters and refreshes them, while update() sends payload 0 so rows only reload quotes and
 * redraw visible cells. The Context saved in onCreateViewHolder feeds the lazy renderer and both
 * colors, so none of them may be read before the first holder is created.
 */
package com.lorrerel.view.main.optionMaster.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.OptionMasterRowBinding;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.view.customViews.Placeholder;
import com.lorrerel.view.main.optionMaster.OptionMasterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OptionMasterAdapter extends RecyclerView.Adapter<OptionMasterAdapter.OptionViewHolder> {

    /**
     * Legs in display order, held by reference; a position indexes straight into it, getItems
     * returns this same instance, and each row id is derived from the leg's hashCode.
     */
    private final List<OptionLeg> items;
    /**
     * Handed unchanged to every row holder and from there to both of its nested adapters, so all
     * rows share one map.
     */
    private final Map<SymbolId, OptionMasterItem> paperMarkerOperation;
    /**
     * Passed to each holder when it is created, so every nested list reports its clicks with a
     * symbol and a quote field through this one callback.
     */
    private Function2<? super SymbolId, ? super QuoteField, Unit> onClick;
    public static final Companion Companion = new Companion(null);
    /**
     * Built on first use from the saved context; a single QuoteCellFormatter and provider then
     * serve every row for the adapter's lifetime.
     */
    private final Lazy renderer;
    /**
     * Resolved once from the theme attribute ending in itm_background and cached boxed;
     * getCallBackgroundColor unboxes it on each use.
     */
    private final Lazy callBackgroundColor;
    /**
     * Resolved once from the theme attribute ending in otm_background and cached boxed;
     * getPutBackgroundColor unboxes it on each use.
     */
    private final Lazy putBackgroundColor;
    /**
     * Overwritten by every onCreateViewHolder with the parent's context; each lazy reads it only
     * on its first evaluation, so later values never change an already built renderer or color.
     */
    private Context context;

    public OptionMasterAdapter(
            List<OptionLeg> items,
            Map<SymbolId, OptionMasterItem> paperMarkerOperation,
            Function2<? super SymbolId, ? super QuoteField, Unit> onClick
    ) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(paperMarkerOperation, "paperMarkerOperation");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.items = items;
        this.paperMarkerOperation = paperMarkerOperation;
        this.onClick = onClick;
        // If any of these lazies is read before the first onCreateViewHolder, Intrinsics throws
        // UninitializedPropertyAccessException for "context"; the null assignment after the throw
        // is never reached.
        this.renderer = LazyKt.lazy((Function0)(new Function0() {
            public final QuoteInfoProvider invoke() {
                Context context = OptionMasterAdapter.this.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }

                QuoteCellFormatter formatter = new QuoteCellFormatter(context, false);
                return new QuoteInfoProvider(formatter);
            }
        }));
        this.callBackgroundColor = LazyKt.lazy((Function0)(new Function0() {
            public final Integer invoke() {
                Context context = OptionMasterAdapter.this.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }

                return ContextUtilsKt.resolveAttributeData$default(context, com.lorrerel.velocity.R.attr.color_fragment_option_master_options_itm_background, null, false, 6, null);
            }
        }));
        this.putBackgroundColor = LazyKt.lazy((Function0)(new Function0() {
            public final Integer invoke() {
                Context context = OptionMasterAdapter.this.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }

                return ContextUtilsKt.resolveAttributeData$default(context, com.lorrerel.velocity.R.attr.color_fragment_option_master_options_otm_background, null, false, 6, null);
            }
        }));
    }

    /**
     * Uses an approximate less-or-equal test. With strike 105, a call reference price of 100 gives
     * callBackgroundColor and a price of 110 gives putBackgroundColor. Prices close enough to
     * count as equal also take callBackgroundColor.
     */
    private final void setCallBackground(View view, SymbolInfo call, double strikePrice) {
        view.setBackgroundColor(
                NumberExtensionsKt.lessOrApproxEqual(call.getReferencePrice(), strikePrice)
                        ? this.getCallBackgroundColor() : this.getPutBackgroundColor()
        );
    }

    /**
     * Uses a strict greater-than. With strike 105, a put reference price of 110 gives
     * callBackgroundColor, while 105 or 100 give putBackgroundColor, so an exact match lands on
     * the opposite color from the call side.
     */
    private final void setPutBackground(View view, SymbolInfo put, double strikePrice) {
        view.setBackgroundColor(
                put.getReferencePrice() > strikePrice
                        ? this.getCallBackgroundColor() : this.getPutBackgroundColor()
        );
    }

    /**
     * Light refresh for payload 0. It retitles the row, reloads the quotes of each present side
     * and notifies only the visible nested cells. It does not call setLeg, so the nested adapters
     * keep the leg from the last full bind.
     */
    private final void refreshRow(OptionViewHolder holder, int position) {
        OptionLeg leg = this.items.get(position);
        holder.getBinding().title.setText((CharSequence)leg.getTitle());
        double strikePrice = OptionLeg.Companion.strikeToDouble(leg.getStrike());
        // Sent down to both nested lists as their change payload, so their cells also take a
        // partial rather than a full rebind.
        Integer payload = 0;
        SymbolInfo info = leg.getCall();
        if (info != null) {
            // Selection is updated before the visible cells are notified, so the redrawn cells see
            // this leg's call symbol.
            holder.getCallAdapter().setSelectedPaper(info.getSymbolId());
            ListUtilsKt.replaceAllItems(holder.getCallItems(), this.getRenderer().getAllQuotes(info));
            RecyclerView optionInfoCalls = holder.getBinding().optionInfoCalls;
            Intrinsics.checkNotNullExpressionValue(optionInfoCalls, "holder.binding.optionInfoCalls");
            RecyclerViewExtensionsKt.notifyVisibleItemsChanged(optionInfoCalls, payload);
            FrameLayout frameCall = holder.getBinding().frameCall;
            Intrinsics.checkNotNullExpressionValue(frameCall, "holder.binding.frameCall");
            this.setCallBackground((View)frameCall, leg.getCall(), strikePrice);
        }

        // The same local is reused for the put side; each side is handled only when its SymbolInfo
        // is present.
        info = leg.getPut();
        if (info != null) {
            holder.getPutAdapter().setSelectedPaper(info.getSymbolId());
            ListUtilsKt.replaceAllItems(holder.getPutItems(), this.getRenderer().getAllQuotes(info));
            RecyclerView optionInfoPuts = holder.getBinding().optionInfoPuts;
            Intrinsics.checkNotNullExpressionValue(optionInfoPuts, "holder.binding.optionInfoPuts");
            RecyclerViewExtensionsKt.notifyVisibleItemsChanged(optionInfoPuts, payload);
            FrameLayout framePut = holder.getBinding().framePut;
            Intrinsics.checkNotNullExpressionValue(framePut, "holder.binding.framePut");
            this.setPutBackground((View)framePut, leg.getPut(), strikePrice);
        }

        // On each side exactly one of list and placeholder
        // is shown. A missing side keeps its old items and is only hidden.
        boolean callVisible = leg.getCall() != null;
        // Visibility is recomputed on every refresh, since a recycled holder may come from a row
        // whose sides differed.
        RecyclerView callsList = holder.getBinding().optionInfoCalls;
        Intrinsics.checkNotNullExpressionValue(callsList, "holder.binding.optionInfoCalls");
        callsList.setVisibility(callVisible ? View.VISIBLE : View.GONE);
        Placeholder callPlaceholder = holder.getBinding().callPlaceholder;
        Intrinsics.checkNotNullExpressionValue(callPlaceholder, "holder.binding.callPlaceholder");
        callPlaceholder.setVisibility(!callVisible ? View.VISIBLE : View.GONE);
        boolean putVisible = leg.getPut() != null;
        RecyclerView putsList = holder.getBinding().optionInfoPuts;
        Intrinsics.checkNotNullExpressionValue(putsList, "holder.binding.optionInfoPuts");
        putsList.setVisibility(putVisible ? View.VISIBLE : View.GONE);
        Placeholder putPlaceholder = holder.getBinding().putPlaceholder;
        Intrinsics.checkNotNullExpressionValue(putPlaceholder, "holder.binding.putPlaceholder");
        putPlaceholder.setVisibility(!putVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The first call creates the provider and therefore needs context to be set already.
     */
    private final QuoteInfoProvider getRenderer() {
        return (QuoteInfoProvider)this.renderer.getValue();
    }

    private final int getCallBackgroundColor() {
        return ((Number)this.callBackgroundColor.getValue()).intValue();
    }

    private final int getPutBackgroundColor() {
        return ((Number)this.putBackgroundColor.getValue()).intValue();
    }

    /**
     * The context is stored before anything else, so the lazies can find it once binding of this
     * holder begins.
     */
    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
        this.context = parentContext;
        // The row is inflated with attachToParent false because RecyclerView adds the returned
        // view to the parent itself.
        OptionMasterRowBinding binding = OptionMasterRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        // Every holder receives the same map and callback instances held by this adapter.
        return new OptionViewHolder(binding, this.paperMarkerOperation, this.onClick);
    }

    public final List<OptionLeg> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        OptionLeg leg = this.items.get(position);
        holder.getBinding().title.setText((CharSequence)leg.getTitle());
        double strikePrice = OptionLeg.Companion.strikeToDouble(leg.getStrike());
        SymbolInfo call = leg.getCall();
        if (call != null) {
            holder.getCallAdapter().setSelectedPaper(call.getSymbolId());
            // The leg is handed to the nested adapter only here, so a payload-only refresh never
            // changes it.
            holder.getCallAdapter().setLeg(leg);
            ListUtilsKt.replaceAllItems(holder.getCallItems(), this.getRenderer().getAllQuotes(call));
            // Called after the shared item list was replaced, so the nested list redraws with the
            // new quotes.
            holder.getCallAdapter().refresh();
            FrameLayout frameCall = holder.getBinding().frameCall;
            Intrinsics.checkNotNullExpressionValue(frameCall, "holder.binding.frameCall");
            this.setCallBackground((View)frameCall, leg.getCall(), strikePrice);
        }

        SymbolInfo put = leg.getPut();
        if (put != null) {
            holder.getPutAdapter().setSelectedPaper(put.getSymbolId());
            holder.getPutAdapter().setLeg(leg);
            ListUtilsKt.replaceAllItems(holder.getPutItems(), this.getRenderer().getAllQuotes(put));
            holder.getPutAdapter().refresh();
            FrameLayout framePut = holder.getBinding().framePut;
            Intrinsics.checkNotNullExpressionValue(framePut, "holder.binding.framePut");
            this.setPutBackground((View)framePut, leg.getPut(), strikePrice);
        }

        // Same exclusive list/placeholder choice as in refreshRow, repeated so that a full bind
        // also resets recycled rows.
        boolean callVisible = leg.getCall() != null;
        RecyclerView callsList = holder.getBinding().optionInfoCalls;
        Intrinsics.checkNotNullExpressionValue(callsList, "holder.binding.optionInfoCalls");
        callsList.setVisibility(callVisible ? View.VISIBLE : View.GONE);
        Placeholder callPlaceholder = holder.getBinding().callPlaceholder;
        Intrinsics.checkNotNullExpressionValue(callPlaceholder, "holder.binding.callPlaceholder");
        callPlaceholder.setVisibility(!callVisible ? View.VISIBLE : View.GONE);
        boolean putVisible = leg.getPut() != null;
        RecyclerView putsList = holder.getBinding().optionInfoPuts;
        Intrinsics.checkNotNullExpressionValue(putsList, "holder.binding.optionInfoPuts");
        putsList.setVisibility(putVisible ? View.VISIBLE : View.GONE);
        Placeholder putPlaceholder = holder.getBinding().putPlaceholder;
        Intrinsics.checkNotNullExpressionValue(putPlaceholder, "holder.binding.putPlaceholder");
        putPlaceholder.setVisibility(!putVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        if (!payloads.isEmpty()) {
            // Payload 0 requests a partial refresh of the row
            if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
                this.refreshRow(holder, position);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /** Refreshes every row in place (payload 0: the row's quotes, not a full bind). */
    public final void update() {
        // Covers positions 0 through getItemCount() - 1, so an empty list notifies nothing and
        // every row goes through refreshRow.
        notifyItemRangeChanged(0, getItemCount(), Integer.valueOf(0));
    }

    @Override
    public long getItemId(int position) {
        // The id is the leg's hashCode widened to long, so two legs with equal hashes get the same
        // id.
        return (long)this.items.get(position).hashCode();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Owns per-row state: two item lists and two nested adapters that are created lazily and bound
     * to this row's call and put RecyclerViews.
     */
    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        private final OptionMasterRowBinding binding;
        private final Map<SymbolId, OptionMasterItem> paperMarkerOperation;
        private final Function2<SymbolId, QuoteField, Unit> onClick;
        /**
         * The call PaperMarkerAdapter receives this same final instance, so new quotes must be
         * written into it in place rather than by replacing the list.
         */
        private final List<OrderField> callItems;
        private final Lazy callAdapter;
        private final List<OrderField> putItems;
        private final Lazy putAdapter;

        public OptionViewHolder(
                OptionMasterRowBinding binding,
                Map<SymbolId, OptionMasterItem> paperMarkerOperation,
                Function2<? super SymbolId, ? super QuoteField, Unit> onClick
        ) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(paperMarkerOperation, "paperMarkerOperation");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.binding = binding;
            this.paperMarkerOperation = paperMarkerOperation;
            this.onClick = (Function2<SymbolId, QuoteField, Unit>)onClick;
            this.callItems = (List)(new ArrayList());
            // The first getCallAdapter() call builds the adapter, enables it and wires
            // optionInfoCalls to it. The nested list therefore stays unattached until a bind finds
            // a call side.
            this.callAdapter = LazyKt.lazy((Function0)(new Function0() {
                public final PaperMarkerAdapter invoke() {
                    PaperMarkerAdapter markerAdapter = new PaperMarkerAdapter(OptionMasterAdapter.OptionViewHolder.this.getCallItems(), (SymbolId)null, (OptionLeg)null, OptionViewHolder.this.paperMarkerOperation, OptionViewHolder.this.onClick, 6, (DefaultConstructorMarker)null);
                    OptionViewHolder holder = OptionViewHolder.this;
                    markerAdapter.setEnabled(true);
                    RecyclerView recyclerView = holder.getBinding().optionInfoCalls;
                    // Fixed size lets the nested list skip relayout when only its contents change.
                    recyclerView.setHasFixedSize(true);
                    // With no animator, change notifications redraw the cells directly instead of
                    // running the default change animation.
                    recyclerView.setItemAnimator((RecyclerView.ItemAnimator)null);
                    // The list is not reversed.
                    recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(holder.getBinding().optionInfoCalls.getContext().getApplicationContext(), LinearLayoutManager.VERTICAL, false)));
                    recyclerView.setAdapter((RecyclerView.Adapter)markerAdapter);
                    return markerAdapter;
                }
            }));
            this.putItems = (List)(new ArrayList());
            // Same wiring as the call side, but for putItems and the optionInfoPuts list.
            this.putAdapter = LazyKt.lazy((Function0)(new Function0() {
                public final PaperMarkerAdapter invoke() {
                    PaperMarkerAdapter markerAdapter = new PaperMarkerAdapter(OptionMasterAdapter.OptionViewHolder.this.getPutItems(), (SymbolId)null, (OptionLeg)null, OptionViewHolder.this.paperMarkerOperation, OptionViewHolder.this.onClick, 6, (DefaultConstructorMarker)null);
                    OptionViewHolder holder = OptionViewHolder.this;
                    markerAdapter.setEnabled(true);
                    RecyclerView recyclerView = holder.getBinding().optionInfoPuts;
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator((RecyclerView.ItemAnimator)null);
                    recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(holder.getBinding().optionInfoCalls.getContext().getApplicationContext(), LinearLayoutManager.VERTICAL, false)));
                    recyclerView.setAdapter((RecyclerView.Adapter)markerAdapter);
                    return markerAdapter;
                }
            }));
        }

        public final OptionMasterRowBinding getBinding() {
            return this.binding;
        }

        public final List<OrderField> getCallItems() {
            return this.callItems;
        }

        /**
         * Reading this has a side effect on the first call: it attaches the adapter to
         * optionInfoCalls.
         */
        public final PaperMarkerAdapter getCallAdapter() {
            return (PaperMarkerAdapter)this.callAdapter.getValue();
        }

        public final List<OrderField> getPutItems() {
            return this.putItems;
        }

        /**
         * Reading this has a side effect on the first call: it attaches the adapter to
         * optionInfoPuts.
         */
        public final PaperMarkerAdapter getPutAdapter() {
            return (PaperMarkerAdapter)this.putAdapter.getValue();
        }
    }
}
