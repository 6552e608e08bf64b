package com.lorrerel.view.main;

import static com.lorrerel.Waiting.waitForOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.stubs.StubBook;
import com.lorrerel.stubs.StubTradingServer;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.menu.MainMenu;
import com.lorrerel.view.main.chart.ChartFragment;
import com.lorrerel.view.main.chart.sidemenu.settings.ChartSettingFragment;
import com.lorrerel.view.main.chart.sidemenu.settings.ChartSettingPresenter;
import com.lorrerel.core.items.ViewObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Reflection;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The trading UI as the sign-in screen opens it: demo signed in to the stand-in, its accounts in, the trading app chosen, its first screen settled. */
public final class TradingUi {
    private TradingUi() {
    }

    /** demo's lists saved at the stand-in as the first open found them. */
    private static String demoLists;

    public static ActivityController<MainActivity> open() throws Exception {
        // the app keeps its user lists at the stand-in: each open starts on demo's lists as the first found them
        StubBook book = StubTradingServer.shared().getBook();
        if (demoLists == null) demoLists = book.settings(1).get("userlists");
        book.saveSetting(1, "userlists", demoLists);
        return reopen();
    }

    /** The trading UI opened again on the lists demo's last session saved at the stand-in. */
    public static ActivityController<MainActivity> reopen() throws Exception {
        signIn("demo", "demo1234");
        assertTrue(waitForOnMain(() -> !ServerApi.Instance.getExecutor().getAccountCache().getAccounts().isEmpty()));
        AppSettings.INSTANCE.setCurrentAppType(AppType.TRADING_APP);
        ActivityController<MainActivity> ui = Robolectric.buildActivity(MainActivity.class).setup();
        // the first screen as it settles: the watchlist opens its first symbol's chart (over itself on a phone) once
        // its list is in, loaded off the main thread, and a screen tapped before that would lie under the chart
        FragmentManager fm = ui.get().getSupportFragmentManager();
        assertTrue(waitForOnMain(() -> fm.findFragmentByTag("ChartFragment") != null && fm.findFragmentByTag("ChartFragment").isResumed()));
        return ui;
    }

    /** The user signed in to the stand-in as the sign-in screen signs in, until the session's FINISH. */
    public static void signIn(String login, String password) throws Exception {
        StubTradingServer.shared();
        List<ConnectionState> states = new CopyOnWriteArrayList<>();
        Disposable subscription = EventBus.INSTANCE.listen(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> states.add(event.getState()));
        ServerApi.Instance.getConnectionManager().login(login, password,
                ServerApi.Instance.getExecutor().getBranding().getBroker(), "", false, null);
        assertTrue(waitForOnMain(() -> states.contains(ConnectionState.FINISH)));
        subscription.dispose();
    }

    /** The entries the side menu lists. */
    public static List<MenuEntry> menu(MainActivity activity) {
        return activity.getScope().<MainMenu>get(Reflection.getOrCreateKotlinClass(MainMenu.class), null, null).getVisibleItems();
    }

    /** The entries the account widget's menu lists. */
    public static List<MenuEntry> accountMenu(MainActivity activity) {
        return activity.getScope().<MainMenu>get(Reflection.getOrCreateKotlinClass(MainMenu.class), null, null).getInvestingItems();
    }

    /**
     * The side menu's row of the entry as the phone's menu strip lays it out, reached as a user reaches it: the strip
     * dragged across its width, towards the entry, until the row shows whole; at most the drags given.
     */
    public static View menuRow(MainActivity activity, MenuEntry entry, int drags) throws InterruptedException {
        RecyclerView strip = activity.binding.mainMenu;
        int position = menu(activity).indexOf(entry);
        for (int drag = 0; ; drag++) {
            com.lorrerel.LayoutCheck.settle(100);
            RecyclerView.ViewHolder row = strip.findViewHolderForAdapterPosition(position);
            android.graphics.Rect shown = new android.graphics.Rect();
            if (row != null && row.itemView.getGlobalVisibleRect(shown) && shown.width() == row.itemView.getWidth() && shown.height() == row.itemView.getHeight()) return row.itemView;
            assertTrue(entry.getLabel() + " not reached in " + drags + " drags of the menu strip", drag < drags);
            boolean after = row == null ? position > strip.getChildAdapterPosition(strip.getChildAt(0)) : row.itemView.getLeft() > 0;
            int from = after ? strip.getWidth() - 10 : 10, to = after ? 10 : strip.getWidth() - 10, y = strip.getHeight() / 2;
            drag(strip, from, y, to, y);
        }
    }

    /**
     * The picture a view shows as its window laid it out: shown whole, a picture of its own size (more than a pixel)
     * that its paddings hold unshrunk; a button's picture is said in words too.
     */
    public static <V extends android.widget.ImageView> V art(String what, V view) {
        com.lorrerel.LayoutCheck.assertShown(what, view);
        android.graphics.drawable.Drawable art = view.getDrawable();
        assertTrue(what + " shows no art", art != null && art.getIntrinsicWidth() > 1 && art.getIntrinsicHeight() > 1);
        assertTrue(what + "'s art " + art.getIntrinsicWidth() + "x" + art.getIntrinsicHeight() + " in " + view.getWidth() + "x" + view.getHeight(),
                art.getIntrinsicWidth() <= view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()
                        && art.getIntrinsicHeight() <= view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
        assertTrue(what + " says nothing", !view.isClickable() || view.getContentDescription() != null && view.getContentDescription().length() > 0);
        return view;
    }

    /** A slow drag (no fling) on the view, in its coordinates: down, moved in steps, held, up. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, step * 50, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10f, fromY + (toY - fromY) * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** A tap on the entry's row as the side menu's adapter creates and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void tap(MainActivity activity, MenuEntry entry) {
        RecyclerView menu = activity.binding.mainMenu;
        RecyclerView.Adapter adapter = menu.getAdapter();
        int position = menu(activity).indexOf(entry);
        RecyclerView.ViewHolder row = adapter.createViewHolder(menu, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
    }

    /** A tap on the side menu's entry of the view id, which the menu must list. */
    public static void tap(MainActivity activity, int itemId) {
        for (MenuEntry entry : menu(activity)) {
            if (entry.getItemId() == itemId) {
                tap(activity, entry);
                return;
            }
        }
        throw new AssertionError("no menu entry " + activity.getResources().getResourceEntryName(itemId));
    }

    /** A tap on the row of the choice dialog shown last (DialogManager.createChoiceItem) that reads the item. */
    public static void choose(String item) {
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvItems);
        laidOut(rows, 20000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (reads(row, item)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + item);
    }

    /** The row of a chart setting (its item id) on the chart's settings, as its settings menu opens them, laid out. */
    public static View chartSettingRow(ChartFragment chart, int id) {
        chart.showSettingsMenu();
        ShadowLooper.idleMainLooper();
        ChartSettingFragment settings = (ChartSettingFragment) chart.getChildFragmentManager().findFragmentById(R.id.detailContainer);
        List<ViewObject<?>> items = settings.getScope().<ChartSettingPresenter>get(Reflection.getOrCreateKotlinClass(ChartSettingPresenter.class), null, null).getItems();
        int position = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i).getId() == id) position = i;
        RecyclerView list = laidOut(settings.requireView().findViewById(R.id.settingsList), 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view measured and laid out a phone's width wide and the height high, so its rows (or its plot) exist. */
    public static <V extends View> V laidOut(V view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }

    /** The showing dialog whose view of the id reads the text, or null. */
    public static android.app.Dialog shown(int id, String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(id);
            if (dialog.isShowing() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return dialog;
        }
        return null;
    }

    /** Whether the view or one of its children reads the text. */
    public static boolean reads(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (reads(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The texts typed, one each, into the fields shown in the view from top to bottom, each with a hint that says what it asks. */
    public static void fill(View view, String... texts) {
        List<EditText> fields = new ArrayList<>();
        fields(view, fields);
        assertEquals("fields shown", texts.length, fields.size());
        for (int i = 0; i < texts.length; i++) {
            assertTrue("field " + (i + 1) + " has no hint", fields.get(i).getHint() != null && fields.get(i).getHint().length() > 0);
            fields.get(i).setText(texts[i]);
        }
    }

    private static void fields(View view, List<EditText> fields) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) fields.add((EditText) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) fields(((ViewGroup) view).getChildAt(i), fields);
    }

    /**
     * The views of the screens the trading UI shows under the screen (those added before it to the main container) that a
     * tap at the centre of one of its views reaches: none while the screen takes the taps on it.
     */
    public static List<View> reachedUnder(MainActivity activity, Fragment screen, View at) {
        List<View> reached = new ArrayList<>();
        for (Fragment below : activity.getSupportFragmentManager().getFragments()) {
            if (below != screen && below.getId() == R.id.main_container && below.getView() != null) listen(below.getView(), reached);
        }
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        float x = xy[0] + at.getWidth() / 2f, y = xy[1] + at.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        return reached;
    }

    private static void listen(View view, List<View> reached) {
        view.setOnTouchListener((v, event) -> !reached.add(v));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) listen(((ViewGroup) view).getChildAt(i), reached);
    }

    /** The texts of the buttons shown in the view, in order. */
    public static List<String> buttons(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) texts.add(((Button) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(buttons(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
