// Stand-in for the trading server (stubs/): the requests beside trading. Instrument search, chart history,
// alerts, passwords and recovery, withdrawal, product subscriptions, reports, news and ideas, the user's
// saved settings (watchlists), branding files and the close-account request; all answered from its state.
package com.lorrerel.stubs;

import static com.lorrerel.profinanceapi.protocol.fields.FieldId.*;
import static com.lorrerel.stubs.StubProtocol.answer;
import static com.lorrerel.stubs.StubProtocol.number;

import com.lorrerel.profinanceapi.b.format.ProductDataType;
import com.lorrerel.profinanceapi.b.format.JobCommand;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.c.assets.AlgorithmMessage;
import com.lorrerel.profinanceapi.c.assets.FileResponse;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class StubServices {
    // client -> server (the api part's request codes)
    static final int INSTRUMENTS = 628, HISTORY = 607, ALERT_CREATE = 613, ALERT_UPDATE = 669, ALERT_COMMAND = 760,
            CHANGE_PASSWORD = 64, PASSWORD_CHANGE = 440, RECOVERY_START = 657, RECOVERY_FINISH = 659, WITHDRAWAL = 670,
            TRADING_SYSTEM_SUBSCRIPTION = 665, REPORT = 658, NEWS_ROUTES = 660, NEWS_RANGE = 661, KEY_VALUE = 632,
            FILE_DOWNLOAD = 762, MESSAGE = 641, INDEXED = 649, TRADE_HISTORY = 624,
            EVENT = 617, PRODUCT_DOCUMENTS = 654, CALENDAR = 650,
            INSTRUMENT_BY_ID = 637, OPTION_CONTRACTS = 627, MESSAGE_RESPONSE = 603;
    /** The list an indexed request asks for (the api's AlertManager.ALERTS_LIST). */
    static final int ALERTS_LIST = 1;
    /** The app's time in force of an order that lasts until a date. */
    static final int GOOD_TILL_DATE = 4;
    // server -> client
    static final int INSTRUMENT_LIST = 419, HISTORY_REPLY = 404, ALERT = 17, ALERT_DELETED = 18, RECOVERY_REPLY = 462, PRODUCT = 125, DOCUMENTS = 127, DOCUMENT = 707,
            PRODUCT_UPDATE = 129, REPORT_REPLY = 473, NEWS = 52, BROKER_MESSAGE = 463,
            IPO_LIST = 648, DIVIDEND_LIST = 652, TRADING_SIGNAL = 667, TRADING_SYSTEM = 605;
    // group element types
    static final int INSTRUMENT_DATA = 712, BAR = 103, REPORT_ROW = 733, NEWS_RECORD = 718, NEWS_TEXT = 719,
            ROUTE = 735, KEY_VALUE_ITEM = 11, PRODUCT_RECORD = 729, IPO = 723, DIVIDEND = 726, BUTTON = 764, PRODUCT_CONDITION = 728;
    /** Broker message types, in the order the app's MessageType has them. */
    static final List<String> MESSAGE_TYPES = List.of("NOTIFICATION", "URGENT", "WELCOME");

    private StubServices() {
    }

    /** True when the request was one of these. */
    static boolean handle(StubSession session, FieldSet request) {
        switch (request.getMessageType()) {
            case INSTRUMENTS: instruments(session, request); return true;
            case HISTORY: history(session, request); return true;
            case ALERT_CREATE: case ALERT_UPDATE: alert(session, request); return true;
            case ALERT_COMMAND: alertCommand(session, request); return true;
            case CHANGE_PASSWORD: case PASSWORD_CHANGE: changePassword(session, request); return true;
            case WITHDRAWAL: withdrawal(session, request); return true;
            case PRODUCT_DOCUMENTS: product(session, request); return true;
            case TRADING_SYSTEM_SUBSCRIPTION: tradingSystem(session, request); return true;
            case REPORT: report(session, request); return true;
            case NEWS_ROUTES: case NEWS_RANGE: news(session, request); return true;
            case KEY_VALUE: save(session, request); return true;
            case MESSAGE: case EVENT: message(session, request); return true;
            case INDEXED: list(session, request); return true;
            case TRADE_HISTORY: tradeHistory(session, request); productHistory(session, request); return true;
            case MESSAGE_RESPONSE: messageResponse(session, request); return true;
            case CALENDAR: calendar(session, request); return true;
            case INSTRUMENT_BY_ID: instrumentById(session, request); return true;
            case OPTION_CONTRACTS: optionContracts(session, request); return true;
            default: return false;
        }
    }

    /** Requests a client may send before it signs in, on the entry point's own connection. */
    static boolean handleAnonymous(StubSession session, FieldSet request) {
        switch (request.getMessageType()) {
            case RECOVERY_START: case RECOVERY_FINISH: recovery(session, request); return true;
            case FILE_DOWNLOAD: file(session, request); return true;
            default: return false;
        }
    }

    // ---- instruments

    /** Search: the text matches symbol, description or ISIN; type and exchange groups narrow it. */
    private static void instruments(StubSession session, FieldSet request) {
        StubServerData data = session.server().data;
        String text = request.getUnnecessaryFieldValue(FIELD_SYMBOL, "");
        String filter = request.getUnnecessaryFieldValue(FIELD_FILTER, "");
        List<Integer> types = new ArrayList<>();
        List<String> exchanges = new ArrayList<>();
        for (FieldElement group : request.getGroups()) {
            Number type = group.getFieldValue(FIELD_TYPE);
            String exchange = group.getFieldValue(FIELD_EXCHANGE);
            if (type != null) types.add(type.intValue());
            if (exchange != null) exchanges.add(exchange);
        }
        Message reply = new Message(INSTRUMENT_LIST);
        reply.setFieldValue(FIELD_REQUEST_ID, request.getFieldValue(FIELD_REQUEST_ID));
        for (StubServerData.Instrument instrument : data.instruments) {
            String route = "";
            for (StubServerData.Route r : data.routes) if (r.id == instrument.route) route = r.exchange;
            boolean found = contains(instrument.symbol, text) || contains(instrument.description, text)
                    || contains(instrument.isin, text);
            if (!found || !(contains(instrument.symbol, filter) || contains(instrument.description, filter))) continue;
            if (!types.isEmpty() && !types.contains(instrument.type)) continue;
            if (!exchanges.isEmpty() && !exchanges.contains(route)) continue;
            reply.addElement(StubSession.element(INSTRUMENT_DATA, FIELD_INSTRUMENT_ID, instrument.id,
                    FIELD_SYMBOL_ID, (long) instrument.id, FIELD_ROUTE_ID, instrument.route, FIELD_SYMBOL, instrument.symbol,
                    FIELD_DESCRIPTION, instrument.description, FIELD_INSTRUMENT_TYPE, instrument.type, FIELD_EXCHANGE, route,
                    FIELD_CONTRACT_SIZE, instrument.lotSize, FIELD_POINTS_DIGITS, instrument.precision,
                    FIELD_SERIES_NAME, instrument.underlying == null ? instrument.symbol : data.instrument(instrument.underlying).symbol,
                    FIELD_STRIKE_PRICE, instrument.strike, FIELD_EXPIRATION_DATE, instrument.expiry == null ? null : instrument.expiryMillis()));
        }
        session.send(reply);
    }

    /** One instrument by its id (LongIdRequest), then the answer its request id waits for. */
    private static void instrumentById(StubSession session, FieldSet request) {
        StubServerData.Instrument instrument = session.server().data.instrument(number(request, FIELD_ID, 0).intValue());
        if (instrument != null) session.send(StubProtocol.instrument(session.server(), session.user, instrument, System.currentTimeMillis()));
        answer(session, request, instrument == null ? "Unknown instrument" : null);
    }

    /** The options of an underlying (the request's target id) expiring at the asked time (its value; -1 any), as instruments. */
    private static void optionContracts(StubSession session, FieldSet request) {
        int underlying = number(request, FIELD_TARGET_ID, 0).intValue();
        Object value = request.getFieldValue(FIELD_VALUE);
        long expiry = value == null ? -1L : Long.parseLong(value.toString());
        long now = System.currentTimeMillis();
        for (StubServerData.Instrument option : session.server().data.instruments) {
            if (option.underlying == null || option.underlying != underlying) continue;
            if (expiry == -1L || option.expiryMillis() == expiry) session.send(StubProtocol.instrument(session.server(), session.user, option, now));
        }
        answer(session, request, null);
    }

    private static boolean contains(String value, String text) {
        return text == null || text.isEmpty() || value != null && value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    // ---- chart and tick history

    /** Minutes of the chart periods, by the app's Timeframe order (1m, 5m, 15m, 30m, 1h, 4h, 1d, 1w, 1 month). */
    private static final long[] PERIOD_MINUTES = {1, 5, 15, 30, 60, 240, 1440, 10080, 43200};

    /** Bars of the asked period between the asked times, or (bar type 1) the market's trades, from the price rule. */
    private static void history(StubSession session, FieldSet request) {
        StubTradingServer server = session.server();
        StubServerData.Instrument instrument = server.data.instrument(number(request, FIELD_SYMBOL_ID, 0).intValue());
        long now = System.currentTimeMillis();
        int code = number(request, field("FIELD_PERIOD"), 0).intValue();
        long period = PERIOD_MINUTES[Math.max(0, Math.min(code, PERIOD_MINUTES.length - 1))] * 60_000L;
        int limit = number(request, FIELD_BAR_LIMIT, 500).intValue();
        long to = Math.min(number(request, field("FIELD_END_TIME"), now).longValue(), now);
        long from = number(request, field("FIELD_START_TIME"), to - period * limit).longValue();
        boolean ticks = number(request, field("FIELD_BAR_TYPE"), 0).intValue() == 1;
        Message reply = new Message(HISTORY_REPLY);
        reply.setFieldValue(FIELD_REQUEST_ID, request.getFieldValue(FIELD_REQUEST_ID));
        reply.setFieldValue(FIELD_SYMBOL_ID, request.getFieldValue(FIELD_SYMBOL_ID));
        if (instrument != null && !ticks) {
            for (StubMarket.Bar bar : server.market.bars(instrument, from, to, period, limit)) {
                reply.addElement(StubSession.element(BAR, FIELD_TIME, bar.time, FIELD_OPEN, bar.open, FIELD_HIGH, bar.high,
                        FIELD_LOW, bar.low, FIELD_CLOSE, bar.close, FIELD_PRICE, bar.close, FIELD_SIZE, bar.volume,
                        FIELD_VOLUME, (long) bar.volume));
            }
        } else if (instrument != null) {
            List<StubMarket.Trade> trades = server.market.trades(instrument, from, to, Integer.MAX_VALUE);
            for (StubMarket.Trade trade : trades.subList(Math.max(0, trades.size() - limit), trades.size())) {
                reply.addElement(StubSession.element(BAR, FIELD_TIME, trade.time, FIELD_PRICE, trade.price, FIELD_SIZE, trade.size * instrument.lotSize,
                        FIELD_TRADE_SIDE, trade.buy ? 0 : 1));
            }
        }
        reply.setFieldValue(FIELD_LAST, true);
        session.send(reply);
    }

    /** A field the api part names but may not have in FieldId yet; null while it is missing. */
    static FieldId field(String name) {
        try {
            return FieldId.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- alerts

    private static void alert(StubSession session, FieldSet request) {
        StubBook.Alert alert = new StubBook.Alert();
        Number id = request.getFieldValue(request.getMessageType() == ALERT_UPDATE ? FIELD_ID : FIELD_ALERT_ID);
        StubBook.Alert old = id == null ? null : session.server().book.alert(session.user.userId, id.longValue());
        if (old != null) alert = old;
        alert.userId = session.user.userId;
        alert.instrumentId = number(request, FIELD_SYMBOL_ID, alert.instrumentId).intValue();
        alert.route = number(request, FIELD_ROUTE_ID, alert.route).intValue();
        alert.condition = number(request, FIELD_CONDITION, 0).intValue();
        alert.field = number(request, FIELD_DIRECTION, 0).intValue();
        alert.level = number(request, FIELD_PRICE, alert.level).doubleValue();
        alert.mode = number(request, FIELD_MODE, 0).intValue();
        alert.type = number(request, FIELD_TYPE, 0).intValue();
        alert.action = number(request, FIELD_ACTION, 0).intValue();
        alert.expiry = number(request, FIELD_EXPIRY, 0L).longValue();
        alert.active = number(request, FIELD_STATUS, 0).intValue() == 0;
        alert.comment = request.getFieldValue(FIELD_COMMENT);
        alert.reference = request.getFieldValue(FIELD_KEY);
        answer(session, request, session.server().book.saveAlert(alert, System.currentTimeMillis()) == null ? "Unknown instrument" : null);
    }

    private static void alertCommand(StubSession session, FieldSet request) {
        // the app's JobCommand ids: start, stop, delete
        int command = number(request, FIELD_COMMAND, JobCommand.START.getId()).intValue();
        StubBook.Alert alert = session.server().book.alertCommand(session.user.userId, number(request, FIELD_ALERT_ID, 0L).longValue(),
                command == JobCommand.DELETE.getId() ? 2 : command == JobCommand.STOP.getId() ? 1 : 0);
        answer(session, request, alert == null ? "Unknown alert" : null);
    }

    /** An indexed list (the user's alerts), or a paged one (the instruments, as their updates). */
    private static void list(StubSession session, FieldSet request) {
        if (request.hasField(FIELD_SESSION_ID)) {
            long now = System.currentTimeMillis();
            for (StubServerData.Instrument instrument : session.server().data.instruments) {
                session.send(StubProtocol.instrument(session.server(), session.user, instrument, now));
            }
        } else if (number(request, FIELD_INDEX, 0).intValue() == ALERTS_LIST) {
            for (StubBook.Alert alert : session.server().book.alerts(session.user.userId)) session.send(alert(alert));
        }
        answer(session, request, null);
    }

    /** The positions closed in [first, second] (epoch ms): the session's trade history (the same request asks for the
     *  product requests' history, see productHistory). */
    private static void tradeHistory(StubSession session, FieldSet request) {
        StubTradingServer server = session.server();
        long from = number(request, field("FIELD_FIRST_ID"), 0L).longValue();
        long to = number(request, field("FIELD_SECOND_ID"), Long.MAX_VALUE).longValue();
        for (int account : session.accounts()) {
            for (StubBook.Position position : server.book.positions(account, false)) {
                if (position.closeTime >= from && position.closeTime <= to) session.send(StubProtocol.position(server, position));
            }
        }
    }

    /** An alert (17) in the fields of the request that made it, its status as the app's ActiveState; a deleted one its id (18). */
    static Message alert(StubBook.Alert alert) {
        if (alert.deleted) return StubSession.message(ALERT_DELETED, FIELD_ALERT_ID, alert.id);
        return StubSession.message(ALERT, FIELD_ALERT_ID, alert.id, FIELD_SYMBOL_ID, (long) alert.instrumentId,
                FIELD_ROUTE_ID, alert.route, FIELD_CONDITION, alert.condition, FIELD_DIRECTION, alert.field,
                FIELD_PRICE, alert.level, FIELD_MODE, alert.mode, FIELD_TYPE, alert.type, FIELD_ACTION, alert.action,
                FIELD_EXPIRY, alert.expiry, FIELD_STATUS, alert.active ? 0 : 1, FIELD_ACTIVE, alert.active,
                FIELD_COMMENT, alert.comment, FIELD_KEY, alert.reference,
                FIELD_TIME, alert.triggered ? alert.triggeredAt : alert.created);
    }

    // ---- passwords

    /** Password change (64, also the trade password when the request says so) or the change form (440); status 0 is done. */
    private static void changePassword(StubSession session, FieldSet request) {
        String oldPassword = request.getFieldValue(FIELD_OLD_PASSWORD);
        String newPassword = request.getFieldValue(FIELD_NEW_PASSWORD);
        String confirm = request.getFieldValue(FIELD_CONFIRM_PASSWORD);
        boolean trade = number(request, FIELD_TYPE, 0).intValue() == 1;
        String reason = confirm != null && !confirm.equals(newPassword) ? "The passwords do not match"
                : session.server().book.changePassword(session.user, oldPassword, newPassword, trade);
        session.send(StubSession.message(request.getMessageType(), FIELD_REQUEST_ID, request.getFieldValue(FIELD_REQUEST_ID),
                FIELD_STATUS, reason == null ? 0 : 1, FIELD_TEXT, reason));
    }

    /** Recovery: login and e-mail give a key (written to the server's log, as if mailed); key and new password set it. */
    private static void recovery(StubSession session, FieldSet request) {
        StubBook book = session.server().book;
        String login = request.getFieldValue(FIELD_LOGIN);
        String reason;
        if (request.getMessageType() == RECOVERY_START) {
            reason = book.startRecovery(login, request.getFieldValue(FIELD_EMAIL)) == null ? "Login and e-mail do not match" : null;
        } else {
            Object code = request.getFieldValue(FIELD_VERIFICATION_CODE);
            reason = book.finishRecovery(login, code == null ? null : code.toString(), request.getFieldValue(FIELD_NEW_PASSWORD));
        }
        // the status as the app's PasswordStatus keys it: ok, e-mail not matching, wrong key, password too short
        int status = reason == null ? 0 : request.getMessageType() == RECOVERY_START ? 10 : reason.startsWith("Wrong") ? 8 : 4;
        session.send(StubSession.message(RECOVERY_REPLY, FIELD_REQUEST_ID, request.getFieldValue(FIELD_REQUEST_ID),
                FIELD_STATUS, (byte) status, FIELD_TEXT, reason));
    }

    // ---- money, products, closing

    /** The app sends a withdrawal as the account's negative movement (-50 withdraws 50). */
    private static void withdrawal(StubSession session, FieldSet request) {
        int account = number(request, FIELD_ACCOUNT_ID, 0).intValue();
        answer(session, request, !session.accounts().contains(account) ? "Unknown account"
                : session.server().book.withdraw(account, -number(request, FIELD_AMOUNT, 0).doubleValue(),
                request.getUnnecessaryFieldValue(FIELD_BASIS, ""), System.currentTimeMillis()));
    }

    /** The mode (MatchMode's order: cancel, none, subscribe, unsubscribe) subscribes to or leaves the product, or cancels
     *  its pending request; a request waits the product's approval time, then the product changes (see StubBook). */
    private static void product(StubSession session, FieldSet request) {
        int mode = number(request, FIELD_MATCH_MODE, 2).intValue();
        long id = number(request, FIELD_TARGET_ID, 0L).longValue();
        if (mode == 0) {
            StubBook.ProductRequest pending = session.server().book.pendingProductRequest(session.user.userId, id);
            String reason = pending == null ? "No pending request" : session.server().book.cancelProductRequest(session.user.userId, pending.id);
            if (reason == null) session.send(productRequest(session.server(), pending));
            answer(session, request, reason);
            return;
        }
        if (mode == 2 && request.getGroups(DOCUMENT) == null && askDocuments(session, id)) return;
        StubBook.ProductRequest product = session.server().book.requestProduct(session.user, id, mode == 2,
                System.currentTimeMillis());
        session.send(productRequest(session.server(), product));
    }

    /** A subscription to a product with documents, sent without them, is answered with the documents to accept (under
     *  the product's id); false for a product that has none. */
    private static boolean askDocuments(StubSession session, long productId) {
        for (StubServerData.Product product : session.server().data.products) {
            if (product.id != productId || product.documents.isEmpty()) continue;
            Message reply = StubSession.message(DOCUMENTS, FIELD_REQUEST_ID, (int) productId);
            for (int i = 0; i < product.documents.size(); i++) {
                String name = product.documents.get(i);
                reply.addElement(StubSession.element(DOCUMENT, FIELD_ID, (long) i + 1, FIELD_NAME, name,
                        FIELD_CONTENT, name + " of " + product.name + ": accepted by subscribing."));
            }
            session.send(reply);
            return true;
        }
        return false;
    }

    /** The user's product requests made in [first, second] (epoch ms), oldest first, under the request's id: the Requests
     *  tab's history; a last update of no product, marked removed, ends it. */
    private static void productHistory(StubSession session, FieldSet request) {
        long from = number(request, FIELD_FIRST_ID, 0L).longValue(), to = number(request, FIELD_SECOND_ID, Long.MAX_VALUE).longValue();
        Object id = request.getFieldValue(FIELD_REQUEST_ID);
        for (StubBook.ProductRequest product : session.server().book.productRequests(session.user.userId)) {
            if (product.time < from || product.time > to) continue;
            Message row = productRequest(session.server(), product);
            row.setFieldValue(FIELD_REQUEST_ID, id);
            session.send(row);
        }
        session.send(StubSession.message(PRODUCT_UPDATE, FIELD_REQUEST_ID, id, FIELD_SUBSCRIPTION_ID, 0L, FIELD_REMOVED, true));
        answer(session, request, null);
    }

    static Message productRequest(StubTradingServer server, StubBook.ProductRequest request) {
        return StubSession.message(PRODUCT_UPDATE, FIELD_ID, request.id, FIELD_SUBSCRIPTION_ID, request.productId,
                // ApprovalStatus's order: approved, none, processing, rejected, canceled; MatchMode's: subscribe 2, unsubscribe 3
                FIELD_STATUS, (byte) ("DONE".equals(request.status) ? 0 : "PENDING".equals(request.status) ? 2
                        : "REJECTED".equals(request.status) ? 3 : 4), FIELD_MATCH_MODE, (byte) (request.subscribe ? 2 : 3),
                FIELD_TIME, request.time, FIELD_REMOVED, false);
    }

    static List<Message> products(StubTradingServer server, StubServerData.User user) {
        List<Message> list = new ArrayList<>();
        for (StubServerData.Product product : server.data.products) {
            Message message = StubSession.message(PRODUCT, FIELD_ID, product.id, FIELD_NAME, product.name,
                    FIELD_DESCRIPTION, product.description, FIELD_MAX_PRICE, product.price, FIELD_CURRENCY, product.currency,
                    FIELD_ACTIVE, user.products.contains((int) product.id), FIELD_CANCELABLE, product.cancelable);
            if (product.group != null) message.setFieldValue(FIELD_GROUP_NAME, product.group);
            for (String document : product.documents) {
                message.addElement(StubSession.element(KEY_VALUE_ITEM, FIELD_KEY, document, FIELD_VALUE, document));
            }
            if ("FUNDAMENTAL".equals(product.type)) calendarConditions(server.data, product, message);
            // a market data product is the data source of its routes' instruments (a record of their ids, level 1)
            List<String> ids = new ArrayList<>();
            for (StubServerData.Instrument instrument : server.data.instruments) {
                if ("MARKET".equals(product.type) && product.routes.contains(instrument.route)) ids.add(String.valueOf(instrument.id));
            }
            if (!ids.isEmpty()) {
                message.addElement(StubSession.element(PRODUCT_RECORD, FIELD_TYPE, 0, FIELD_ID_LIST, String.join(",", ids),
                        FIELD_FLAGS, (byte) (1 | 8)));
            }
            list.add(message);
        }
        return list;
    }

    /**
     * A fundamental product's conditions, one per country of its routes: the exchanges of the country's IPO listings
     * and the symbols the country's dividends are filed under (the app's country tabs of its IPO and dividend calendars).
     */
    private static void calendarConditions(StubServerData data, StubServerData.Product product, Message message) {
        message.setFieldValue(FIELD_PRODUCT_TYPE, (byte) ProductDataType.valueOf(product.type).ordinal());
        Map<Integer, List<String>> exchanges = new LinkedHashMap<>(), symbols = new LinkedHashMap<>();
        for (StubServerData.Route route : data.routes) {
            if (!product.routes.contains(route.id)) continue;
            for (StubServerData.Ipo ipo : data.ipos) {
                if (!ipo.exchange.equals(route.exchange)) continue;
                List<String> list = exchanges.computeIfAbsent(route.countryId, id -> new ArrayList<>());
                if (!list.contains(ipo.exchange)) list.add(ipo.exchange);
            }
            for (StubServerData.Dividend dividend : data.dividends) {
                StubServerData.Instrument instrument = data.instrument(dividend.instrument);
                if (instrument.route != route.id) continue;
                List<String> list = symbols.computeIfAbsent(route.countryId, id -> new ArrayList<>());
                if (!list.contains(instrument.symbol)) list.add(instrument.symbol);
            }
        }
        for (Map.Entry<Integer, List<String>> entry : exchanges.entrySet()) {
            message.addElement(StubSession.element(PRODUCT_CONDITION, FIELD_KEY, "IPO", FIELD_TYPE, entry.getKey(),
                    FIELD_VALUE, String.join(",", entry.getValue())));
        }
        for (Map.Entry<Integer, List<String>> entry : symbols.entrySet()) {
            message.addElement(StubSession.element(PRODUCT_CONDITION, FIELD_KEY, "DIVIDENDS", FIELD_TYPE, entry.getKey(),
                    FIELD_VALUE, String.join(",", entry.getValue())));
        }
    }

    /**
     * The screeners the server offers: each of the data file's algorithms for the whole market (no country) and for each
     * country of the routes, with the instruments it ranks, those of the country's routes. Each is named after its market
     * (the country's code, ALL for the whole market), the name the screeners' exchange tabs show and choose by.
     */
    static List<Message> algorithms(StubServerData data) {
        List<Message> list = new ArrayList<>();
        Map<Integer, String> countries = new LinkedHashMap<>();
        countries.put(null, "ALL");
        for (StubServerData.Route route : data.routes) countries.putIfAbsent(route.countryId, route.country);
        for (StubServerData.Algorithm algorithm : data.algorithms) {
            for (Integer country : countries.keySet()) {
                Message message = StubSession.message(new AlgorithmMessage().getMessageType(),
                        FIELD_ID, algorithm.type * 1000L + (country == null ? 0 : country), FIELD_TYPE, algorithm.type,
                        FIELD_COUNTRY_ID, country, FIELD_NAME, countries.get(country));
                for (StubServerData.Instrument instrument : data.instruments) {
                    StubServerData.Route route = null;
                    for (StubServerData.Route r : data.routes) if (r.id == instrument.route) route = r;
                    if (country != null && (route == null || route.countryId != country)) continue;
                    message.addElement(StubSession.element(AlgorithmMessage.INSTRUMENT, FIELD_INSTRUMENT_ID, instrument.id));
                }
                list.add(message);
            }
        }
        return list;
    }

    /** An info, event or typed message; one that names "close account" asks for the account to be closed. */
    private static void message(StubSession session, FieldSet request) {
        StringBuilder text = new StringBuilder();
        for (Object value : request.getFields().values()) if (value instanceof String) text.append(value).append(' ');
        String words = text.toString().toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        if (words.contains("closeaccount")) {
            int account = number(request, FIELD_ACCOUNT_ID, session.accounts().get(0)).intValue();
            answer(session, request, !session.accounts().contains(account) ? "Unknown account"
                    : words.contains("cancel") ? session.server().book.cancelCloseAccount(account)
                    : session.server().book.requestCloseAccount(account));
        }
    }

    // ---- reports

    /** Statement (the account's operations) or order history, one message of rows, dates "dd.MM.yyyy HH:mm:ss". */
    private static void report(StubSession session, FieldSet request) {
        StubBook book = session.server().book;
        Map<String, String> params = new LinkedHashMap<>();
        for (FieldElement param : request.getGroups()) {
            String name = param.getFieldValue(FIELD_NAME);
            if (name != null) params.put(name, param.getUnnecessaryFieldValue(FIELD_VALUE, ""));
        }
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long from = parse(format, params.get("begin"), 0L);
        long to = parse(format, params.get("end"), Long.MAX_VALUE);
        // the "login" parameter names the account by id or by name
        int account = session.accounts().get(0);
        for (StubBook.Account candidate : book.accounts(session.user)) {
            String login = params.getOrDefault("login", "");
            if (login.equals(String.valueOf(candidate.id())) || login.equals(candidate.data.name)) account = candidate.id();
        }
        Message reply = new Message(REPORT_REPLY);
        reply.setFieldValue(FIELD_REQUEST_ID, request.getFieldValue(FIELD_REQUEST_ID));
        reply.setFieldValue(FIELD_REPORT_TYPE, request.getFieldValue(FIELD_REPORT_TYPE));
        int type = number(request, FIELD_REPORT_TYPE, 0).intValue();
        if (type == 141 || type == 117) {
            // order history and trades: of the named account, else of all the user's
            String login = params.getOrDefault("login", "");
            orderHistory(session, reply, login.isEmpty() ? session.accounts() : List.of(account), from, to, type == 117);
        } else if (session.accounts().contains(account)) {
            statement(reply, book.account(account), book.operations(account, from, to));
        }
        reply.setFieldValue(FIELD_LAST, true);
        session.send(reply);
    }

    /** The statement as the app's ReportMessage carries it: columns and rows tab separated, cells in ReportField's order
     *  (account, operation id, amount, close price, created, cross price, currency, open date, open price, type, quantity,
     *  instrument, value date), dates in ms, types by the app's CashMovementType keys. */
    private static void statement(Message reply, StubBook.Account account, List<StubBook.Operation> operations) {
        reply.setFieldValue(FIELD_TEXT, "ACCOUNT\tACCOUNT_OPERATION_ID\tAMOUNT\tCLOSE_PRICE\tCREATE_DATE\tCROSS_PRICE\tCURRENCY"
                + "\tOPEN_DATE\tOPEN_PRICE\tOPERATION_TYPE\tQUANTITY\tTRADABLE_ID\tVALUE_DATE");
        StringBuilder body = new StringBuilder();
        for (StubBook.Operation operation : operations) {
            String type = "WITHDRAWAL".equals(operation.type) ? "Withdraw" : "DEPOSIT".equals(operation.type) ? "Deposit" : "Trading";
            body.append(body.length() == 0 ? "" : "\n").append(String.join("\t", account.data.name, String.valueOf(operation.id),
                    String.valueOf(operation.amount), "", String.valueOf(operation.time), "", account.data.currency,
                    String.valueOf(operation.time), "", type, "", "", String.valueOf(operation.time)));
        }
        reply.setFieldValue(FIELD_BODY, body.toString());
        reply.setFieldValue(FIELD_LAST, true);
    }

    /** Order history (141: each order booked in the period, OrderBoxColumn's cells) or trades (117: each fill in the
     *  period, TradeBoxColumn's cells), as the app's ReportMessage carries them: rows tab separated, dates in ms. */
    private static void orderHistory(StubSession session, Message reply, List<Integer> accounts, long from, long to, boolean trades) {
        StubBook book = session.server().book;
        StringBuilder body = new StringBuilder();
        for (int accountId : accounts) for (StubBook.Order order : book.orders(accountId)) {
            StubBook.Account account = book.account(accountId);
            long time = trades ? order.updated : order.created;
            if (time < from || time > to || (trades && order.filled <= 0)) continue;
            StubServerData.Instrument instrument = session.server().data.instrument(order.instrumentId);
            String route = "";
            for (StubServerData.Route r : session.server().data.routes) if (r.id == instrument.route) route = r.name;
            String side = order.buy ? "Buy" : "Sell";
            String orderType = new String[]{"", "Market", "Stop", "Limit", "Stop Limit", "Trailing Stop"}[order.type];
            String product = com.lorrerel.profinanceapi.b.format.ProductType.values()[order.productType].name();
            double price = order.filled > 0 ? order.averagePrice : order.type == StubBook.STOP ? order.stopPrice : order.price;
            String bought = order.buy ? String.valueOf(order.filled) : "", sold = order.buy ? "" : String.valueOf(order.filled);
            List<Object> cells;
            if (trades) {
                StubBook.Position closed = order.closesPosition == null ? null : book.position(order.closesPosition);
                cells = List.of(account.data.name, bought, 1, route, route, 0, order.filled * price, "", "", "", side, order.id,
                        price, product, closed == null ? 0 : closed.realized, order.filled, 0, route, sold, instrument.symbol,
                        instrument.type, time, instrument.id, order.id, order.filled * price, orderType);
            } else {
                // a working order's last event: Modified once changed (modify reports it REPLACED), else Created
                String status = StubBook.NEW.equals(order.status) ? (order.updated > order.created ? "Modified" : "Created")
                        : StubBook.FILLED.equals(order.status) ? "Filled" : StubBook.CANCELED.equals(order.status) ? "Cancelled" : "Rejected";
                String validity = order.validity == 1 ? "Day" : order.validity == 3 ? "IOC" : order.validity == 5 ? "FOK"
                        : order.validity == 4 ? "GTD " + new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(order.expireAt) : "GTC";
                cells = List.of(account.data.name, bought, time, "", status, route, "", "", order.id, price, product,
                        order.type == StubBook.MARKET ? order.filled : order.quantity, route, side, sold, order.stopPrice,
                        instrument.symbol, instrument.type, validity, instrument.id, orderType);
            }
            StringBuilder row = new StringBuilder();
            for (Object cell : cells) row.append(row.length() == 0 ? "" : "\t").append(cell);
            body.append(body.length() == 0 ? "" : "\n").append(row);
        }
        reply.setFieldValue(FIELD_TEXT, trades ? "TRADES" : "ORDERS");
        reply.setFieldValue(FIELD_BODY, body.toString());
    }

    private static long parse(SimpleDateFormat format, String date, long otherwise) {
        try {
            return date == null || date.isEmpty() ? otherwise : format.parse(date).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    // ---- calendars

    /** The IPO listings or the dividends (by the request's key) whose date falls between its start and end times. */
    private static void calendar(StubSession session, FieldSet request) {
        StubServerData data = session.server().data;
        long from = number(request, FIELD_START_TIME, 0L).longValue();
        long to = number(request, FIELD_END_TIME, Long.MAX_VALUE).longValue();
        boolean ipo = "IPO".equals(request.getFieldValue(FIELD_KEY));
        Message reply = new Message(ipo ? IPO_LIST : DIVIDEND_LIST);
        reply.setFieldValue(FIELD_REQUEST_ID, request.getFieldValue(FIELD_REQUEST_ID));
        if (ipo) {
            for (StubServerData.Ipo listing : data.ipos) {
                long day = StubServerData.dayMillis(listing.listing);
                if (day < from || day > to) continue;
                // a listed one under the instrument it trades as (its symbols and quotes), an upcoming one under none (-1)
                reply.addElement(StubSession.element(IPO, FIELD_INSTRUMENT_ID, listing.instrument == null ? -1 : listing.instrument, FIELD_SYMBOL_NAME, listing.symbol,
                        FIELD_NAME, listing.company, FIELD_DESCRIPTION, listing.company, FIELD_EXCHANGE, listing.exchange,
                        FIELD_PRICE, listing.price, FIELD_QUANTITY, listing.shares, FIELD_DATE, day,
                        FIELD_CURRENCY, listing.currency));
            }
        } else {
            for (StubServerData.Dividend dividend : data.dividends) {
                long day = StubServerData.dayMillis(dividend.exDate);
                if (day < from || day > to) continue;
                // filed under its instrument's symbol, the name the calendar's conditions list
                reply.addElement(StubSession.element(DIVIDEND, FIELD_INSTRUMENT_ID, dividend.instrument,
                        FIELD_AMOUNT, dividend.amount, FIELD_CURRENCY, dividend.currency, FIELD_DATE, day,
                        FIELD_STATUS, 0, FIELD_COMMENT, data.instrument(dividend.instrument).symbol));
            }
        }
        session.send(reply);
    }

    // ---- news and ideas

    /** News of the asked feeds (routes), newest first. */
    private static void news(StubSession session, FieldSet request) {
        StubServerData data = session.server().data;
        List<Integer> feeds = new ArrayList<>();
        Number route = request.getFieldValue(FIELD_ROUTE_ID);
        if (route != null) feeds.add(route.intValue());
        for (FieldElement group : request.getGroups()) {
            Number id = group.getFieldValue(FIELD_ROUTE_ID);
            if (id != null) feeds.add(id.intValue());
        }
        Message batch = new Message(NEWS);
        for (StubServerData.News news : data.news) {
            if (!feeds.isEmpty() && !feeds.contains(news.feed)) continue;
            FieldElement record = StubSession.element(NEWS_RECORD, FIELD_ID, news.id, FIELD_ROUTE_ID, news.feed,
                    FIELD_DATE, news.timeMillis(), FIELD_TITLE, news.title, FIELD_SOURCE, news.source,
                    FIELD_INSTRUMENT_ID, news.instrument);
            record.addElement(StubSession.element(NEWS_TEXT, FIELD_TEXT, news.text));
            batch.addElement(record);
        }
        session.send(batch);
    }

    /** Ideas come as trading signals (the app's TradingSignal), apart from broker messages: a limit order at the entry,
     *  good till the idea expires, its stop loss and take profit given as prices; its attachment a link to the stand-in's
     *  web server. */
    static List<Message> ideas(StubTradingServer server) {
        StubServerData data = server.data;
        List<Message> list = new ArrayList<>();
        for (StubServerData.Idea idea : data.ideas) {
            list.add(StubSession.message(TRADING_SIGNAL, FIELD_ID, idea.id, FIELD_TITLE, idea.title, FIELD_COMMENT, idea.comment, FIELD_DESCRIPTION, idea.text,
                    FIELD_ROUTE_ID, data.instrument(idea.instrument).route, FIELD_SYMBOL_ID, (long) idea.instrument, FIELD_SIDE, idea.buy ? 0 : 1,
                    FIELD_ORDER_TYPE, StubBook.LIMIT, FIELD_TIME_IN_FORCE, GOOD_TILL_DATE, FIELD_EXPIRE_AT, StubServerData.timeMillis(idea.expiry),
                    FIELD_PRICE, idea.entry, FIELD_TAKE_PROFIT_PRICE, idea.target, FIELD_STOP_LOSS_PRICE, idea.stop,
                    FIELD_TAKE_PROFIT_PRICE_TYPE, SlTpPriceType.PRICE.ordinal(), FIELD_STOP_LOSS_PRICE_TYPE, SlTpPriceType.PRICE.ordinal(),
                    FIELD_DATE, StubServerData.timeMillis(idea.time),
                    FIELD_EXPIRATION_DATE, StubServerData.timeMillis(idea.expiry), FIELD_NAME, data.tradingSystem(idea.system).name,
                    FIELD_LINK, server.videoPages.attachmentUrl(idea)));
        }
        return list;
    }

    /** The trading systems (605), each with the user's status and the risk disclosure the user accepts to follow it. */
    static List<Message> tradingSystems(StubTradingServer server, StubServerData.User user) {
        List<Message> list = new ArrayList<>();
        for (StubServerData.TradingSystem system : server.data.tradingSystems) {
            list.add(StubSession.message(TRADING_SYSTEM, FIELD_ID, system.id, FIELD_NAME, system.name,
                    FIELD_STATUS, (byte) server.book.systemStatus(user.userId, system.id), FIELD_MESSAGE, system.disclosure));
        }
        return list;
    }

    /** The user's answer to a trading system (its id and the new status): stored, and the system sent again. */
    private static void tradingSystem(StubSession session, FieldSet request) {
        long id = number(request, FIELD_SUBSCRIPTION_ID, 0L).longValue();
        if (session.server().data.tradingSystem(id) == null) {
            answer(session, request, "Unknown trading system");
            return;
        }
        session.server().book.setSystemStatus(session.user.userId, id, number(request, FIELD_STATUS, StubBook.SUBSCRIBED).intValue());
        for (Message system : tradingSystems(session.server(), session.user)) {
            if (number(system, FIELD_ID, 0L).longValue() == id) session.send(system);
        }
    }

    /** The user's unread broker messages (463), each with its answer buttons (764). */
    static List<Message> brokerMessages(StubTradingServer server, StubServerData.User user) {
        List<Message> list = new ArrayList<>();
        for (StubServerData.BrokerNotice notice : server.book.unreadMessages(user.userId)) {
            Message message = StubSession.message(BROKER_MESSAGE, FIELD_ID, notice.id, FIELD_TYPE, MESSAGE_TYPES.indexOf(notice.type),
                    FIELD_TITLE, notice.title, FIELD_MESSAGE, notice.text,
                    FIELD_DATE, StubServerData.timeMillis(notice.time), FIELD_UNREAD, true);
            for (StubServerData.Button button : notice.buttons) {
                message.addElement(StubSession.element(BUTTON, FIELD_LABEL, button.label, FIELD_VALUE, button.value,
                        FIELD_LINK, button.link));
            }
            list.add(message);
        }
        return list;
    }

    /** A broker message read (no answer) or answered (the answer as its token); the message is named by its id. */
    private static void messageResponse(StubSession session, FieldSet request) {
        session.server().book.messageResponse(session.user.userId,
                Long.parseLong(request.getUnnecessaryFieldValue(FIELD_SESSION_ID, "0")), request.getFieldValue(FIELD_TOKEN));
    }

    // ---- the user's saved settings: watchlists and the like

    private static void save(StubSession session, FieldSet request) {
        String key = request.getFieldValue(FIELD_KEY);
        if (key != null) session.server().book.saveSetting(session.user.userId, key, request.getFieldValue(FIELD_VALUE));
    }

    /** What the user saved, each as a server message of its key and value. */
    static List<Message> savedSettings(StubTradingServer server, StubServerData.User user) {
        List<Message> messages = new ArrayList<>();
        for (Map.Entry<String, String> entry : server.book.settings(user.userId).entrySet()) {
            messages.add(StubSession.message(StubProtocol.SERVER_MESSAGE, FIELD_KEY, entry.getKey(), FIELD_VALUE, entry.getValue()));
        }
        return messages;
    }

    // ---- files (theme and the like)

    /** A file the client asks the entry point for: the branding's theme, JSON of its name, base64 as the app reads it. */
    private static void file(StubSession session, FieldSet request) {
        String name = request.getUnnecessaryFieldValue(FIELD_FILE_NAME, "");
        String json = "{\"name\":\"" + session.server().data.brandingName + "\",\"file\":\"" + name + "\"}";
        FileResponse reply = new FileResponse();
        reply.setRequestId(number(request, FIELD_REQUEST_ID, 0).intValue());
        reply.setBytes(java.util.Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
        session.send(reply);
    }
}
