/*
 * Shows a titleless dialog built from the message layout whose OK button only dismisses it. Each
 * show() makes a new Dialog and keeps it in a field so that dismiss() and isShowing() act on the
 * latest one.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

import com.lorrerel.binding.DialogMessageBinding;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A plain information dialog with an OK button, shown by DialogManager.showInfo.
 */
public final class InfoDialog implements PopupDialog {
    private Dialog dialog;

    public InfoDialog(Function1<? super InfoDialog, Unit> init) {
        // init runs once here, before any show(), so repeated shows do not rerun it.
        init.invoke(this);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context context = weakContext.get();
        if (context == null) {
            // When the context has been collected, nothing is shown and any earlier dialog stays
            // in the field.
            return;
        }
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogMessageBinding binding = DialogMessageBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.btnOk.setOnClickListener(v -> dialog.dismiss());
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
