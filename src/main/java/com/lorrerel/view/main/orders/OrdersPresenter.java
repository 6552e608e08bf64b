/*
 * Keeps the list of order requests shown by the orders view and drives that view's loading, empty
 * and refresh states. reloadOrders clears the list and asks the server for history within the
 * selected period. Results arrive later as ProductsUpdatedEvent and pass through addOrders, which
 * merges them, sorts newest first and recomputes which orders can be cancelled. subscribe must be
 * called for any results or reconnect reloads to arrive, and unsubscribe stops both.
 */
package com.lorrerel.view.main.orders;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.core.events.ProductsUpdatedEvent;
import com.lorrerel.profinanceapi.b.format.ApprovalStatus;
import com.lorrerel.profinanceapi.cache.ProductSubscriptions;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.profinanceapi.trading.ProductRequest;
import com.lorrerel.utils.enums.CalendarPeriod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.collections.CollectionsKt;

/** Содержит логику для работы с запросами заявок. */
public final class OrdersPresenter extends BasePresenter<OrdersView> {

    /**
     * Holds both event-bus subscriptions so unsubscribe can drop them together; clear, unlike
     * dispose, leaves the container usable for a later subscribe.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    public final void subscribe() {

        // Delivery is moved to the Android main thread, so addOrders and the view calls it makes
        // always run there.
        subscriptions.add(EventBus.INSTANCE
                .listen(ProductsUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evt -> OrdersPresenter.this.addOrders(evt.getProducts())));

        subscriptions.add(EventBus.INSTANCE
                .listen(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evt -> {
                    ConnectionState state = evt.getState();
                    // Only the end of a reconnect triggers a reload; every other connection state
                    // is ignored.
                    if (state == ConnectionState.END_OF_RECONNECT) {
                        OrdersPresenter.this.reloadOrders();
                    }
                }));

    }

    public final void unsubscribe() {
        subscriptions.clear();
    }

    /**
     * getOrders returns this same list, so the view reads additions and clears directly.
     */
    private List<ProductRequest> orders = new ArrayList<>();

    private CalendarPeriod period = CalendarPeriod.DAILY;

    /**
     * Clearing first keeps rows from an earlier period out of the new results; loading stays on
     * until addOrders runs.
     */
    public final void reloadOrders() {
        orders.clear();
        OrdersView view = getView();
        if (view != null)
            view.setEmptyState(false);
        view = getView();
        if (view != null)
            view.setLoading(true);
        // The period's start and end, as epoch milliseconds, bound the request; nothing is
        // returned here, and results come back as ProductsUpdatedEvent.
        ServerApi.Instance.getExecutor().getRequestManager().requestHistory(period.getStartDate().getTimeInMillis(), period.getEndDate().getTimeInMillis());
    }

    public final void closeOrder(int productId) {
        // Looked up in the cache by product id; an id with no entry does nothing.
        OrderFilter order = ServerApi.Instance.getExecutor().getCache().getOrderFilters().get(productId);
        if (order != null) {
            int orderId = order.getMaxCount();
            // Mask 2: the second argument takes its default value.
            ProductSubscriptions.cancelRequest$default(ServerApi.Instance.getExecutor().getRequestManager(), orderId, null, 2, null);
        }
    }

    public final void showOrder(int productId) {
        OrderFilter order = ServerApi.Instance.getExecutor().getCache().getOrderFilters().get(productId);
        if (order != null) {
            OrdersView view = getView();
            if (view != null)
                view.showOrder(order);
        }
    }

    private final void addOrders(List<? extends ProductRequest> orders) {
        // The batch goes to the front, then the whole list is re-sorted newest first; lists of
        // zero or one item are left as they are.
        this.orders.addAll(0, orders);
        List<ProductRequest> currentOrders = this.orders;
        List<ProductRequest> toSort = currentOrders;
        if (toSort.size() > 1)
            CollectionsKt.sortWith(toSort, (Comparator)(new TimeComparator()));

        // Flags are recomputed for every order, not only the new ones, because the cached filters
        // may have changed since they were set.
        updateProcessingStates();

        OrdersView view = this.getView();

        if(view!=null)
            view.setLoading(false);

        view = this.getView();

        if(view!=null)
            view.setEmptyState(this.orders.isEmpty());

        view = this.getView();

        if(view!=null)
            view.refreshList();

    }

    /**
     * Only stored; it takes effect at the next reloadOrders.
     */
    public final void setPeriod(CalendarPeriod period) {
        this.period = period;
    }

    @Override
    public void attachView(OrdersView view) {
        super.attachView(view);
        // Attaching a view drops previously loaded orders, so a reload is needed to fill it again.
        this.orders.clear();
    }

    public final List<ProductRequest> getOrders() {
        return this.orders;
    }

    public final CalendarPeriod getPeriod() {
        return this.period;
    }

    /**
     * An order becomes cancellable only when its cached filter exists, its time in force and the
     * order's own status are both PROCESSING, and the filter's expiry equals the order time;
     * otherwise the flag is set to false.
     */
    private final void updateProcessingStates() {
        Iterator iterator = orders.iterator();

        while (iterator.hasNext()) {
            ProductRequest order = (ProductRequest) iterator.next();

            OrderFilter value = ServerApi.Instance.getExecutor().getCache().getOrderFilters().get(order.getProductId());
            boolean canCancel = false;
            if (value != null && value.getTimeInForce() == ApprovalStatus.PROCESSING && order.getRequestStatus() == ApprovalStatus.PROCESSING) {
                OrderFilter op = ServerApi.Instance.getExecutor().getCache().getOrderFilters().get(order.getProductId());
                // Both times compare in milliseconds: 1000 and 1000 give true, 1000 and 1001 give
                // false, and a null expiry gives false.
                boolean isSameTime = op != null && op.getExpiry() != null && op.getExpiry().getTime() == order.getTime().getTime();

                canCancel = isSameTime;
            }

            order.setCanCancel(canCancel);
        }
    }
}
