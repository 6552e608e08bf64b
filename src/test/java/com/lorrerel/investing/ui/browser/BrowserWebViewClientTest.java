/*
 * Calls BrowserWebViewClient's callbacks by hand, without loading anything, on a placeholder, a
 * progress bar and a web view built from the Robolectric application, and checks which of the
 * three is visible after each step. A failed load is followed by a good one on the same client, so
 * the second half also checks that the earlier error does not carry over.
 */
package com.lorrerel.investing.ui.browser;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.lorrerel.view.customViews.LocaleSafeWebView;
import com.lorrerel.view.customViews.Placeholder;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The investing browser: a failed load shows the error placeholder in the page's place; a retry that loads shows the page again. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebViewClientTest {

    @Test
    public void failedLoadShowsPlaceholderAndRetryShowsPage() {
        Context context = RuntimeEnvironment.getApplication();
        Placeholder placeholder = new Placeholder(context);
        ProgressBar progress = new ProgressBar(context);
        LocaleSafeWebView page = new LocaleSafeWebView(context, null);
        // The references go in as placeholder, progress, page; the locals keep each view strongly
        // reachable, so the weak references stay set for the whole test.
        BrowserWebViewClient client = new BrowserWebViewClient(new WeakReference<>(placeholder), new WeakReference<>(progress), new WeakReference<>(page));

        client.onPageStarted(page, "http://127.0.0.1/missing", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The error is reported between start and finish, as during a real load, so it is the
        // finish that follows that must show the placeholder.
        client.onReceivedError(page, -2, "unreachable", "http://127.0.0.1/missing");
        client.onPageFinished(page, "http://127.0.0.1/missing");
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // Same client and page as the failed load, with only the URL changed.
        client.onPageStarted(page, "http://127.0.0.1/page", null);
        assertEquals(View.GONE, placeholder.getVisibility());
        client.onPageFinished(page, "http://127.0.0.1/page");
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, placeholder.getVisibility());
    }
}
