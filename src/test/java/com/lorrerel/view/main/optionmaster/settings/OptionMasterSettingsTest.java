package com.lorrerel.view.main.optionmaster.settings;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.fragment.app.FragmentManager;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.optionMaster.contract.OptionChainTest;
import com.lorrerel.view.main.settings.SettingsFragment;
import com.lorrerel.view.main.settings.SettingsScreenTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The option master's settings (job I2): its settings link opens the calculation and analyzer settings; the interest
 * rate (a percentage) and the T+ days typed there are saved where the option master reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionMasterSettingsTest {

    @After
    public void logout() {
        DialogManager.instance.dismissAll();
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The row's field (the input takes the item's id) given the text. */
    private static void type(SettingsFragment settings, int itemId, String text) {
        ((EditText) SettingsScreenTest.row(settings, itemId).findViewById(itemId)).setText(text);
    }

    @Test
    public void theInterestRateAndTPlusTypedThereAreSaved() throws Exception {
        try (ActivityController<MainActivity> c = TradingUi.open()) {
            OptionChainTest.open(c).requireView().findViewById(R.id.llOptionMaster).performClick();
            FragmentManager fm = c.get().getSupportFragmentManager();
            assertTrue(waitForOnMain(() -> fm.findFragmentByTag("SettingsFragment") != null));
            SettingsFragment settings = (SettingsFragment) fm.findFragmentByTag("SettingsFragment");

            type(settings, R.id.id_option_master_setting_interest_rate, "5");
            assertEquals(0.05, AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate(), 1e-9);
            type(settings, R.id.id_option_master_setting_t_plus, "3");
            assertEquals(3, AppSettings.INSTANCE.getOptionMasterSettings().getTPlus());
        }
    }
}
