/*
 * Collects a title, icon, message, OK text, flags and callbacks through chained setters, then
 * builds and shows a Dialog from them. Setters that take a lambda call it at once with the builder
 * and keep the result; the OK callback is the exception, stored and run on each click. The message
 * is one lazily created buffer that several setters append to in call order. show inflates the
 * layout, applies every collected value, plays the alert sound and shows the dialog. It keeps the
 * dialog so dismiss and isShowing can act on it later.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.lorrerel.binding.AlertDialogBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class AlertDialogBuilder implements com.lorrerel.view.customViews.alert.AlertDialogContent {
    /**
     * Drives both back-key cancellation and touch-outside cancellation in show; defaults to false.
     */
    private boolean cancelable;
    /**
     * When false, tapping OK runs onOk but leaves the dialog open.
     */
    private boolean dismissOnOk = true;
    /**
     * Null until show has built a dialog; while null, dismiss does nothing and isShowing returns
     * false.
     */
    private Dialog dialog;
    private Drawable icon;
    private String okText;
    /**
     * Null makes show resolve the theme's primary text color for the title instead.
     */
    private Integer titleColor;
    private String title = "";
    /**
     * Created on first use; show always reads it, so a builder given no message shows empty
     * message text.
     */
    private final Lazy messageBuilder = LazyKt.lazy(() -> new StringBuilder());
    /**
     * No-op defaults let the click and cancel handlers invoke these without null checks.
     */
    private Function0<Unit> onOk = () -> Unit.INSTANCE;
    private Function0<Unit> onCancel = () -> Unit.INSTANCE;
    private boolean showOkButton = true;

    private AlertDialogBuilder() {
    }

    /**
     * The delegated constructor runs first, so every field already holds its default when init
     * runs, and anything init sets overrides it.
     */
    public AlertDialogBuilder(final Function1<? super AlertDialogBuilder, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * Runs onOk before dismissing, so onOk still sees the dialog showing. The dialog here is the
     * instance show created, captured by the click listener.
     */
    private static final void okClicked(AlertDialogBuilder builder, Dialog dialog, View it) {
        Intrinsics.checkNotNullParameter(builder, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        builder.onOk.invoke();
        if (builder.dismissOnOk) {
            dialog.dismiss();
        }
    }

    /**
     * Invoked by the platform only when the dialog is cancelled, for example by the back key. It
     * is not invoked when OK dismisses the dialog.
     */
    private static final void cancelled(AlertDialogBuilder builder, DialogInterface it) {
        Intrinsics.checkNotNullParameter(builder, "this$0");
        builder.onCancel.invoke();
    }

    private final StringBuilder getMessageBuilder() {
        return (StringBuilder) messageBuilder.getValue();
    }

    public final AlertDialogBuilder setShowOkButton(Function0<Boolean> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // The flag is read once, here; later changes to whatever init reads never reach the
        // dialog.
        this.showOkButton = init.invoke().booleanValue();
        return this;
    }

    public final AlertDialogBuilder setIcon(Function1<? super PopupDialog, ? extends Drawable> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // A null result leaves the icon view hidden in show.
        this.icon = init.invoke(this);
        return this;
    }

    public final AlertDialogBuilder setTitle(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.title = init.invoke(this);
        return this;
    }

    public final AlertDialogBuilder setOkText(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.okText = init.invoke(this);
        return this;
    }

    public final AlertDialogBuilder setDismissOnOk(Function0<Boolean> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.dismissOnOk = init.invoke().booleanValue();
        return this;
    }

    public final AlertDialogBuilder setCancelable(Function0<Boolean> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.cancelable = init.invoke().booleanValue();
        return this;
    }

    public final AlertDialogBuilder setOnOk(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Stored without being called; it runs on every OK click.
        this.onOk = init;
        return this;
    }

    /* The names the trading-ideas alerts call the same pieces by, with the alert as the content. */
    public final AlertDialogBuilder title(Function1<? super com.lorrerel.view.customViews.alert.AlertDialogContent, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Writes the same field as setTitle, so whichever of the two runs last wins.
        this.title = init.invoke(this);
        return this;
    }

    public final AlertDialogBuilder message(Function1<? super com.lorrerel.view.customViews.alert.AlertDialogContent, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Shares one buffer with appendMessage and appendAccountName and adds no separator, so
        // message "A" followed by message "B" shows "AB".
        getMessageBuilder().append(init.invoke(this));
        return this;
    }

    public final AlertDialogBuilder okTitle(Function1<? super com.lorrerel.view.customViews.alert.AlertDialogContent, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Same field as setOkText; leaving it null keeps the button text from the layout.
        this.okText = init.invoke(this);
        return this;
    }

    public final AlertDialogBuilder onOk(Function0<Unit> init) {
        return setOnOk(init);
    }

    public final AlertDialogBuilder appendMessage(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        getMessageBuilder().append(init.invoke(this));
        return this;
    }

    public final AlertDialogBuilder appendAccountName(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        String it = init.invoke(this);
        // A null or empty name appends nothing. Otherwise the name is formatted through the
        // dialog_account_name string, followed by a newline, so anything appended afterwards
        // starts on a new line.
        if (!(it == null || ((CharSequence) it).length() <= 0)) {
            StringBuilder messageBuilder2 = getMessageBuilder();
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = String.format(ResourceStrings.instance.getString(R.string.dialog_account_name), Arrays.copyOf(new Object[]{it}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            messageBuilder2.append(format);
            getMessageBuilder().append("\n");
        }
        return this;
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void dismiss() {
        // Dismiss rather than cancel, so onCancel does not run.
        Dialog it = this.dialog;
        if (it != null) {
            it.dismiss();
        }
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        if (this.dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        Context context = weakContext.get();
        // If the context has been collected, nothing is built and any earlier dialog reference is
        // kept.
        if (context != null) {
            // Each call builds a fresh Dialog, which later replaces the stored reference.
            Dialog alertDialog = new Dialog(context, R.style.InvestingDialogStyle);
            AlertDialogBinding binding = AlertDialogBinding.inflate(alertDialog.getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
            alertDialog.setCanceledOnTouchOutside(this.cancelable);
            Window window = alertDialog.getWindow();
            if (window != null) {
                // A transparent window background means the inflated layout's own background is
                // what shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Requested before setContentView, as the platform requires.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Together with the touch-outside setting above, this makes the one cancelable flag
            // govern both ways of cancelling.
            alertDialog.setCancelable(this.cancelable);
            alertDialog.setContentView((View) binding.getRoot());
            Button btnOk = binding.okButton;
            Intrinsics.checkNotNullExpressionValue(btnOk, "binding.btnOk");
            boolean hasTitle = true;
            ((View) btnOk).setVisibility(this.showOkButton ? View.VISIBLE : View.GONE);
            // The divider takes the same visibility as the OK button, so hiding the button hides
            // it too.
            View line = binding.divider;
            Intrinsics.checkNotNullExpressionValue(line, "binding.line");
            line.setVisibility(this.showOkButton ? View.VISIBLE : View.GONE);
            binding.titleText.setText((CharSequence) this.title);
            InvestingTextView txtTitle = binding.titleText;
            Intrinsics.checkNotNullExpressionValue(txtTitle, "binding.txtTitle");
            // The text is set first either way; an empty title then hides the view.
            if (((CharSequence) this.title).length() <= 0) {
                hasTitle = false;
            }
            ((View) txtTitle).setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            // An explicit titleColor wins; otherwise the color_primary_text theme attribute is
            // resolved against this context.
            binding.titleText.setTextColor(this.titleColor != null ? this.titleColor.intValue() : ContextUtilsKt.resolveAttributeData(context, R.attr.color_primary_text, null, false, 6, null));
            ImageView imgIcon = binding.iconImage;
            Intrinsics.checkNotNullExpressionValue(imgIcon, "binding.imgIcon");
            ((View) imgIcon).setVisibility(this.icon != null ? View.VISIBLE : View.GONE);
            // A null icon both hides the view and clears its drawable.
            binding.iconImage.setImageDrawable(this.icon);
            binding.messageText.setText((CharSequence) getMessageBuilder().toString());
            // The sound plays during setup, before the dialog appears.
            SoundManager.instance.onSoundEvent(AlertType.ALERT);
            String okText2 = this.okText;
            // Null keeps whatever text the layout gives the button.
            if (okText2 != null) {
                binding.okButton.setText((CharSequence) okText2);
            }
            // The listener captures this particular dialog, so OK dismisses it even if a later
            // show replaces the stored one.
            binding.okButton.setOnClickListener(view -> okClicked(this, alertDialog, view));
            alertDialog.setOnCancelListener(dialogInterface -> cancelled(this, dialogInterface));
            // Stored before showing, so dismiss and isShowing refer to this instance.
            this.dialog = alertDialog;
            Dialog createdDialog = this.dialog;
            if (createdDialog != null) {
                createdDialog.show();
            }
        }
    }
}
