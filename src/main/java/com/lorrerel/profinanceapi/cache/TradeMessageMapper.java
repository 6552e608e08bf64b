/*
 * Turns server responses into trading models and announces them. toPositions sorts dividend
 * entries by amount, largest first, and copies each one into a DividendRecord. toOrders copies IPO
 * entries into IpoOffers in message order, adding a placeholder symbol and price levels. Both
 * number their results 0, 1, 2 as doubles in output order, fire an event tagged with the
 * response's request id, and return the same list.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.model.events.IpoListEvent;
import com.lorrerel.profinanceapi.client.events.PositionsEvent;
import com.lorrerel.profinanceapi.c.assets.OrdersResponse;
import com.lorrerel.profinanceapi.c.assets.PositionsResponse;
import com.lorrerel.profinanceapi.fix.messages.OrderAttribute;
import com.lorrerel.profinanceapi.fix.messages.OrderEntry;
import com.lorrerel.profinanceapi.fix.messages.DividendEntry;
import com.lorrerel.profinanceapi.trading.DividendRecord;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.IpoOffer;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.OrderLevel;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TradeMessageMapper {
    public final List<DividendRecord> toPositions(final PositionsResponse message) {
        List<DividendRecord> positions = new ArrayList<>();
        double messageId = 0.0d;
        // Sorting happens before numbering, so record 0 has the largest amount.
        for (DividendEntry entry : CollectionsKt.sortedWith(message.getEntries(), new TradeMessageComparator<DividendEntry>())) {
           // The counter is advanced first but the record takes the old value, so the first record
           // is 0.0.
           double messageId2 = messageId + 1;
           DividendRecord position = new DividendRecord(messageId);
           // Ids that are null, zero or negative become null, meaning no linked instrument.
           position.setInstrumentId(entry.getInstrumentId() != null && entry.getInstrumentId() > 0L ? entry.getInstrumentId() : null);
           // Dates arrive as epoch milliseconds; a missing value stays null instead of becoming
           // the epoch.
           position.setDeclarationDate(entry.getDeclarationDate() == null ? null : new Date(entry.getDeclarationDate()));
           position.setExDate(entry.getExDate() == null ? null : new Date(entry.getExDate()));
           position.setRecordDate(entry.getRecordDate() == null ? null : new Date(entry.getRecordDate()));
           position.setPaymentDate(entry.getPaymentDate() == null ? null : new Date(entry.getPaymentDate()));
           position.setCreatedDate(entry.getCreatedDate() != null ? new Date(entry.getCreatedDate()) : null);
           position.setAmount(entry.getAmount());
           position.setCurrency(entry.getCurrency());
           position.setFrequency(entry.getFrequency());
           position.setDividendType(entry.getDividendType());
           position.setStatus(entry.getStatus());
           position.setAdjusted(entry.getAdjusted());
           position.setComment(entry.getComment());
           positions.add(position);
           messageId = messageId2;
        }
        // Listeners receive the same list instance that is returned.
        ServerApi.Instance.getEventListener().onEvent(new PositionsEvent(message.getRequestId(), positions));
        return positions;
    }

    public final List<IpoOffer> toOrders(final OrdersResponse message) {
        List<IpoOffer> orders = new ArrayList<>();
        double messageId = 0.0d;
        // Unlike toPositions, entries keep the order they arrived in.
        for (OrderEntry entry : message.getEntries()) {
           double messageId2 = messageId + 1;
            IpoOffer order = new IpoOffer(messageId);
            order.setInstrumentId(entry.getInstrumentId() != null && entry.getInstrumentId() > 0L ? entry.getInstrumentId() : null);
            order.setPrice(entry.getPrice());
            order.setExchange(entry.getExchange());
            // the currency its prices read in (the details' price rows)
            order.setCurrency(entry.getCurrency());
            order.setShares(entry.getShares());
            order.setCompanyName(entry.getCompanyName());
            order.setSymbolName(entry.getSymbolName());
            order.setDescription(entry.getDescription());
            order.setListingDate(entry.getListingDate() == null ? null : new Date(entry.getListingDate()));
            // Entries without an instrument get a placeholder symbol.
            if ((entry.getInstrumentId() == null ? -1L : entry.getInstrumentId().longValue()) == -1L) {
              // The symbol's second id is the negated one-based position, so the first entry gets
              // -1 and the third gets -3, which keeps placeholders distinct within one response.
              SymbolInfo symbol = new SymbolInfo(new HistoryOptions(), new Instrument(), new SymbolId(-1, -((long) messageId2), false, 0));
              String str = entry.getSymbolName();
              // Missing names and descriptions become empty strings on the symbol, while the offer
              // itself keeps them null.
              symbol.setName(str == null ? "" : str);
              String str2 = entry.getDescription();
              symbol.setDescription(str2 != null ? str2 : "");
              order.setSymbol(symbol);
            }
            Iterator<OrderAttribute> it = entry.getLevels().iterator();
            while (it.hasNext()) {
              OrderAttribute attribute = it.next();
              Integer id = attribute.getId();
              // Levels are keyed by attribute id, and a null id is stored under -1, so several
              // attributes without an id land on the same key.
              order.getLevels().put((id != null ? id.intValue() : -1), new OrderLevel(attribute.getName(), attribute.getMinPrice(), attribute.getMaxPrice(), attribute.getQuantity()));
            }
            orders.add(order);
            messageId = messageId2;
        }
        // The request id ties the event to the request that asked for this list.
        ServerApi.Instance.getEventListener().onEvent(new IpoListEvent(message.getRequestId(), orders));
        return orders;
    }
}
