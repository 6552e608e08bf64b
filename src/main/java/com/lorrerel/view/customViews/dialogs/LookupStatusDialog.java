/*
 * Shows a short-lived popup with no title that reports a watchlist change. The status given at
 * construction picks a tint color, an icon and a message, and show builds a fresh Dialog each time
 * from a weakly held context. The popup closes itself about 700 ms after it appears, or at once
 * when its content is tapped or the user touches outside it. The last Dialog shown is kept so
 * dismiss and isShowing can act on it.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.lorrerel.binding.DialogChangeWatchlistBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.WatchlistStatus;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

public final class LookupStatusDialog implements PopupDialog {
    /**
     * Delay before the popup dismisses itself, in milliseconds, counted from the postDelayed call
     * just before show.
     */
    private final long durationMillis = 700L;

    private final WatchlistStatus status;
    private final int styleRes;
    /**
     * Most recent Dialog; null until a show call gets past the status switch.
     */
    private Dialog dialog;

    public LookupStatusDialog(WatchlistStatus status, int styleRes) {
        this.status = status;
        this.styleRes = styleRes;
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context ctx = weakContext.get();
        // The context may already have been collected; then nothing is built or shown.
        if (ctx == null) {
            return;
        }

        Dialog dialog = new Dialog(ctx, this.styleRes);
        DialogChangeWatchlistBinding binding = DialogChangeWatchlistBinding.inflate(dialog.getLayoutInflater());
        dialog.setCanceledOnTouchOutside(true);
        Window thisWindow = dialog.getWindow();
        if (thisWindow != null) {
            // Zero dim and a fully transparent background leave only the tinted card visible over
            // the screen beneath.
            thisWindow.setDimAmount(0f);
            thisWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        int colorRes;
        int iconRes;
        ResourceStrings strings;
        int messageRes;
        switch (this.status) {
            case ADDED:
                colorRes = R.color.lookup_added_color;
                iconRes = R.drawable.ic_add_to_watchlist;
                strings = ResourceStrings.instance;
                messageRes = R.string.lookup_added_to_watchlist;
                break;
            case REMOVED:
                colorRes = R.color.lookup_removed_color;
                iconRes = R.drawable.ic_remove_from_watchlist;
                strings = ResourceStrings.instance;
                messageRes = R.string.lookup_removed_from_watchlist;
                break;
            case REACHED:
                colorRes = R.color.lookup_removed_reached;
                iconRes = R.drawable.ic_instrument_reached_watchlist;
                strings = ResourceStrings.instance;
                messageRes = R.string.lookup_max_item_reached;
                break;
            // Any other status returns here, before the dialog is stored or shown, so isShowing
            // keeps its earlier answer.
            default:
                return;
        }

        String message = strings.getString(messageRes);
        binding.textView.setText(message);
        binding.imgIcon.setImageResource(iconRes);
        binding.dialogContainer.setCardBackgroundColor(NumberExtensionsKt.colorWithAlpha(ctx.getColor(colorRes), 86));
        binding.getRoot().setOnClickListener(view -> onDismissClick(dialog, view));
        // Both the tap listener and the timer close the local dialog they captured, not
        // this.dialog, so an earlier popup's timer cannot close a newer one built by a later show.
        binding.getRoot().postDelayed(() -> dismissDialog(dialog), durationMillis);
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return (dialog != null) ? dialog.isShowing() : false;
    }

    private static void onDismissClick(Dialog shownDialog, View view) {
        shownDialog.dismiss();
    }

    private static void dismissDialog(Dialog shownDialog) {
        shownDialog.dismiss();
    }
}
