package com.lorrerel.view.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

import com.lorrerel.binding.DialogCloseQtyBinding;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.velocity.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import kotlin.jvm.functions.Function1;

/**
 * Asks how much of a position to close. It opens with the whole quantity; for a partial close the
 * user types a smaller amount, and OK hands the typed amount to onConfirm.
 */
public final class CloseQuantityDialog implements PopupDialog {
    private final Function1<? super CloseQuantityDialog, ?> init;
    private Function1<? super PopupDialog, Position> position;
    private Function1<? super PopupDialog, Boolean> partialClose;
    private Function1<? super String, ?> onConfirm;
    private Dialog dialog;

    public CloseQuantityDialog(Function1<? super CloseQuantityDialog, ?> init) {
        this.init = init;
    }

    public final void position(Function1<? super PopupDialog, Position> position) {
        this.position = position;
    }

    public final void isPartialClose(Function1<? super PopupDialog, Boolean> partialClose) {
        this.partialClose = partialClose;
    }

    public final void onConfirm(Function1<? super String, ?> onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public void show(WeakReference<Context> weakContext) {
        Context context = weakContext.get();
        if (context == null) {
            return;
        }
        this.init.invoke(this);
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogCloseQtyBinding binding = DialogCloseQtyBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView((View) binding.getRoot());
        Position current = this.position != null ? this.position.invoke(this) : null;
        double quantity = current != null ? Math.abs(current.getQuantity()) : 0.0;
        binding.txtMessage.setText(R.string.investing_close_position);
        binding.edText.setText(BigDecimal.valueOf(quantity).stripTrailingZeros().toPlainString());
        boolean partial = this.partialClose == null || Boolean.TRUE.equals(this.partialClose.invoke(this));
        binding.edText.setEnabled(partial);
        binding.txtError.setVisibility(View.GONE);
        binding.btnOk.setOnClickListener(v -> {
            BigDecimal amount = binding.edText.getNumber();
            if (amount == null || amount.signum() <= 0 || amount.doubleValue() > quantity) {
                binding.txtError.setText(R.string.partial_closing_amount_is_empty);
                binding.txtError.setVisibility(View.VISIBLE);
                return;
            }
            dialog.dismiss();
            if (this.onConfirm != null) {
                this.onConfirm.invoke(amount.toPlainString());
            }
        });
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
