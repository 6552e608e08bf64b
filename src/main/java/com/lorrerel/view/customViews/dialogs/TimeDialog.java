/*
 * Shows the platform time picker, starting at the hour and minute of a given date or else of the
 * current time, and passes the picked time as a Date to a callback. The result keeps that date's
 * year, month and day only when useDate is set and a date is given. Otherwise those three fields
 * are set to zero before the hour and minute are applied. A cancel runs onCancel, while dismiss()
 * closes the picker without it.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Simple dialog for picking a time, optionally on the given date
 */
public final class TimeDialog implements PopupDialog {

    /**
     * Sets the picker's starting hour and minute, and with useDate the day of the result.
     */
    private Date date;
    private boolean useDate;
    private Dialog dialog;
    private Function1<? super Date, Unit> onDateSet = TimeDialogNoopSelect.instance;
    private Function0<Unit> onCancel = TimeDialogNoopCancel.instance;

    public TimeDialog(Function1<? super TimeDialog, Unit> init) {
        init.invoke(this);
    }

    /**
     * Initialized before the constructor body runs, so it already exists when show hands it to the
     * picker.
     */
    private final TimePickerDialog.OnTimeSetListener timeListener =
            (view, hourOfDay, minute) -> onTimeSet(this, view, hourOfDay, minute);

    private static void onDialogCancel(TimeDialog owner, DialogInterface di) {
        owner.onCancel.invoke();
    }

    private static void onTimeSet(TimeDialog owner, TimePicker view, int hourOfDay, int minute) {
        final Ref.ObjectRef<Calendar> dateCal = new Ref.ObjectRef<>();

        Calendar source;
        // The day is taken from date only when date is non-null and useDate is true.
        if (owner.date != null && (!owner.useDate ? (Date) null : owner.date) != null) {
            Calendar dateInstance = Calendar.getInstance();
            Date currentDate = owner.date;
            if (currentDate != null) {
                dateInstance.setTime(currentDate);
            }

            dateCal.element = dateInstance;
        }

        // Starts from the current time but overwrites every field from year down to millisecond;
        // e.g. with a date and useDate, picking 14 and 5 gives that day at 14:05:00.000.
        Calendar pickDate = Calendar.getInstance();
        source = dateCal.element;
        pickDate.set(Calendar.YEAR, source != null ? source.get(Calendar.YEAR) : 0);
        source = dateCal.element;
        pickDate.set(Calendar.MONTH, source != null ? source.get(Calendar.MONTH) : 0);
        source = dateCal.element;
        pickDate.set(Calendar.DAY_OF_MONTH, source != null ? source.get(Calendar.DAY_OF_MONTH) : 0);
        pickDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        pickDate.set(Calendar.MINUTE, minute);
        pickDate.set(Calendar.SECOND, 0);
        pickDate.set(Calendar.MILLISECOND, 0);
        Function1<? super Date, Unit> onDateSet = owner.onDateSet;
        Date time = pickDate.getTime();
        onDateSet.invoke(time);
    }

    public final TimeDialog setDate(Function1<? super PopupDialog, ? extends Date> init) {
        this.date = init.invoke(this);
        return this;
    }

    @Override
    public void dismiss() {
        // Uses dismiss, so the cancel listener and onCancel do not run.
        Dialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        final Context context = weakContext.get();
        if (context == null) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        Date date = this.date;
        if (date != null) {
            cal.setTime(date);
        }

        // HOUR_OF_DAY gives 0 to 23; whether the picker shows 12 or 24 hours follows the device
        // setting.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(context, R.style.TimeDialogTheme, timeListener, hour, minutes, DateFormat.is24HourFormat(context));

        // Runs onCancel on a back press or touch outside, but not on dismiss.
        dialog.setOnCancelListener((di) -> {
            onDialogCancel(TimeDialog.this, di);
        });

        this.dialog = (Dialog) dialog;
        Dialog shownDialog = this.dialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
    }

    public final TimeDialog setUseDate(Function1<? super PopupDialog, Boolean> init) {
        this.useDate = init.invoke(this).booleanValue();
        return this;
    }

    @Override
    public boolean isShowing() {
        Dialog current = this.dialog;
        return current != null ? current.isShowing() : false;
    }

    public final TimeDialog setOnDateSet(Function1<? super Date, Unit> init) {
        this.onDateSet = init;
        return this;
    }
}
