/*
 * Asks the user to confirm an action in a popup with a title, message, details, optional icon and
 * two buttons, and can remember an ask-again choice. Callers fill it through the constructor's
 * init block: message and details are appended into lazily created buffers, and the rest go into
 * plain fields. show() first reads the stored flag for the ask-again key and, if it is set, runs
 * the positive callback without showing anything. Otherwise it builds a fresh Dialog, hides empty
 * sections and wires the buttons. The positive button saves the checkbox state under the key, then
 * each button runs its own callback and closes the dialog.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ConfirmationBinding;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.utils.enums.PreferenceKey;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;

public final class TwoButtonConfirmationDialog implements PopupDialog {
    /**
     * Empty by default, which hides the title view.
     */
    private String title = "";
    /**
     * Each buffer is created on first access. show() reads both once it is past the bypass check,
     * so both exist after that point.
     */
    private final Lazy messageBufferDelegate = LazyKt.lazy(MessageBufferFactory.INSTANCE);
    private final Lazy detailsBufferDelegate = LazyKt.lazy(DetailsBufferFactory.INSTANCE);
    /**
     * A null value means the button keeps the text from its layout.
     */
    private String negativeText;
    private String positiveText;
    private Drawable icon;
    /**
     * When null, the ask-again group is hidden, and no flag is read or saved.
     */
    private PreferenceKey askAgainItem;
    /**
     * No-op defaults mean the callbacks are never null, so show() and the click handlers invoke
     * them without checking.
     */
    private Function0<Unit> onPositive = PositiveNoOp.INSTANCE;
    private Function0<Unit> onNegative = NegativeNoOp.INSTANCE;
    /**
     * Set only when show() builds a dialog; a bypassed show() leaves it unchanged.
     */
    private Dialog currentDialog;

    private final StringBuilder getMessageBuilder() {
        return (StringBuilder) this.messageBufferDelegate.getValue();
    }

    private final StringBuilder getDetailsBuilder() {
        return (StringBuilder) this.detailsBufferDelegate.getValue();
    }

    /**
     * Fields keep their initializers; only the public constructor calls this.
     */
    private TwoButtonConfirmationDialog() {
    }

    /**
     * Defaults are set first and init runs afterwards, so setters called inside init win.
     */
    public TwoButtonConfirmationDialog(Function1<? super TwoButtonConfirmationDialog, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    public final TwoButtonConfirmationDialog setTitle(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        TwoButtonConfirmationDialog builder = this;
        builder.title = init.invoke(builder);
        return this;
    }

    public final TwoButtonConfirmationDialog setIcon(Function1<? super PopupDialog, ? extends Drawable> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        TwoButtonConfirmationDialog builder = this;
        builder.icon = init.invoke(builder);
        return this;
    }

    /**
     * Appends with no separator: two calls returning "A" and "B" give "AB", so callers must add
     * their own spacing.
     */
    public final TwoButtonConfirmationDialog appendMessage(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        TwoButtonConfirmationDialog builder = this;
        builder.getMessageBuilder().append(init.invoke(builder));
        return this;
    }

    /**
     * Works like appendMessage, but appends into the details buffer.
     */
    public final TwoButtonConfirmationDialog appendDetails(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        TwoButtonConfirmationDialog builder = this;
        builder.getDetailsBuilder().append(init.invoke(builder));
        return this;
    }

    /**
     * The returned text replaces the positive button's layout text when show() runs.
     */
    public final TwoButtonConfirmationDialog setPositiveText(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        TwoButtonConfirmationDialog builder = this;
        builder.positiveText = init.invoke(builder);
        return this;
    }

    /**
     * Runs on a positive press, or straight from show() when the ask-again flag is set.
     */
    public final TwoButtonConfirmationDialog setOnPositive(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        TwoButtonConfirmationDialog builder = this;
        builder.onPositive = init;
        return this;
    }

    public final TwoButtonConfirmationDialog setOnNegative(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        TwoButtonConfirmationDialog builder = this;
        builder.onNegative = init;
        return this;
    }

    // The names the confirmation callers use: message is a body line, the key the ask-again choice's.
    public final TwoButtonConfirmationDialog message(Function1<? super PopupDialog, String> init) {
        return appendMessage(init);
    }

    public final TwoButtonConfirmationDialog title(Function1<? super PopupDialog, String> init) {
        return setTitle(init);
    }

    public final TwoButtonConfirmationDialog icon(Function1<? super PopupDialog, ? extends Drawable> init) {
        return setIcon(init);
    }

    public final TwoButtonConfirmationDialog onConfirm(Function0<Unit> init) {
        return setOnPositive(init);
    }

    public final TwoButtonConfirmationDialog onCancel(Function0<Unit> init) {
        return setOnNegative(init);
    }

    public final TwoButtonConfirmationDialog positiveButtonName(Function1<? super PopupDialog, String> init) {
        return setPositiveText(init);
    }

    /**
     * Forwards to setAskAgain, like the other alias methods above.
     */
    public final TwoButtonConfirmationDialog isAskAgainKey(Function1<? super PopupDialog, ? extends PreferenceKey> init) {
        return setAskAgain(init);
    }

    /**
     * The returned key both shows the ask-again checkbox and names the flag that show() reads and
     * a positive press writes. A null result leaves the feature off.
     */
    public final TwoButtonConfirmationDialog setAskAgain(Function1<? super PopupDialog, ? extends PreferenceKey> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        TwoButtonConfirmationDialog builder = this;
        builder.askAgainItem = init.invoke(builder);
        return this;
    }

    /**
     * Returns without doing anything when the context has been collected.
     */
    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        PreferenceKey key = this.askAgainItem;
        // a stored setting for this key skips the dialog and confirms right away
        boolean bypass = key != null && AppSettings.INSTANCE.getDialogSettings().getFlag(key);
        if (bypass) {
            this.onPositive.invoke();
            return;
        }
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        ConfirmationBinding binding = ConfirmationBinding.inflate(dialog.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
        // setCancelable(false) below overrides this, because a Dialog ignores outside taps and the
        // back key while it is not cancelable. It therefore closes only through its buttons or
        // dismiss().
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(binding.getRoot());
        // Empty text is GONE, so it collapses its view instead of leaving a blank
        // gap.
        binding.txtTitle.setVisibility(this.title.length() > 0 ? View.VISIBLE : View.GONE);
        binding.txtMessage.setVisibility(this.getMessageBuilder().length() > 0 ? View.VISIBLE : View.GONE);
        binding.txtDetails.setVisibility(this.getDetailsBuilder().length() > 0 ? View.VISIBLE : View.GONE);
        // The group is shown whenever a key is set, even if the message is empty.
        binding.groupAskAgain.setVisibility(this.askAgainItem == null ? View.GONE : View.VISIBLE);
        binding.txtTitle.setText(this.title);
        binding.txtMessage.setText(this.getMessageBuilder());
        binding.txtDetails.setText(this.getDetailsBuilder());
        Button button = binding.btnPositive;
        String positive = this.positiveText;
        // Falls back to the button's existing text when no label was set.
        button.setText(positive != null ? positive : binding.btnPositive.getText());
        Button button2 = binding.btnNegative;
        String negative = this.negativeText;
        button2.setText(negative != null ? negative : binding.btnNegative.getText());
        Drawable ico = this.icon;
        // Without an icon, the image view keeps the visibility given in its layout.
        if (ico != null) {
            binding.imgIcon.setVisibility(View.VISIBLE);
            binding.imgIcon.setImageDrawable(ico);
        }
        binding.btnPositive.setOnClickListener(v -> {
            TwoButtonConfirmationDialog.onPositiveClicked(this, dialog, binding, v);
        });
        binding.btnNegative.setOnClickListener(v -> {
            TwoButtonConfirmationDialog.onNegativeClicked(this, dialog, v);
        });
        this.currentDialog = dialog;
        // The sound plays only when the dialog is actually shown, after the bypass check.
        SoundManager.instance.onSoundEvent(AlertType.CONFIRMATION_ALERT);
        // Re-read from the field, which was assigned just above, so it is non-null here.
        Dialog current = this.currentDialog;
        if (current != null) {
            current.show();
        }
    }

    /**
     * No cancel listener is set, so neither callback runs. If no dialog was built (never shown or
     * bypassed), there is nothing to close.
     */
    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void dismiss() {
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public boolean isShowing() {
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
    public void onConfigurationChanged(Configuration configuration) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, configuration);
    }

    /**
     * Saves the checkbox state under the key, true or false, before running the callback, so a
     * checked box makes the next show() skip straight to the positive callback. The dialog closes
     * last.
     */
    private static final void onPositiveClicked(TwoButtonConfirmationDialog self, Dialog dialog, ConfirmationBinding binding, View view) {
        Intrinsics.checkNotNullParameter(self, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        PreferenceKey preference = self.askAgainItem;
        if (preference != null) {
            AppSettings.INSTANCE.getDialogSettings().setFlag(preference, binding.askAgainCheckBox.isChecked());
        }
        self.onPositive.invoke();
        dialog.dismiss();
    }

    /**
     * Saves nothing, so the ask-again checkbox has no effect on this path.
     */
    private static final void onNegativeClicked(TwoButtonConfirmationDialog self, Dialog dialog, View view) {
        Intrinsics.checkNotNullParameter(self, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        self.onNegative.invoke();
        dialog.dismiss();
    }
}
