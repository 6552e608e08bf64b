/*
 * Shows one news article. The arguments carry an optional route id and a news id; onViewCreated
 * configures the WebView and asks the presenter to load the item, and the presenter calls back
 * through the NewsContentView methods to fill the title, date, source and body. The presenter is
 * resolved lazily from the fragment's scope, and the binding comes from a delegate tied to the
 * fragment's view. The body is either a remote page shown with a progress bar, or summary HTML
 * wrapped in a styled page.
 */
package com.lorrerel.view.main.news.content;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.binding.FragmentNewsContentBinding;
import com.lorrerel.mvp.BaseMvpLayoutFragment;
import com.lorrerel.mvp.Presenter;
import com.lorrerel.utils.enums.ParamKey;
import com.lorrerel.utils.extension.FragmentAutoClearedValueBinding;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

/**
 * A news content fragment that shows a particular news article.
 */
public final class NewsContentFragment extends BaseMvpLayoutFragment implements NewsContentView {

    /**
     * Property reference passed to the binding delegate on every getBinding call; index 0 is the
     * binding property.
     */
    static final KProperty<Object>[] bindingProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(NewsContentFragment.class, "binding",
                    "getBinding()Lcom/lorrerel/databinding/FragmentNewsContentBinding;", 0))
    };

    /**
     * Provides static access for fragment initialization.
     */
    public final static class Companion {
        private Companion() {
            // prevent instantiation
        }

        @NotNull
        public final NewsContentFragment newInstance(@Nullable final Integer routeId, final long newsId) {
            final NewsContentFragment fragment = new NewsContentFragment();
            final Bundle bundle = new Bundle();
            // A null route id leaves ROUTE_ID out of the bundle, which onViewCreated reads back as
            // null, making the presenter search every feed; NEWS_ID is always stored.
            if (routeId != null) {
                bundle.putInt(ParamKey.ROUTE_ID.getKey(), routeId);
            }
            bundle.putLong(ParamKey.NEWS_ID.getKey(), newsId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Provides static access.
     */
    public static NewsContentFragment newInstance(@Nullable final Integer routeId, final long newsId) {
        return Companion.newInstance(routeId, newsId);
    }

    public static final NewsContentFragment.Companion Companion = new NewsContentFragment.Companion();

    private final Lazy presenterDelegate;
    private final FragmentAutoClearedValueBinding bindingDelegate;

    public NewsContentFragment() {
        super(R.layout.fragment_news_content);
        final class PresenterInitializer extends Lambda implements Function0 {
            PresenterInitializer() {
                super(0);
            }

            public final NewsContentPresenter create() {
                // This scope lookup runs only when presenterDelegate is first read, not in the
                // constructor, and later reads return the same presenter.
                return (NewsContentPresenter) NewsContentFragment.this.getScope()
                        .get(Reflection.getOrCreateKotlinClass(NewsContentPresenter.class), null, null);
            }

            @Override
            public Object invoke() {
                return create();
            }
        }
        final PresenterInitializer presenterFactory = new PresenterInitializer();
        this.presenterDelegate = LazyKt.lazy((Function0) presenterFactory);
        this.bindingDelegate = FragmentKt.viewBinding((Fragment) this, (Function1) NewsContentBinder.INSTANCE);
    }

    private final FragmentNewsContentBinding getBinding() {
        return (FragmentNewsContentBinding) bindingDelegate.getValue((Fragment) this, bindingProperties[0]);
    }

    private final void loadPage(String url) {
        // The progress bar is held through a weak reference so the WebViewClient does not keep the
        // view alive; each call installs a fresh client.
        final WeakReference<ProgressBar> progressRef = ViewExtensionsKt.weakReference(getBinding().progressLoad);
        getBinding().webContent.setWebViewClient((WebViewClient) (new ProgressWebViewClient(progressRef)));
        getBinding().webContent.setWebChromeClient(new WebChromeClient());
        // A null url is loaded as an empty string.
        getBinding().webContent.loadUrl(url == null ? "" : url);
    }

    protected NewsContentPresenter getContentPresenter() {
        final Lazy presenterLazy = this.presenterDelegate;
        return (NewsContentPresenter) presenterLazy.getValue();
    }

    public void showPlaceholder(boolean value) {
        final ConstraintLayout placeHolder = getBinding().placeHolder;
        Intrinsics.checkNotNullExpressionValue((Object) placeHolder, "binding.placeHolder");
        // The presenter passes true when no item was found; false hides the placeholder with GONE,
        // so it takes no layout space.
        placeHolder.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @NotNull
    public Presenter getPresenter() {
        return (Presenter) this.getContentPresenter();
    }

    public void showTitle(@NotNull String value) {
        Intrinsics.checkNotNullParameter((Object) value, "value");
        getBinding().txtTitle.setText((CharSequence) value);
    }

    public void showDate(@NotNull String value) {
        Intrinsics.checkNotNullParameter((Object) value, "value");
        getBinding().txtDate.setText((CharSequence) value);
    }

    public void showSource(@NotNull String value) {
        Intrinsics.checkNotNullParameter((Object) value, "value");
        getBinding().txtSource.setText((CharSequence) value);
    }

    private final String buildHtml(String value) {
        final String encoding = ResourceStrings.instance.getString(R.string.browserEncoding);
        // The encoding in the XML declaration comes from a string resource, and value is inserted
        // as raw markup inside the styled content_container div, so it must already be HTML.
        final String xmlContent = "<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>"
                + "<html><head> <meta name=\"viewport\" content='width=device-width, initial-scale=1.0,"
                + "text/html,charset=utf-8' ></head><body> "
                + "<div id=\"content_container\" style=\"font-size:14px; color:#d6ffffff; text-align:justify\">"
                + value
                + "</div>"
                + "</body></html>";
        return xmlContent;
    }

    public void showContentHtml(@NotNull String value) {
        Intrinsics.checkNotNullParameter((Object) value, "value");
        // Loading about:blank, stopping and clearing the cache first discards the previous page,
        // so an earlier URL or body does not stay visible under the new content.
        getBinding().webContent.loadUrl("about:blank");
        getBinding().webContent.stopLoading();
        getBinding().webContent.clearCache(true);
        // The asset base URL makes relative references in the summary resolve against the app's
        // assets folder.
        getBinding().webContent.loadDataWithBaseURL("file:///android_asset/", buildHtml(value), "text/html",
                "UTF-8", null);
    }

    public void showUrl(@NotNull String url) {
        Intrinsics.checkNotNullParameter((Object) url, "value");
        getBinding().webContent.loadUrl("about:blank");
        getBinding().webContent.stopLoading();
        getBinding().webContent.clearCache(true);
        loadPage(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the load and detaching the chrome client end WebView activity and callbacks
        // once the fragment's view is gone.
        getBinding().webContent.stopLoading();
        getBinding().webContent.clearCache(true);
        getBinding().webContent.setWebChromeClient(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its processing along
        // with the fragment.
        getBinding().webContent.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().webContent.onResume();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) view, "view");
        super.onViewCreated(view, savedInstanceState);

        // JavaScript and DOM storage are enabled for loaded pages; initial scale 1 with wide
        // viewport and overview mode fits pages to the width, LOAD_NO_CACHE always fetches fresh
        // content, and the transparent background lets the layout show behind the HTML.
        getBinding().webContent.getSettings().setJavaScriptEnabled(true);
		getBinding().webContent.setInitialScale(1);
		getBinding().webContent.getSettings().setUseWideViewPort(true);
		getBinding().webContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getBinding().webContent.getSettings().setLoadWithOverviewMode(true);
		getBinding().webContent.getSettings().setDomStorageEnabled(true);
		getBinding().webContent.getSettings().setPluginState(WebSettings.PluginState.ON);
		getBinding().webContent.setBackgroundColor(Color.TRANSPARENT);

        final Bundle args = getArguments();
        // ROUTE_ID is read only when the key is present, so a missing key gives null rather than
        // -1; for example, arguments from newInstance(null, 42) give routeId null and newsId 42.
        final Integer routeId = args != null && args.containsKey(ParamKey.ROUTE_ID.getKey()) ? args.getInt(ParamKey.ROUTE_ID.getKey(), -1) : null;
        final Bundle sbArgs = getArguments();
        if (sbArgs != null) {
        	final long newsId = sbArgs.getLong(ParamKey.NEWS_ID.getKey(), -1);
            getContentPresenter().loadNewsItem(routeId, newsId);
        } else {
            // Without arguments no item is loaded and only the toolbar is set up.
            setupToolbar();
        }
    }
}
