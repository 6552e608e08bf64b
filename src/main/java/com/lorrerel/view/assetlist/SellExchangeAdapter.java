/*
 * Binds OrderField items as title/value rows for a RecyclerView adapter built from delegates. Each
 * row shows the field's title and value and takes its value color and view ids from the field. A
 * tap anywhere on the row container invokes the one sell-exchange callback given to the
 * constructor, without saying which field was tapped.
 */
package com.lorrerel.view.assetlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.binding.ItemSellExchangeBinding;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.utils.adapter.AdapterDelegate;

import java.util.List;

public final class SellExchangeAdapter implements AdapterDelegate {
    public final class SellExchangeViewHolder extends RecyclerView.ViewHolder {
        private final ItemSellExchangeBinding binding;

        public SellExchangeViewHolder(@NotNull ItemSellExchangeBinding binding) {
            super((View) binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Both bind paths call this, so each bind overwrites the text, color, ids and listener,
         * and a recycled holder never keeps a previous item's values.
         */
        public final void bindItem(@NotNull OrderField item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.txtTitle.setText((CharSequence) item.getTitle());
            this.binding.txtValue.setText((CharSequence) item.getValue());
            this.binding.txtValue.setTextColor(item.getTextColor());
            // The field's title and value ids replace the layout ids on every bind.
            this.binding.txtTitle.setId(item.getTitleId());
            this.binding.txtValue.setId(item.getValueId());
            LinearLayout root = this.binding.container;
            root.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    SellExchangeAdapter.this.getOnSellExchangeClick().invoke();
                }
            });
        }
    }

    private final Function0<Unit> onSellExchangeClick;

    @Override // AdapterDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates the view binding without attaching it to parent. The null check that follows
        // throws if inflate returns null.
        ItemSellExchangeBinding inflate = ItemSellExchangeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new SellExchangeViewHolder(inflate);
    }

    public final Function0<Unit> getOnSellExchangeClick() {
        return this.onSellExchangeClick;
    }

    @Override // AdapterDelegate
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttachedToWindow(this, holder);
    }

    /**
     * The casts throw ClassCastException if this delegate gets a holder or item of another type.
     */
    @Override // AdapterDelegate
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((SellExchangeViewHolder) holder).bindItem((OrderField) item);
    }

    @Override // AdapterDelegate
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item, @NotNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((SellExchangeViewHolder) holder).bindItem((OrderField) item);
    }

    @Override // AdapterDelegate
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetachedFromWindow(this, holder);
    }

    /**
     * A null callback makes the check throw. The callback is stored once and used by every
     * holder's row click.
     */
    public SellExchangeAdapter(@NotNull Function0<Unit> onSellExchangeClick) {
        Intrinsics.checkNotNullParameter(onSellExchangeClick, "onSellExchangeClick");
        this.onSellExchangeClick = onSellExchangeClick;
    }
}
