/*
 * Window sizing and soft keyboard helpers for dialogs. Each sizing or input-mode call works on the
 * dialog's window and does nothing when getWindow returns null. setDialogSize takes its height
 * from explicit values or from ScreenTracker's stored heights, and its width from a tablet
 * dimension or the full width. setSize applies a width, height and gravity chosen by the caller.
 */
package com.lorrerel.utils.extension;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lorrerel.core.cells.ScreenTracker;
import com.lorrerel.velocity.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogUtilsKt {
    // Default-argument variant: set bits in mask select the defaults for the optional parameters.
    public static void setDialogSize$default(Dialog dialog, boolean isTablet, Integer landscapeHeight, Integer portraitHeight, int mask, Object obj) {
        // Bits 2 and 4 let ScreenTracker's stored heights stand in for the omitted landscape and
        // portrait values.
        if ((mask & 2) != 0) {
            landscapeHeight = null;
        }
        if ((mask & 4) != 0) {
            portraitHeight = null;
        }
        setDialogSize(dialog, isTablet, landscapeHeight, portraitHeight);
    }

    public static final void setDialogSize(Dialog dialog, boolean isTablet, Integer landscapeHeight, Integer portraitHeight) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        // An explicit height always takes precedence over the ScreenTracker value it would
        // otherwise use.
        int lh = portraitHeight != null ? portraitHeight.intValue() : ScreenTracker.INSTANCE.getLandscapeHeight();
        int rh = landscapeHeight != null ? landscapeHeight.intValue() : ScreenTracker.INSTANCE.getPortraitHeight();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so non-tablet dialogs fill the window width.
        int width = -1;
        if (isTablet) {
            // Tablets get a fixed pixel width from the dimen resource and skip the orientation
            // check, so they keep the first computed height.
            int n = dialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_tablet_width);
            width = n;
        } else {
            Activity ownerActivity = dialog.getOwnerActivity();
            Resources resources = ownerActivity != null ? ownerActivity.getResources() : null;
            Configuration configuration = resources != null ? resources.getConfiguration() : null;
            // Without an owner activity, the dialog is treated as portrait.
            boolean isLandscape = configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                // In landscape, the second computed height replaces the first.
                lh = rh;
            }
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, lh);
        }
    }

    public static final void setKeyboardAdjustResize(Dialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Window window = dialog.getWindow();
        if (window != null) {
            // With adjust-resize, the window shrinks to make room for the soft keyboard instead of
            // being covered by it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Shows the soft keyboard for the dialog's focused view (InputDialog's text field). */
    public static final void openKeyboard(Dialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        // Only a view that already holds focus can receive the keyboard, so this does nothing
        // until the dialog is shown and one of its views is focused.
        View focus = dialog.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // SHOW_IMPLICIT is a soft request that the input method may decline, and the
                // result is not checked.
                manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    // Default-argument variant: set bits in mask select the defaults for the optional parameters.
    public static void setSize$default(Dialog dialog, int width, Integer height, Integer gravity, int mask, Object obj) {
        // Bit 2 makes the height wrap its content, and bit 4 leaves the window's gravity
        // unchanged.
        if ((mask & 2) != 0) {
            height = null;
        }
        if ((mask & 4) != 0) {
            gravity = null;
        }
        setSize(dialog, width, height, gravity);
    }

    /** Sizes the dialog's window: the given width, the height when given (else wrap content), the gravity when given. */
    public static final void setSize(Dialog dialog, int width, Integer height, Integer gravity) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height != null ? height.intValue() : ViewGroup.LayoutParams.WRAP_CONTENT);
            // A null gravity keeps whatever gravity the window already has rather than resetting
            // it.
            if (gravity != null) {
                window.setGravity(gravity.intValue());
            }
        }
    }
}
