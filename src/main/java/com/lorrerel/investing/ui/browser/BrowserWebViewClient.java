/*
 * Tracks each page load and shows its result. onPageStarted hides the placeholder, shows the
 * progress bar and clears hasError, and onReceivedError sets hasError. onPageFinished hides the
 * progress bar and shows either the placeholder or the web view depending on that flag. The views
 * are held only weakly, and each callback skips any that has been cleared.
 */
package com.lorrerel.investing.ui.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorrerel.view.customViews.LocaleSafeWebView;
import com.lorrerel.view.customViews.Placeholder;

import java.lang.ref.WeakReference;

public final class BrowserWebViewClient extends WebViewClient {
    /**
     * Reset on every start, so it reflects only the current load.
     */
    private boolean hasError;
    final WeakReference<Placeholder> placeholderRef;
    final WeakReference<ProgressBar> progressRef;
    final WeakReference<LocaleSafeWebView> webViewRef;

    @Override
    public void onPageFinished(WebView view, String url) {
        // After a failed load the placeholder replaces the page
        Placeholder placeholder = this.placeholderRef.get();
        // Example: a start, then an error, then a finish leaves the placeholder visible and the
        // web view and progress bar gone. A start then a finish with no error shows the web view
        // instead.
        if (placeholder != null) {
            ((View)placeholder).setVisibility(this.hasError ? View.VISIBLE : View.GONE);
        }

        LocaleSafeWebView webView = this.webViewRef.get();
        if (webView != null) {
            ((View)webView).setVisibility(this.hasError ? View.GONE : View.VISIBLE);
        }

        ProgressBar progress = this.progressRef.get();
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Placeholder placeholder = this.placeholderRef.get();
        if (placeholder != null) {
            ((View)placeholder).setVisibility(View.GONE);
        }

        ProgressBar progress = this.progressRef.get();
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }

        // Reset here so an error from an earlier load does not carry over to this one.
        this.hasError = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.hasError = true;
    }

    BrowserWebViewClient(WeakReference<Placeholder> placeholderRef, WeakReference<ProgressBar> progressRef, WeakReference<LocaleSafeWebView> webViewRef) {
        this.placeholderRef = placeholderRef;
        this.progressRef = progressRef;
        this.webViewRef = webViewRef;
    }
}
