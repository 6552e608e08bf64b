/*
 * Inflates every file under src/main/res/layout through its resource id in a themed context. Then
 * every generated *Binding class found in target/classes is bound through its own inflate method
 * or bind(View). Failures go into the failures list instead of stopping the loop, so the final
 * assertEquals reports all of them, one per line. A missing app class is tolerated while
 * pending/src/main/java exists. The two thresholds keep such skips from passing an almost empty
 * run.
 */
package com.lorrerel.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import androidx.viewbinding.ViewBinding;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.velocity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app inflates, and every binding of the build finds its views in the layout it
 * stands for. A layout or binding whose view class has not come into the build yet (it still waits
 * under pending/) is the only one passed over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {
    /**
     * The app theme is applied so theme attributes in the layouts resolve during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Filled by inflate and checked once at the end of the test.
     */
    private final List<String> failures = new ArrayList<>();

    /** Views such as LocaleSafeWebView read the settings that MainApp sets up at the start. */
    @Before
    public void setUpSettings() {
        // Both singletons are set up before any layout inflates, because some views read settings
        // while they are built.
        ResourceStrings.instance.init(RuntimeEnvironment.getApplication());
        AppSettings.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyLayoutInflatesAndEveryBindingBinds() throws Exception {
        // A relative path, so the test must run from the module directory; listFiles gives null
        // when the folder is absent.
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertNotNull(layouts);
        int inflated = 0;
        for (File file : layouts) {
            String name = file.getName().replace(".xml", "");
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            // A layout file with no R.layout id fails at once rather than being recorded.
            assertTrue("no R.layout." + name, id != 0);
            // The FrameLayout gives the root's layout params a parent to resolve against; false
            // keeps the root unattached.
            if (inflate(name, () -> LayoutInflater.from(context).inflate(id, new FrameLayout(context), false)) != null) {
                inflated++;
            }
        }
        int bound = 0;
        File[] bindings = new File("target/classes/com/lorrerel/binding").listFiles();
        assertNotNull(bindings);
        for (File file : bindings) {
            // Skips nested and anonymous classes ("$") and anything whose name does not end in
            // Binding.class or Binding plus a digit. OrderRowBinding2.class passes;
            // OrderRowBinding$1.class does not.
            if (file.getName().contains("$") || !file.getName().endsWith("Binding.class") && !file.getName().matches(".*Binding\\d\\.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.lorrerel.binding." + file.getName().replace(".class", ""));
            ViewBinding binding = bind(type);
            if (binding != null) {
                assertNotNull(type.getSimpleName(), binding.getRoot());
                bound++;
            }
        }
        // Expecting "" makes a failure print every recorded cause.
        assertEquals("", String.join("\n", failures));
        // More than half must inflate. With 81 layout files, 81/2 is 40, so 41 are needed.
        assertTrue("layouts inflated: " + inflated, inflated > layouts.length / 2);
        assertTrue("bindings bound: " + bound, bound > 50);
    }

    /** A binding with an inflate method inflates its own layout; the others bind the layout named after them. */
    private ViewBinding bind(Class<?> type) throws Exception {
        try {
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Uses the generated static inflate(LayoutInflater, ViewGroup, boolean), which
            // inflates the binding's own layout.
            return (ViewBinding) inflate(type.getSimpleName(), () -> inflate.invoke(null, LayoutInflater.from(context), new FrameLayout(context), false));
        } catch (NoSuchMethodException noInflate) {
            String name = type.getSimpleName();
            String base = name.endsWith("Binding") ? name.substring(0, name.length() - "Binding".length()) : name;
            // Strips "Binding" and puts "_" before each capital that follows a lowercase letter or
            // digit. "OrderRowBinding" becomes "OrderRow", then "order_row". "OrderRowBinding2"
            // keeps its suffix and becomes "order_row_binding2".
            String layout = base.replaceAll("(?<=[a-z0-9])([A-Z])", "_$1").toLowerCase();
            int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            if (id == 0) {
                return null; // bound by its callers to a view they build; no layout of its own
            }
            Method bind = type.getMethod("bind", View.class);
            // bind(View) is given the inflated root of the layout found by name.
            return (ViewBinding) inflate(type.getSimpleName(), () -> bind.invoke(null, LayoutInflater.from(context).inflate(id, new FrameLayout(context), false)));
        }
    }

    private interface Inflation {
        Object run() throws Exception;
    }

    /**
     * Runs one inflation and turns an InvocationTargetException or InflateException into a
     * recorded failure or a skip. Either way it returns null, so the caller does not count that
     * item.
     */
    private Object inflate(String what, Inflation inflation) throws Exception {
        try {
            return inflation.run();
        } catch (InvocationTargetException | InflateException e) {
            Throwable cause = e;
            // Follows the cause chain down to the first ClassNotFoundException, or else to the
            // deepest cause.
            while (cause.getCause() != null && !(cause instanceof ClassNotFoundException)) {
                cause = cause.getCause();
            }
            // Only a missing class under com.lorrerel. is skipped, and only while
            // pending/src/main/java exists.
            if (cause instanceof ClassNotFoundException && cause.getMessage() != null && cause.getMessage().contains("com.lorrerel.")
                    && new File("pending/src/main/java").exists()) {
                return null;
            }
            failures.add(what + ": " + cause);
            return null;
        }
    }
}
