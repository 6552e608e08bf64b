package com.lorrerel.view.main.assets;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.binding.FragmentPositionsAndAssetsBinding;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Assets (job E3): the Positions & Assets screen's assets tab lists demo's holding of the stand-in's data file with
 * its quantity and value; its sell button opens the ticket of a delivery sale, which the stand-in books.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @After
    public void lockAndLogout() {
        ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static Dialog shownDialog(Dialog other) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest != other && latest.isShowing() ? latest : null;
    }

    private static StubBook.Order deliverySale(StubBook book, int account, int instrument) {
        for (StubBook.Order order : book.orders(account)) {
            if (order.instrumentId == instrument && !order.buy && order.productType == StubBook.DELIVERY) return order;
        }
        return null;
    }

    /** The row's summary field at the index (the row names its text views by the fields shown). */
    private static String field(View row, int index) {
        return ((TextView) ((ViewGroup) row.findViewById(R.id.layoutBox)).getChildAt(index)).getText().toString();
    }

    @Test
    public void theTabListsTheHoldingAndSellsItAsADeliveryOrder() throws Exception {
        StubServerData.Holding holding = StubServerData.load().holdings.get(0);
        StubBook book = StubTradingServer.shared().getBook();
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            TradingUi.tap(activity, R.id.id_menu_positions);
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("PositionsAndAssetsFragment") != null
                    && fm.findFragmentByTag("PositionsAndAssetsFragment").getView() != null));
            Fragment outer = fm.findFragmentByTag("PositionsAndAssetsFragment");
            ((ViewGroup) FragmentPositionsAndAssetsBinding.bind(outer.requireView()).positionsAssetsSwitch).getChildAt(1).performClick();
            assertTrue(waitForOnMain(() -> outer.getChildFragmentManager().findFragmentByTag("AssetsFragment") instanceof AssetsFragment
                    && ((AssetsFragment) outer.getChildFragmentManager().findFragmentByTag("AssetsFragment")).getPresenter().getAssets().size() == 1));
            AssetsFragment assets = (AssetsFragment) outer.getChildFragmentManager().findFragmentByTag("AssetsFragment");
            RecyclerView list = (RecyclerView) ((ViewGroup) assets.requireView()).getChildAt(1);
            // the row: the held symbol, its quantity and its value at the stand-in's price
            assertTrue(waitForOnMain(() -> {
                View row = TradingUi.laidOut(list, 1920).findViewHolderForAdapterPosition(0).itemView;
                String value = field(row, 2);
                return !value.isEmpty() && !value.equals("-");
            }));
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(StubServerData.load().instrument(holding.instrument).symbol, field(row, 0));

            row.findViewById(R.id.btnSell).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OrderEntryFragment") != null
                    && fm.findFragmentByTag("OrderEntryFragment").getView() != null));
            fm.findFragmentByTag("OrderEntryFragment").requireView().findViewById(R.id.btnSendOrder).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(null) != null));
            Dialog password = shownDialog(null);
            ((EditText) password.findViewById(R.id.passwordInput)).setText(StubServerData.load().user("demo").tradePassword);
            password.findViewById(R.id.submitButton).performClick();
            assertTrue(waitForOnMain(() -> shownDialog(password) != null));
            shownDialog(password).findViewById(R.id.btnPositive).performClick();

            // the stand-in books the sale of the whole holding, and the account holds it no more
            assertTrue(waitForOnMain(() -> deliverySale(book, holding.account, holding.instrument) != null));
            assertEquals(holding.quantity, deliverySale(book, holding.account, holding.instrument).quantity, 1e-9);
            assertTrue(waitForOnMain(() -> assets.getPresenter().getAssets().isEmpty()));
        }
    }
}
