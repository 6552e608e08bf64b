/*
 * Shows a confirmation dialog for closing all or part of an open position, optionally with an
 * editable quantity field. The creator configures it through the constructor's init function and
 * the setters, then show builds the view and stores the context, symbol info and starting amount
 * in fields that later methods read. Each edit to the quantity runs validateInput, which stores
 * the parsed amount, checks it with checkAmountRange and toggles the error text and OK button.
 * Confirming passes getAmountText's string to onConfirm, while every cancel route, including
 * dismiss, runs onCancel.
 */
package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.DialogCloseQtyBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.sound.SoundManager;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.EditTextExtensionsKt;
import com.lorrerel.utils.extension.StringExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.NumberInputText;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public final class CloseQuantityDialog implements PopupDialog {
    private Dialog dialog;
    private Context context;
    private Position position;
    private SymbolInfo symbolInfo;
    /**
     * Amount to close. It is the position amount in lots when useLots is set, otherwise the amount
     * times the effective lot size. show sets it, and each non-empty edit replaces it, even one
     * that fails validation.
     */
    private BigDecimal rightCalculatedAmount;
    /**
     * When true, the quantity field is shown and edits are validated. It is false by default, so
     * the dialog then only confirms the stored amount.
     */
    private boolean editable;
    /**
     * Read once at construction, unlike buildConfirmationText and getAmountText, which read the
     * setting on each call.
     */
    private boolean useLots = AppSettings.INSTANCE.isAmountInLots();
    /**
     * No-op defaults let both callbacks be invoked even when the creator sets none.
     */
    private Function1<? super String, Unit> onConfirm = OnConfirmDefault.INSTANCE;
    private Function0<Unit> onCancel = OnCancelDefault.INSTANCE;

    private CloseQuantityDialog() {
    }

    /**
     * Runs init on the new instance so the caller can call setPosition, setEditable and
     * setOnConfirm before show.
     */
    public CloseQuantityDialog(Function1<? super CloseQuantityDialog, Unit> init) {
        this();
        Intrinsics.checkNotNullParameter(init, "init");
        init.invoke(this);
    }

    /**
     * Builds the question shown in the message view. It reads rightCalculatedAmount, so show must
     * set that first. Example: a buy with sequence number 3 uses the long confirmation string and
     * ends with " 3 x?", while a forex symbol leaves out the parenthesized symbol name.
     */
    private final String buildConfirmationText(Position position, SymbolInfo symbolInfo) {
        int confirmationTextResId = position.isBuy()
                ? R.string.pl_long_confirmation
                : R.string.pl_short_confirmation;
        String confirmationText = ResourceStrings.instance.getString(confirmationTextResId);

        String smallLot = "";
        // Reads the current setting, not the useLots field.
        if (AppSettings.INSTANCE.isAmountInLots()) {
            smallLot = ResourceStrings.instance.getString(R.string.confirmation_lot) + " ";
        }
        String marketInfo = "";
        if (!symbolInfo.isForex()) {
            marketInfo = "(" + symbolInfo.getInstrument().getSymbolName() + ") ";
        }

        String sequenceInfoText = "";
        Short sequenceData = position.getSequenceNumber();
        if (sequenceData != null) {
            String sequencePrefix = " " + sequenceData + " x";
            if (sequencePrefix != null) {
                sequenceInfoText = sequencePrefix;
            }
        }

        // <close> <qty> [<lot> ]<instrument type> <bracketed name> [(<symbol>) ]<confirmation>(<order type label>:<order type>)[ <sequence> x]?
        String closeString = ResourceStrings.instance.getString(R.string.pl_close);
        BigDecimal rightCalculatedAmount = this.rightCalculatedAmount;
        if (rightCalculatedAmount == null) {
            // throwUninitializedPropertyAccessException throws, so the null assignment after it is
            // never reached. Every such check below works the same way.
            Intrinsics.throwUninitializedPropertyAccessException("mRightCalculatedAmount");
            rightCalculatedAmount = null;
        }
        String instrumentType = TradeLabels.Companion.getInstrumentTypeName$default(TradeLabels.Companion, symbolInfo.getInstrument().getInstrumentType(), false, 2, null);
        String bracketedName = symbolInfo.getBracketedName();
        String orderTypeString = ResourceStrings.instance.getString(R.string.oe_otype);
        String orderType = TradeLabels.Companion.getOrderTypeName(position.getOrderType(), false);
        return closeString + " " + NumberFormatter.formatQuantity(rightCalculatedAmount, symbolInfo) + " " + smallLot + instrumentType + " " + bracketedName + " " + marketInfo + confirmationText + "(" + orderTypeString + ":" + orderType + ")" + sequenceInfoText + "?";

    }

    private final String formatAmount(BigDecimal amount) {
        return null;
    }

    /**
     * Toggles only the error text and leaves OK clickable in both cases. Unlike showError and
     * hideError, it does not change the button's text color.
     */
    public final void setErrorVisible(Dialog dialog, boolean visible) {
        TextView textView = dialog != null ? (TextView) dialog.findViewById(R.id.txtError) : null;
        if (textView != null) {
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        Button btnOk = dialog != null ? (Button) dialog.findViewById(R.id.btnOk) : null;
        if (btnOk != null) {
            btnOk.setClickable(true);
        }
    }

    /**
     * Reveals the error text, stops OK from taking clicks and dims its text with the disabled
     * theme color. hideError reverses all three.
     */
    private final void showError(Dialog dialog) {
        TextView errorTextView = dialog != null ? (TextView) dialog.findViewById(R.id.txtError) : null;
        if (errorTextView != null) {
            errorTextView.setVisibility(View.VISIBLE);
        }

        Button okButton = dialog != null ? (Button) dialog.findViewById(R.id.btnOk) : null;
        if (okButton != null) {
            okButton.setClickable(false);
        }

        if (dialog != null) {
            Button okYes = dialog.findViewById(R.id.btnOk);
            if (okYes != null) {
                Context context = this.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }
                okYes.setTextColor(ContextUtilsKt.resolveAttributeData$default(
                        context,
                        R.attr.color_dialog_alert_disabled_button_dark_text,
                        null,
                        false,
                        6,
                        null
                ));
            }
        }

    }

    /**
     * Called on every text change. An empty field gives the empty-amount message and keeps the
     * previous rightCalculatedAmount. A non-empty field is parsed with toBigDecimalOrZero, so
     * unparsable text is judged as zero, and the result is stored before the range check.
     */
    private final void validateInput(Dialog dialog, String sequenceText) {
        String errorMessage;
        TextView errorTextView = dialog != null ? (TextView) dialog.findViewById(R.id.txtError) : null;
        if (sequenceText.length() > 0) {
            BigDecimal amount = StringExtensionsKt.toBigDecimalOrZero(sequenceText);
            this.rightCalculatedAmount = amount;
            errorMessage = checkAmountRange(amount);
        } else {
            errorMessage = ResourceStrings.instance.getString(R.string.partial_closing_amount_is_empty);
        }
        // A range error is shown and returns before the format check runs.
        if (errorMessage != null) {
            if (errorTextView != null) {
                errorTextView.setText(errorMessage);
            }
            showError(dialog);
            return;
        }

        // A format message, if any, is shown through setErrorVisible, which leaves OK clickable.
        String numberFormatErrorMessage = formatAmount(StringExtensionsKt.toBigDecimalOrZero(sequenceText));
        if (numberFormatErrorMessage != null) {
            setErrorVisible(dialog, numberFormatErrorMessage.length() > 0);
            if (errorTextView != null) {
                errorTextView.setText(numberFormatErrorMessage);
            }
            return;
        }

        // When neither check reports anything, the normal OK state is restored.
        hideError(dialog);
    }

    /**
     * Returns the first error message, or null when the amount is acceptable. An amount fails if
     * it is below the minimum, above the maximum, or not a whole multiple of the lot step. Bounds
     * start in lots and are scaled by the lot size when useLots is false, so they match the units
     * the field holds.
     */
    private final String checkAmountRange(BigDecimal amount) {
        SymbolInfo symbolInfo = this.symbolInfo;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSymbolInfo");
            symbolInfo = null;
        }
        BigDecimal lotSize = symbolInfo.getLotSize();
        BigDecimal minChangeAmount = symbolInfo.getLotStep().stripTrailingZeros();
        InstrumentSettings instrumentSettings = symbolInfo.getDefaultQuote();
        // Without a default quote or a minimum, the amount is accepted unchecked.
        if (instrumentSettings == null) {
            return null;
        }
        BigDecimal minLot = instrumentSettings.getRateDecimal(symbolInfo);
        if (minLot == null) {
            return null;
        }
        // A minimum below the lot step is raised to it, so the smallest closable amount is at
        // least one step.
        if (minLot.compareTo(symbolInfo.getLotStep()) < 0) {
            minLot = symbolInfo.getLotStep();
        }
        InstrumentSettings symbolSettings = symbolInfo.getDefaultQuote();
        BigDecimal maxLot = symbolSettings != null ? symbolSettings.getDaysDecimal(symbolInfo) : null;
        Position position = this.position;
        if (position == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPosition");
            position = null;
        }
        // A missing maximum, one above the position amount or -1 falls back to the whole position amount
        if (maxLot == null || maxLot.compareTo(position.getAmount()) > 0 || Intrinsics.areEqual(maxLot, BigDecimal.ONE.negate())) {
            maxLot = position.getAmount();
        }

        // Example: lot step 0.01, lot size 100000, minimum 0.01 and a 0.5-lot position give a step
        // of 1000, a minimum of 1000 and a maximum of 50000 units.
        if (!useLots) {
            minChangeAmount = minChangeAmount.multiply(lotSize);
            minLot = minLot.multiply(lotSize);
            if (minLot == null) {
                return null;
            }
            maxLot = maxLot.multiply(lotSize);
        }
        // Continuing the example, an amount of 500 is rejected against the minimum of 1000.
        if (amount.compareTo(minLot) < 0) {
            return String.format(ResourceStrings.instance.getString(R.string.alert_value_is_less), String.valueOf(minLot));

        }
        // The upper bound applies only when it is positive, so a zero or negative maximum disables
        // it. In the example, 60000 fails against 50000.
        if (amount.compareTo(maxLot) > 0 && maxLot.compareTo(BigDecimal.ZERO) > 0) {
            return String.format(ResourceStrings.instance.getString(R.string.alert_value_is_greater), maxLot.toString());

        }

        // Needs a nonzero step, because divideAndRemainder throws ArithmeticException on a zero
        // divisor. With step 1000, 2500 leaves remainder 500 and gets the not-multiple message,
        // while 3000 passes.
        return amount.divideAndRemainder(minChangeAmount)[1].compareTo(BigDecimal.ZERO) != 0
                ? String.format(ResourceStrings.instance.getString(R.string.value_is_not_multiple_to_min_change), minChangeAmount.stripTrailingZeros())
                : null;
    }

    /**
     * Hides the error, makes OK clickable and restores its normal theme text color.
     */
    private final void hideError(Dialog dialog) {
        TextView textView = dialog != null ? (TextView) dialog.findViewById(R.id.txtError) : null;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        Button btnOk = dialog != null ? (Button) dialog.findViewById(R.id.btnOk) : null;
        if (btnOk != null) {
            btnOk.setClickable(true);
        }
        if (dialog != null) {
            Button btnOk2 = dialog.findViewById(R.id.btnOk);
            if (btnOk2 != null) {
                Context context = this.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }
                btnOk2.setTextColor(ContextUtilsKt.resolveAttributeData$default(
                        context,
                        R.attr.color_dialog_alert_button_text,
                        null,
                        false,
                        6,
                        null));
            }
        }
    }

    /**
     * Prefill text for the quantity field: the position amount times the effective lot size,
     * formatted for the symbol. It is computed this way whatever useLots says.
     */
    private final String getPositionQuantity() {
        Position position = this.position;
        if (position == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPosition");
            position = null;
        }
        BigDecimal value = position.getAmount();
        SymbolInfo symbolInfo = this.symbolInfo;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSymbolInfo");
            symbolInfo = null;
        }
        BigDecimal quantity = value.multiply(symbolInfo.getEffectiveLotSize());
        SymbolInfo symbolInfo2 = this.symbolInfo;
        if (symbolInfo2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSymbolInfo");
            symbolInfo2 = null;
        }
        return NumberFormatter.formatQuantity(quantity, symbolInfo2);
    }

    /**
     * Builds the string handed to onConfirm. When the current setting is not lots and the
     * instrument is settled by cash, the amount is converted with NumberChecks.toLots against the
     * lot size. Otherwise rightCalculatedAmount is returned by its plain toString.
     */
    private final String getAmountText() {
        BigDecimal rightCalculatedAmount = this.rightCalculatedAmount;
        if (rightCalculatedAmount == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRightCalculatedAmount");
            rightCalculatedAmount = null;
        }
        if (!AppSettings.INSTANCE.isAmountInLots()) {
            SymbolInfo symbolInfo2 = this.symbolInfo;
            if (symbolInfo2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSymbolInfo");
                symbolInfo2 = null;
            }
            if (symbolInfo2.isSettledByCash()) {
                BigDecimal scaleQuantity = this.rightCalculatedAmount;
                if (scaleQuantity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mRightCalculatedAmount");
                    scaleQuantity = null;
                }
                SymbolInfo symbolInfo = this.symbolInfo;
                if (symbolInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbolInfo");
                    symbolInfo = null;
                }
                return NumberChecks.toLots(scaleQuantity, symbolInfo.getLotSize()).toString();
            }
        }
        return rightCalculatedAmount.toString();
    }

    /**
     * Throws if show has not yet set the position or symbol info; otherwise it builds the
     * confirmation text.
     */
    private final String getSummaryText() {
        Position structuredPosition = this.position;
        if (structuredPosition == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPosition");
            structuredPosition = null;
        }
        SymbolInfo symbolInfo = this.symbolInfo;
        if (symbolInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSymbolInfo");
            symbolInfo = null;
        }
        return this.buildConfirmationText(structuredPosition, symbolInfo);
    }

    /**
     * Evaluates init at once with this dialog and keeps the returned position. If that position is
     * null, show returns without building a dialog.
     */
    public final CloseQuantityDialog setPosition(Function1<? super PopupDialog, Position> init) {
        Intrinsics.checkNotNullParameter(init, "init");

        this.position = init.invoke(this);
        return this;
    }

    /**
     * Evaluates init at once; the result decides at show time whether the quantity field appears.
     */
    public final CloseQuantityDialog setEditable(Function1<? super PopupDialog, Boolean> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.editable = init.invoke(this);
        return this;
    }

    /**
     * Stores the callback that receives getAmountText's string when OK is pressed.
     */
    public final CloseQuantityDialog setOnConfirm(Function1<? super String, Unit> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.onConfirm = init;
        return this;
    }


    @Override
    public boolean isShowing() {
        // Returns false until show has created a dialog.
        if (this.dialog != null) {
            Dialog dialog = this.dialog;
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public void dismiss() {
        // Uses cancel rather than dismiss so the cancel listener runs and onCancel is notified.
        // Does nothing before show.
        if (this.dialog != null) {
            Dialog dialog = this.dialog;
            dialog.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Delegates to the interface's default behaviour.
        PopupDialog.DefaultImpls.onConfigurationChanged(this, configuration);
    }

    /**
     * Returns without a dialog if the context has been collected, no position is set, or the
     * position has no symbol info. The context is stored before these checks. Otherwise it sets
     * symbolInfo and the starting amount, builds and wires the views, plays the confirmation sound
     * and shows the dialog.
     */
    @Override
    public void show(WeakReference<Context> weakContext) {
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        this.context = context;
        Position position = this.position;
        if (position == null) {
            return;
        }

        if (this.position == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPosition");
            position = null;
        }
        SymbolInfo symbolInfo = position.getSymbolInfo();
        if (symbolInfo == null) {
            return;
        }

        this.symbolInfo = symbolInfo;
        // Example: 0.5 lots with an effective lot size of 100000 start as 0.5 in lots mode and as
        // 50000 otherwise.
        if (this.useLots) {
            position = this.position;
            if (this.position == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPosition");
                position = null;
            }
            rightCalculatedAmount = position.getAmount();
        } else {
            position = this.position;
            if (this.position == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPosition");
                position = null;
            }
            BigDecimal amount = position.getAmount();
            SymbolInfo symbolInfo2 = this.symbolInfo;
            if (symbolInfo2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSymbolInfo");
                symbolInfo2 = null;
            }
            rightCalculatedAmount = amount.multiply(symbolInfo2.getEffectiveLotSize());
        }
        Context context2 = this.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            context2 = null;
        }
        Dialog dialog = new Dialog(context2, R.style.AlertDialogStyle);
        LayoutInflater inflater = dialog.getLayoutInflater();
        DialogCloseQtyBinding dialogCloseQtyBinding = DialogCloseQtyBinding.inflate(inflater);
        // Outside touches and back presses cancel the dialog, which reaches onCancel through the
        // cancel listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setContentView(dialogCloseQtyBinding.getRoot());


        NumberInputText edText = dialogCloseQtyBinding.edText;
        edText.setVisibility(editable ? View.VISIBLE : View.GONE);

        String positionQuantityText = this.getPositionQuantity();
        // The prefill is set before the watcher is added, so it is not validated. Only the user's
        // later edits run validateInput.
        if (editable) {
            edText = dialogCloseQtyBinding.edText;
            edText.setText(positionQuantityText);
            if (edText != null)
                edText.addTextChangedListener(this.textWatcher);
            edText = dialogCloseQtyBinding.edText;
            EditText binding2 = edText;
            EditTextExtensionsKt.showKeyboard(binding2);
        }

        TextView textView = dialogCloseQtyBinding.txtMessage;
        if (textView != null) {
            TextView textView2 = textView;
            String summaryText = this.getSummaryText();
            textView2.setText(summaryText);
        }
        // OK reports the amount and then dismisses. Dismissing does not fire the cancel listener,
        // so onCancel is not called on confirm.
        Button btnOk = dialogCloseQtyBinding.btnOk;
        if (btnOk != null) {
            Button button2 = btnOk;
            button2.setOnClickListener(view -> onConfirmClick(CloseQuantityDialog.this, dialog, view));

        }
        Button btnCancel = dialogCloseQtyBinding.btnCancel;
        if (btnCancel != null) {
            Button button2 = btnCancel;
            // Cancel goes through cancel(), so onDismissed runs onCancel.
            button2.setOnClickListener(view -> onCancelClick(dialog, view));
        }

        dialog.setOnCancelListener(di -> onDismissed(CloseQuantityDialog.this, di));
        // Assigned before showing, so the text watcher, isShowing and dismiss all see the new
        // dialog.
        this.dialog = dialog;

        SoundManager.instance.onSoundEvent(AlertType.CONFIRMATION_ALERT);
        Dialog ad = this.dialog;
        if (ad != null)
            ad.show();
    }

    /**
     * Reads the dialog field at change time to validate. beforeTextChanged and afterTextChanged
     * only check their argument for null.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
            validateInput(dialog, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
        }
    };

    /**
     * Passes the amount text to onConfirm before dismissing. If the callback throws, the dismiss
     * is skipped.
     */
    private static final void onConfirmClick(CloseQuantityDialog confirmationDialog, Dialog shownDialog, View it) {
        Intrinsics.checkNotNullParameter(confirmationDialog, "this$0");
        Intrinsics.checkNotNullParameter(shownDialog, "$this_apply");
        String text = confirmationDialog.getAmountText();
        if (text != null) {
            confirmationDialog.onConfirm.invoke(text);
        }
        shownDialog.dismiss();
    }

    /**
     * Runs for every cancel: the Cancel button, an outside touch, a back press or dismiss().
     */
    private static final void onDismissed(CloseQuantityDialog confirmationDialog, DialogInterface it) {
        Intrinsics.checkNotNullParameter(confirmationDialog, "this$0");
        confirmationDialog.onCancel.invoke();
    }

    private static final void onCancelClick(Dialog shownDialog, View it) {
        Intrinsics.checkNotNullParameter(shownDialog, "$this_apply");
        shownDialog.cancel();
    }

}
