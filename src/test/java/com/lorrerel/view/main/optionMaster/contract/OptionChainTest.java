package com.lorrerel.view.main.optionMaster.contract;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.orders2.OrdersScreenTest;
import com.lorrerel.view.main.watchlist.WatchlistFragment;
import com.lorrerel.view.main.watchlist.WatchlistPresenter;
import com.lorrerel.view.symbols.adapter.SymbolListAdapter;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The option master: a watchlist row of an underlying with options shows the option-master button, which opens
 * the stand-in's chain of it: a tab per expiry, a row per strike with its call and put, its title's settings and strike
 * filter buttons with their words; a tap on a call's ask makes it a leg.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionChainTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static WatchlistFragment watchlist(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof WatchlistFragment && f.isAdded()) return (WatchlistFragment) f;
        }
        return null;
    }

    private static SymbolInfo symbol(String name) {
        for (SymbolInfo s : ServerApi.Instance.getExecutor().getInstruments().getSymbolInfoMap().values()) {
            if (name.equals(s.getName())) return s;
        }
        return null;
    }

    /** The list laid out at a phone's size, so its rows exist. */
    private static View row(RecyclerView list, int position) {
        return TradingUi.laidOut(list, 1920).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(SymbolInfo symbol) {
        return symbol == null ? null : symbol.getName();
    }

    /** The option master's strikes presenter, from its scope as the screen takes it, once both strikes are listed. */
    public static OptionsMasterStrikesPresenter strikes() throws Exception {
        OptionsMasterStrikesPresenter presenter = GlobalContext.INSTANCE.get().getScope("OPTION_MASTER")
                .get(Reflection.getOrCreateKotlinClass(OptionsMasterStrikesPresenter.class), null, null);
        assertTrue(waitForOnMain(() -> presenter.getRows().size() == 2));
        return presenter;
    }

    /** The option master as a watchlist row's option-master button opens it, for ACME (the row's visibility checked). */
    public static OptionsFragment open(ActivityController<MainActivity> c) throws Exception {
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> watchlist(fm) != null));
        WatchlistFragment screen = watchlist(fm);
        WatchlistPresenter list = screen.getScope().get(Reflection.getOrCreateKotlinClass(WatchlistPresenter.class), null, null);
        assertTrue(waitForOnMain(() -> !list.getSymbols().isEmpty()));
        // the lookup's pick adds the underlying to the list (WatchlistTest taps it there)
        list.addSymbol(symbol("ACME").getSymbolId());
        RecyclerView quotes = screen.requireView().findViewById(R.id.quoteList);
        int position = list.getSymbols().indexOf(symbol("ACME"));
        assertTrue(waitForOnMain(() -> quotes.getAdapter().getItemCount() > position));
        View acme = row(quotes, position);
        assertEquals("ACME", ((SymbolListAdapter.SymbolViewHolder) quotes.getChildViewHolder(acme)).item.getSymbol().getName());
        // EURUSD has no options: no button
        assertEquals(View.GONE, row(quotes, list.getSymbols().indexOf(symbol("EURUSD"))).findViewById(R.id.btnOptionMaster).getVisibility());
        View button = acme.findViewById(R.id.btnOptionMaster);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();

        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterFragment") != null));
        return (OptionsFragment) fm.findFragmentByTag("OptionsMasterFragment");
    }

    @Test
    public void anUnderlyingsOptionMasterShowsItsChainAndTakesALeg() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionsFragment options = open(c);
            OptionsMasterStrikesPresenter presenter = options.getPresenter();
            assertTrue(waitForOnMain(() -> presenter.getRows().size() == 2));
            TabLayout tabs = options.requireView().findViewById(R.id.tabLayout);
            assertEquals(2, tabs.getTabCount());
            assertEquals(0, tabs.getSelectedTabPosition());
            List<OptionLeg> rows = presenter.getRows();
            assertEquals(List.of("ACME 270115C180", "ACME 270115C190"), rows.stream().map(r -> name(r.getCall())).collect(Collectors.toList()));
            assertEquals("ACME 270115P180", name(rows.get(0).getPut()));
            assertNull(rows.get(1).getPut());
            // on a phone the analyzer opens over the chain and Back shows the chain: its title, the expiries and the
            // first strike's row shown whole as laid out, the second's once the chain is dragged up
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterChartFragment") != null));
            c.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterChartFragment") == null));
            LayoutCheck.settle(1500);
            LayoutCheck.assertShown("the title", options.requireView().findViewById(R.id.llOptionMaster));
            // beside it the settings and strike filter buttons, each showing its word
            TradingUi.art("the settings button", (ImageButton) options.requireView().findViewById(R.id.btnSettings));
            TradingUi.art("the strike filter button", (ImageButton) options.requireView().findViewById(R.id.ibFilter));
            LayoutCheck.assertShown("the expiries", tabs);
            RecyclerView chain = options.requireView().findViewById(R.id.optionsList);
            LayoutCheck.assertShown("the first strike", chain.findViewHolderForAdapterPosition(0).itemView);
            int[] list = new int[2];
            chain.getLocationInWindow(list);
            float x0 = list[0] + chain.getWidth() / 2f, from = list[1] + chain.getHeight() - 10, to = list[1] + 10;
            TradingUi.drag(c.get().getWindow().getDecorView(), x0, from, x0, to);
            LayoutCheck.settle(500);
            LayoutCheck.assertShown("the second strike", chain.findViewHolderForAdapterPosition(1).itemView);

            // the later expiry's tab shows its one strike
            tabs.getTabAt(1).select();
            assertTrue(waitForOnMain(() -> presenter.getRows().size() == 1));
            assertEquals("ACME 270219C180", name(presenter.getRows().get(0).getCall()));

            // a user's tap on the call's ask, shown in the chain as laid out, makes it the strategy's leg, a buy
            SymbolInfo call = presenter.getRows().get(0).getCall();
            LayoutCheck.settle(1500);
            View ask = LayoutCheck.assertShown("the call's ask", chain.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.optionInfoCalls).findViewById(R.id.id_quote_ask_value));
            OrdersScreenTest.tap(c.get(), ask);
            assertTrue(waitForOnMain(() -> presenter.getPapers().getOrderCount() == 1));
            assertTrue(presenter.getPapers().hasOrder(call.getSymbolId()));
            assertEquals(0, presenter.getPapers().getSortedOrders().get(0).getOrder().getSide());
        }
    }
}
