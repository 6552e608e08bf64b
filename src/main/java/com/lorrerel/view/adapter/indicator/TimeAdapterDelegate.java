/*
 * Edits one time-of-day indicator parameter, as one delegate of a delegating RecyclerView adapter.
 * createViewHolder installs the click listener once per holder. The listener opens a time dialog
 * through DialogManager, and the chosen Date is formatted into the field and stored in the
 * holder's current IndicatorTime. bind only records which indicator the holder edits and displays
 * its title and time. A click before the first bind would fail when the dialog result is applied,
 * because the indicator is still unset.
 */
package com.lorrerel.view.adapter.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.IndicatorInputTimeFieldBinding;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.DateStyle;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.view.customViews.dialogs.TimeDialog;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTime;

import java.util.Date;
import java.util.List;

public final class TimeAdapterDelegate implements AdapterDelegate {
    // Opens a time dialog; the chosen time is shown in the field and stored in the indicator
    private static final void openTimePicker(final TimeAdapterDelegate.TimeViewHolder timeViewHolder, View it) {
        // Only the holder is captured; the indicator is looked up through it when a time is set,
        // so the result goes to whichever item is bound then.
        Intrinsics.checkNotNullParameter(timeViewHolder, "$this_apply");
        DialogManager.instance.showTimeDialog((Function1) (new Function1<TimeDialog, Unit>() {
            @Override
            public final Unit invoke(TimeDialog dialog) {
                Intrinsics.checkNotNullParameter(dialog, "$this$createTime");
                dialog.setOnDateSet((Function1) (new Function1<Date, Unit>() {
                    @Override
                    public final Unit invoke(Date dateTime) {
                        Intrinsics.checkNotNullParameter(dateTime, "dateTime");
                        // The field shows the new time in DateStyle.SHORT format, formatted from a
                        // fresh Date built from the chosen instant.
                        timeViewHolder.getBinding().edTime.setText((CharSequence)DateUtilsKt.formatTime$default(new Date(dateTime.getTime()), DateStyle.SHORT, null, null, 6, null));
                        // The chosen Date object itself is stored in the indicator after the field
                        // text is updated.
                        timeViewHolder.getIndicator().setDate(dateTime);
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        IndicatorInputTimeFieldBinding binding = IndicatorInputTimeFieldBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        final TimeAdapterDelegate.TimeViewHolder holder = new TimeAdapterDelegate.TimeViewHolder(binding);
        // Set once at creation rather than in bind, which works because the listener resolves the
        // bound indicator at click time.
        holder.getBinding().edTime.setOnClickListener(view -> openTimePicker(holder, view));
        return (RecyclerView.ViewHolder)holder;
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewAttached(this, holder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item must be an IndicatorTime; the cast below throws ClassCastException otherwise.
        Intrinsics.checkNotNullParameter(item, "item");
        ((TimeAdapterDelegate.TimeViewHolder)holder).bind((IndicatorTime)item);
    }

    /**
     * Payloads are ignored; a partial rebind repeats the full bind.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((TimeAdapterDelegate.TimeViewHolder)holder).bind((IndicatorTime)item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class TimeViewHolder extends RecyclerView.ViewHolder {
        private final IndicatorInputTimeFieldBinding binding;
        /**
         * Filled by bind; getIndicator guards reads before then.
         */
        public IndicatorTime indicator;

        public TimeViewHolder(IndicatorInputTimeFieldBinding binding) {
            super((View)binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final IndicatorInputTimeFieldBinding getBinding() {
            return this.binding;
        }

        public final void setIndicator(IndicatorTime indicator) {
            Intrinsics.checkNotNullParameter(indicator, "<set-?>");
            this.indicator = indicator;
        }

        // Throws if no indicator has been bound yet
        public final IndicatorTime getIndicator() {
            // Mirrors a late-initialised property: reading before bind throws an
            // UninitializedPropertyAccessException rather than returning null.
            IndicatorTime current = this.indicator;
            if (this.indicator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indicator");
                current = null;
            }

            return current;
        }

        public final void bind(IndicatorTime item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Must come before the time text below, which reads the indicator back through
            // getIndicator.
            this.setIndicator(item);
            this.binding.txtTitle.setText(this.binding.txtTitle.getContext().getText(item.getIndicatorStringRes().getResId()));
            // Shows the stored time in DateStyle.SHORT format, the same format the dialog result
            // uses, so both paths display alike.
            this.binding.edTime.setText((CharSequence)DateUtilsKt.formatTime$default(new Date(this.getIndicator().getDate().getTime()), DateStyle.SHORT, null, null, 6, null));
        }
    }
}
