package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertTrue;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.AppType;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The investing UI as the sign-in screen opens it: the user signed in to the stand-in, the investing app chosen. */
public final class InvestingUi {
    private InvestingUi() {
    }

    public static ActivityController<InvestingActivity> open(String login, String password) throws Exception {
        StubTradingServer.shared();
        List<ConnectionState> states = new CopyOnWriteArrayList<>();
        Disposable subscription = EventBus.INSTANCE.listen(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> states.add(event.getState()));
        ServerApi.Instance.getConnectionManager().login(login, password,
                ServerApi.Instance.getExecutor().getBranding().getBroker(), "", false, null);
        assertTrue(waitForOnMain(() -> states.contains(ConnectionState.FINISH)));
        subscription.dispose();
        // the sign-in screen's choice of the investing UI (LoginPresenter.navigateAfterLogin)
        AppSettings.INSTANCE.setCurrentAppType(AppType.INVESTING_APP);
        return Robolectric.buildActivity(InvestingActivity.class).setup();
    }

    /** Closes the activity and ends the session; the app types back as a fresh start has them, for the next sign-in's choice. */
    public static void close(ActivityController<InvestingActivity> controller) {
        controller.close();
        ServerApi.Instance.getConnectionManager().logout();
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
        AppSettings.INSTANCE.setCurrentAppType(AppType.NONE);
    }
}
