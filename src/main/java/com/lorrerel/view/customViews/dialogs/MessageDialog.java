/*
 * Shows a simple alert with an optional title, body text, optional icon and one ok button. Setters
 * call their function at once and store the result, and appended text builds up in a lazily
 * created StringBuilder. show inflates the layout, fills it from the stored fields, plays an alert
 * sound and keeps the Dialog for dismiss and isShowing. An ok click runs the ok action and then
 * always closes the dialog.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import com.lorrerel.binding.DialogMessageBinding;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MessageDialog implements PopupDialog {

    /**
     * Null leaves the layout's own image in place, because show sets the drawable only when this
     * is non-null.
     */
    private Drawable icon;

    private String okButtonText;

    /**
     * Null until show runs; dismiss and isShowing treat null as not shown.
     */
    private Dialog dialog;

    /**
     * Fills the title view, and an empty string hides it.
     */
    private String message = "";

    /**
     * Nothing clears the body builder, so appends add up across calls and repeated shows.
     */
    private final Lazy<StringBuilder> builder = LazyKt.lazy(MessageDialogBuilderFactory.INSTANCE);

    private Function0<Unit> onOkAction = MessageDialogOkAction.INSTANCE;

    private Function0<Unit> onCancelAction = MessageDialogCancelAction.INSTANCE;

    private MessageDialog() {}

    /**
     * The init block runs after the field initializers, so its setters override the defaults.
     */
    public MessageDialog(Function1<? super MessageDialog, Unit> init) {
        this();
        init.invoke(this);
    }

    private StringBuilder getBuilder() {
        return builder.getValue();
    }

    /**
     * Replaces the title text; the last call wins.
     */
    public final MessageDialog setMessage(Function1<? super PopupDialog, String> init) {
        message = init.invoke(this);
        return this;
    }

    public final MessageDialog setIcon(Function1<? super PopupDialog, ? extends Drawable> init) {
        icon = init.invoke(this);
        return this;
    }

    /**
     * Appends with no separator, so callers add their own line breaks: "A" then "B" shows "AB".
     */
    public final MessageDialog appendMessage(Function1<? super PopupDialog, String> init) {
        getBuilder().append(init.invoke(this));
        return this;
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        // A cleared context reference returns without creating or storing a Dialog.
        Context context = weakContext.get();
        if (context == null) {
            return;
        }

        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        DialogMessageBinding binding = DialogMessageBinding.inflate(dialog.getLayoutInflater());

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Must come before setContentView, because Android rejects feature requests after content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Stops the back key from cancelling the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(binding.getRoot());

        binding.txtTitle.setText(message);
        binding.txtTitle.setVisibility(message.length() > 0 ? View.VISIBLE : View.GONE);

        // The body is always plain text; unlike the confirmation dialog there is no HTML path.
        binding.txtMessage.setText(getBuilder().toString());
        SoundManager.instance.onSoundEvent(AlertType.ALERT);

        String okButtonText = this.okButtonText;
        if (okButtonText != null) {
            binding.btnOk.setText(okButtonText);
        }

        Drawable icon = this.icon;
        if (icon != null) {
            binding.imgIcon.setImageDrawable(icon);
        }

        // The ok action runs before dismissal, and dismiss does not fire the cancel listener.
        binding.btnOk.setOnClickListener(view -> {
            onOkAction.invoke();
            dialog.dismiss();
        });

        dialog.setOnCancelListener(dialogInterface -> onCancelAction.invoke());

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
