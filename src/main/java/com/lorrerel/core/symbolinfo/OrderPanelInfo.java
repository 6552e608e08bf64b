/*
 * Builds the label cells shown for working orders, book orders and filled trades in an order list
 * panel. The constructor reads eight pipe-separated resource strings once and turns each into an
 * ordered list of TradeField or OrderField values, dropping any name that fromName does not
 * resolve. Those lists then decide which cells each getter produces and in what order.
 * TradeCellFactory builds the cells for trades and OrderRowFactory builds them for orders, and the
 * full-info getters pass their results through GridSpanHelper to fit a column count. The lists
 * never change after construction.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.DetailRow;
import com.lorrerel.core.symbol.cells.InfoCell;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.utils.enums.OrderListTab;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.GridSpanHelper;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class OrderPanelInfo {
    /**
     * Used only to resolve the theme colour attributes for the side cells.
     */
    private final Context context;
    private final TradeCellFactory tradeInfoMaker;
    private final OrderRowFactory orderInfoMaker;
    /**
     * The visible lists are indexed by column position, one field per call. The full lists supply
     * every cell of a detail grid, modifyInfos supplies the modify cells, and filledTotalInfos
     * contributes only its first entry.
     */
    private final List<TradeField> filledVisibleInfos;
    private final List<OrderField> workingVisibleInfos;
    private final List<OrderField> bookVisibleInfos;
    private final List<TradeField> filledFullInfos;
    private final List<OrderField> workingFullInfos;
    private final List<OrderField> bookFullInfos;
    private final List<OrderField> modifyInfos;
    private final List<TradeField> filledTotalInfos;




    /**
     * Every list is read from ResourceStrings.instance here and only here, so a string read later
     * from resources does not change an existing instance.
     */
    public OrderPanelInfo(Context context, TradeCellFactory tradeInfoMaker, OrderRowFactory orderInfoMaker) {
        super();
        this.context = context;

        this.tradeInfoMaker = tradeInfoMaker;
        this.orderInfoMaker = orderInfoMaker;

        // split with limit 0 keeps every piece, including empty ones, so "a||b" yields three names
        // and an empty resource yields one empty name. Each name goes through fromName, and a null
        // result is skipped, so unresolved names shorten the list while the rest keep their order.
        Iterable names = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_order_filled_visible_info), new char[]{'|'}, false, 0);
        Collection fields = (Collection) new ArrayList();
        for (Object element : names) {
            String name = (String) element;
            TradeField tradeField = TradeField.Companion.fromName(name);
            if (tradeField != null) {
                fields.add(tradeField);
            }
        }
        // Resource order becomes column order, which is what the position-based lookups below
        // index into.
        this.filledVisibleInfos = (List) fields;

        // Same parsing as above, into OrderField values for the working-order columns.
        Iterable names2 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_order_working_visible_info), new char[]{'|'}, false, 0);
        Collection fields2 = (Collection) new ArrayList();
        for (Object element2 : names2) {
            String name = (String) element2;
            OrderField orderField = OrderField.Companion.fromName(name);
            if (orderField != null) {
                fields2.add(orderField);
            }
        }
        this.workingVisibleInfos = (List) fields2;

        // Same parsing, into the book-order columns; getBookOrderInfo and the BOOK header text
        // index this list.
        Iterable names3 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_order_book_visible_info), new char[]{'|'}, false, 0);
        Collection fields3 = (Collection) new ArrayList();
        for (Object element3 : names3) {
            String name = (String) element3;
            OrderField orderField2 = OrderField.Companion.fromName(name);
            if (orderField2 != null) {
                fields3.add(orderField2);
            }
        }
        this.bookVisibleInfos = (List) fields3;


        // TradeField values for the expanded filled-trade grid, consumed in full by
        // getFilledFullInfos.
        Iterable names4 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_order_filled_full_info), new char[]{'|'}, false, 0);
        Collection fields4 = (Collection) new ArrayList();
        for (Object element4 : names4) {
            String name = (String) element4;
            TradeField tradeField2 = TradeField.Companion.fromName(name);
            if (tradeField2 != null) {
                fields4.add(tradeField2);
            }
        }
        this.filledFullInfos = (List) fields4;


        Iterable names5 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_order_working_full_info), new char[]{'|'}, false, 0);
        Collection fields5 = (Collection) new ArrayList();
        for (Object element5 : names5) {
            String name = (String) element5;
            OrderField orderField3 = OrderField.Companion.fromName(name);
            if (orderField3 != null) {
                fields5.add(orderField3);
            }
        }
        this.workingFullInfos = (List) fields5;


        Iterable names6 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_order_book_full_info), new char[]{'|'}, false, 0);
        Collection fields6 = (Collection) new ArrayList();
        for (Object element6 : names6) {
            String name = (String) element6;
            OrderField orderField4 = OrderField.Companion.fromName(name);
            if (orderField4 != null) {
                fields6.add(orderField4);
            }
        }
        this.bookFullInfos = (List) fields6;

        // OrderField values for the modify screen; getModifyInfos may filter out TIF from this
        // list per order.
        Iterable names7 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_order_modify_info), new char[]{'|'}, false, 0);
        Collection fields7 = (Collection) new ArrayList();
        for (Object element7 : names7) {
            String name = (String) element7;
            OrderField orderField5 = OrderField.Companion.fromName(name);
            if (orderField5 != null) {
                fields7.add(orderField5);
            }
        }
        this.modifyInfos = (List) fields7;

        // Only the first resolved entry of this list is ever used, by getFilledTotalInfo.
        Iterable names8 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_order_filled_total_info), new char[]{'|'}, false, 0);
        Collection fields8 = (Collection) new ArrayList();
        for (Object element8 : names8) {
            String name = (String) element8;
            TradeField tradeField3 = TradeField.Companion.fromName(name);
            if (tradeField3 != null) {
                fields8.add(tradeField3);
            }
        }
        this.filledTotalInfos = (List) fields8;
    }




    /**
     * Returns null when no total field is configured or the factory cannot build a cell for the
     * list. Otherwise it wraps the single cell in a DetailRow.
     */
    public final DetailRow getFilledTotalInfo(List<Trade> trades) {
        Intrinsics.checkNotNullParameter(trades, "trades");
        TradeField tradeField = CollectionsKt.firstOrNull(this.filledTotalInfos);
        if (tradeField == null) {
            return null;
        }
        // This createCell overload takes the whole trade list, so the cell summarises all trades
        // rather than one.
        InfoCell infoCell = (InfoCell) this.tradeInfoMaker.createCell(tradeField, trades);
        return infoCell != null ? new DetailRow(infoCell) : null;
    }


    /**
     * Returns the cell for column `position` of a working-order row. With three visible fields,
     * position 4 makes getOrNull return null and an empty InfoRow comes back, as it does when
     * buildRow returns null. Callers therefore always get a non-null cell to bind.
     */
    public final InfoCell getWorkingOrderInfo(int position, Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        OrderField orderField = CollectionsKt.getOrNull(this.workingVisibleInfos, position);
        if (orderField == null) {
            return new InfoRow();
        }
        InfoCell infoCell = this.orderInfoMaker.buildRow(orderField, order);
        return infoCell != null ? infoCell : new InfoRow();
    }



    /**
     * Same column lookup as getWorkingOrderInfo, against filledVisibleInfos and TradeCellFactory;
     * a missing field or a null cell gives an empty InfoRow.
     */
    public final InfoCell getFilledTradeInfo(int position, Trade trade) {
        Intrinsics.checkNotNullParameter(trade, "trade");
        TradeField tradeField = CollectionsKt.getOrNull(this.filledVisibleInfos, position);
        if (tradeField == null) {
            return new InfoRow();
        }
        InfoCell infoCell = (InfoCell) this.tradeInfoMaker.createCell(tradeField, trade);
        return infoCell != null ? infoCell : new InfoRow();
    }


    /** The side cell of a filled trade, as createTradeSideInfo gives it for an operation. */
    public final InfoCell createTradeSideInfo(Trade trade) {
        Intrinsics.checkNotNullParameter(trade, "trade");
        InfoRow infoRow = new InfoRow();
        infoRow.setTitle(ResourceStrings.instance.getString(R.string.pl_side));
        infoRow.setKeyId(R.id.id_position_side_id_key);
        infoRow.setValue("");
        // The value text stays empty, and the side is carried by valueId and colour. A sell maps
        // to the short colour attribute and anything else to long.
        infoRow.setValueId(trade.isSell() ? R.id.id_side_sell : R.id.id_side_buy);
        infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context,
                trade.isSell() ? R.attr.color_market_operation_short : R.attr.color_market_operation_long, null, false, 6, null));
        return infoRow;
    }

    /**
     * Produces the same title, key id, value ids and colours as the Trade overload, but for a
     * MarketOperation.
     */
    public final InfoCell createTradeSideInfo(MarketOperation trade) {
        Intrinsics.checkNotNullParameter(trade, "trade");
        InfoRow infoRow = new InfoRow();
        infoRow.setTitle(ResourceStrings.instance.getString(R.string.pl_side));
        infoRow.setKeyId(R.id.id_position_side_id_key);
        if (trade.isSell()) {
            infoRow.setValue("");
            infoRow.setValueId(R.id.id_side_sell);
            infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_market_operation_short, null, false, 6, null));
        } else {
            infoRow.setValue("");
            infoRow.setValueId(R.id.id_side_buy);
            infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_market_operation_long, null, false, 6, null));
        }
        return infoRow;
    }



    /**
     * Returns the header text for a column of the given tab. It picks the visible list matching
     * the tab and returns the string of the field at index, or "" when index is past that list's
     * end. Any tab value other than the three handled throws NoWhenBranchMatchedException.
     */
    public final String getOrderPanelText(OrderListTab ordersPanelType, int index) {
        OrderField orderField;
        ResourceStrings resources;
        int strResId;
        Intrinsics.checkNotNullParameter(ordersPanelType, "ordersPanelType");
        switch (ordersPanelType) {
            case WORKING:
                orderField = CollectionsKt.getOrNull(this.workingVisibleInfos, index);
                if (orderField == null) {
                    return "";
                }
                resources = ResourceStrings.instance;
                strResId = orderField.getStrResId();
                break;
            case FILLED:
                TradeField tradeField = CollectionsKt.getOrNull(this.filledVisibleInfos, index);
                if (tradeField == null) {
                    return "";
                }
                resources = ResourceStrings.instance;
                strResId = tradeField.getStrResId();
                break;
            case BOOK:
                orderField = CollectionsKt.getOrNull(this.bookVisibleInfos, index);
                if (orderField == null) {
                    return "";
                }
                resources = ResourceStrings.instance;
                strResId = orderField.getStrResId();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // This is the single exit for all three tabs; each case sets only the string resource id.
        return resources.getString(strResId);
    }


    /**
     * Tries every filledFullInfos field against the trade, and addIfNotNull drops fields whose
     * cell is null. The grid can therefore hold fewer cells than filledFullInfos has fields.
     */
    public final ArrayList<InfoCell> getFilledFullInfos(Trade trade, int columnCount) {
        Intrinsics.checkNotNullParameter(trade, "trade");
        ArrayList list = new ArrayList();
        Iterator it2 = this.filledFullInfos.iterator();
        while (it2.hasNext()) {
            TradeField tradeField = (TradeField) it2.next();
            ListUtilsKt.addIfNotNull(list, (InfoCell) this.tradeInfoMaker.createCell(tradeField, trade));
        }
        // Spans are applied after filtering, so they are laid out over only the cells that were
        // actually built.
        GridSpanHelper.instance.applySpans(list, columnCount);
        return list;
    }

    /**
     * Returns the modify-screen cells in modifyInfos order, minus TIF in the case below and minus
     * any field buildRow returns null for. No grid spans are applied here, unlike the full-info
     * getters.
     */
    public final List<InfoCell> getModifyInfos(Order order) {
            boolean excludeTif;
            Intrinsics.checkNotNullParameter(order, "order");
            ArrayList arrayList = new ArrayList();
            SymbolInfo symbolInfo = order.getSymbolInfo();
            HistoryOptions route;
            // A null SymbolInfo or a null route keeps TIF; only a non-null route whose isValid()
            // is true removes it.
            if (symbolInfo != null && (route = symbolInfo.getRoute()) != null && route.isValid()) {
                excludeTif = true;
            } else {
                excludeTif = false;
            }
            // The TIF field is left out when the symbol's route is valid
            if (excludeTif) {
                Iterable modifyFields = (Iterable) this.modifyInfos;
                Collection keptFields = (Collection) new ArrayList();
                for (Object element : modifyFields) {
                    // XOR with true negates the comparison, so every field except TIF is kept, in
                    // its original order.
                    if ((((OrderField) element) == OrderField.TIF) ^ true) {
                        keptFields.add(element);
                    }
                }
                arrayList.addAll((List) keptFields);
            } else {
                arrayList.addAll(this.modifyInfos);
            }
            Iterable fields = (Iterable) arrayList;
            Collection cells = (Collection) new ArrayList();
            Iterator it2 = fields.iterator();
            while (it2.hasNext()) {
                Object obj = it2.next();
                OrderField orderField = (OrderField) obj;
                InfoCell infoCell = this.orderInfoMaker.buildRow(orderField, order);
                if (infoCell != null) {
                    cells.add(infoCell);
                }
            }
            // The caller receives a fresh mutable list that it may change without affecting
            // modifyInfos.
            return CollectionsKt.toMutableList((Collection) ((List) cells));
    }


    /**
     * Builds one cell per workingFullInfos field, skipping nulls as the book and filled variants
     * do, then applies spans for columnCount.
     */
    public final List<InfoCell> getWorkingFullInfos(Order order, int columnCount) {
        Intrinsics.checkNotNullParameter(order, "order");
        Iterable fields = (Iterable) this.workingFullInfos;
        Collection cells = (Collection) new ArrayList<Object>();
        Iterator it2 = fields.iterator();
        while (it2.hasNext()) {
            Object obj = it2.next();
            OrderField orderField = (OrderField) obj;
            InfoCell infoCell = this.orderInfoMaker.buildRow(orderField, order);
            if (infoCell != null) {
                cells.add(infoCell);
            }
        }
        List list = CollectionsKt.toMutableList((Collection) ((List) cells));
        GridSpanHelper.instance.applySpans(list, columnCount);
        return list;
    }




    /**
     * Returns the book-order column cell at `position`. An index past bookVisibleInfos or a null
     * row gives an empty InfoRow, never null.
     */
    public final InfoCell getBookOrderInfo(int position, Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        OrderField orderField = CollectionsKt.getOrNull(this.bookVisibleInfos, position);
        if (orderField == null) {
            return new InfoRow();
        }
        InfoCell infoCell = this.orderInfoMaker.buildRow(orderField, order);
        return infoCell != null ? infoCell : new InfoRow();
    }



    /**
     * Builds every bookFullInfos cell that is non-null and lays them out in columnCount columns;
     * the order follows the resource string.
     */
    public final ArrayList<InfoCell> getBookFullInfos(Order order, int columnCount) {
        Intrinsics.checkNotNullParameter(order, "order");
        ArrayList list = new ArrayList();
        Iterator it2 = this.bookFullInfos.iterator();
        while (it2.hasNext()) {
            OrderField orderField = (OrderField) it2.next();
            ListUtilsKt.addIfNotNull(list, this.orderInfoMaker.buildRow(orderField, order));
        }
        GridSpanHelper.instance.applySpans(list, columnCount);
        return list;
    }

}
