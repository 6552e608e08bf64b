/*
 * Drives a push from message to screen. tap() builds a RemoteMessage with a panel action and an
 * optional notification id and feeds it to FirebaseService. It then finds the posted notification,
 * sends its content intent, runs the NotificationActivity that intent starts and returns the next
 * intent that run starts. The tests hand that intent to an open MainActivity through newIntent,
 * or, with no session, to the login screen, then catch the MainActivity intent started after
 * signing in. shown() waits on the main thread until a fragment of the wanted class is added, and
 * every test ends with a logout.
 */
package com.lorrerel.core.services;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.firebase.messaging.RemoteMessage;
import com.lorrerel.NotificationActivity;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubServerData;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.IntentExtra;
import com.lorrerel.view.login.LoginActivity;
import com.lorrerel.view.login.SignInScreen;
import com.lorrerel.view.main.MainActivity;
import com.lorrerel.view.main.TradingUi;
import com.lorrerel.view.main.lookup.LookupFragment;
import com.lorrerel.investing.ui.notifications.list.NotificationsFragment;
import com.lorrerel.view.main.orders2.OrdersFragment;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A push handed to FirebaseService posts a notification; its tap (NotificationActivity) opens the panel
 * that PANEL_ACTION names, through MainMenuRouter, in the open trading UI or, before sign-in, after it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** The push received, its notification's content intent sent, NotificationActivity run: the intent it starts. */
    private static Intent tap(String panel, String notificationId) throws Exception {
        // Title, body and panel action are data entries; the body is what the assertion below
        // reads back from the posted notification.
        RemoteMessage.Builder message = new RemoteMessage.Builder("stand-in@push")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Orders").addData("gcm.n.body", "An order was filled")
                .addData(IntentExtra.PANEL_ACTION.getKey(), panel);
        // A null id leaves the entry out rather than sending an empty value.
        if (notificationId != null) message.addData(IntentExtra.NOTIFICATION_ID.getKey(), notificationId);
        // earlier notifications (the app's own, such as order executions) are cleared, so the one posted is this push's
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // create() gives a created service, and onMessageReceived is called on it directly, as the
        // platform would call it for an incoming push.
        Robolectric.buildService(FirebaseService.class).create().get().onMessageReceived(message.build());
        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // posted.size() - 1 takes the newest notification; an empty list would throw here instead
        // of failing the assertion.
        assertEquals("An order was filled", posted.get(posted.size() - 1).extras.getString(Notification.EXTRA_TEXT));
        // Under Robolectric, sending the PendingIntent records the activity start on the shadow
        // application rather than launching it, so getNextStartedActivity can read it.
        posted.get(posted.size() - 1).contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the activity it starts
        // during that is read on the next line.
        Robolectric.buildActivity(NotificationActivity.class, started).setup();
        // getNextStartedActivity returns null if NotificationActivity started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> screen) throws Exception {
        // The class's simple name is the failure message if no matching fragment appears; isAdded
        // excludes an instance that is listed but not attached.
        assertTrue(screen.getSimpleName(), waitForOnMain(() -> fm.getFragments().stream().anyMatch(f -> screen.isInstance(f) && f.isAdded())));
        // The wait above ensures at least one instance exists, so get() does not throw.
        return fm.getFragments().stream().filter(screen::isInstance).map(screen::cast).findFirst().get();
    }

    @Test
    public void aTappedPushOpensThePanelItNamesInTheTradingUi() throws Exception {
        try (ActivityController<MainActivity> ui = TradingUi.open()) {
            // newIntent delivers the tap to the MainActivity already running, the case of a push
            // tapped while the app is open.
            ui.newIntent(tap("0", null));
            OrdersFragment orders = shown(ui.get().getSupportFragmentManager(), OrdersFragment.class);
            assertFalse("the filled orders tab, not the working one", orders.isWorking());
        }
    }

    /** Orders with no tab named, search, and a notification by its id: each action opens its own screen. */
    @Test
    public void otherActionsOpenTheirScreens() throws Exception {
        StubBook book = StubTradingServer.shared().getBook();
        // The unread messages are captured before any tap, so the finally block restores exactly
        // these.
        List<StubServerData.BrokerNotice> unread = book.unreadMessages(1);
        try (ActivityController<MainActivity> ui = TradingUi.open()) {
            FragmentManager fm = ui.get().getSupportFragmentManager();
            // All three taps share one activity and fragment manager; each waits for its screen
            // before the next is sent, so the taps do not overlap.
            ui.newIntent(tap("5", null));
            shown(fm, OrdersFragment.class);
            ui.newIntent(tap("8", null));
            shown(fm, LookupFragment.class);
            // This tap also carries notification id "17".
            ui.newIntent(tap("4", "17"));
            assertNotNull(shown(fm, NotificationsFragment.class));
        } finally {
            // the notification page shown is read at the stand-in: unread again, as later tests find it
            unread.forEach(message -> book.markUnread(message.id));
        }
    }

    /** Before sign-in the tap starts the sign-in screen; the push rides along and its panel opens once signed in. */
    @Test
    public void aPushTappedBeforeSignInOpensItsPanelAfterIt() throws Exception {
        // No trading UI is open here, so tap() returns the intent NotificationActivity starts for
        // sign-in.
        Intent launch = tap("0", null);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<LoginActivity> login = SignInScreen.open(launch);
        SignInScreen.logIn(SignInScreen.signIn(login), "demo", "demo1234");
        // One-element array so the lambda can store the intent it finds; a captured local must be
        // effectively final.
        Intent[] main = new Intent[1];
        assertTrue(waitForOnMain(() -> {
            // Drains started intents one by one, skipping those with no component or for another
            // activity, and stops at the first MainActivity intent; skipped intents are consumed
            // and not seen again.
            for (Intent next; main[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) main[0] = next;
            }
            return main[0] != null;
        }));
        // MainActivity is built from the intent started after login, so the panel it opens comes
        // from the extras that intent carries.
        try (ActivityController<MainActivity> ui = Robolectric.buildActivity(MainActivity.class, main[0]).setup()) {
            OrdersFragment orders = shown(ui.get().getSupportFragmentManager(), OrdersFragment.class);
            assertFalse("the filled orders tab, not the working one", orders.isWorking());
        } finally {
            // The login controller is closed even when the orders assertion fails.
            SignInScreen.close(login);
        }
    }
}
