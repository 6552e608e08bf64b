/*
 * Shows DetailRow items as title and value pairs in rows inflated from OrderTotalBinding. Both
 * bind overloads cast the item to DetailRow and rewrite the views from its field, so a payload
 * update amounts to a full rebind.
 */
package com.lorrerel.investing.trades;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.lorrerel.binding.OrderTotalBinding;
import com.lorrerel.core.cells.DetailRow;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;

import java.util.Arrays;
import java.util.List;

public final class DetailRowAdapter implements AdapterDelegate {

    /**
     * Holds the inflated binding. Each bind overwrites the title, value, layout id and value
     * color, so nothing from a recycled row survives in those views.
     */
    public final class DetailRowViewHolder extends RecyclerView.ViewHolder {

        private final OrderTotalBinding binding;

        public DetailRowViewHolder(OrderTotalBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(DetailRow item) {
            Intrinsics.checkNotNullParameter(item, "item");
            TextView textView = this.binding.title;
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // The field's title is the only format argument passed to the colon_placeholder string
            // resource, and the formatted result becomes the title text.
            String format = String.format(ResourceStrings.instance.getString(R.string.colon_placeholder), Arrays.copyOf(new Object[]{item.getField().getTitle()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
            this.binding.value.setText(item.getField().getText());
            // The row layout's id comes from the field's id. Only the value text receives the
            // field's color, and the title keeps the color from its layout.
            this.binding.layout.setId(item.getField().getId());
            this.binding.value.setTextColor(item.getField().getColor());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching, because RecyclerView attaches the row.
        OrderTotalBinding inflate = OrderTotalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new DetailRowViewHolder(inflate);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled(this, holder);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        // Items must be DetailRow, or the cast throws ClassCastException.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((DetailRowViewHolder) holder).bind((DetailRow) item);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        // Payloads are not consulted, so this rebinds every view just like the two-argument bind.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((DetailRowViewHolder) holder).bind((DetailRow) item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }
}
