package com.lorrerel.investing.ui;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorrerel.LayoutCheck;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.discover.DiscoverFragment;
import com.lorrerel.investing.ui.menu.MoreFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.enums.CalendarPeriod;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.main.TradingUi;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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

    /** Discover as the menu opens it: its entry tapped on the bar's "more" screen. */
    public static Fragment openDiscover(ActivityController<InvestingActivity> controller) throws Exception {
        InvestingActivity.getBinding(controller.get()).mainMenu.findViewById(R.id.investing_id_menu_more).performClick();
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof MoreFragment));
        String title = InvestingUi.shown(controller).getString(R.string.investing_menu_title_discover);
        for (View row : rows((RecyclerView) InvestingUi.shown(controller).requireView(), row -> row.itemView)) {
            if (entry(row, title) != null) row.performClick();
        }
        assertTrue(waitForOnMain(() -> InvestingUi.shown(controller) instanceof DiscoverFragment));
        return InvestingUi.shown(controller);
    }

    /** A tab of the screen shown (Home, or the positions screen) tapped, and its page awaited as the one shown. */
    public static void homeTab(ActivityController<InvestingActivity> controller, int name, Class<?> page) throws Exception {
        TabLayout tabs = shown(controller).requireView().findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (controller.get().getString(name).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        assertTrue(controller.get().getString(name), waitForOnMain(() -> shown(controller).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> page.isInstance(f) && f.isResumed())));
    }

    /** The view shown whole as its own window laid it out, as wide as the window (a screen's row). */
    public static View shownAcross(String what, View view) {
        LayoutCheck.assertShown(what, view);
        assertEquals(what + " across the window", view.getRootView().getWidth(), view.getWidth());
        return view;
    }

    /** The word a button shows as its window laid it out: its title, shown whole on one line in a size that reads. */
    public static String word(CustomAlertButton button) {
        return word(LayoutCheck.assertShown("the button's title", button.getTxtTitle()));
    }

    /** The word a view shows as laid out: shown whole, on one line, in a size that reads, within its paddings. */
    public static String word(TextView view) {
        LayoutCheck.assertShown(view.getText().toString(), view);
        String word = view.getText().toString();
        assertTrue(word + " at " + view.getTextSize() + " px in " + view.getWidth(), view.getTextSize() > 0 && view.getLineCount() == 1
                && view.getPaint().measureText(word) <= view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight());
        return word;
    }

    /** The rows of a list as its adapter binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> List<T> rows(RecyclerView list, Function<RecyclerView.ViewHolder, T> item) {
        List<T> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(item.apply(row));
        }
        return rows;
    }

    /** The view under this one that reads this text (an entry of a screen or a row). */
    public static View entry(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = entry(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The rows laid out a phone's width wide, as high as they need up to 5000, so that each row exists. */
    public static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        return rows;
    }

    /** The screen's calendar button tapped and the period chosen among the choices it shows. */
    public static void pickPeriod(View screen, CalendarPeriod period) {
        choosePeriod(screen.findViewById(R.id.btnCalendar), period);
    }

    /** The period button tapped and the period chosen among the choices it shows. */
    public static void choosePeriod(View button, CalendarPeriod period) {
        button.performClick();
        Dialog periods = ShadowDialog.getLatestDialog();
        assertNotNull("the periods did not open", periods);
        RecyclerView choices = laidOut(periods.findViewById(R.id.recyclerView));
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView choice = choices.getChildAt(i).findViewById(R.id.txtTitle);
            if (period.toString().equals(choice.getText().toString())) choices.getChildAt(i).performClick();
        }
    }
}
