package com.lorrerel.view.main.optionMaster.analysis;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.LayoutCheck;
import com.lorrerel.binding.FragmentOptionChartBinding;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.optionMaster.adapter.OptionsMasterChartViewModel;
import com.lorrerel.view.main.optionMaster.contract.OptionChainTest;
import com.lorrerel.view.main.optionMaster.contract.OptionsFragment;
import com.lorrerel.view.main.optionMaster.contract.OptionsMasterStrikesPresenter;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
import java.util.List;
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The option master's payoff chart (jobs I1, I2): a bought ACME 180 call, with the analyzer's volatility set 20 points
 * up in the option master's settings, charts its P/L at expiry (the premium lost below the strike, 100 a point gained
 * above it), its gain and loss, and a curve at the raised volatility above the one at the leg's own; on a phone the
 * analyzer shows the underlying's quote, the leg's row, the chart, its fields and its order button.
 */
@RunWith(RobolectricTestRunner.class)
public class PayoffChartTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The y of the series' point nearest to x. */
    private static double at(ChartSeries series, double x) {
        OptionDataSeriesItem nearest = series.getPoints().get(0);
        for (OptionDataSeriesItem p : series.getPoints()) if (Math.abs(p.getX() - x) < Math.abs(nearest.getX() - x)) nearest = p;
        return nearest.getY();
    }

    @Test
    public void aBoughtCallsPayoffAndItsRaisedVolatilityCurve() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            // the option master opens with its chart on top; back shows its chain
            OptionsFragment options = OptionChainTest.open(c);
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterChartFragment") != null));
            c.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterChartFragment") == null));
            OptionsMasterStrikesPresenter presenter = OptionChainTest.strikes();
            SymbolInfo call = presenter.getRows().get(0).getCall();
            presenter.onQuoteClicked(call.getSymbolId(), QuoteField.ASK);

            options.requireView().findViewById(R.id.llOptionMaster).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("SettingsFragment") != null));
            SettingsFragment settings = (SettingsFragment) fm.findFragmentByTag("SettingsFragment");
            int volatility = R.id.id_option_master_setting_analyzer_iv;
            ((EditText) SettingsScreenTest.row(settings, volatility).findViewById(volatility)).setText("20");
            // the field takes a typed value once typing pauses
            assertTrue(waitForOnMain(() -> AppSettings.INSTANCE.getOptionMasterSettings().getVolatility() == 20));
            c.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(waitForOnMain(() -> options.getView() != null && options.isResumed()));

            options.requireView().findViewById(R.id.btnChart).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterChartFragment") != null));
            Fragment screen = fm.findFragmentByTag("OptionsMasterChartFragment");
            OptionsMasterChartViewModel chart = GlobalContext.INSTANCE.get().getScope("OPTION_MASTER")
                    .get(Reflection.getOrCreateKotlinClass(OptionsMasterChartViewModel.class), null, null);
            assertTrue(waitForOnMain(() -> chart.getPaperChartItems().getValue().size() == 3));
            List<ChartSeries> series = chart.getPaperChartItems().getValue();
            for (ChartSeries s : series) for (OptionDataSeriesItem p : s.getPoints()) assertTrue(Double.isFinite(p.getY()));

            // at expiry: the premium of one contract (100 shares) lost below the strike, 100 a point above it
            ChartSeries expiry = series.get(1);
            double loss = at(expiry, 150);
            assertTrue(loss < 0);
            assertEquals(loss, at(expiry, 170), 1e-6);
            assertEquals(100 * 20, at(expiry, 230) - at(expiry, 210), 100 * 0.5);
            FragmentOptionChartBinding view = FragmentOptionChartBinding.bind(screen.requireView());
            // on a phone the underlying's quote, the leg's row, the chart, its fields and the order button are shown as laid out
            LayoutCheck.settle(1500);
            assertTrue("the legs' list lays out no row", waitForOnMain(() -> view.lstLegs.findViewHolderForAdapterPosition(0) != null));
            LayoutCheck.assertShown("the leg", view.lstLegs.findViewHolderForAdapterPosition(0).itemView);
            LayoutCheck.assertShown("the underlying's quote", view.lChartHeaderInfo);
            LayoutCheck.assertShown("the chart", view.optionChart);
            LayoutCheck.assertShown("the fields", view.optionFields);
            LayoutCheck.assertShown("New order", view.orderEntryButton);
            String none = c.get().getString(R.string.no_value_one);
            assertTrue(waitForOnMain(() -> view.potentialGainValue.getText().length() > 0 && view.potentialLossValue.getText().length() > 0));
            assertNotEquals(none, view.potentialGainValue.getText().toString());
            assertNotEquals(none, view.potentialLossValue.getText().toString());

            // at the strike the call is worth more at the raised volatility
            assertTrue(at(series.get(2), 180) > at(series.get(0), 180) + 1);
        }
    }
}
