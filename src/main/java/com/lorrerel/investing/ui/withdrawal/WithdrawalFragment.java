/*
 * Builds the withdrawal bottom sheet in code as one vertical column of views and passes user
 * actions to a single WithdrawalPresenter. The presenter writes its results back through the
 * DetailsView setters. Typing in the amount or remainder box sends the parsed value to the
 * presenter, which answers by filling the other box. The writing flag keeps those programmatic
 * writes from being read back as typing, and the typed flag holds back the amount error until the
 * user has typed. Presenter events are subscribed in onStart and disposed in onStop.
 */
package com.lorrerel.investing.ui.withdrawal;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.mvp.BaseMvpBottomSheetFragment;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.withdrawal.DetailsView;
import com.lorrerel.view.main.withdrawal.FocusedField;
import com.lorrerel.view.main.withdrawal.WithdrawalPresenter;

import java.math.BigDecimal;

/**
 * The withdrawal form: the account and asset to withdraw from (each chosen from a list), the
 * balance, the amount or the remainder to keep (either gives the other), the fee and the total,
 * and the withdraw button, enabled once the amount is valid.
 */
public final class WithdrawalFragment extends BaseMvpBottomSheetFragment<DetailsView, WithdrawalPresenter> implements DetailsView {
    public static final Companion Companion = new Companion();
    private WithdrawalPresenter presenter;
    private TextView account;
    private TextView asset;
    private TextView balance;
    private EditText amount;
    private EditText remainder;
    private TextView fee;
    private TextView total;
    private TextView error;
    private Button withdraw;
    /**
     * True only inside write. While it is set, afterTextChanged ignores the change, so a value the
     * presenter writes into one box is not sent back as input, which would start an
     * amount-to-remainder-to-amount loop.
     */
    private boolean writing;
    /** Once the user has typed an amount or a remainder; before that, the amount's error line stays empty. */
    private boolean typed;

    public static final class Companion {
        private Companion() {
        }

        public final WithdrawalFragment newInstance() {
            return new WithdrawalFragment();
        }
    }

    /**
     * Creates the presenter on the first call and returns that same instance afterwards. Every
     * listener and lifecycle method here goes through this method, so all of them reach one
     * presenter.
     */
    @Override
    protected WithdrawalPresenter createPresenter() {
        if (presenter == null) {
            presenter = new WithdrawalPresenter(requireContext());
        }
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        // The first line is the screen title, using the same withdrawal string as the button.
        addText(form).setText(ResourceStrings.instance.getString(R.string.account_statement_withdrawal));
        account = addText(form);
        asset = addText(form);
        balance = addText(form);
        // the presenter fills both boxes (the remainder is the balance less the amount), so each has a label above it
        addText(form).setText(ResourceStrings.instance.getString(R.string.withdrawal_amount));
        amount = addNumber(form, FocusedField.AMOUNT);
        addText(form).setText(ResourceStrings.instance.getString(R.string.withdrawal_remainder));
        remainder = addNumber(form, FocusedField.REMAINS);
        amount.setHint(ResourceStrings.instance.getString(R.string.withdrawal_amount));
        remainder.setHint(ResourceStrings.instance.getString(R.string.withdrawal_remainder));
        fee = addText(form);
        total = addText(form);
        error = addText(form);
        withdraw = new Button(requireContext());
        withdraw.setText(ResourceStrings.instance.getString(R.string.account_statement_withdrawal));
        // Stays disabled until the presenter calls enableSubmitButton; showError disables it
        // again.
        withdraw.setEnabled(false);
        form.addView(withdraw);
        // The account and asset lines act as buttons that ask the presenter to show its choice
        // lists.
        account.setOnClickListener(v -> createPresenter().showAccountChoice());
        asset.setOnClickListener(v -> createPresenter().showAssetGroupChoice());
        withdraw.setOnClickListener(v -> {
            // the form is emptied: its amount's error waits again for what the user types
            typed = false;
            createPresenter().submit();
        });
        return form;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes before loading accounts; onStop undoes the subscription.
        createPresenter().subscribeEvents();
        createPresenter().loadAccountsAndRefresh();
    }

    @Override
    public void onStop() {
        // Disposes before super.onStop, the mirror image of the order in onStart.
        createPresenter().disposeSubscriptions();
        super.onStop();
    }

    private TextView addText(LinearLayout form) {
        TextView text = new TextView(requireContext());
        form.addView(text);
        return text;
    }

    private EditText addNumber(LinearLayout form, FocusedField field) {
        EditText input = new EditText(requireContext());
        // The keyboard offers digits and a decimal point but no sign.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Gaining focus alone tells the presenter which box is active, even before anything is
        // typed.
        input.setOnFocusChangeListener((v, focused) -> {
            if (focused) {
                createPresenter().setFocusedField(field);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made through write arrive here while writing is true and are dropped.
                if (writing) {
                    return;
                }
                // what the user types recomputes the form, from the field typed in
                typed = true;
                createPresenter().setFocusedField(field);
                BigDecimal value;
                try {
                    // An empty box counts as zero. Text that BigDecimal cannot parse, such as a
                    // lone ".", is ignored, and the presenter is not told about it.
                    value = s.length() == 0 ? BigDecimal.ZERO : new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Only the two boxes built in onCreateView use this watcher, so any field other
                // than AMOUNT is the remainder.
                if (field == FocusedField.AMOUNT) {
                    createPresenter().onAmountChanged(value);
                } else {
                    createPresenter().onRemainderChanged(value);
                }
            }
        });
        form.addView(input);
        return input;
    }

    /**
     * The flag must surround setText because TextWatcher callbacks run synchronously inside
     * setText.
     */
    private void write(EditText input, String text) {
        writing = true;
        input.setText(text);
        writing = false;
    }

    @Override
    public void setDecimals(int decimals) {
    }

    @Override
    public void hideAccountSelector() {
        // The account line stays visible but no longer responds to taps.
        account.setEnabled(false);
    }

    @Override
    public void setAccountName(String name) {
        account.setText(name);
    }

    @Override
    public void setAssetSelectorVisible(boolean visible) {
        asset.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAssetName(String name) {
        asset.setText(name);
    }

    @Override
    public void showError(String message, String accountName) {
        // the amount's error waits for what the user types; any other (withdrawal disabled) shows at once
        boolean amountError = message.equals(ResourceStrings.instance.getString(R.string.withdrawal_error));
        error.setText(typed || !amountError ? message + " " + accountName : "");
        withdraw.setEnabled(false);
    }

    @Override
    public void showWarning(String message, String title) {
        // With no title only the message shows; otherwise the title and the message appear,
        // separated by a space.
        error.setText(title == null ? message : title + " " + message);
    }

    @Override
    public void enableSubmitButton() {
        // Clears any error or warning text along with enabling the button.
        error.setText("");
        withdraw.setEnabled(true);
    }

    @Override
    public void setFeeVisible(boolean visible) {
        // Hidden lines use GONE, so they are taken out of the layout and the views below them move
        // up.
        fee.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTotalVisible(boolean visible) {
        total.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFeeText(String text) {
        fee.setText(text);
    }

    @Override
    public void setTotalText(String text) {
        total.setText(text);
    }

    @Override
    public void setBalanceText(String text) {
        balance.setText(text);
    }

    @Override
    public void setRemainderText(String text) {
        // Goes through write so the presenter's own value is not read back as typing.
        write(remainder, text);
    }

    @Override
    public void setAmountText(String text) {
        write(amount, text);
    }
}
