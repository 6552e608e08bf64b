package com.lorrerel.view.main.products;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.LayoutCheck;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.sliderBox.SliderBox;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The menu's products screen; its Subscriptions tab subscribes a product, its Requests tab lists the user's requests of the period chosen and cancels a pending one;
 *  the investing UI's products screen lists them too. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The products screen as the menu's entry opens it. */
    private static Fragment products(MainActivity activity) throws Exception {
        TradingUi.tap(activity, R.id.id_menu_products);
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> fm.findFragmentById(R.id.main_container) instanceof ProductsFragment
                && fm.findFragmentById(R.id.main_container).getView() != null));
        return fm.findFragmentById(R.id.main_container);
    }

    /** The Requests tab as the products screen's tab switch opens it. */
    private static RecyclerView requests(MainActivity activity) throws Exception {
        Fragment products = products(activity);
        SliderBox tabs = products.requireView().findViewById(R.id.productCategorySwitch);
        tabs.getChildAt(1).performClick();
        assertTrue(waitForOnMain(() -> products.getChildFragmentManager().findFragmentByTag("ProductsRequestsFragment") != null
                && products.getChildFragmentManager().findFragmentByTag("ProductsRequestsFragment").getView() != null));
        return products.getChildFragmentManager().findFragmentByTag("ProductsRequestsFragment").requireView().findViewById(R.id.list);
    }

    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.txtTitle)).getText().toString();
    }

    /** The Subscriptions tab's row of the product, its list laid out; null while not listed. */
    private static View row(RecyclerView list, String product) {
        TradingUi.laidOut(list, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (product.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) return row;
        }
        return null;
    }

    private static String action(View row) {
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    /** A product is subscribed from the Subscriptions tab, its documents accepted, and is then listed as subscribed; its
     *  Unsubscribe leaves it. */
    @Test
    public void aProductSubscribedFromItsTabIsListedAsSubscribed() throws Exception {
        StubServerData.User demo = StubTradingServer.shared().getBook().user("demo");
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            Fragment products = products(activity);
            assertTrue(waitForOnMain(() -> products.getChildFragmentManager().findFragmentByTag("ProductsSubscriptionsFragment") != null
                    && products.getChildFragmentManager().findFragmentByTag("ProductsSubscriptionsFragment").getView() != null));
            RecyclerView list = (RecyclerView) products.getChildFragmentManager().findFragmentByTag("ProductsSubscriptionsFragment").requireView();
            assertTrue(waitForOnMain(() -> row(list, "Order notifications by e-mail") != null));
            assertEquals(activity.getString(R.string.fragment_entitlement_subscribe), action(row(list, "Order notifications by e-mail")));
            ((ViewGroup) row(list, "Order notifications by e-mail")).getChildAt(1).performClick();

            assertTrue(waitForOnMain(() -> activity.getSupportFragmentManager().findFragmentByTag("ProductDocumentsFragment") != null));
            ViewGroup documents = (ViewGroup) ((ViewGroup) ((DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("ProductDocumentsFragment")).requireView()).getChildAt(0);
            assertEquals("E-mail notifications terms", ((TextView) documents.getChildAt(0)).getText().toString());
            // read at most of the phone's width as its window lays it out
            LayoutCheck.settle(1500);
            assertTrue(LayoutCheck.assertShown("the documents", (View) documents.getParent()).getWidth() > activity.getResources().getDisplayMetrics().widthPixels / 2);
            documents.getChildAt(documents.getChildCount() - 2).performClick();

            assertTrue(waitForOnMain(() -> activity.getString(R.string.fragment_entitlement_unsubscribe).equals(action(row(list, "Order notifications by e-mail")))));
            assertTrue(demo.products.contains(3));

            ((ViewGroup) row(list, "Order notifications by e-mail")).getChildAt(1).performClick();
            assertTrue(waitForOnMain(() -> !demo.products.contains(3)
                    && activity.getString(R.string.fragment_entitlement_subscribe).equals(action(row(list, "Order notifications by e-mail")))));
        } finally {
            if (demo.products.contains(3)) StubTradingServer.shared().getBook().requestProduct(demo, 3, false, System.currentTimeMillis());
        }
    }

    /** A subscription asked for today and still waiting for the back office is listed in the last week's requests, and
     *  cancelled from its row. */
    @Test
    public void aPendingRequestIsListedAndCancelled() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        StubBook.ProductRequest pending = book.requestProduct(book.user("demo"), 2, true, System.currentTimeMillis());
        assertEquals("PENDING", pending.status);
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            RecyclerView list = requests(c.get());
            ((View) list.getParent()).findViewById(R.id.btnCalendar).performClick();
            TradingUi.choose(CalendarPeriod.LAST_WEEK.toString());
            assertTrue(waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && "Options real time".equals(title(list, 0))));
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
            assertTrue(waitForOnMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> "CANCELED".equals(pending.status)));
        }
    }

    /** The investing bar's products entry: its Requests tab lists, once the period is chosen, a request made within it. */
    @Test
    public void theInvestingRequestsTabListsARequestOfThePeriod() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        // asked for 10 days ago, a product investor holds already: refused, so no product changes hands
        book.requestProduct(book.user("investor"), 1, true, System.currentTimeMillis() - 10 * 86_400_000L);
        ActivityController<InvestingActivity> c = InvestingUi.open("investor", "invest1234");
        try {
            InvestingActivity.getBinding(c.get()).mainMenu.findViewById(R.id.investing_id_menu_products).performClick();
            assertTrue(waitForOnMain(() -> InvestingUi.shown(c) instanceof com.lorrerel.investing.ui.products.ProductsFragment
                    && InvestingUi.shown(c).getView() != null));
            Fragment products = InvestingUi.shown(c);
            ((SliderBox) products.requireView().findViewById(R.id.slider)).getChildAt(1).performClick();
            assertTrue(waitForOnMain(() -> products.getChildFragmentManager().findFragmentByTag("InvestingProductsRequestsFragment") != null
                    && products.getChildFragmentManager().findFragmentByTag("InvestingProductsRequestsFragment").isResumed()));
            // resumed: it listens for the stand-in's answers from then on
            View requests = products.getChildFragmentManager().findFragmentByTag("InvestingProductsRequestsFragment").requireView();
            // as the phone lays it out: the period on top, and the page alone in the container, the Subscriptions list gone
            LayoutCheck.settle(500);
            LayoutCheck.assertShown("the period", requests.findViewById(R.id.periodView));
            assertNull(products.getChildFragmentManager().findFragmentByTag("ProductsSubscriptionsFragment"));
            InvestingUi.choosePeriod(requests.findViewById(R.id.periodView), CalendarPeriod.LAST_1M);
            RecyclerView list = requests.findViewById(R.id.list);
            // its row laid out (the adapter looks up the row's views)
            // other tests' requests of investor may fall in the period too
            boolean listed = waitForOnMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1
                    && title(TradingUi.laidOut(list, 2000), 0) != null);
            assertTrue("listed " + list.getAdapter().getItemCount() + " for " + ((TextView) requests.findViewById(R.id.periodView)).getText(), listed);
        } finally {
            InvestingUi.close(c);
        }
    }
}
