/*
 * Builds a confirmation popup and shows it. Its chained setters set the popup up, and most of them
 * call their function at once and keep the result. The constructor runs the init block on the new
 * instance, so all settings are in place before show is called. Body text builds up in a
 * StringBuilder that is created lazily, while the message field fills the title view. When a
 * preference key is set and its saved flag is on, show runs the ok action without showing
 * anything. Otherwise show inflates the layout, applies the stored state, plays an alert sound and
 * keeps the Dialog so that dismiss and isShowing can reach it.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;

import androidx.core.text.HtmlCompat;

import com.lorrerel.binding.DialogAlertBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.utils.enums.PreferenceKey;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConfirmationDialog implements PopupDialog {

    /**
     * Null keeps the layout's own button label, because show replaces the label only when this is
     * non-null.
     */
    private String okButtonText;

    /**
     * Preference key for the ask-again checkbox. Null hides that group and skips both the
     * saved-flag check and the flag write on ok.
     */
    private PreferenceKey account;

    /**
     * One flag for the whole body, and the last appendMessage call wins. For example,
     * appendMessage(true, ...) followed by message(...) leaves it false, so all of the text, HTML
     * included, is shown plain.
     */
    private boolean htmlFormat;

    /**
     * False by default. It controls both the back key and touch outside, since show passes it to
     * both setters.
     */
    private boolean cancelable;

    private Drawable icon;

    /**
     * Null until show builds a Dialog. dismiss and isShowing treat null as nothing on screen.
     */
    private Dialog dialog;

    /**
     * Goes to the title view, and an empty string hides that view.
     */
    private String message = "";

    /**
     * All body appends land here and nothing clears them, so calling show twice shows the same
     * accumulated text.
     */
    private final Lazy<StringBuilder> builder = LazyKt.lazy(ConfirmationDialogBuilderFactory.INSTANCE);

    /**
     * Also controls the divider line above the button.
     */
    private boolean showOkButton = true;

    /**
     * False keeps the dialog open after the ok action runs.
     */
    private boolean dismissOnOk = true;

    /**
     * The no-op defaults let show and the click handlers call the callbacks with no null check.
     */
    private Function0<Unit> onOkAction = ConfirmationDialogOkAction.INSTANCE;

    private Function0<Unit> onCancelAction = ConfirmationDialogCancelAction.INSTANCE;

    private ConfirmationDialog() {}

    /**
     * The init block runs after the field initializers, so any setter it calls overrides these
     * defaults.
     */
    public ConfirmationDialog(Function1<? super ConfirmationDialog, Unit> init) {
        this();
        init.invoke(this);
    }

    // default-argument bridge: htmlFormat falls back to false when bit 0 of mask is set
    public static ConfirmationDialog appendMessage$default(ConfirmationDialog dialog, boolean htmlFormat, Function1 init, int mask, Object marker) {
        // For example, mask 1 with htmlFormat true passes false; mask 0 passes htmlFormat
        // unchanged.
        return dialog.appendMessage((mask & 1) != 0 ? false : htmlFormat, init);
    }

    private StringBuilder getBuilder() {
        return builder.getValue();
    }

    /**
     * Stores the function without calling it; it runs only on an ok click or when the saved flag
     * skips the dialog.
     */
    public final ConfirmationDialog setOnOkAction(Function0<Unit> init) {
        onOkAction = init;
        return this;
    }

    /**
     * Replaces any earlier value rather than appending to it.
     */
    public final ConfirmationDialog setMessage(Function1<? super PopupDialog, String> init) {
        message = init.invoke(this);
        return this;
    }

    /**
     * Appends with no separator, so callers supply their own newlines: "A" then "B" gives "AB". A
     * null result is appended as the text "null".
     */
    public final ConfirmationDialog appendMessage(boolean htmlFormat, Function1<? super PopupDialog, String> init) {
        this.htmlFormat = htmlFormat;
        getBuilder().append(init.invoke(this));
        return this;
    }

    // The names the confirmation callers use: title is the heading, message a body line.
    public final ConfirmationDialog title(Function1<? super PopupDialog, String> init) {
        return setMessage(init);
    }

    public final ConfirmationDialog message(Function1<? super PopupDialog, String> init) {
        return appendMessage(false, init);
    }

    /** A plain-text body line (appendMessage's default, which Kotlin and Java callers can't omit). */
    public final ConfirmationDialog appendMessage(Function1<? super PopupDialog, String> init) {
        return appendMessage(false, init);
    }

    public final ConfirmationDialog onConfirm(Function0<Unit> init) {
        return setOnOkAction(init);
    }

    public final ConfirmationDialog setShowOkButton(Function0<Boolean> init) {
        showOkButton = init.invoke();
        return this;
    }

    public final ConfirmationDialog setOkText(Function1<? super PopupDialog, String> init) {
        okButtonText = init.invoke(this);
        return this;
    }

    public final ConfirmationDialog setCancelable(Function0<Boolean> init) {
        cancelable = init.invoke();
        return this;
    }

    public final ConfirmationDialog setIcon(Function1<? super PopupDialog, ? extends Drawable> init) {
        icon = init.invoke(this);
        return this;
    }

    public final ConfirmationDialog setDismissOnOk(Function0<Boolean> init) {
        dismissOnOk = init.invoke();
        return this;
    }

    /**
     * A null or empty name adds nothing. Otherwise the formatted resource line and a newline go
     * into the same body builder, so where the name appears depends on the order of calls.
     */
    public final ConfirmationDialog addAccountName(Function1<? super PopupDialog, String> init) {
        String accountName = init.invoke(this);
        if (accountName != null && accountName.length() > 0) {
            getBuilder().append(String.format(ResourceStrings.instance.getString(R.string.dialog_account_name), accountName));
            getBuilder().append("\n");
        }
        return this;
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Dialog configuration
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        // A cleared reference returns quietly, so no Dialog is stored and a first call leaves
        // isShowing false.
        Context context = weakContext.get();
        if (context == null) {
            return;
        }

        // the user chose not to be asked again: run the action without showing the dialog
        PreferenceKey account = this.account;
        // The flag is the checkbox state saved on an earlier ok click. When it is true, the action
        // runs straight away and no dialog or sound appears.
        if (account != null && AppSettings.INSTANCE.getDialogSettings().getFlag(account)) {
            onOkAction.invoke();
            return;
        }

        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        DialogAlertBinding binding = DialogAlertBinding.inflate(dialog.getLayoutInflater());

        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Android requires window features to be requested before setContentView, so this call has
        // to stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(binding.getRoot());

        binding.txtTitle.setText(message);
        binding.txtTitle.setVisibility(message.length() > 0 ? View.VISIBLE : View.GONE);

        binding.txtMessage.setLinksClickable(true);

        binding.btnOk.setVisibility(showOkButton ? View.VISIBLE : View.GONE);
        binding.line.setVisibility(showOkButton ? View.VISIBLE : View.GONE);

        binding.imgIcon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        binding.imgIcon.setImageDrawable(icon);

        // Lets links in HTML body text respond to taps.
        binding.txtMessage.setMovementMethod(LinkMovementMethod.getInstance());

        binding.groupAskAgain.setVisibility(this.account != null ? View.VISIBLE : View.GONE);

        // The html flag picks how the whole accumulated body is rendered.
        if (htmlFormat) {
            binding.txtMessage.setText(HtmlCompat.fromHtml(getBuilder().toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            binding.txtMessage.setText(getBuilder().toString());
        }
        // The sound plays before the dialog appears.
        SoundManager.instance.onSoundEvent(AlertType.ALERT);

        String okButtonText = this.okButtonText;
        if (okButtonText != null) {
            binding.btnOk.setText(okButtonText);
        }

        // The checkbox state is saved before the action runs. If it was checked, the next show
        // with the same key skips the dialog and calls the action directly.
        binding.btnOk.setOnClickListener(view -> {
            PreferenceKey key = this.account;
            if (key != null) {
                AppSettings.INSTANCE.getDialogSettings().setFlag(key, binding.chkValue.isChecked());
            }
            onOkAction.invoke();
            if (dismissOnOk) {
                dialog.dismiss();
            }
        });

        // Fires on back or outside touch when cancelable allows them, but not on the dismiss after
        // ok.
        dialog.setOnCancelListener(dialogInterface -> onCancelAction.invoke());

        // Stored before show so that dismiss and isShowing can find it.
        this.dialog = dialog;

        dialog.show();
    }

    @Override
    public boolean isShowing() {
        Dialog dialog = this.dialog;
        return dialog != null ? dialog.isShowing() : false;
    }
}
