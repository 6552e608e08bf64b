/*
 * Shows a web page in a web view and works with BrowserPresenter for the title, back navigation
 * and live link updates. Companion.newInstance stores a title, a URL and a link id in the
 * arguments. onViewCreated reads them back, configures the web view, attaches a
 * BrowserWebViewClient that switches between page, placeholder and progress bar, loads the URL and
 * passes title and id to the presenter. Every view access goes through bindingDelegate, keyed by
 * the single delegatedProperties entry, and the presenter is created lazily on first use.
 */
package com.lorrerel.investing.ui.browser;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.lorrerel.binding.InvestingFragmentBrowserBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.customViews.LocaleSafeWebView;

import java.lang.ref.WeakReference;

public final class BrowserFragment extends BaseMvpLayoutFragment implements BrowserView {
    /**
     * Resolved from the fragment's scope on the first getPresenterImpl call, then cached.
     */
    private final Lazy<BrowserPresenter> presenterLazy;
    private final FragmentAutoClearedValueBinding bindingDelegate;
    /**
     * Holds one property reference, for "binding". Index 0 is the key passed to every
     * bindingDelegate.getValue call.
     */
    static final KProperty<Object>[] delegatedProperties;
    public static final BrowserFragment.Companion Companion;

    private final void loadUrl(String url) {
        // Addresses without a scheme are opened over http
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            url = "http://" + url;
        }

        ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.loadUrl(url);
    }

    protected BrowserPresenter getPresenterImpl() {
        return this.presenterLazy.getValue();
    }

    @Override
    public void showUrl(String url) {
        // Makes the web view visible first, because the client hides it after a failed load, and
        // then loads the new address.
        LocaleSafeWebView browser = ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser;
        ((View)browser).setVisibility(View.VISIBLE);
        this.loadUrl(url);
    }

    @Override
    public Presenter getPresenter() {
        return (Presenter)this.getPresenterImpl();
    }

    @Override
    public void setupToolbar() {
        // Delegates to the presenter's navigateBack, which goes back through the router.
        this.getPresenterImpl().navigateBack();
    }

    @Override
    public void onPause() {
        // The presenter drops its event subscriptions here and recreates them in onResume, so
        // events are handled only while the fragment is resumed.
        super.onPause();
        this.getPresenterImpl().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getPresenterImpl().onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // SOFT_INPUT_ADJUST_RESIZE, so the page area shrinks when the keyboard opens
                // instead of being covered.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        // The title falls back to an empty string when there are no arguments or the stored value
        // is null.
        String title;
        label53: {
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                String value = arguments.getString("BUNDLE_KEY_TITLE", "");
                if (value != null) {
                    title = value;
                    break label53;
                }
            }

            title = "";
        }

        String url;
        label46: {
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                url = arguments.getString("BUNDLE_KEY_URL", "");
                if (url != null) {
                    break label46;
                }
            }

            url = "";
        }

        // With no arguments the id is null. A missing or null value under the key makes getLong
        // return -1. A null id makes the presenter ignore every link event.
        Bundle arguments = this.getArguments();
        Long externalLinkId;
        if (arguments != null) {
            externalLinkId = arguments.getLong("BUNDLE_KEY_EXTERNAL_LINK_ID", -1L);
        } else {
            externalLinkId = null;
        }

        WebSettings settings = ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.getSettings();
        // JavaScript is turned on. The initial scale of 1 set next works with the wide viewport
        // and overview mode set below, so the page opens zoomed out to its width.
        settings.setJavaScriptEnabled(true);
        ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.setInitialScale(1);
        // The web view is visible from the start so the first load is shown. BrowserWebViewClient
        // hides it again if that load fails.
        LocaleSafeWebView browser = ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser;
        ((View)browser).setVisibility(View.VISIBLE);
        settings = ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.getSettings();
        settings.setUseWideViewPort(true);
        settings = ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.getSettings();
        // Every load comes from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings = ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings = ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.getSettings();
        settings.setDomStorageEnabled(true);
        settings = ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        // The client gets only weak references to the placeholder, progress bar and web view, and
        // it skips any that have been cleared.
        WeakReference placeholderRef = ViewExtensionsKt.weakRef(((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).placeholder);
        WeakReference progressRef = ViewExtensionsKt.weakRef(((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).progressLoad);
        WeakReference webViewRef = ViewExtensionsKt.weakRef(((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser);
        ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.setWebViewClient((WebViewClient)(new BrowserWebViewClient(placeholderRef, progressRef, webViewRef)));
        ((InvestingFragmentBrowserBinding)this.bindingDelegate.getValue(this, delegatedProperties[0])).browser.setWebChromeClient(new WebChromeClient());
        // Both clients are attached before this first load, so its start, error and finish
        // callbacks reach BrowserWebViewClient.
        this.loadUrl(url);
        // Passes the title to the presenter for the header. The id lets the presenter pick which
        // link and removal events apply to this screen.
        this.getPresenterImpl().setParams(title, externalLinkId);
    }

    public BrowserFragment() {
        // This layout is the one InvestingFragmentBrowserBinding binds, with the browser,
        // placeholder and progressLoad views used above.
        super(com.lorrerel.velocity.R.layout.investing_fragment_browser);
        final class PresenterInitializer extends Lambda implements Function0 {
            PresenterInitializer() {
                super(0);
            }

            public final BrowserPresenter createPresenter() {
                // Looks up BrowserPresenter in the fragment's scope with no qualifier or
                // parameters.
                return (BrowserPresenter)BrowserFragment.this.getScope().get(Reflection.getOrCreateKotlinClass(BrowserPresenter.class), null, null);
            }

            @Override
            public Object invoke() {
                return this.createPresenter();
            }
        }
        this.presenterLazy = LazyKt.lazy((Function0)(new PresenterInitializer()));
        this.bindingDelegate = FragmentKt.autoClearedBinding(this, (Function1)BrowserBinder.INSTANCE);
    }

    static {
        KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1((PropertyReference1)(new PropertyReference1Impl(BrowserFragment.class, "binding", "getBinding()Lcom/lorrerel/binding/InvestingFragmentBrowserBinding;", 0)))};
        delegatedProperties = properties;
        Companion = new BrowserFragment.Companion((DefaultConstructorMarker)null);
    }

    public static final class Companion {
        /**
         * The three keys must match the ones onViewCreated reads. A null title or URL reads back
         * there as "". A null externalLinkId reads back as -1.
         */
        public final BrowserFragment newInstance(String title, String url, Long externalLinkId) {
            BrowserFragment fragment = new BrowserFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("BUNDLE_KEY_TITLE", title), TuplesKt.to("BUNDLE_KEY_URL", url), TuplesKt.to("BUNDLE_KEY_EXTERNAL_LINK_ID", externalLinkId)));
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
