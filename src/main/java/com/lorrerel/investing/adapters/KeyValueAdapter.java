/*
 * Shows a KeyItemObject as a key/value row with an optional tooltip icon. The holder saves the
 * layout's own typefaces once, so each bind can switch between the medium family and the original
 * face. A full bind sets text, ids, sizes, typefaces, value color and tooltip; a payload of 1
 * refreshes only the value text and color. Taps on the icon and on the key label both show the
 * text stored in the icon's tag.
 */
package com.lorrerel.investing.adapters;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;

import java.util.List;

public final class KeyValueAdapter implements AdapterDelegate {

    /**
     * Read when a holder is constructed; setLayoutRes affects only holders created afterwards.
     */
    private int layoutRes;

    public KeyValueAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Reads the tooltip text from the icon's tag when the tap happens. A missing or non-String tag
     * shows an empty string.
     */
    private static final void showKeyTooltip(KeyValueHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        Object tag = holder.getTooltipButton().getTag();
        String text;
        if (tag instanceof String) {
            text = (String) tag;
        } else {
            text = null;
        }
        ViewExtensions.showTooltip(view, text == null ? "" : text, null);
    }

    /**
     * Registered on the key label, so the tooltip is anchored to the label but still reads its
     * text from the icon's tag.
     */
    private static final void showValueTooltip(KeyValueHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        Object tag = holder.getTooltipButton().getTag();
        String text;
        if (tag instanceof String) {
            text = (String) tag;
        } else {
            text = null;
        }
        ViewExtensions.showTooltip(view, text == null ? "" : text, null);
    }

    public final int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        KeyValueHolder holder = new KeyValueHolder(parent);
        // Both listeners capture the holder, so each tap sees the tag written by the latest bind.
        holder.getTooltipButton().setOnClickListener(view -> showKeyTooltip(holder, view));
        holder.getKeyView().setOnClickListener(view -> showValueTooltip(holder, view));
        return holder;
    }

    public final void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttached(this, holder);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((KeyValueHolder) holder).bind((ViewObject.KeyItemObject) item);
    }

    @Override
    public void bindWithPayloads(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        KeyValueHolder keyValueHolder = (KeyValueHolder) holder;
        // Only the first payload is inspected, so the list must not be empty. A value of 1
        // refreshes the value, and anything else leaves the row as it is.
        if (Intrinsics.areEqual(payloads.get(0), 1)) {
            keyValueHolder.bindValue((ViewObject.KeyItemObject) item);
        }
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, holder);
    }

    public final class KeyValueHolder extends RecyclerView.ViewHolder {

        private final TextView keyView;
        private final ImageView tooltipButton;
        private final TextView valueView;
        /**
         * Faces taken from the freshly inflated layout before any bind changes them; they restore
         * non-bold text when a recycled holder is rebound.
         */
        private final Typeface keyTypeface;
        private final Typeface valueTypeface;

        public KeyValueHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            View keyRef = itemView.findViewById(R.id.txtKey);
            Intrinsics.checkNotNullExpressionValue(keyRef, "itemView.findViewById(R.id.txtKey)");
            keyView = (TextView) keyRef;
            View valueRef = itemView.findViewById(R.id.txtValue);
            Intrinsics.checkNotNullExpressionValue(valueRef, "itemView.findViewById(R.id.txtValue)");
            valueView = (TextView) valueRef;
            View tooltipRef = itemView.findViewById(R.id.btnTooltip);
            Intrinsics.checkNotNullExpressionValue(tooltipRef, "itemView.findViewById(R.id.btnTooltip)");
            tooltipButton = (ImageView) tooltipRef;
            keyTypeface = keyView.getTypeface();
            valueTypeface = valueView.getTypeface();
        }

        public final TextView getKeyView() {
            return keyView;
        }

        public final void bind(ViewObject.KeyItemObject item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // A null OrderField leaves every view untouched, so the holder keeps the previous
            // item's content.
            OrderField orderField = item.getKeyItem().invoke();
            if (orderField != null) {
                keyView.setText(orderField.getKey());
                keyView.setId(orderField.getKeyId());
                // A null size leaves the current text size in place, possibly one set for an
                // earlier item on this recycled holder; the same holds for valueSize.
                Integer keySize = item.getKeySize();
                // Stays false, serving as the key label's clickable state when there is no
                // tooltip.
                boolean clickable = false;
                if (keySize != null) {
                    // COMPLEX_UNIT_PX: keySize and valueSize are raw pixels, not sp.
                    float f = keySize.intValue();
                    keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
                }
                if (item.isKeyBolt()) {
                    // Boldness comes from the medium family, not from the style flag.
                    keyView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                } else {
                    keyView.setTypeface(keyTypeface);
                }
                valueView.setText(orderField.getValue());
                valueView.setId(orderField.getValueId());
                if (item.isValueBolt()) {
                    valueView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                } else {
                    valueView.setTypeface(valueTypeface);
                }
                TextView valueText = valueView;
                Integer valueColor = item.getColor();
                // An item-level color takes precedence over the field's own value color.
                valueText.setTextColor(valueColor != null ? valueColor.intValue() : orderField.getValueColor());
                Integer valueSize = item.getValueSize();
                if (valueSize != null) {
                    float f = valueSize.intValue();
                    valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
                }
                ImageView imageView = tooltipButton;
                // The button is VISIBLE only when a tooltip exists, otherwise GONE. The
                // key label is clickable under the same condition.
                imageView.setVisibility((orderField.getTooltip() != null ? 1 : 0) != 0 ? View.VISIBLE : View.GONE);
                // The key label is clickable exactly when a tooltip exists, which is the condition
                // under which its listener has something to show.
                keyView.setClickable(orderField.getTooltip() != null ? true : clickable);
                imageView.setTag(orderField.getTooltip());
                imageView.setId(orderField.getTooltipId());
            }
        }

        public final ImageView getTooltipButton() {
            return tooltipButton;
        }

        /**
         * Payload path: refreshes only the value text and color. Key, ids, sizes, typefaces and
         * tooltip keep their last fully bound state.
         */
        public final void bindValue(ViewObject.KeyItemObject item) {
            Intrinsics.checkNotNullParameter(item, "item");
            OrderField orderField = item.getKeyItem().invoke();
            if (orderField != null) {
                valueView.setText(orderField.getValue());
                TextView valueText = valueView;
                Integer valueColor = item.getColor();
                valueText.setTextColor(valueColor != null ? valueColor.intValue() : orderField.getValueColor());
            }
        }
    }
}
