/*
 * Shows a popup with confirm and cancel buttons that gives the user 30 seconds to answer. show()
 * builds a new Dialog, plays an alert sound and starts a CountdownTimer that writes the remaining
 * seconds into the timer label about once a second. If time runs out, the timer runs onTimeout and
 * dismisses the dialog. A button press first cancels the timer, then runs its action and
 * dismisses. A dismiss listener also cancels the timer, so the timer stops whenever the dialog is
 * dismissed.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.CountdownDialogBinding;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;

public final class CountdownDialog implements PopupDialog {
    /**
     * Tick spacing in milliseconds; with the 30,000 ms timeout this gives about thirty label
     * updates.
     */
    private final long intervalMillis = 1000;
    private String title = "";
    private Function0<Unit> onCancel = (Function0) CountdownCancelNoop.INSTANCE;
    private Function0<Unit> onConfirm = (Function0) CountdownConfirmNoop.INSTANCE;
    private Function0<Unit> onTimeout = (Function0) CountdownTimeoutNoop.INSTANCE;
    private Dialog dialog;
    private final long timeoutMillis = 30000;

    public CountdownDialog(Function1<? super CountdownDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * Static accessor that lets CountdownTimer read the private onTimeout field when it finishes.
     */
    public static final Function0<Unit> access$getOnTimeout$p(CountdownDialog countdownDialog) {
        return countdownDialog.onTimeout;
    }

    /**
     * Cancelling the timer first keeps onFinish, and so onTimeout, from also running after the
     * user has confirmed.
     */
    private static final void onConfirmClicked(CountdownTimer countdownTimer, CountdownDialog countdownDialog, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(countdownTimer, "$timer");
        Intrinsics.checkNotNullParameter(countdownDialog, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        countdownTimer.cancel();
        countdownDialog.onConfirm.invoke();
        dialog.dismiss();
    }

    /**
     * Closing with dismiss rather than cancel keeps the cancel listener from running onCancel a
     * second time.
     */
    private static final void onCancelClicked(CountdownTimer countdownTimer, CountdownDialog countdownDialog, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(countdownTimer, "$timer");
        Intrinsics.checkNotNullParameter(countdownDialog, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        countdownTimer.cancel();
        countdownDialog.onCancel.invoke();
        dialog.dismiss();
    }

    public final CountdownDialog setOnConfirm(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onConfirm = init;
        return this;
    }

    public final CountdownDialog setOnCancel(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onCancel = init;
        return this;
    }

    public final CountdownDialog setOnTimeout(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onTimeout = init;
        return this;
    }

    public final CountdownDialog setTitle(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.title = init.invoke(this);
        return this;
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // Dismisses without cancelling: the dismiss listener stops the timer, but none of the
            // three actions runs.
            dialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, configuration);
    }

    @Override
    public void show(WeakReference<Context> weakReference) {
        Intrinsics.checkNotNullParameter(weakReference, "weakContext");
        Context context = weakReference.get();
        // If the context is gone, no dialog is built and no timer starts.
        if (context != null) {
            Dialog dialog = new Dialog(context, R.style.InvestingDialogStyle);
            CountdownDialogBinding binding = CountdownDialogBinding.inflate(dialog.getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
            // Outside taps are ignored; back cancels the dialog as the cancel button does.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable so the back key reaches the cancel listener set below.
            dialog.setCancelable(true);
            dialog.setContentView((View) binding.getRoot());
            binding.txtTitle.setText(this.title);
            InvestingTextView titleView = binding.txtTitle;
            Intrinsics.checkNotNullExpressionValue(titleView, "binding.txtTitle");
            titleView.setVisibility(this.title.length() > 0 ? View.VISIBLE : View.GONE);
            SoundManager.instance.onSoundEvent(AlertType.ALERT);
            // One timer per show; it holds the binding to update the label and the Dialog to
            // dismiss on finish.
            CountdownTimer countdownTimer = new CountdownTimer(binding, this, dialog, this.timeoutMillis, this.intervalMillis);
            // Started before the dialog is shown, so the 30 seconds count from this point.
            countdownTimer.start();
            binding.confirmButton.setOnClickListener(view -> onConfirmClicked(countdownTimer, this, dialog, view));
            binding.cancelButton.setOnClickListener(view -> onCancelClicked(countdownTimer, this, dialog, view));
            // Any dismissal, whether by button, timeout, back key or dismiss(), cancels the timer;
            // after onFinish this cancel has no further effect.
            dialog.setOnDismissListener(dialogInterface -> countdownTimer.cancel());
            // Runs only when the dialog is cancelled, as by the back key; it reads onCancel at
            // that moment, so a later setOnCancel still applies.
            dialog.setOnCancelListener(dialogInterface -> this.onCancel.invoke());
            // Stored before showing so that isShowing() and dismiss() reach this Dialog.
            this.dialog = dialog;
            Dialog currentDialog = this.dialog;
            if (currentDialog != null) {
                currentDialog.show();
            }
        }
    }
}
