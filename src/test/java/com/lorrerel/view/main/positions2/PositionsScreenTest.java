package com.lorrerel.view.main.positions2;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.core.cells.PositionItem;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.PositionListKind;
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
 * E1: the Positions & Assets screen lists demo's positions as the stand-in holds them (its data file gives
 * demo's D-1001 a GBPUSD position, id 50); the row's close action, once confirmed, closes it at the
 * stand-in and the row goes.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionsScreenTest {
    private static final long HELD = 50;

    @After
    public void lockAndLogout() {
        ServerApi.Instance.getExecutor().getPasswordController().setTradeAllowed(false);
        ServerApi.Instance.getConnectionManager().logout();
    }

    private static Dialog shownDialog(Dialog other) {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest != other && latest.isShowing() ? latest : null;
    }

    private static PositionItem row(PositionsFragment screen, long id) {
        for (Object item : screen.getPresenter().getItems()) {
            if (item instanceof PositionItem && ((PositionItem) item).getPosition().getId() == id) return (PositionItem) item;
        }
        return null;
    }

    @Test
    public void listsTheHeldPositionAndClosesItFromItsRow() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        assertTrue(book.position(HELD).isOpen());
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            MainActivity activity = c.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            activity.getMainNavigator().showPositionsAndAssets(PositionListKind.POSITIONS);
            assertTrue(waitForOnMain(() -> {
                Fragment outer = fm.findFragmentByTag("PositionsAndAssetsFragment");
                return outer != null && outer.isAdded()
                        && outer.getChildFragmentManager().findFragmentByTag("PositionsFragment") instanceof PositionsFragment;
            }));
            PositionsFragment screen = (PositionsFragment) fm.findFragmentByTag("PositionsAndAssetsFragment")
                    .getChildFragmentManager().findFragmentByTag("PositionsFragment");
            assertTrue(waitForOnMain(() -> row(screen, HELD) != null));

            // the row's close action (PositionsFragment's cell action 0)
            screen.getPresenter().closePosition(row(screen, HELD).getPosition());
            assertTrue(waitForOnMain(() -> shownDialog(null) != null));
            Dialog dialog = shownDialog(null);
            if (dialog.findViewById(R.id.passwordInput) != null) {
                ((EditText) dialog.findViewById(R.id.passwordInput)).setText("1111");
                dialog.findViewById(R.id.submitButton).performClick();
                Dialog password = dialog;
                assertTrue(waitForOnMain(() -> shownDialog(password) != null));
                dialog = shownDialog(password);
            }
            assertTrue(book.position(HELD).isOpen());
            dialog.findViewById(R.id.btnOk).performClick();

            assertTrue(waitForOnMain(() -> !book.position(HELD).isOpen()));
            assertTrue(waitForOnMain(() -> row(screen, HELD) == null));
            assertFalse(ServerApi.Instance.getExecutor().getDataCache().getPositionsById().containsKey(HELD));
        }
    }
}
