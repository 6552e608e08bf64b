package com.lorrerel.view.main.withdrawal;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.withdrawal.WithdrawalFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.LayoutCheck;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import java.math.BigDecimal;
import java.math.RoundingMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The trading menu's withdrawal form gives the amount a remainder to keep leaves, sends an amount within the
 * balance, and the stand-in books it against the account; the form is then empty, and a second withdrawal takes only
 * the amount typed; an amount over the balance is refused on the form, which
 * keeps its button disabled until it is corrected;
 * one the stand-in refuses shows its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    /** A position a test opens at the stand-in: closed after it, so that no other test sees its moving result. */
    private StubBook.Order margin;

    @After
    public void logout() throws Exception {
        if (margin != null) StubTradingServer.shared().getBook().closePosition(margin.id, null, System.currentTimeMillis());
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The withdrawal form the menu's entry opens (title, account, asset, balance, amount's label and box, remainder's label and box, fee, total, error, button). */
    private static LinearLayout openForm(MainActivity activity) throws Exception {
        for (MenuEntry entry : TradingUi.menu(activity)) {
            if (entry.getItemId() == R.id.id_menu_withdrawal) TradingUi.tap(activity, entry);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("WithdrawalFragment") != null
                && fm.findFragmentByTag("WithdrawalFragment").getView() != null));
        Fragment form = fm.findFragmentByTag("WithdrawalFragment");
        assertTrue(form instanceof WithdrawalFragment);
        LinearLayout fields = (LinearLayout) form.requireView();
        assertTrue(waitForOnMain(() -> ((TextView) fields.getChildAt(1)).getText().length() > 0));
        return fields;
    }

    private static StubBook.Account account(LinearLayout form) throws Exception {
        String name = ((TextView) form.getChildAt(1)).getText().toString();
        for (Account account : ServerApi.Instance.getExecutor().getAccountCache().getAccounts()) {
            if (name.equals(account.getName())) return StubTradingServer.shared().getBook().account(account.getId());
        }
        throw new AssertionError("no account named " + name);
    }

    private static void type(LinearLayout form, String amount) {
        EditText input = (EditText) form.getChildAt(5);
        input.requestFocus();
        input.setText(amount);
    }

    @Test
    public void aRemainderGivesTheAmountAndASecondWithdrawalTakesOnlyWhatIsTyped() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            LinearLayout form = openForm(c.get());
            // the sheet's title, and what its two fields ask: the presenter fills them (0.00, the balance), so each
            // is read under its label, both shown whole on a phone
            assertEquals(c.get().getString(R.string.account_statement_withdrawal), ((TextView) form.getChildAt(0)).getText().toString());
            LayoutCheck.settle(1500);
            for (int field : new int[]{5, 7}) {
                String label = c.get().getString(field == 5 ? R.string.withdrawal_amount : R.string.withdrawal_remainder);
                TextView shown = LayoutCheck.assertShown(label, (TextView) form.getChildAt(field - 1));
                assertEquals(label, shown.getText().toString());
                assertTrue(shown.getBottom() <= LayoutCheck.assertShown(label, form.getChildAt(field)).getTop());
                assertTrue(((EditText) form.getChildAt(field)).getText().length() > 0);
            }
            StubBook.Account account = account(form);
            // the amount a remainder to keep leaves: the balance above it, the account group's plan charging no fee
            double balance = Double.parseDouble(((TextView) form.getChildAt(3)).getText().toString().split(" ")[0]);
            EditText remainder = (EditText) form.getChildAt(7);
            remainder.requestFocus();
            remainder.setText(String.valueOf((long) balance - 500));
            assertEquals(balance - ((long) balance - 500), Double.parseDouble(((TextView) form.getChildAt(5)).getText().toString()), 0.011);
            double before = account.balance;
            double amount = Double.parseDouble(((TextView) form.getChildAt(5)).getText().toString());
            Button withdraw = (Button) form.getChildAt(11);
            assertTrue(((TextView) form.getChildAt(10)).getText().toString(), withdraw.isEnabled());
            withdraw.performClick();
            assertTrue(waitForOnMain(() -> Math.abs(account.balance - (before - amount)) < 0.011));
            // the form is emptied: nothing more goes out until an amount is typed, and then only that amount
            assertEquals(0, Double.parseDouble(((TextView) form.getChildAt(5)).getText().toString()), 0);
            assertFalse(withdraw.isEnabled());
            double after = account.balance;
            type(form, "300");
            assertTrue(((TextView) form.getChildAt(10)).getText().toString(), withdraw.isEnabled());
            withdraw.performClick();
            assertTrue(waitForOnMain(() -> Math.abs(account.balance - (after - 300)) < 1e-6));
        }
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            LinearLayout form = openForm(c.get());
            StubBook.Account account = account(form);
            // the amount is typed over the balance the form shows: the stand-in's, once it has reached the app
            TextView balance = (TextView) form.getChildAt(3);
            boolean shown = waitForOnMain(() -> Math.abs(Double.parseDouble(balance.getText().toString().split(" ")[0])
                    - account.balance) < 0.01);
            assertTrue(balance.getText() + " shown, " + account.balance + " at the stand-in", shown);
            double withdrawn = account.withdrawn;
            // one over the balance the form reads afresh as an amount is typed (a result booked meanwhile moves it)
            type(form, "1");
            Button withdraw = (Button) form.getChildAt(11);
            assertTrue(withdraw.isEnabled());
            type(form, String.valueOf((long) Double.parseDouble(balance.getText().toString().split(" ")[0]) + 1));
            assertFalse(withdraw.isEnabled());
            assertEquals(ResourceStrings.instance.getString(R.string.withdrawal_error) + " " + account.data.name,
                    ((TextView) form.getChildAt(10)).getText().toString());
            assertEquals(withdrawn, account.withdrawn, 0);
        }
    }

    /** The whole balance of the account whose open position holds margin: the form lets it go, the stand-in refuses it
     *  (free funds are the equity less the margin), and the app shows the stand-in's reason. */
    @Test
    public void aRefusedWithdrawalShowsTheServersReason() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            LinearLayout form = openForm(c.get());
            StubBook book = StubTradingServer.shared().getBook();
            StubBook.Account account = book.account(1001);
            margin = new StubBook.Order(); // a lot of EURUSD bought: its margin holds funds
            margin.accountId = 1001;
            margin.instrumentId = 1;
            margin.type = StubBook.MARKET;
            margin.buy = true;
            margin.quantity = 1;
            book.submit(margin, System.currentTimeMillis());
            form.getChildAt(1).performClick();
            TradingUi.choose(account.data.name);
            assertTrue(waitForOnMain(() -> account.data.name.equals(((TextView) form.getChildAt(1)).getText().toString())));
            double before = account.balance;
            long whole = (long) before;
            assertTrue(book.available(account, System.currentTimeMillis()) < whole);
            type(form, String.valueOf(whole));
            Button withdraw = (Button) form.getChildAt(11);
            assertTrue(((TextView) form.getChildAt(10)).getText().toString(), withdraw.isEnabled());
            withdraw.performClick();
            assertTrue(waitForOnMain(() -> TradingUi.shown(R.id.txtMessage, "Not enough free funds") != null));
            assertEquals(before, account.balance, 0);
        }
    }

    /** D-1002 (EUR): no error before anything is typed; an amount over the balance, then a corrected one typed
     *  in the same field, recomputes the form, and the corrected amount is sent and booked. The form works on the balance
     *  cut at the asset's two decimals: a position closed earlier (converted into EUR) may leave it finer. */
    @Test
    public void aCorrectedAmountIsSent() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            LinearLayout form = openForm(c.get());
            StubBook.Account account = StubTradingServer.shared().getBook().account(1002);
            form.getChildAt(1).performClick();
            TradingUi.choose(account.data.name);
            assertTrue(waitForOnMain(() -> account.data.name.equals(((TextView) form.getChildAt(1)).getText().toString())));
            TextView error = (TextView) form.getChildAt(10);
            assertEquals("", error.getText().toString());
            double before = account.balance;
            Button withdraw = (Button) form.getChildAt(11);
            type(form, String.valueOf(before + 0.01));
            assertFalse(withdraw.isEnabled());
            type(form, "1234.56");
            assertTrue(error.getText().toString(), withdraw.isEnabled());
            double shown = BigDecimal.valueOf(before).setScale(2, RoundingMode.DOWN).doubleValue();
            assertEquals(shown - 1234.56, Double.parseDouble(((TextView) form.getChildAt(7)).getText().toString()), 0.001);
            withdraw.performClick();
            assertTrue(waitForOnMain(() -> Math.abs(account.balance - (before - 1234.56)) < 1e-6));
        }
    }
}
