/*
 * A WebView that renders through a hardware layer, applies the saved app locale through
 * LocaleHelper when it is created, and on each scroll asks its parents not to intercept touch
 * events.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.lorrerel.core.cells.LocaleHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleSafeWebView extends WebView {


    public LocaleSafeWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {

        super(context, attributeSet, defStyleAttr);

        // Both constructors repeat the same two steps, so a change to one should go to the other.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        applyLocale();

    }

    public LocaleSafeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        applyLocale();

    }


    private final void applyLocale() {
        LocaleHelper.LocaleHelperCompanion companion = LocaleHelper.instance;
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        companion.applySavedLocale(context);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll change and passes the request up the parent chain, so once the
        // content scrolls, parents stop intercepting the rest of that gesture.
        this.requestDisallowInterceptTouchEvent(true);
    }
}
