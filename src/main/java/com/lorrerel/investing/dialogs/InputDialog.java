/*
 * Shows a popup with a text field and confirm and cancel buttons, and hands the entered text to
 * the onInput action. show() fills a new Dialog from the stored fields: the message string goes to
 * the title view and the lazily built buffer to the message view. The input type, hint and
 * optional initial text go to the field. The confirm button's enabled state starts from those
 * values and then follows the typed text through InputConfirmEnabler. With autoFocus set, it
 * switches the window to resize for the keyboard once the field is laid out, and it shows the
 * keyboard and selects the text when an initial text exists.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.InputDialogBinding;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.EditTextExtensionsKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomEditText;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;

public final class InputDialog implements PopupDialog {
    private boolean autoFocus;
    /**
     * Created on first access; show() reads it to decide both the message view's visibility and
     * the confirm button's starting state.
     */
    private final Lazy messageBuilderDelegate = LazyKt.lazy((Function0) InputMessageSupplier.INSTANCE);
    private String hint = "";
    /**
     * Null means no starting text: the field shows only its hint, and autoFocus does not bring up
     * the keyboard.
     */
    private String initialText;
    /**
     * Plain single-line text.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private Function0<Unit> onCancel = (Function0) InputCancelNoop.INSTANCE;
    /**
     * Starts as a function that ignores the text, so confirming before setOnInput still closes the
     * dialog.
     */
    private Function1<? super String, Unit> onInput = InputTextNoop.INSTANCE;
    private String message = "";
    private Dialog dialog;

    /**
     * init runs before the constructor returns, so setters called inside it apply to the first
     * show().
     */
    public InputDialog(Function1<? super InputDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    public static final Dialog access$getDialog$p(InputDialog inputDialog) {
        return inputDialog.dialog;
    }

    /**
     * Runs from the cancel listener on the same Dialog; Dialog.cancel does not send the cancel
     * event a second time, so this call only dismisses it.
     */
    private static final void onCancelListener(Dialog dialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        dialog.cancel();
    }

    /**
     * Shows the keyboard for the field and selects all its text, so typing replaces the initial
     * value; both steps skip a null field.
     */
    private static final void focusAndSelect(EditText editText) {
        if (editText != null) {
            EditTextExtensionsKt.showKeyboard(editText);
        }
        if (editText != null) {
            editText.selectAll();
        }
    }

    /**
     * Runs onCancel before cancelling; the back key, outside taps and dismiss() cancel through the
     * listener instead and do not run onCancel.
     */
    private static final void onCancelClicked(InputDialog inputDialog, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(inputDialog, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        inputDialog.onCancel.invoke();
        dialog.cancel();
    }

    /**
     * Reads the field at press time and passes its text to onInput; closing with dismiss rather
     * than cancel keeps the cancel listener out of it.
     */
    private static final void onConfirmClicked(InputDialog inputDialog, InputDialogBinding binding, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(inputDialog, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        inputDialog.onInput.invoke(String.valueOf(binding.edText.getText()));
        dialog.dismiss();
    }

    private final StringBuilder getMessageBuilder() {
        return (StringBuilder) this.messageBuilderDelegate.getValue();
    }

    public final InputDialog setOnInput(Function1<? super String, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onInput = init;
        return this;
    }

    public final InputDialog setOnCancel(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onCancel = init;
        return this;
    }

    public final InputDialog setMessage(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.message = init.invoke(this);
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
            dialog.cancel();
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
        if (context != null) {
            Dialog dialog = new Dialog(context, R.style.InvestingDialogStyle);
            InputDialogBinding binding = InputDialogBinding.inflate(dialog.getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
            dialog.setCanceledOnTouchOutside(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView((View) binding.getRoot());
            // The string from setMessage is what the title view shows.
            binding.txtTitle.setText(this.message);
            InvestingTextView messageView = binding.txtMessage;
            Intrinsics.checkNotNullExpressionValue(messageView, "binding.txtMessage");
            // The message view depends only on the buffer, not on the string set above.
            messageView.setVisibility(getMessageBuilder().length() > 0 ? View.VISIBLE : View.GONE);
            binding.txtMessage.setText(getMessageBuilder());
            binding.edText.setInputType(this.inputType);
            binding.edText.setHint(this.hint);
            String text = this.initialText;
            if (text != null) {
                binding.edText.setText(text);
            }
            Button button = binding.confirmButton;
            boolean hasMessage = getMessageBuilder().length() > 0;
            CharSequence initial = this.initialText;
            // Confirm starts enabled when the buffer has text or initialText is non-empty: with an
            // empty buffer and initialText null or "", it starts disabled.
            button.setEnabled(hasMessage | !(initial == null || initial.length() == 0));
            CustomEditText customEditText = binding.edText;
            Intrinsics.checkNotNullExpressionValue(customEditText, "binding.edText");
            // Attached after the initial text is placed; from then on, each text change decides
            // the button from the typed text alone.
            TextViewExtensionsKt.onTextChanged(customEditText, new InputConfirmEnabler(binding));
            binding.confirmButton.setOnClickListener(view -> onConfirmClicked(this, binding, dialog, view));
            binding.cancelButton.setOnClickListener(view -> onCancelClicked(this, dialog, view));
            dialog.setOnCancelListener(dialogInterface -> onCancelListener(dialog, dialogInterface));
            this.dialog = dialog;
            SoundManager.instance.onSoundEvent(AlertType.CONFIRMATION_ALERT);
            Dialog currentDialog = this.dialog;
            if (currentDialog != null) {
                currentDialog.show();
            }
            if (this.autoFocus) {
                Dialog shownDialog = this.dialog;
                EditText editText = shownDialog != null ? (EditText) shownDialog.findViewById(R.id.edText) : null;
                if (editText != null) {
                    if (this.initialText != null) {
                        // Posted 100 ms later so the field is on screen before it takes focus,
                        // keyboard and selection.
                        editText.postDelayed(() -> focusAndSelect(editText), 100L);
                    }
                }
                if (editText != null) {
                    View view = editText;
                    // Adjust the window for the keyboard once the input field has been laid out
                    if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
                        Dialog laidOutDialog = access$getDialog$p(this);
                        if (laidOutDialog != null) {
                            DialogUtilsKt.setKeyboardAdjustResize(laidOutDialog);
                        }
                    } else {
                        // Otherwise wait for the next layout; the listener removes itself first,
                        // so the resize mode is set only once.
                        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                Intrinsics.checkNotNullParameter(view, "view");
                                view.removeOnLayoutChangeListener(this);
                                // Reads the dialog at layout time, which is the one stored by
                                // show() unless a later show() has replaced it.
                                Dialog layoutDialog = InputDialog.access$getDialog$p(InputDialog.this);
                                if (layoutDialog != null) {
                                    DialogUtilsKt.setKeyboardAdjustResize(layoutDialog);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
