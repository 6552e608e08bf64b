package com.lorrerel.investing.dialogs;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.investing.ui.orderdialog.OrderTypeDialog;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.extension.WatchlistStatus;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.dialogs.LookupStatusDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Gère l'affichage des diffèrents types de dialogues. */
public final class DialogManager {
  /**
   * All state is static and shared through INSTANCE, so every caller works on the same dialog
   * list, context and current dialog.
   */
  private DialogManager() {}

  /** Enregistre un nouveau contexte liée à la vie des dialoques. Ferme tout les dialogues courants. */
  public final void setContext(WeakReference<Context> context) {
    // Dialogs shown on the previous context are closed here, so none stays attached to it; later
    // dialogs are shown with the new context.
    Intrinsics.checkNotNullParameter(context, "context");
    DialogManager.context = context;
    dismissAll();
  }

  /** Referme tout les dialogues courants */
  public final void dismissAll() {
    // Showing dialogs are copied first and dismissed from the copy, so dismiss callbacks that
    // register dialogs do not alter the list being iterated. The list is then emptied, including
    // anything added during those callbacks.
    Collection<PopupDialog> showingDialogs = new ArrayList<>();
    for (PopupDialog popupDialog : dialogs)
      if (popupDialog.isShowing()) showingDialogs.add(popupDialog);
    for (PopupDialog popupDialog : (List<PopupDialog>) showingDialogs)
      popupDialog.dismiss();
    dialogs.clear();
  }

  /** Montre une boite de dialogue qui remplace la boite de dialogue courante */
  public final PopupDialog showChoice(Function1<? super InvestingDialogPickColor, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    Object object = new InvestingDialogPickColor(init);
    // setCurrent runs before register, so the previous current dialog is closed before this one is
    // shown.
    setCurrent((PopupDialog) object);
    return register((PopupDialog) object);
  }

  /** Montre une boite de dialogue sans fermer la boite de dialogue courante */
  public final PopupDialog showAlert(Function1<? super CountdownDialog, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    // Not made current: it stays open when the next current dialog opens, and it does not close
    // the present one.
    return register((PopupDialog) new CountdownDialog(init));
  }

  /** Montre la boite de dialogue de saisie du mot de passe, qui remplace la boite de dialogue courante */
  public final PopupDialog showForm(Function1<? super InvestingTradePasswordDialog, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    Object object = new InvestingTradePasswordDialog(init);
    setCurrent((PopupDialog) object);
    return register((PopupDialog) object);
  }

  /** Montre une boite de dialogue sans l'enregistrer */
  public final void showToast(Function1<? super PasswordDialog, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    // Never registered, so dismissAll and setContext never close it, and it never becomes current.
    new PasswordDialog(init).show(context);
  }

  /** Montre une boite de dialogue qui remplace la boite de dialogue courante */
  public final <T> PopupDialog showList(Function1<? super ListDialogBuilder<T>, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    Object object = new ListDialogBuilder(init);
    setCurrent((PopupDialog) object);
      return register((PopupDialog) object);
  }

  /** Montre une boite de dialogue sans fermer la boite de dialogue courante */
  public final PopupDialog showSheet(Function1<? super AlertDialogBuilder, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    return register((PopupDialog) new AlertDialogBuilder(init));
  }

  /** Montre une boite de dialogue qui remplace la boite de dialogue courante si setCurrent est vrai */
  public final PopupDialog showFull(boolean setCurrent, Function1<? super ConfirmDialog,
      Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    Object object = new ConfirmDialog(init);
    // With setCurrent false the dialog is only registered and the present current dialog stays
    // open.
    if (setCurrent) DialogManager.INSTANCE.setCurrent((PopupDialog) object);
    return register((PopupDialog) object);
  }

  /** Montre une boite de dialogue (setCurrent vrai par défaut) */
  public static PopupDialog showFull$default(DialogManager dialogManager, boolean bl, Function1 function12,
      int n, Object object) {
    // Bit 1 of n means the caller left setCurrent out; it then defaults to true. Other bits are
    // ignored.
    if ((n & 1) != 0) {
      bl = true;
    }
    return dialogManager.showFull(bl, function12);
  }

  public final PopupDialog showFilter(Function1<? super OrderTypeDialog, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    Object object = new OrderTypeDialog(init);
    setCurrent((PopupDialog) object);
    return register((PopupDialog) object);
  }

  public final PopupDialog showStatus(WatchlistStatus status) {
    Intrinsics.checkNotNullParameter(status, "status");
    // Always uses InvestingDialogStyle, and never replaces the current dialog.
    return register((PopupDialog) new LookupStatusDialog(status, R.style.InvestingDialogStyle));
  }

  /** Montre une boite de dialogue sans fermer la boite de dialogue courante */
  public final PopupDialog showProgress(Function1<? super MessageDialog, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    return register((PopupDialog) new MessageDialog(init));
  }

  /** Montre une boite de dialogue qui remplace la boite de dialogue courante */
  public final PopupDialog showInfo(Function1<? super InputDialog, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    Object object = new InputDialog(init);
    setCurrent((PopupDialog) object);
    return register((PopupDialog) object);
  }

  /** Montre une boite de dialogue.
   * (setCurrent vrai par défaut)
   */
  public static PopupDialog showPanel$default(DialogManager dialogManager, boolean bl, Function1 function12,
      int n, Object object) {
    if ((n & 1) != 0) {
      bl = true;
    }
    return dialogManager.showPanel(bl, function12);
  }

  /** Montre une boite de dialogue qui remplace la boite de dialogue courante si setCurrent est vrai */
  public final PopupDialog showPanel(boolean setCurrent, Function1<? super ConfirmationSheetBuilder,
      Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    Object object = new ConfirmationSheetBuilder(init);
    if (setCurrent) DialogManager.INSTANCE.setCurrent((PopupDialog) object);
    return register((PopupDialog) object);
  }

  /* The names the screens call each dialog by (Kotlin reaches them as DialogManager.createAlert { }). */
  public static PopupDialog createAlert(Function1<? super AlertDialogBuilder, Unit> init) {
    return INSTANCE.showSheet(init);
  }

  public static PopupDialog createConfirmation(Function1<? super ConfirmDialog, Unit> init) {
    return INSTANCE.showFull(true, init);
  }

  public static PopupDialog createConfirmationWithTimer(Function1<? super CountdownDialog, Unit> init) {
    return INSTANCE.showAlert(init);
  }

  public static PopupDialog createBottomConfirmation(boolean setCurrent, Function1<? super ConfirmationSheetBuilder, Unit> init) {
    return INSTANCE.showPanel(setCurrent, init);
  }

  public static <T> PopupDialog createChoiceItem(Function1<? super ListDialogBuilder<T>, Unit> init) {
    return INSTANCE.showList(init);
  }

  public static PopupDialog createTradePassword(Function1<? super InvestingTradePasswordDialog, Unit> init) {
    return INSTANCE.showForm(init);
  }

  public static PopupDialog createBrokerMessage(Function1<? super MessageDialog, Unit> init) {
    return INSTANCE.showProgress(init);
  }

  /** Enregistre et affiche la boite de dialogue, en oubliant celles qui ne sont plus affichées */
  private final PopupDialog register(PopupDialog popupDialog) {
    Object object = dialogs;
    // Pruning happens only here and in dismissAll. A dialog closed by other means stays listed
    // until the next register.
    Collection<PopupDialog> showingDialogs = new ArrayList<>();
    for (PopupDialog dialog : dialogs) {
      if (dialog.isShowing()) showingDialogs.add(dialog);
    }
    ListUtilsKt.replaceAllItems((List)object, CollectionsKt.toMutableList(showingDialogs));
    // Added before show2, so it is listed even if show2 shows nothing, until the next prune.
    dialogs.add(popupDialog);
    popupDialog.show(context);
    return popupDialog;
  }

  /** Le dialogue mis en contexte est un "current dialogue", il se refermera si un nouveau dialogue
   * "current" est ouvert */
  private final void setCurrent(PopupDialog dialog) {
    // The reference is weak: if the previous current dialog was already collected, nothing is
    // dismissed.
    PopupDialog popupDialog = currentDialog.get();
    if (popupDialog != null) {
      popupDialog.dismiss();
    }
    currentDialog = ViewExtensionsKt.toWeakReference(dialog);
  }

  /**
   * Context and current dialog are held weakly so the manager does not keep them alive. Once the
   * context is collected, show2 receives an empty reference.
   */
  private static WeakReference<PopupDialog> currentDialog = new WeakReference<>(null);
  private static WeakReference<Context> context = new WeakReference<Context>(null);
  private static List<PopupDialog> dialogs = new ArrayList();
  public static final DialogManager INSTANCE = new DialogManager();
}
