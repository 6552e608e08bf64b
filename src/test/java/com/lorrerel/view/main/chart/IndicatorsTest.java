package com.lorrerel.view.main.chart;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.adapter.indicator.NumberInputAdapterDelegate;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.chart.indicators.IndicatorsExpandableAdapter;
import com.lorrerel.view.main.chart.indicators.IndicatorsFragment;
import com.lorrerel.view.main.chart.indicatorsettings.IndicatorSettingFragment;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Indicators: the chart's indicators button lists them by group; a tap adds one to the chart, a tap on an
 * added one opens its settings, whose new period is applied when the list comes back, a long tap removes it, and past
 * the chart's limit an alert says so. An RSI's changed period gives its value over the new period.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorsTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static <T extends Fragment> T detail(ChartFragment screen, Class<T> type) {
        Fragment shown = screen.getChildFragmentManager().findFragmentById(R.id.detailContainer);
        return type.isInstance(shown) ? type.cast(shown) : null;
    }

    /** The row of the indicator in the group, as the list's adapter makes it. */
    private static View row(ChartFragment screen, EIndicatorType group, EIndicator indicator) {
        ExpandableListView list = detail(screen, IndicatorsFragment.class).requireView().findViewById(R.id.containerExpantableListIndicators);
        IndicatorsExpandableAdapter adapter = (IndicatorsExpandableAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (adapter.getGroup(g) != group) continue;
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c) == indicator) return adapter.getChildView(g, c, false, null, list);
            }
        }
        throw new AssertionError(indicator + " is not listed under " + group);
    }

    /** The indicators button: a tap that closes the drawer first when it is open. */
    private static void openIndicators(ChartFragment screen) throws Exception {
        View button = screen.requireView().findViewById(R.id.btnChartIndicators);
        if (button.isSelected()) button.performClick();
        button.performClick();
        assertTrue(waitForOnMain(() -> detail(screen, IndicatorsFragment.class) != null
                && detail(screen, IndicatorsFragment.class).getView() != null));
    }

    /** Opens the added indicator's settings, types its period there, and goes back to the list, which applies it. */
    private static void setPeriod(ChartFragment screen, EIndicator indicator, String shown, String typed) throws Exception {
        row(screen, EIndicatorType.ADD, indicator).performClick();
        assertTrue(waitForOnMain(() -> detail(screen, IndicatorSettingFragment.class) != null
                && detail(screen, IndicatorSettingFragment.class).getView() != null));
        RecyclerView settings = detail(screen, IndicatorSettingFragment.class).requireView().findViewById(R.id.indicatorSettingList);
        TradingUi.laidOut(settings, 1920);
        NumberInputAdapterDelegate.NumberInputViewHolder period =
                (NumberInputAdapterDelegate.NumberInputViewHolder) settings.findViewHolderForAdapterPosition(1);
        assertEquals(shown, period.getBinding().edValue.getText().toString());
        period.getBinding().edValue.setText(typed);
        openIndicators(screen);
    }

    @Test
    public void anIndicatorIsAddedConfiguredAndRemovedUpToTheLimit() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            ChartFragment screen = ChartScreenTest.open(c);
            ProChart chart = ChartScreenTest.chart(screen);
            openIndicators(screen);
            row(screen, EIndicatorType.MOVING_AVARAGES, EIndicator.SMA).performClick();
            assertEquals(1, chart.getAllActiveIndicators().size());
            BaseIndicator sma = chart.getAllActiveIndicators().get(0);
            assertEquals(EIndicator.SMA, sma.getMIndicator());

            // the added one is listed first; its settings take a period of 3
            setPeriod(screen, EIndicator.SMA, "200", "3");
            assertEquals(3, sma.getDataSource().getPeriod());
            List<ChartBar> bars = ChartScreenTest.bars(chart);
            int last = bars.size() - 1;
            double mean = (bars.get(last).getClose() + bars.get(last - 1).getClose() + bars.get(last - 2).getClose()) / 3;
            assertEquals(mean, sma.getDataSource().getSeries().get(0).getValue(last), 1e-9);
            assertEquals("SMA(3)", sma.getIndicatorShortName());

            row(screen, EIndicatorType.ADD, EIndicator.SMA).performLongClick();
            assertTrue(chart.getAllActiveIndicators().isEmpty());

            // RSI's period of 5: the last value averages the last 5 gains against the last 5 losses
            row(screen, EIndicatorType.OSCILATORS, EIndicator.RSI).performClick();
            BaseIndicator rsi = chart.getAllActiveIndicators().get(0);
            setPeriod(screen, EIndicator.RSI, "14", "5");
            double gains = 0, losses = 0;
            for (int i = last - 4; i <= last; i++) {
                double change = bars.get(i).getClose() - bars.get(i - 1).getClose();
                gains += Math.max(change, 0);
                losses += Math.max(-change, 0);
            }
            double expected = losses == 0 ? 100 - 100.0 / 101 : 100 - 100 / (1 + gains / losses);
            assertEquals(expected, rsi.getDataSource().getSeries().get(2).getValue(last), 1e-9);
            row(screen, EIndicatorType.ADD, EIndicator.RSI).performLongClick();

            // MFI: each bar's money flow (typical price times volume) counts up when its typical price rose, down when it
            // fell
            row(screen, EIndicatorType.VOLUME, EIndicator.MFI).performClick();
            BaseIndicator mfi = chart.getAllActiveIndicators().get(0);
            double up = 0, down = 0;
            for (int i = last - mfi.getDataSource().getPeriod() + 1; i <= last; i++) {
                double typical = bars.get(i).getTypical(), before = bars.get(i - 1).getTypical();
                if (typical > before) up += typical * bars.get(i).getVolume();
                if (typical < before) down += typical * bars.get(i).getVolume();
            }
            assertEquals(down == 0 ? 100 : 100 - 100 / (1 + up / down), mfi.getDataSource().getSeries().get(1).getValue(last), 1e-9);
            row(screen, EIndicatorType.ADD, EIndicator.MFI).performLongClick();

            // eight at most: the ninth is refused with an alert
            EIndicator[] more = {EIndicator.SMA, EIndicator.EMA, EIndicator.SMA, EIndicator.EMA,
                    EIndicator.SMA, EIndicator.EMA, EIndicator.SMA, EIndicator.EMA, EIndicator.SMA};
            for (EIndicator indicator : more) {
                row(screen, EIndicatorType.MOVING_AVARAGES, indicator).performClick();
            }
            assertEquals(8, chart.getAllActiveIndicators().size());
            Dialog alert = ShadowDialog.getLatestDialog();
            assertNotNull(alert);
            assertTrue(alert.isShowing());
            assertEquals(c.get().getString(R.string.alert_indicator_limit_reached),
                    ((TextView) alert.findViewById(R.id.txtMessage)).getText().toString());
        }
    }
}
