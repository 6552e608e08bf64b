/*
 * Shows a password prompt with a fixed title and message, and checks what the user types before
 * running a success callback. The positive button rejects an empty field. Otherwise it encodes the
 * text with KeyEncoder and compares the result with the connection manager's password. On a match
 * it stores the entered text in AppSettings, runs onSuccess and closes; on a mismatch it shows an
 * error. Typing hides the error again, and the negative button, back key or outside touch each run
 * onCancel.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;

import com.lorrerel.binding.PasswordDialogBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PasswordDialog implements PopupDialog {

    private Dialog dialog;

    /**
     * Both callbacks default to shared no-ops, so the click handlers can call them directly.
     */
    private Function0<Unit> onSuccess = PasswordDialogSuccessAction.INSTANCE;
    private Function0<Unit> onCancel = PasswordDialogCancelAction.INSTANCE;

    private PasswordDialog() {}

    public PasswordDialog(Function1<? super PasswordDialog, Unit> init) {
        this();
        init.invoke(this);
    }

    /**
     * Saves the text exactly as entered, not the encoded form used for the comparison.
     */
    private void storePassword(String userPassword) {
        AppSettings.INSTANCE.setPassword(userPassword);
    }

    public final PasswordDialog setOnSuccess(Function0<Unit> init) {
        onSuccess = init;
        return this;
    }

    public final PasswordDialog setOnCancel(Function0<Unit> init) {
        onCancel = init;
        return this;
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // Uses cancel rather than dismiss, so closing from outside also fires the cancel
            // listener and runs onCancel.
            dialog.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        // A cleared context reference returns without building a dialog, so neither callback runs.
        Context context = weakContext.get();
        if (context == null) {
            return;
        }

        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        PasswordDialogBinding binding = PasswordDialogBinding.inflate(dialog.getLayoutInflater());

        dialog.setCanceledOnTouchOutside(true);
        // Must come before setContentView, because Android rejects feature requests once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        binding.txtTitle.setText(ResourceStrings.instance.getString(R.string.settings_label_biometric_auth));
        binding.txtMessage.setText(ResourceStrings.instance.getString(R.string.biometric_enter_password));

        // Text class with the password variation, and the transformation method masks each typed
        // character.
        binding.edText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.edText.setTransformationMethod(new PasswordTransformationMethod());

        DialogUtilsKt.setKeyboardAdjustResize(dialog);

        //show focus on field
        binding.edText.requestFocus();

        // Any change to the field hides the current error until the next positive click.
        TextViewExtensionsKt.afterTextChanged(binding.edText, new PasswordDialogHideError(binding));

        binding.btnPositive.setOnClickListener(view -> {
            // An empty field shows the empty-field error and skips encoding and the comparison.
            if (String.valueOf(binding.edText.getText()).length() == 0) {
                binding.txtError.setVisibility(View.VISIBLE);
                binding.txtError.setText(ResourceStrings.instance.getString(R.string.dialog_trade_password_error_field_empty));
            } else {
                String hashedPassword = KeyEncoder.encode(String.valueOf(binding.edText.getText()));
                // Objects.equals allows null on either side, so a null stored password matches
                // only a null encoded value.
                if (Objects.equals(hashedPassword, ServerApi.Instance.getConnectionManager().getPassword())) {
                    storePassword(String.valueOf(binding.edText.getText()));
                    onSuccess.invoke();
                    // Closing with dismiss does not fire the cancel listener, so onCancel does not
                    // run after success.
                    dialog.dismiss();
                } else {
                    binding.txtError.setVisibility(View.VISIBLE);
                    binding.txtError.setText(ResourceStrings.instance.getString(R.string.biometric_entered_password_is_incorrect));
                }
            }
        });

        // The negative button calls onCancel itself and then dismisses, which does not fire the
        // cancel listener, so onCancel runs once.
        binding.btnNegative.setOnClickListener(view -> {
            onCancel.invoke();
            dialog.dismiss();
        });

        // Runs on back key or outside touch, and also when dismiss() above cancels the dialog.
        dialog.setOnCancelListener(dialogInterface -> {
            onCancel.invoke();
            dialog.cancel();
        });

        // Stored before show so that dismiss and isShowing can reach it.
        this.dialog = dialog;

        dialog.show();
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null ? dialog.isShowing() : false;
    }
}
