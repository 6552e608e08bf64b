/*
 * Builds one watchlist row for a symbol and exposes the column layout used to label and index that
 * row. The columns are read from AppSettings on every call, so buildWatchlistInfo, getFieldAt and
 * getFieldTitles agree on positions only while the settings list stays the same between calls. The
 * shared SymbolCellFactory creates every cell.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.QuoteItem;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WatchlistInfoProvider {

    private final SymbolCellFactory watchlistInfoMaker;

    public WatchlistInfoProvider(SymbolCellFactory watchlistInfoMaker) {
        Intrinsics.checkNotNullParameter(watchlistInfoMaker, "watchlistInfoMaker");
        this.watchlistInfoMaker = watchlistInfoMaker;
    }

    public final QuoteItem buildWatchlistInfo(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        // The description cell is created apart from the configured columns. It is therefore
        // present even when DESCRIPTION is also a column, and in that case it is built twice.
        final InfoRow symbolCell = watchlistInfoMaker.createCell(SymbolColumn.DESCRIPTION, symbolInfo);
        final Iterable<SymbolColumn> columns = (Iterable<SymbolColumn>) AppSettings.INSTANCE.getWatchlistItems();
        final Collection<InfoRow> columnCells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(columns, 10));
        for (SymbolColumn column : columns) {
            // There is no null check, so the cell list has exactly one entry per configured
            // column, in settings order. This keeps cell i aligned with getFieldAt(i) and with
            // title i.
            final InfoRow cell = watchlistInfoMaker.createCell(column, symbolInfo);
            columnCells.add(cell);
        }
        final List cells = CollectionsKt.toMutableList(columnCells);
        return new QuoteItem(symbolInfo, symbolCell, cells);
    }

    public final SymbolColumn getFieldAt(int index) {
        return AppSettings.INSTANCE.getWatchlistItems().get(index);
    }

    public final List<String> getFieldTitles() {
        final List<String> result = new ArrayList<>();
        final Iterable<SymbolColumn> columns = (Iterable<SymbolColumn>) AppSettings.INSTANCE.getWatchlistItems();
        final Collection<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(columns, 10));
        for (SymbolColumn column : columns) {
            final String title = ResourceStrings.instance.getString(column.getStrResId());
            titles.add(title);
        }
        result.addAll(titles);
        return result;
    }

}
