/*
 * Shows a cancelable dialog with a masked password field under the biometric authentication title.
 * It checks the entry and reports the result through two callbacks. The text is encoded with
 * KeyEncoder and compared with the connection manager's password hash. On a match the typed text
 * is saved to AppSettings, confirmAction runs and the dialog dismisses; otherwise an inline error
 * shows and the dialog stays open. The cancel button, back press and outside taps all end in the
 * cancel listener, which runs cancelAction, and typing hides any error shown.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.BiometricPasswordDialogBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;

public final class PasswordDialog implements PopupDialog {

    /**
     * Null until show, so dismiss does nothing and isShowing returns false before then.
     */
    private Dialog dialog;
    /**
     * Both callbacks start as no-ops, so the dialog still works if the caller sets neither.
     */
    private Function0<Unit> confirmAction = ConfirmNoOp.INSTANCE;
    private Function0<Unit> cancelAction = CancelNoOp.INSTANCE;

    /**
     * Field defaults are already in place, so setters called in the block replace them.
     */
    public PasswordDialog(Function1<? super PasswordDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * Empty input shows the empty-field error and returns without encoding or comparing anything.
     */
    private static final void confirmClicked(BiometricPasswordDialogBinding binding, PasswordDialog owner, Dialog dialogToClose, View it) {
        if (binding.inputField.getText().toString().length() == 0) {
            InvestingTextView txtError = binding.errorText;
            Intrinsics.checkNotNullExpressionValue(txtError, "binding.txtError");
            txtError.setVisibility(View.VISIBLE);
            binding.errorText.setText(ResourceStrings.instance.getString(R.string.dialog_trade_password_error_field_empty));
            return;
        }
        String encodedText = KeyEncoder.encode(binding.inputField.getText().toString());

        // The entered password is accepted only if its encoded form matches the stored one
        if (Intrinsics.areEqual(encodedText, ServerApi.Instance.getConnectionManager().getPasswordHash())) {
            // Saves the text as typed, not its encoded form, before confirmAction runs.
            owner.savePassword(binding.inputField.getText().toString());
            owner.confirmAction.invoke();
            // dismiss rather than cancel, so cancelAction does not run after a match.
            dialogToClose.dismiss();
        } else {
            // On a mismatch the dialog stays open with the incorrect-password error, and the field
            // keeps its text.
            InvestingTextView txtError = binding.errorText;
            Intrinsics.checkNotNullExpressionValue(txtError, "binding.txtError");
            txtError.setVisibility(View.VISIBLE);
            binding.errorText.setText(ResourceStrings.instance.getString(R.string.biometric_entered_password_is_incorrect));
        }
    }

    /**
     * Cancel listener: runs cancelAction for each cancel path, including the cancel button, back
     * press, an outside tap and dismiss() of this class.
     */
    private static final void cancelOnDismiss(PasswordDialog owner, Dialog dialogToClose, DialogInterface it) {
        owner.cancelAction.invoke();
        dialogToClose.cancel();
    }

    /**
     * Only cancels; cancelAction runs in the cancel listener, not here.
     */
    private static final void cancelClicked(PasswordDialog owner, Dialog dialogToClose, View it) {
        dialogToClose.cancel();
    }

    private final void savePassword(String password) {
        AppSettings.INSTANCE.setPassword(password);
    }

    public final PasswordDialog setOnConfirm(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.confirmAction = init;
        return this;
    }

    @Override
    public void dismiss() {
        // Uses cancel, so cancelAction runs through the cancel listener.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        // Builds a new dialog on each call and returns silently if the context has been collected.
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        BiometricPasswordDialogBinding binding = BiometricPasswordDialogBinding.inflate(dialog.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView((View) binding.getRoot());
        binding.titleText.setText(ResourceStrings.instance.getString(R.string.settings_label_biometric_auth));
        // The password input type and the transformation method mask each character as it is
        // typed.
        binding.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.inputField.setTransformationMethod((TransformationMethod) (new PasswordTransformationMethod()));
        EditText edText = binding.inputField;
        Intrinsics.checkNotNullExpressionValue(edText, "binding.edText");
        // Opens the keyboard and focuses the field so the user can type at once.
        ViewExtensions.showKeyboard((View) edText);
        binding.inputField.requestFocus();
        EditText edText2 = binding.inputField;
        Intrinsics.checkNotNullExpressionValue(edText2, "binding.edText");
        // Hides the error on each text change, so a retyped password clears the last message.
        TextViewExtensionsKt.onTextChanged((TextView) edText2, new ErrorClearer(binding));
        binding.okButton.setOnClickListener(view -> confirmClicked(binding, this, dialog, view));
        binding.cancelButton.setOnClickListener(view -> cancelClicked(this, dialog, view));
        dialog.setOnCancelListener(di -> cancelOnDismiss(this, dialog, di));
        this.dialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    public final PasswordDialog setOnCancel(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.cancelAction = init;
        return this;
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null ? dialog.isShowing() : false;
    }

    static final class CancelNoOp extends Lambda implements Function0 {

        public static final CancelNoOp INSTANCE = new CancelNoOp();

        CancelNoOp() {
            super(0);
        }

        public final void doNothing() {
        }

        @Override
        public Object invoke() {
            this.doNothing();
            return Unit.INSTANCE;
        }
    }

    static final class ConfirmNoOp extends Lambda implements Function0 {

        public static final ConfirmNoOp INSTANCE = new ConfirmNoOp();

        ConfirmNoOp() {
            super(0);
        }

        public final void doNothing() {
        }

        @Override
        public Object invoke() {
            this.doNothing();
            return Unit.INSTANCE;
        }
    }

    /**
     * Text-change callback that holds the binding so it can hide errorText; it throws if it is
     * handed null text.
     */
    static final class ErrorClearer extends Lambda implements Function1 {

        final BiometricPasswordDialogBinding binding;

        ErrorClearer(BiometricPasswordDialogBinding binding) {
            super(1);
            this.binding = binding;
        }

        public final void clearError(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            InvestingTextView txtError = this.binding.errorText;
            Intrinsics.checkNotNullExpressionValue(txtError, "binding.txtError");
            txtError.setVisibility(View.GONE);
        }

        @Override
        public Object invoke(Object value) {
            this.clearError((String) value);
            return Unit.INSTANCE;
        }
    }
}
