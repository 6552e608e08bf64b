/*
 * Shows a modal alert with a message, two buttons and a running countdown. If the countdown ends
 * before either button is pressed, the timeout callback runs and the dialog closes. Callers
 * configure it through the constructor's init block, whose setters store the message and three
 * callbacks in fields. Each call to show() builds a fresh Dialog and starts a CountdownTimer that
 * refreshes the timer text and reads the timeout callback when it finishes. It also wires the
 * buttons so each one stops that timer before running its own callback, while dismiss() and
 * isShowing() act on the most recently built Dialog.
 */
package com.lorrerel.view.customViews.dialogs;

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

import com.lorrerel.binding.AlertBinding;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

public final class CountdownDialog implements PopupDialog {
    /**
     * Last Dialog built by show(). It stays null until show() runs with a live context, so until
     * then dismiss() does nothing and isShowing() returns false.
     */
    private Dialog dialog;
    private final long millisInFuture;
    private final long countDownInterval;
    private String message;
    private Function0<Unit> onPositive;
    private Function0<Unit> onNegative;
    private Function0<Unit> onTimeout;

    /**
     * Sets defaults: every callback is a shared no-op object, never null, and the message is
     * empty.
     */
    private CountdownDialog() {
        // Both values are in milliseconds: 30000 and 1000 give about one tick per second over
        // thirty seconds.
        this.millisInFuture = 30000L;
        this.countDownInterval = 1000L;
        this.message = "";
        this.onPositive = CountdownPositiveNoOp.INSTANCE;
        this.onNegative = CountdownNegativeNoOp.INSTANCE;
        this.onTimeout = TimeoutNoOp.INSTANCE;
    }

    /**
     * this() sets the defaults first and init then runs on the new instance, so any setter called
     * inside init overrides them. A null init throws before anything is configured.
     */
    public CountdownDialog(Function1<? super CountdownDialog, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * Lets CountdownTimer read the private timeout callback. The field is read at call time, so
     * the callback in place when the countdown ends is the one that runs.
     */
    public static final Function0<Unit> getOnTimeout(CountdownDialog countdownDialog) {
        return countdownDialog.onTimeout;
    }

    /**
     * init receives this dialog as a PopupDialog, and its returned string replaces the message.
     * Returning this lets calls chain.
     */
    public final CountdownDialog setMessage(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        CountdownDialog builder = this;
        builder.message = init.invoke(builder);
        return this;
    }

    /**
     * Stores the callback without running it; show() runs it on a positive press after stopping
     * the countdown.
     */
    public final CountdownDialog setOnPositive(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        CountdownDialog builder = this;
        builder.onPositive = init;
        return this;
    }

    public final CountdownDialog setOnNegative(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        CountdownDialog builder = this;
        builder.onNegative = init;
        return this;
    }

    public final CountdownDialog setOnTimeout(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        CountdownDialog builder = this;
        builder.onTimeout = init;
        return this;
    }

    /**
     * Returns without building anything when the context has been collected. Otherwise each call
     * builds a new Dialog and timer and replaces the dialog field.
     */
    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        final Dialog dialog2 = new Dialog(context, R.style.AlertDialogStyle);
        final AlertBinding binding = AlertBinding.inflate(dialog2.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
        // Outside taps never close the dialog, while setCancelable(true) below still lets the back
        // key cancel it.
        dialog2.setCanceledOnTouchOutside(false);
        Window window = dialog2.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // It must be requested before setContentView.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setCancelable(true);
        dialog2.setContentView(binding.getRoot());
        binding.txtTitle.setText(this.message);
        // An empty message hides the text view.
        binding.txtTitle.setVisibility(this.message.length() > 0 ? View.VISIBLE : View.GONE);
        // The alert sound plays while show() builds the dialog, before the timer starts.
        SoundManager.instance.onSoundEvent(AlertType.ALERT);
        // The timer gets the binding so it can update the timer text, plus this owner and the
        // dialog so it can run the timeout callback and close the dialog.
        final CountdownTimer timer = new CountdownTimer(binding, this, dialog2, this.millisInFuture, this.countDownInterval);
        timer.start();
        // Cancelling, for example with the back key, stops the timer so onFinish cannot run the
        // timeout callback later. Neither button callback runs on this path.
        dialog2.setOnCancelListener(d -> timer.cancel());
        binding.btnPositive.setOnClickListener(view -> CountdownDialog.onPositiveClicked(timer, this, dialog2, view));
        binding.btnNegative.setOnClickListener(view -> CountdownDialog.onNegativeClicked(timer, this, dialog2, view));
        // Stored before show() so that dismiss() and isShowing() see this dialog.
        this.dialog = dialog2;
        dialog2.show();
    }

    /**
     * Cancels the timer first so the countdown cannot also finish and run the timeout callback. It
     * then runs the positive callback and closes the dialog.
     */
    private static final void onPositiveClicked(CountdownTimer timer, CountdownDialog self, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(timer, "$timer");
        Intrinsics.checkNotNullParameter(self, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        timer.cancel();
        self.onPositive.invoke();
        dialog.dismiss();
    }

    /**
     * Same order as the positive handler, but runs the negative callback.
     */
    private static final void onNegativeClicked(CountdownTimer timer, CountdownDialog self, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(timer, "$timer");
        Intrinsics.checkNotNullParameter(self, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        timer.cancel();
        self.onNegative.invoke();
        dialog.dismiss();
    }

    /**
     * Does nothing if show() has never built a dialog.
     */
    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void dismiss() {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void onConfigurationChanged(Configuration configuration) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, configuration);
    }

    /**
     * False both before any show() and after the dialog has closed.
     */
    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public boolean isShowing() {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            return dialog2.isShowing();
        }
        return false;
    }
}
