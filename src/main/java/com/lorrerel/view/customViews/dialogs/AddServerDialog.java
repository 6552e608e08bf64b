/*
 * Shows a dialog for entering a server connection, prefilled from the current connection in
 * AppSettings. On Add it saves the entry to the custom connection list unless a connection with
 * the same name already exists. Callers build it through the init-lambda constructor, set a
 * callback with setOnAdded, then call show. dismiss and isShowing act on the Dialog that show
 * stored. The click handlers receive the context, binding and Dialog captured in show, so each
 * shown dialog reads its own inputs.
 */
package com.lorrerel.view.customViews.dialogs;

import kotlin.collections.CollectionsKt;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.DialogChangeConnectionsBinding;
import com.lorrerel.core.errorlog.ErrorLogger;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.ServerInfo;
import com.lorrerel.utils.DebugUtils;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;
import java.util.List;

public final class AddServerDialog implements PopupDialog {

    /**
     * Lazy array of URL suggestions. UrlsFactory produces it on the first getUrls call, which
     * happens in show, and the same array is reused after that.
     */
    private final Lazy urls = LazyKt.lazy(UrlsFactory.INSTANCE);
    /**
     * Called with the built ServerInfo after every Add click. The no-op default lets onAddClick
     * invoke it without a null check.
     */
    private Function1<? super ServerInfo, Unit> onAdded = EmptyServerHandler.INSTANCE;
    /**
     * Set by show and read by dismiss and isShowing. It stays null until the first show that finds
     * a live context.
     */
    private Dialog dialog;

    private AddServerDialog() {
    }

    /**
     * The private constructor runs first, so field defaults are in place before init can replace
     * them, for example through setOnAdded.
     */
    public AddServerDialog(Function1<? super AddServerDialog, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    private static final void onCancelClick(Dialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "$this_dialog");
        dialog.cancel();
    }

    /**
     * Any exception from DebugUtils.raiseTestError is shown in a short toast and passed to
     * ErrorLogger under the tag TestError, so the dialog stays open.
     */
    private static final void onTestClick(Context context, View it) {
        Intrinsics.checkNotNullParameter(context, "$context");
        try {
            DebugUtils.INSTANCE.raiseTestError();
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            ErrorLogger.INSTANCE.logError("TestError", e);
        }
    }

    private static final void onAddClick(Context context, AddServerDialog addServerDialog, DialogChangeConnectionsBinding binding, View it) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(addServerDialog, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");

        // Fields come straight from the inputs. The id prefixes the typed name, so a name of
        // "alpha" gives the id "custom_te_alpha".
        ServerInfo inf = new ServerInfo();

        inf.setId("custom_te_" + binding.edServerName.getText());
        inf.setName(binding.edServerName.getText().toString());
        inf.setServerUrl(binding.edServerUrl.getText().toString());
        inf.setServerSsl(binding.chkServerSSL.isChecked());
        inf.setBrandingUrl(binding.edBrandingUrl.getText().toString());
        inf.setBrandingSsl(binding.chkBrandingSSL.isChecked());
        inf.setBrandingKey(binding.edBrandingKey.getText().toString());

        // A server counts as known when any connection already has the same name
        boolean alreadyExist = false;
        for (ServerInfo serverInfo : AppSettings.INSTANCE.getAllServerConnections()) {
            if (Intrinsics.areEqual(serverInfo.getName(), inf.getName())) {
                alreadyExist = true;
                break;
            }
        }

        String msg = alreadyExist ? "Server is already in the list!" : "Done!";
        if (!alreadyExist) {
            // The list from getCustomServerConnections is copied into a mutable list, extended,
            // and written back whole through the setter. The duplicate check above covers all
            // connections, but the new entry only goes into the custom ones.
            List list = CollectionsKt.toMutableList(AppSettings.INSTANCE.getCustomServerConnections());
            list.add(inf);
            AppSettings.INSTANCE.setCustomServerConnections(list);
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // The callback runs whether or not the entry was saved, and receives the built ServerInfo
        // in both cases.
        addServerDialog.onAdded.invoke(inf);
    }

    /**
     * checkNotNullExpressionValue throws if the lazy value is null. The cast matches the String[]
     * that UrlsFactory returns.
     */
    private final String[] getUrls() {
        Object value = this.urls.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-URL>(...)");
        return (String[]) value;
    }

    public final AddServerDialog setOnAdded(Function1<? super ServerInfo, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onAdded = init;
        return this;
    }

    @Override
    public void dismiss() {
        Dialog dialog = this.dialog;
        // Before the first successful show there is no dialog, and the call does nothing.
        if (dialog == null) {
            return;
        }
        dialog.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Intrinsics.checkNotNullParameter(weakContext, "weakContext");
        // The context is held weakly. If it has already been collected, no dialog is built or
        // stored.
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        Dialog create = new Dialog(context, R.style.AlertDialogStyle);
        DialogChangeConnectionsBinding inflate = DialogChangeConnectionsBinding.inflate(create.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(this.layoutInflater)");
        create.setCanceledOnTouchOutside(true);
        // Window features must be requested before setContentView, or the platform throws.
        create.requestWindowFeature(Window.FEATURE_NO_TITLE);
        create.setCancelable(true);
        create.setContentView(inflate.getRoot());
        // One adapter over the suggestion URLs serves both URL fields.
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, getUrls());
        // The URL inputs and name are prefilled from the current connection, while the branding
        // key comes from a separate AppSettings value.
        inflate.edServerName.setText(AppSettings.INSTANCE.getCurrentServerConnection().getName());
        inflate.edServerUrl.setText(AppSettings.INSTANCE.getCurrentServerConnection().getServerUrl());
        inflate.edBrandingUrl.setText(AppSettings.INSTANCE.getCurrentServerConnection().getBrandingUrl());
        inflate.edBrandingKey.setText(AppSettings.INSTANCE.getBrandingKey());
        inflate.edServerUrl.setAdapter(arrayAdapter);
        inflate.edBrandingUrl.setAdapter(arrayAdapter);
        CheckBox checkBox = inflate.chkServerSSL;
        Boolean currentServerConnectionSSL = AppSettings.INSTANCE.getCurrentServerConnection().getServerSsl();
        // A missing SSL flag (null) leaves the box checked; the same rule applies to the branding
        // box below.
        checkBox.setChecked(currentServerConnectionSSL != null ? currentServerConnectionSSL : true);
        CheckBox checkBox2 = inflate.chkBrandingSSL;
        Boolean currentBrandingConnectionSSL = AppSettings.INSTANCE.getCurrentServerConnection().getBrandingSsl();
        checkBox2.setChecked(currentBrandingConnectionSSL != null ? currentBrandingConnectionSSL : true);
        // The lambdas capture this dialog's binding and Dialog, so the handlers read the values on
        // screen at click time.
        inflate.btnAddServer.setOnClickListener((View.OnClickListener) view -> onAddClick(context, this, inflate, view));
        inflate.btnRandomError.setOnClickListener((View.OnClickListener) view -> onTestClick(context, view));
        inflate.btnBack.setOnClickListener((View.OnClickListener) view -> onCancelClick(create, view));
        this.dialog = create;
        if (create == null) {
            return;
        }
        create.show();
    }

    @Override
    public boolean isShowing() {
        // Returns false before the first show as well as after the dialog has closed.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
