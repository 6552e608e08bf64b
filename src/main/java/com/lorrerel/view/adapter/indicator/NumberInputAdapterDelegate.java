/*
 * Edits one numeric indicator parameter bounded by a minimum and maximum, as one delegate of a
 * delegating RecyclerView adapter. createViewHolder attaches an InputBinder callback to the number
 * field once per holder. That callback writes each parsed BigDecimal into whichever NumberMinMax
 * the holder holds at that moment. bind must run before any input reaches the callback. bind
 * stores the item, sets the title, installs a DecimalInputFilter built from the item's bounds, and
 * shows the current value formatted with a value-dependent number of decimals.
 */
package com.lorrerel.view.adapter.indicator;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.IndicatorInputFieldBinding;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.input.DecimalInputFilter;
import com.lorrerel.view.customViews.InputBinder;
import com.lorrerel.view.customViews.NumberInputText;
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax;

import java.math.BigDecimal;
import java.util.List;

public final class NumberInputAdapterDelegate implements AdapterDelegate {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        IndicatorInputFieldBinding binding = IndicatorInputFieldBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        // Declared final so the input callback below can capture it; the callback reads the
        // holder's item when it runs, not when it is created.
        final NumberInputAdapterDelegate.NumberInputViewHolder holder = new NumberInputAdapterDelegate.NumberInputViewHolder(binding);
        NumberInputText valueField = holder.getBinding().edValue;
        Intrinsics.checkNotNullExpressionValue(valueField, "holder.binding.edValue");
        // Entered values are written back to the currently bound item
        InputBinder.bind(valueField, (Function1) (new Function1<BigDecimal, Unit>() {
            @Override
            public final Unit invoke(BigDecimal it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // getItem throws if input arrives before the first bind; after rebinding, values
                // go to the newly bound item.
                holder.getItem().setValue((Number)it);
                return Unit.INSTANCE;
            }
        }));
        return (RecyclerView.ViewHolder)holder;
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttached(this, holder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((NumberInputAdapterDelegate.NumberInputViewHolder)holder).bind((NumberMinMax)item);
    }

    /**
     * Payloads are ignored; a partial rebind repeats the full bind, including resetting the filter
     * and text.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((NumberInputAdapterDelegate.NumberInputViewHolder)holder).bind((NumberMinMax)item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class NumberInputViewHolder extends RecyclerView.ViewHolder {
        private final IndicatorInputFieldBinding binding;
        /**
         * Filled by bind; it stays null until then, and getItem guards against reading it in that
         * state.
         */
        public NumberMinMax item;

        public NumberInputViewHolder(IndicatorInputFieldBinding binding) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final IndicatorInputFieldBinding getBinding() {
            return this.binding;
        }

        public final void setItem(NumberMinMax item) {
            Intrinsics.checkNotNullParameter(item, "<set-?>");
            this.item = item;
        }

        // Throws if no item has been bound yet
        public final NumberMinMax getItem() {
            // Mirrors a late-initialised property: reading before bind throws an
            // UninitializedPropertyAccessException instead of returning null.
            NumberMinMax current = this.item;
            if (this.item == null) {
                Intrinsics.throwUninitializedPropertyAccessException("item");
                current = null;
            }

            return current;
        }

        public final void bind(NumberMinMax item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The item is stored first so the input callback already targets it if setting the
            // text below triggers it.
            this.setItem(item);
            this.binding.txtTitle.setText(this.binding.txtTitle.getContext().getText(item.getIndicatorStringRes().getResId()));
            NumberInputText valueField = this.binding.edValue;
            String description = "input_number_" + this.getAdapterPosition();
            valueField.setContentDescription((CharSequence)description);
            NumberInputText input = this.binding.edValue;
            // Decimals are allowed only when both bounds are floating-point and a minus sign only
            // when the minimum is negative, e.g. bounds 1 and 100 as integers allow neither; the
            // numeric range passed is min to max as doubles.
            InputFilter[] filters = new InputFilter[]{(InputFilter)(new DecimalInputFilter(NumberExtensionsKt.isFloatingPoint(item.getMinValue()) & NumberExtensionsKt.isFloatingPoint(item.getMaxValue()), NumberExtensionsKt.isNegative(item.getMinValue()), item.getMinValue().doubleValue(), item.getMaxValue().doubleValue(), 0, 16, null))};
            input.setInputFilters(filters);
            input = this.binding.edValue;
            // The decimal count is derived from the value itself through
            // NumberFormatter.getDecimals before formatting.
            String formatted = NumberExtensionsKt.formatNumber(item.getValue().doubleValue(), NumberFormatter.getDecimals(item.getValue().doubleValue()), null);
            input.setText((CharSequence)formatted);
        }
    }
}
