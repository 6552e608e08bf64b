package com.lorrerel.view.main.chart;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.chart.drawings.DrawingsExpandableAdapter;
import com.lorrerel.view.main.chart.drawings.DrawingsFragment;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingGroup;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingInputController;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.polygon.PolygonDataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Drawings: a tool chosen in the chart's drawings menu is placed by taps on the chart, where it is kept and
 * drawn, and listed with the added drawings; a long tap on it there takes it off the chart.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingsTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static DrawingsFragment menu(ChartFragment screen) {
        Fragment shown = screen.getChildFragmentManager().findFragmentById(R.id.detailContainer);
        return shown instanceof DrawingsFragment ? (DrawingsFragment) shown : null;
    }

    /** The drawings button: a tap that closes the drawer first when it is open; the menu shown is a new one. */
    private static void openDrawings(ChartFragment screen) throws Exception {
        View button = screen.requireView().findViewById(R.id.btnChartDrawings);
        DrawingsFragment shown = menu(screen);
        if (button.isSelected()) button.performClick();
        button.performClick();
        assertTrue(waitForOnMain(() -> menu(screen) != null && menu(screen) != shown && menu(screen).getView() != null));
    }

    /** The row of the drawing in the group, as the list's adapter makes it. */
    private static View row(ChartFragment screen, DrawingGroup group, EDrawing drawing) {
        ExpandableListView list = menu(screen).requireView().findViewById(R.id.containerExpantableListDrawings);
        DrawingsExpandableAdapter adapter = (DrawingsExpandableAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (adapter.getGroup(g) != group) continue;
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c) == drawing) return adapter.getChildView(g, c, false, null, list);
            }
        }
        throw new AssertionError(drawing + " is not listed under " + group);
    }

    /**
     * The chart laid out at a phone's size, so its plot has a height (the test screen leaves it none); the screen's
     * next layout pass takes it back.
     */
    private static void layOut(ProChart chart) {
        TradingUi.laidOut(chart, 1200);
        assertTrue(chart.getMainWindow().getPixelsPerUnit() > 0);
    }

    /** The horizontal lines the chart draws over its bars, each as its y. */
    private static List<Float> horizontalLines(ProChart chart) {
        RectF plot = chart.getMainWindow().getPlotRect();
        List<Float> lines = new ArrayList<>();
        chart.draw(chart.getTopLayer(), new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                if (startY == stopY && startX == plot.left && stopX == plot.right) lines.add(startY);
            }
        });
        return lines;
    }

    private static void tap(ProChart chart, float x, float y) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A line takes two taps: the first places both its points, the second moves its end; the chart keeps it with its
     * windows when the screen pauses, each point as the bar position and price tapped.
     */
    @Test
    public void aLineTakesTwoTapsAndIsKeptWithTheChartsWindows() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = ChartScreenTest.open(c);
            ProChart chart = ChartScreenTest.chart(screen);
            ChartRenderer window = chart.getMainWindow();
            openDrawings(screen);
            // the menu names the tool as a user reads it
            assertEquals("Trend line", ((TextView) row(screen, DrawingGroup.LINES, EDrawing.LINE)).getText().toString());
            row(screen, DrawingGroup.LINES, EDrawing.LINE).performClick();
            layOut(chart);
            RectF plot = window.getPlotRect();
            float[][] taps = {{plot.left + plot.width() / 4, plot.top + plot.height() / 4},
                    {plot.right - plot.width() / 4, plot.bottom - plot.height() / 4}};
            tap(chart, taps[0][0], taps[0][1]);
            DataCacheTool placing = chart.getNewToolStrategy().getTool();
            assertEquals(2, placing.getPoints().size());
            assertEquals(placing.getPoints().get(0), placing.getPoints().get(1));
            assertTrue(chart.getAllActiveDrawings().isEmpty());
            tap(chart, taps[1][0], taps[1][1]);
            assertEquals(1, chart.getAllActiveDrawings().size());

            c.pause();
            List<ToolView> kept = AppSettings.INSTANCE.getChartSettings().getSettingWindowProperties().get(0).getToolViews();
            assertEquals(1, kept.size());
            DataCacheTool line = kept.get(0).getDataCacheTool();
            assertEquals(EDrawing.LINE, line.getToolType());
            for (int i = 0; i < 2; i++) {
                double bar = window.getPreviousXScale() + 0.5 - (plot.right - taps[i][0]) / window.getXScale();
                double price = window.getMin() + (plot.bottom - taps[i][1]) / window.getPixelsPerUnit();
                assertEquals(bar, line.getPoints().get(i).get(0), 1e-9);
                assertEquals(price, line.getPoints().get(i).get(1), 1e-9);
            }
        }
    }

    @Test
    public void aHorizontalLineIsPlacedByATapDrawnAndTakenOff() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = ChartScreenTest.open(c);
            ProChart chart = ChartScreenTest.chart(screen);
            ChartRenderer window = chart.getMainWindow();
            openDrawings(screen);
            row(screen, DrawingGroup.LINES, EDrawing.HORIZONTAL_LINE).performClick();
            layOut(chart);

            // a tap in the middle of the plot places the line at the price there
            RectF plot = window.getPlotRect();
            float x = plot.centerX();
            float y = plot.centerY();
            tap(chart, x, y);
            assertEquals(1, chart.getAllActiveDrawings().size());
            DataCacheTool line = chart.getAllActiveDrawings().get(0).getDataCacheTool();
            assertEquals(EDrawing.HORIZONTAL_LINE, line.getToolType());
            double price = window.getMin() + (plot.bottom - y) / window.getPixelsPerUnit();
            assertEquals(price, line.getPoints().get(0).get(1), 1e-9);
            assertEquals(List.of(y), horizontalLines(chart));
            // the tool is used up: another tap places nothing
            tap(chart, x, y + 20);
            assertEquals(1, chart.getAllActiveDrawings().size());

            // listed with the added drawings; a long tap there takes it off the chart
            openDrawings(screen);
            row(screen, DrawingGroup.ADD, EDrawing.HORIZONTAL_LINE).performLongClick();
            assertTrue(chart.getAllActiveDrawings().isEmpty());
            layOut(chart);
            assertTrue(horizontalLines(chart).isEmpty());
        }
    }

    /** A polygon starts with the three points a polygon needs, and a tap past its last point adds another. */
    @Test
    public void aPolygonStartsWithThreePointsAndTakesMore() {
        DataCacheTool polygon = new PolygonDataCacheTool(EDrawing.TRIANGLE, 1);
        assertEquals(3, polygon.getPointLevel());
        DrawingInputController input = new DrawingInputController(null, type -> polygon);
        input.setTool(polygon);
        input.advancePlacedPoints(3);
        assertEquals(4, polygon.getPointLevel());
    }
}
