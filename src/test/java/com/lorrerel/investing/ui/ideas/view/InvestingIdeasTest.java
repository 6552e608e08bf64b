package com.lorrerel.investing.ui.ideas.view;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.investing.ui.InvestingActivity;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.InvestingUi;
import com.lorrerel.velocity.R;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Reflection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Trading ideas (H2) in the investing UI: the router's ideas screen lists the server's ideas, newest first. No menu
 * entry of the first commit opens the list (the router's showIdeas is called only by the idea detail, when its idea is
 * gone), so the test calls the router. A tapped idea's detail (H3) is left out: its chart reads the instrument's price
 * type (Instrument.barType), which nothing sets yet.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestingIdeasTest {
    private ActivityController<InvestingActivity> controller;

    @Before
    public void signInAndOpen() throws Exception {
        controller = InvestingUi.open("demo", "demo1234");
    }

    @After
    public void closeAndLogout() {
        InvestingUi.close(controller);
    }

    private RecyclerView list() {
        return InvestingUi.shown(controller) instanceof IdeasFragment && InvestingUi.shown(controller).getView() != null ? InvestingUi.shown(controller).requireView().findViewById(R.id.ideasList) : null;
    }

    /** The list's rows as its adapter creates and binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        if (list == null || list.getAdapter() == null) return titles;
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theIdeasScreenListsTheServersIdeasNewestFirst() throws Exception {
        InvestingRouter router = controller.get().getScope().get(Reflection.getOrCreateKotlinClass(InvestingRouter.class), null, null);
        router.showIdeas();
        assertTrue(titles().toString(), waitForOnMain(() -> titles().size() == 3));
        assertEquals(List.of("ES year-end drift", "ACME after earnings", "EURUSD rebound"), titles());

    }
}
