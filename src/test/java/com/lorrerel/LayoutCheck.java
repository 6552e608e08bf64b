/*
 * Test helper that reads Android windows in the state Robolectric left them. roots pulls every
 * window's root view from the window manager by reflection. dump hands one root to walk, which
 * recurses through the tree. walk logs each content view, adds flag strings and collects visible
 * content leaves. dump then compares the leaves' screen rectangles pair by pair for overlap, logs
 * every flag and returns the count. shot, assertShown, settle and showingDialog give tests a
 * picture, a visibility assertion, a way to let posted work run, and the dialog on top.
 */
package com.lorrerel;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reads each window's view tree (activity, dialogs, sheets, popups) as its own window laid it out: it calls no
 * measure or layout. It prints every view that shows content and flags what a user can't see, read, fill or tap:
 * ZERO (0 px wide or high), OFFSCREEN, CUT, OVERLAP, NOHINT, NOLABEL, NOTEXT, NOICON, WRAP/WORDBREAK,
 * PLACEHOLDER-TEXT. See ../LAYOUT.md.
 */
public final class LayoutCheck {
    private LayoutCheck() {}

    /**
     * The "LAYOUT " prefix lets these lines be picked out of the test run's output.
     */
    public static void log(String s) { System.out.println("LAYOUT " + s); }

    public static void settle(int ms) throws InterruptedException {
        // Runs idle main-looper work, then sleeps 50 ms, ms/50 times and at least once.
        // settle(1500) gives 30 rounds; settle(20) still gives 1.
        for (int i = 0; i < Math.max(1, ms / 50); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
    }

    /** All root views of all windows (activity, dialogs, popups), in the order added. */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        // WindowManagerGlobal and its mViews field are hidden, so they are reached by reflection.
        // The list is copied so callers can iterate while windows come and go. Any failure is
        // logged and yields an empty list, so callers see no windows rather than an exception.
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object inst = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(inst));
        } catch (Exception e) { log("roots: " + e); return new ArrayList<>(); }
    }

    public static View topRoot() {
        List<View> r = roots();
        // Searches from the newest window backwards and returns the first root that is shown or
        // has VISIBLE set; null when none qualifies.
        for (int i = r.size() - 1; i >= 0; i--) if (r.get(i).isShown() || r.get(i).getVisibility() == View.VISIBLE) return r.get(i);
        return null;
    }

    public static String idName(View v) {
        // Gives "-" for views without an id. When the resource lookup throws, as for an id with no
        // resource entry, it falls back to "#" plus the id in hex.
        try { return v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + Integer.toHexString(v.getId()); }
    }

    private static final Pattern RESNAME = Pattern.compile("^[a-z][a-z0-9]*(_[a-z0-9]+)+$|.*%\\d?\\$?[sd].*|.*@string.*|.*\\{\\d\\}.*|^null$|.*\\bnull\\b.*|^(TextView|Button|Title|Label|Text|Value|Placeholder|Lorem.*)$|.*[Ll]orem ipsum.*");

    private static boolean inScroller(View v) {
        // True when any ancestor is a scroll view, a list, a RecyclerView or a class whose simple
        // name contains "ViewPager". Content in a scroller may be scrolled out of view, so walk
        // reports it as OFFVIEW and never as CUT.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof RecyclerView || p instanceof AbsListView || p instanceof HorizontalScrollView || p.getClass().getSimpleName().contains("ViewPager")) return true;
        }
        return false;
    }

    private static boolean shownChain(View v) {
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) if (x.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    /** Whether the view shows something a user reads or taps. */
    private static boolean content(View v) {
        // A TextView counts when it has text or a hint, is an EditText, or is clickable. An
        // ImageView counts only when clickable, and lists only when their adapter has items. Any
        // other ViewGroup never counts itself, whatever its children hold.
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0 || v instanceof EditText || v.isClickable() || (((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0);
        if (v instanceof ImageView) return v.isClickable();
        if (v instanceof RecyclerView) return ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0;
        if (v instanceof AbsListView) return ((AbsListView) v).getAdapter() != null && ((AbsListView) v).getAdapter().getCount() > 0;
        if (v instanceof ViewGroup) return false;
        return v.isClickable();
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Newlines become "|" to keep each log entry on one line. Text longer than 60 is cut
            // to 57 characters plus "...", exactly 60.
            String s = t == null ? "" : t.toString().replace('\n', '|');
            if (s.length() > 60) s = s.substring(0, 57) + "...";
            CharSequence h = ((TextView) v).getHint();
            return "'" + s + "'" + (h != null && h.length() > 0 ? " hint='" + h + "'" : "");
        }
        // Comparing items with children shows how many adapter items actually got views.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) return "items=" + ((RecyclerView) v).getAdapter().getItemCount() + " children=" + ((RecyclerView) v).getChildCount();
        if (v.getContentDescription() != null) return "cd='" + v.getContentDescription() + "'";
        return "";
    }

    /** Dumps the window's tree under screen; returns the number of flagged views. */
    public static int dump(String screen, View root) {
        // A null root counts as zero flags, so callers that sum counts get nothing for a missing
        // window.
        if (root == null) { log(screen + " | NO WINDOW"); return 0; }
        int W = root.getWidth(), H = root.getHeight();
        log("== " + screen + " | window " + root.getClass().getSimpleName() + " " + W + "x" + H + " laidOut=" + root.isLaidOut() + " layoutRequested=" + root.isLayoutRequested());
        List<String> flags = new ArrayList<>();
        List<View> leaves = new ArrayList<>();
        Map<View, Boolean> collapsedAncestor = new IdentityHashMap<>();
        // Starts at depth 0 with no collapsed ancestor; walk fills flags and leaves.
        walk(screen, root, root, flags, leaves, false, 0);
        // overlaps between text leaves (not in scrollers' other rows)
        List<Rect> rects = new ArrayList<>();
        // The rectangles are the on-screen visible parts in screen coordinates, so leaves clipped
        // by a parent are compared only by what shows.
        for (View v : leaves) { Rect r = new Rect(); v.getGlobalVisibleRect(r); rects.add(r); }
        // Each unordered pair is checked once.
        for (int i = 0; i < leaves.size(); i++) for (int j = i + 1; j < leaves.size(); j++) {
            Rect a = rects.get(i), b = rects.get(j);
            Rect x = new Rect();
            if (a.isEmpty() || b.isEmpty() || !x.setIntersect(a, b)) continue;
            // Overlap is the intersection area as a share of the smaller rectangle, computed in
            // long so width times height cannot overflow. A 100x40 and a 200x40 leaf sharing 50x40
            // give 2000*100/4000 = 50%, which is flagged. Sharing 30x40 gives 30%, which is not.
            long ia = (long) x.width() * x.height(), sa = Math.min((long) a.width() * a.height(), (long) b.width() * b.height());
            if (sa > 0 && ia * 100 / sa >= 40) flags.add("OVERLAP " + brief(leaves.get(i)) + " with " + brief(leaves.get(j)));
        }
        for (String f : flags) log("! " + screen + " | " + f);
        // The count includes the flags walk raised, not only OVERLAP.
        return flags.size();
    }

    private static String brief(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        // The position comes from the visible rectangle, while the size is the full laid-out size.
        return idName(v) + "(" + v.getClass().getSimpleName() + " " + r.left + "," + r.top + " " + v.getWidth() + "x" + v.getHeight() + " " + text(v) + ")";
    }

    private static void walk(String screen, View root, View v, List<String> flags, List<View> leaves, boolean underCollapsed, int depth) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        Rect vis = new Rect();
        // Returns false when no part of the view is on screen; vis is still filled.
        boolean anyVisible = v.getGlobalVisibleRect(vis);
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        boolean isContent = content(v);
        boolean collapsed = v.getWidth() == 0 || v.getHeight() == 0;
        String line = idName(v) + " " + v.getClass().getSimpleName() + " @" + loc[0] + "," + loc[1] + " " + v.getWidth() + "x" + v.getHeight() + " " + text(v);
        boolean scroller = inScroller(v);
        if (isContent || (v instanceof ViewGroup && v.getId() != View.NO_ID)) {
            // Indentation grows one step per two levels of depth, capped at 6 steps from depth 12
            // on.
            if (isContent) log("  " + screen + " | " + "  ".repeat(Math.min(depth, 12) / 2) + line + (anyVisible ? "" : " [not visible]"));
        }
        // After a zero-sized ancestor has been flagged, descendants skip the ZERO, OFFSCREEN and
        // CUT checks. One collapsed container therefore yields one ZERO flag, not one per child.
        // The checks further down still run.
        if (!underCollapsed) {
            // A ViewGroup is flagged only when some VISIBLE descendant has content (hasContent).
            if (collapsed && (isContent || (v instanceof ViewGroup && hasContent(v)))) {
                // Adds the parent's id and size, so the flag shows where the zero came from.
                flags.add("ZERO " + line + (v.getParent() instanceof View ? " (parent " + idName((View) v.getParent()) + " " + ((View) v.getParent()).getWidth() + "x" + ((View) v.getParent()).getHeight() + ")" : " (window root)"));
                underCollapsed = true;
            } else if (!collapsed && isContent && !anyVisible) {
                flags.add((scroller ? "OFFVIEW(in scroller) " : "OFFSCREEN/CLIPPED ") + line + " visRect " + vis.toShortString());
            } else if (!collapsed && isContent && anyVisible && v instanceof TextView && !scroller && vis.height() * 100 / Math.max(1, v.getHeight()) < 60) {
                flags.add("CUT " + line + " only " + vis.toShortString() + " shows");
            }
        }
        // Only views with size and some visible part enter the overlap check; containers never do.
        if (isContent && !collapsed && anyVisible && !(v instanceof ViewGroup)) leaves.add(v);
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            CharSequence hint = e.getHint();
            boolean til = false;
            // An EditText counts as labelled when any ancestor TextInputLayout has a non-empty
            // hint; the loop stops at the first one.
            for (ViewParent p = v.getParent(); p instanceof View && !til; p = p.getParent()) if (p instanceof TextInputLayout && ((TextInputLayout) p).getHint() != null && ((TextInputLayout) p).getHint().length() > 0) til = true;
            // The parent's texts are attached to help find which field has no hint.
            if ((hint == null || hint.length() == 0) && !til) flags.add("NOHINT " + line + " label nearby: " + nearbyText(v));
        } else if (v instanceof ImageView && v.isClickable() && ((ImageView) v).getDrawable() == null) {
            flags.add("NOICON " + line);
        } else if (v instanceof CompoundButton) {
            if (((CompoundButton) v).getText().length() == 0 && v.getContentDescription() == null) flags.add("NOLABEL " + line + " nearby: " + nearbyText(v));
        } else if (v instanceof Button) {
            Button b = (Button) v;
            boolean icon = false;
            for (android.graphics.drawable.Drawable d : b.getCompoundDrawables()) if (d != null) icon = true;
            if (b instanceof com.google.android.material.button.MaterialButton && ((com.google.android.material.button.MaterialButton) b).getIcon() != null) icon = true;
            // A button passes with text, any compound drawable, a MaterialButton icon, or a
            // content description.
            if (b.getText().length() == 0 && !icon && b.getContentDescription() == null) flags.add("NOTEXT " + line);
        }
        // EditText content is user input, so it gets no placeholder or wrap checks.
        if (v instanceof TextView && !(v instanceof EditText)) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            if (s.length() > 0 && RESNAME.matcher(s).matches()) flags.add("PLACEHOLDER-TEXT " + line);
            Layout l = t.getLayout();
            if (l != null && s.length() > 0 && !collapsed) {
                int lines = l.getLineCount();
                int longestWord = 0;
                for (String w : s.split("\\s+")) longestWord = Math.max(longestWord, w.length());
                boolean brokenWord = false;
                for (int i = 0; i < lines - 1; i++) {
                    int end = l.getLineEnd(i);
                    // A line that ends between two letters or digits means a word was split across
                    // lines.
                    if (end > 0 && end < s.length() && Character.isLetterOrDigit(s.charAt(end - 1)) && Character.isLetterOrDigit(s.charAt(end))) brokenWord = true;
                }
                // WRAP needs 3 or more lines averaging at most 7 characters each. 20 characters on
                // 3 lines average 6, which is WRAP; 30 on 3 average 10, which is not. WORDBREAK is
                // reported only when WRAP is not.
                if (lines >= 3 && s.length() / lines <= 7) flags.add("WRAP " + lines + " lines " + line);
                else if (brokenWord) flags.add("WORDBREAK " + lines + " lines " + line);
                int ell = 0;
                // Sums the characters hidden by ellipsis on every line.
                for (int i = 0; i < lines; i++) ell += l.getEllipsisCount(i);
                // Flagged when fewer than 8 characters stay readable. A 20-character text with 14
                // ellipsized leaves 6.
                if (ell > 0 && s.length() - ell < 8) flags.add("ELLIPSIZED to " + (s.length() - ell) + " chars " + line);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // underCollapsed is passed by value, so a ZERO flag on one child never silences its
            // siblings.
            for (int i = 0; i < g.getChildCount(); i++) walk(screen, root, g.getChildAt(i), flags, leaves, underCollapsed, depth + 1);
        }
    }

    private static boolean hasContent(View v) {
        // Depth-first, stops at the first content view and ignores subtrees that are not VISIBLE.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (content(v)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasContent(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    private static String nearbyText(View v) {
        // Texts come from the parent's whole subtree, the view itself included. At most the first
        // 4 are shown.
        View p = v.getParent() instanceof View ? (View) v.getParent() : null;
        List<String> t = new ArrayList<>();
        if (p != null) texts(p, t);
        return t.size() > 4 ? t.subList(0, 4).toString() : t.toString();
    }

    private static void texts(View v, List<String> out) {
        // Collects non-empty texts in tree order, parents before children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Screenshot of the root as laid out (no re-layout); null when 0 wide/high. */
    public static File shot(View root, String name) throws Exception {
        // A zero-sized window has nothing to draw, so it returns null rather than making a bitmap.
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) { log("shot " + name + ": window " + (root == null ? "none" : root.getWidth() + "x" + root.getHeight()) + ", nothing to draw"); return null; }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the window at its current size and positions; nothing is measured again.
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, and a second call with the same name
        // overwrites the file.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
        log("shot " + out);
        return out;
    }

    /** Dumps every showing window added after the given count (dialogs, sheets, popups). */
    public static void dumpNewWindows(String screen, int before) {
        List<View> r = roots();
        // Callers record roots().size() before opening a dialog or popup; every window at that
        // index or later is dumped.
        for (int i = before; i < r.size(); i++) {
            View v = r.get(i);
            android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Only a WindowManager.LayoutParams carries the window type and title; other params
            // log nothing extra.
            String type = lp instanceof android.view.WindowManager.LayoutParams ? "type=" + ((android.view.WindowManager.LayoutParams) lp).type + " title=" + ((android.view.WindowManager.LayoutParams) lp).getTitle() + " w=" + lp.width + " h=" + lp.height : "";
            log("window " + i + " " + v.getClass().getName() + " " + type);
            // Each window gets its own label, screen plus "#w" plus its index, so its flags can be
            // told apart.
            dump(screen + "#w" + i, v);
        }
    }

    /** The view as its own window laid it out: shown, at least 1 px wide and high, and wholly inside its window's visible part. */
    public static <V extends View> V assertShown(String what, V view) {
        Rect visible = new Rect();
        boolean seen = view != null && view.isShown() && view.getGlobalVisibleRect(visible);
        String size = view == null ? "no view" : view.getWidth() + "x" + view.getHeight() + " visible " + visible.toShortString();
        // Fails for null, not shown, nothing visible, zero size, or any clipping. A 100x48 view
        // whose visible part is 100x40 fails. The view is returned so calls can be chained.
        if (!seen || view.getWidth() == 0 || view.getHeight() == 0 || visible.width() < view.getWidth() || visible.height() < view.getHeight()) {
            throw new AssertionError(what + " is not shown whole as laid out: " + size);
        }
        return view;
    }

    public static Dialog showingDialog() {
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Looks only at the latest dialog and returns null once it has been dismissed.
        return d != null && d.isShowing() ? d : null;
    }
}
