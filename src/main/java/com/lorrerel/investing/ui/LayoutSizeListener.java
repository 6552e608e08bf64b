/*
 * InvestingActivity.onCreate registers one instance on the root container's observer. At the first
 * global layout, it writes the container's measured width and height into the shared
 * ScreenTracker. The binding is read through InvestingActivity.getBinding at that moment, and the
 * read throws if it is still null.
 */
package com.lorrerel.investing.ui;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorrerel.binding.InvestingActivityBinding;
import com.lorrerel.core.cells.ScreenTracker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Records the measured size of the root container, then unregisters itself.
 */
public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;
    final ViewTreeObserver observer;
    final InvestingActivity activity;

    public LayoutSizeListener(View view, ViewTreeObserver observer, InvestingActivity activity) {
        this.view = view;
        this.observer = observer;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ScreenTracker tracker = ScreenTracker.INSTANCE;
        InvestingActivityBinding widthBinding = InvestingActivity.getBinding(this.activity);
        InvestingActivityBinding heightBinding = null;
        if (widthBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            widthBinding = null;
        }
        tracker.setWidth(widthBinding.rootContainer.getMeasuredWidth());
        ScreenTracker heightTracker = ScreenTracker.INSTANCE;
        InvestingActivityBinding currentBinding = InvestingActivity.getBinding(this.activity);
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            heightBinding = currentBinding;
        }
        heightTracker.setHeight(heightBinding.rootContainer.getMeasuredHeight());
        ViewTreeObserver viewTreeObserver;
        ViewTreeObserver legacyObserver;
        // The captured observer can stop being alive when the view's tree changes; in that case
        // the listener is removed from the view's current observer instead. Below JELLY_BEAN only
        // the older removeGlobalOnLayoutListener name exists, so those branches fall through to
        // it.
        if (this.observer.isAlive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver = this.observer;
                viewTreeObserver.removeOnGlobalLayoutListener(this);
                return;
            }
            legacyObserver = this.observer;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver = this.view.getViewTreeObserver();
                viewTreeObserver.removeOnGlobalLayoutListener(this);
                return;
            }
            legacyObserver = this.view.getViewTreeObserver();
        }
        legacyObserver.removeGlobalOnLayoutListener(this);
    }
}
