/*
 * Builds and shows a dialog with a heading, an optional body message and one text field, then
 * passes the entered text to a confirm callback or runs a cancel callback. Chained setters,
 * usually called from the constructor's init block, store the settings. show reads them only when
 * it runs, so later changes do not reach a dialog already on screen. show inflates the layout and
 * wires the buttons plus a text watcher that keeps the confirm button in step with the input. It
 * then plays the confirmation sound, shows the window and, if asked, focuses the field with the
 * keyboard open. dismiss and isShowing act on the dialog that the latest show created.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.lorrerel.binding.DialogInputBinding;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.EditTextExtensionsKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Simple dialog with editable text input.
 * Can be used to handle cancel and confirm events.
 */
public final class InputDialog implements PopupDialog {

    /**
     * Preset field value; null leaves the field empty and also skips the delayed select-all in
     * show.
     */
    private String text;
    private Dialog dialog;
    private boolean selectOnShow;

    private String message = "";
    /**
     * The body builder is created on first use and then reused, so appendMessage calls add up;
     * e.g. appending "a" and then "b" gives the body "ab".
     */
    private final Lazy<StringBuilder> messageBuilder = LazyKt.lazy(InputDialogMessageFactory.instance);
    private String hint = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Both callbacks start as shared no-op instances, so invoke never meets a null field unless a
     * setter is passed null.
     */
    private Function1<? super String, Unit> onConfirm = InputDialogNoopConfirm.instance;
    private Function0<Unit> onCancel = InputDialogNoopCancel.instance;

    /**
     * Field initializers run before this body, so anything init sets replaces the defaults above.
     */
    public InputDialog(Function1<? super InputDialog, Unit> init) {
        init.invoke(this);
    }

    private StringBuilder getMessageBuilder() {
        return messageBuilder.getValue();
    }

    private static void cancelDialog(Dialog dialog, DialogInterface di) {
        dialog.cancel();
    }

    /**
     * Opens the soft keyboard on the field, then selects all of its text so typing replaces the
     * preset value.
     */
    private static void selectAllText(EditText edText) {
        if (edText != null) {
            EditTextExtensionsKt.showKeyboard(edText);
        }
        if (edText != null) {
            edText.selectAll();
        }
    }

    /**
     * The onCancel callback is run only from this button, before the window is cancelled.
     */
    private void onCancelClick(Dialog dialog, View view) {
        onCancel.invoke();

        dialog.cancel();
    }

    /**
     * Passes the field text as a String, then dismisses; dismiss does not fire the cancel
     * listener, so onCancel is not run on confirm.
     */
    private void onConfirmClick(DialogInputBinding binding, Dialog dialog, View view) {
        onConfirm.invoke(String.valueOf(binding.edText.getText()));

        dialog.dismiss();
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context context = weakContext.get();
        if (context == null) {
            return;
        }

        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        DialogInputBinding binding = DialogInputBinding.inflate(dialog.getLayoutInflater());

        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView((View) binding.getRoot());

        // The message field fills the heading view; the body view shows the builder and is hidden
        // while the builder is empty.
        binding.txtTitle.setText(message);
        binding.txtMessage.setVisibility(getMessageBuilder().length() > 0 ? View.VISIBLE : View.GONE);
        binding.txtMessage.setText(getMessageBuilder());
        binding.edText.setInputType(inputType);
        binding.edText.setHint(hint);
        if (text != null) {
            binding.edText.setText(text);
        }
        // Initial state only: enabled if the body has text or the preset text is non-empty, so an
        // empty body with text "" starts disabled. After the first edit, the watcher decides from
        // the input length alone.
        binding.btnConfirm.setEnabled(getMessageBuilder().length() > 0 || !(text == null || text.isEmpty()));
        TextViewExtensionsKt.onTextChange(binding.edText, new InputDialogButtonToggle(binding));
        binding.btnConfirm.setOnClickListener(view -> onConfirmClick(binding, dialog, view));
        binding.btnCancel.setOnClickListener(view -> onCancelClick(dialog, view));
        dialog.setOnCancelListener(di -> cancelDialog(dialog, di));

        // Stored before showing so that dismiss and isShowing reach this instance.
        this.dialog = dialog;

        SoundManager.instance.onSoundEvent(AlertType.CONFIRMATION_ALERT);
        if (this.dialog != null) {
            this.dialog.show();
        }

        if (selectOnShow) {
            EditText edText = this.dialog != null ? (EditText) this.dialog.findViewById(R.id.edText) : null;
            if (edText != null && text != null) {
                // The 100 ms delay lets the window finish showing before the keyboard opens and
                // the text is selected; this runs only when preset text exists.
                edText.postDelayed(() -> selectAllText(edText), 100L);
            }
            if (edText != null) {
                // A field that is already laid out can take the keyboard right away; otherwise
                // opening waits for its first layout pass.
                if (ViewCompat.isLaidOut(edText) && !edText.isLayoutRequested()) {
                    Dialog shownDialog = this.dialog;
                    if (shownDialog != null) {
                        DialogUtilsKt.openKeyboard(shownDialog);
                    }
                } else {
                    edText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(
                                View view,
                                int left,
                                int top,
                                int right,
                                int bottom,
                                int oldLeft,
                                int oldTop,
                                int oldRight,
                                int oldBottom) {
                            // Removing the listener first makes it run once, not on every later
                            // layout of the field.
                            view.removeOnLayoutChangeListener(this);
                            Dialog shownDialog = InputDialog.this.dialog;
                            if (shownDialog != null) {
                                DialogUtilsKt.openKeyboard(shownDialog);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // This uses cancel, so the cancel listener fires, but the onCancel callback does not,
        // since only the cancel button runs it.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    public final InputDialog setOnCancel(Function0<Unit> init) {
        onCancel = init;

        return this;
    }

    /**
     * Sets the heading text; each init in these setters receives this dialog and its result is
     * stored at once.
     */
    public final InputDialog setMessage(Function1<? super PopupDialog, String> init) {
        message = init.invoke(this);

        return this;
    }

    public final InputDialog appendMessage(Function1<? super PopupDialog, String> init) {
        getMessageBuilder().append(init.invoke(this));

        return this;
    }

    public final InputDialog setText(Function1<? super PopupDialog, String> init) {
        text = init.invoke(this);

        return this;
    }

    public final InputDialog setHint(Function1<? super PopupDialog, String> init) {
        hint = init.invoke(this);

        return this;
    }

    public final InputDialog setInputType(Function1<? super PopupDialog, Integer> init) {
        inputType = init.invoke(this).intValue();

        return this;
    }

    public final InputDialog setOnConfirm(Function1<? super String, Unit> init) {
        onConfirm = init;

        return this;
    }

    // The names the input callers use: title is the heading, message the body.
    public final InputDialog title(Function1<? super PopupDialog, String> init) {
        return setMessage(init);
    }

    public final InputDialog message(Function1<? super PopupDialog, String> init) {
        return appendMessage(init);
    }

    public final InputDialog hint(Function1<? super PopupDialog, String> init) {
        return setHint(init);
    }

    public final InputDialog inputType(Function1<? super PopupDialog, Integer> init) {
        return setInputType(init);
    }

    public final InputDialog onConfirm(Function1<? super String, Unit> init) {
        return setOnConfirm(init);
    }

    /**
     * When true, show focuses the field and opens the keyboard, and selects the preset text if
     * there is any.
     */
    public final InputDialog setSelectOnShow(Function1<? super PopupDialog, Boolean> init) {
        selectOnShow = init.invoke(this).booleanValue();

        return this;
    }

    @Override
    public boolean isShowing() {
        // False before the first show, because no dialog exists yet.
        return dialog != null ? dialog.isShowing() : false;
    }

}
