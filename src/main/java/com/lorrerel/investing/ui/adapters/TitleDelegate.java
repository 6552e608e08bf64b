/*
 * Binds group header rows that show an optional themed title and carry the item's id on their
 * container view. The delegate inflates the group layout and routes both bind overloads to
 * TitleViewHolder.bind. A tap on the container only invokes the onUpdate callback; the header item
 * is never consulted on click.
 */
package com.lorrerel.investing.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.LookupGroupBinding;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.investing.ui.options.model.HeaderItem;

import java.util.List;

public final class TitleDelegate implements AdapterDelegate {

    private final Function0<Unit> onUpdate;

    public TitleDelegate(Function0<Unit> onUpdate) {
        Intrinsics.checkNotNullParameter(onUpdate, "onUpdate");
        this.onUpdate = onUpdate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LookupGroupBinding binding = LookupGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        final TitleViewHolder viewHolder = new TitleViewHolder(binding);
        // The listener is on the container rather than the root view. It needs only the delegate,
        // because the click does not read the bound item.
        viewHolder.getBinding().container.setOnClickListener(view -> onClick(TitleDelegate.this, view));

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttachedToWindow((AdapterDelegate) this, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.bind((HeaderItem) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.bind((HeaderItem) item);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled((AdapterDelegate) this, holder);
    }



    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final LookupGroupBinding binding;
        /**
         * Written on bind. This holder has no getter for it, and its click path does not read it.
         */
        public HeaderItem item;

        public TitleViewHolder(LookupGroupBinding binding) {
            super((View) binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final LookupGroupBinding getBinding() {
            return this.binding;
        }

        public final void setItem(HeaderItem headerItem) {
            Intrinsics.checkNotNullParameter(headerItem, "<set-?>");
            this.item = headerItem;
        }

        public final void bind(final HeaderItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Each bind clears the header's selected flag.
            item.setSelected(false);
            this.setItem(item);
            // The title colour is read from the current theme on every bind, so a rebind picks up
            // a theme change.
            this.binding.txtTitle.setTextColor(ThemeManager.instance.getColorTheme().getTitleColor());
            TextView textView = this.binding.txtTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.txtTitle");
            android.view.View promotion = (android.view.View)textView;
            // An empty title removes the text view from the
            // layout instead of leaving a blank line.
            promotion.setVisibility(item.getTitle().length() > 0 ? View.VISIBLE : View.GONE);
            this.binding.txtTitle.setText(item.getTitle());
            // The container's view id is replaced by the item's id, overriding whatever id the
            // layout gave it.
            this.binding.container.setId(item.getId());
        }
    }

    /**
     * The view argument is ignored, and every container tap triggers exactly one onUpdate call.
     */
    private static final void onClick(final TitleDelegate delegate, View view) {
        Intrinsics.checkNotNullParameter(delegate, "this$0");
        delegate.onUpdate.invoke();
    }
}
