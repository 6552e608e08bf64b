/*
 * InvestingActivity registers the listener in onResume and removes it in onPause. On every global
 * layout it checks keyboard visibility and posts a FlagItem with the new state only when that
 * state differs from the last one.
 */
package com.lorrerel.investing.ui;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.cells.FlagItem;
import com.lorrerel.utils.extension.ActivityExtKt;

/**
 * Posts an event whenever the soft keyboard visibility changes.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final InvestingActivity activity;
    private boolean keyboardOpen;

    KeyboardVisibilityListener(InvestingActivity activity) {
        this.activity = activity;
        // Starts from the state at construction, so the first layout posts only if visibility has
        // changed since then.
        this.keyboardOpen = ActivityExtKt.isKeyboardVisible((Activity) activity);
    }

    @Override
    public void onGlobalLayout() {
        boolean isVisible = ActivityExtKt.isKeyboardVisible((Activity) this.activity);
        if (isVisible == this.keyboardOpen) {
            return;
        }
        EventBus.INSTANCE.post(new FlagItem(isVisible));
        this.keyboardOpen = isVisible;
    }
}
