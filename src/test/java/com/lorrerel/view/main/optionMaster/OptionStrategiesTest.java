package com.lorrerel.view.main.optionMaster;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.velocity.R;
import org.robolectric.shadows.ShadowDialog;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.optionMaster.contract.OptionChainTest;
import com.lorrerel.view.main.optionMaster.contract.OptionsFragment;
import com.lorrerel.view.main.optionMaster.contract.OptionsMasterStrikesPresenter;
import com.lorrerel.view.main.optionMaster.strategies.StraddleStrategy;
import com.lorrerel.view.main.optionMaster.strategies.StrangleStrategy;
import com.lorrerel.view.main.optionMaster.strategies.Strategy;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The strategies' legs as the option master builds them from the stand-in's ACME chain (strikes 180 and 190 in
 * January with a put at 180 only; one call in February), the underlying near 182.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionStrategiesTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static List<String> legs(OptionsMasterPapersPresenter papers) {
        return papers.getSortedOrders().stream().map(OptionMasterItem::getTitle).sorted().collect(Collectors.toList());
    }

    private static Strategy straddle(OptionsMasterPapersPresenter papers) {
        for (Strategy strategy : papers.getApplicableStrategies()) if (strategy instanceof StraddleStrategy) return strategy;
        throw new AssertionError("no straddle offered");
    }

    /** On a phone the strategy choice's info button opens the strategy's description, shown whole as laid out. */
    @Test
    public void aStrategysInfoButtonOpensItsDescription() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionsFragment options = OptionChainTest.open(c);
            OptionChainTest.strikes();
            options.requireView().findViewById(R.id.btnStrategy).performClick();
            RecyclerView strategies = ShadowDialog.getLatestDialog().findViewById(R.id.rvItems);
            LayoutCheck.settle(1500);
            strategies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnInfo).performClick();
            assertTrue(waitForOnMain(() -> options.getChildFragmentManager().findFragmentByTag("StrategyInfoFragment") != null));
            LayoutCheck.settle(1500);
            View info = ((DialogFragment) options.getChildFragmentManager().findFragmentByTag("StrategyInfoFragment")).requireView();
            LayoutCheck.assertShown("the strategy's description", info);
        }
    }

    /** A straddle buys the call and the put of the strike at or below the underlying's price; without a put there it fails. */
    @Test
    public void aStraddleTakesTheCallAndPutBelowThePriceAndFailsWithoutAPut() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionChainTest.open(c);
            OptionsMasterStrikesPresenter presenter = OptionChainTest.strikes();
            OptionsMasterPapersPresenter papers = presenter.getPapers();
            papers.changeStrategy(straddle(papers));
            assertEquals(List.of("ACME 270115C180", "ACME 270115P180"), legs(papers));
            for (OptionMasterItem leg : papers.getSortedOrders()) assertEquals(0, leg.getOrder().getSide());

            // the side button sells both
            papers.executeNextStrategy();
            assertEquals(List.of("ACME 270115C180", "ACME 270115P180"), legs(papers));
            for (OptionMasterItem leg : papers.getSortedOrders()) assertEquals(1, leg.getOrder().getSide());

            presenter.setSeries(papers.getExpiries().get(1));
            papers.changeStrategy(straddle(papers));
            assertTrue(papers.hasNoOrders());
            assertTrue(papers.getState().getValue() instanceof OptionsMasterPapersPresenter.ViewState.UpdateStrategy);
        }
    }

    /** A strangle chosen with the strategy button buys the put of the strike below the underlying's price and the call above it. */
    @Test
    public void aStrangleTakesThePutBelowThePriceAndTheCallAbove() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionsFragment options = OptionChainTest.open(c);
            OptionsMasterPapersPresenter papers = OptionChainTest.strikes().getPapers();
            options.requireView().findViewById(R.id.btnStrategy).performClick();
            TradingUi.choose(papers.getApplicableStrategies().stream().filter(s -> s instanceof StrangleStrategy).findFirst().get().toString());
            assertEquals(List.of("ACME 270115C190", "ACME 270115P180"), legs(papers));
        }
    }
}
