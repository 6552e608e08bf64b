/*
 * Builds the one-line text shown at the chart crosshair for a symbol and bar. The field names come
 * from a pipe-separated string resource and are resolved once in the constructor. Each field's
 * cell is formatted with a resource pattern, and the results are joined with spaces.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ChartCrosshairInfoProvider {
    private final CrosshairInfoFormatter crosshairInfoMaker;
    private final List<CrosshairInfoData> crosshairInfos;

    public ChartCrosshairInfoProvider(CrosshairInfoFormatter chartCrosshairInfoMaker) {
        this.crosshairInfoMaker = chartCrosshairInfoMaker;
        List<String> names = StringsKt.split(ResourceStrings.instance.getString(R.string.default_chart_crosshair_info), new char[]{'|'}, false, 0);
        List<CrosshairInfoData> infos = new ArrayList<>();
        for (String name : names) {
            // Names that find cannot resolve are skipped, so an unknown name in the resource just
            // drops that field.
            CrosshairInfoData info = CrosshairInfoData.Companion.find(name);
            if (info != null) {
                infos.add(info);
            }
        }

        this.crosshairInfos = infos;
    }

    public final CrosshairInfoFormatter getCrosshairInfoMaker() {
        return this.crosshairInfoMaker;
    }

    public final String buildCrosshairText(SymbolInfo symbol, ChartBar bar) {
        // joinToString uses separator " ", an empty prefix and postfix, and limit -1, which means
        // no truncation, so the "..." marker is never used. Two fields give pattern(v1, t1) + " "
        // + pattern(v2, t2).
        return CollectionsKt.joinToString(this.crosshairInfos," ","","",-1,"...",(Function1<CrosshairInfoData, CharSequence>) info -> {
                    OrderField cell = getCrosshairInfoMaker().buildCell(info, symbol, bar);
                    // The value is passed before the title, so the pattern's placeholders must
                    // take them in that order.
                    return String.format(ResourceStrings.instance.getString(R.string.chart_cursor_information_pattern),
                            cell.getValue(), cell.getTitle());
                });
    }
}
