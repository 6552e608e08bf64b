/*
 * Shows a broker message as a full-height dialog whose body is rendered as HTML in a WebView, with
 * either OK/Cancel buttons or a list of custom buttons taken from the message. A caller configures
 * an instance through the constructor's init block and the chained setters, then calls show with a
 * context. show builds a new Dialog, fills it, and wires every click and lifecycle event to the
 * stored callbacks. It reports the message as shown and plays a confirmation sound before display.
 * The callback fields start as shared no-op singletons, so each invoke has a target even when a
 * setter was never called.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.DialogBrokerMessageBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.c.assets.BrokerMessage;
import com.lorrerel.profinanceapi.fix.messages.ButtonItem;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.messages.broker.adapters.CustomButtonAdapter;

import java.lang.ref.WeakReference;

public final class BrokerMessageDialog implements PopupDialog {
    public static final Companion Companion = new Companion(null);

    /**
     * Required for display: show returns without creating a dialog while this is null.
     */
    private BrokerMessage message;
    /**
     * Defaults to an empty title; set eagerly by setTitle.
     */
    private String title;
    /**
     * Sets the visibility of the cancel group, but show hides that group anyway whenever the
     * message carries custom buttons.
     */
    private boolean showCancelButton;
    /**
     * These five callbacks start as no-op singletons and are replaced only through the setters,
     * which reject null, so none of them is ever null.
     */
    private Function0<Unit> onConfirmed;
    private Function1<? super ButtonItem, Unit> onButtonClicked;
    private Function1<? super String, Unit> onLinkClicked;
    private Function0<Unit> onCancelled;
    private Function0<Unit> onDismissed;
    /**
     * Null until show runs, so dismiss does nothing and isShowing returns false before then; each
     * show call replaces it with a new Dialog.
     */
    private Dialog dialog;

    private BrokerMessageDialog() {
        this.title = "";
        this.showCancelButton = true;
        this.onConfirmed = NoOpConfirmCallback.INSTANCE;
        this.onButtonClicked = NoOpButtonCallback.INSTANCE;
        this.onLinkClicked = NoOpStringCallback.INSTANCE;
        this.onCancelled = NoOpCancelCallback.INSTANCE;
        this.onDismissed = NoOpDismissCallback.INSTANCE;
    }

    /**
     * Runs init against this instance after the defaults are in place, so setters called inside
     * init override those defaults.
     */
    public BrokerMessageDialog(Function1<? super BrokerMessageDialog, Unit> init) {
        this();
        Intrinsics.checkParameterIsNotNull(init, "init");
        init.invoke(this);
    }

    /**
     * Enables JavaScript because onConfirmClick later runs a script against the loaded page to
     * read the chosen radio answer; the wide-viewport and overview settings let wide HTML shrink
     * to the dialog width.
     */
    private final void loadContent(DialogBrokerMessageBinding binding, BrokerMessage message) {
        binding.webMessage.getSettings().setJavaScriptEnabled(true);
        binding.webMessage.setInitialScale(1);
        binding.webMessage.getSettings().setUseWideViewPort(true);
        binding.webMessage.getSettings().setLoadWithOverviewMode(true);

        // Blanks the view, stops any load and drops cached resources before the new message is
        // written in.
        binding.webMessage.loadUrl("about:blank");
        binding.webMessage.stopLoading();
        binding.webMessage.clearCache(true);
        // A zero colour is fully transparent, so the dialog background shows through behind the
        // message.
        binding.webMessage.setBackgroundColor(0x0);


        final String _html = this.buildHtml(message);
        // Relative references inside the HTML resolve against the app's bundled assets through
        // this base URL.
        binding.webMessage.loadDataWithBaseURL("file:///android_asset/", _html, "text/html", "UTF-8", null);
    }

    /**
     * Both branches use -1, the MATCH_PARENT value, for height; only the width depends on the
     * landscape flag.
     */
    private final void setDialogSize(Dialog dialog) {
        // landscape uses the tablet dialog width, portrait fills the screen
        if (dialog.getContext().getResources().getBoolean(R.bool.landscape)) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(dialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_tablet_width), -1);
            }
        } else {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }
    }

    private final void onConfirmClick(DialogBrokerMessageBinding binding, Dialog dialog, View it) {
        // reads the checked radio answer from the page and hands the result to the link callback
        binding.webMessage.evaluateJavascript("\n"
                + "            javascript:(function() {\n"
                + "                var array = document.getElementsByTagName('input'); \n"
                + "                for(var i = 0; i < array.length; i++){ \n"
                + "\t                if(array[i].checked && array[i].type == \"radio\") {\n"
                + "                        if (array[i].value == \"yes\"){\n"
                + "\t\t                    return true;  \n"
                + "                        } else {\n"
                + "                            return false;  \n"
                + "                        }\n"
                + "\t                }\n"
                + "                }; \n"
                + "            })()",
            result -> this.onLinkCallback(result));

        // evaluateJavascript is asynchronous, so onConfirmed and dismiss run at once and the link
        // callback may fire after the dialog is gone.
        this.onConfirmed.invoke();
        dialog.dismiss();
    }

    /**
     * Calls dismiss rather than cancel, so the dialog's cancel listener does not fire; onCancelled
     * is invoked here instead, once, and onDismissed follows through the dismiss listener.
     */
    private final void onCloseClick(Dialog dialog, View it) {
        this.onCancelled.invoke();
        dialog.dismiss();
    }

    /**
     * Dismiss-listener target, so it runs on every way the dialog closes: OK, Cancel, back, a
     * custom button or dismiss().
     */
    private final void onDismissDialog() {
        this.onDismissed.invoke();
    }

    /**
     * Cancel-listener target; since the dialog is not cancelable, this fires only when dismiss()
     * calls cancel().
     */
    private final void onCancelDialog(DialogInterface it) {
        this.onCancelled.invoke();
    }

    /**
     * Receives the script result as a string: "true" when the checked radio has value yes, "false"
     * for any other checked radio, and "null" when none is checked, because an undefined return
     * comes back as null.
     */
    private final void onLinkCallback(String it) {
        this.onLinkClicked.invoke(it);
    }

    /**
     * Same steps as onCloseClick; the back button is only visible when custom buttons are shown.
     */
    private final void onBackClick(Dialog dialog, View it) {
        this.onCancelled.invoke();
        dialog.dismiss();
    }

    /**
     * Picks the page body and puts an XML declaration in front of it, using the encoding from the
     * browserEncoding string resource.
     */
    private final String buildHtml(BrokerMessage message) {
        String res = "<?xml version=\"1.0\" encoding=\"" + ResourceStrings.instance.getString(R.string.browserEncoding) + "\" ?>";
        // Non-empty formatted content takes precedence and is used as it is, whatever the content
        // type.
        boolean res1 = message.getFormattedContent().length() > 0;
        String mess = res1 ? message.getFormattedContent() : "";
        if (!res1)
            switch (message.getContentType()) {
                case TEXT:

                    // Plain text is HTML-escaped, so a body of a<b appears literally as a&lt;b. It
                    // is wrapped in a fixed-scale page with white text and padding from dpToPx(2).
                    mess = "<html><head> <meta name=\"viewport\" content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0,text/html,charset=utf-8' ></head><body style=\"color:#ffffff; padding: "
                            + NumberExtensionsKt.dpToPx(2) + "px;\">"
                            + TextUtils.htmlEncode(message.getBody())
                            + "</body></html>";
                    break;
                case HTML:
                    // HTML bodies are inserted unescaped.
                    mess = message.getBody();
                    break;
            }

        // Any content type other than TEXT or HTML leaves mess empty, so only the XML declaration
        // is returned.
        return res + mess;
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, config);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkParameterIsNotNull(weakContext, "weakContext");
        Context it = weakContext.get();

        // Both the context and the message are required; without either, no dialog is made and
        // this.dialog keeps its previous value.
        if (it == null) return;
        BrokerMessage message = this.message;
        if (message == null) return;
        final Dialog dialog = new Dialog(it, R.style.BrokerDialog);
        final DialogBrokerMessageBinding binding = DialogBrokerMessageBinding.inflate(dialog.getLayoutInflater());
        Intrinsics.checkExpressionValueIsNotNull(binding, "inflate(this.layoutInflater)");
        dialog.setContentView(binding.getRoot());

        // The transparent inset gives the window 16dp side margins, 50dp at the top and 24dp at
        // the bottom.
        final InsetDrawable insetDrawable = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT),
                (int) NumberExtensionsKt.dpToPx(16),
                (int) NumberExtensionsKt.dpToPx(50),
                (int) NumberExtensionsKt.dpToPx(16),
                (int) NumberExtensionsKt.dpToPx(24));

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(insetDrawable);
        }
        // Together with setCancelable(false) below, neither an outside touch nor the back key
        // closes the dialog; it closes only through its buttons or dismiss().
        dialog.setCanceledOnTouchOutside(false);
        setDialogSize(dialog);
        dialog.setCancelable(false);

        binding.txtTitle.setText(this.title);

        Group group = binding.groupCancelButton;
        Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupCancelButton");
        group.setVisibility(this.showCancelButton ? View.VISIBLE : View.GONE);

        this.loadContent(binding, message);

        ImageButton imageButton = binding.btnBack;
        Intrinsics.checkExpressionValueIsNotNull(imageButton, "binding.btnBack");
        imageButton.setVisibility(!message.getButtons().isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = binding.customButtonList;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.customButtonList");
        recyclerView.setVisibility(!message.getButtons().isEmpty() ? View.VISIBLE : View.GONE);

        // Custom buttons replace both standard button groups, overriding the showCancelButton
        // choice made above.
        if (!message.getButtons().isEmpty()) {
            Group group2 = binding.groupCancelButton;
            Intrinsics.checkExpressionValueIsNotNull(group2, "binding.groupCancelButton");
            group2.setVisibility(View.GONE);
            Group group3 = binding.groupOkButton;
            Intrinsics.checkExpressionValueIsNotNull(group3, "binding.groupOkButton");
            group3.setVisibility(View.GONE);
            binding.customButtonList.setLayoutManager(new LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false));
            binding.customButtonList.setAdapter(new CustomButtonAdapter(R.layout.broker_message_custom_button, message.getButtons(), new Function1<ButtonItem, Unit>() {
                // Reports the tapped button and then dismisses, which also triggers onDismissed
                // through the dismiss listener.
                public final void onButtonClick(ButtonItem it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    BrokerMessageDialog.this.onButtonClicked.invoke(it);
                    dialog.dismiss();
                }

                @Override
                public Unit invoke(ButtonItem buttonItem) {
                    onButtonClick(buttonItem);
                    return Unit.INSTANCE;
                }
            }));
        }

        binding.btnBack.setOnClickListener(view -> this.onBackClick(dialog, view));
        binding.btnOk.setOnClickListener(view -> this.onConfirmClick(binding, dialog, view));
        binding.btnCancel.setOnClickListener(view -> this.onCloseClick(dialog, view));
        // Method references keep these listeners tied to the current callback fields, so a setter
        // called after show still takes effect.
        dialog.setOnCancelListener(this::onCancelDialog);
        dialog.setOnDismissListener(dialogInterface -> this.onDismissDialog());
        // Stored before showing so dismiss and isShowing act on this new dialog.
        this.dialog = dialog;

        // Marks the message as shown through the server API's message manager by its id, and plays
        // the confirmation alert sound, before the dialog appears.
        ServerApi.Instance.getExecutor().getMessageManager().onMessageShown(message.getId());
        SoundManager.instance.onSoundEvent(AlertType.CONFIRMATION_ALERT);
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.show();
        }
    }

    /**
     * Stores the OK callback and returns this for chaining; the setters below follow the same
     * pattern.
     */
    public final BrokerMessageDialog setOnConfirmed(Function0<Unit> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        BrokerMessageDialog brokerMessageDialog = this;
        brokerMessageDialog.onConfirmed = init;
        return brokerMessageDialog;
    }

    public final BrokerMessageDialog setOnCancelListener(Function0<Unit> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        BrokerMessageDialog brokerMessageDialog = this;
        brokerMessageDialog.onCancelled = init;
        return brokerMessageDialog;
    }

    public final BrokerMessageDialog setOnDismissListener(Function0<Unit> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        BrokerMessageDialog brokerMessageDialog = this;
        brokerMessageDialog.onDismissed = init;
        return brokerMessageDialog;
    }

    /**
     * The lambda runs immediately with this dialog as argument and its result is stored, so later
     * changes to its inputs are not seen.
     */
    public final BrokerMessageDialog setTitle(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        BrokerMessageDialog brokerMessageDialog = this;
        brokerMessageDialog.title = init.invoke(brokerMessageDialog);
        return brokerMessageDialog;
    }

    public final BrokerMessageDialog setShowCancelButton(Function1<? super PopupDialog, Boolean> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        BrokerMessageDialog brokerMessageDialog = this;
        brokerMessageDialog.showCancelButton = init.invoke(brokerMessageDialog).booleanValue();
        return brokerMessageDialog;
    }

    public final BrokerMessageDialog setOnLinkClicked(Function1<? super String, Unit> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        BrokerMessageDialog brokerMessageDialog = this;
        brokerMessageDialog.onLinkClicked = init;
        return brokerMessageDialog;
    }

    public final BrokerMessageDialog setOnButtonClicked(Function1<? super ButtonItem, Unit> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        BrokerMessageDialog brokerMessageDialog = this;
        brokerMessageDialog.onButtonClicked = init;
        return brokerMessageDialog;
    }

    /**
     * Evaluated immediately like setTitle; a null result makes show return without displaying
     * anything.
     */
    public final BrokerMessageDialog setMessage(Function1<? super PopupDialog, BrokerMessage> init) {
        Intrinsics.checkParameterIsNotNull(init, "init");
        BrokerMessageDialog brokerMessageDialog = this;
        brokerMessageDialog.message = init.invoke(brokerMessageDialog);
        return brokerMessageDialog;
    }

    @Override
    public boolean isShowing() {
        boolean z;
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            z = dialog2.isShowing();
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Holds no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
