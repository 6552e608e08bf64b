package com.lorrerel.view.main;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.menu.items.MenuChangePassword;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.menu.items.MenuExit;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.view.main.menu.MainMenu;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trading UI's side menu against the stand-in server, signed in as demo: Exit ends the
 * session and starts the sign-in screen (A12).
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final List<ConnectionState> states = new CopyOnWriteArrayList<>();
    private Disposable subscription;

    @Before
    public void listen() throws Exception {
        StubTradingServer.shared();
        subscription = EventBus.INSTANCE.listen(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> states.add(event.getState()));
    }

    @After
    public void restore() throws Exception {
        if (subscription != null) subscription.dispose();
        ServerApi.Instance.getConnectionManager().logout();
        // other tests sign in as demo/demo1234 on the same stand-in
        StubBook book = StubTradingServer.shared().getBook();
        book.changePassword(book.user("demo"), "demo5678", "demo1234", false);
    }

    /** Signs in as the sign-in screen does before it opens the trading UI. */
    private void signIn(String password) throws Exception {
        states.clear();
        ServerApi.Instance.getConnectionManager().login("demo", password,
                ServerApi.Instance.getExecutor().getBranding().getBroker(), "", false, null);
        assertTrue(waitForOnMain(() -> states.contains(ConnectionState.FINISH)
                && !ServerApi.Instance.getExecutor().getAccountCache().getAccounts().isEmpty()));
        AppSettings.INSTANCE.setCurrentAppType(AppType.TRADING_APP);
    }

    /** Taps the side menu's entry of the given kind. */
    private static void tap(MainActivity activity, Class<? extends MenuEntry> kind) {
        MainMenu mainMenu = (MainMenu) activity.getScope().get(JvmClassMappingKt.getKotlinClass(MainMenu.class), null, null);
        List<MenuEntry> shown = mainMenu.getInvestingItems();
        int position = -1;
        for (int i = 0; i < shown.size(); i++) if (kind.isInstance(shown.get(i))) position = i;
        assertTrue(kind.getSimpleName() + " is not in the menu", position >= 0);
        RecyclerView menu = activity.findViewById(R.id.mainMenu);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 5000);
        RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
    }

    private static boolean startedLogin(MainActivity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void exitFromTheMenuEndsTheSessionAndStartsTheSignInScreen() throws Exception {
        signIn("demo1234");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, MenuExit.class);
        assertTrue(waitForOnMain(() -> startedLogin(activity)));
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
        assertTrue(activity.isFinishing());
    }
}
