/*
 * Keeps product records current from server product messages and sends subscription, cancel and
 * history requests through the account service. applyProductMessage merges full product
 * definitions into the quotes-by-id product map. handleMessage routes each status update either to
 * updateProduct, which changes a stored product and posts events, or to recordUpdate, which
 * buffers it. The requestId and pendingUpdates fields are the shared state: requestHistory sets a
 * fresh id and empties the buffer, updates carrying that id are buffered, and the buffer is posted
 * once an update reports isRemoved. The subscribed and notification lists are filtered from the
 * data cache's product map.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.collections.ArraysKt;

import kotlin.collections.CollectionsKt;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.events.DocumentsReceivedEvent;
import com.lorrerel.profinanceapi.core.events.ProductStoredEvent;
import com.lorrerel.profinanceapi.model.events.ProductUpdatedEvent;
import com.lorrerel.profinanceapi.core.events.ProductsUpdatedEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Condition;
import com.lorrerel.profinanceapi.trading.OrderFilter;
import com.lorrerel.profinanceapi.trading.ProductDefinition;
import com.lorrerel.profinanceapi.trading.ProductDocument;
import com.lorrerel.profinanceapi.trading.ProductRequest;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.ApprovalStatus;
import com.lorrerel.profinanceapi.b.format.MatchMode;
import com.lorrerel.profinanceapi.core.types.ProductGroupType;
import com.lorrerel.profinanceapi.fix.messages.BeanParam;
import com.lorrerel.profinanceapi.fix.messages.DocumentField;
import com.lorrerel.profinanceapi.fix.messages.ProductProperty;
import com.lorrerel.profinanceapi.fix.messages.ProductRecord;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.c.assets.BeansRequest;
import com.lorrerel.profinanceapi.c.assets.DocumentsResponse;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.ProductMessage;
import com.lorrerel.profinanceapi.c.assets.ProductUpdateMessage;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Wrapper class for operations with a product
 */
public final class ProductSubscriptions {
    /**
     * Buffer of ProductRequest entries that recordUpdate builds for updates answering the current
     * history request; requestHistory empties it, and the getter returns this list itself.
     */
    private final List<ProductRequest> pendingUpdates = new ArrayList<>();
    /**
     * Id of the pending history request, or null before any is made; handleMessage compares each
     * update's request id with it to choose between live handling and buffering.
     */
    private Integer requestId;

    public final List<ProductRequest> getPendingUpdates() {
        return pendingUpdates;
    }

    /**
     * Converts every DocumentField into a ProductDocument in the same order, with the id cast to
     * int, then posts the list under the response's request id and also returns it.
     */
    public final List<ProductDocument> handleDocuments(DocumentsResponse message) {
        List<DocumentField> docs = message.getDocuments();
        // collectionSizeOrDefault yields the list's own size here, so the capacity matches the
        // document count; the default 10 applies only to an iterable that is not a collection.
        List<ProductDocument> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(docs, 10));
        for (DocumentField doc : docs) {
            collection.add(new ProductDocument((int) doc.getId(), doc.getName(), doc.getContent()));
        }
        ServerApi.Instance.getEventListener().post(new DocumentsReceivedEvent(message.getRequestId(), collection));
        return collection;
    }

    /**
     * Sends an UNSUBSCRIBE subscription with an empty document list and passes the listener on to
     * the account service.
     */
    public final void unsubscribe(int requestId, Function1<? super Message, Unit> listener) {
        ServerApi.Instance.getAccountService().sendSubscription(requestId, MatchMode.UNSUBSCRIBE,
                new ArrayList<ProductDocument>(), listener);
    }

    /**
     * Same call as unsubscribe, but with SUBSCRIBE and the caller's documents.
     */
    public final void subscribe(int requestId, List<ProductDocument> documents, Function1<? super Message, Unit> listener) {
        ServerApi.Instance.getAccountService().sendSubscription(requestId,
                MatchMode.SUBSCRIBE, documents, listener);
    }

    public final void requestHistory(long from, long to) {
        // The new id is stored and the buffer cleared before the request is sent, so replies
        // tagged with this id are matched against it and fill an empty buffer rather than one
        // still holding an earlier request's entries.
        final int connectionId = SequenceCounter.Companion.getCounter();
        this.requestId = connectionId;
        pendingUpdates.clear();
        ServerApi.Instance.getAccountService().requestHistory(connectionId, from, to);
    }

    /**
     * Collects every instrument request that has a param leading, through the data cache's related
     * ids and position map, to a SymbolInfo the product matches, then hands that set to
     * unsubscribe and subscribe. The LinkedHashSet drops repeats while keeping first-found order;
     * with no match, both calls get an empty list.
     */
    public final void updateSubscriptionsFor(OrderFilter product) {
        final Set<BeansRequest> set = new LinkedHashSet<>();
        final Collection<BeansRequest> values = SubscriptionManager.Companion.getInstruments().values();
        for (final BeansRequest message : values) {
            final List<BeanParam> params = message.getParams();
            for (final BeanParam beanParam : params) {
                // refreshSession runs once for each param visited, before that param's related ids
                // are looked up.
                ServerApi.Instance.getConnectionManager().refreshSession();
                final Set<Integer> relatedIds = ServerApi.Instance.getRepositoryManager().getDataCache().getRelatedIds().get(beanParam.getId());
                // A param with no entry in the related-id map contributes nothing.
                if (relatedIds == null) {
                    continue;
                }
                for (final int ref : relatedIds) {
                    final SymbolInfo info = ServerApi.Instance.getRepositoryManager().getDataCache()
                            .getPositionsByKey().get(new SymbolId(ref, beanParam.getSymbolId().getInstrumentId(), false, 0));
                    if (info == null) {
                        continue;
                    }
                    // break ends the scan of this param's refs at the first match, but the
                    // remaining params are still visited; a second match for the same request is
                    // absorbed by the set.
                    if (product.matchesSymbol(info)) {
                        set.add(message);
                        break;
                    }
                }
            }
        }
        // The same list goes first to unsubscribeInstruments and then to subscribeInstruments, in
        // that order.
        ServerApi.Instance.getRepositoryManager().getTradeRecordsByName()
                .unsubscribeInstruments(CollectionsKt.toList(set));
        ServerApi.Instance.getRepositoryManager().getTradeRecordsByName()
                .subscribeInstruments(CollectionsKt.toList(set));
    }

    /**
     * Merges a product message into the product stored under its id, starting from a new
     * OrderFilter when none exists. Each nullable field replaces the stored value only when
     * present. A message that omits the lot size, for example, keeps the earlier one, and a new
     * product keeps OrderFilter's default for it.
     */
    public final void applyProductMessage(ProductMessage message) {
        OrderFilter product = ServerApi.Instance.getRepositoryManager().getQuotesById()
                .getProducts().get(message.getProductId());
        if (product == null) {
            product = new OrderFilter();
        }
        // The product id is written through setMaxCount, and getMaxCount is what the posted events
        // and updateProduct later read back as the id.
        product.setMaxCount(message.getProductId());
        product.setByGroupType(message.getGroupType() == null ? product.getByGroupType() : message.getGroupType());
        product.setLotSize(message.getLotSize() == null ? product.getLotSize() : message.getLotSize());
        product.setSymbolName(message.getName() == null ? product.getSymbolName() : message.getName());
        product.setDescription(message.getDescription() == null ? product.getDescription() : message.getDescription());
        product.setNote(message.getNote() == null ? product.getNote() : message.getNote());
        product.setSlippage(message.getSlippage() == null ? product.getSlippage() : message.getSlippage());
        product.setMaxPrice(message.getMaxPrice() == null ? product.getMaxPrice() : message.getMaxPrice());
        product.setActive(message.getActive() == null ? product.isActive() : message.getActive());
        product.setSignature(message.getSignature() == null ? product.getSignature() : message.getSignature());
        product.setCancelable(message.getCancelable() == null ? product.isCancelable() : message.getCancelable());
        product.setReference(message.getReference() == null ? product.getReference() : message.getReference());
        product.setEnabled(message.getEnabled() == null ? product.isEnabled() : message.getEnabled());
        product.setFlagged(message.getFlagged() == null ? product.isFlagged() : message.getFlagged());
        product.setOrderType(message.getOrderType() == null ? product.getOrderType() : message.getOrderType());
        // Properties are appended rather than replaced: each adds one Condition under its key, so
        // applying the same message twice leaves two equal conditions in that key's list.
        for (final ProductProperty property: message.getProperties()) {
            List<Condition> itemList = product.getByGroup().get(property.getKey());
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            Condition condition = new Condition();
            condition.setFilters(ArraysKt.toList(property.getValues()));
            condition.setOperator(property.getOperator());
            itemList.add(condition);
            // Putting the list back is what stores a newly created list; for an existing one it
            // re-stores the same object.
            product.getByGroup().put(property.getKey(), itemList);
        }
        // Unlike the properties, the definitions derived from the records replace the product's
        // filter list outright.
        List<ProductRecord> filters = message.getRecords();
        List<ProductDefinition> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filters, 10));
        for (ProductRecord filter : filters) {
            // missing flags count as false
            collection.add(new ProductDefinition(filter.getRef(), filter.getIds(), filter.getInstrumentGroupIds(),
                    Boolean.TRUE.equals(filter.isDataSource()), Boolean.TRUE.equals(filter.isDelay()),
                    Boolean.TRUE.equals(filter.isSnapshot()), Boolean.TRUE.equals(filter.isLevel1()),
                    Boolean.TRUE.equals(filter.isMarketDepth()), Boolean.TRUE.equals(filter.isLevel3()),
                    filter.getNames()));
        }
        product.setFilters(collection);
        // Storing the product again is needed when it was created above; the event then carries
        // the id read back from maxCount.
        ServerApi.Instance.getRepositoryManager().getQuotesById().getProducts().put(message.getProductId(), product);
        ServerApi.Instance.getEventListener().post(new ProductStoredEvent(product.getMaxCount()));
    }

    /**
     * Applies a live status update to a product already in the quotes map; an unknown id is
     * ignored and posts no event. The method locks this instance, so two updates never interleave
     * here.
     */
    private final synchronized void updateProduct(ProductUpdateMessage message) {
        final OrderFilter product = ServerApi.Instance.getRepositoryManager().getQuotesById()
                .getProducts().get(message.getProductId());
        if (product != null) {
            product.setMaxCount(message.getProductId());
            // A missing match mode or approval status resets to NONE instead of keeping the old
            // value. A missing timestamp keeps the old expiry, and the tag is always overwritten,
            // even with null. Mode and status change together: ProductStatus reads the pair under
            // the product's lock, so a new request's mode is never read with the last one's status.
            synchronized (product) {
                product.setSourceType(message.getMatchMode() == null ? MatchMode.NONE : message.getMatchMode());
                product.setTimeInForce(message.getApprovalStatus() == null ? ApprovalStatus.NONE : message.getApprovalStatus());
            }
            // The timestamp is taken as milliseconds since the epoch, as the Date(long)
            // constructor expects.
            final Date timestamp = message.getTimestamp() == null ? null : new Date(message.getTimestamp());
            product.setExpiry(timestamp == null ? product.getExpiry() : timestamp);
            product.setTag(message.getTag());
            ServerApi.Instance.getRepositoryManager().getQuotesById().getProducts().put(message.getProductId(), product);
            // Only an APPROVED product, and only while the connection manager's count equals 2,
            // triggers the instrument resubscription in updateSubscriptionsFor.
            if (product.getTimeInForce()==ApprovalStatus.APPROVED)
                if  (ServerApi.Instance.getConnectionManager().getCount()==2) updateSubscriptionsFor(product);
            // A null expiry is reported as the current time in the event, while the product itself
            // keeps null.
            ProductRequest update = new ProductRequest(product.getMaxCount(),
                    product.getSymbolName(), product.getSourceType(),product.getTimeInForce(),
                    (product.getExpiry()==null) ? new Date() : product.getExpiry(),
                    product.getTag(),false);
            // Two events follow: one carrying the single-entry request list and one carrying only
            // the product id.
            ServerApi.Instance.getEventListener().post(new ProductsUpdatedEvent(CollectionsKt.listOf(update)));
            ServerApi.Instance.getEventListener().post(new ProductUpdatedEvent(product.getMaxCount()));
        }
    }

    /**
     * With no history request pending, or with a different request id, an update goes to
     * updateProduct and, once the data handler is ready, to the session registry; otherwise it is
     * buffered. For example, after requestHistory takes id 7, an update with request id 7 is
     * buffered and one with id 3 is applied live.
     */
    public final void handleMessage(ProductUpdateMessage message, DataHandler dataHandler) {
        Integer currentRequestId = requestId;
        if (currentRequestId == null || message.getRequestId() != currentRequestId) {
            updateProduct(message);
            if (dataHandler.isReady())
                ServerApi.Instance.getSessionRegistry().updateProduct(message);
        }
        else recordUpdate(message);// buffer updates related to history request
    }


    /**
     * Setting null sends every later update down the live path.
     */
    public final void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns a new list of the data cache's products that are both APPROVED and in SUBSCRIBE
     * mode.
     */
    public final List<OrderFilter> getSubscribedProducts() {
        Collection<OrderFilter> products = ServerApi.Instance.getRepositoryManager().getDataCache().getProducts().values();
        List<OrderFilter> subscribed = new ArrayList<>();
        for (OrderFilter orderFilter : products) {
            if (orderFilter.getTimeInForce() == ApprovalStatus.APPROVED
                    && orderFilter.getSourceType() == MatchMode.SUBSCRIBE) { // get subscribed products only
                subscribed.add(orderFilter);
            }
        }
        return subscribed;
    }

    public final void sendRequest(int requestId, Function1<? super Message, Unit> listener) {
        ServerApi.Instance.getAccountService().sendRequest(requestId, listener);
    }

    /** The products the notification settings list (getNotificationProducts). */
    public final List<OrderFilter> getProducts() {
        return getNotificationProducts();
    }

    /**
     * Returns a new list of the data cache's products that are cancelable, of NOTIFICATION group
     * type and enabled; failing any one of the three leaves a product out.
     */
    public final List<OrderFilter> getNotificationProducts() {
        Collection<OrderFilter> products = ServerApi.Instance.getRepositoryManager().getDataCache().getProducts().values();
        List<OrderFilter> notifications = new ArrayList<>();
        for (OrderFilter orderFilter : products) {
            // check for notification groups
            if ((orderFilter.isCancelable()&&
                    (orderFilter.getByGroupType()== ProductGroupType.NOTIFICATION)) && orderFilter.isEnabled()) {
                notifications.add(orderFilter);
            }
        }
        return notifications;
    }

    /**
     * Sends a CANCEL subscription with an empty document list.
     */
    public final void cancelRequest(int requestId, Function1<? super Message, Unit> listener) {
        ServerApi.Instance.getAccountService().sendSubscription(requestId, MatchMode.CANCEL,
                new ArrayList<ProductDocument>(), listener);
    }

    /** cancelRequest's default form: bit 2 of mask leaves the request without an answer listener. */
    public static void cancelRequest$default(ProductSubscriptions subscriptions, int requestId,
            Function1<? super Message, Unit> listener, int mask, Object unused) {
        // Only the bit of value 2 is tested; other mask bits and the trailing argument are
        // ignored.
        if ((mask & 2) != 0) {
            listener = null;
        }
        subscriptions.cancelRequest(requestId, listener);
    }

    /**
     * Buffers an update for the history request. Only the symbol name comes from the data cache's
     * product and everything else comes from the message: a missing mode or status becomes NONE,
     * and a missing timestamp becomes the current time. An unknown product is not buffered, but
     * the removal check below still runs.
     */
    private void recordUpdate(ProductUpdateMessage message) {
        final OrderFilter product = ServerApi.Instance.getRepositoryManager().getDataCache()
                .getProducts().get(message.getProductId());
        if (product != null) {
            pendingUpdates.add(new ProductRequest(message.getProductId(), product.getSymbolName(),
                    message.getMatchMode()==null ? MatchMode.NONE : message.getMatchMode(),
                    message.getApprovalStatus()==null ? ApprovalStatus.NONE: message.getApprovalStatus(),
                    new Date((message.getTimestamp()==null) ? new Date().getTime() : message.getTimestamp()),
                    message.getTag(),false));
        }
        // An update flagged isRemoved posts everything buffered since requestHistory as one
        // ProductsUpdatedEvent.
        if (message.isRemoved())
            ServerApi.Instance.getEventListener().post(new ProductsUpdatedEvent(pendingUpdates));
    }

}
