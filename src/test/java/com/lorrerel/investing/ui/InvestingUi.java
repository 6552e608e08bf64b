package com.lorrerel.investing.ui;


import androidx.fragment.app.Fragment;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.view.main.TradingUi;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The investing UI as the sign-in screen opens it: the user signed in to the stand-in, the investing app chosen. */
public final class InvestingUi {
    private InvestingUi() {
    }

    public static ActivityController<InvestingActivity> open(String login, String password) throws Exception {
        TradingUi.signIn(login, password);
        // the sign-in screen's choice of the investing UI (LoginPresenter.navigateAfterLogin)
        AppSettings.INSTANCE.setCurrentAppType(AppType.INVESTING_APP);
        return Robolectric.buildActivity(InvestingActivity.class).setup();
    }

    /** The screen the investing UI shows in its main container. */
    public static Fragment shown(ActivityController<InvestingActivity> controller) {
        return controller.get().getSupportFragmentManager().findFragmentById(InvestingRouter.getMainContainerId());
    }

    /** Closes the activity and ends the session; the app types back as a fresh start has them, for the next sign-in's choice. */
    public static void close(ActivityController<InvestingActivity> controller) {
        controller.close();
        ServerApi.Instance.getConnectionManager().logout();
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
    }
}
