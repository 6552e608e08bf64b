/*
 * Asks for the trade password in a cancellable dialog and sends any entry that is not blank to the
 * server's password controller. The outcome does not come back as a return value; it arrives as a
 * ConnectionEvent on the event bus. A TRADE_ALLOWED event either plays the unlock sound, runs
 * onSuccess and dismisses the dialog, or shows a not-valid error if the controller still reports
 * that trading is not allowed. Callbacks are set in the constructor's initializer through the
 * chaining setters. The subscription is cleared whenever the dialog is cancelled or dismissed.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.text.StringsKt;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.lorrerel.binding.DialogPasswordInputBinding;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

public final class TradePasswordDialog implements PopupDialog {
    /**
     * Holds the event-bus subscription; clear, unlike dispose, keeps the container usable, so a
     * later show can subscribe again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Function0<Unit> onSuccess = NoOpAction.INSTANCE;
    private Function0<Unit> onDismiss = NoOpDismissAction.INSTANCE;
    private Dialog dialog;

    /**
     * Field initializers have already installed the no-op callbacks, so the initializer overrides
     * only those it sets, through setOnSuccess and setOnDismiss.
     */
    public TradePasswordDialog(Function1<? super TradePasswordDialog, Unit> initializer) {
        initializer.invoke(this);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context ctx = weakContext.get();
        if (ctx == null) {
            return;
        }

        Dialog dialog = new Dialog(ctx, R.style.AlertDialogStyle);
        DialogPasswordInputBinding binding = DialogPasswordInputBinding.inflate(dialog.getLayoutInflater());
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());

        binding.titleText.setText(ResourceStrings.instance.getString(R.string.dialog_trade_password_title));
        binding.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        binding.passwordInput.setHint(ResourceStrings.instance.getString(R.string.dialog_trade_password_edit_text_hint));
        DialogUtilsKt.setKeyboardAdjustResize(dialog);
        binding.passwordInput.requestFocus();
        binding.submitButton.setOnClickListener((View v) -> onSubmitClick(binding, v));
        binding.cancelButton.setOnClickListener(v -> onCancelClick(dialog, v));
        // Android's cancel calls the cancel listener and then dismisses, so a cancel runs both
        // listeners and onDismiss fires; a plain dismiss, as on success, runs only the dismiss
        // listener.
        dialog.setOnCancelListener(dialogInterface -> onCancelled(TradePasswordDialog.this, dialogInterface));
        dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(TradePasswordDialog.this, dialogInterface));

        this.dialog = dialog;

        dialog.show();
        subscribeTradeStatus();
    }

    private void clearDisposables() {
        disposables.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    private static void onCancelClick(Dialog shownDialog, View view) {
        shownDialog.cancel();
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // This cancels rather than dismisses, so a caller closing the dialog also triggers
            // onDismiss.
            dialog.cancel();
        }
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return (dialog != null) ? dialog.isShowing() : false;
    }

    private static void onCancelled(TradePasswordDialog tradePasswordDialog, DialogInterface dialogInterface) {
        tradePasswordDialog.onDismiss.invoke();
        tradePasswordDialog.clearDisposables();
    }

    private static void onDialogDismissed(TradePasswordDialog tradePasswordDialog, DialogInterface dialogInterface) {
        tradePasswordDialog.clearDisposables();
    }

    private static void onSubmitClick(DialogPasswordInputBinding dialogPasswordInputBinding, View view) {
        // The blank check uses trimmed text: "   " trims to "" and shows the empty-field error,
        // while " abc " is sent as typed, spaces included.
        boolean isEmpty = StringsKt.trim((CharSequence) String.valueOf(dialogPasswordInputBinding.passwordInput.getText())).toString().length() == 0 ? true : false;
        if (isEmpty) {
            TextView txtError = dialogPasswordInputBinding.txtError;
            txtError.setVisibility(View.VISIBLE);
            dialogPasswordInputBinding.txtError.setText(R.string.dialog_trade_password_error_field_empty);
        } else {
            // No result comes back here; the outcome arrives later as a ConnectionEvent handled by
            // onStatusChanged.
            ServerApi.Instance.getExecutor().getPasswordController().submitPassword(String.valueOf(dialogPasswordInputBinding.passwordInput.getText()));
        }
    }

    private final void subscribeTradeStatus() {
        CompositeDisposable disposables = this.disposables;
        // delivered on the main thread
        Observable observable = EventBus.INSTANCE.observe(ConnectionEvent.class).observeOn(AndroidSchedulers.mainThread());

        disposables.add(observable.subscribe((value) -> {this.onStatusChanged((ConnectionEvent) value);}));
    }

    private final void onStatusChanged(ConnectionEvent status) {
        // Events in any other state are ignored; only TRADE_ALLOWED leads to a check of the
        // controller's isTradeAllowed.
        if (status.getState() == ConnectionState.TRADE_ALLOWED) {
            boolean isTradeEnabled = ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed();
            if (isTradeEnabled) {
                SoundManager.instance.onSoundEvent(AlertType.TRADE_UNLOCK);
                // onSuccess runs before the dismiss, and because dismiss does not cancel,
                // onDismiss is not called on this path.
                this.onSuccess.invoke();
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    // The error view is looked up by id on the live dialog because the binding
                    // from show is not kept in a field.
                    TextView txtError = (TextView)dialog.findViewById(R.id.txtError);

                    if (txtError != null) {
                        txtError.setVisibility(View.VISIBLE);
                        Dialog dialog1 = this.dialog;
                        Context context = dialog1 != null ? dialog1.getContext() : null;
                        // The message is read through the dialog's own context; if that context is
                        // null, the text is set to null.
                        txtError.setText(context != null ? context.getString(R.string.dialog_trade_password_error_not_valid) : null);
                    }
                }
            }
        }
    }

    /**
     * Despite the parameter name, the function is stored as the success callback, not invoked;
     * returning this allows chaining inside the constructor's initializer.
     */
    public final TradePasswordDialog setOnSuccess(Function0<Unit> initializer) {
        onSuccess = initializer;
        return this;
    }

    public final TradePasswordDialog setOnDismiss(Function0<Unit> initializer) {
        onDismiss = initializer;
        return this;
    }
}
