/*
 * Wraps the platform date picker: it computes an initial date, applies optional min and max bounds
 * and hands the picked day back as a Date through a callback. Callers configure it through the
 * init block and chained setters, then call show. When the picked day is turned into a Date, the
 * hour and minute of the selected date are kept if useSelectedDate is set; otherwise the time is
 * midnight. Cancel and dismiss events go to optional caller callbacks, and the cancel path always
 * runs onCancelled first.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.widget.DatePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public final class DatePickerBuilder implements PopupDialog {
    private Function1<? super Date, Unit> onDateSelected;
    private Function0<Unit> onCancelled;
    /**
     * Null unless setOnCancel or setOnDismiss is called; show attaches the related listener only
     * when the field is non-null.
     */
    private Function1<? super DialogInterface, Unit> onCancel;
    private Function1<? super DialogInterface, Unit> onDismiss;
    private Date minDate;
    private Date maxDate;
    /**
     * Only decides whether onDateSet keeps the selected date's time of day; the initial day in
     * show uses selectedDate regardless.
     */
    private boolean useSelectedDate;
    private Date selectedDate;
    private Dialog dialog;
    /**
     * Built once in the constructor and passed to every DatePickerDialog that show creates.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener;

    private DatePickerBuilder() {
        this.onDateSelected = NoOpDateCallback.INSTANCE;
        this.onCancelled = NoOpDateCancelCallback.INSTANCE;
        this.dateSetListener = (view, year, monthOfYear, dayOfMonth) -> this.onDateSet(view, year, monthOfYear, dayOfMonth);
    }

    public DatePickerBuilder(Function1<? super DatePickerBuilder, Unit> init) {
        this();
        Intrinsics.checkParameterIsNotNull(init, "init");
        init.invoke(this);
    }

    /**
     * Builds the result in the default time zone, copying the picker's 0-based month straight into
     * Calendar.MONTH.
     */
    private final void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        Ref.ObjectRef now = new Ref.ObjectRef();
        Date date2 = this.selectedDate;
        // A Calendar holding the time of day to keep is built only when selectedDate is non-null
        // and useSelectedDate is true; otherwise now stays empty.
        if ((date2 != null ? this.useSelectedDate ? date2 : null : null) != null) {
            Calendar calendar = Calendar.getInstance();
            Date date3 = this.selectedDate;
            if (date3 != null) {
                calendar.setTime(date3);
            }
            now.element = calendar;
        }

        Calendar calendar2 = (Calendar) now.element;
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        time.set(Calendar.DATE, dayOfMonth);
        // With a kept time of 14:30 and a pick of 5 March, the result is 5 March 14:30:00.000;
        // without one it is 5 March 00:00:00.000.
        time.set(Calendar.HOUR_OF_DAY, calendar2 != null ? calendar2.get(Calendar.HOUR_OF_DAY) : 0);
        time.set(Calendar.MINUTE, calendar2 != null ? calendar2.get(Calendar.MINUTE) : 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);

        Function1<? super Date, Unit> function1 = this.onDateSelected;
        Date time2 = time.getTime();
        Intrinsics.checkExpressionValueIsNotNull(time2, "pickDate.time");
        // Called on each date set; the default callback ignores the date.
        function1.invoke(time2);
    }

    /**
     * Despite its name, this runs the cancel callback and is wired to the cancel listener in show.
     */
    private final void onDismissDialog() {
        this.onCancelled.invoke();
    }

    private final void onCancelDialog(DialogInterface dialog) {
        this.onCancelled.invoke();
    }

    @Override
    public void dismiss() {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, config);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkParameterIsNotNull(weakContext, "weakContext");
        Context it = weakContext.get();
        if (it == null) return;
        Calendar c = Calendar.getInstance();
        Date date = this.selectedDate;
        if (date != null) {
            c.setTime(date);
        } else {
            // With no selected date, the picker opens on tomorrow; Calendar.add rolls the month
            // and year over, so the 31st of December opens on the 1st of January.
            c.add(Calendar.DATE, 1);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH and the picker both count months from 0, so the value passes through
        // unchanged.
        DatePickerDialog dateDialog = new DatePickerDialog(it, R.style.DateDialogTheme, this.dateSetListener, year, month, day);
        Date date2 = this.maxDate;
        if (date2 != null) {
            DatePicker datePicker = dateDialog.getDatePicker();
            if (datePicker != null) {
                // The bounds are applied as epoch milliseconds only when set.
                datePicker.setMaxDate(date2.getTime());
            }
        }
        dateDialog.setOnCancelListener(dialog -> this.onCancelDialog(dialog));
        Date date3 = this.minDate;
        if (date3 != null) {
            DatePicker datePicker2 = dateDialog.getDatePicker();
            if (datePicker2 != null) {
                datePicker2.setMinDate(date3.getTime());
            }
        }
        // Each setOnCancelListener call replaces the earlier listener, so this one replaces the
        // onCancelDialog listener set above; both run onCancelled.
        dateDialog.setOnCancelListener(dialog -> this.onDismissDialog());
        // the cancel and dismiss actions a caller set (setOnCancel, setOnDismiss)
        if (this.onCancel != null) {
            // When a caller cancel action exists it replaces the listener again, running
            // onCancelled first and then the caller's action with the dialog interface.
            dateDialog.setOnCancelListener(dialog -> {
                this.onDismissDialog();
                this.onCancel.invoke(dialog);
            });
        }
        if (this.onDismiss != null) {
            // No dismiss listener is attached unless setOnDismiss supplied one.
            dateDialog.setOnDismissListener(dialog -> this.onDismiss.invoke(dialog));
        }
        // Kept so dismiss and isShowing act on the latest dialog.
        this.dialog = dateDialog;
        if (dateDialog != null) {
            dateDialog.show();
        }
    }

    /**
     * The lambda runs at once with this builder and its Date result is stored; a null result
     * leaves that bound off.
     */
    public final DatePickerBuilder setMinDate(Function1<? super PopupDialog, ? extends Date> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        DatePickerBuilder datePickerBuilder = this;
        datePickerBuilder.minDate = init.invoke(datePickerBuilder);
        return datePickerBuilder;
    }

    public final DatePickerBuilder setMaxDate(Function1<? super PopupDialog, ? extends Date> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        DatePickerBuilder datePickerBuilder = this;
        datePickerBuilder.maxDate = init.invoke(datePickerBuilder);
        return datePickerBuilder;
    }

    @Override
    public boolean isShowing() {
        boolean z;
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            z = dialog2.isShowing();
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Evaluated eagerly like the date setters; the Boolean result is unboxed on storage.
     */
    public final DatePickerBuilder setUseSelectedDate(Function1<? super PopupDialog, Boolean> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        DatePickerBuilder datePickerBuilder = this;
        datePickerBuilder.useSelectedDate = init.invoke(datePickerBuilder).booleanValue();
        return datePickerBuilder;
    }

    public final DatePickerBuilder setSelectedDate(Function1<? super PopupDialog, ? extends Date> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        DatePickerBuilder datePickerBuilder = this;
        datePickerBuilder.selectedDate = init.invoke(datePickerBuilder);
        return datePickerBuilder;
    }

    /**
     * Unlike the other setters this accepts null, which makes show leave the caller cancel action
     * out.
     */
    public final DatePickerBuilder setOnCancel(Function1<? super DialogInterface, Unit> init) {
        this.onCancel = init;
        return this;
    }

    public final DatePickerBuilder setOnDismiss(Function1<? super DialogInterface, Unit> init) {
        this.onDismiss = init;
        return this;
    }

    /**
     * Replaces the no-op default that onDateSet invokes.
     */
    public final DatePickerBuilder setOnDateSelected(Function1<? super Date, Unit> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        DatePickerBuilder datePickerBuilder = this;
        datePickerBuilder.onDateSelected = init;
        return datePickerBuilder;
    }

}
