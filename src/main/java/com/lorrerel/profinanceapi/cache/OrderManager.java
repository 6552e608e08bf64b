/*
 * Keeps the cached orders, trades and positions in step with the server's order and trade messages
 * and with the order and trade report tables, and sends new and changed orders out through the
 * account service. Incoming messages enter through handleAccountMessage(DataHandler, OrderMessage)
 * and handleTradeMessage; while the data handler is not ready they are queued. requestOrders later
 * replays the trade queue, then the order queue with regular orders before attached ones, so
 * positions exist before stop-loss and take-profit orders link to them. A live order message
 * updates the orders dictionary through applyOrderMessage and then the session's pending order
 * list through handleOrderMessage, and both post events. A trade message becomes a new Trade that
 * is stored, rewrites its position and moves the asset balance. parseOrdersReport and
 * parseTradesReport turn report rows into orders and trades, falling back to a stub instrument
 * from createInstrument.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.core.events.AccountStatusEvent;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.core.events.BalanceChangedEvent;
import com.lorrerel.profinanceapi.core.events.OrderAddedEvent;
import com.lorrerel.profinanceapi.core.events.OrderChangedEvent;
import com.lorrerel.profinanceapi.core.events.OrderExecutedEvent;
import com.lorrerel.profinanceapi.core.events.OrderFilledEvent;
import com.lorrerel.profinanceapi.core.events.OrderRemovedEvent;
import com.lorrerel.profinanceapi.core.events.PositionChangedEvent;
import com.lorrerel.profinanceapi.models.messages.SessionOpenEvent;
import com.lorrerel.profinanceapi.core.events.TradeEvent;
import com.lorrerel.profinanceapi.model.format.AccountType;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.model.entities.AssetAccount;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.fix.messages.PriceLevel;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.c.assets.AccountMessage;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.c.assets.MessageBase;
import com.lorrerel.profinanceapi.c.assets.OrderMessage;
import com.lorrerel.profinanceapi.c.assets.ResponseMessage;
import com.lorrerel.profinanceapi.c.assets.TradeMessage;
import com.lorrerel.profinanceapi.protocol.reports.OrderBoxColumn;
import com.lorrerel.profinanceapi.protocol.reports.ReportRecord;
import com.lorrerel.profinanceapi.protocol.reports.TradeBoxColumn;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.utils.DateConverter;
import com.lorrerel.profinanceapi.utils.OrderValidator;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class OrderManager {
   /**
    * Counter behind the display index that handleOrderMessage stamps on each order it posts; it
    * starts at 0 and is never reset, so indexes keep rising for the life of this manager.
    */
   private int orderSequence;
   /**
    * Repository manager read from ServerApi.Instance once, at construction, so ServerApi must be
    * set up before this manager is built; it supplies the session data cache, the subscription
    * manager and a data cache that some methods use instead of the dataCache field.
    */
   private final RepositoryManager serverApi;
   /**
    * Cache passed to the constructor; holds the orders dictionary, instruments by symbol id,
    * positions by id, accounts and the pending order list that the message paths read and write.
    */
   private final DataCache dataCache;
   /**
    * Order messages received while the data handler was not ready, in arrival order;
    * applyPendingMessages replays and then empties it.
    */
   private ArrayList<OrderMessage> pendingOrderMessages;
   /**
    * Trade messages received while the data handler was not ready, in arrival order;
    * applyPendingTrades replays and then empties it.
    */
   private ArrayList<TradeMessage> pendingTradeMessages;

   /**
    * Both queues start empty; nothing is replayed until requestOrders or the two apply methods are
    * called.
    */
   public OrderManager(DataCache setupDataCache) {
      this.dataCache = setupDataCache;
      this.serverApi = ServerApi.Instance.getRepositoryManager();
      this.pendingOrderMessages = new ArrayList<>();
      this.pendingTradeMessages = new ArrayList<>();
   }

   // Default-argument bridge: bit 0 of the mask selects the default for sortByInstrument.
   public static List getSortedOrders(OrderManager manager, boolean sortByInstrument, int mask, Object marker) {
      // With mask 1 the flag is replaced by false whatever was passed, so (manager, true, 1, null)
      // sorts by time; with mask 0 the given flag is used.
      return manager.getSortedOrders((mask & 1) != 0 ? false : sortByInstrument);
   }

   // Default-argument bridge: bit 1 of the mask selects the default for callback.
   public static void submitOrderWithCallback$default(OrderManager manager, Order order, Function1 callback, int mask, Object marker) {
      // With mask 2 the callback becomes null; with mask 0 the given callback is passed on to
      // submitOrderWithCallback.
      manager.submitOrderWithCallback(order, (mask & 2) != 0 ? null : callback);
   }

   /**
    * No check for duplicates: the same message queued twice is applied twice on replay.
    */
   private final void queueOrderMessage(OrderMessage message) {
      this.pendingOrderMessages.add(message);
   }

   /**
    * Applies one order message to the orders dictionary and posts the matching events. live is
    * true for messages handled as they arrive and false for replays from the queue; only live
    * messages are passed to the session registry's convert together with the filled amount the
    * order had before this message.
    */
   private final void applyOrderMessage(OrderMessage message, boolean live) {
      OrderStatus status = OrderStatus.Companion.fromValue(message.getStatusCode());
      OrderStatus execType = OrderStatus.Companion.fromValue(message.getExecTypeCode());
      SymbolId symbolId = message.getSymbolId();
      // The message is dropped unless it has a symbol id, that symbol has a cached instrument and
      // the account id names a known account.
      Account account = (Account) ((Map) this.dataCache.getRecordsByAlt()).get(message.getAccountId());
      if (symbolId != null && this.dataCache.getPositionsByKey().get(symbolId) != null && account != null) {
         Long orderIdValue = message.getOrderId();
         // A message without an order id is filed under key -1, so all such messages share one
         // dictionary entry.
         long orderId = orderIdValue == null ? -1L : orderIdValue;
         Order order = this.dataCache.getOrdersDictionary().get(orderId);
         BigDecimal previousAmount = BigDecimal.ZERO;
         boolean notifyNew = false;
         boolean isNew;
         // An order seen for the first time is put in the dictionary before its fields are filled,
         // so the removal steps below can find it under the same id.
         if (order == null) {
            order = new Order(symbolId);
            SymbolInfo instrument = this.dataCache.getPositionsByKey().get(symbolId);
            if (instrument == null) {
               return;
            }

            order.setInstrument(instrument);
            ((Map) this.dataCache.getOrdersDictionary()).put(orderId, order);
            isNew = true;
         } else {
            // The filled amount before this update is kept so the live convert call below gets
            // both the old amount and the updated order.
            previousAmount = order.getFilledAmount();
            isNew = false;
         }

         // updateOrderFields mutates the cached order in place, so the dictionary entry reflects
         // the message before any event is posted.
         this.updateOrderFields(order, message);
         if (live) {
            ServerApi.Instance.getSessionRegistry().convert(order, previousAmount);
         }

         // A refused order is taken out of the dictionary and the method returns after one changed
         // event, so refused orders skip the sound, linking and subscription steps below.
         if (status == OrderStatus.STATUS_REFUSED) {
            Order removed = this.dataCache.getOrdersDictionary().remove(Long.valueOf(orderId));
            if (removed != null) {
               ServerApi.Instance.getEventListener().post(new OrderRemovedEvent(removed));
               ServerApi.Instance.getSoundListener().onSoundEvent(AlertType.REMOVE_ORDER);
            }

            ServerApi.Instance.getEventListener().post(new OrderChangedEvent(order));
            return;
         }

         // Cancelled or removed by status, or removed by exec type: the order is taken out, with a
         // cancel event first when the status says cancelled; removal event and sound come only if
         // the order was still in the dictionary.
         if (status == OrderStatus.STATUS_CANCELED || status == OrderStatus.STATUS_REMOVED || execType == OrderStatus.STATUS_REMOVED) {
            Order removed = this.dataCache.getOrdersDictionary().remove(Long.valueOf(orderId));
            if (removed != null) {
               if (status == OrderStatus.STATUS_CANCELED) {
                  ServerApi.Instance.getEventListener().post(new com.lorrerel.profinanceapi.data.events.OrderCanceledEvent(removed));
               }
               ServerApi.Instance.getEventListener().post(new OrderRemovedEvent(removed));
               ServerApi.Instance.getSoundListener().onSoundEvent(AlertType.REMOVE_ORDER);
            }

            // Clearing isNew keeps an order first seen as cancelled or removed from being
            // announced as executed below.
            isNew = false;
         }

         // A filled order is taken out and announced as filled; notifyNew stays false, so a
         // first-seen filled order gets no executed event.
         if (status == OrderStatus.STATUS_FILLED) {
            Order filled = this.dataCache.getOrdersDictionary().remove(Long.valueOf(orderId));
            if (filled != null) {
               ServerApi.Instance.getEventListener().post(new OrderFilledEvent(filled));
               ServerApi.Instance.getSoundListener().onSoundEvent(AlertType.REMOVE_ORDER);
            }
         } else {
            // For any other status notifyNew is true only when the order was created by this
            // message.
            notifyNew = isNew;
         }

         // A new order plays the order sound; a cancelled or filled one plays the close-position
         // sound.
         if (status == OrderStatus.STATUS_NEW) {
            ServerApi.Instance.getSoundListener().onSoundEvent(AlertType.ORDER);
         } else if (status == OrderStatus.STATUS_CANCELED || status == OrderStatus.STATUS_REFUSED || status == OrderStatus.STATUS_FILLED) {
            ServerApi.Instance.getSoundListener().onSoundEvent(AlertType.CLOSE_POSITION);
         }

         // Orders flagged not regular are attached to, or detached from, their position as stop
         // loss or take profit.
         if (!order.isRegular()) {
            this.linkOrderToParent(order);
         }

         // For a first sight of a live order the level subscription is dropped and cleaned up
         // through the default bridges, where mask 4 lets the third argument take its default, and
         // an executed event follows.
         if (notifyNew) {
            SubscriptionManager.unsubscribeLevel$default(ServerApi.Instance.getRepositoryManager().getSubscriptionManager(), order.getSymbolId(), order, null, 4, null);
            SubscriptionManager.cleanupUnused$default(ServerApi.Instance.getRepositoryManager().getSubscriptionManager(), order.getSymbolId(), order, null, 4, null);
            ServerApi.Instance.getEventListener().post(new OrderExecutedEvent(order));
         }

         // Any order no longer in the dictionary, such as one just filled or cancelled above, has
         // its level subscription dropped for its symbol.
         if (!this.dataCache.getOrdersDictionary().containsKey(order.getId())) {
            this.serverApi.getSubscriptionManager().unsubscribeLevel(order.getSymbolId(), order);
            this.serverApi.getSubscriptionManager().cleanupUnused(order.getSymbolId(), order);
         }

         // Every message that passed the first checks ends with a changed event, including orders
         // just removed.
         ServerApi.Instance.getEventListener().post(new OrderChangedEvent(order));
      }
   }

   /**
    * No check for duplicates: a trade message queued twice is applied twice on replay.
    */
   private final void queueTradeMessage(TradeMessage message) {
      this.pendingTradeMessages.add(message);
   }

   /**
    * Builds a new Trade from one trade message, stores it, rewrites its position and moves the
    * asset balance. A field missing from the message keeps the Trade's own default. live is true
    * for messages handled as they arrive; only live trades go into getTradesById.
    */
   private final void applyTradeMessage(TradeMessage message, boolean live) {
      SymbolId symbolId = message.getSymbolId();
      if (symbolId == null) {
         return;
      }

      Trade trade = new Trade(symbolId);
      Double fee = message.getFee();
      trade.setFee(fee == null ? trade.getFee() : fee.doubleValue());
      // The route is looked up by the symbol's route id; an unknown route gives the name "-".
      HistoryOptions route = this.dataCache.getOrdersById().get(symbolId.getRouteId());
      trade.setRouteName(route != null ? route.getName() : "-");
      Double price = message.getPrice();
      BigDecimal orderAmountDecimal = null;
      BigDecimal priceDecimal;
      if (price == null) {
         priceDecimal = null;
      } else {
         priceDecimal = NumberChecks.toDecimal(price.doubleValue());
      }

      trade.setPrice(priceDecimal == null ? trade.getPrice() : priceDecimal);
      Double amount = message.getAmount();
      BigDecimal amountDecimal;
      if (amount == null) {
         amountDecimal = null;
      } else {
         amountDecimal = NumberChecks.toDecimal(amount.doubleValue());
      }

      trade.setAmount(amountDecimal == null ? trade.getAmount() : amountDecimal);
      Double orderAmount = message.getOrderAmount();
      if (orderAmount != null) {
         orderAmountDecimal = NumberChecks.toDecimal(orderAmount.doubleValue());
      }

      trade.setOrderAmount(orderAmountDecimal == null ? trade.getOrderAmount() : orderAmountDecimal);
      Integer accountId = message.getAccountId();
      trade.setAccountId(accountId == null ? trade.getAccountId() : accountId.intValue());
      trade.setTradeId(message.getTradeId());
      String externalId = message.getExternalId();
      trade.setExternalId(externalId == null ? trade.getExternalId() : externalId);
      trade.setExternalOrderId(message.getExternalOrderId());
      Long orderId = message.getOrderId();
      trade.setOrderId(orderId == null ? trade.getOrderId() : orderId.longValue());
      Double exposure = message.getExposure();
      trade.setExposure(exposure == null ? trade.getExposure() : exposure.doubleValue());
      Double profit = message.getProfit();
      trade.setProfit(profit == null ? trade.getProfit() : profit.doubleValue());
      Short leverage = message.getLeverage();
      trade.setLeverage(leverage == null ? trade.getLeverage() : leverage);
      // Net profit is profit plus fee, both already read from the message; profit 12.5 with fee
      // -0.5 gives 12.0.
      trade.setNetProfit(Double.valueOf(trade.getProfit() + trade.getFee()));
      Integer orderType = message.getOrderType();
      trade.setOrderType(orderType == null ? trade.getOrderType() : orderType.intValue());
      Long time = message.getTime();
      if (time != null) {
         trade.setTime(new Date(time.longValue()));
      }

      Double crossPrice = message.getCrossPrice();
      trade.setCrossPrice(crossPrice == null ? trade.getCrossPrice() : crossPrice.doubleValue());
      Double rebates = message.getRebates();
      trade.setRebates(rebates == null ? trade.getRebates() : rebates.doubleValue());
      Integer side = message.getSide();
      trade.setSide(side == null ? trade.getSide() : side.intValue());
      ProductType productType = message.getProductType();
      trade.setProductType(productType == null ? trade.getProductType() : productType);
      String executionVenue = message.getExecutionVenue();
      trade.setExecutionVenue(executionVenue == null ? trade.getExecutionVenue() : executionVenue);
      // Instrument and account come from the built Trade; if either is missing the message is
      // dropped here, before anything is stored or posted.
      SymbolInfo instrument = trade.getInstrument();
      if (instrument == null) {
         return;
      }

      Account account = trade.getAccount();
      if (account == null) {
         return;
      }

      // Trade volume is price times amount times contract size: price 1.1, amount 2 and contract
      // size 100000 give 220000.
      BigDecimal volume = trade.getPrice().multiply(trade.getAmount());
      volume = volume.multiply(instrument.getContractSize());
      trade.setTradeVolume(volume);
      AssetAccount assetAccount;
      // A multi-asset account uses the asset account of the instrument's quote currency; any other
      // account uses its default asset account. The type byte is compared with the enum ordinal.
      if (account.getType() == (byte) AccountType.MULTI_ASSET.ordinal()) {
         assetAccount = account.getAssetAccount(instrument.getDetails().getQuoteCurrency());
      } else {
         assetAccount = account.getDefaultAssetAccount();
      }

      // The account currency stays "" when there is no asset account, asset type or type name;
      // that empty name is what is passed to convert below.
      String accountCurrency = "";
      if (assetAccount != null) {
         AssetType assetType = assetAccount.getAssetType();
         if (assetType != null) {
            String assetTypeName = assetType.getName();
            if (assetTypeName != null) {
               accountCurrency = assetTypeName;
            }
         }
      }

      // Exposure is the trade volume converted into the account currency.
      double rate = ServerApi.Instance.getRepositoryManager().getSessionRegistry().convert(instrument.getDetails().getQuoteCurrency(), accountCurrency);
      // This overwrites any exposure taken from the message: volume 220000 at a rate of 0.9 stores
      // 198000.
      trade.setExposure(trade.getTradeVolume().doubleValue() * rate);
      trade.recalculate();
      ((Map) this.dataCache.getEntriesByAlt()).put(trade.getId(), trade);
      if (live) {
         ((Map) this.dataCache.getTradesById()).put(trade.getId(), trade);
      }

      ((Map) ServerApi.Instance.getRepositoryManager().getSessionDataCache().getTradeRecordsById()).put(trade.getId(), trade);
      // The message time is passed as the position's open time and may be null, in which case the
      // open time is left as it was.
      this.updatePosition(trade, instrument, message.getTime());
      String assetName = instrument.getAssetName();
      // The balance to adjust is the account asset named by the instrument's asset name; when
      // there is none, no balance changes and no balance event is posted.
      Asset asset = (Asset) ((Map) account.getAssets()).get(assetName);
      // Buy trades add to the asset balance, sell trades subtract from it.
      if (trade.getProductType() == ProductType.GENERAL || trade.getProductType() == ProductType.DELIVERY) {
         // Side 0 adds amount times lot size and side 1 subtracts it: amount 3 with lot size 10
         // moves the balance by 30. Other side values and other product types leave balances
         // untouched.
         switch (trade.getSide()) {
         case 0:
            if (asset != null) {
               double balance = asset.getBalance();
               BigDecimal delta = trade.getAmount().multiply(instrument.getLotSize());
               asset.setBalance(balance + delta.doubleValue());
               ServerApi.Instance.getEventListener().post(new BalanceChangedEvent());
            }
            break;
         case 1:
            if (asset != null) {
               double balance = asset.getBalance();
               BigDecimal delta = trade.getAmount().multiply(instrument.getLotSize());
               asset.setBalance(balance - delta.doubleValue());
               ServerApi.Instance.getEventListener().post(new BalanceChangedEvent());
            }
            break;
         default:
            break;
         }
      }

      // A trade event is posted for each trade that passed the instrument and account checks.
      ServerApi.Instance.getEventListener().post(new TradeEvent(trade));
   }

   // Appends pending orders whose status and id do not appear in the report yet.
   private final void addUnmatchedOrders(ArrayList<Order> orders) {
      // The pending list read here belongs to the session data cache; an empty list leaves the
      // report as parsed.
      ArrayList<Order> pending = this.serverApi.getSessionDataCache().getPendingList();
      if (!pending.isEmpty()) {
         for (Order pendingOrder : pending) {
            boolean found = false;
            for (Order order : orders) {
               // A match needs both the same id and the same status, so order 7 in the report as
               // filled and pending as cancelled is appended a second time.
               if (pendingOrder.getStatus() == order.getStatus() && pendingOrder.getId() == order.getId()) {
                  found = true;
                  break;
               }
            }

            // Pending orders are appended after the parsed rows; the caller sorts the list
            // afterwards.
            if (!found) {
               orders.add(pendingOrder);
            }
         }
      }
   }

   /**
    * Keeps the session's pending order list, the history of this session's orders, in step with
    * one order message and posts a SessionOpenEvent for the updated order. It starts from a new
    * Order built from the cached order, or from the symbol when none is cached, and stores that
    * object in the list rather than the dictionary entry.
    */
   private final void handleOrderMessage(OrderMessage message) {
      // The result is held in a Ref so the removal lambdas below can read it.
      final Ref.ObjectRef<Order> updated = new Ref.ObjectRef<>();
      OrderStatus execType = OrderStatus.Companion.fromValue(message.getExecTypeCode());
      // Messages with an unknown exec type code or no symbol id are ignored here, after
      // applyOrderMessage has already run for live ones.
      if (execType == null) {
         return;
      }

      SymbolId symbolId = message.getSymbolId();
      if (symbolId == null) {
         return;
      }

      Long orderIdValue = message.getOrderId();
      long orderId = orderIdValue == null ? -1L : orderIdValue.longValue();
      // A missing order id gives key -1, as in applyOrderMessage.
      Order cached = this.dataCache.getOrdersDictionary().get(orderId);
      Order order;
      if (cached == null) {
         order = null;
      } else {
         order = new Order(cached);
      }

      if (order == null) {
         order = new Order(symbolId);
      }

      // The exec type decides what happens to the history: lifecycle updates replace the order's
      // entry, refused and accepted only update fields, removed drops the entry.
      switch (execType) {
      case STATUS_REPLACED:
      case STATUS_RESTATED:
      case EXEC_TYPE_ACTIVATED:
      case STATUS_NEW:
      case STATUS_PART_FILLED:
      case STATUS_FILLED:
      case STATUS_CANCELED:
         updated.element = this.updateOrderFields(order, message);
         // For fills the filled amount comes from the message's filled amount when
         // NumberChecks.isValid accepts it; a missing one becomes NaN first. When the check fails
         // the message's amount is used, and when that is missing too the order keeps its filled
         // amount.
         if (execType == OrderStatus.STATUS_FILLED || execType == OrderStatus.STATUS_PART_FILLED) {
            Double filledAmount = message.getFilledAmount();
            double filledValue;
            if (filledAmount == null) {
               filledValue = Double.NaN;
            } else {
               filledValue = filledAmount;
            }

            if (NumberChecks.isValid(filledValue)) {
               // Going through String.valueOf gives the double's shortest decimal form, so 0.1
               // becomes exactly 0.1 rather than the binary expansion.
               updated.element.setFilledAmount(new BigDecimal(String.valueOf(filledValue)));
            } else {
               Order target = updated.element;
               Double amount = message.getAmount();
               BigDecimal amountDecimal = null;
               if (amount != null) {
                  amountDecimal = NumberChecks.toDecimal(amount.doubleValue());
               }

               target.setFilledAmount(amountDecimal == null ? updated.element.getFilledAmount() : amountDecimal);
            }

            updated.element.recalculate();
         }

         // Orders whose symbol has no cached instrument leave here without entering the list,
         // taking a display index or being posted.
         if (this.dataCache.getPositionsByKey().get(updated.element.getSymbolId()) == null) {
            return;
         }

         // the order's earlier report of this session gives way to this one, so the history merges each order once
         this.dataCache.getPendingList().removeIf(it -> it.getId() == updated.element.getId());
         ((ArrayList) this.dataCache.getPendingList()).add(updated.element);
         break;
      // Refused and accepted orders are posted with updated fields but do not change the list.
      case STATUS_REFUSED:
      case STATUS_ACCEPTED:
         updated.element = this.updateOrderFields(order, message);
         break;
      case STATUS_REMOVED:
         // A removed order is posted with updated fields and taken out of the list by id.
         updated.element = this.updateOrderFields(order, message);
         // Drop the removed order from the pending list.
         CollectionsKt.removeAll((List<Order>) this.dataCache.getPendingList(), new Function1<Order, Boolean>() {
            @Override
            public Boolean invoke(Order it) {
               return it.getId() == updated.element.getId();
            }
         });
         break;
      // Other exec types leave the result null, so nothing is posted.
      default:
         break;
      }

      // The counter is post-incremented, so the first order posted gets display index 0 and the
      // next 1.
      if (updated.element != null) {
         updated.element.setDisplayIndex(this.orderSequence++);
         ServerApi.Instance.getEventListener().post(new SessionOpenEvent(updated.element));
      }
   }

   /**
    * Maps the time-in-force text of a report row to its code: "Day" 1, "GTC" and any unknown text
    * 2, "IOC" 3, text containing "GTD" 4, "FOK" 5, "MOO" 6, "MOC" 7, "GTS" 9. Comparisons are case
    * sensitive.
    */
   public final byte parseTimeInForce(String key) {
      int code = 2;
      if (!"GTC".equals(key)) {
         if ("Day".equals(key)) {
            code = 1;
         } else if ("IOC".equals(key)) {
            code = 3;
         } else if (StringsKt.contains(key, "GTD", false)) {
            code = 4;
         } else if ("FOK".equals(key)) {
            code = 5;
         } else if ("MOO".equals(key)) {
            code = 6;
         } else if ("MOC".equals(key)) {
            code = 7;
         } else if ("GTS".equals(key)) {
            code = 9;
         }
      }

      return (byte) code;
   }

   /**
    * Counts the cached orders whose account id equals type and which have market info. For a
    * multi-asset account only orders whose currency equals quoteCurrency count, where a side 0
    * order uses the instrument's quote currency and any other side its base currency.
    */
   public final int countOrders(int type, String quoteCurrency, int accountType) {
      int count = 0;
      for (Order order : ServerApi.Instance.getRepositoryManager().getDataCache().getOrdersDictionary().values()) {
         if (order.getAccountId() == type) {
            SymbolInfo instrument = order.getMarketInfo();
            if (instrument != null) {
               String currency = order.getSide() == 0 ? instrument.getDetails().getQuoteCurrency() : instrument.getDetails().getBaseCurrency();
               // For example a side 0 order on an instrument quoted in USD counts when
               // quoteCurrency is "USD"; a side 1 order on the same instrument counts only against
               // its base currency.
               if (accountType == AccountType.MULTI_ASSET.ordinal() && !Objects.equals(quoteCurrency, currency)) {
                  continue;
               }

               ++count;
            }
         }
      }

      return count;
   }

   /**
    * Copies an order message into the given order and returns that same object. updateFrom runs
    * first, then each field the message carries replaces the order's value, while a missing field
    * keeps the old one; copyMessageFields and recalculate run last so the recalculation sees every
    * copied field.
    */
   public final Order updateOrderFields(Order order, OrderMessage orderMessage) {
      order.updateFrom((MessageBase) orderMessage);
      Double amount = orderMessage.getAmount();
      Double trailingOffset = null;
      BigDecimal amountDecimal;
      if (amount == null) {
         amountDecimal = null;
      } else {
         amountDecimal = NumberChecks.toDecimal(amount.doubleValue());
      }

      // The message's amount becomes the ordered amount; its filled amount becomes the executed
      // amount below.
      order.setOrderedAmount(amountDecimal == null ? order.getOrderedAmount() : amountDecimal);
      Double stopPrice = orderMessage.getStopPrice();
      // A missing stop price keeps the old one, while NaN clears it to null.
      if (stopPrice != null) {
         double stopValue = stopPrice.doubleValue();
         if (Double.isNaN(stopValue)) {
            order.setStopPrice(null);
         } else {
            order.setStopPrice(new BigDecimal(String.valueOf(stopValue)));
         }
      }

      Double filledAmount = orderMessage.getFilledAmount();
      BigDecimal filledDecimal;
      if (filledAmount == null) {
         filledDecimal = null;
      } else {
         filledDecimal = NumberChecks.toDecimal(filledAmount.doubleValue());
      }

      order.setExecutedAmount(filledDecimal == null ? order.getExecutedAmount() : filledDecimal);
      Long boundOrderId = orderMessage.getBoundOrderId();
      order.setBoundOrderId(boundOrderId == null ? order.getBoundOrderId() : boundOrderId.longValue());
      Long positionId = orderMessage.getPositionId();
      order.setPositionId(positionId == null ? order.getPositionId() : positionId.longValue());
      Integer timeInForce = orderMessage.getTimeInForce();
      order.setTimeInForce(timeInForce == null ? order.getTimeInForce() : timeInForce.intValue());
      String comment = orderMessage.getComment();
      order.setComment(comment == null ? order.getComment() : comment);
      Double triggerPrice = orderMessage.getTriggerPrice();
      // Trigger and limit prices are stored as the message's doubles, without conversion to
      // BigDecimal.
      order.setTriggerPrice(triggerPrice == null ? order.getTriggerPrice() : triggerPrice);
      Double limitPrice = orderMessage.getPrice();
      order.setLimitPrice(limitPrice == null ? order.getLimitPrice() : limitPrice);
      Long expirationTime = orderMessage.getExpirationTime();
      if (expirationTime != null) {
         order.setExpirationDate(new Date(expirationTime.longValue()));
      }

      Boolean active = orderMessage.getActive();
      order.setActive(active == null ? order.isActive() : active.booleanValue());
      OrderStatus status = OrderStatus.Companion.fromValue(orderMessage.getStatusCode());
      order.setStatus(status == null ? order.getStatus() : status);
      OrderStatus execType = OrderStatus.Companion.fromValue(orderMessage.getExecTypeCode());
      order.setExecType(execType == null ? order.getExecType() : execType);
      Boolean hidden = orderMessage.getHidden();
      order.setHidden(hidden == null ? order.isHidden() : hidden.booleanValue());
      Double averageFillPrice = orderMessage.getAverageFillPrice();
      order.setAverageFillPrice(averageFillPrice == null ? order.getAverageFillPrice() : averageFillPrice.doubleValue());
      // The regular flag is copied only while the order is still regular, so once an order is
      // marked not regular no later message turns it back.
      if (order.isRegular()) {
         Boolean regular = orderMessage.getRegular();
         order.setRegular(regular == null ? order.isRegular() : regular.booleanValue());
      }

      Boolean reduceOnly = orderMessage.getReduceOnly();
      order.setReduceOnly(reduceOnly == null ? order.isReduceOnly() : reduceOnly.booleanValue());
      // Remark and route info are overwritten even when the message leaves them null.
      order.setRemark(orderMessage.getRemark());
      Long originalOrderId = orderMessage.getOriginalOrderId();
      order.setOriginalOrderId(originalOrderId == null ? order.getOriginalOrderId() : originalOrderId);
      Long groupId = orderMessage.getGroupId();
      order.setGroupId(groupId == null ? order.getGroupId() : groupId);
      Long sequenceId = orderMessage.getSequenceId();
      order.setSequenceId(sequenceId == null ? order.getSequenceId() : sequenceId.longValue());
      Long lastUpdateTime = orderMessage.getLastUpdateTime();
      if (lastUpdateTime != null) {
         order.setLastUpdateTime(new Date(lastUpdateTime.longValue()));
      }

      Boolean automated = orderMessage.getAutomated();
      order.setAutomated(automated == null ? order.isAutomated() : automated.booleanValue());
      order.setRouteInfo(orderMessage.getRouteInfo());
      Double fee = orderMessage.getFee();
      order.setFee(fee == null ? order.getFee() : fee.doubleValue());
      Short leverage = orderMessage.getLeverage();
      order.setLeverage(leverage == null ? order.getLeverage() : leverage);
      // A trailing offset is taken only when it passes NumberChecks.isValid and the message's own
      // order type is 5, the code getOrderTypeCode gives trailing stops; otherwise the order keeps
      // its offset.
      Double offset = orderMessage.getTrailingOffset();
      if (offset != null) {
         // The trailing offset only applies to trailing stop orders (type 5).
         boolean trailing;
         Integer orderType;
         if (NumberChecks.isValid(offset.doubleValue()) && (orderType = orderMessage.getOrderType()) != null && orderType.intValue() == 5) {
            trailing = true;
         } else {
            trailing = false;
         }

         if (trailing) {
            trailingOffset = offset;
         }

         if (trailingOffset != null) {
            order.setTrailingOffset(BigDecimal.valueOf(trailingOffset.doubleValue()));
         }
      }

      // copyMessageFields runs after the leverage line above, so its leverage value is the one
      // that stays, even when null.
      this.copyMessageFields(order, orderMessage);
      order.recalculate();
      return order;
   }

   /**
    * Builds a stand-alone instrument for a report row with no cached instrument, filled only from
    * the row's text. The contract size is 1, so trade volume for such an instrument is price times
    * amount.
    */
   public final SymbolInfo createInstrument(String name, String price, SymbolId symbolID, String tradingExchange, String instrumentType, String amount) {
      // A fresh symbol id with the same route and tradable ids is built for the stub.
      SymbolId symbolId = new SymbolId(symbolID.getRouteId(), symbolID.getTradableId(), false, 0);
      SymbolInfo instrument = new SymbolInfo(new HistoryOptions(), new Instrument(), symbolId);
      instrument.setName(name);
      instrument.getDetails().setId(0);
      instrument.getDetails().setName(name);
      instrument.getDetails().setType(InstrumentType.Companion.fromName(instrumentType));
      instrument.getDetails().setExchange(tradingExchange);
      instrument.getDetails().setDescription("");
      instrument.getDetails().setCategory("");
      instrument.getDetails().setCategory("");
      instrument.setContractSize(BigDecimal.ONE);
      instrument.setPriceLevel(new PriceLevel());
      // Quantity step and tick size follow the number of decimals in the reported values.
      List<String> amountParts = StringsKt.split(StringsKt.replace(amount, ",", ".", false), new String[]{"."}, false, 0);
      // The quantity text with a comma becomes a dot before splitting: "0,25" gives parts "0" and
      // "25", so the step is 10^-2 = 0.01. Text without a separator keeps the default step.
      if (amountParts.size() > 1) {
         BigDecimal step = NumberChecks.toDecimal(Math.pow(10.0D, -(double) amountParts.get(1).length()));
         instrument.setQuantityStep(step == null ? instrument.getQuantityStep() : step);
      }

      // Likewise the tick size follows the price decimals: "1.2345" gives 0.0001.
      List<String> priceParts = StringsKt.split(StringsKt.replace(price, ",", ".", false), new String[]{"."}, false, 0);
      if (priceParts.size() > 1) {
         instrument.getPriceFormat().setTickSize(Math.pow(10.0D, -(double) priceParts.get(1).length()));
      }

      return instrument;
   }

   /**
    * Turns the rows of an order report into orders, newest index first. Each row is parsed inside
    * its own try, so a row with a missing column or bad number is logged and skipped while the
    * rest still parse. Pending orders not in the report are appended and the whole list is sorted
    * with DescendingIdComparator.
    */
   public final ArrayList<Order> parseOrdersReport(ReportRecord reportRecord) {
      ArrayList<Order> orders = new ArrayList<>();
      for (int i = reportRecord.getRowCount() - 1; i >= 0; i--) {
         try {
            List<String> row = reportRecord.getRows().get(i);
            String routeName = row.get(OrderBoxColumn.OB_ROUTE.getId());
            // The route is found by the name in the row; an unknown route gives route id -1 in the
            // symbol id.
            HistoryOptions route = this.serverApi.getDataCache().getOrdersByKey().get(routeName);
            String symbol = row.get(OrderBoxColumn.OB_SYMBOL.getId());
            // Rows whose tradable id is not a number are skipped without logging.
            Long tradableId = StringsKt.toLongOrNull(row.get(OrderBoxColumn.OB_TRADABLE_ID.getId()));
            if (tradableId == null) {
               continue;
            }

            String price = row.get(OrderBoxColumn.OB_PRICE.getId());
            String exchange = row.get(OrderBoxColumn.OB_EXCHANGE.getId());
            String symbolType = row.get(OrderBoxColumn.OB_SYMBOL_TYPE.getId());
            String quantity = row.get(OrderBoxColumn.OB_QUANTITY.getId());
            // The exact instrument is looked up by route and tradable id; the fallbacks below
            // search by tradable id alone.
            SymbolId symbolId = new SymbolId(route == null ? -1 : route.getId(), tradableId, false, 0);
            SymbolInfo instrument = ServerApi.Instance.getRepositoryManager().getDataCache().getPositionsByKey().get(symbolId);
            if (instrument == null) {
               // Prefer the default route of the tradable, then any route, else build a stub instrument.
               Set<SymbolInfo> candidates = (Set) ServerApi.Instance.getRepositoryManager().getDataCache().getGroupedPositions().get(symbolId.getTradableId());
               if (candidates != null) {
                  for (SymbolInfo candidate : candidates) {
                     if (candidate.getRoute().isDefault()) {
                        instrument = candidate;
                        break;
                     }
                  }
               }

               if (instrument == null) {
                  Set<SymbolInfo> fallback = (Set) ServerApi.Instance.getRepositoryManager().getDataCache().getGroupedPositions().get(symbolId.getTradableId());
                  if (fallback == null) {
                     instrument = null;
                  } else {
                     instrument = CollectionsKt.firstOrNull(fallback);
                  }

                  if (instrument == null) {
                     instrument = this.createInstrument(symbol, price, symbolId, exchange, symbolType, quantity);
                  }
               }
            }

            // The order's symbol id comes from the chosen instrument, which may name a different
            // route from the row.
            Order order = new Order(instrument.getSymbolId());
            Short leverage = StringsKt.toShortOrNull(row.get(OrderBoxColumn.OB_LEVERAGE.getId()));
            if (leverage == null) {
               leverage = order.getLeverage();
            }

            order.setLeverage(leverage);
            order.setInstrument(instrument);
            String accountName = row.get(OrderBoxColumn.OB_ACCOUNT.getId());
            // Rows whose account name is unknown to the session are skipped.
            Account account = this.serverApi.getSessionDataCache().getRecordsByName().get(accountName);
            if (account == null) {
               continue;
            }

            order.setAccountId(account.getId());
            // Only the exact text "Buy" gives side 0; any other text gives side 1.
            order.setSide("Buy".equals(row.get(OrderBoxColumn.OB_SIDE.getId())) ? 0 : 1);
            order.setStatus(this.parseOrderStatus(row.get(OrderBoxColumn.OB_EVENT.getId())));
            order.setExecType(order.getStatus());

            // A bad order id is logged and the order is still added with its default id.
            try {
               order.setId(Long.parseLong(row.get(OrderBoxColumn.OB_ORDER_ID.getId())));
            } catch (Exception e) {
               ServerApi.Instance.getLogger().logError(this.getClass().getName(), e);
            }

            try {
               if (!"".equals(row.get(OrderBoxColumn.OB_EXTERNAL_ORDER_ID.getId()))) {
                  order.setExternalOrderId(row.get(OrderBoxColumn.OB_EXTERNAL_ORDER_ID.getId()));
               }

               // The exchange order id takes the column even when empty, while the external order
               // id is set only when the column is not empty.
               order.setExchangeOrderId(row.get(OrderBoxColumn.OB_EXTERNAL_ORDER_ID.getId()));
            } catch (Exception e) {
               ServerApi.Instance.getLogger().logError(this.getClass().getName(), e);
            }

            order.setProductType(ProductType.Companion.fromName(row.get(OrderBoxColumn.OB_PRODUCT_TYPE.getId())));
            order.setOrderType(this.getOrderTypeCode(row.get(OrderBoxColumn.OB_TYPE.getId())));
            order.setRegular(this.isRegularOrderType(row.get(OrderBoxColumn.OB_TYPE.getId())));
            // Price, stop price and quantity are parsed with new BigDecimal, so an empty or
            // non-numeric value throws and the whole row is dropped by the outer catch.
            order.setPrice(new BigDecimal(price));
            order.setStopPrice(new BigDecimal(row.get(OrderBoxColumn.OB_STOP_PRICE.getId())));
            order.setFilledAmount(new BigDecimal(quantity));
            // the order's rows (OrderRowFactory's side and quantity) read its quantity as its amount
            order.setAmount(order.getFilledAmount());
            String disclosedQuantity = row.get(OrderBoxColumn.OB_DISCLOSED_QTY.getId());
            if (disclosedQuantity != null && disclosedQuantity.length() != 0) {
               order.setDisclosedQuantity(new BigDecimal(row.get(OrderBoxColumn.OB_DISCLOSED_QTY.getId())));
            }

            // The datetime column is read as epoch milliseconds and used for both creation and
            // last update.
            order.setCreatedTime(new Date(Long.parseLong(row.get(OrderBoxColumn.OB_DATETIME.getId()))));
            order.setLastUpdateTime(new Date(Long.parseLong(row.get(OrderBoxColumn.OB_DATETIME.getId()))));
            String timeInForce = row.get(OrderBoxColumn.OB_TIF.getId());
            order.setTimeInForce(this.parseTimeInForce(timeInForce));
            // GTD entries carry their expiration date inside the time-in-force text.
            if (order.getTimeInForce() == 4) {
               // The pattern finds the first run of digits and dots that starts and ends with a
               // digit, which is then read as a day.month.year date; text without such a run
               // leaves no expiration date.
               MatchResult match = new Regex("[0-9][0-9.]*[0-9]").find(timeInForce, 0);
               if (match != null) {
                  String value = match.getValue();
                  if (value != null) {
                     Date date = DateConverter.convertStringToJavaDate(value, "dd.MM.yyyy");
                     order.setExpirationDate(date);
                  }
               }
            }

            order.getBought().setValue(row.get(OrderBoxColumn.OB_BOUGHT.getId()));
            order.getSold().setValue(row.get(OrderBoxColumn.OB_SOLD.getId()));
            orders.add(order);
         } catch (Exception e) {
            ServerApi.Instance.getLogger().logError("exception in parce OrderBOX", e);
         }
      }

      // Appending the pending orders before sorting lets them take their place among the report's
      // orders.
      this.addUnmatchedOrders(orders);
      Collections.sort((List) orders, (Comparator) new DescendingIdComparator());
      return orders;
   }

   /**
    * Returns a new sorted list of the orders in the repository manager's data cache; the
    * dictionary itself is not reordered. Both branches read the same orders and differ only in the
    * comparator.
    */
   public final List<Order> getSortedOrders(boolean sortByInstrument) {
      DataCache dataCache = this.serverApi.getDataCache();
      Iterable<Order> orders;
      Comparator comparator;
      if (sortByInstrument) {
         orders = dataCache.getOrdersDictionary().values();
         comparator = new InstrumentNameComparator();
      } else {
         orders = dataCache.getOrdersDictionary().values();
         comparator = new DescendingTimeComparator();
      }

      // sortedWith returns a new list.
      return CollectionsKt.sortedWith(orders, comparator);
   }

   // Regular orders are applied before the orders attached to them.
   public final void applyPendingMessages() {
      // Replayed messages are applied with live false, so no session-registry conversion runs; a
      // message whose regular flag is null counts as attached and goes in the second pass.
      for (OrderMessage orderMessage : this.pendingOrderMessages) {
         if (Boolean.TRUE.equals(orderMessage.getRegular())) {
            this.applyOrderMessage(orderMessage, false);
         }
      }

      // Attached orders run after their regular orders are in the dictionary, which the
      // subscription and linking steps can then find.
      for (OrderMessage orderMessage : this.pendingOrderMessages) {
         if (!Boolean.TRUE.equals(orderMessage.getRegular())) {
            this.applyOrderMessage(orderMessage, false);
         }
      }

      // Clearing after both passes makes each queued message apply once; queued messages do not go
      // through handleOrderMessage.
      this.pendingOrderMessages.clear();
   }

   /**
    * The order is converted with a null amount and mode 0 before it is sent as a one-element
    * array.
    */
   public final void submitOrder(Order order) {
      ServerApi.Instance.getSessionRegistry().convert(order, (BigDecimal) null, 0);
      ServerApi.Instance.getAccountService().sendOrder(new Order[]{order});
   }

   /**
    * The callback is passed on as given and may be null when called through the default bridge.
    */
   public final void submitOrderWithCallback(Order order, Function1<? super ResponseMessage, Unit> callback) {
      ServerApi.Instance.getAccountService().sendOrder(order, callback);
   }

   /** Cancels one order from a panel, as cancel-all does for each of its orders. */
   public final void closeOrder(Order order, ClientPanel clientPanel) {
      // The panel is stored on the order before sending, so later resends through refreshOrders
      // use the same panel.
      order.setClientPanel(clientPanel);
      this.submitOrderFromPanel(order, clientPanel);
   }

   /**
    * Sends an order on behalf of a panel only when its account and its symbol's instrument are
    * cached and validation finds nothing.
    */
   public final void submitOrderFromPanel(Order order, ClientPanel clientPanel) {
      Account account = ServerApi.Instance.getRepositoryManager().getDataCache().getRecordsByAlt().get(order.getAccountId());
      if (account == null) {
         return;
      }

      SymbolInfo instrument = this.serverApi.getDataCache().getPositionsByKey().get(order.getSymbolId());
      if (instrument == null) {
         return;
      }

      // validate returns a list of problems; only an empty list lets the order go out, and a
      // failed validation sends nothing and reports nothing here.
      if (OrderValidator.Instance.validate(order, instrument, account, true).isEmpty()) {
         ServerApi.Instance.getAccountService().sendOrder(order, clientPanel);
      }
   }

   /**
    * When the handler is ready the dictionary is updated first and the session history second, so
    * handleOrderMessage finds the updated cached order; otherwise the message waits in the queue.
    */
   public final void handleAccountMessage(DataHandler dataHandler, OrderMessage message) {
      if (dataHandler.isReady()) {
         this.applyOrderMessage(message, true);
         this.handleOrderMessage(message);
      } else {
         // Queued order messages later go through applyOrderMessage only, not handleOrderMessage.
         this.queueOrderMessage(message);
      }
   }

   /**
    * When the handler is ready the trade is applied live; otherwise it waits for
    * applyPendingTrades.
    */
   public final void handleTradeMessage(DataHandler dataHandler, TradeMessage message) {
      if (dataHandler.isReady()) {
         this.applyTradeMessage(message, true);
      } else {
         this.queueTradeMessage(message);
      }
   }

   /**
    * The account's state replaces any earlier state under the same account id, and each message
    * posts a status event.
    */
   public final void handleAccountMessage(AccountMessage message) {
      ((Map) this.dataCache.getAccountStates()).put(message.getAccountId(), message.getState());
      ServerApi.Instance.getEventListener().post(new AccountStatusEvent(message));
   }

   /**
    * Resends a list of orders through submitOrderFromPanel, each converted with mode 2 first.
    * Attached orders go first, then regular ones, with a regular order skipped when its bound
    * order is a regular order already handled in this call.
    */
   public final void refreshOrders(List<Order> orders) {
      for (Order order : orders) {
         if (!order.isRegular()) {
            ServerApi.Instance.getSessionRegistry().convert(order, (BigDecimal) null, 2);
            this.submitOrderFromPanel(order, order.getClientPanel());
         }
      }

      // Skip regular orders whose bound order has already been handled.
      HashSet<Long> handled = new HashSet<>();
      // For example regular order 10 with bound id 0 is sent and recorded; regular order 11 bound
      // to 10 is then skipped. A bound id of 0 or less always sends; the set covers only this
      // call.
      for (Order order : orders) {
         if (order.isRegular() && (order.getBoundOrderId() <= 0L || !handled.contains(order.getBoundOrderId()))) {
            handled.add(order.getId());
            ServerApi.Instance.getSessionRegistry().convert(order, (BigDecimal) null, 2);
            this.submitOrderFromPanel(order, order.getClientPanel());
         }
      }
   }

   /**
    * Turns the rows of a trade report into trades, newest index first, with the same instrument
    * fallbacks as parseOrdersReport. Each row is parsed in its own try, so a row with a bad number
    * or missing column is logged and skipped. Each parsed trade is also stored in the session's
    * trade records.
    */
   public final ArrayList<Trade> parseTradesReport(ReportRecord reportRecord) {
      ArrayList<Trade> trades = new ArrayList<>();
      for (int i = reportRecord.getRowCount() - 1; i >= 0; i--) {
         try {
            List<String> row = reportRecord.getRows().get(i);
            String routeName = row.get(TradeBoxColumn.TR_ROUTE.getId());
            HistoryOptions route = ServerApi.Instance.getRepositoryManager().getDataCache().getOrdersByKey().get(routeName);
            String symbol = row.get(TradeBoxColumn.TR_SYMBOL.getId());
            Long tradableId = StringsKt.toLongOrNull(row.get(TradeBoxColumn.TR_TRADABLE_ID.getId()));
            // Rows whose tradable id is not a number, or whose account is unknown, are skipped
            // without logging.
            if (tradableId != null) {
               String price = row.get(TradeBoxColumn.TR_PRICE.getId());
               String exchange = row.get(TradeBoxColumn.TR_EXCHANGE.getId());
               String symbolType = row.get(TradeBoxColumn.TR_SYMBOL_TYPE.getId());
               String quantity = row.get(TradeBoxColumn.TR_QUANTITY.getId());
               SymbolId symbolId = new SymbolId(route == null ? -1 : route.getId(), tradableId, false, 0);
               SymbolInfo instrument = ServerApi.Instance.getRepositoryManager().getDataCache().getPositionsByKey().get(symbolId);
               if (instrument == null) {
                  Set<SymbolInfo> candidates = (Set) ServerApi.Instance.getRepositoryManager().getDataCache().getGroupedPositions().get(symbolId.getTradableId());
                  if (candidates != null) {
                     for (SymbolInfo candidate : candidates) {
                        if (candidate.getRoute().isDefault()) {
                           instrument = candidate;
                           break;
                        }
                     }
                  }

                  if (instrument == null) {
                     Set<SymbolInfo> fallback = (Set) ServerApi.Instance.getRepositoryManager().getDataCache().getGroupedPositions().get(symbolId.getTradableId());
                     if (fallback == null) {
                        instrument = null;
                     } else {
                        instrument = CollectionsKt.firstOrNull(fallback);
                     }

                     if (instrument == null) {
                        instrument = this.createInstrument(symbol, price, symbolId, exchange, symbolType, quantity);
                     }
                  }
               }

               // The trade's symbol id comes from the chosen instrument, which may name a
               // different route from the row.
               Trade trade = new Trade(instrument.getSymbolId());
               trade.setInstrument(instrument);
               // Only rows with a known account produce a trade.
               Account account = ServerApi.Instance.getRepositoryManager().getSessionDataCache().getRecordsByName().get(row.get(TradeBoxColumn.TR_ACCOUNT.getId()));
               if (account != null) {
                  trade.setAccountId(account.getId());
                  Short leverage = StringsKt.toShortOrNull(row.get(TradeBoxColumn.TR_LEVERAGE.getId()));
                  if (leverage == null) {
                     leverage = trade.getLeverage();
                  }

                  trade.setLeverage(leverage);
                  trade.setProductType(ProductType.Companion.fromName(row.get(TradeBoxColumn.TR_PRODUCT_TYPE.getId())));
                  // The time column is read as epoch milliseconds; the numeric columns below are
                  // parsed strictly, so one bad value drops the row.
                  trade.setTime(new Date(Long.parseLong(row.get(TradeBoxColumn.TR_TIME.getId()))));
                  trade.setExposure(Double.parseDouble(row.get(TradeBoxColumn.TR_EXPOSURE.getId())));
                  trade.setTradeId(Long.parseLong(row.get(TradeBoxColumn.TR_TRADE_ID.getId())));
                  trade.setAmount(new BigDecimal(quantity));
                  trade.setPrice(new BigDecimal(row.get(TradeBoxColumn.TR_PRICE.getId())));
                  trade.setOrderType(this.getOrderTypeCode(row.get(TradeBoxColumn.TR_TYPE.getId())));
                  trade.setFee(Double.parseDouble(row.get(TradeBoxColumn.TR_EXEC_FEE.getId())));
                  trade.setProfit(Double.parseDouble(row.get(TradeBoxColumn.TR_PROFIT.getId())));
                  trade.setNetProfit(Double.valueOf(trade.getProfit() + trade.getFee()));
                  trade.setOrderId(Long.parseLong(row.get(TradeBoxColumn.TR_ORDER_ID.getId())));
                  trade.setCrossPrice(Double.parseDouble(row.get(TradeBoxColumn.TR_CROSS_PRICE.getId())));
                  trade.setTradeVolume(new BigDecimal(row.get(TradeBoxColumn.TR_TRADE_VOLUME.getId())));
                  trade.setRebates(Double.parseDouble(row.get(TradeBoxColumn.TR_REBATES.getId())));
                  trade.setSide("Buy".equals(row.get(TradeBoxColumn.TR_OPERATION.getId())) ? 0 : 1);
                  trade.getBought().setValue(row.get(TradeBoxColumn.TR_BOUGHT.getId()));
                  trade.getSold().setValue(row.get(TradeBoxColumn.TR_SOLD.getId()));
                  trade.setExecutionVenue(row.get(TradeBoxColumn.TR_EXECUTION_VENUE.getId()));
                  // The external ids are read with getOrNull, so a row without these trailing
                  // columns still parses; empty values are not set.
                  String externalId = CollectionsKt.getOrNull(row, TradeBoxColumn.TR_EXTERNAL_ID.getId());
                  if (externalId != null && externalId.length() > 0) {
                     trade.setExternalId(externalId);
                  }

                  String externalOrderId = CollectionsKt.getOrNull(row, TradeBoxColumn.TR_EXTERNAL_ORDER_ID.getId());
                  if (externalOrderId != null && externalOrderId.length() > 0) {
                     trade.setExternalOrderId(externalOrderId);
                  }

                  trades.add(trade);
                  ((Map) ServerApi.Instance.getRepositoryManager().getSessionDataCache().getTradeRecordsById()).put(trade.getId(), trade);
               }
            }
         } catch (Exception e) {
            ServerApi.Instance.getLogger().logError("OrderBox", e);
         }
      }

      // Sorted by date newest first: trades dated 100 and 200 come out as 200, then 100.
      Collections.sort(trades, (lp, rp) -> rp.getDate().compareTo(lp.getDate()));
      return trades;
   }

   /**
    * Replays queued trade messages with live false, in arrival order, so they skip getTradesById.
    */
   public final void applyPendingTrades() {
      for (TradeMessage tradeMessage : this.pendingTradeMessages) {
         this.applyTradeMessage(tradeMessage, false);
      }

      // Clearing makes each queued trade apply once.
      this.pendingTradeMessages.clear();
   }

   /**
    * An order already in the dictionary is sent as a modification; an unknown one only posts an
    * added event and is not sent from here.
    */
   public final void sendOrderUpdate(Order order) {
      if ((Order) ServerApi.Instance.getRepositoryManager().getDataCache().getOrdersDictionary().get(order.getId()) != null) {
         ServerApi.Instance.getAccountService().modifyOrder(order);
      } else {
         ServerApi.Instance.getEventListener().post(new OrderAddedEvent(order));
      }

      // The conversion with mode 1 runs in both cases, after the request or event.
      ServerApi.Instance.getSessionRegistry().convert(order, (BigDecimal) null, 1);
   }

   // Copies the stop loss and take profit settings carried by the message.
   public final void copyMessageFields(Order order, OrderMessage orderMessage) {
      SymbolInfo instrument = (SymbolInfo) ((Map) this.dataCache.getPositionsByKey()).get(orderMessage.getSymbolId());
      // A stop-loss price that is missing or rejected by NumberChecks.isValid clears the stop-loss
      // price, limit price and type, but leaves the trailing flag as it was.
      if (instrument != null) {
         Double stopLossPrice = orderMessage.getStopLossPrice();
         if (stopLossPrice != null && NumberChecks.isValid(stopLossPrice.doubleValue())) {
            order.setStopLossPrice(BigDecimal.valueOf(stopLossPrice.doubleValue()));
            order.setStopLossPriceType(orderMessage.getStopLossPriceType());
            order.setStopLossTrailing(orderMessage.getStopLossTrailing());
            Double stopLossLimitPrice = orderMessage.getStopLossLimitPrice();
            order.setStopLossLimitPrice(stopLossLimitPrice == null ? null : NumberChecks.toDecimal(stopLossLimitPrice.doubleValue()));
         } else {
            order.setStopLossPrice((BigDecimal) null);
            order.setStopLossLimitPrice((BigDecimal) null);
            order.setStopLossPriceType((SlTpPriceType) null);
         }

         // Both owner ids are set to the order's own id on every call.
         order.setStopLossOwnerId(order.getId());
         Double takeProfitPrice = orderMessage.getTakeProfitPrice();
         if (takeProfitPrice != null && NumberChecks.isValid(takeProfitPrice.doubleValue())) {
            order.setTakeProfitPrice(BigDecimal.valueOf(takeProfitPrice.doubleValue()));
            order.setTakeProfitPriceType(orderMessage.getTakeProfitPriceType());
            order.setTakeProfitTrailing(orderMessage.getTakeProfitTrailing());
         } else {
            order.setTakeProfitPrice((BigDecimal) null);
            order.setTakeProfitPriceType((SlTpPriceType) null);
         }

         order.setTakeProfitOwnerId(order.getId());
         order.setProtectionMode(orderMessage.getProtectionMode());
         // The message's leverage is taken as is, even when null.
         order.setLeverage(orderMessage.getLeverage());
      }
   }

   /**
    * Five type texts mark an attached order; any other text, including an unknown one, counts as
    * regular. The comparison is case sensitive.
    */
   public final boolean isRegularOrderType(String key) {
      return !"Stop loss".equals(key) && !"Take profit".equals(key) && !"Trailing Stop Loss".equals(key) && !"Protective stop".equals(key) && !"Protective limit".equals(key);
   }

   /**
    * Maps a report order type to its code: "Market" 1, stops 2, limits and take profit 3, "Stop
    * Limit" 4, both trailing types 5 through the breaks below, and unknown text 0.
    * linkOrderToParent reads 3 as take profit and 2, 4 and 5 as stop loss.
    */
   public final int getOrderTypeCode(String key) {
      switch (key) {
      case "Market":
         return 1;
      case "Protective limit":
         return 3;
      case "Protective stop":
         return 2;
      case "Take profit":
         return 3;
      case "Stop Limit":
         return 4;
      case "Stop loss":
         return 2;
      // The two trailing cases break out of the switch and reach the final return of 5.
      case "Trailing Stop":
         break;
      case "Stop":
         return 2;
      case "Limit":
         return 3;
      case "Trailing Stop Loss":
         break;
      default:
         return 0;
      }

      return 5;
   }

   /**
    * A trade carries its position's state: the trade id is the position's id, the amount what is
    * still open, the price the open price. The position is created or updated in the open
    * positions; one with nothing left open is taken out of them.
    */
   private final void updatePosition(Trade trade, SymbolInfo instrument, Long openTime) {
      // Positions are keyed by the trade id; a trade with an unknown id creates a position whose
      // order id is that trade id.
      Position position = this.dataCache.getPositionsById().get(trade.getId());
      if (position == null) {
         position = new Position(trade.getSymbolId());
         position.setOrderId(trade.getId());
      }
      position.setInstrumentIndex(trade.getAccountId());
      // A trade without product type gives a GENERAL position.
      position.setCategory(trade.getProductType() != null ? trade.getProductType() : ProductType.GENERAL);
      position.setSide(trade.getSide());
      position.setMarketInfo(instrument);
      position.setSymbol(instrument);
      position.setLotSize(instrument.getLotSize());
      position.setAmount(trade.getAmount());
      position.setQuantity(trade.getAmount().doubleValue());
      position.setOpenPrice(trade.getPrice().doubleValue());
      position.setEntryPrice(trade.getPrice().doubleValue());
      position.setCommission(trade.getFee());
      position.setLeverage(trade.getLeverage());
      // Gross profit is the server's profit; net profit below subtracts the fee, so profit 12.5
      // with fee 0.5 gives 12.0.
      position.setGrossProfit(trade.getProfit());
      // the P/L the server tells, until PositionUpdater values the position (with the account's instrument settings)
      position.setNetProfit(trade.getProfit() - trade.getFee());
      if (openTime != null) {
         position.setOpenTime(openTime.longValue());
      }
      // An existing trailing offset is kept; only a missing one is set to zero.
      if (position.getTrailingOffset() == null) {
         position.setTrailingOffset(BigDecimal.ZERO);
      }
      // A position is open only while its amount is above zero; zero or a negative amount closes
      // it.
      position.setOpen(trade.getAmount().signum() > 0);
      if (position.isOpen()) {
         this.dataCache.getPositionsById().put(trade.getId(), position);
      } else {
         // The closed event is posted only when the position was in the map, so a closing trade
         // for an unknown position posts just the changed event.
         if (this.dataCache.getPositionsById().remove(trade.getId()) != null) {
            ServerApi.Instance.getEventListener().post(new com.lorrerel.profinanceapi.model.events.PositionClosedEvent(position));
         }
      }
      // A changed event follows for open and closed positions alike.
      ServerApi.Instance.getEventListener().post(new PositionChangedEvent(position));
   }

   // Attaches the order to its position as take profit (type 3) or stop loss, or detaches it once cancelled or removed.
   public final void linkOrderToParent(Order order) {
      // Orders without a position id above zero, or whose position is not cached, are left alone;
      // positions come from trades, which is why trades are applied first on replay.
      if (order.getPositionId() > 0L) {
         Position position = this.dataCache.getPositionsById().get(order.getPositionId());
         if (position != null) {
            // Any status other than cancelled or removed attaches the order to its position.
            if (order.getStatus() != OrderStatus.STATUS_CANCELED && order.getStatus() != OrderStatus.STATUS_REMOVED) {
               // Type 3 fills the take-profit slot and types 2, 4 and 5 the stop-loss slot; other
               // types change nothing but still post the event below.
               if (order.getOrderType() == 3) {
                  position.setTakeProfitOrderId(order.getId());
                  position.setTakeProfitOrder(order);
               } else if (order.getOrderType() == 2 || order.getOrderType() == 5 || order.getOrderType() == 4) {
                  position.setStopLossOrderId(order.getId());
                  position.setStopLossOrder(order);
               }
            } else {
               // Detaching sets the slot's id to -1 and its order to null without checking which
               // order the slot held.
               if (order.getOrderType() == 3) {
                  position.setTakeProfitOrderId(-1L);
                  position.setTakeProfitOrder((Order) null);
               } else if (order.getOrderType() == 2 || order.getOrderType() == 5 || order.getOrderType() == 4) {
                  position.setStopLossOrderId(-1L);
                  position.setStopLossOrder((Order) null);
               }
            }

            // The changed event is posted whenever the position was found.
            ServerApi.Instance.getEventListener().post(new PositionChangedEvent(position));
         }
      }
   }

   /**
    * Maps the event text of an order report row to a status; the comparison is exact and case
    * sensitive, and unknown text falls through to STATUS_NONE.
    */
   public final OrderStatus parseOrderStatus(String key) {
      switch (key) {
      case "Activated":
         return OrderStatus.EXEC_TYPE_ACTIVATED;
      case "Accepted":
         return OrderStatus.STATUS_ACCEPTED;
      case "Cancelled":
         return OrderStatus.STATUS_CANCELED;
      case "Created":
         return OrderStatus.STATUS_NEW;
      case "Removed":
         return OrderStatus.STATUS_REMOVED;
      case "Partially filled":
         return OrderStatus.STATUS_PART_FILLED;
      case "Waiting market":
         return OrderStatus.STATUS_WAITING_MARKET;
      case "Modified":
         return OrderStatus.STATUS_REPLACED;
      case "Rejected":
         return OrderStatus.STATUS_REFUSED;
      case "Restated":
         return OrderStatus.STATUS_RESTATED;
      case "Unplaced":
         return OrderStatus.STATUS_UNPLACED;
      case "Off market":
         return OrderStatus.STATUS_OFF_MARKET;
      case "Filled":
         return OrderStatus.STATUS_FILLED;
      default:
         break;
      }

      return OrderStatus.STATUS_NONE;
   }

    /** Messages of codes this manager has no use for are kept in the data cache. */
    public final void handle(Message message) {
        // The message is passed on unchanged to the executor's item controller.
        ServerApi.Instance.getExecutor().getItemController().handle(message);
    }

    public final void handle(DataHandler dataHandler, Message message) {
        // Forwards to the one-argument handle.
        handle(message);
    }

   /**
    * The working orders of an account; for a multi-asset account only those quoted in the asset's
    * currency.
    */
   public final List<Order> getWorkingOrders(int accountId, String assetCode, int accountType) {
      List<Order> orders = new ArrayList<>();
      // Reads the orders dictionary of this manager's data cache and returns a new list.
      for (Order order : this.dataCache.getOrdersDictionary().values()) {
         SymbolInfo symbol = order.getMarketInfo();
         // For an account that is not multi-asset every order of the account is included, even
         // without market info; for a multi-asset one only orders with market info whose quote
         // currency equals assetCode.
         if (order.getAccountId() == accountId && (accountType != AccountType.MULTI_ASSET.ordinal()
               || (symbol != null && Objects.equals(symbol.getInstrument().getQuoteCurrency(), assetCode)))) {
            orders.add(order);
         }
      }
      return orders;
   }

   /**
    * Takes in the trades and orders the initial block brought, once logon has finished: the trades first, so that the
    * positions are there for the stop-loss and take-profit orders to link to.
    */
   public final void requestOrders() {
      // Each apply method empties its queue, so a second call does nothing unless new messages
      // were queued meanwhile.
      applyPendingTrades();
      applyPendingMessages();
   }
}
