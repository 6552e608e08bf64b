/*
 * Lists the names of the chart settings' saved templates and applies the tapped one. A tap always
 * makes that template current by name. Only a template that carries a chart style also changes the
 * stored style and, when the fragment sits inside a ChartView, redraws the chart in it.
 */
package com.lorrerel.view.main.chart.sidemenu.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.view.main.chart.ChartView;
import com.lorrerel.view.main.chart.proChart.ChartSettings;
import com.lorrerel.view.main.chart.proChart.ChartTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart's saved templates (the side menu's template entry). A tap applies the template's chart
 * style to the chart and makes it the current template.
 */
public final class ChartFilterFragment extends Fragment {

    public static ChartFilterFragment newInstance() {
        return new ChartFilterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ChartSettings settings = AppSettings.INSTANCE.getChartSettings();
        final List<ChartTemplate> templates = settings.getSavedTemplates();
        // Names are added in the order of templates, so a row's position indexes straight back
        // into templates in the click handler.
        List<String> names = new ArrayList<>();
        for (ChartTemplate template : templates) {
            names.add(template.getName());
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ChartTemplate template = templates.get(position);
            settings.setTemplateName(template.getName());
            // A template without a style only becomes current; the chart's stored style and
            // drawing stay unchanged.
            if (template.getChartStyle() != null) {
                settings.setChartStyle(template.getChartStyle());
                // Outside a ChartView parent, only the settings change and nothing is redrawn
                // here.
                if (getParentFragment() instanceof ChartView) {
                    ((ChartView) getParentFragment()).setDrawingType(template.getChartStyle());
                }
            }
        });
        return list;
    }
}
