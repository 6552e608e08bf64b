package com.lorrerel.view.main.optionMaster.analysis;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.LayoutCheck;
import com.lorrerel.binding.FragmentOptionChartBinding;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.ui.InvestingUi;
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
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The option master's payoff chart: a bought ACME 180 call, with the analyzer's volatility set 20 points
 * up in the option master's settings, charts its P/L at expiry (the premium lost below the strike, 100 a point gained
 * above it), its gain and loss, and a curve at the raised volatility above the one at the leg's own; on a phone the
 * analyzer shows the underlying's quote, the leg's row (its title naming the underlying, its quantity as the order's
 * confirmation reads it) under the legs' header that folds them, the chart, its fields and the gain and loss each beside
 * its name, and its order button, its crosshair button with its word; the chain shows no button that does
 * nothing.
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

    /**
     * Whether a line of the view's width holds the text: every character of a font draws at least a third of the text
     * size wide on average, so a line narrower than that can't hold it (however the test measures text).
     */
    private static boolean holds(View line, TextView text, String s) {
        return line.getWidth() - line.getPaddingLeft() - line.getPaddingRight() >= s.length() * text.getTextSize() / 3;
    }

    /** A name and its figure as laid out: on one line, the figure right of the name, their row wide enough for both. */
    public static void besideItsName(TextView name, TextView figure) {
        String what = name.getText() + " " + figure.getText();
        LayoutCheck.assertShown(what + ": the name", name);
        LayoutCheck.assertShown(what + ": the figure", figure);
        int[] n = new int[2], f = new int[2];
        name.getLocationInWindow(n);
        figure.getLocationInWindow(f);
        assertEquals(what + ": the name on one line", 1, name.getLineCount());
        assertEquals(what + ": the figure on one line", 1, figure.getLineCount());
        assertEquals(what + ": on one line", n[1], f[1]);
        assertTrue(what + ": the figure right of its name", f[0] >= n[0] + name.getWidth());
        assertTrue(what + ": in one row", name.getParent() == figure.getParent());
        assertTrue(what + ": a row too narrow for both", holds((View) name.getParent(), name, what));
    }

    /** The buttons shown under the view. */
    private static List<View> buttons(View view) {
        List<View> found = new ArrayList<>();
        if (!view.isShown()) return found;
        if (view instanceof Button) found.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
        return found;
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
            // every button the chain shows does something when tapped
            LayoutCheck.settle(1500);
            for (View button : buttons(options.requireView())) {
                assertTrue(LayoutCheck.idName(button) + " does nothing", button.hasOnClickListeners());
            }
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
            assertEquals("the analyzer as laid out on a phone is flagged", 0, LayoutCheck.dump("the analyzer", screen.requireView()));
            // its crosshair button shows its word; the legs' header reads Legs, and a tap on it folds the legs away, another
            // shows them again
            TradingUi.art("the crosshair", view.crossHairButton);
            assertEquals(c.get().getString(R.string.fragment_option_master_legs), InvestingUi.word(view.txtLegs));
            for (boolean folded : new boolean[]{true, false}) {
                LayoutCheck.assertShown("the legs' header", view.legsButton).performClick();
                LayoutCheck.settle(500);
                assertEquals(folded, !view.lstLegs.findViewHolderForAdapterPosition(0).itemView.isShown());
            }
            // each field's figure stands on its name's line, right of it, in a cell wide enough for both
            assertTrue(waitForOnMain(() -> view.optionFields.getChildCount() == 8));
            for (int i = 0; i < view.optionFields.getChildCount(); i++) {
                View field = view.optionFields.getChildAt(i);
                besideItsName((TextView) field.findViewById(R.id.label), field.findViewById(R.id.value));
            }
            // the underlying is named in its leg's title; the leg of one contract reads 100 (shares), as its order's
            // confirmation reads it (the stand-in books it as 1.0)
            View leg = view.lstLegs.findViewHolderForAdapterPosition(0).itemView;
            TextView legTitle = LayoutCheck.assertShown("the leg's title", leg.findViewById(R.id.legTitle));
            assertEquals(call.getName(), legTitle.getText().toString());
            assertTrue("the leg's title too narrow for its name", holds(legTitle, legTitle, call.getName()));
            assertTrue(call.getName().startsWith("ACME "));
            assertEquals("100", LayoutCheck.assertShown("the leg's quantity", (TextView) leg.findViewById(R.id.legSize)).getText().toString());
            String none = c.get().getString(R.string.no_value_one);
            assertTrue(waitForOnMain(() -> view.potentialGainValue.getText().length() > 0 && view.potentialLossValue.getText().length() > 0));
            assertNotEquals(none, view.potentialGainValue.getText().toString());
            assertNotEquals(none, view.potentialLossValue.getText().toString());
            LayoutCheck.settle(500);
            besideItsName(view.potentialGainText, view.potentialGainValue);
            besideItsName(view.potentialLossText, view.potentialLossValue);

            // at the strike the call is worth more at the raised volatility
            assertTrue(at(series.get(2), 180) > at(series.get(0), 180) + 1);
        }
    }
}
