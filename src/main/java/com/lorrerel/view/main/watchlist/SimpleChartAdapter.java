package com.lorrerel.view.main.watchlist;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.profinanceapi.domain.events.QuoteEvent;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The market section's pager on the watchlist screen: one page per index symbol, each showing the
 * symbol's name and its index quote rows (QuoteInfoProvider.getIndicesQuotes). The pages wrap
 * around without end, so the pager starts in the middle and can be swiped both ways. While the
 * pager is shown, every quote update calls onQuotesChanged, which rebinds the pages around the
 * current one.
 */
public final class SimpleChartAdapter extends RecyclerView.Adapter<SimpleChartAdapter.PageHolder> {
    private final List<SymbolInfo> symbols = new ArrayList<>();
    private final QuoteInfoProvider quoteInfo;
    private final Function0<Unit> onQuotesChanged;
    private Disposable quoteUpdates;

    public SimpleChartAdapter(List<SymbolInfo> symbols, QuoteInfoProvider quoteInfo, Function0<Unit> onQuotesChanged) {
        this.symbols.addAll(symbols);
        this.quoteInfo = quoteInfo;
        this.onQuotesChanged = onQuotesChanged;
    }

    public void setSymbols(List<SymbolInfo> symbols) {
        this.symbols.clear();
        this.symbols.addAll(symbols);
        notifyDataSetChanged();
    }

    /** Endless while there is at least one symbol: page n shows symbol n modulo the count. */
    @Override
    public int getItemCount() {
        return this.symbols.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout page = new LinearLayout(parent.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        SymbolInfo symbol = this.symbols.get(position % this.symbols.size());
        LinearLayout page = holder.page;
        page.removeAllViews();
        TextView name = new TextView(page.getContext());
        name.setText(symbol.getBracketedName());
        page.addView(name);
        for (OrderField field : this.quoteInfo.getIndicesQuotes(symbol)) {
            TextView row = new TextView(page.getContext());
            row.setText(field.getTitle() + " " + field.getValue());
            row.setTextColor(field.getValueColor());
            page.addView(row);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.quoteUpdates = EventBus.INSTANCE.listen(QuoteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> this.onQuotesChanged.invoke());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.quoteUpdates != null) {
            this.quoteUpdates.dispose();
            this.quoteUpdates = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        final LinearLayout page;

        PageHolder(LinearLayout page) {
            super(page);
            this.page = page;
        }
    }
}
