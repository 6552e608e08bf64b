/*
 * Builds and shows a modal dialog for a broker message: a text line above a WebView that renders
 * the message page, with either the standard ok and cancel buttons or a list of the message's own
 * custom buttons. Callers set it up through the constructor block and the chained setters, which
 * store a callback or a value computed from this instance. Every callback starts as a no-op
 * singleton, so show and the click handlers invoke them without null checks. show needs content
 * first and otherwise builds nothing. Clicks, cancel and dismiss all lead back into the stored
 * callbacks, and the built Dialog is kept for dismiss and isShowing.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.binding.MessageDialogBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.messages.ButtonItem;
import com.lorrerel.profinanceapi.c.assets.BrokerMessage;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.b.format.ContentType;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.utils.extension.FragmentKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.messages.broker.adapters.CustomButtonAdapter;

import java.lang.ref.WeakReference;
import java.util.Collection;

public final class MessageDialog implements PopupDialog {

    public static final MessageDialog.Companion companion = new MessageDialog.Companion((DefaultConstructorMarker) null);
    /**
     * Put into messageText by show; stays empty unless setMessage runs.
     */
    private String message = "";
    private Function0<Unit> onConfirm;
    private Function1<? super String, Unit> onInput;
    /**
     * Message to render; null until setContent runs, and show returns without building anything
     * while it is null.
     */
    private BrokerMessage content;
    /**
     * Starts as true in the constructor; has no effect when the message has custom buttons,
     * because show then hides the cancel group anyway.
     */
    private boolean showCancelButton;
    private Function1<? super ButtonItem, Unit> onItemSelected;
    private Function0<Unit> onAccept;
    private Function0<Unit> onCancel;
    /**
     * Assigned only near the end of show, so before the first show dismiss does nothing and
     * isShowing returns false.
     */
    private Dialog dialog;
    private Function0<Unit> onDismiss;

    /**
     * Returns the page for the WebView: an XML declaration naming the encoding from the
     * browserEncoding string resource, followed by the prepared HTML when it is non-empty, or else
     * a page built from the body. It reads the length of getPreparedHtml directly, so it expects a
     * non-null string there.
     */
    private String buildHtml(BrokerMessage brokerMessage) {
        String encodingPrefix = "<?xml version=\"1.0\" encoding=\"" + ResourceStrings.instance.getString(R.string.browserEncoding) + "\" ?>";
        String content = brokerMessage.getPreparedHtml();

        // Without prepared HTML the body is used, wrapped into a page when it is plain text
        if (((CharSequence) content).length() == 0) {
            ContentType type = brokerMessage.getContentType();
            switch (type) {
                case TEXT:
                    String body = brokerMessage.getBody();
                    // The plain-text body is HTML-escaped, so a body "a<b" appears as "a&lt;b" and
                    // shows literally; dpToPx(2) converts 2 dp to pixels for the screen density,
                    // and a null body gives an empty page body.
                    content = "<html><head> <meta name=\"viewport\" content='width=device-width, initial-scale=1.0,text/html,charset=utf-8' ></head><body style='color: rgba(0, 0, 0, 0.72);  padding: " + NumberExtensionsKt.dpToPx(2) + "px;'>" + (body == null ? "" : TextUtils.htmlEncode(body)) + "</body></html>";
                    break;
                case HTML:
                    content = brokerMessage.getBody();
                    break;
                default:
                    // A content type other than TEXT or HTML ends in this exception rather than in
                    // a blank page.
                    throw new NoWhenBranchMatchedException();
            }
        }

        return encodingPrefix + content;
    }

    /**
     * Handles the ok button: asks the page for the checked radio input's answer, then runs
     * onConfirm and dismisses. evaluateJavascript delivers its result later on the UI thread, so
     * onConfirm and the dismiss run before onInput gets the answer. The answer is a JSON value
     * string: "true" for a checked radio valued yes, "false" for any other checked radio, and
     * "null" when none is checked, because the function then returns undefined.
     */
    private static final void confirmClicked(MessageDialogBinding binding, MessageDialog owner, Dialog dialogToClose, View it) {
        // Reads the answer of the checked radio input in the message form
        binding.webView.evaluateJavascript("\n            javascript:(function() {\n                var array = document.getElementsByTagName('input'); \n                for(var i = 0; i < array.length; i++){ \n\t                if(array[i].checked && array[i].type == \"radio\") {\n                        if (array[i].value == \"yes\"){\n\t\t                    return true;  \n                        } else {\n                            return false;  \n                        }\n\t                }\n                }; \n            })()",
                value -> deliverInput(owner, value));
        owner.onConfirm.invoke();
        // dismiss, not cancel, so onCancel does not run on confirm; onDismiss still runs through
        // the dismiss listener.
        dialogToClose.dismiss();
    }

    /**
     * JavaScript is enabled because confirmClicked reads the form answer through it. Initial scale
     * 1 with a wide viewport and overview mode fits the page width to the view. Loading
     * about:blank, stopping and clearing the cache drop any earlier page before the new one, and
     * color 0 makes the view transparent so the dialog background shows through.
     */
    private final void setupWebView(MessageDialogBinding binding, final BrokerMessage brokerMessage) {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setInitialScale(1);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.loadUrl("about:blank");
        binding.webView.stopLoading();
        binding.webView.clearCache(true);
        binding.webView.setBackgroundColor(0);

        // The asset base URL lets the page reach files in the app's assets folder by relative
        // path.
        binding.webView.loadDataWithBaseURL("file:///android_asset/", this.buildHtml(brokerMessage), "text/html", "UTF-8", (String) null);
    }

    /**
     * Close button, visible only with custom buttons: runs onCancel and then dismisses. Dismiss
     * does not fire the cancel listener, so onCancel runs once here and onDismiss follows through
     * the dismiss listener.
     */
    private static final void closeClicked(MessageDialog owner, Dialog dialogToClose, View it) {
        owner.onCancel.invoke();
        dialogToClose.dismiss();
    }

    /**
     * Cancel listener; fires when the dialog is cancelled, as dismiss() of this class does, and
     * Dialog.cancel then also dismisses, so onDismiss runs after onCancel.
     */
    private static final void handleCancel(MessageDialog owner, DialogInterface it) {
        owner.onCancel.invoke();
    }

    /**
     * Hands the JavaScript result string to onInput; the null check throws if the WebView delivers
     * null.
     */
    private static final void deliverInput(MessageDialog owner, String it) {
        Function1 callback = owner.onInput;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        callback.invoke(it);
    }

    /**
     * Same path as closeClicked: onCancel once, then dismiss, which leads to onDismiss.
     */
    private static final void cancelClicked(MessageDialog owner, Dialog dialogToClose, View it) {
        owner.onCancel.invoke();
        dialogToClose.dismiss();
    }

    /**
     * Runs onDismiss however the dialog closes: ok, cancel, close, a custom button or dismiss().
     */
    private static final void handleDismiss(MessageDialog owner, DialogInterface it) {
        owner.onDismiss.invoke();
    }

    public final MessageDialog setOnConfirm(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onConfirm = init;
        return this;
    }

    /**
     * Unlike the callback setters, this runs the block at once with this instance and stores its
     * result, so the text is fixed when the setter is called, not when show runs; setContent and
     * setShowCancelButton work the same way.
     */
    public final MessageDialog setMessage(Function1<? super PopupDialog, String> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.message = init.invoke(this);
        return this;
    }

    @Override
    public void dismiss() {
        // Uses cancel, so both onCancel and onDismiss run.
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
        // Builds a new Dialog on each call. It is neither cancelable nor closed by an outside
        // touch, so back presses and outside taps leave it open and it closes only through its
        // buttons or dismiss(). Before showing, it marks the message id as shown with the server
        // API's tracker and plays the confirmation alert sound.
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        BrokerMessage content = this.content;
        if (content == null) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.InvestingDialogStyle);
        MessageDialogBinding binding = MessageDialogBinding.inflate(dialog.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
        Window window = dialog.getWindow();
        if (window != null) {
            // Lets the window draw behind the system bars; the inset background is applied right
            // after.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        Window insetWindow = dialog.getWindow();
        if (insetWindow != null) {
            FragmentKt.applyInsetBackground(insetWindow);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView((View) binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        binding.messageText.setText(this.message);
        // Sizes the window according to whether the device is a tablet.
        DialogUtilsKt.setDialogSize$default(dialog, ViewExtensionsKt.isTablet(null), null, null, 6, null);
        Group group = binding.cancelGroup;
        Intrinsics.checkNotNullExpressionValue(group, "binding.groupCancelButton");
        // Follows showCancelButton here, but the custom-button branch below sets it back to GONE.
        group.setVisibility(this.showCancelButton ? View.VISIBLE : View.GONE);
        this.setupWebView(binding, content);
        ImageButton closeButton = binding.closeButton;
        Intrinsics.checkNotNullExpressionValue(closeButton, "binding.btnClose");
        // The close button and the list appear only when the message has custom buttons; with two
        // buttons, for example, both are visible and the ok and cancel groups are hidden.
        closeButton.setVisibility(!((Collection) content.getCustomButtons()).isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView buttonList = binding.customButtonList;
        Intrinsics.checkNotNullExpressionValue(buttonList, "binding.customButtonList");
        buttonList.setVisibility(!((Collection) content.getCustomButtons()).isEmpty() ? View.VISIBLE : View.GONE);
        // Custom buttons replace the standard ok and cancel buttons
        if (!((Collection) content.getCustomButtons()).isEmpty()) {
            group = binding.cancelGroup;
            Intrinsics.checkNotNullExpressionValue(group, "binding.groupCancelButton");
            group.setVisibility(View.GONE);
            group = binding.okGroup;
            Intrinsics.checkNotNullExpressionValue(group, "binding.groupOkButton");
            group.setVisibility(View.GONE);
            binding.customButtonList.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)));

            // Custom button click: passes the chosen item to onItemSelected, then dismisses;
            // onCancel does not run on this path.
            final class ItemClickHandler extends Lambda implements Function1 {
                ItemClickHandler() {
                    super(1);
                }

                public final void accept(ButtonItem it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Reads onItemSelected at click time, so the callback current when the button
                    // is pressed is the one used.
                    MessageDialog.getOnItemSelected(MessageDialog.this).invoke(it);
                    dialog.dismiss();
                }

                @Override
                public Object invoke(Object value) {
                    this.accept((ButtonItem) value);
                    return Unit.INSTANCE;
                }
            }
            // Each item of getCustomButtons becomes a row with the custom-button layout, and
            // clicks go to the handler above.
            binding.customButtonList.setAdapter((RecyclerView.Adapter) (new CustomButtonAdapter(R.layout.investing_broker_message_custom_button, content.getCustomButtons(), (Function1) (new ItemClickHandler()))));
        }

        binding.closeButton.setOnClickListener(view -> closeClicked(this, dialog, view));
        binding.okButton.setOnClickListener(view -> confirmClicked(binding, this, dialog, view));
        binding.cancelButton.setOnClickListener(view -> cancelClicked(this, dialog, view));
        dialog.setOnCancelListener(di -> handleCancel(this, di));
        dialog.setOnDismissListener(di -> handleDismiss(this, di));
        // Stored before show so dismiss and isShowing act on this dialog; the listeners above
        // capture the same instance.
        this.dialog = dialog;
        // The message counts as shown once the dialog is built, just before it appears.
        ServerApi.Instance.getExecutor().getMessageTracker().markAsShown(content.getId());
        SoundManager.instance.onSoundEvent(AlertType.CONFIRMATION_ALERT);
        Dialog shownDialog = this.dialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
    }

    public final MessageDialog setOnCancel(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onCancel = init;
        return this;
    }

    public final MessageDialog setContent(Function1<? super PopupDialog, BrokerMessage> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.content = init.invoke(this);
        return this;
    }

    @Override
    public boolean isShowing() {
        // After a show, this reports the last dialog built.
        Dialog dialog = this.dialog;
        return dialog != null ? dialog.isShowing() : false;
    }

    public final MessageDialog setOnDismiss(Function0<Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onDismiss = init;
        return this;
    }

    public final MessageDialog setShowCancelButton(Function1<? super PopupDialog, Boolean> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.showCancelButton = init.invoke(this);
        return this;
    }

    public final MessageDialog setOnInput(Function1<? super String, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onInput = init;
        return this;
    }

    public final MessageDialog setOnItemSelected(Function1<? super ButtonItem, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onItemSelected = init;
        return this;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static final class StringNoOp extends Lambda implements Function1 {

        public static final StringNoOp INSTANCE = new StringNoOp();

        StringNoOp() {
            super(1);
        }

        public final void accept(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }

        @Override
        public Object invoke(Object value) {
            this.accept((String) value);
            return Unit.INSTANCE;
        }
    }

    /**
     * CancelNoOp, AcceptNoOp, DismissNoOp and ConfirmNoOp are shared singletons that do nothing
     * and return Unit. StringNoOp and ItemNoOp ignore their argument but throw on null.
     */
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

    static final class AcceptNoOp extends Lambda implements Function0 {

        public static final AcceptNoOp INSTANCE = new AcceptNoOp();

        AcceptNoOp() {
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

    static final class ItemNoOp extends Lambda implements Function1 {

        public static final ItemNoOp INSTANCE = new ItemNoOp();

        ItemNoOp() {
            super(1);
        }

        public final void accept(ButtonItem it) {
            Intrinsics.checkNotNullParameter(it, "it");
        }

        @Override
        public Object invoke(Object value) {
            this.accept((ButtonItem) value);
            return Unit.INSTANCE;
        }
    }

    static final class DismissNoOp extends Lambda implements Function0 {

        public static final DismissNoOp INSTANCE = new DismissNoOp();

        DismissNoOp() {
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
     * Installs the defaults before running init, so setters called in the block replace them and
     * init gets a fully defaulted instance.
     */
    public MessageDialog(Function1<? super MessageDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onConfirm = MessageDialog.ConfirmNoOp.INSTANCE;
        this.onInput = MessageDialog.StringNoOp.INSTANCE;
        this.showCancelButton = true;
        this.onItemSelected = MessageDialog.ItemNoOp.INSTANCE;
        this.onAccept = MessageDialog.AcceptNoOp.INSTANCE;
        this.onCancel = MessageDialog.CancelNoOp.INSTANCE;
        this.onDismiss = MessageDialog.DismissNoOp.INSTANCE;
        init.invoke(this);
    }

    /**
     * Static accessor the item click handler uses to reach the private onItemSelected field.
     */
    public static final Function1 getOnItemSelected(MessageDialog owner) {
        return owner.onItemSelected;
    }

}
