/*
 * Runs the chart against a trading server that is started once for the class and signed into
 * before each test. It checks the history the data manager loads and what a 400 by 600 ProChart
 * shows. The first test builds a one-minute trade-price history request by hand and waits for the
 * manager's bars. The others set an account and symbol on a measured chart and wait, idling the
 * main looper, until its empty view is gone. They then check the visible window, the price scale,
 * the candle bodies, the crosshair callback and an SMA indicator; each test's last step logs out.
 */
package com.lorrerel.view.main.chart.proChart;

import static com.lorrerel.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ApiSession;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.TimeFrameInfo;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.PropertyType;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax;
import com.lorrerel.view.main.chart.proChart.indicators.movingAverages.SMAIndicator;
import com.lorrerel.view.main.chart.proChart.style.ChartStyle;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * A chart's history: signed in to the stand-in server, the data manager asks for the
 * symbol's one-minute bars and holds them, oldest first, for the chart and its indicators; the
 * chart view shows the last of them on a price scale taken from their lows and highs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartHistoryTest {
    /**
     * Static because the server is shared by all tests and closed once in stopServer.
     */
    private static StubTradingServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubTradingServer.start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /**
     * Resources, settings and the "local"/"demo" user storage are set up before sign-in, on every
     * test, since each test logs out at its end.
     */
    @Before
    public void signIn() throws Exception {
        ResourceStrings.instance.init(context);
        AppSettings.INSTANCE.init(context);
        SettingsStorage.INSTANCE.initUserStorage(context, "local", "demo");
        ApiSession.signIn(server);
    }

    @Test
    public void theChartLoadsTheSymbolsBarsFromTheServer() throws Exception {
        Account account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord();
        // Takes whichever symbol the cache's map yields first; an empty map would throw
        // NoSuchElementException here.
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().values().iterator().next();
        TimeFrameInfo timeFrame = new TimeFrameInfo();
        timeFrame.setSymbolId(symbol.getSymbolId());
        timeFrame.setPeriod(1);
        timeFrame.setPriceType(PriceType.TRADE);
        // No second argument is given, so the manager is driven only by the request below.
        ChartDataManager manager = new ChartDataManager(timeFrame, null);

        QuoteHistoryRequest request = new QuoteHistoryRequest();
        request.setSymbolID(symbol.getSymbolId());
        request.setAccountID(account.getId());
        request.setTimeFrameInfo(timeFrame);
        long now = System.currentTimeMillis();
        // One hour back: 60 * 60_000 ms = 3,600,000 ms, room for about 60 one-minute bars, of
        // which the wait below needs more than 10.
        request.setFromTime(now - 60 * 60_000L);
        request.setToTime(now);
        manager.requestHistory(request);

        // Bars arrive asynchronously, so the size is polled until it passes 10 or waitFor gives up
        // and the assertion fails.
        assertTrue(waitFor(() -> manager.getNonEmptyCashArray().size() > 10));
        List<ChartBar> bars = manager.getNonEmptyCashArray();
        // Starting at 1 compares each bar with its predecessor: start times strictly rise, and
        // each close lies within its low and high.
        for (int i = 1; i < bars.size(); i++) {
            assertTrue(bars.get(i - 1).getStartTime() < bars.get(i).getStartTime());
            assertTrue(bars.get(i).getLow() <= bars.get(i).getClose() && bars.get(i).getClose() <= bars.get(i).getHigh());
        }
        ServerApi.Instance.getConnectionManager().logout();
    }

    @Test
    public void theChartViewShowsTheLastBarsOnAScaleFromTheirPrices() throws Exception {
        Account account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord();
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().values().iterator().next();
        ProChart chart = new ProChart(context);
        // An exact 400 by 600 measure fixes the plot geometry that the later expectations are
        // computed from.
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.setAccountID(account.getId());
        chart.setSymbolID(symbol.getSymbolId());

        // Each poll idles the main looper so posted loading and layout tasks run; a GONE empty
        // view means bars are shown.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return chart.getEmptyContentView().getVisibility() == View.GONE;
        }));
        List<ChartBar> bars = chart.getDataManager().getNonEmptyCashArray();
        ChartRenderer window = chart.getMainWindow();
        // the window ends at the last bar plus the right margin and holds a plot's width of bars, the plot ending where
        // the price scale's strip begins
        assertEquals(bars.size() - 1 + chart.getBarsToRightBars(), window.getPreviousXScale(), 0.0);
        float scaleWidth = window.getPriceScaleRenderer().getBounds().width();
        assertTrue(scaleWidth > 0);
        // Plot width in pixels divided by pixels per bar gives bars across, e.g. (400 - 60) / 10 =
        // 34.
        assertEquals((400 - scaleWidth) / chart.getXScale(), window.getVisibleWidthUnits(), 1e-6);
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        // First visible index: with right edge 64 and width 34, (int)(64 - 34) + 1 = 31, so bars
        // 31 to 59 set the price range; max(0, ...) covers short histories.
        for (int i = Math.max(0, (int) (window.getPreviousXScale() - window.getVisibleWidthUnits()) + 1); i < bars.size(); i++) {
            low = Math.min(low, bars.get(i).getLow());
            high = Math.max(high, bars.get(i).getHigh());
        }
        // the price scale spans the visible bars, with a margin above and below
        assertTrue(window.getMin() < low && low - window.getMin() < high - low);
        assertTrue(window.getMax() > high && window.getMax() - high < high - low);
        // the time axis takes its height off the bottom of the plot
        float plotHeight = 600 - chart.getWindowContainer().getAxisRenderer().measureHeight();
        // Pixels per price unit is the plot height left after the time axis over the price span.
        assertEquals(plotHeight / (window.getMax() - window.getMin()), window.getPixelsPerUnit(), 1e-6);
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** In the candle style each visible bar is drawn as a body between its open and close; the crosshair reports the bar under it. */
    @Test
    public void theChartDrawsEachVisibleBarAsACandle() throws Exception {
        Account account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord();
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().values().iterator().next();
        ProChart chart = new ProChart(context);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.setAccountID(account.getId());
        chart.setSymbolID(symbol.getSymbolId());
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return chart.getEmptyContentView().getVisibility() == View.GONE;
        }));
        // The style is switched after loading, so the draw below uses candles.
        chart.setDrawingType(ChartStyle.CHART_STYLE_CANDLES);
        List<float[]> bodies = new ArrayList<>();
        // The anonymous Canvas records only drawRect calls; every other drawing call keeps
        // Canvas's own behaviour.
        chart.draw(chart.getMainLayer(), new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // the time axis below the plot draws its background and marker plates too
                if (top < chart.getMainWindow().getPlotRect().bottom) {
                    bodies.add(new float[]{top, bottom});
                }
            }
        });

        List<ChartBar> bars = chart.getDataManager().getNonEmptyCashArray();
        ChartRenderer window = chart.getMainWindow();
        // One body per visible bar, counted from the same first visible index used in the previous
        // test.
        assertEquals(bars.size() - Math.max(0, (int) (window.getPreviousXScale() - window.getVisibleWidthUnits()) + 1), bodies.size());
        ChartBar last = bars.get(bars.size() - 1);
        // The last rectangle recorded is taken as the last bar's body.
        float[] body = bodies.get(bodies.size() - 1);
        double height = Math.abs(last.getClose() - last.getOpen()) * window.getPixelsPerUnit();
        // The body height is |close - open| times pixels per unit, but never below 1 pixel, so an
        // open equal to close still draws 1 pixel.
        assertEquals(Math.max(1.0, height), body[1] - body[0], 1e-3);

        // with the crosshair shown, a touch on the last bar reports that bar
        List<ChartBar> touched = new ArrayList<>();
        // onSettingsChanged is the callback that receives the bar the touch lands on.
        chart.setOnChartListener(new ChartBase.ChartListener() {
            @Override
            public void onSettingsChanged(ChartBar bar) {
                touched.add(bar);
            }
        });
        chart.setCrossHairVisible(true);
        // The window ends the right margin's bars after the last bar, so stepping back margin +
        // 0.5 bars from the plot's right edge hits the centre of the last bar.
        float x = (float) (window.getPlotRect().right - (chart.getBarsToRightBars() + 0.5) * window.getXScale());
        // Down time, event time and meta state are all 0; only the position and ACTION_DOWN matter
        // here.
        chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, window.getPlotRect().centerY(), 0));
        assertEquals(Collections.singletonList(last), touched);
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** An indicator added to the chart computes its line over the chart's bars and draws it, until it is removed. */
    @Test
    public void anIndicatorAddedToTheChartComputesItsLineOverTheBars() throws Exception {
        Account account = ServerApi.Instance.getExecutor().getDataCache().getLastRecord();
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getPositionsByKey().values().iterator().next();
        ProChart chart = new ProChart(context);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.setAccountID(account.getId());
        chart.setSymbolID(symbol.getSymbolId());
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return chart.getEmptyContentView().getVisibility() == View.GONE;
        }));

        // The enum creates a fresh indicator, cast to reach setPeriod; a period of 5 gives the
        // short name "SMA(5)".
        SMAIndicator sma = (SMAIndicator) EIndicator.SMA.getCreateIndicator();
        sma.setPeriod(new NumberMinMax(5, 0, 1000, PropertyType.INTERVAL));
        chart.addIndicator(sma);
        assertEquals(Collections.singletonList(sma), chart.getAllActiveIndicators());
        assertEquals("SMA(5)", sma.getIndicatorShortName());
        List<ChartBar> bars = chart.getDataManager().getNonEmptyCashArray();
        int last = bars.size() - 1;
        double sum = 0;
        // Sums the closes of the last five bars, indices last-4 to last, so the expected value is
        // their plain mean.
        for (int i = last - 4; i <= last; i++) {
            sum += bars.get(i).getClose();
        }
        // The line's values live in the indicator's data source, keyed by the first indicator
        // line's data-source id.
        DataSeries line = sma.getDataSource().getDataSeries().get(sma.getIndicatorLines().get(0).getDataSourceId());
        assertEquals(sum / 5, line.getValue(last), 1e-9);
        // the chart draws the line in its pen's colour over the bars
        List<Integer> lines = new ArrayList<>();
        // This Canvas records the colour of every path drawn, and the SMA's pen colour must be
        // among them.
        chart.draw(chart.getMainLayer(), new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                lines.add(paint.getColor());
            }
        });
        assertTrue(lines.contains(sma.getIndicatorLines().get(0).getPen().getColor()));

        // Removing the indicator must leave the chart with no active indicators.
        chart.removeIndicator(sma);
        assertTrue(chart.getAllActiveIndicators().isEmpty());
        ServerApi.Instance.getConnectionManager().logout();
    }
}
