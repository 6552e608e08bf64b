/*
 * Checks ChartSettings against the storage set up for user "alice". Values set on one instance are
 * read by a new instance built on the same context and FileStorage. The recent-drawings list keeps
 * only distinct entries, newest first, up to five. A saved template comes back with its name,
 * style and time frame.
 */
package com.lorrerel.view.main.chart.proChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.menu.FileStorage;
import com.lorrerel.utils.enums.Timeframe;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.style.ChartStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Chart settings are read back by the next chart, templates are kept as files, recent drawings stay few. */
@RunWith(RobolectricTestRunner.class)
public class ChartSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FileStorage files;

    @Before
    public void openStorage() {
        // Both the global and the user storage are opened before every test, since each test
        // builds ChartSettings that reads from them.
        SettingsStorage.INSTANCE.initGlobalStorage(context);
        SettingsStorage.INSTANCE.initUserStorage(context, "local", "alice");
        // The file storage belongs to the same user as the user storage above.
        files = new FileStorage(context, "alice");
    }

    @Test
    public void aNewChartReadsTheSettingsTheLastOneChanged() {
        ChartSettings settings = new ChartSettings(context, files);
        // A fresh setup starts with candles and D1 aggregation.
        assertEquals(ChartStyle.CHART_STYLE_CANDLES, settings.getChartStyle());
        assertEquals(Timeframe.D1, settings.getAggregationType());

        settings.setChartStyle(ChartStyle.CHART_STYLE_LINE);
        settings.setAggregationType(Timeframe.H1);
        settings.setShowOrders(false);
        settings.setVolume(true);

        // No save call is made, so the setters alone must persist for this second instance to see
        // them.
        ChartSettings next = new ChartSettings(context, files);
        assertEquals(ChartStyle.CHART_STYLE_LINE, next.getChartStyle());
        assertEquals(Timeframe.H1, next.getAggregationType());
        assertFalse(next.isShowOrders());
        assertEquals(true, next.isVolume());
    }

    @Test
    public void recentDrawingsKeepFiveDistinctNewestFirst() {
        ChartSettings settings = new ChartSettings(context, files);
        settings.addRecentDrawing(EDrawing.LINE);
        settings.addRecentDrawing(EDrawing.RECTANGLE);
        // Adding LINE again moves it to the front instead of duplicating it, leaving LINE,
        // RECTANGLE.
        settings.addRecentDrawing(EDrawing.LINE);
        assertEquals(Arrays.asList(EDrawing.LINE, EDrawing.RECTANGLE), settings.getRecentDrawings());

        for (EDrawing drawing : Arrays.asList(EDrawing.TRIANGLE, EDrawing.GANN_FAN, EDrawing.VERTICAL_LINE, EDrawing.LONG_POSITION)) {
            settings.addRecentDrawing(drawing);
        }
        List<EDrawing> recent = settings.getRecentDrawings();
        // Six distinct drawings have now been added; keeping the newest five drops RECTANGLE, the
        // oldest.
        assertEquals(Arrays.asList(EDrawing.LONG_POSITION, EDrawing.VERTICAL_LINE, EDrawing.GANN_FAN, EDrawing.TRIANGLE, EDrawing.LINE), recent);
    }

    @Test
    public void aTemplateIsKeptAndReadBack() {
        ChartSettings settings = new ChartSettings(context, files);
        ChartTemplate template = new ChartTemplate();
        template.setName("swing");
        template.setChartStyle(ChartStyle.CHART_STYLE_AREA);
        template.setTimeFrame(Timeframe.H4);
        // The template has a name not seen before, so the saved list holds exactly one entry.
        settings.updateTemplate(template);

        List<ChartTemplate> saved = settings.getSavedTemplates();
        assertEquals(1, saved.size());
        assertEquals("swing", saved.get(0).getName());
        assertEquals(ChartStyle.CHART_STYLE_AREA, saved.get(0).getChartStyle());
        assertEquals(Timeframe.H4, saved.get(0).getTimeFrame());
    }
}
