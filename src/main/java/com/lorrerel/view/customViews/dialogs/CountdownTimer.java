/*
 * Drives the countdown shown in a CountdownDialog. On each tick it writes the remaining whole
 * seconds into the timer text, formatted through a string resource. When time runs out it runs the
 * owner's current timeout callback and closes the dialog.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.AlertBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class CountdownTimer extends CountDownTimer {
    final AlertBinding binding;
    final CountdownDialog owner;
    final Dialog dialog;

    /**
     * Only stores references for the callbacks; nothing is shown or updated until start() is
     * called.
     */
    CountdownTimer(AlertBinding binding, CountdownDialog owner, Dialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.binding = binding;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        TextView textView = this.binding.txtTimer;
        // toSeconds drops the fraction, so 2999 ms left is shown as 2.
        Object[] objArr = {Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))};
        String format = String.format(ResourceStrings.instance.getString(R.string.dialog_timer), Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView.setText(format);
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        // The timeout callback runs before the dialog closes.
        CountdownDialog.getOnTimeout(this.owner).invoke();
        this.dialog.dismiss();
    }
}
