package com.lorrerel.view.main.portfolio;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.portfolio.growth.PortfolioGrowthFragment;
import com.lorrerel.view.main.portfolio.metrics.PortfolioMetricsFragment;
import com.lorrerel.view.main.portfolio.metrics.assets.AssetsFragment;
import com.lorrerel.view.main.portfolio.performance.PortfolioPerformanceFragment;
import com.lorrerel.view.main.portfolioreturn.PortfolioReturnsFragment;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The portfolio screens (job E4): the investor, allowed the investing portfolio view and holding a portfolio at the
 * stand-in, opens it from the investing UI's More screen; the trading UI it opens for that app type lists growth,
 * metrics, performance and returns in its side menu, and each opens when tapped; a metric's row opens its assets.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioScreensTest {
    private ActivityController<InvestingActivity> investing;
    private ActivityController<MainActivity> portfolio;

    @After
    public void close() {
        if (portfolio != null) portfolio.close();
        InvestingUi.close(investing);
    }

    @Test
    public void thePortfolioViewListsThePortfolioScreensAndEachOpens() throws Exception {
        investing = InvestingUi.open("investor", "invest1234");
        InvestingActivity.getBinding(investing.get()).mainMenu.findViewById(R.id.investing_id_menu_more).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(investing) instanceof MoreFragment));
        RecyclerView more = TradingUi.laidOut((RecyclerView) InvestingUi.shown(investing).requireView(), 5000);
        View portfolioView = more.findViewById(R.id.id_menu_live_account);
        portfolioView.performClick();
        Intent started = shadowOf(investing.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AppType.INVESTING_PORTFOLIO_APP, AppSettings.INSTANCE.getCurrentAppType());

        portfolio = Robolectric.buildActivity(MainActivity.class, started).setup();
        FragmentManager fm = portfolio.get().getSupportFragmentManager();
        Map<Integer, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put(R.id.id_menu_portfolio_growth, PortfolioGrowthFragment.class);
        screens.put(R.id.id_menu_portfolio_metrics, PortfolioMetricsFragment.class);
        screens.put(R.id.id_menu_portfolio_performance, PortfolioPerformanceFragment.class);
        screens.put(R.id.id_menu_portfolio_returns, PortfolioReturnsFragment.class);
        for (Map.Entry<Integer, Class<? extends Fragment>> screen : screens.entrySet()) {
            TradingUi.tap(portfolio.get(), screen.getKey());
            assertTrue(screen.getValue().getSimpleName(), waitForOnMain(() -> fm.getFragments().stream()
                    .anyMatch(f -> screen.getValue().isInstance(f) && f.isResumed())));
            if (screen.getValue() == PortfolioMetricsFragment.class) metricOpensItsAssets(fm);
        }
    }

    /** A metric added from the metrics' lookup (its + button) is listed; its row opens the metric's assets; a long press removes it. */
    private void metricOpensItsAssets(FragmentManager fm) throws Exception {
        View metrics = fm.findFragmentById(R.id.main_container).requireView();
        metrics.findViewById(R.id.btnAdd).performClick();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PortfolioMetricsLookupFragment") != null
                && fm.findFragmentByTag("PortfolioMetricsLookupFragment").getView() != null));
        DialogFragment lookup = (DialogFragment) fm.findFragmentByTag("PortfolioMetricsLookupFragment");
        RecyclerView choices = TradingUi.laidOut((RecyclerView) lookup.requireView().findViewById(R.id.lookupList), 5000);
        View row = choices.findViewHolderForAdapterPosition(0).itemView, tapped = row.findViewById(R.id.container);
        assertTrue("the row's tap target covers the row", tapped.getHeight() > 0 && tapped.getHeight() == row.getHeight());
        tapped.performClick();
        lookup.dismiss();
        RecyclerView list = metrics.findViewById(R.id.metricsList);
        assertTrue(waitForOnMain(() -> list.getAdapter().getItemCount() == 1));
        TradingUi.laidOut(list, 2000).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PortfolioMetricsAssetsFragment") instanceof AssetsFragment
                && fm.findFragmentByTag("PortfolioMetricsAssetsFragment").isResumed()));
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue(waitForOnMain(() -> list.getAdapter().getItemCount() == 0));
    }
}
