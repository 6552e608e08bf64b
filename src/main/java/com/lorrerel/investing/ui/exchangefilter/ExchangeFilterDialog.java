/*
 * Shows the exchange filter as a dialog and reports the chosen exchanges when it closes. The
 * constructor copies the starting selection into a set the dialog owns. The adapter edits that set
 * in place, and the All button fills it with every exchange. When the dialog is dismissed by any
 * means, the callback receives the set. show must run first, since it creates the dialog that the
 * list setup and the button handlers use.
 */
package com.lorrerel.investing.ui.exchangefilter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorrerel.binding.ExchangeFilterDialogBinding;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ExchangeFilterDialog {

    private Dialog dialog;
    private LinearLayoutManager mLayoutManager;
    private ExchangeFilterAdapter mInvestingFilterRvAdapter;
    private final Function1<? super Set<String>, Unit> onChangeExchange;
    /**
     * Insertion-ordered copy, so the caller's set is left untouched while the user edits.
     */
    private final Set<String> selectedExchanges;

    public ExchangeFilterDialog(Set<String> resultExchangeOrdinal,
                                Function1<? super Set<String>, Unit> onChangeExchange) {
        this.onChangeExchange = onChangeExchange;
        selectedExchanges = new LinkedHashSet<>();
        selectedExchanges.addAll(resultExchangeOrdinal);
    }

    private void setupRecyclerView(Context context,
                                   ExchangeFilterDialogBinding binding) {
        // Needs dialog to be set, which show does before calling this.
        mLayoutManager = new LinearLayoutManager(dialog.getContext().getApplicationContext(),
                RecyclerView.VERTICAL, false);
        mInvestingFilterRvAdapter = new ExchangeFilterAdapter(selectedExchanges);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(mInvestingFilterRvAdapter);
        // Divider between rows, inset at the start by the list logo margin.
        Drawable divider = AppCompatResources.getDrawable(context, R.drawable.divider_list_1dp);
        Integer startMargin =
                context.getResources().getDimensionPixelSize(R.dimen.investing_portfolio_list_logo_start_margin);
        // Arguments left at their defaults are marked by the mask
        binding.recyclerView.addItemDecoration(new ExcludingDividerDecoration(
                divider,
                0,
                startMargin,
                null,
                null,
                26,
                null));
    }

    private void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, including the close button and the back key, handing over the
        // edited set.
        onChangeExchange.invoke(selectedExchanges);
    }

    private void onAllClicked(View view) {
        // Adds only the marker; reloadExchanges expands it into every exchange name, and the
        // notify redraws all checkboxes.
        selectedExchanges.add("ALL");
        mInvestingFilterRvAdapter.reloadExchanges();
        mInvestingFilterRvAdapter.notifyDataSetChanged();
    }

    private void onCloseClicked(View view) {
        dialog.dismiss();
    }

    public final void show(Context context) {
        dialog = new Dialog(context, R.style.InvestingDialogStyle);
        ExchangeFilterDialogBinding binding = ExchangeFilterDialogBinding.inflate(dialog.getLayoutInflater());

        dialog.setContentView(binding.getRoot());
        setupRecyclerView(context, binding);

        binding.allButton.setOnClickListener(this::onAllClicked);
        binding.closeButton.setOnClickListener(this::onCloseClicked);

        dialog.setOnDismissListener(this::onDismiss);

        dialog.show();
    }
}
