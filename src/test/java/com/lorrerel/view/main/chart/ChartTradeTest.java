package com.lorrerel.view.main.chart;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.ParamKey;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.AlertRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.ChartItemRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.PositionToolView;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.PriceLabelTool;
import com.lorrerel.view.main.chart.proChart.renderers.alerts.OrderToolView;
import com.lorrerel.view.main.chart.proChart.renderers.label.AlertLayoutBuilder;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.lorrerel.view.main.marketoperation3.SimpleOrderEntryFragment;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
import org.robolectric.shadows.ShadowLooper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

/**
 * Trade from the chart: with the simple order entry in the chart (show_simple_oe_in_chart), the chart's order
 * button opens the simple order entry sheet for the chart's symbol, with its quantity and its buy and sell buttons shown as
 * a phone lays the sheet out, and closes it again, the chart left whole in its place.
 * With the chart settings' show orders on, a working order of the chart's symbol is drawn as a line at its price, and
 * the line dragged up moves the order at the stand-in to the price it was dropped at, on the symbol's tick. With show
 * positions and show alerts on, a position and an alert are drawn too, and a position's stop-loss line dragged moves
 * its stop loss.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTradeTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static Fragment sheet(ChartFragment screen) {
        return screen.getChildFragmentManager().findFragmentById(R.id.bottomSheetLayout);
    }

    @Test
    public void theOrderButtonOpensTheSimpleOrderEntryForTheChartsSymbol() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = ChartScreenTest.open(c);
            ProChart chart = ChartScreenTest.chart(screen);
            assertTrue(AppSettings.INSTANCE.isShowSimpleOeInChart());
            LayoutCheck.settle(1500);
            Rect placed = new Rect();
            LayoutCheck.assertShown("the chart", chart).getGlobalVisibleRect(placed);
            View order = screen.requireView().findViewById(R.id.btnCreateOrder);
            order.performClick();

            assertTrue(waitForOnMain(() -> sheet(screen) instanceof SimpleOrderEntryFragment && sheet(screen).getView() != null));
            assertEquals(chart.getSymbolID().toString(), sheet(screen).requireArguments().getString(ParamKey.SYMBOL_ID.getKey()));
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(screen.requireView().findViewById(R.id.bottomSheetLayout));
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
            assertTrue(order.isSelected());
            View panel = sheet(screen).requireView();
            CustomAlertButton buy = panel.findViewById(R.id.id_side_buy);
            CustomAlertButton sell = panel.findViewById(R.id.id_side_sell);
            assertEquals(c.get().getString(R.string.oe_buy), buy.getText());
            assertEquals(c.get().getString(R.string.oe_sell), sell.getText());
            assertEquals(View.VISIBLE, buy.getVisibility());
            // the sheet as its window lays it out: the quantity field and Buy and Sell shown whole, each its word read in full
            LayoutCheck.settle(1500);
            View fields = (View) panel.findViewById(R.id.marketOperationListLeft).getParent().getParent();
            // the fields swiped up by half their height, as a finger does, to the quantity
            fields.scrollBy(0, fields.getHeight() / 2);
            LayoutCheck.settle(300);
            LayoutCheck.assertShown("the quantity", (View) fields.findViewById(R.id.id_market_operation_quantity));
            for (CustomAlertButton side : new CustomAlertButton[]{buy, sell}) {
                LayoutCheck.assertShown(side.getText(), side);
                assertEquals(side.getText(), side.getTxtTitle().getText().toString());
                assertTrue(side.getTxtTitle().getHeight() - side.getTxtTitle().getPaddingTop() - side.getTxtTitle().getPaddingBottom() >= side.getTxtTitle().getLineHeight());
            }

            order.performClick();
            // the sheet settles down to its collapsed state
            assertTrue(behavior.getState() != BottomSheetBehavior.STATE_EXPANDED);
            assertTrue(!order.isSelected());
            // the chart stands where it stood before, whole on the screen at its full height
            LayoutCheck.settle(1500);
            Rect after = new Rect();
            LayoutCheck.assertShown("the chart", chart).getGlobalVisibleRect(after);
            assertEquals(placed, after);
        }
    }

    @Test
    public void theOrderButtonOpenedAgainShowsOneOrderEntryInTheSheet() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = ChartScreenTest.open(c);
            View order = screen.requireView().findViewById(R.id.btnCreateOrder);
            order.performClick();
            assertTrue(waitForOnMain(() -> sheet(screen) instanceof SimpleOrderEntryFragment));
            order.performClick();
            order.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(waitForOnMain(() -> sheet(screen) instanceof SimpleOrderEntryFragment && sheet(screen).getView() != null));
            // the closed one is gone: one order entry stands in the sheet
            long entries = screen.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SimpleOrderEntryFragment && f.isAdded()).count();
            assertEquals(1, entries);
        }
    }

    /** The texts the chart's top layer draws. */
    private static List<String> drawnTexts(ProChart chart) {
        Canvas canvas = new Canvas();
        chart.draw(chart.getTopLayer(), canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
        return texts;
    }

    private static void touch(ProChart chart, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void aWorkingOrdersLineIsDrawnAtItsPriceAndADragMovesTheOrder() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = ChartScreenTest.open(c);
            ProChart chart = ChartScreenTest.chart(screen);
            assertTrue(AppSettings.INSTANCE.getChartSettings().isShowOrders());
            SymbolInfo symbol = (SymbolInfo) ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos().get(chart.getSymbolID());
            // a buy limit of the chart's symbol a little below its bid
            StubBook.Order order = new StubBook.Order();
            order.accountId = ServerApi.Instance.getRepositoryManager().getDataCache().getCurrentAccount().getId();
            order.instrumentId = (int) chart.getSymbolID().getInstrumentId();
            order.buy = true;
            order.type = StubBook.LIMIT;
            order.price = Math.round(symbol.getQuote().getBid() * 0.99 * 100) / 100.0;
            order.quantity = 1;
            StubBook book = StubTradingServer.shared().getBook();
            book.submit(order, System.currentTimeMillis());
            assertTrue(waitForOnMain(() -> chart.getMainWindow().getTools().get(order.id) instanceof OrderToolView));
            OrderToolView line = (OrderToolView) chart.getMainWindow().getTools().get(order.id);

            TradingUi.laidOut(chart, 1200);
            chart.draw(chart.getTopLayer(), new Canvas());
            float y = chart.getMainWindow().getDataSet().toPixel(order.price);
            float x = line.getBlockView().getLeft() + 1;
            assertTrue(line.getBlockView().contains(new PointF(x, y)));

            touch(chart, MotionEvent.ACTION_DOWN, x, y);
            touch(chart, MotionEvent.ACTION_MOVE, x, y - 40);
            double moved = line.getDraggedPrice();
            assertTrue(moved > order.price);
            // on the symbol's tick
            double tick = StubServerData.load().instrument(order.instrumentId).tick;
            assertEquals(Math.round(moved / tick) * tick, moved, 1e-9);
            touch(chart, MotionEvent.ACTION_UP, x, y - 40);
            assertTrue(waitForOnMain(() -> Math.abs(book.order(order.id).price - moved) < 1e-9));
        }
    }

    /**
     * With show positions and show alerts on, an open position of the chart's symbol is drawn at its open price and an
     * alert at its level; a tap on the position's line shows its stop-loss and take-profit lines at the stand-in's
     * levels (the stop-loss line dragged through the bid shows its quantity, not a P&L), and its stop-loss line dragged
     * down moves the position's stop loss at the stand-in. The position's label shows its side and its quantity. With
     * stop-limit stop losses on, the stop-loss line dragged sets a stop-limit, whose limit label the chart draws; the
     * selected stop-loss line shows its hook. Show
     * positions switched off in the chart's settings takes its lines off at once.
     */
    @Test
    public void aPositionsLinesShowItsStopLossAndTakeProfitAndADragMovesItsStopLoss() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = ChartScreenTest.open(c);
            ProChart chart = ChartScreenTest.chart(screen);
            assertTrue(AppSettings.INSTANCE.getChartSettings().isShowPositions() && AppSettings.INSTANCE.getChartSettings().isShowAlerts());
            double bid = ((SymbolInfo) ServerApi.Instance.getConnection().getSymbolStorage().getSymbolInfos().get(chart.getSymbolID())).getQuote().getBid();
            // demo's position in the chart's symbol (the data file's) takes a stop loss and a take profit at the stand-in
            int instrument = (int) chart.getSymbolID().getInstrumentId();
            int account = ServerApi.Instance.getRepositoryManager().getDataCache().getCurrentAccount().getId();
            StubBook.Position held = book.positions(account, true).stream().filter(p -> p.instrumentId == instrument).findFirst().get();
            book.modifyPosition(held.id, Math.round(held.openPrice * 0.97 * 100) / 100.0, Math.round(held.openPrice * 1.03 * 100) / 100.0);
            StubBook.Alert alert = new StubBook.Alert();
            alert.userId = 1;
            alert.instrumentId = instrument;
            alert.route = chart.getSymbolID().getRouteId();
            alert.field = 1;
            alert.level = Math.round(bid * 1.02 * 100) / 100.0;
            alert.active = true;
            book.saveAlert(alert, System.currentTimeMillis());
            boolean stopLimit = AppSettings.INSTANCE.isUseStopLimit();
            long limitOffset = AppSettings.INSTANCE.getLimitOffset();
            try {
                Map<Long, ChartItemRenderer> tools = chart.getMainWindow().getTools();
                assertTrue(waitForOnMain(() -> tools.get(held.id) instanceof PositionToolView && tools.get(alert.id) instanceof AlertRenderer
                        && ((PositionToolView) tools.get(held.id)).getSlRenderer() != null && ((PositionToolView) tools.get(held.id)).getTpRenderer() != null));
                PositionToolView line = (PositionToolView) tools.get(held.id);
                TradingUi.laidOut(chart, 1200);
                // the position's label ends in the leverage it is held at (its account's, at the stand-in)
                assertTrue(drawnTexts(chart).contains(book.account(account).data.leverage + "x"));
                ChartScale scale = chart.getMainWindow().getDataSet();
                float x = line.getBlockView().getLeft() + 1;
                assertTrue(line.getBlockView().contains(new PointF(x, scale.toPixel(held.openPrice))));
                AlertLayoutBuilder alertLabel = tools.get(alert.id).getBlock();
                assertTrue(alertLabel.contains(new PointF(alertLabel.getLeft() + 1, scale.toPixel(alert.level))));

                touch(chart, MotionEvent.ACTION_DOWN, x, scale.toPixel(held.openPrice));
                touch(chart, MotionEvent.ACTION_UP, x, scale.toPixel(held.openPrice));
                chart.draw(chart.getTopLayer(), new Canvas());
                float y = scale.toPixel(held.stopLoss);
                AlertLayoutBuilder stop = line.getSlRenderer().getBlockView();
                assertTrue(stop.contains(new PointF(stop.getLeft() + 1, y)));
                AlertLayoutBuilder take = line.getTpRenderer().getBlockView();
                assertTrue(take.contains(new PointF(take.getLeft() + 1, scale.toPixel(held.takeProfit))));

                touch(chart, MotionEvent.ACTION_DOWN, stop.getLeft() + 1, y);
                // dragged through the bid, the stop-loss line's label shows no P&L but its quantity (in units, the default)
                touch(chart, MotionEvent.ACTION_MOVE, stop.getLeft() + 1, scale.toPixel(bid) - 40);
                double units = held.quantity * StubServerData.load().instrument(instrument).lotSize;
                assertEquals(units, Double.parseDouble(line.getSlRenderer().getText().replace(",", "")), 1e-9);
                touch(chart, MotionEvent.ACTION_MOVE, stop.getLeft() + 1, y + 40);
                double moved = line.getSlRenderer().getDraggedPrice();
                assertTrue(moved < held.stopLoss);
                touch(chart, MotionEvent.ACTION_UP, stop.getLeft() + 1, y + 40);
                assertTrue(waitForOnMain(() -> Math.abs(held.stopLoss - moved) < 1e-9));
                // the position's label: its side, and its quantity (in units, the default) beside it
                assertEquals(c.get().getString(held.buy ? R.string.oe_buy : R.string.oe_sell), line.getOrderLabel());
                assertEquals(units, Double.parseDouble(line.getText().replace(",", "")), 1e-9);

                // with stop-limit stop losses on (the settings' row, as the side menu opens them), the plain stop loss's
                // limit label stands at its price, so the price range stays the bars'; the stop-loss line dragged goes as
                // a stop-limit, its limit the limit offset's ticks beyond the stop: the stand-in keeps it, the stop-loss
                // line moves to its stop and the chart draws the limit's label at its limit
                TradingUi.tap(c.get(), R.id.id_menu_settings);
                ShadowLooper.idleMainLooper();
                SettingsScreenTest.row((SettingsFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.main_container),
                        R.id.id_default_settings_use_stop_limit).performClick();
                c.get().getOnBackPressedDispatcher().onBackPressed();
                assertTrue(AppSettings.INSTANCE.isUseStopLimit());
                // show positions switched off in the chart's settings takes the position's lines off at once; on again,
                // they are drawn anew
                TradingUi.chartSettingRow(screen, R.id.id_chart_settings_show_positions).performClick();
                assertTrue(!AppSettings.INSTANCE.getChartSettings().isShowPositions());
                assertTrue(waitForOnMain(() -> tools.get(held.id) == null && tools.get(alert.id) instanceof AlertRenderer));
                TradingUi.chartSettingRow(screen, R.id.id_chart_settings_show_positions).performClick();
                assertTrue(waitForOnMain(() -> tools.get(held.id) instanceof PositionToolView && ((PositionToolView) tools.get(held.id)).getSlRenderer() != null));
                PositionToolView anew = (PositionToolView) tools.get(held.id);
                chart.updateScales();
                assertEquals(held.stopLoss, anew.getSlRenderer().getLimitRenderer().getPrice(), 1e-9);
                assertTrue(chart.getMainWindow().getMin() > bid * 0.9);
                chart.draw(chart.getTopLayer(), new Canvas());
                touch(chart, MotionEvent.ACTION_DOWN, anew.getBlockView().getLeft() + 1, scale.toPixel(held.openPrice));
                touch(chart, MotionEvent.ACTION_UP, anew.getBlockView().getLeft() + 1, scale.toPixel(held.openPrice));
                chart.draw(chart.getTopLayer(), new Canvas());
                AlertLayoutBuilder stopBlock = anew.getSlRenderer().getBlockView();
                float from = scale.toPixel(held.stopLoss);
                touch(chart, MotionEvent.ACTION_DOWN, stopBlock.getLeft() + 1, from);
                touch(chart, MotionEvent.ACTION_MOVE, stopBlock.getLeft() + 1, from + 20);
                chart.draw(chart.getTopLayer(), new Canvas()); // the frame drawn while the finger holds the line
                double stopped = anew.getSlRenderer().getDraggedPrice();
                touch(chart, MotionEvent.ACTION_UP, stopBlock.getLeft() + 1, from + 20);
                assertTrue(waitForOnMain(() -> held.stopLimit != null && Math.abs(held.stopLoss - stopped) < 1e-9));
                assertEquals(stopped + (held.buy ? -limitOffset : limitOffset) * StubServerData.load().instrument(instrument).tick, held.stopLimit, 1e-9);
                assertTrue(waitForOnMain(() -> anew.getSlRenderer().getLimitRenderer() != null && anew.getSlRenderer().getLimitRenderer().getPrice() != null
                        && Math.abs(anew.getSlRenderer().getLimitRenderer().getPrice() - held.stopLimit) < 1e-9));
                assertEquals(held.stopLoss, anew.getSlRenderer().getPrice(), 1e-9);
                PriceLabelTool limit = anew.getSlRenderer().getLimitRenderer();
                List<String> drawn = drawnTexts(chart);
                assertTrue(drawn.toString(), drawn.contains(c.get().getString(R.string.order_type_short_stopLossLimit)));
                assertEquals(held.stopLimit, limit.getPrice(), 1e-9);

                // the stop-loss line, selected by the drag, shows its hook (the art of the trailing stop)
                Canvas slCanvas = new Canvas();
                anew.getSlRenderer().draw(slCanvas, chart.getMainWindow());
                String art = ((ShadowCanvas) Shadow.extract(slCanvas)).getDescription();
                assertTrue(art, art.contains("ic_trade_tools_hook"));

            } finally {
                AppSettings.INSTANCE.setUseStopLimit(stopLimit);
                AppSettings.INSTANCE.getChartSettings().setShowPositions(true);
                book.modifyPosition(held.id, null, null);
                book.alertCommand(1, alert.id, 2);
            }
        }
    }
}
