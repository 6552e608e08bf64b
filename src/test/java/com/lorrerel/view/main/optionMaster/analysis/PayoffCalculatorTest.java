package com.lorrerel.view.main.optionMaster.analysis;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.OptionPricer;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.ChartType;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.optionMaster.contract.OptionChainTest;
import com.lorrerel.view.main.optionMaster.contract.OptionsMasterStrikesPresenter;
import java.math.BigDecimal;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The payoff at expiry (the option master's analysis chart) of the stand-in's ACME 180 call and put, each leg priced as the chart
 * prices it (premium 2 a unit): a bought call gains the underlying's rise above the strike less the premium and loses
 * only the premium below it; a sold call is its mirror; a bought put gains the fall below the strike.
 */
@RunWith(RobolectricTestRunner.class)
public class PayoffCalculatorTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The leg's result at expiry with the underlying at this price, in units of the leg's size. */
    private static double payoff(SymbolInfo option, int side, double underlying) {
        OptionPricer leg = new OptionPricer(option.getSymbolId());
        leg.setVolatility(2.0);
        leg.setPrice(BigDecimal.ONE);
        leg.setIterations(side);
        double at = PayoffCalculator.INSTANCE.calculateTotals(underlying, ChartType.P_L, List.of(leg), new OptionsInfoFields(), 1.0).getFirst();
        return at / option.getEffectiveQty().abs().doubleValue();
    }

    @Test
    public void theLegsPayAtExpiryFromTheirStrikeLessThePremium() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionChainTest.open(c);
            OptionsMasterStrikesPresenter presenter = OptionChainTest.strikes();
            OptionLeg strike180 = presenter.getRows().get(0);
            SymbolInfo call = strike180.getCall(), put = strike180.getPut();

            assertEquals(18.0, payoff(call, 0, 200), 1e-9);
            assertEquals(3.0, payoff(call, 0, 185), 1e-9);
            assertEquals(-2.0, payoff(call, 0, 180), 1e-9);
            assertEquals(-2.0, payoff(call, 0, 160), 1e-9);

            assertEquals(-18.0, payoff(call, 1, 200), 1e-9);
            assertEquals(2.0, payoff(call, 1, 160), 1e-9);

            assertEquals(18.0, payoff(put, 0, 160), 1e-9);
            assertEquals(-2.0, payoff(put, 0, 200), 1e-9);
            assertEquals(-18.0, payoff(put, 1, 160), 1e-9);
        }
    }
}
