/*
 * Builds and shows a two-button confirmation popup. A caller configures it in the constructor's
 * init block or through the chained setters: a title, warning and message text, and the confirm
 * and cancel actions. show() inflates the layout into a new Dialog, hides any empty text part, and
 * wires each button to run its action and then dismiss. It then plays the confirmation sound and
 * shows the dialog. isShowing() and dismiss() act on the stored Dialog, so they report false or do
 * nothing until show() has built one.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ConfirmDialogBinding;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;

public final class ConfirmDialog implements PopupDialog {
    private String title = "";
    /**
     * The warning and message buffers are created only on first access; show() reads both, so it
     * creates them even when nothing was appended.
     */
    private final Lazy messageBuilderDelegate = LazyKt.lazy((Function0) ConfirmMessageSupplier.INSTANCE);
    private final Lazy warningBuilderDelegate = LazyKt.lazy((Function0) ConfirmWarningSupplier.INSTANCE);
    /**
     * The actions start as shared do-nothing functions, so a button press before any setter still
     * runs something and then closes the dialog.
     */
    private Function0<Unit> onConfirm = (Function0) ConfirmOkNoop.INSTANCE;
    private Function0<Unit> onCancel = (Function0) ConfirmCancelNoop.INSTANCE;
    /**
     * Null until show() succeeds; each later successful show() replaces it with the new Dialog.
     */
    private Dialog dialog;

    /**
     * init runs against this object before the constructor returns, so setters called inside it
     * apply to the first show().
     */
    public ConfirmDialog(Function1<? super ConfirmDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * The action runs before dismiss, so it sees the dialog still open.
     */
    private static final void onConfirmClicked(ConfirmDialog confirmDialog, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        confirmDialog.onConfirm.invoke();
        dialog.dismiss();
    }

    /**
     * Same order as confirm: the cancel action first, then the dialog is dismissed.
     */
    private static final void onCancelClicked(ConfirmDialog confirmDialog, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        confirmDialog.onCancel.invoke();
        dialog.dismiss();
    }

    private final StringBuilder getMessage() {
        return (StringBuilder) this.messageBuilderDelegate.getValue();
    }

    private final StringBuilder getWarning() {
        return (StringBuilder) this.warningBuilderDelegate.getValue();
    }

    public final ConfirmDialog setOnConfirm(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onConfirm = init;
        return this;
    }

    public final ConfirmDialog setOnCancel(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onCancel = init;
        return this;
    }

    /**
     * Replaces any earlier title; the lambda receives this dialog as its PopupDialog argument.
     */
    public final ConfirmDialog setTitle(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.title = init.invoke(this);
        return this;
    }

    /**
     * Appends with no separator, so appendWarning returning "A" and then "B" gives the warning
     * "AB".
     */
    public final ConfirmDialog appendWarning(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        getWarning().append(init.invoke(this));
        return this;
    }

    /**
     * Accumulates the same way as the warning; an empty result adds nothing.
     */
    public final ConfirmDialog appendMessage(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        getMessage().append(init.invoke(this));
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

    /**
     * Cancels rather than dismisses, but no cancel listener is set, so neither the confirm nor the
     * cancel action runs.
     */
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

    /**
     * If the referenced context has been collected, nothing is built or shown and any previously
     * stored Dialog is kept.
     */
    @Override
    public void show(WeakReference<Context> weakReference) {
        Intrinsics.checkNotNullParameter(weakReference, "weakContext");
        Context context = weakReference.get();
        if (context != null) {
            Dialog dialog = new Dialog(context, R.style.InvestingDialogStyle);
            ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(dialog.getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background, so only the inflated layout's own background
                // shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // It must be requested before setContentView, which the order here keeps.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Set after the outside-touch flag, this makes the dialog not cancellable, so the back
            // key does not close it; the buttons and dismiss() do.
            dialog.setCancelable(false);
            dialog.setContentView((View) binding.getRoot());
            InvestingTextView titleView = binding.txtTitle;
            Intrinsics.checkNotNullExpressionValue(titleView, "binding.txtTitle");
            // An empty part is GONE, so it takes no space.
            titleView.setVisibility(this.title.length() > 0 ? View.VISIBLE : View.GONE);
            InvestingTextView warningView = binding.txtWarning;
            Intrinsics.checkNotNullExpressionValue(warningView, "binding.txtWarning");
            warningView.setVisibility(getWarning().length() > 0 ? View.VISIBLE : View.GONE);
            InvestingTextView messageView = binding.txtMessage;
            Intrinsics.checkNotNullExpressionValue(messageView, "binding.txtMessage");
            messageView.setVisibility(getMessage().length() > 0 ? View.VISIBLE : View.GONE);
            binding.txtTitle.setText(this.title);
            binding.txtWarning.setText(getWarning());
            binding.txtMessage.setText(getMessage());
            // The listeners capture this Dialog, so a press closes the Dialog it belongs to even
            // if a later show() has replaced the stored one.
            binding.confirmButton.setOnClickListener(view -> onConfirmClicked(this, dialog, view));
            binding.cancelButton.setOnClickListener(view -> onCancelClicked(this, dialog, view));
            // Stored before showing so that isShowing() and dismiss() reach this Dialog.
            this.dialog = dialog;
            SoundManager.instance.onSoundEvent(AlertType.CONFIRMATION_ALERT);
            Dialog currentDialog = this.dialog;
            if (currentDialog != null) {
                currentDialog.show();
            }
        }
    }
}
