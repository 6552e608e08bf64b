/*
 * Shows one chip per timeframe as a padded TextView built in code. Binding makes the chip at
 * selectedPosition selected and fully opaque, and dims the others to 0.6 alpha. A tap stores the
 * chip's current position, rebinds every chip, then passes that timeframe to onSelected.
 * selectedPosition starts at -1, which matches no position, so no chip is selected until the first
 * tap.
 */
package com.lorrerel.view.main.chart.proChart;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.utils.enums.Timeframe;

import kotlin.jvm.functions.Function1;

/**
 * The chart's aggregation chips: one per timeframe, by its title; the chosen one is shown
 * selected, and choosing one hands it to the listener (the chart then loads that aggregation).
 */
public final class ProChartAdapter extends RecyclerView.Adapter<ProChartAdapter.TimeframeHolder> {

    private final Timeframe[] timeframes;
    private final Function1 onSelected;
    private int selectedPosition = -1;

    public ProChartAdapter(Timeframe[] timeframes, Function1 onSelected) {
        this.timeframes = timeframes;
        this.onSelected = onSelected;
    }

    @Override
    public TimeframeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 8 dp to pixels for the screen density, for example 16 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TimeframeHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeframeHolder holder, int position) {
        Timeframe timeframe = timeframes[position];
        holder.text.setText(timeframe.getStringResId());
        holder.text.setSelected(position == selectedPosition);
        holder.text.setAlpha(position == selectedPosition ? 1f : 0.6f);
        // Reads the position at tap time rather than at bind time, so a chip that has moved since
        // binding still selects its own timeframe.
        holder.text.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    private void select(int position) {
        // A holder that is detached or waiting for layout reports NO_POSITION (-1), and indexing
        // timeframes with it would throw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedPosition = position;
        // Rebinds every chip, so the old chip loses its highlight and the new one gains it before
        // the listener runs.
        notifyDataSetChanged();
        onSelected.invoke(timeframes[position]);
    }

    @Override
    public int getItemCount() {
        return timeframes.length;
    }

    static final class TimeframeHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TimeframeHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
