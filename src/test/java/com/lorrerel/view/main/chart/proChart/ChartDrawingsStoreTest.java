/*
 * Writes one vertical-line drawing through Gson as the base DataCacheTool type and reads it back,
 * checking that the concrete subclass, tool type, id, selection mode, a point coordinate and the
 * point count all survive the round trip.
 */
package com.lorrerel.view.main.chart.proChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoint;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.SelectionModeEnum;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines.VerticalLineDataCacheTool;

import org.junit.Test;

/** A drawing stored by the chart reads back as the same kind of tool, with its points and modes. */
public class ChartDrawingsStoreTest {
    /**
     * One configured Gson both writes and reads, so the round trip tests only that configuration.
     */
    private final Gson gson = GsonProvider.INSTANCE.create();

    @Test
    public void aStoredDrawingReadsBackAsTheSameTool() {
        VerticalLineDataCacheTool line = new VerticalLineDataCacheTool(EDrawing.VERTICAL_LINE, 7);
        line.getPoints().set(0, new ScreenPoint(480.0, 101.5));
        assertEquals(SelectionModeEnum.X, line.getSelectionMode());

        // The declared type is DataCacheTool both ways, so only what the JSON holds can bring back
        // VerticalLineDataCacheTool; the instanceof check proves it does.
        DataCacheTool read = gson.fromJson(gson.toJson(line, DataCacheTool.class), DataCacheTool.class);
        assertTrue(read instanceof VerticalLineDataCacheTool);
        assertEquals(EDrawing.VERTICAL_LINE, read.getToolType());
        assertEquals(7, read.getId());
        assertEquals(SelectionModeEnum.X, read.getSelectionMode());
        // get(1) reads the point's second coordinate, 101.5 as set above; the zero delta demands
        // an exact match.
        assertEquals(101.5, read.getPoints().get(0).get(1), 0.0);
        assertEquals(1, read.getMaxPointCount());
    }
}
