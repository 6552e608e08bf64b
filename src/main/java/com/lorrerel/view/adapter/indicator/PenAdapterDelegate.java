/*
 * Binds an IndicatorPen's settings into a row with a title, a colour button and two spinners, and
 * writes every change straight back into the pen. The view holder gives the spinners their
 * adapters once, when it is created. Each bind then sets the current values and replaces every
 * listener, so a reused row writes only into the pen it now shows. The plain bind and the payload
 * bind do the same full bind, and attach and detach keep the interface's defaults.
 */
package com.lorrerel.view.adapter.indicator;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorrerel.binding.IndicatorLineBinding;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.enums.LineWidth;
import com.lorrerel.view.customViews.dialogs.ColorPickerBuilder;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen;

import java.util.List;

/**
 * Adapter delegate for IndicatorPen rows: the line's colour (a colour picker), style and width
 * (two spinners). Each choice is stored in the pen at once.
 */
public final class PenAdapterDelegate implements AdapterDelegate {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new PenViewHolder(IndicatorLineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        // Runs the interface's default attach behaviour, reached through its DefaultImpls class.
        AdapterDelegate.DefaultImpls.onViewAttached(this, holder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ((PenViewHolder) holder).bind((IndicatorPen) item);
    }

    /**
     * Payloads are not read, so a partial update rebinds the whole row.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        ((PenViewHolder) holder).bind((IndicatorPen) item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public static final class PenViewHolder extends RecyclerView.ViewHolder {
        private final IndicatorLineBinding binding;

        public PenViewHolder(IndicatorLineBinding binding) {
            super((View) binding.getRoot());
            this.binding = binding;
            // The style spinner lists DashStyle in declaration order, so a spinner position equals
            // the style's ordinal and maps back to it.
            binding.spStyle.setAdapter(new ArrayAdapter<>(binding.getRoot().getContext(), android.R.layout.simple_spinner_item, DashStyle.values()));
            binding.spWidth.setAdapter(new ArrayAdapter<>(binding.getRoot().getContext(), android.R.layout.simple_spinner_item, new Integer[]{1, 2, 3, 4, 5}));
        }

        public final void bind(final IndicatorPen pen) {
            binding.txtTitle.setText(pen.getTypeID().getResId());
            // The button's tint shows the pen's colour until the picker changes it.
            binding.btnColor.setBackgroundTintList(ColorStateList.valueOf(pen.getColor()));
            // Each press opens a new colour picker. The picker starts at the pen's colour as read
            // when the picker asks for it, not as it was at bind time. Each colour chosen retints
            // the button and is stored in the pen at once.
            binding.btnColor.setOnClickListener(view -> DialogManager.instance.showColorPickerDialog((Function1) (Function1<ColorPickerBuilder, Unit>) picker -> {
                picker.setCurrentColor((Function1) (Function1<PopupDialog, Integer>) dialog -> pen.getColor());
                picker.setOnColorChanged((Function1) (Function1<Integer, Unit>) color -> {
                    binding.btnColor.setBackgroundTintList(ColorStateList.valueOf(color));
                    pen.setColor(color);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }));
            // The selected position is the pen's current style ordinal, matching the order the
            // adapter lists.
            binding.spStyle.setSelection(pen.getStyle().ordinal());
            // The new listener replaces the one from any earlier bind, and it maps the chosen
            // position back to a DashStyle through values().
            binding.spStyle.setOnItemSelectedListener(new Selection(position -> pen.setStyle(DashStyle.values()[position])));
            binding.spWidth.setSelection(pen.getWidth().ordinal());
            // The chosen position is read as an index into LineWidth.values().
            binding.spWidth.setOnItemSelectedListener(new Selection(position -> pen.setWidth(LineWidth.values()[position])));
        }
    }

    /**
     * Turns a spinner's selection callback into an IntConsumer of the chosen position; when
     * nothing is selected, it does nothing.
     */
    private static final class Selection implements AdapterView.OnItemSelectedListener {
        private final java.util.function.IntConsumer onSelected;

        Selection(java.util.function.IntConsumer onSelected) {
            this.onSelected = onSelected;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onSelected.accept(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
