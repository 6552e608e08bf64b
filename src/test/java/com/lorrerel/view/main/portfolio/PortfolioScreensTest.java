package com.lorrerel.view.main.portfolio;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrerel.LayoutCheck;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.portfolio.growth.PortfolioGrowthFragment;
import com.lorrerel.view.main.portfolio.metrics.PortfolioMetricsFragment;
import com.lorrerel.view.main.portfolio.metrics.assets.AssetsFragment;
import com.lorrerel.view.main.portfolio.performance.PortfolioPerformanceFragment;
import com.lorrerel.view.main.portfolioreturn.PortfolioReturnsFragment;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The portfolio screens: the investor, allowed the investing portfolio view and holding a portfolio at the
 * stand-in, opens it from the investing UI's More screen; the trading UI it opens for that app type lists growth,
 * metrics, performance and returns in its side menu, and each opens when tapped; a metric's row opens its assets, and
 * the holding period return, once ticked, is listed with the account's return; the performance lists the account's
 * holding and its open position, with its quantity, whose P/L follows the quotes, and as Cash the account's open P/L;
 * its pane under the header shows the selected row's figures, and a row tapped shows its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioScreensTest {
    private ActivityController<InvestingActivity> investing;
    private ActivityController<MainActivity> portfolio;
    private StubBook.Position opened;
    private double balance;

    @After
    public void close() throws Exception {
        if (portfolio != null) portfolio.close();
        InvestingUi.close(investing);
        StubTradingServer.shared().getBook().closePosition(opened.id, null, System.currentTimeMillis());
        // the result the close realised taken back: the balance as the next test of I-2001 meets it
        StubTradingServer.shared().getBook().account(2001).balance = balance;
    }

    @Test
    public void thePortfolioViewListsThePortfolioScreensAndEachOpens() throws Exception {
        // investor's INIT position opened at the stand-in, beside the GLBX shares the account holds
        StubBook book = StubTradingServer.shared().getBook();
        balance = book.account(2001).balance;
        StubBook.Order order = new StubBook.Order();
        order.accountId = 2001;
        order.instrumentId = 12;
        order.buy = true;
        order.type = StubBook.MARKET;
        order.quantity = 5;
        opened = book.position(book.submit(order, System.currentTimeMillis()).id);
        // opened 10 below the market: an open P/L of about 50 USD
        opened.openPrice -= 10;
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
            if (screen.getValue() == PortfolioReturnsFragment.class) {
                // Returns' column titles above its list, shown as laid out
                LayoutCheck.settle(1500);
                View returns = fm.findFragmentById(R.id.main_container).requireView();
                int[] titleAt = new int[2], listAt = new int[2];
                LayoutCheck.assertShown("the returns' column title", returns.findViewById(R.id.txtTableHeaderColumn0)).getLocationInWindow(titleAt);
                returns.findViewById(R.id.dataList).getLocationInWindow(listAt);
                assertTrue(titleAt[1] < listAt[1]);
            }
            if (screen.getValue() == PortfolioPerformanceFragment.class) {
                RecyclerView assets = fm.findFragmentById(R.id.main_container).requireView().findViewById(R.id.assetList);
                String quantity = portfolio.get().getString(R.string.portfolio_manager_title_quantity) + " 5";
                assertTrue(rows(assets).toString(), waitForOnMain(() -> rows(assets).stream().anyMatch(row -> row.contains("GLBX"))
                        && rows(assets).stream().anyMatch(row -> row.contains("INIT") && row.matches("(?s).*" + quantity + "\\b.*"))));
                // its column titles above its rows, shown as laid out
                LayoutCheck.settle(1500);
                View title = fm.findFragmentById(R.id.main_container).requireView().findViewById(R.id.txtTableColumn0);
                // the account's header first, the performance's chart below it
                int[] headerAt = new int[2], chartAt = new int[2];
                LayoutCheck.assertShown("the account's balance", portfolio.get().findViewById(R.id.txtAccountInfoValue)).getLocationInWindow(headerAt);
                portfolio.get().findViewById(R.id.detailContainer).getLocationInWindow(chartAt);
                assertTrue(headerAt[1] < chartAt[1]);
                // on a phone its first rows shown whole as laid out, Cash then the GLBX holding, the side menu still shown below
                LayoutCheck.assertShown("the performance's first row", assets.getChildAt(0));
                LayoutCheck.assertShown("the performance's second row", assets.getChildAt(1));
                String shown = texts(assets.getChildAt(0)) + " / " + texts(assets.getChildAt(1));
                assertTrue(shown, shown.matches(portfolio.get().getString(R.string.portfolio_manager_title_cash) + " .* / GLBX .*"));
                LayoutCheck.assertShown("the side menu's first entry", ((RecyclerView) portfolio.get().findViewById(R.id.mainMenu)).getChildAt(0));
                LayoutCheck.assertShown("the performance's column title", title);
                int[] titleAt = new int[2], rowAt = new int[2];
                title.getLocationInWindow(titleAt);
                assets.getChildAt(0).getLocationInWindow(rowAt);
                assertTrue(titleAt[1] < rowAt[1]);
                // Cash: the open P/L the stand-in reported for the account (it moves a little since)
                String cash = portfolio.get().getString(R.string.portfolio_manager_title_cash);
                double pl = book.equity(book.account(2001), System.currentTimeMillis()) - balance;
                assertEquals(pl, amount(row(assets, cash)), 1.5);
                // the INIT row's P/L follows the quotes
                double first = amount(row(assets, "INIT"));
                assertTrue(first + " / " + row(assets, "INIT"), waitForOnMain(() -> Math.abs(amount(row(assets, "INIT")) - first) > 0.001));
                // the pane under the header: the selected row's figures (the first's), shown; a row tapped shows its own
                assertTrue(pane(fm), waitForOnMain(() -> pane(fm).startsWith(cash)));
                LayoutCheck.settle(500);
                LayoutCheck.assertShown("the pane's title", fm.findFragmentById(R.id.detailContainer).requireView().findViewById(R.id.txtTitle));
                assets.getChildAt(1).performClick();
                assertTrue(pane(fm), waitForOnMain(() -> pane(fm).startsWith("GLBX")));
                // and keeps it as the quotes tick
                LayoutCheck.settle(1500);
                assertTrue(pane(fm), pane(fm).startsWith("GLBX"));
                LayoutCheck.assertShown("the pane's title", fm.findFragmentById(R.id.detailContainer).requireView().findViewById(R.id.txtTitle));
            }
        }
    }

    /** What the performance's pane under the header shows: its title and rows, or its placeholder. */
    private static String pane(FragmentManager fm) {
        Fragment pane = fm.findFragmentById(R.id.detailContainer);
        return pane == null || pane.getView() == null ? "" : texts(pane.requireView());
    }

    /** The row whose text holds the name. */
    private static String row(RecyclerView list, String name) {
        return rows(list).stream().filter(row -> row.contains(name)).findFirst().orElse("");
    }

    /** The first amount in the account's currency a row shows, NaN when it shows none. */
    private static double amount(String row) {
        Matcher amount = Pattern.compile("(-?[0-9][0-9,]*\\.?[0-9]*) USD").matcher(row);
        return amount.find() ? Double.parseDouble(amount.group(1).replace(",", "")) : Double.NaN;
    }

    /** The texts of the list's rows as its adapter creates and binds them (their fields and details). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String child = texts(((android.view.ViewGroup) view).getChildAt(i));
            if (!child.isEmpty()) text.append(text.length() == 0 ? "" : " ").append(child);
        }
        return text.toString();
    }

    /** A metric added from the metrics' lookup (its + button) is listed; its row opens the metric's assets; a long press removes it. */
    private void metricOpensItsAssets(FragmentManager fm) throws Exception {
        View metrics = fm.findFragmentById(R.id.main_container).requireView();
        metrics.findViewById(R.id.btnAdd).performClick();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PortfolioMetricsLookupFragment") != null
                && fm.findFragmentByTag("PortfolioMetricsLookupFragment").getView() != null));
        DialogFragment lookup = (DialogFragment) fm.findFragmentByTag("PortfolioMetricsLookupFragment");
        // on a phone its back button stands above its list, shown whole as laid out
        LayoutCheck.settle(1500);
        int[] back = new int[2], listed = new int[2];
        LayoutCheck.assertShown("the lookup's back button", lookup.requireView().findViewById(R.id.btnBack)).getLocationInWindow(back);
        lookup.requireView().findViewById(R.id.lookupList).getLocationInWindow(listed);
        assertTrue(back[1] < listed[1]);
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

        // the holding period return ticked in the lookup is listed with the account's return
        String title = metrics.getContext().getString(R.string.portfolio_manager_metric_holding_period_return);
        metrics.findViewById(R.id.btnAdd).performClick();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PortfolioMetricsLookupFragment") != null
                && fm.findFragmentByTag("PortfolioMetricsLookupFragment").getView() != null));
        DialogFragment again = (DialogFragment) fm.findFragmentByTag("PortfolioMetricsLookupFragment");
        RecyclerView metricChoices = TradingUi.laidOut((RecyclerView) again.requireView().findViewById(R.id.lookupList), 5000);
        for (int i = 0; i < metricChoices.getAdapter().getItemCount(); i++) {
            View choice = metricChoices.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) choice.findViewById(R.id.title)).getText().toString())) choice.findViewById(R.id.container).performClick();
        }
        again.dismiss();
        assertTrue(rows(list).toString(), waitForOnMain(() -> rows(list).size() == 1 && rows(list).get(0).matches(title + " .*[0-9]%")));
    }
}
