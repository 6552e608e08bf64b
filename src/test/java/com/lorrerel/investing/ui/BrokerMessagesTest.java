package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.LayoutCheck;
import android.widget.ImageButton;
import android.app.Dialog;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Broker messages on entry (A13): a message the server holds for the user is shown when the investing
 * UI opens, and the reaction the user taps goes back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerMessagesTest {

    @Test
    public void theMessageHeldForTheUserIsShownOnEntryAndItsReactionSent() throws Exception {
        ActivityController<InvestingActivity> controller = InvestingUi.open("demo", "demo1234");
        try {
            // the stand-in's welcome message for demo (stub-server.json, brokerMessages 301), with its two reactions
            List<RecyclerView> buttons = new ArrayList<>();
            assertTrue(waitForOnMain(() -> {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    RecyclerView list = dialog.isShowing() ? dialog.findViewById(R.id.customButtonList) : null;
                    if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2) buttons.add(list);
                }
                return !buttons.isEmpty();
            }));
            RecyclerView list = buttons.get(0);
            // the message's reactions and its close button (with its art) shown whole as laid out
            LayoutCheck.settle(1500);
            LayoutCheck.assertShown("the reactions", list);
            assertNotNull(((ImageButton) LayoutCheck.assertShown("the close button", list.getRootView().findViewById(R.id.closeButton))).getDrawable());
            // its reactions stand in for Cancel and OK: neither is shown
            assertFalse(list.getRootView().findViewById(R.id.cancelButton).isShown());
            assertFalse(list.getRootView().findViewById(R.id.okButton).isShown());
            RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(first, 0);
            assertEquals("I have read it", ((TextView) first.itemView).getText().toString());
            first.itemView.performClick();
            StubBook book = StubTradingServer.shared().getBook();
            assertTrue(waitForOnMain(() -> "read".equals(book.messageAnswer(301))));
        } finally {
            InvestingUi.close(controller);
        }
    }
}
