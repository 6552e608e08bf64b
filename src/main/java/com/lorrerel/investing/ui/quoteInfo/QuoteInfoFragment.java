/*
 * Shows a title and a grid with one cell per quote field of a symbol, filled from the data cache's
 * quote for that symbol. newInstance puts the symbol id, title, column count and fields in the
 * arguments. onCreateView reads them back and builds one cell binding per field. From onResume to
 * onPause the fragment holds a quote subscription for the symbol and listens for that symbol's
 * AlertUpdateEvent, and each event redraws every cell through showQuote.
 */
package com.lorrerel.investing.ui.quoteInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.lorrerel.binding.QuoteInfoBinding;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.investing.ui.panels.base.PanelFragment;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The quote section (QuoteInfoItem) of the instrument info screen, as a panel: its title, then each
 * quote field's name and value in the given number of columns, refreshed with each quote of the symbol.
 */
public final class QuoteInfoFragment extends PanelFragment {
    private static final String BUNDLE_KEY_SYMBOL_ID = "BUNDLE_KEY_SYMBOL_ID";
    private static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    private static final String BUNDLE_KEY_COLUMNS = "BUNDLE_KEY_COLUMNS";
    private static final String BUNDLE_KEY_FIELDS = "BUNDLE_KEY_FIELDS";

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * cells.get(i) shows fields.get(i); showQuote depends on both lists having the same order and
     * length.
     */
    private final List<QuoteInfoBinding> cells = new ArrayList<>();
    private SymbolId symbolId;
    private List<QuoteField> fields;
    private QuoteCellFormatter formatter;

    public static QuoteInfoFragment newInstance(String symbolId, String title, int columns, ArrayList<QuoteField> fields) {
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_KEY_SYMBOL_ID, symbolId);
        arguments.putString(BUNDLE_KEY_TITLE, title);
        arguments.putInt(BUNDLE_KEY_COLUMNS, columns);
        arguments.putSerializable(BUNDLE_KEY_FIELDS, fields);
        QuoteInfoFragment fragment = new QuoteInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        this.symbolId = new SymbolId(arguments.getString(BUNDLE_KEY_SYMBOL_ID, ""));
        this.fields = (List<QuoteField>) arguments.getSerializable(BUNDLE_KEY_FIELDS);
        this.formatter = new QuoteCellFormatter(inflater.getContext(), false);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        InvestingTextView title = new InvestingTextView(inflater.getContext(), null);
        title.setText(arguments.getString(BUNDLE_KEY_TITLE, ""));
        root.addView(title);
        GridLayout grid = new GridLayout(inflater.getContext());
        // There is at least one column: a stored 0 or negative value gives a single column. With 5
        // fields and 2 columns, the cells fill rows of 2, 2 and 1.
        grid.setColumnCount(Math.max(1, arguments.getInt(BUNDLE_KEY_COLUMNS, 1)));
        // The fragment can outlive its view; without clearing, a rebuilt view would append new
        // cells after the old ones, and showQuote would write into the detached ones.
        this.cells.clear();
        for (int i = 0; i < this.fields.size(); i++) {
            // Each binding attaches itself to the grid, so the grid's children follow the field
            // order.
            this.cells.add(QuoteInfoBinding.inflate(inflater, grid, true));
        }
        root.addView(grid);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment itself is the subscriber, and onPause unsubscribes with the same symbol and
        // owner.
        ServerApi.Instance.getExecutor().getSubscriptionManager().subscribeQuotes(this.symbolId, this);
        this.subscriptions.add(EventBus.INSTANCE.listen(AlertUpdateEvent.class)
                .filter(event -> this.symbolId.equals(event.getQuote().getSymbol().getSymbolId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> showQuote()));
        // Draws the cached quote at once instead of waiting for the next update event.
        showQuote();
    }

    @Override
    public void onPause() {
        ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeQuotes(this.symbolId, this);
        // clear keeps the CompositeDisposable usable for the next onResume, which dispose would
        // not.
        this.subscriptions.clear();
        super.onPause();
    }

    /** Each field's row as the quote formatter builds it from the symbol's quote; nothing while the symbol is unknown. */
    private void showQuote() {
        SymbolInfo symbol = ServerApi.Instance.getExecutor().getDataCache().getSymbolMap().get(this.symbolId);
        if (symbol == null || getView() == null) {
            return;
        }
        for (int i = 0; i < this.cells.size(); i++) {
            InfoRow row = this.formatter.formatField(this.fields.get(i), symbol.getQuote());
            QuoteInfoBinding cell = this.cells.get(i);
            // A field the formatter returns null for shows a blank title and value.
            cell.titleText.setText(row == null ? "" : row.getTitle());
            cell.valueText.setText(row == null ? "" : row.getText());
            if (row != null) {
                // Only a formatted row sets the colour; a blank cell keeps the colour it had
                // before.
                cell.valueText.setTextColor(row.getTextColor());
            }
        }
    }
}
