package com.lorrerel.view.main.optionmaster.settings;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.optionMaster.contract.OptionChainTest;
import com.lorrerel.view.main.optionMaster.contract.OptionsFragment;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The option master's settings: its settings link opens the calculation and analyzer settings; the interest
 * rate (a percentage) and the T+ days typed there are saved where the option master reads them. Its settings button
 * opens the order settings: on a phone the leg's row (its quantity as its order's confirmation reads it), the account,
 * Apply and Close are shown; the account picked there and Apply send the leg's order on it (one contract).
 */
@RunWith(RobolectricTestRunner.class)
public class OptionMasterSettingsTest {

    /** The orders the stand-in booked here: their positions close after the test. */
    private final List<StubBook.Order> sent = new ArrayList<>();

    @After
    public void logout() throws Exception {
        for (StubBook.Order order : sent) StubTradingServer.shared().getBook().closePosition(order.id, null, System.currentTimeMillis());
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The place confirmation showing, or null. */
    private static Dialog confirmation() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(R.id.btnPositive) != null) return dialog;
        return null;
    }

    /** The row's field (the input takes the item's id) given the text. */
    private static void type(SettingsFragment settings, int itemId, String text) {
        ((EditText) SettingsScreenTest.row(settings, itemId).findViewById(itemId)).setText(text);
    }

    @Test
    public void theInterestRateAndTPlusAreSavedAndTheOrderSettingsSendTheLegOnTheAccountPicked() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionsFragment options = OptionChainTest.open(c);
            FragmentManager fm = c.get().getSupportFragmentManager();
            // the analyzer opens over the chain; back shows the chain
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterChartFragment") != null));
            c.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("OptionsMasterChartFragment") == null));
            options.requireView().findViewById(R.id.llOptionMaster).performClick();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("SettingsFragment") != null));
            SettingsFragment settings = (SettingsFragment) fm.findFragmentByTag("SettingsFragment");

            type(settings, R.id.id_option_master_setting_interest_rate, "5");
            assertEquals(0.05, AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate(), 1e-9);
            type(settings, R.id.id_option_master_setting_t_plus, "3");
            assertEquals(3, AppSettings.INSTANCE.getOptionMasterSettings().getTPlus());
            c.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("SettingsFragment") == null && options.isResumed()));

            // a call's ask makes the leg; the settings button opens the order settings
            SymbolInfo call = OptionChainTest.strikes().getRows().get(0).getCall();
            OptionChainTest.strikes().onQuoteClicked(call.getSymbolId(), QuoteField.ASK);
            options.requireView().findViewById(R.id.btnSettings).performClick();
            assertTrue(waitForOnMain(() -> options.getChildFragmentManager().findFragmentByTag("OrdersSettingFragment") != null));
            View sheet = ((DialogFragment) options.getChildFragmentManager().findFragmentByTag("OrdersSettingFragment")).requireView();
            LayoutCheck.settle(1500);
            RecyclerView legs = sheet.findViewById(R.id.marketOperationList);
            assertNotNull("the legs' list lays out no row", legs.findViewHolderForAdapterPosition(0));
            View leg = LayoutCheck.assertShown("the leg", legs.findViewHolderForAdapterPosition(0).itemView);
            assertEquals(call.getName(), ((TextView) leg.findViewById(android.R.id.text1)).getText().toString());
            // the leg of one contract reads its quantity as its order's confirmation does: 100 (shares)
            String quantity = ((TextView) leg.findViewById(android.R.id.text2)).getText().toString();
            assertEquals("100", quantity);
            assertTrue(LayoutCheck.assertShown("Close", (ImageButton) sheet.findViewById(R.id.closeButton)).getDrawable() != null);
            LayoutCheck.assertShown("the account", sheet.findViewById(R.id.listValueText)).performClick();
            TradingUi.choose("D-1002");
            assertEquals("D-1002", ((TextView) sheet.findViewById(R.id.listValueText)).getText().toString());

            // Apply sends the leg's order (its place confirmation confirmed) on the account picked
            StubBook book = StubTradingServer.shared().getBook();
            long last = 0;
            for (StubBook.Order order : book.orders(1002)) last = Math.max(last, order.id);
            long before = last;
            LayoutCheck.settle(500);
            LayoutCheck.assertShown("Apply", sheet.findViewById(R.id.applyButton)).performClick();
            assertTrue(waitForOnMain(() -> confirmation() != null));
            String confirmed = ((TextView) confirmation().findViewById(R.id.txtMessage)).getText().toString();
            assertTrue(confirmed, confirmed.contains(" " + quantity + " "));
            confirmation().findViewById(R.id.btnPositive).performClick();
            assertTrue(waitForOnMain(() -> book.orders(1002).stream().anyMatch(o -> o.id > before)));
            for (StubBook.Order order : book.orders(1002)) if (order.id > before) sent.add(order);
            assertEquals(1, sent.size());
            assertEquals(call.getSymbolId().getInstrumentId(), (long) sent.get(0).instrumentId);
            assertTrue(sent.get(0).buy);
            assertEquals(1.0, sent.get(0).quantity, 0);
        }
    }
}
