/*
 * Shows one background-colour row of an indicator settings list, as one delegate of a delegating
 * RecyclerView adapter. createViewHolder inflates the row layout and wraps it in a
 * BackgroundViewHolder. Each bind call casts the item to IndicatorBackground and hands it to that
 * holder's bind. bind sets the title, the colour-button tint and a click listener. The click opens
 * a colour picker through the shared DialogManager, and the picker both retints the button and
 * writes the chosen colour straight into the bound item, so the item object is the state the row
 * and the dialog share.
 */
package com.lorrerel.view.adapter.indicator;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.IndicatorBackgroundBinding;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.ColorPickerBuilder;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground;

import java.util.List;

public final class BackgroundAdapterDelegate implements AdapterDelegate {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The binding is inflated with attachToRoot false because RecyclerView attaches the row
        // view itself.
        Intrinsics.checkNotNullParameter(parent, "parent");
        IndicatorBackgroundBinding binding = IndicatorBackgroundBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return (RecyclerView.ViewHolder)new BackgroundAdapterDelegate.BackgroundViewHolder(binding);
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        // Attach and detach need no row-specific work, so both fall back to the interface's
        // default implementations.
        AdapterDelegate.DefaultImpls.onViewAttached(this, holder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item must be an IndicatorBackground and the holder one made by createViewHolder;
        // either cast below throws ClassCastException otherwise.
        Intrinsics.checkNotNullParameter(item, "item");
        ((BackgroundAdapterDelegate.BackgroundViewHolder)holder).bind((IndicatorBackground)item);
    }

    /**
     * Payloads are ignored: a partial rebind does the same full bind as the two-argument overload.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((BackgroundAdapterDelegate.BackgroundViewHolder)holder).bind((IndicatorBackground)item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
        private final IndicatorBackgroundBinding binding;
        /**
         * Resolved once per holder from the shared ResourceStrings instance and reused as the
         * prefix of numbered titles on every bind.
         */
        private final String backgroundTitle;

        public BackgroundViewHolder(IndicatorBackgroundBinding binding) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            ResourceStrings resourceStrings = ResourceStrings.instance;
            this.backgroundTitle = resourceStrings.getString(R.string.indicator_property_background);
        }

        public final IndicatorBackgroundBinding getBinding() {
            return this.binding;
        }

        // Opens a color picker preset with the item's color; the chosen color tints the button and is stored in the item
        private static final void openColorPicker(IndicatorBackground indicatorBackground, final BackgroundAdapterDelegate.BackgroundViewHolder backgroundViewHolder, View it) {
            Intrinsics.checkNotNullParameter(indicatorBackground, "$item");
            Intrinsics.checkNotNullParameter(backgroundViewHolder, "this$0");
            // The picker is configured through callbacks: setCurrentColor supplies the starting
            // colour and setOnColorChanged receives each choice.
            DialogManager.instance.showColorPickerDialog((Function1) (new Function1<ColorPickerBuilder, Unit>() {
                @Override
                public final Unit invoke(ColorPickerBuilder picker) {
                    Intrinsics.checkNotNullParameter(picker, "$this$createColorPicker");
                    picker.setCurrentColor((Function1) (new Function1<PopupDialog, Integer>() {
                        @Override
                        public final Integer invoke(PopupDialog dialog) {
                            Intrinsics.checkNotNullParameter(dialog, "$this$currentColor");
                            // Reads the item's colour at the moment the picker asks for it, so a
                            // colour chosen earlier in this row is the new starting point.
                            return indicatorBackground.getColor();
                        }
                    }));
                    picker.setOnColorChanged((Function1) (new Function1<Integer, Unit>() {
                        @Override
                        public final Unit invoke(Integer it) {
                            // The button is retinted immediately, without a rebind, and the colour
                            // is then stored in the item so later binds show the same value.
                            backgroundViewHolder.getBinding().btnColor.setBackgroundTintList(ColorStateList.valueOf(it));
                            indicatorBackground.setColor(it);
                            return Unit.INSTANCE;
                        }
                    }));
                    return Unit.INSTANCE;
                }
            }));
        }

        public final void bind(final IndicatorBackground item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Sets the string-resource title first; it stays only when the item has no number.
            this.binding.txtTitle.setText(item.getIndicatorStringRes().getResId());
            Integer number = item.getNumber();
            if (number != null) {
                int bgNo = number.intValue();
                // With a number, the resolved background title is suffixed, e.g. title
                // "Background" and number 2 give "Background 2", replacing the text set above.
                String title = this.backgroundTitle + " " + bgNo;
                this.binding.txtTitle.setText((CharSequence)title);
            }
            this.binding.btnColor.setBackgroundTintList(ColorStateList.valueOf(item.getColor()));
            // The content description carries the adapter position as of this bind, e.g.
            // "background_3" for the fourth row.
            this.binding.btnColor.setContentDescription((CharSequence)("background_" + this.getAdapterPosition()));
            // The listener is replaced on every bind, so a recycled holder's click always targets
            // the item bound last.
            this.binding.btnColor.setOnClickListener(view -> openColorPicker(item, this, view));
        }
    }
}
