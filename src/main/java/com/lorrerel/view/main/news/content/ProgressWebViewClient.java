/*
 * Shows a progress bar while a WebView page loads and hides it when loading finishes. The bar is
 * held weakly, so once it has been collected both callbacks skip it and only pass the event on to
 * the default WebViewClient behaviour.
 */
package com.lorrerel.view.main.news.content;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public final class ProgressWebViewClient extends WebViewClient {

    final WeakReference<ProgressBar> progressRef;

    ProgressWebViewClient(final WeakReference<ProgressBar> progressRef) {
        super();
        this.progressRef = progressRef;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // get returns null after the bar has been collected, and the visibility change is then
        // skipped.
        final ProgressBar progressBar = progressRef.get();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        final ProgressBar progressBar = progressRef.get();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.onPageStarted(view, url, favicon);
    }
}
