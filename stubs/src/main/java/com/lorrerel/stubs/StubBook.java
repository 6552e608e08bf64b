// Stand-in for the trading server (stubs/): its books. Accounts, orders, positions, alerts, watchlists,
// passwords, withdrawals, product subscriptions and operations, all changed by the requests and by the market.
package com.lorrerel.stubs;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubBook {
    /** The app's SubscriptionStatus order: unsubscribed, subscribed, waiting for the risk disclosure's acceptance. */
    public static final int UNSUBSCRIBED = 0, SUBSCRIBED = 1, NEED_CONFIRMATION = 2;
    public static final int MARKET = 1, STOP = 2, LIMIT = 3, STOP_LIMIT = 4, TRAILING_STOP = 5;
    public static final String NEW = "NEW", FILLED = "FILLED", CANCELED = "CANCELED", REJECTED = "REJECTED",
            REPLACED = "REPLACED";

    public final StubServerData data;
    public final StubMarket market;
    private long nextId = 100;
    /** The open time of the last position opened: the app's closing order names its position by its open time. */
    private long lastOpenTime;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<Long, Position> positions = new LinkedHashMap<>();
    private final Map<Long, Alert> alerts = new LinkedHashMap<>();
    /** What each user saved by key; "userlists" holds the watchlists, as the app's user lists (JSON by list id). */
    private final Map<Integer, Map<String, String>> settings = new LinkedHashMap<>();
    private final Map<String, String> recoveryKeys = new LinkedHashMap<>();
    private final List<Operation> operations = new ArrayList<>();
    private final List<ProductRequest> productRequests = new ArrayList<>();
    private final Map<Integer, String> closeAccountRequests = new LinkedHashMap<>();
    /** Where each user stands with each trading system (the app's SubscriptionStatus order), by user and system. */
    private final Map<Integer, Map<Long, Integer>> systemStatuses = new LinkedHashMap<>();
    /** The broker messages a user has read, and the answers (reactions, form answers) given to them. */
    private final java.util.Set<Long> readMessages = new java.util.HashSet<>();
    private final Map<Long, String> messageAnswers = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** What a connected session hears about: it forwards what concerns its user. */
    public interface Listener {
        void onOrder(Order order);

        void onPosition(Position position);

        void onAccount(Account account);

        void onAlert(Alert alert);

        void onProduct(ProductRequest request);
    }

    /** The product type of a delivery order (the app's ProductType order): a sale of a holding. */
    public static final int DELIVERY = 2;

    public static final class Account {
        public StubServerData.AccountData data;
        public double balance;
        public double withdrawn;
        /** The quantities held, by instrument id. */
        public final Map<Integer, Double> holdings = new LinkedHashMap<>();

        public int id() {
            return data.id;
        }
    }

    public static final class Order {
        public long id;
        public int accountId, instrumentId, type, validity, productType;
        public boolean buy;
        public double quantity, filled, price, stopPrice, averagePrice, trailingOffset;
        /** The stop loss and take profit of the position it opens; stopLimit a stop-limit stop loss's limit. */
        public Double stopLoss, takeProfit, stopLimit;
        public Long closesPosition;
        public long created, updated, expireAt;
        public String status, reason, label;
    }

    public static final class Position {
        public long id, openTime, closeTime, orderId;
        public int accountId, instrumentId;
        public boolean buy;
        public double quantity, openPrice, closePrice, closedQuantity, realized;
        public Double stopLoss, takeProfit;
        /** A stop-limit stop loss's limit price; null for a plain stop. */
        public Double stopLimit;
        /** A trailing stop loss's offset in ticks (its stop follows the market, never back); null for none. */
        public Double trailingOffset;
        /** The ids of the orders its stop loss and take profit are reported as (StubProtocol.protections); 0 before one is set. */
        public long stopLossOrderId, takeProfitOrderId;

        public boolean isOpen() {
            return quantity > 0;
        }
    }

    /** A price alert as the app sends it: the price field (PriceField: 0 ask, 1 bid, 2 last) compared with the level
     *  (ComparisonOperator: 0 more, 1 less, 2 more or equal, 3 less or equal); mode, type and action kept as sent. */
    public static final class Alert {
        public long id;
        public int userId, instrumentId, route;
        public boolean active, triggered, deleted;
        public int field, condition, mode, type, action;
        public double level;
        public long expiry, created, triggeredAt;
        public String comment, reference;
    }

    public static final class Operation {
        public long id, time;
        public int accountId;
        public String type, comment;
        public double amount;
    }

    public static final class ProductRequest {
        public long id, productId, time;
        public int userId;
        public boolean subscribe;
        public String status;
    }

    public StubBook(StubServerData data, StubMarket market) {
        this.data = data;
        this.market = market;
        for (StubServerData.AccountData accountData : data.accounts) {
            Account account = new Account();
            account.data = accountData;
            account.balance = accountData.balance;
            accounts.put(accountData.id, account);
        }
        for (StubServerData.Holding holding : data.holdings) accounts.get(holding.account).holdings.put(holding.instrument, holding.quantity);
        for (StubServerData.User user : data.users) {
            Map<Integer, Map<String, Object>> lists = new LinkedHashMap<>();
            for (StubServerData.Watchlist watchlist : user.watchlists) {
                List<String> symbols = new ArrayList<>();
                for (int id : watchlist.instruments) {
                    StubServerData.Instrument instrument = data.instrument(id);
                    if (instrument != null) symbols.add(instrument.route + ":" + instrument.id);
                }
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("id", lists.size());
                list.put("name", watchlist.name);
                list.put("symbols", symbols);
                list.put("instruments", symbols);
                // the list the app shows (its user lists mark one selected): the first
                list.put("selected", lists.isEmpty());
                lists.put(lists.size(), list);
            }
            settings.computeIfAbsent(user.userId, id -> new LinkedHashMap<>()).put("userlists", new Gson().toJson(lists));
        }
        for (StubServerData.Operation source : data.operations) {
            Operation operation = new Operation();
            operation.id = source.id;
            operation.accountId = source.account;
            operation.time = source.timeMillis();
            operation.type = source.type;
            operation.amount = source.amount;
            operation.comment = source.comment;
            operations.add(operation);
        }
        for (StubServerData.OpenPosition source : data.positions) {
            Position position = new Position();
            position.id = source.id;
            position.orderId = source.id;
            position.accountId = source.account;
            position.instrumentId = source.instrument;
            position.buy = source.buy;
            position.quantity = source.quantity;
            position.openPrice = source.openPrice;
            position.openTime = java.time.Instant.parse(source.openTime).toEpochMilli();
            positions.put(position.id, position);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private synchronized long newId() {
        return ++nextId;
    }

    // ---- users and passwords

    public synchronized StubServerData.User user(String login) {
        return data.user(login);
    }

    public synchronized String changePassword(StubServerData.User user, String oldPassword, String newPassword, boolean trade) {
        String current = trade ? user.tradePassword : user.password;
        if (!current.equals(oldPassword)) return "Wrong current password";
        if (newPassword == null || newPassword.length() < 4) return "The new password is too short";
        if (newPassword.equals(oldPassword)) return "The new password must differ from the current one";
        if (trade) {
            user.tradePassword = newPassword;
        } else {
            user.password = newPassword;
            user.mustChangePassword = false;
        }
        return null;
    }

    /** Step 1 of recovery: a key for the user whose login and e-mail match; the server "mails" it to its log. */
    public synchronized String startRecovery(String login, String email) {
        StubServerData.User user = data.user(login);
        if (user == null || email == null || !user.email.equalsIgnoreCase(email)) return null;
        String key = String.valueOf(100_000 + (int) (Math.abs((login + System.nanoTime()).hashCode()) % 900_000));
        recoveryKeys.put(user.login, key);
        System.out.println("stand-in server: recovery key for " + user.login + " <" + user.email + ">: " + key);
        return key;
    }

    public synchronized String finishRecovery(String login, String key, String newPassword) {
        StubServerData.User user = data.user(login);
        if (user == null || key == null || !key.equals(recoveryKeys.get(user.login))) return "Wrong recovery key";
        if (newPassword == null || newPassword.length() < 4) return "The new password is too short";
        recoveryKeys.remove(user.login);
        user.password = newPassword;
        user.mustChangePassword = false;
        return null;
    }

    // ---- accounts

    public synchronized List<Account> accounts(StubServerData.User user) {
        List<Account> list = new ArrayList<>();
        for (int id : user.accounts) list.add(accounts.get(id));
        return list;
    }

    public synchronized Account account(int id) {
        return accounts.get(id);
    }

    /** Open profit or loss of a position in its account's currency at the current prices. */
    public double profit(Position position, long time) {
        StubServerData.Instrument instrument = data.instrument(position.instrumentId);
        double price = position.buy ? market.bid(instrument, time) : market.ask(instrument, time);
        return convert(instrument, position.accountId, (price - position.openPrice) * (position.buy ? 1 : -1) * position.quantity * instrument.lotSize, time);
    }

    public double margin(Position position, long time) {
        StubServerData.Instrument instrument = data.instrument(position.instrumentId);
        return convert(instrument, position.accountId, position.quantity * instrument.lotSize * market.mid(instrument, time) * instrument.marginRate, time)
                / Math.max(1, accounts.get(position.accountId).data.leverage);
    }

    private double convert(StubServerData.Instrument instrument, int accountId, double amount, long time) {
        return amount * market.rate(instrument.currency, accounts.get(accountId).data.currency, time);
    }

    public synchronized double equity(Account account, long time) {
        double equity = account.balance;
        for (Position position : positions.values()) {
            if (position.accountId == account.id() && position.isOpen()) equity += profit(position, time);
        }
        return equity;
    }

    public synchronized double usedMargin(Account account, long time) {
        double margin = 0;
        for (Position position : positions.values()) {
            if (position.accountId == account.id() && position.isOpen()) margin += margin(position, time);
        }
        return margin;
    }

    public synchronized double available(Account account, long time) {
        return equity(account, time) - usedMargin(account, time);
    }

    // ---- orders

    public synchronized List<Order> orders(int accountId) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) if (order.accountId == accountId) list.add(order);
        return list;
    }

    public synchronized Order order(long id) {
        return orders.get(id);
    }

    /** Checks and books a new order; a market order, or one whose price is already reached, fills at once. */
    public synchronized Order submit(Order order, long time) {
        order.id = newId();
        order.created = time;
        order.updated = time;
        order.status = NEW;
        orders.put(order.id, order);
        order.reason = check(order, time);
        if (order.reason != null) {
            order.status = REJECTED;
            fire(order);
            return order;
        }
        fire(order);
        tryFill(order, time);
        return order;
    }

    private String check(Order order, long time) {
        Account account = accounts.get(order.accountId);
        StubServerData.Instrument instrument = data.instrument(order.instrumentId);
        if (account == null) return "Unknown account";
        if (instrument == null) return "Unknown instrument";
        if (order.quantity < instrument.minQty || order.quantity > instrument.maxQty) {
            return "Quantity must be between " + instrument.minQty + " and " + instrument.maxQty;
        }
        double steps = order.quantity / instrument.qtyStep;
        if (Math.abs(steps - Math.rint(steps)) > 1e-6) return "Quantity must be a multiple of " + instrument.qtyStep;
        if ((order.type == LIMIT || order.type == STOP_LIMIT) && order.price <= 0) return "A limit order needs a price";
        if ((order.type == STOP || order.type == STOP_LIMIT) && order.stopPrice <= 0) return "A stop order needs a stop price";
        if (order.type == TRAILING_STOP && order.trailingOffset <= 0) return "A trailing stop needs an offset";
        if (order.type < MARKET || order.type > TRAILING_STOP) return "Order type not supported";
        if (order.closesPosition != null) {
            Position position = positions.get(order.closesPosition);
            if (position == null || !position.isOpen()) return "Position is closed";
            if (order.quantity > position.quantity + 1e-9) return "Quantity exceeds the position";
            return null;
        }
        if (order.productType == DELIVERY && !order.buy) {
            return order.quantity > account.holdings.getOrDefault(order.instrumentId, 0.0) + 1e-9 ? "Quantity exceeds the holding" : null;
        }
        Position probe = new Position();
        probe.accountId = order.accountId;
        probe.instrumentId = order.instrumentId;
        probe.quantity = order.quantity;
        double needed = margin(probe, time);
        if (needed > available(account, time)) return "Not enough funds: margin " + Math.round(needed * 100) / 100.0 + " " + account.data.currency;
        return null;
    }

    public synchronized String modify(long orderId, int type, Double quantity, Double price, Double stopPrice, Double stopLoss, Double takeProfit, long time) {
        Order order = orders.get(orderId);
        if (order == null || !NEW.equals(order.status)) return "Order is not working";
        StubServerData.Instrument instrument = data.instrument(order.instrumentId);
        if (quantity != null && (quantity < instrument.minQty || quantity > instrument.maxQty)) return "Quantity out of range";
        // a change to a market order (the modify ticket's Market) fills at the market
        if (type == MARKET) order.type = MARKET;
        if (quantity != null) order.quantity = quantity;
        if (price != null && order.type == LIMIT) order.price = price;
        if (stopPrice != null && order.type == STOP) order.stopPrice = stopPrice;
        if (stopLoss != null) order.stopLoss = stopLoss;
        if (takeProfit != null) order.takeProfit = takeProfit;
        order.updated = time;
        order.status = REPLACED;
        fire(order);
        order.status = NEW;
        tryFill(order, time);
        return null;
    }

    public synchronized String cancel(long orderId, long time) {
        Order order = orders.get(orderId);
        if (order == null || !NEW.equals(order.status)) return "Order is not working";
        order.status = CANCELED;
        order.updated = time;
        fire(order);
        return null;
    }

    private void tryFill(Order order, long time) {
        StubServerData.Instrument instrument = data.instrument(order.instrumentId);
        double bid = market.bid(instrument, time), ask = market.ask(instrument, time);
        double price = order.buy ? ask : bid;
        if (order.type == TRAILING_STOP) {
            // the stop follows the market by the offset (in ticks, as the app counts it), never back
            double offset = order.trailingOffset * instrument.tick;
            double follow = order.buy ? ask + offset : bid - offset;
            if (order.stopPrice <= 0 || (order.buy ? follow < order.stopPrice : follow > order.stopPrice)) order.stopPrice = follow;
        }
        boolean reached;
        if (order.type == LIMIT) {
            reached = order.buy ? ask <= order.price : bid >= order.price;
        } else if (order.type != MARKET) {
            reached = order.buy ? ask >= order.stopPrice : bid <= order.stopPrice;
            if (reached && order.type == STOP_LIMIT) {
                // the stop is hit: from now on a limit order
                order.type = LIMIT;
                tryFill(order, time);
                return;
            }
        } else {
            reached = true;
        }
        if (order.type == LIMIT && reached) price = order.buy ? Math.min(ask, order.price) : Math.max(bid, order.price);
        if (!reached) {
            if (order.validity == 4 && order.expireAt > 0 && time >= order.expireAt) {
                order.status = CANCELED;
                order.reason = "Expired";
                fire(order);
            }
            return;
        }
        if (order.closesPosition == null && order.type != MARKET && check(order, time) != null) {
            order.status = REJECTED;
            order.reason = check(order, time);
            fire(order);
            return;
        }
        order.filled = order.quantity;
        order.averagePrice = price;
        order.status = FILLED;
        order.updated = time;
        fire(order);
        if (order.closesPosition != null) {
            close(positions.get(order.closesPosition), order.quantity, price, time);
        } else if (order.productType == DELIVERY && !order.buy) {
            // a delivery sale takes the quantity from the holding, its proceeds go to the balance
            Account account = accounts.get(order.accountId);
            account.holdings.merge(order.instrumentId, -order.quantity, Double::sum);
            account.holdings.values().removeIf(quantity -> quantity <= 1e-9);
            account.balance += convert(instrument, order.accountId, order.quantity * instrument.lotSize * price, time);
            fireAccount(order.accountId);
        } else {
            Position position = new Position();
            position.id = order.id;
            position.orderId = order.id;
            position.accountId = order.accountId;
            position.instrumentId = order.instrumentId;
            position.buy = order.buy;
            position.quantity = order.quantity;
            position.openPrice = price;
            // no two positions share an open time, so a closing order's open time names one of them
            position.openTime = lastOpenTime = Math.max(time, lastOpenTime + 1);
            position.stopLoss = order.stopLoss;
            position.stopLimit = order.stopLimit;
            position.takeProfit = order.takeProfit;
            protect(position);
            positions.put(position.id, position);
            for (Listener listener : listeners) listener.onPosition(position);
            fireAccount(order.accountId);
        }
    }

    // ---- positions

    public synchronized List<Position> positions(int accountId, boolean open) {
        List<Position> list = new ArrayList<>();
        for (Position position : positions.values()) {
            if (position.accountId == accountId && position.isOpen() == open) list.add(position);
        }
        return list;
    }

    public synchronized Position position(long id) {
        return positions.get(id);
    }

    /** The open position an order refers to, by its id or by its open time (the app sends either). */
    public synchronized Position openPosition(long ref) {
        for (Position position : positions.values()) {
            if (position.isOpen() && ref != 0 && (position.id == ref || position.openTime == ref)) return position;
        }
        return null;
    }

    /** Closes all or part of a position at the market; the realised result goes to the balance. */
    public synchronized String closePosition(long positionId, Double quantity, long time) {
        Position position = positions.get(positionId);
        if (position == null || !position.isOpen()) return "Position is closed";
        if (quantity != null && quantity <= 0) return "Quantity must be above zero";
        double amount = quantity == null ? position.quantity : quantity;
        if (amount > position.quantity + 1e-9) return "Quantity exceeds the position";
        Order order = new Order();
        order.accountId = position.accountId;
        order.instrumentId = position.instrumentId;
        order.buy = !position.buy;
        order.type = MARKET;
        order.quantity = amount;
        order.closesPosition = position.id;
        return REJECTED.equals(submit(order, time).status) ? order.reason : null;
    }

    /** Exercises an option position at its intrinsic value against the underlying's price. */
    public synchronized String exercise(long positionId, long time) {
        Position position = positions.get(positionId);
        StubServerData.Instrument option = position == null ? null : data.instrument(position.instrumentId);
        if (option == null || option.strike == null || !position.isOpen()) return "Not an open option position";
        double underlying = market.mid(data.instrument(option.underlying), time);
        double intrinsic = Math.max(0, "PUT".equals(option.optionType) ? option.strike - underlying : underlying - option.strike);
        close(position, position.quantity, intrinsic, time);
        return null;
    }

    public synchronized String modifyPosition(long positionId, Double stopLoss, Double takeProfit) {
        return modifyPosition(positionId, stopLoss, null, takeProfit);
    }

    /** A stop loss with a limit (stopLimit not null) is a stop-limit: hit, it closes at the limit or better. */
    public synchronized String modifyPosition(long positionId, Double stopLoss, Double stopLimit, Double takeProfit) {
        Position position = positions.get(positionId);
        if (position == null || !position.isOpen()) return "Position is closed";
        position.stopLoss = stopLoss;
        position.stopLimit = stopLoss == null ? null : stopLimit;
        position.trailingOffset = null;
        position.takeProfit = takeProfit;
        protect(position);
        for (Listener listener : listeners) listener.onPosition(position);
        return null;
    }

    /** Makes the position's stop loss a trailing stop: the offset (in ticks) from the market, following it. */
    public synchronized String trailPosition(long positionId, double offset, long time) {
        Position position = positions.get(positionId);
        if (position == null || !position.isOpen()) return "Position is closed";
        position.stopLoss = trail(position, offset, time);
        position.stopLimit = null;
        position.trailingOffset = offset;
        protect(position);
        for (Listener listener : listeners) listener.onPosition(position);
        return null;
    }

    /** The stop the offset (in ticks) gives from the price a position closes at now. */
    private double trail(Position position, double offset, long time) {
        StubServerData.Instrument instrument = data.instrument(position.instrumentId);
        return position.buy ? market.bid(instrument, time) - offset * instrument.tick : market.ask(instrument, time) + offset * instrument.tick;
    }

    /** The open position whose stop loss or take profit the order id stands for (StubProtocol.protections), or null. */
    public synchronized Position protectedBy(long orderId) {
        for (Position position : positions.values()) {
            if (position.isOpen() && (position.stopLossOrderId == orderId || position.takeProfitOrderId == orderId)) return position;
        }
        return null;
    }

    /** A stop loss or take profit set for the first time gets the id of the order it is reported as. */
    private void protect(Position position) {
        if (position.stopLoss != null && position.stopLossOrderId == 0) position.stopLossOrderId = newId();
        if (position.takeProfit != null && position.takeProfitOrderId == 0) position.takeProfitOrderId = newId();
    }

    private void close(Position position, double amount, double price, long time) {
        StubServerData.Instrument instrument = data.instrument(position.instrumentId);
        double result = convert(instrument, position.accountId,
                (price - position.openPrice) * (position.buy ? 1 : -1) * amount * instrument.lotSize, time);
        position.quantity -= amount;
        if (position.quantity < 1e-9) position.quantity = 0;
        position.closedQuantity += amount;
        position.closePrice = price;
        position.realized += result;
        if (!position.isOpen()) position.closeTime = time;
        Account account = accounts.get(position.accountId);
        account.balance += result;
        Operation operation = new Operation();
        operation.id = newId();
        operation.accountId = account.id();
        operation.time = time;
        operation.type = "TRADE";
        operation.amount = result;
        operation.comment = "Close " + amount + " " + instrument.symbol + " #" + position.id;
        operations.add(operation);
        for (Listener listener : listeners) listener.onPosition(position);
        fireAccount(account.id());
    }

    // ---- market ticks: working orders, stop loss / take profit, alerts

    public synchronized void tick(long time) {
        processProductRequests(time);
        for (Order order : new ArrayList<>(orders.values())) {
            if (NEW.equals(order.status) && order.type != MARKET) tryFill(order, time);
        }
        for (Position position : new ArrayList<>(positions.values())) {
            if (!position.isOpen()) continue;
            StubServerData.Instrument instrument = data.instrument(position.instrumentId);
            double price = position.buy ? market.bid(instrument, time) : market.ask(instrument, time);
            double follow = position.trailingOffset == null ? 0 : trail(position, position.trailingOffset, time);
            if (position.trailingOffset != null && (position.buy ? follow > position.stopLoss : follow < position.stopLoss)) {
                position.stopLoss = follow;
                for (Listener listener : listeners) listener.onPosition(position);
            }
            boolean stop = position.stopLoss != null && (position.buy ? price <= position.stopLoss : price >= position.stopLoss)
                    && (position.stopLimit == null || (position.buy ? price >= position.stopLimit : price <= position.stopLimit));
            boolean take = position.takeProfit != null && (position.buy ? price >= position.takeProfit : price <= position.takeProfit);
            if (stop || take) closePosition(position.id, null, time);
        }
        for (Alert alert : alerts.values()) {
            if (!alert.active) continue;
            if (alert.expiry > 0 && time >= alert.expiry) {
                alert.active = false;
                for (Listener listener : listeners) listener.onAlert(alert);
                continue;
            }
            StubServerData.Instrument instrument = data.instrument(alert.instrumentId);
            double price = alert.field == 0 ? market.ask(instrument, time) : alert.field == 1
                    ? market.bid(instrument, time) : market.quote(instrument, time).last;
            boolean reached = alert.condition == 0 ? price > alert.level : alert.condition == 1 ? price < alert.level
                    : alert.condition == 2 ? price >= alert.level : price <= alert.level;
            if (reached) {
                alert.active = false;
                alert.triggered = true;
                alert.triggeredAt = time;
                for (Listener listener : listeners) listener.onAlert(alert);
            }
        }
    }

    // ---- alerts

    public synchronized List<Alert> alerts(int userId) {
        List<Alert> list = new ArrayList<>();
        for (Alert alert : alerts.values()) if (alert.userId == userId) list.add(alert);
        return list;
    }

    public synchronized Alert alert(int userId, long id) {
        Alert alert = alerts.get(id);
        return alert != null && alert.userId == userId ? alert : null;
    }

    public synchronized Alert saveAlert(Alert alert, long time) {
        if (data.instrument(alert.instrumentId) == null) return null;
        if (alert.id == 0) {
            alert.id = newId();
            alert.created = time;
        }
        alerts.put(alert.id, alert);
        for (Listener listener : listeners) listener.onAlert(alert);
        return alert;
    }

    /** Command 0 starts, 1 stops, 2 deletes. */
    public synchronized Alert alertCommand(int userId, long alertId, int command) {
        Alert alert = alerts.get(alertId);
        if (alert == null || alert.userId != userId) return null;
        if (command == 2) {
            alerts.remove(alertId);
            alert.active = false;
            alert.deleted = true;
        } else {
            alert.active = command == 0;
            if (alert.active) alert.triggered = false;
        }
        for (Listener listener : listeners) listener.onAlert(alert);
        return alert;
    }

    // ---- broker messages

    /** The user's broker messages not read or answered yet. */
    public synchronized List<StubServerData.BrokerNotice> unreadMessages(int userId) {
        List<StubServerData.BrokerNotice> list = new ArrayList<>();
        for (StubServerData.BrokerNotice message : data.brokerMessages) {
            if (message.user == userId && !readMessages.contains(message.id)) list.add(message);
        }
        return list;
    }

    /** The user read the message (answer null) or answered it; an answered message counts as read. */
    public synchronized void messageResponse(int userId, long messageId, String answer) {
        for (StubServerData.BrokerNotice message : data.brokerMessages) {
            if (message.id != messageId || message.user != userId) continue;
            readMessages.add(messageId);
            if (answer != null) messageAnswers.put(messageId, answer);
        }
    }

    /** The message unread again, its answer dropped: a test puts back what it read. */
    public synchronized void markUnread(long messageId) {
        readMessages.remove(messageId);
        messageAnswers.remove(messageId);
    }

    /** The answer given to the message, null while none is. */
    public synchronized String messageAnswer(long messageId) {
        return messageAnswers.get(messageId);
    }

    // ---- saved settings (watchlists)

    public synchronized Map<String, String> settings(int userId) {
        return new LinkedHashMap<>(settings.getOrDefault(userId, Map.of()));
    }

    public synchronized void saveSetting(int userId, String key, String value) {
        settings.computeIfAbsent(userId, id -> new LinkedHashMap<>()).put(key, value);
    }

    // ---- money, products, closing

    /** A withdrawal is booked when it leaves the free funds untouched by margin; else the reason. */
    public synchronized String withdraw(int accountId, double amount, String basis, long time) {
        Account account = accounts.get(accountId);
        if (account == null) return "Unknown account";
        if (amount <= 0) return "The amount must be positive";
        if (amount > available(account, time)) return "Not enough free funds";
        account.balance -= amount;
        account.withdrawn += amount;
        Operation operation = new Operation();
        operation.id = newId();
        operation.accountId = accountId;
        operation.time = time;
        operation.type = "WITHDRAWAL";
        operation.amount = -amount;
        operation.comment = basis;
        operations.add(operation);
        fireAccount(accountId);
        return null;
    }

    public synchronized List<Operation> operations(int accountId, long from, long to) {
        List<Operation> list = new ArrayList<>();
        for (Operation operation : operations) {
            if (operation.accountId == accountId && operation.time >= from && operation.time <= to) list.add(operation);
        }
        return list;
    }

    public synchronized ProductRequest requestProduct(StubServerData.User user, long productId, boolean subscribe, long time) {
        ProductRequest request = new ProductRequest();
        request.id = newId();
        request.userId = user.userId;
        request.productId = productId;
        request.subscribe = subscribe;
        request.time = time;
        boolean known = false;
        for (StubServerData.Product product : data.products) known |= product.id == productId;
        // a request waits a few seconds before the back office carries it out (see tick), so it can be cancelled
        request.status = !known || subscribe == user.products.contains((int) productId) ? "REJECTED" : "PENDING";
        productRequests.add(request);
        return request;
    }

    private void processProductRequests(long time) {
        for (ProductRequest request : productRequests) {
            StubServerData.Product product = data.product(request.productId);
            if (!"PENDING".equals(request.status) || time - request.time < product.approvalSeconds * 1000L) continue;
            for (StubServerData.User user : data.users) {
                if (user.userId != request.userId) continue;
                if (request.subscribe) user.products.add((int) request.productId);
                else user.products.remove(Integer.valueOf((int) request.productId));
            }
            request.status = "DONE";
            for (Listener listener : listeners) listener.onProduct(request);
        }
    }

    public synchronized List<ProductRequest> productRequests(int userId) {
        List<ProductRequest> list = new ArrayList<>();
        for (ProductRequest request : productRequests) if (request.userId == userId) list.add(request);
        return list;
    }

    /** The user's request for the product that waits for the back office, or null. */
    public synchronized ProductRequest pendingProductRequest(int userId, long productId) {
        for (ProductRequest request : productRequests) {
            if (request.userId == userId && request.productId == productId && "PENDING".equals(request.status)) return request;
        }
        return null;
    }

    public synchronized String cancelProductRequest(int userId, long requestId) {
        for (ProductRequest request : productRequests) {
            if (request.id == requestId && request.userId == userId) {
                if (!"PENDING".equals(request.status)) return "The request is no longer pending";
                request.status = "CANCELED";
                return null;
            }
        }
        return "Unknown request";
    }

    // ---- trading systems

    /** The status the user has with the system: until answered, the risk disclosure waits to be accepted. */
    public synchronized int systemStatus(int userId, long systemId) {
        return systemStatuses.getOrDefault(userId, Map.of()).getOrDefault(systemId, NEED_CONFIRMATION);
    }

    public synchronized void setSystemStatus(int userId, long systemId, int status) {
        systemStatuses.computeIfAbsent(userId, id -> new LinkedHashMap<>()).put(systemId, status);
    }

    public synchronized String requestCloseAccount(int accountId) {
        if (!accounts.containsKey(accountId)) return "Unknown account";
        closeAccountRequests.put(accountId, "PENDING");
        return null;
    }

    public synchronized String cancelCloseAccount(int accountId) {
        return closeAccountRequests.remove(accountId) == null ? "No close request" : null;
    }

    private void fire(Order order) {
        for (Listener listener : listeners) listener.onOrder(order);
    }

    private void fireAccount(int accountId) {
        Account account = accounts.get(accountId);
        for (Listener listener : listeners) listener.onAccount(account);
    }
}
