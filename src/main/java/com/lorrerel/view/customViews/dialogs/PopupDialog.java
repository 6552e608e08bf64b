/*
 * Common contract for the popups: show builds and displays a dialog from a weakly held context,
 * and dismiss and isShowing act on what show produced.
 */
package com.lorrerel.view.customViews.dialogs;

import android.content.Context;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

public interface PopupDialog extends DialogScope, com.lorrerel.view.customViews.menu.ItemContext, com.lorrerel.view.customViews.choice.ChoiceItemParams {
    void show(WeakReference<Context> weakContext);

    void dismiss();

    boolean isShowing();

    void onConfigurationChanged(Configuration newConfig);

    final class DefaultImpls {
        /**
         * Each implementation in this package forwards here, so configuration changes are ignored.
         */
        public static void onConfigurationChanged(PopupDialog dialog, Configuration newConfig) {
            // nothing to do by default
        }
    }
}
