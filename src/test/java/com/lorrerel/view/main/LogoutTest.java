package com.lorrerel.view.main;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.menu.items.MenuExit;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.velocity.R;
import com.lorrerel.view.login.LoginActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trading UI's side menu against the stand-in server, signed in as demo: Exit ends the
 * session and starts the sign-in screen (A12).
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @After
    public void logout() {
        ServerApi.Instance.getConnectionManager().logout();
    }

    /** Taps the side menu's entry of the given kind. */
    private static void tap(MainActivity activity, Class<? extends MenuEntry> kind) {
        List<MenuEntry> shown = TradingUi.menu(activity);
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
        MainActivity activity = TradingUi.open().get();
        tap(activity, MenuExit.class);
        assertTrue(waitForOnMain(() -> startedLogin(activity)));
        assertFalse(ServerApi.Instance.getConnectionManager().isConnected());
        assertTrue(activity.isFinishing());
    }
}
