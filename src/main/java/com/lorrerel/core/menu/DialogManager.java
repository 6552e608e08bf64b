/*
 * Creates, shows and tracks popup dialogs through static state that every instance shares. Factory
 * methods build a dialog, and many first make it the active dialog, which dismisses the previously
 * active one. Most then pass it to register, which prunes dialogs no longer showing, appends the
 * new one and shows it with the stored context. setContext swaps that context and dismisses
 * everything, and onConfigurationChanged reaches only the active dialog. The context and the
 * active dialog are held weakly, while the list holds dialogs strongly until they are pruned or
 * cleared.
 */
package com.lorrerel.core.menu;

import android.content.Context;
import android.content.res.Configuration;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.extension.WatchlistStatus;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.AddServerDialog;
import com.lorrerel.view.customViews.dialogs.BrokerMessageDialog;
import com.lorrerel.view.customViews.dialogs.ColorPickerBuilder;
import com.lorrerel.view.customViews.dialogs.ConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.CloseQuantityDialog;
import com.lorrerel.view.customViews.dialogs.TwoButtonConfirmationDialog;
import com.lorrerel.view.customViews.dialogs.CountdownDialog;
import com.lorrerel.view.customViews.dialogs.DatePickerBuilder;
import com.lorrerel.view.customViews.dialogs.GridSelectDialog;
import com.lorrerel.view.customViews.dialogs.InfoDialog;
import com.lorrerel.view.customViews.dialogs.InputDialog;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.customViews.dialogs.LookupStatusDialog;
import com.lorrerel.view.customViews.dialogs.MultiChoiceDialog;
import com.lorrerel.view.customViews.dialogs.PasswordDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.customViews.dialogs.TimeDialog;
import com.lorrerel.view.customViews.dialogs.TradePasswordDialog;
import com.lorrerel.view.customViews.dialogs.WatchlistDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DialogManager {
    /**
     * The static instance that callers use; setActive is invoked on it, but because all state is
     * static, the effect is the same as on any other instance.
     */
    public static final NamedDialogManager instance = new NamedDialogManager();
    /**
     * At most one dialog is active at a time; it is held weakly, so this reference alone does not
     * keep the dialog in memory.
     */
    private static WeakReference<PopupDialog> activeDialog = new WeakReference<>(null);
    /**
     * Stays an empty reference until setContext is called; every show call receives this reference
     * rather than a Context.
     */
    private static WeakReference<Context> contextRef = new WeakReference<>(null);
    /**
     * Strong references to registered dialogs; entries leave only when register prunes dialogs
     * that are no longer showing or when dismissAll clears the list.
     */
    private static List<PopupDialog> dialogs = new ArrayList();
    private static WeakReference<PopupDialog> pendingDialog = new WeakReference<>(null);

    protected DialogManager() {
    }

    final void setActive(PopupDialog dialog) {
        // Dismissing the old dialog first keeps at most one active dialog. The new one is only
        // recorded here, not shown, so callers still need register to display it.
        PopupDialog popupDialog = activeDialog.get();
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        activeDialog = ViewExtensionsKt.toWeakReference(dialog);
    }

    // Drops dialogs that are no longer showing before tracking and showing the new one.
    private final PopupDialog register(PopupDialog dialog) {
        List<PopupDialog> list = dialogs;
        // Only dialogs still showing survive the filter, and they replace the list contents
        // through replaceAllItems. For example, with three tracked dialogs of which one has
        // closed, two remain before the new one is appended.
        Collection arrayList = new ArrayList();
        for (Object obj : list) {
            PopupDialog popupDialog = (PopupDialog) obj;
            if (popupDialog.isShowing()) {
                arrayList.add(obj);
            }
        }
        ListUtilsKt.replaceAllItems(dialogs, CollectionsKt.toMutableList(arrayList));
        dialogs.add(dialog);
        // The dialog is shown with whatever context is current at call time, and a later
        // setContext dismisses it through dismissAll.
        dialog.show(contextRef);
        return dialog;
    }

    public final PopupDialog addServer(Function1<? super AddServerDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new AddServerDialog(init);
        // Making the dialog active before register means the previously active dialog is dismissed
        // before this one is shown.
        dialogManager.setActive(dialog);
        return register(dialog);
    }

    public final PopupDialog brokerMessage(Function1<? super BrokerMessageDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Not made active, so this dialog leaves the current active dialog open and does not
        // receive configuration changes.
        return register(new BrokerMessageDialog(init));
    }

    public final PopupDialog colorPicker(Function1<? super ColorPickerBuilder, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new ColorPickerBuilder(init);
        dialogManager.setActive(dialog);
        return register(dialog);
    }

    public final PopupDialog confirmation(Function1<? super ConfirmationDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        return register(new ConfirmationDialog(init));
    }

    public final PopupDialog closeQuantity(Function1<? super CloseQuantityDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new CloseQuantityDialog(init);
        dialogManager.setActive(dialog);
        return register(dialog);
    }

    public final PopupDialog twoButtonConfirmation(boolean play, Function1<? super TwoButtonConfirmationDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        PopupDialog dialog = new TwoButtonConfirmationDialog(init);
        // With play false, the dialog is registered and shown without dismissing the current
        // active one.
        if (play) {
            instance.setActive(dialog);
        }
        return register(dialog);
    }

    /**
     * Default-argument helper: bit 1 of mask means play was omitted, so it becomes true and the
     * dialog is made active; the last parameter is ignored.
     */
    public static PopupDialog twoButtonConfirmation$default(DialogManager dialogManager, boolean play, Function1 init, int mask, Object unused) {
        if ((mask & 1) != 0) {
            play = true;
        }
        return dialogManager.twoButtonConfirmation(play, init);
    }

    public final PopupDialog countdown(Function1<? super CountdownDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        return register(new CountdownDialog(init));
    }

    public final PopupDialog datePicker(Function1<? super DatePickerBuilder, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        return register(new DatePickerBuilder(init));
    }

    public final void dismissAll() {
        List<PopupDialog> list = dialogs;
        Collection arrayList = new ArrayList();
        for (Object obj : list) {
            // Only dialogs still showing are dismissed; the list is then emptied, so closed
            // dialogs are dropped as well.
            if (((PopupDialog) obj).isShowing()) {
                arrayList.add(obj);
            }
        }
        for (PopupDialog dialog : (List<PopupDialog>) arrayList) {
            dialog.dismiss();
        }
        dialogs.clear();
    }

    public final PopupDialog gridSelect(Function1<? super GridSelectDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new GridSelectDialog(init);
        dialogManager.setActive(dialog);
        return register(dialog);
    }

    public final PopupDialog input(Function1<? super InputDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new InputDialog(init);
        dialogManager.setActive(dialog);
        return register(dialog);
    }

    public final <T> PopupDialog itemList(Function1<? super ItemListDialog<T>, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new ItemListDialog<>(init);
        dialogManager.setActive(dialog);
        return register(dialog);
    }

    public final PopupDialog lookupStatus(WatchlistStatus initialStatus) {
        Intrinsics.checkNotNullParameter(initialStatus, "status");
        // Built from an initial status and a fixed style rather than an init callback, and not
        // made active.
        return register(new LookupStatusDialog(initialStatus, R.style.AlertDialogStyle));
    }

    public final <T> PopupDialog multiChoice(Function1<? super MultiChoiceDialog<T>, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new MultiChoiceDialog<>(init);
        dialogManager.setActive(dialog);
        return register(dialog);
    }

    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // Only the active dialog hears about configuration changes; other tracked dialogs get
        // nothing, and neither does an active dialog whose weak reference has been cleared.
        PopupDialog popupDialog = activeDialog.get();
        if (popupDialog != null) {
            popupDialog.onConfigurationChanged(newConfig);
        }
    }

    public final void setContext(WeakReference<Context> contextWeakReference) {
        Intrinsics.checkNotNullParameter(contextWeakReference, "context");
        // The new context is stored before dismissAll runs, so none of the dialogs tracked under
        // the old context stays open across the switch.
        contextRef = contextWeakReference;
        dismissAll();
    }

    public final void showInfo(Function1<? super InfoDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Shown directly, without register or setActive, so dismissAll and setContext do not reach
        // it, and nothing is returned to the caller.
        new InfoDialog(init).show(contextRef);
    }

    public final void showPassword(Function1<? super PasswordDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Like showInfo, this dialog is neither tracked nor made active.
        new PasswordDialog(init).show(contextRef);
    }

    public final PopupDialog time(Function1<? super TimeDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        // Registered and shown, but not made active, so the current active dialog stays open.
        return register(new TimeDialog(init));
    }

    public final PopupDialog tradePassword(Function1<? super TradePasswordDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new TradePasswordDialog(init);
        dialogManager.setActive(dialog);
        return register(dialog);
    }

    public final PopupDialog watchlist(Function1<? super WatchlistDialog, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        DialogManager dialogManager = instance;
        PopupDialog dialog = new WatchlistDialog(init);
        dialogManager.setActive(dialog);
        return register(dialog);
    }
}
