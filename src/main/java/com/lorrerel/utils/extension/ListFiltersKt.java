/*
 * Narrows orders, trades and positions to the current trading account when the account-link
 * setting is on, and passes every item through when it is off. Each filter reads the current
 * account and the setting once per call, keeps the input order and returns a new list without
 * changing its input. An empty input yields an empty list.
 */
package com.lorrerel.utils.extension;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.Trade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListFiltersKt {
    public static final List<Order> filterOrders(List<Order> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // The current account's id is read for every item, even when linking is off, so the
        // account must not be null for a non-empty list.
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        boolean isFilterByAccount = AppSettings.INSTANCE.getAccountSettings().getLinkAccount();
        Iterable iterable = list;
        Collection destination = new ArrayList();
        for (Object element : iterable) {
            Order it = (Order) element;
            // The account match is tested first, but with linking off the second clause accepts
            // every item whatever its account id.
            if (it.getAccountId() == account.getId() || !isFilterByAccount) {
                destination.add(element);
            }
        }
        return (List) destination;
    }

    public static final List<Trade> filterTrades(List<Trade> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        boolean isFilterByAccount = AppSettings.INSTANCE.getAccountSettings().getLinkAccount();
        Iterable iterable = list;
        Collection destination = new ArrayList();
        for (Object element : iterable) {
            Trade it = (Trade) element;
            if (it.getAccountId() == account.getId() || !isFilterByAccount) {
                destination.add(element);
            }
        }
        return (List) destination;
    }

    /**
     * Takes any Collection rather than a List; the result follows the collection's iteration
     * order.
     */
    public static final List<Position> filterPositions(Collection<Position> collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        boolean isFilterByAccount = AppSettings.INSTANCE.getAccountSettings().getLinkAccount();
        Iterable iterable = collection;
        Collection destination = new ArrayList();
        for (Object element : iterable) {
            Position it = (Position) element;
            if (it.getAccountId() == account.getId() || !isFilterByAccount) {
                destination.add(element);
            }
        }
        return (List) destination;
    }
}
