/*
 * Drives the countdown dialog's clock on top of Android's CountDownTimer. Each tick rewrites the
 * timer label with the whole seconds left. On finish it runs the dialog's timeout callback and
 * closes the dialog. The dialog creates one timer per show and cancels it on a button press or on
 * dismissal, so onFinish runs only if neither happens first.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.lorrerel.binding.CountdownDialogBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.velocity.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class CountdownTimer extends CountDownTimer {
    final CountdownDialogBinding binding;
    final Dialog dialog;
    final CountdownDialog countdownDialog;

    CountdownTimer(CountdownDialogBinding binding, CountdownDialog countdownDialog, Dialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.binding = binding;
        this.countdownDialog = countdownDialog;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // The callback is read through the dialog's accessor at finish time, so the latest
        // setOnTimeout value runs; the dismiss that follows fires the dialog's dismiss listener.
        CountdownDialog.access$getOnTimeout$p(this.countdownDialog).invoke();
        this.dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        InvestingTextView timerView = this.binding.txtTimer;
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = ResourceStrings.instance.getString(R.string.dialog_timer);
        // toSeconds truncates, so 29,400 ms left is shown as 29.
        Object[] args = {Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))};
        String text = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        timerView.setText(text);
    }
}
