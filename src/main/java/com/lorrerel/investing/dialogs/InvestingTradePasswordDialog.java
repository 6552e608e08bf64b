/*
 * Shows a modal password prompt that unlocks trading and reports success through a callback. The
 * constructor runs the caller's init block, which can register onConfirm before show() builds the
 * Android dialog from the inflated binding and subscribes to ConnectionEvent on the main thread.
 * The OK button only submits a non-blank entry to the server's password controller. The outcome
 * arrives later as an event, which TradeUnlockAction handles by either confirming and closing or
 * showing an error. Closing the dialog clears the subscription, so events stop reaching it.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.lorrerel.binding.DialogTradePasswordBinding;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.utils.extension.DialogUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.MaskingTransformationMethod;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;

/** Crée une boite de dialogue pour mettre un mot de passe */
public final class InvestingTradePasswordDialog implements PopupDialog {
  /**
   * Called once the server reports trading allowed after a submit; it defaults to a no-op, so an
   * init block does not have to set it.
   */
  private Function0<Unit> onConfirm = () -> Unit.INSTANCE;
  /**
   * Run from the cancel listener; only the no-op default is assigned in this class.
   */
  private Function0<Unit> onDismiss = () -> Unit.INSTANCE;
  /**
   * Null until show() finds a live context; every method that touches it checks for null first.
   */
  private Dialog dialog;
  /**
   * Holds the ConnectionEvent subscription made in show(). It is cleared rather than disposed, so
   * a later show() can add to it again.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  private InvestingTradePasswordDialog() {}

  /**
   * Runs init against the constructed object, so the caller can chain setOnConfirm before
   * DialogManager.register calls show().
   */
  public InvestingTradePasswordDialog(Function1<? super InvestingTradePasswordDialog, Unit> init) {
    this();
    Intrinsics.checkNotNullParameter(init, "init");
    init.invoke(this);
  }

  @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
  public boolean isShowing() {
    Dialog dialog = this.dialog;
    // A dialog that was never built counts as not showing, which lets DialogManager.register drop
    // this instance from its list.
    if (!((dialog != null) ? dialog.isShowing() : false)) {
      return false;
    }
    return true;
  }

  @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
  public void onConfigurationChanged(Configuration newConfig) {
    PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
  }

  @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
  public void show(WeakReference<Context> weakContext) {
    Context context;
    Intrinsics.checkNotNullParameter(weakContext, "weakContext");
    // The context is held weakly; if it has been collected, nothing is built, dialog stays null
    // and no subscription is made.
    if ((context = weakContext.get()) == null) {
      return;
    }
    Dialog dialog = new Dialog(context, R.style.InvestingDialogStyle);
    DialogTradePasswordBinding binding = DialogTradePasswordBinding.inflate(dialog.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(this.layoutInflater)");
    // Touching outside or pressing back cancels the dialog, which runs handleCancel as well as
    // handleDismiss.
    dialog.setCanceledOnTouchOutside(true);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    dialog.setContentView((View)binding.getRoot());
    EditText editText = binding.edText;
    MaskingTransformationMethod maskingTransformationMethod = new MaskingTransformationMethod();
    maskingTransformationMethod.enabled = false;
    editText.setTransformationMethod((TransformationMethod)maskingTransformationMethod);
    DialogUtilsKt.setKeyboardAdjustResize(dialog);
    binding.edText.requestFocus();
    // The listeners capture the binding and dialog created in this call, so each show() wires its
    // own views.
    binding.btnOk.setOnClickListener(view -> InvestingTradePasswordDialog.okClicked(binding, view));
    binding.btnCancel.setOnClickListener(view -> InvestingTradePasswordDialog.cancelClicked(dialog, view));
    // Android runs the cancel listener and then dismisses, so a cancel calls onDismiss once and
    // clears the subscription twice, which does no harm.
    dialog.setOnCancelListener(di -> { InvestingTradePasswordDialog.handleCancel(this, di);});
    dialog.setOnDismissListener(di -> {InvestingTradePasswordDialog.handleDismiss(this, di);});
    this.dialog = dialog;
    if (dialog != null) dialog.show();
    // Each call adds a new subscription; the cancel and dismiss listeners above clear it when the
    // dialog closes.
    observeTradeUnlock();
  }

  /** Enregistre la méthode invoke() de l'objet Function0, dans le
   * champs privé "onConfirm" */
  public final InvestingTradePasswordDialog setOnConfirm(Function0<Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.onConfirm = init;
    return this;
  }

  /** Envoie le mot de passe saisi, ou affiche une erreur si le champ est vide */
  private static final void okClicked(DialogTradePasswordBinding dialogTradePasswordBinding, View it) {
    Intrinsics.checkNotNullParameter(dialogTradePasswordBinding, "$binding");
    // Trimming first means an entry of only spaces, such as "   ", counts as empty and the server
    // is not called; a non-blank entry is submitted untrimmed.
    if (StringsKt.trim((CharSequence)dialogTradePasswordBinding.edText.getText().toString()).toString().length() == 0) {
      InvestingTextView txtError = dialogTradePasswordBinding.txtError;
      Intrinsics.checkNotNullExpressionValue(txtError, "binding.txtError");
      ((View)txtError).setVisibility(View.VISIBLE);
      dialogTradePasswordBinding.txtError.setText(R.string.dialog_trade_password_error_field_empty);
    } else {
      // No result comes back here; acceptance arrives later as a ConnectionEvent handled by
      // TradeUnlockAction.
      ServerApi.Instance.getExecutor().getPasswordController().submitPassword(dialogTradePasswordBinding.edText.getText().toString());
    }
  }

  /** Lance la méthode "cancel" de "dialog" */
  private static final void cancelClicked(Dialog shownDialog, View it) {
    Intrinsics.checkNotNullParameter(shownDialog, "$this_apply");
    // Uses cancel() rather than dismiss(), so the cancel listener runs onDismiss.
    shownDialog.cancel();
  }

  private static final void handleCancel(InvestingTradePasswordDialog passwordDialog, DialogInterface di) {
    Intrinsics.checkNotNullParameter(passwordDialog, "this$0");
    // The callback runs before the subscription is cleared.
    passwordDialog.onDismiss.invoke();
    passwordDialog.disposeAll();
  }

  private static final void handleDismiss(InvestingTradePasswordDialog passwordDialog, DialogInterface di) {
    Intrinsics.checkNotNullParameter(passwordDialog, "this$0");
    // Covers closings that bypass cancel, such as the dismiss() after a successful unlock.
    passwordDialog.disposeAll();
  }

  /** Observe les événements de connexion sur le fil principal pour réagir
   * au déverrouillage du trading. */
  private final void observeTradeUnlock() {
    CompositeDisposable compositeDisposable = this.disposables;
    io.reactivex.Observable observable = EventBus.INSTANCE.listen(ConnectionEvent.class);
    // Handled on the main thread because the action changes views and dismisses the dialog.
    observable = observable.observeOn(AndroidSchedulers.mainThread());
    InvestingTradePasswordDialog.TradeUnlockAction tradeUnlockAction = new InvestingTradePasswordDialog.TradeUnlockAction();
    compositeDisposable.add(observable.subscribe(event -> InvestingTradePasswordDialog.invokeHandler(tradeUnlockAction, event)));
  }

  /** Traite un ConnectionEvent. Si l'état reçu est "ConnectionState.TRADE_ALLOWED" :
   *  - mot de passe accepté : joue le son AlertType.TRADE_UNLOCK, appelle "onConfirm"
   *    et ferme la boite de dialogue
   *  - sinon : affiche le message d'erreur "mot de passe non valide"
   */
  final class TradeUnlockAction extends Lambda<Unit> implements Function1<ConnectionEvent, Unit> {
    TradeUnlockAction() {
      super(1);
    }

    @Override
    public Unit invoke(ConnectionEvent event) {
      // Events in any other state are ignored and the dialog stays open.
      if (event.getState() == ConnectionState.TRADE_ALLOWED) {
        // The state alone does not decide the outcome; the controller's isTradeAllowed flag
        // chooses between success and the invalid-password message.
        if (ServerApi.Instance.getExecutor().getPasswordController().isTradeAllowed()) {
          SoundManager.instance.onSoundEvent(AlertType.TRADE_UNLOCK);
          InvestingTradePasswordDialog.this.onConfirm.invoke();
          Dialog dialog;
          // Uses dismiss() here, not cancel(), so handleCancel and onDismiss are skipped and only
          // the subscription is cleared.
          if ((dialog = InvestingTradePasswordDialog.this.dialog) != null) dialog.dismiss();
        } else {
          Dialog dialog = InvestingTradePasswordDialog.this.dialog;
          String string = null;
          TextView view;
          // The error view is looked up through the dialog because this action does not hold the
          // binding.
          if (dialog != null) view = (TextView)dialog.findViewById(R.id.txtError);
          else view = null;
          if (view != null) ((View)view).setVisibility(View.VISIBLE);
          if (view != null) {
            Dialog dialog2 = InvestingTradePasswordDialog.this.dialog;
            if (dialog2 != null) {
              Context context = dialog2.getContext();
              if (context != null) {
                string = context.getString(R.string.dialog_trade_password_error_not_valid);
              }
            }
            view.setText((CharSequence)string);
          }
        }
      }
      return Unit.INSTANCE;
    }
  }

  private final void disposeAll() {
    this.disposables.clear();
  }

  @Override // com.lorrerel.view.customViews.dialogs.PopupDialog
  public void dismiss() {
    Dialog dialog = this.dialog;
    // Goes through cancel(), so DialogManager closing this dialog also runs onDismiss.
    if (dialog != null) dialog.cancel();
  }

  /**
   * Adapts the Kotlin function to the Rx callback used in observeTradeUnlock.
   */
  private static final void invokeHandler(Function1 tmp0, Object event) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    tmp0.invoke(event);
  }
}
