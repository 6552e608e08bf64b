/*
 * Wraps a plain Android Dialog for the investing order-type popup. The constructor runs the init
 * lambda on the new instance before returning, so configuration comes before any show. The show
 * method inflates the order-type layout into a dialog in the investing style and keeps it. Until
 * the first show, dismiss does nothing and isShowing returns false.
 */
package com.lorrerel.investing.ui.orderdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorrerel.binding.InvestingMarketOperationDialogOrderTypeBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;

/**
 * The investing order-type popup that DialogManager.showFilter opens: the constructor lambda
 * configures it, show builds it in the investing dialog style.
 */
public final class OrderTypeDialog implements PopupDialog {
    private Dialog dialog;

    public OrderTypeDialog(Function1<? super OrderTypeDialog, Unit> init) {
        init.invoke(this);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context context = weakContext.get();
        // The context is held weakly. Once it is gone, nothing is built and the kept dialog is
        // left unchanged.
        if (context == null) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.InvestingDialogStyle);
        dialog.setContentView(InvestingMarketOperationDialogOrderTypeBinding.inflate(dialog.getLayoutInflater()).getRoot());
        // Each show builds a new Dialog and replaces this reference, so dismiss reaches only the
        // latest one.
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }
}
