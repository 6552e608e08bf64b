package com.lorrerel.view.main.products;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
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

/** L1: the menu's products screen; its Requests tab lists the user's requests of the period chosen and cancels a pending one. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The Requests tab as the products screen's tab switch opens it. */
    private static RecyclerView requests(MainActivity activity) throws Exception {
        for (MenuEntry entry : TradingUi.menu(activity)) {
            if (entry.getItemId() == R.id.id_menu_products) TradingUi.tap(activity, entry);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> fm.findFragmentById(R.id.main_container) instanceof ProductsFragment
                && fm.findFragmentById(R.id.main_container).getView() != null));
        Fragment products = fm.findFragmentById(R.id.main_container);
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
}
