/*
 * Lists every chart style in declaration order and applies the tapped one. A tap saves the style
 * in the chart settings first, then redraws the chart if this fragment sits inside a ChartView.
 */
package com.lorrerel.view.main.chart.sidemenu.styles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.utils.enums.ChartSideMenuItem;
import com.lorrerel.view.main.chart.ChartView;
import com.lorrerel.view.main.chart.proChart.style.ChartStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart styles (line, bars, candles ...). A tap draws the chart in that style and keeps it in
 * the chart settings.
 */
public final class ItemDrawingsFragment extends Fragment {

    public static ItemDrawingsFragment newInstance() {
        return new ItemDrawingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        for (ChartStyle style : ChartStyle.values()) {
            // Each style's title comes from the ChartSideMenuItem constant with the same name, and
            // valueOf throws IllegalArgumentException when none exists, so every new ChartStyle
            // needs a matching ChartSideMenuItem.
            names.add(getString(ChartSideMenuItem.valueOf(style.name()).getTitleResId()));
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Rows were built from values() in the same order, so position 2 maps to
            // CHART_STYLE_LINE.
            ChartStyle style = ChartStyle.values()[position];
            AppSettings.INSTANCE.getChartSettings().setChartStyle(style);
            if (getParentFragment() instanceof ChartView) {
                ((ChartView) getParentFragment()).setDrawingType(style);
            }
        });
        return list;
    }
}
