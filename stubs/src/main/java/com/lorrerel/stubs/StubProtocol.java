// Stand-in for the trading server (stubs/): the app's message codes and fields as the server reads and writes
// them. Each request is answered from the server's state (StubBook, StubMarket); nothing is a canned reply.
package com.lorrerel.stubs;

import static com.lorrerel.profinanceapi.protocol.fields.FieldId.*;

import com.lorrerel.profinanceapi.b.format.SessionEvent;
import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.b.format.MarginType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.fix.messages.LeverageMessage;
import com.lorrerel.profinanceapi.c.assets.BeansRequest;
import com.lorrerel.profinanceapi.c.assets.ItemMessage;
import com.lorrerel.profinanceapi.c.assets.LogonMessage;
import com.lorrerel.profinanceapi.c.assets.OrdersRequest;
import com.lorrerel.profinanceapi.c.assets.QuoteMessage;
import com.lorrerel.profinanceapi.c.assets.ResponseMessage;
import com.lorrerel.profinanceapi.fix.messages.BeanParam;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.ServerMessage;
import com.lorrerel.profinanceapi.c.assets.SessionControlMessage;
import com.lorrerel.profinanceapi.c.assets.SessionRequest;
import com.lorrerel.profinanceapi.c.assets.SubscribeMessage;
import com.lorrerel.profinanceapi.c.assets.TradeMessage;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.fix.messages.ConnectionInfo;
import com.lorrerel.profinanceapi.fix.messages.IdSubscription;
import com.lorrerel.profinanceapi.fix.messages.InstrumentSubscription;
import com.lorrerel.profinanceapi.fix.messages.Subscription;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StubProtocol {
    // server -> client (the app's MessageDispatcher codes)
    static final int LOGON = new LogonMessage().getMessageType();
    static final int QUOTE = 1, INSTRUMENT = 2, ORDER_REPORT = 27, INSTRUMENT_TYPE = 31, SERVER_MESSAGE = 68, RESPONSE = 84,
            BALANCE = 86, ACCOUNT = 88, TRADE = 97, HISTORY_ITEM = 103, LEVEL2 = 111, DAY_PRICES = 114, BRANDING = 123, ASSET_TYPE = 414,
            UNLOCK = 439, LINK = 454, COMMISSION_PLAN = 409;
    // client -> server (the api part's request codes)
    static final int SUBSCRIBE = new SubscribeMessage().getMessageType();
    static final int BEANS_REQUEST = new BeansRequest().getMessageType(), ORDERS_REQUEST = new OrdersRequest().getMessageType();
    static final int BRANDING_REQUEST = 606, ORDER_REQUEST = 646, CLIENT_ORDER_REQUEST = 610, POSITION_REQUEST = 651,
            EXERCISE_REQUEST = 618, SNAPSHOT_REQUEST = 663, ORDER_CHECK_REQUEST = 645;
    // group element types
    static final int SUBSCRIPTION = new Subscription().getMessageType(), CONNECTION_INFO = new ConnectionInfo().getMessageType(),
            ID_SUBSCRIPTION = new IdSubscription().getMessageType(), SYMBOL_SUBSCRIPTION = new InstrumentSubscription().getMessageType();
    static final int HOLDING = 416, ORDER_CHECK = 29, RISK_PLAN = 14, TRADING_DETAILS = 615, KEY_VALUE = 11, ORDER = 1, POSITION_REF = 6, PRICE_LEVEL = 63, EXPIRY = 709, OPTION = 721, OPTION_CHAIN = 725;
    /** Logout reasons of SessionControlMessage. */
    static final int REASON_USER_NOT_FOUND = 8, REASON_BAD_PASSWORD = 9, REASON_CLOSED_BY_SERVER = 4;

    private StubProtocol() {
    }

    static void handle(StubSession session, FieldSet request) {
        int code = request.getMessageType();
        if (code == LOGON) {
            logon(session, request);
        } else if (code == BRANDING_REQUEST) {
            branding(session, request);
        } else if (StubServices.handleAnonymous(session, request)) {
            // answered
        } else if (session.user == null) {
            // everything else needs a signed-in user
        } else if (StubServices.handle(session, request)) {
            // answered
        } else if (code == SUBSCRIBE) {
            subscribe(session, request);
        } else if (code == BEANS_REQUEST) {
            beans(session, request);
        } else if (code == ORDER_REQUEST || code == ORDERS_REQUEST) {
            orders(session, request);
        } else if (code == CLIENT_ORDER_REQUEST) {
            clientOrder(session, request);
        } else if (code == POSITION_REQUEST) {
            changePosition(session, request);
        } else if (code == SNAPSHOT_REQUEST) {
            snapshot(session, request);
        } else if (code == ORDER_CHECK_REQUEST) {
            orderCheck(session, request);
        } else if (code == EXERCISE_REQUEST) {
            StubBook.Position position = session.server().book.position(number(request, FIELD_POSITION_ID, 0).longValue());
            answer(session, request, position == null || !session.accounts().contains(position.accountId) ? "Unknown position"
                    : session.server().book.exercise(position.id, System.currentTimeMillis()));
        } else if (request.hasField(FIELD_PASSWORD)) {
            // any other request with a password unlocks trading when it is the trade password, typed or encrypted
            String password = request.getFieldValue(FIELD_PASSWORD);
            String trade = session.user.tradePassword;
            session.send(StubSession.message(UNLOCK, FIELD_REQUEST_ID, request.getFieldValue(FIELD_REQUEST_ID),
                    FIELD_TRADE_ALLOWED, trade.equals(password) || session.matches(trade, password)));
        } else {
            System.err.println("stand-in server: no answer for message " + code + " " + request.getFields().keySet());
        }
    }

    // ---- sign-in

    static Message sessionMessage(String seed, long sendingTime) {
        SessionRequest session = new SessionRequest();
        session.setHeartbeatInterval(30000);
        session.setEncryptionSeed(seed);
        session.setSendingTime(sendingTime);
        return session;
    }

    private static void logon(StubSession session, FieldSet request) {
        StubTradingServer server = session.server();
        LogonMessage logon = read(new LogonMessage(), request);
        StubServerData.User user = logon.getLogin() == null ? null : server.book.user(logon.getLogin());
        // the additional login: an empty login with an authorisation code as its token
        for (StubServerData.User coded : server.data.users) {
            if (user == null && coded.authorisationCode != null && coded.authorisationCode.equals(logon.getToken())) user = coded;
        }
        if (user == null) {
            logout(session, REASON_USER_NOT_FOUND, "User not found");
            return;
        }
        // a token from an earlier sign-in (other nodes, a reconnect) stands for the password and the second factor
        boolean byToken = logon.getToken() != null && (user.login.equals(server.sessionTokens.get(logon.getToken()))
                || logon.getToken().equals(user.authorisationCode));
        // a reconnect without a token (the first sign-in never finished) sends the password as the app keeps it: encoded
        if (!byToken && !session.matches(user.password, logon.getPassword())
                && !session.matches(KeyEncoder.encode(user.password), logon.getPassword())) {
            logout(session, REASON_BAD_PASSWORD, "Invalid user/password combination");
            return;
        }
        // the second factor comes back as the verification code, or as the session id of a verified re-logon
        String code = logon.getVerificationCode() != null ? logon.getVerificationCode() : logon.getSessionId();
        String token = byToken ? null : session.verification(user, logon.getVerificationToken(), code);
        LogonMessage reply = new LogonMessage();
        if (token != null) {
            reply.setVerificationRequired(true);
            reply.setVerificationToken(token);
            if (user.authType != null) reply.setAuthType((byte) user.authType.ordinal());
            // a code sent and refused is told, as the app shows the server's text over the next prompt
            if (code != null) reply.setFieldValue(FIELD_TEXT, "The verification code is wrong");
            session.send(reply);
            return;
        }
        reply.setMessageId(StubSession.newToken());
        String sessionToken = byToken ? logon.getToken() : StubSession.newToken();
        server.sessionTokens.put(sessionToken, user.login);
        reply.setToken(sessionToken);
        reply.setUserId(user.userId);
        reply.setTimeZoneId(server.data.timeZone);
        reply.setAccountName(user.name);
        reply.setPingInterval(30000);
        reply.setNodeId(session.role());
        reply.setPasswordChangeRequired(user.mustChangePassword);
        // which UIs the user may open, as the app reads its server settings
        reply.setServerSettings("{\"permissions\": {\"trading\": " + user.trading + ", \"investing\": " + user.investing
                + ", \"investingPortfolio\": " + user.investingPortfolio + "}, \"portfolios\": " + new com.google.gson.Gson().toJson(portfolios(server, user))
                + ", \"inactivityTimeout\": " + user.inactivityTimeout
                + ", \"features\": {\"marketConsensusEnabled\": " + server.data.offers(2) + "}}");
        // the nodes: trading, quotes and news, each on its own loopback port, plain (no TLS)
        for (int role : new int[]{StubTradingServer.TRADING, StubTradingServer.QUOTES, StubTradingServer.NEWS}) {
            Subscription subscription = new Subscription();
            subscription.setId(role);
            subscription.setType(role);
            ConnectionInfo info = new ConnectionInfo();
            info.setAddress("127.0.0.1:" + server.portOf(role));
            info.setConnectionType(ConnectionInfo.ConnectionType.PFIX);
            subscription.setConnectionInfo(info);
            reply.addElement(subscription);
        }
        session.signedIn(user);
        session.send(reply);
    }

    /** The received fields and groups, read through the app's own message class. */
    static <T extends FieldElement> T read(T message, FieldSet received) {
        message.copyFrom(received);
        return message;
    }

    static void endSession(StubSession session) {
        logout(session, REASON_CLOSED_BY_SERVER, "Session closed by the server");
    }

    private static void logout(StubSession session, int reason, String text) {
        SessionControlMessage control = new SessionControlMessage();
        control.setEventCode((byte) SessionEvent.LOGOUT.ordinal());
        control.setReason(reason);
        control.setText(text);
        session.send(control);
    }

    private static void branding(StubSession session, FieldSet request) {
        StubServerData data = session.server().data;
        Message reply = StubSession.message(BRANDING, FIELD_BRANDING_ID, 1, FIELD_NAME, data.brandingName,
                FIELD_DESCRIPTION, data.brandingName);
        // the data file's branding: this device allowed, no update asked for, the app's own password-recovery screen
        for (Map.Entry<String, String> entry : data.branding.entrySet()) {
            reply.addElement(StubSession.element(KEY_VALUE, FIELD_KEY, entry.getKey(), FIELD_VALUE, entry.getValue()));
        }
        // the registration page on the stand-in's web server, opened in the browser
        String registration = session.server().videoPages.registrationUrl();
        if (registration != null) {
            reply.addElement(StubSession.element(KEY_VALUE, FIELD_KEY, "registrationAction", FIELD_VALUE, "OPEN_URL"));
            reply.addElement(StubSession.element(KEY_VALUE, FIELD_KEY, "registrationUrl", FIELD_VALUE, registration));
        }
        session.send(reply);
    }

    /** The block a trading node sends after its logon reply, closed by finishblocktransfer. */
    private static void initialData(StubSession session) {
        StubTradingServer server = session.server();
        long now = System.currentTimeMillis();
        for (StubServerData.Currency currency : server.data.currencies) {
            session.send(StubSession.message(ASSET_TYPE, FIELD_ID, (long) currency.id, FIELD_NAME, currency.code,
                    FIELD_DESCRIPTION, currency.name, FIELD_MIN_CHANGE, Math.pow(10, -currency.precision),
                    FIELD_SORT_INDEX, currency.id));
        }
        for (Message tickGroup : tickGroups(server.data)) session.send(tickGroup);
        for (StubServerData.InstrumentType type : server.data.instrumentTypes) {
            session.send(StubSession.message(INSTRUMENT_TYPE, INSTRUMENT_TYPE_ID, type.id, FIELD_NAME, type.name, FIELD_SUPER_ID, 0));
        }
        // routes, each with the node that serves it: exchanges (kind 0) and news feeds (kind 1), both on the trading
        // node (the app opens no news node; it sends a route's requests to the trading or quote node the route names)
        for (StubServerData.Route route : server.data.routes) session.send(route(route.id, route.name, StubTradingServer.TRADING, 0));
        for (StubServerData.Feed feed : server.data.newsFeeds) session.send(route(feed.id, feed.name, StubTradingServer.TRADING, 1));
        // the accounts before the instruments: the app notes the session's instrument types (the lookup's tabs) under its account
        for (StubBook.Account account : server.book.accounts(session.user)) session.send(account(server, account));
        for (StubServerData.Instrument instrument : server.data.instruments) {
            session.send(instrument(server, session.user, instrument, now));
            session.send(tradingDetails(instrument));
        }
        // the account groups' commission plans (code 409)
        for (StubServerData.CommissionPlan plan : server.data.commissionPlans) {
            session.send(StubSession.message(COMMISSION_PLAN, FIELD_COMMISSION_PLAN_ID, plan.group, FIELD_WITHDRAWAL, plan.withdrawalFee.getType()));
        }
        for (StubBook.Account account : server.book.accounts(session.user)) {
            session.send(riskPlan(account));
            session.send(balance(server, account));
            for (StubBook.Position position : server.book.positions(account.id(), true)) {
                session.send(position(server, position));
                for (Message order : protections(server, position, true)) session.send(order);
            }
            for (StubBook.Order order : server.book.orders(account.id())) {
                if (StubBook.NEW.equals(order.status)) session.send(order(server, order));
            }
        }
        for (StubBook.Alert alert : server.book.alerts(session.user.userId)) session.send(StubServices.alert(alert));
        for (Message product : StubServices.products(server, session.user)) session.send(product);
        for (Message algorithm : StubServices.algorithms(server.data)) session.send(algorithm);
        for (Message system : StubServices.tradingSystems(server, session.user)) session.send(system);
        for (Message idea : StubServices.ideas(server)) session.send(idea);
        for (Message message : StubServices.brokerMessages(server, session.user)) session.send(message);
        for (Message setting : StubServices.savedSettings(server, session.user)) session.send(setting);
        for (StubServerData.Link link : server.data.links) {
            session.send(StubSession.message(LINK, FIELD_ID, link.id, FIELD_TITLE, link.title, FIELD_DESCRIPTION, link.description,
                    FIELD_TYPE, link.type, FIELD_LINK_DATA, link.data.toString()));
        }
        // the videos: links of type 6 (YOUTUBE) to their pages on the stand-in video host
        for (StubServerData.Video video : server.data.videos) {
            JsonObject page = new JsonObject();
            page.addProperty("url", server.videoPages.url(video));
            session.send(StubSession.message(LINK, FIELD_ID, video.id, FIELD_TITLE, video.title, FIELD_DESCRIPTION, video.title,
                    FIELD_TYPE, 6, FIELD_LINK_DATA, page.toString()));
        }
        ServerMessage finish = new ServerMessage();
        finish.setKey("finishblocktransfer");
        finish.setValue("");
        session.send(finish);
    }

    // ---- instruments and quotes

    /** An instrument's trading details (code 615): the order types the book takes, on its route and for the instrument. */
    static Message tradingDetails(StubServerData.Instrument instrument) {
        StringBuilder types = new StringBuilder();
        for (int type = StubBook.MARKET; type <= StubBook.TRAILING_STOP; type++) types.append(type).append(';');
        return StubSession.message(TRADING_DETAILS, FIELD_INSTRUMENT_ID, instrument.id,
                FIELD_ROUTE_ORDER_TYPES, types.toString(), FIELD_ALLOWED_ORDER_TYPES, types.toString());
    }

    static ItemMessage route(int id, String name, int node, int kind) {
        ItemMessage item = new ItemMessage();
        item.setId(id);
        item.setText(name);
        item.setIndex(id);
        item.setKind(kind);
        item.setActive(true);
        item.setReady(true);
        item.setValid(true);
        item.setIdList(String.valueOf(node));
        if (kind == 0) {
            // permission bit 2: orders may go to a trading route
            item.setBits(2);
            // its matrix: a row per order type (0 manual, then the book's types), a column per validity, all taken
            StringBuilder rows = new StringBuilder("0000000000");
            for (int type = StubBook.MARKET; type <= StubBook.TRAILING_STOP; type++) rows.append(";1111111111");
            item.setMatrixRows(rows.toString());
        }
        return item;
    }

    static Message instrument(StubTradingServer server, StubServerData.User user, StubServerData.Instrument instrument, long now) {
        StubMarket.Quote quote = server.market.quote(instrument, now);
        StubServerData.Route route = null;
        for (StubServerData.Route r : server.data.routes) if (r.id == instrument.route) route = r;
        Message message = StubSession.message(INSTRUMENT, FIELD_INSTRUMENT_ID, instrument.id, FIELD_SYMBOL_NAME, instrument.symbol,
                FIELD_DISPLAY_NAME, instrument.symbol, FIELD_SHORT_NAME, instrument.symbol,
                FIELD_FULL_SYMBOL_NAME, instrument.symbol, FIELD_DESCRIPTION, instrument.description,
                FIELD_INSTRUMENT_TYPE, instrument.type, FIELD_CURRENCY, instrument.currency,
                FIELD_CURRENCY_NAME, instrument.currency, FIELD_SECTOR, instrument.sector, FIELD_INDUSTRY, instrument.industry, FIELD_BASE_NAME, instrument.base, FIELD_ISIN, instrument.isin, FIELD_UNIT_NAME, instrument.unit,
                FIELD_GROUP_NAME, route == null ? null : route.exchange, FIELD_EXCHANGE, route == null ? null : route.exchange,
                FIELD_ROUTE_ID, instrument.route,
                // its data source: its own quotes on its route
                FIELD_QUOTE_ROUTE_ID, instrument.route, FIELD_QUOTE_SYMBOL_ID, (long) instrument.id,
                FIELD_PRICE_DIGITS, instrument.precision, FIELD_PRICE_DECIMALS, instrument.precision,
                FIELD_POINTS_DIGITS, instrument.precision, FIELD_PRECISION, instrument.precision,
                FIELD_LOT_SIZE_LONG, (long) instrument.lotSize, FIELD_MIN_QTY, instrument.minQty,
                FIELD_LOT_STEP_DIGITS, BigDecimal.valueOf(instrument.qtyStep).stripTrailingZeros().scale(),
                FIELD_MAX_QTY, (int) instrument.maxQty, FIELD_MARGIN_RATE, instrument.marginRate,
                FIELD_STRIKE_PRICE, instrument.strike, FIELD_BASE_SYMBOL_ID, instrument.underlying,
                FIELD_EXPIRATION_DATE, instrument.expiry == null ? null : instrument.expiryMillis(),
                FIELD_OPTION_TYPE, instrument.optionType == null ? null : "CALL".equals(instrument.optionType) ? 0 : 1,
                // the stand-in's options are American style, exercisable before expiry (OptionStyle's order)
                FIELD_EXPIRATION_STYLE, instrument.optionType == null ? null : 1,
                FIELD_BID_PRICE, quote.bid, FIELD_ASK_PRICE, quote.ask, FIELD_DAILY_HIGH, quote.high,
                FIELD_DAILY_LOW, quote.low, FIELD_LAST_UPDATE_TIME, now, FIELD_ACTIVE, true,
                FIELD_TRADING_STATE, 1, // trading allowed (TradingMode's order)
                FIELD_ASSET_TYPE_ID, tickGroupId(server.data, instrument.tick));
        // a future is its one expiration (709), under the instrument's id as quotes and orders name it
        if (instrument.expiry != null && instrument.underlying == null) {
            message.addElement(StubSession.element(EXPIRY, FIELD_ID, (long) instrument.id, FIELD_KEY, instrument.expiry,
                    FIELD_NAME, instrument.symbol, FIELD_DESCRIPTION, instrument.description, FIELD_EXPIRATION_DATE, instrument.expiryMillis(),
                    FIELD_EXCHANGE, route == null ? null : route.exchange, FIELD_PRECISION, instrument.precision,
                    FIELD_POINT_SIZE, instrument.tick, FIELD_TICK_COST, instrument.tick * instrument.lotSize));
        }
        // an underlying lists its options, an option itself: one expiration (709) per expiry date, one option (721) per strike and type
        List<String> expiries = new ArrayList<>();
        for (StubServerData.Instrument option : server.data.instruments) {
            if (option.underlying == null || option.underlying != instrument.id && option != instrument || option.expiry == null) continue;
            if (!expiries.contains(option.expiry)) {
                expiries.add(option.expiry);
                message.addElement(StubSession.element(EXPIRY, FIELD_ID, option.expiryMillis(), FIELD_KEY, option.expiry,
                        FIELD_NAME, instrument.symbol + " " + option.expiry, FIELD_DESCRIPTION, instrument.description + " " + option.expiry,
                        FIELD_EXPIRATION_DATE, option.expiryMillis(), FIELD_EXCHANGE, route == null ? null : route.exchange,
                        FIELD_PRECISION, option.precision, FIELD_POINT_SIZE, option.tick, FIELD_TICK_COST, option.tick * option.lotSize));
            }
            // the option type as the app's OptionType orders it: call 2, put 3
            message.addElement(StubSession.element(OPTION, FIELD_ID, (long) option.id, FIELD_KEY_NAME, option.symbol,
                    FIELD_NAME, option.symbol, FIELD_DESCRIPTION, option.description, FIELD_KEY, option.expiry,
                    FIELD_STRIKE_PRICE, option.strike, FIELD_OPTION_TYPE, "PUT".equals(option.optionType) ? 3 : 2,
                    FIELD_CONTRACT_SIZE, option.lotSize));
        }
        optionChain(server, instrument, message);
        // the user's data source entitlement: a market data product of the user that covers the instrument's route
        for (StubServerData.Product product : server.data.products) {
            if ("MARKET".equals(product.type) && product.routes.contains(instrument.route) && user.products.contains((int) product.id)) {
                message.setFieldValue(FIELD_SETTLEMENT_START, server.startTime);
                message.setFieldValue(FIELD_SETTLEMENT_END, now + 365 * 86_400_000L);
            }
        }
        return message;
    }

    /** An underlying with options, and each of its options, offer the underlying's option chain (725) to the option master. */
    private static void optionChain(StubTradingServer server, StubServerData.Instrument instrument, Message message) {
        StubServerData.Instrument underlying = instrument.underlying == null ? instrument : server.data.instrument(instrument.underlying);
        for (StubServerData.Instrument option : server.data.instruments) {
            if (underlying != null && option.underlying != null && option.underlying == underlying.id && option.strike != null) {
                message.addElement(StubSession.element(OPTION_CHAIN, FIELD_INSTRUMENT_ID, underlying.id, FIELD_TITLE, underlying.symbol + " " + underlying.description));
                return;
            }
        }
    }

    /** The instruments' tick groups: one asset type record (414) per distinct tick, its minimal change, numbered after the currencies. */
    static List<Message> tickGroups(StubServerData data) {
        List<Message> groups = new ArrayList<>();
        List<Double> ticks = new ArrayList<>();
        for (StubServerData.Instrument instrument : data.instruments) {
            if (ticks.contains(instrument.tick)) continue;
            ticks.add(instrument.tick);
            String tick = BigDecimal.valueOf(instrument.tick).stripTrailingZeros().toPlainString();
            int id = tickGroupId(data, instrument.tick);
            groups.add(StubSession.message(ASSET_TYPE, FIELD_ID, (long) id, FIELD_NAME, tick, FIELD_DESCRIPTION, "Tick " + tick,
                    FIELD_MIN_CHANGE, instrument.tick, FIELD_SORT_INDEX, id));
        }
        return groups;
    }

    static int tickGroupId(StubServerData data, double tick) {
        int id = 0;
        for (StubServerData.Currency currency : data.currencies) id = Math.max(id, currency.id);
        List<Double> ticks = new ArrayList<>();
        for (StubServerData.Instrument instrument : data.instruments) if (!ticks.contains(instrument.tick)) ticks.add(instrument.tick);
        return id + 1 + ticks.indexOf(tick);
    }

    static Message quote(StubServerData.Instrument instrument, StubMarket.Quote quote) {
        QuoteMessage message = new QuoteMessage();
        message.setSymbolId(new SymbolId(instrument.route, instrument.id));
        message.setBid(quote.bid);
        message.setAsk(quote.ask);
        message.setBidSize(quote.bidSize);
        message.setAskSize(quote.askSize);
        message.setLast(quote.last);
        message.setLastSize(quote.lastSize);
        message.setVolume((long) quote.volume);
        message.setTurnover(quote.volume * quote.last);
        message.setVwap((quote.high + quote.low + quote.last) / 3);
        message.setPrecision((short) quote.precision);
        message.setLastUpdateTime(quote.time);
        return message;
    }

    /** The day's prices (code 114): the bid's open, high and low (type 0), which the app's quote shows as its day's for
     *  bid-charted instruments, then the trades' (type 1): the day's volume in units as trades are sent (lots times the lot size),
     *  which the app adds each trade to, and the previous day's close, which the app reckons the change from. */
    static List<Message> dayPrices(StubServerData.Instrument instrument, StubMarket.Quote quote) {
        return List.of(StubSession.message(DAY_PRICES, FIELD_ROUTE_ID, instrument.route, FIELD_SYMBOL_ID, (long) instrument.id,
                        FIELD_TYPE, 0, FIELD_OPEN, quote.open, FIELD_HIGH, quote.high, FIELD_LOW, quote.low, FIELD_LAST_UPDATE_TIME, quote.time),
                StubSession.message(DAY_PRICES, FIELD_ROUTE_ID, instrument.route, FIELD_SYMBOL_ID, (long) instrument.id,
                        FIELD_TYPE, 1, FIELD_VOLUME_TOTAL, quote.volume * instrument.lotSize, FIELD_PREV_CLOSE, quote.close,
                        FIELD_LAST_UPDATE_TIME, quote.time));
    }

    static Message depth(StubMarket market, StubServerData.Instrument instrument, long now) {
        Message update = StubSession.message(LEVEL2, FIELD_SYMBOL_ID, (long) instrument.id, FIELD_ROUTE_ID, instrument.route);
        for (int side = 0; side < 2; side++) {
            for (StubMarket.Level level : market.depth(instrument, now, side == 0, 10)) {
                // sizes in units, as the app reads them (its lots times the lot size)
                update.addElement(StubSession.element(PRICE_LEVEL, FIELD_SIDE, side, FIELD_PRICE, level.price,
                        FIELD_SIZE, level.size * instrument.lotSize, FIELD_KEY, side + ":" + level.price));
            }
        }
        return update;
    }

    static Message trade(StubServerData.Instrument instrument, StubMarket.Trade trade) {
        return StubSession.message(HISTORY_ITEM, FIELD_SYMBOL_ID, (long) instrument.id, FIELD_ROUTE_ID, instrument.route, FIELD_PRICE, trade.price,
                FIELD_SIZE, trade.size * instrument.lotSize, FIELD_LAST_UPDATE_TIME, trade.time, FIELD_PRECISION, instrument.precision);
    }

    /** The client's subscription after its logon: on the trading node the initial block follows, then its quotes. */
    private static void subscribe(StubSession session, FieldSet request) {
        StubServerData data = session.server().data;
        if (session.role() == StubTradingServer.TRADING && session.firstSubscription()) initialData(session);
        for (FieldElement group : request.getGroups()) {
            for (FieldElement element : group.getGroups()) {
                if (element.getMessageType() == ID_SUBSCRIPTION) {
                    Integer id = element.getFieldValue(FIELD_INSTRUMENT_ID);
                    if (id != null) session.subscribeQuotes(id, true);
                } else if (element.getMessageType() == SYMBOL_SUBSCRIPTION) {
                    StubServerData.Instrument instrument = data.instrument((String) element.getFieldValue(FIELD_SYMBOL));
                    if (instrument != null) session.subscribeQuotes(instrument.id, true);
                }
            }
        }
    }

    /**
     * Level 1 and up: quotes; level 2: depth too; level 3: trades too, up to the level the symbol's route grants. Status 0
     * subscribes, 1 unsubscribes. The client holds each level apart (the app's SubscriptionManager counts holders per
     * level): a level withdrawn stops only what no level still held gives. The reply is the symbol's rule: the level its
     * route grants, enabled (rule flag 1).
     */
    private static void beans(StubSession session, FieldSet request) {
        BeansRequest beans = read(new BeansRequest(), request);
        boolean on = beans.getStatus() == 0;
        ResponseMessage reply = new ResponseMessage();
        reply.setRequestId(beans.getRequestId());
        for (BeanParam param : beans.getParams()) {
            int id = (int) param.getSymbolId().getInstrumentId();
            QuoteLevel level = param.getLevel();
            StubServerData.Instrument instrument = session.server().data.instrument(id);
            int granted = instrument == null ? QuoteLevel.QUOTE_LEVEL1.getKey() : session.server().data.route(instrument.route).quoteLevel;
            int requested = level == null ? QuoteLevel.QUOTE_LEVEL1.getKey() : level.getKey();
            int key = Math.min(granted, requested), held = Math.min(granted, session.holdLevel(id, requested, on));
            if (key >= QuoteLevel.QUOTE_LEVEL2.getKey() && (on || held < QuoteLevel.QUOTE_LEVEL2.getKey())) session.subscribeDepth(id, on);
            if (key >= QuoteLevel.QUOTE_LEVEL3.getKey() && (on || held < QuoteLevel.QUOTE_LEVEL3.getKey())) session.subscribeTrades(id, on);
            if (on || held < 0) session.subscribeQuotes(id, on);
            reply.setLevelKey((byte) granted);
            reply.setRuleFlags(1);
        }
        session.send(reply);
    }

    /** A one-off quote of each symbol the request names, at this moment's prices. */
    private static void snapshot(StubSession session, FieldSet request) {
        List<FieldElement> symbols = new ArrayList<>(request.getGroups());
        symbols.add(request);
        for (FieldElement element : symbols) {
            Number id = element.getFieldValue(FIELD_SYMBOL_ID);
            StubServerData.Instrument instrument = id == null ? null : session.server().data.instrument(id.intValue());
            if (instrument != null) session.send(quote(instrument, session.server().market.quote(instrument, System.currentTimeMillis())));
        }
        answer(session, request, null);
    }

    // ---- orders, positions, accounts

    /** Each order element (type 1, at any depth of the request) is a new order, or a change when it names a working order. */
    private static void orders(StubSession session, FieldSet request) {
        long now = System.currentTimeMillis();
        StubBook book = session.server().book;
        Number requestAccount = request.getFieldValue(FIELD_ACCOUNT_ID);
        for (FieldElement element : elements(request, ORDER, new ArrayList<>())) {
            // an order that names open positions (its position references) closes them: close-all
            boolean closed = false;
            List<FieldElement> refs = elements(element, POSITION_REF, new ArrayList<>());
            for (FieldElement ref : refs) {
                StubBook.Position position = book.openPosition(number(ref, FIELD_ORDER_ID, 0).longValue());
                if (position == null || !session.accounts().contains(position.accountId)) continue;
                // a stop or limit for one position is its stop loss or take profit (a position's modify)
                int type = number(element, FIELD_ORDER_TYPE, StubBook.MARKET).intValue();
                Number level = element.getFieldValue(FIELD_PRICE);
                // one position closes by the order's amount (a partial close; none above zero is refused), several close whole
                Double amount = refs.size() == 1 ? number(element, FIELD_AMOUNT, 0).doubleValue() : null;
                String reason = refs.size() == 1 && level != null && (type == StubBook.STOP || type == StubBook.LIMIT)
                        ? book.modifyPosition(position.id, type == StubBook.STOP ? Double.valueOf(level.doubleValue()) : position.stopLoss,
                                type == StubBook.STOP ? null : position.stopLimit, type == StubBook.LIMIT ? Double.valueOf(level.doubleValue()) : position.takeProfit)
                        : book.closePosition(position.id, amount, now);
                if (reason != null) answer(session, request, reason);
                closed = true;
            }
            if (closed) continue;
            // a change of the order a position's stop loss or take profit is reported as moves that level
            Number changed = element.getFieldValue(FIELD_ORDER_ID);
            // the app's new order carries its own id (a client counter's) as its label (OrderEntryController); a change
            // is a copy of the order it names, whose label the app never reads: a new order's id names no order here
            if (changed != null && String.valueOf(changed.longValue()).equals(element.getFieldValue(FIELD_LABEL))) changed = null;
            StubBook.Position protect = changed == null || changed.longValue() == 0 ? null : book.protectedBy(changed.longValue());
            if (protect != null && session.accounts().contains(protect.accountId)) {
                boolean stop = protect.stopLossOrderId == changed.longValue();
                // a stop-limit stop loss gives its stop as the stop price, its limit as the price
                boolean stopLimit = stop && number(element, FIELD_ORDER_TYPE, StubBook.STOP).intValue() == StubBook.STOP_LIMIT;
                Number level = element.getFieldValue(stopLimit ? FIELD_STOP_PRICE : FIELD_PRICE);
                Number limit = stopLimit ? element.getFieldValue(FIELD_PRICE) : null;
                String reason = book.modifyPosition(protect.id, stop && level != null ? Double.valueOf(level.doubleValue()) : protect.stopLoss,
                        stop ? (limit == null ? null : Double.valueOf(limit.doubleValue())) : protect.stopLimit,
                        !stop && level != null ? Double.valueOf(level.doubleValue()) : protect.takeProfit);
                if (reason != null) answer(session, request, reason);
                continue;
            }
            StubBook.Order order = new StubBook.Order();
            Number account = element.getFieldValue(FIELD_ACCOUNT_ID);
            if (account == null) account = requestAccount;
            order.accountId = account != null ? account.intValue() : session.accounts().get(0);
            if (!session.accounts().contains(order.accountId)) continue;
            order.instrumentId = number(element, FIELD_TRADABLE_INSTRUMENT_ID, 0).intValue();
            // operation type 0 buys (priced from the ask), 1 sells
            order.buy = number(element, FIELD_OPERATION_TYPE, 0).intValue() == 0;
            order.type = number(element, FIELD_ORDER_TYPE, StubBook.MARKET).intValue();
            order.quantity = number(element, FIELD_AMOUNT, 0).doubleValue();
            Number price = element.getFieldValue(FIELD_PRICE);
            Number stop = element.getFieldValue(FIELD_STOP_PRICE);
            if (order.type == StubBook.STOP) {
                order.stopPrice = price == null ? 0 : price.doubleValue();
            } else if (order.type == StubBook.STOP_LIMIT && stop == null) {
                order.type = StubBook.LIMIT;
            }
            if (order.type == StubBook.LIMIT || order.type == StubBook.STOP_LIMIT) order.price = price == null ? 0 : price.doubleValue();
            if (order.type == StubBook.STOP_LIMIT) order.stopPrice = stop.doubleValue();
            order.trailingOffset = number(element, FIELD_TR_OFFSET, 0).doubleValue();
            Number sl = element.getFieldValue(FIELD_SL_PRICE);
            Number tp = element.getFieldValue(FIELD_TP_PRICE);
            order.stopLoss = sl == null ? null : sl.doubleValue();
            // a stop-limit stop loss's limit comes with it
            Number slLimit = element.getFieldValue(FIELD_STOP_LOSS_LIMIT_PRICE);
            order.stopLimit = sl == null || slLimit == null ? null : slLimit.doubleValue();
            order.takeProfit = tp == null ? null : tp.doubleValue();
            order.validity = number(element, FIELD_VALIDITY, 0).intValue();
            order.productType = number(element, FIELD_PRODUCT_TYPE, 0).intValue();
            order.expireAt = number(element, FIELD_EXPIRE_AT, 0).longValue();
            order.label = element.getFieldValue(FIELD_LABEL);
            StubBook.Order working = changed == null ? null : book.order(changed.longValue());
            if (working != null && working.accountId == order.accountId) {
                String reason = book.modify(working.id, order.type, order.quantity > 0 ? order.quantity : null,
                        order.price > 0 ? order.price : null, order.stopPrice > 0 ? order.stopPrice : null,
                        order.stopLoss, order.takeProfit, now);
                if (reason != null) answer(session, request, reason);
            } else {
                book.submit(order, now);
            }
        }
    }

    /**
     * The order check the order entry asks before placing (OrderPairRequest, one order group a side): each side's
     * initial margin as the book would take it now, the free funds after it and the margin then used, in the
     * account's currency (its asset id); the stand-in charges no commission, so no commission items.
     */
    private static void orderCheck(StubSession session, FieldSet request) {
        long now = System.currentTimeMillis();
        StubTradingServer server = session.server();
        Number requestAccount = request.getFieldValue(FIELD_ACCOUNT_ID);
        ResponseMessage reply = new ResponseMessage();
        reply.setRequestId(number(request, FIELD_REQUEST_ID, 0).intValue());
        reply.setRuleCode(0);
        for (FieldElement side : request.getGroups()) {
            StubBook.Position probe = new StubBook.Position();
            probe.accountId = number(side, FIELD_ACCOUNT_ID, requestAccount != null ? requestAccount : session.accounts().get(0)).intValue();
            probe.instrumentId = number(side, FIELD_TRADABLE_INSTRUMENT_ID, 0).intValue();
            probe.quantity = number(side, FIELD_AMOUNT, 0).doubleValue();
            StubBook.Account account = server.book.account(probe.accountId);
            if (account == null || !session.accounts().contains(probe.accountId) || server.data.instrument(probe.instrumentId) == null) continue;
            double margin = server.book.margin(probe, now);
            Integer assetId = null;
            for (StubServerData.Currency currency : server.data.currencies) if (currency.code.equals(account.data.currency)) assetId = currency.id;
            reply.addElement(StubSession.element(ORDER_CHECK, FIELD_OPERATION_TYPE, number(side, FIELD_OPERATION_TYPE, 0).byteValue(),
                    FIELD_AMOUNT, probe.quantity, FIELD_QUANTITY, probe.quantity, FIELD_ASSET_ID, assetId,
                    FIELD_INITIAL_MARGIN, margin, FIELD_MAINTENANCE_MARGIN, margin,
                    FIELD_AFTER_TRADE_CASH, server.book.available(account, now) - margin,
                    FIELD_INITIAL_MARGIN_AFTER_TRADE, server.book.usedMargin(account, now) + margin));
        }
        session.send(reply);
    }

    /** Cancels a working order, or closes the position the request names (ClientOrderRequest). */
    private static void clientOrder(StubSession session, FieldSet request) {
        long now = System.currentTimeMillis();
        StubBook book = session.server().book;
        Number orderId = request.getFieldValue(FIELD_ORDER_ID);
        Number positionId = request.getFieldValue(FIELD_POSITION_ID);
        StubBook.Order order = orderId == null ? null : book.order(orderId.longValue());
        if (order != null && session.accounts().contains(order.accountId) && StubBook.NEW.equals(order.status)) {
            answer(session, request, book.cancel(order.id, now));
            return;
        }
        StubBook.Position position = positionId == null ? null : book.position(positionId.longValue());
        if (position == null && orderId != null) position = book.position(orderId.longValue());
        answer(session, request, position == null || !session.accounts().contains(position.accountId)
                ? "Unknown order or position" : book.closePosition(position.id, null, now));
    }

    /**
     * A position's change (PositionRequest: position id, its trailing offset in ticks), not a close (the app closes by
     * orders naming the position): a trailing offset above zero makes its stop loss a trailing stop that far from the
     * market; none leaves the position as it is.
     */
    private static void changePosition(StubSession session, FieldSet request) {
        StubBook book = session.server().book;
        StubBook.Position position = book.position(number(request, FIELD_POSITION_ID, number(request, FIELD_ID, 0)).longValue());
        double offset = number(request, FIELD_TRAILING_OFFSET, 0).doubleValue();
        answer(session, request, position == null || !session.accounts().contains(position.accountId) ? "Unknown position"
                : offset > 0 ? book.trailPosition(position.id, offset, System.currentTimeMillis()) : null);
    }

    /** The reply a request id waits for: the rule code 0 when done, else 1 with the reason as its data. */
    static void answer(StubSession session, FieldSet request, String reason) {
        ResponseMessage reply = new ResponseMessage();
        reply.setRequestId(number(request, FIELD_REQUEST_ID, 0).intValue());
        reply.setRuleCode(reason == null ? 0 : 1);
        if (reason != null) reply.setRuleData(reason);
        session.send(reply);
    }

    static Number number(FieldElement element, com.lorrerel.profinanceapi.protocol.fields.FieldId field, Number otherwise) {
        Number value = field == null ? null : element.getFieldValue(field);
        return value == null ? otherwise : value;
    }

    private static List<FieldElement> elements(FieldElement parent, int type, List<FieldElement> found) {
        for (FieldElement element : parent.getGroups()) {
            if (element.getMessageType() == type) found.add(element);
            else elements(element, type, found);
        }
        return found;
    }

    /**
     * The user's portfolios, each of the user's first account: its assets (the symbols it holds and has open positions
     * in) and its holding period return, in percent (its equity and withdrawals against its balance in the data file).
     */
    private static List<Map<String, Object>> portfolios(StubTradingServer server, StubServerData.User user) {
        List<Map<String, Object>> portfolios = new ArrayList<>();
        for (int i = 0; i < user.portfolios.size(); i++) {
            StubBook.Account account = server.book.account(user.accounts.get(0));
            Set<Integer> held = new LinkedHashSet<>(account.holdings.keySet());
            for (StubBook.Position position : server.book.positions(account.id(), true)) held.add(position.instrumentId);
            List<Map<String, Object>> assets = new ArrayList<>();
            for (int id : held) assets.add(Map.of("route", server.data.instrument(id).route, "instrument", id));
            double equity = server.book.equity(account, System.currentTimeMillis()) + account.withdrawn;
            portfolios.add(Map.of("id", i + 1, "name", user.portfolios.get(i), "account", account.id(), "assets", assets,
                    "holdingPeriodReturn", (equity / account.data.balance - 1) * 100));
        }
        return portfolios;
    }

    /** An execution report as the app's OrderFactory reads it (code 27). */
    static Message order(StubTradingServer server, StubBook.Order order) {
        String status = order.status;
        StubServerData.Instrument instrument = server.data.instrument(order.instrumentId);
        StubBook.Account account = server.book.account(order.accountId);
        return StubSession.message(ORDER_REPORT, FIELD_ORDER_ID, order.id, FIELD_ACCOUNT_ID, order.accountId,
                FIELD_INSTRUMENT_ID, order.instrumentId, FIELD_SYMBOL, instrument == null ? null : instrument.symbol,
                FIELD_ROUTE_ID, instrument == null ? null : instrument.route,
                FIELD_ORDER_STATUS, status(status), FIELD_STATUS, status(status), FIELD_ORDER_TYPE, order.type,
                FIELD_OPERATION_TYPE, order.buy ? 0 : 1, FIELD_SIDE, order.buy ? 0 : 1, FIELD_ORDER_ACTION, order.buy ? 0 : 1,
                FIELD_PRODUCT_TYPE, order.productType,
                FIELD_QUANTITY, order.quantity, FIELD_FILLED_QUANTITY, order.filled,
                FIELD_PRICE, order.type == StubBook.MARKET ? order.averagePrice : order.type == StubBook.STOP
                        || order.type == StubBook.TRAILING_STOP ? order.stopPrice : order.price,
                FIELD_STOP_PRICE, order.stopPrice, FIELD_AVERAGE_PRICE, order.averagePrice,
                FIELD_TRIGGER_PRICE, order.stopPrice, FIELD_TRAILING_OFFSET, order.trailingOffset,
                FIELD_STOP_LOSS_PRICE, order.stopLoss, FIELD_TAKE_PROFIT_PRICE, order.takeProfit,
                FIELD_POSITION_ID, order.closesPosition, FIELD_CREATION_TIME, order.created,
                FIELD_LAST_UPDATE_TIME, order.updated, FIELD_TIME_IN_FORCE, order.validity,
                FIELD_EXPIRATION_DATE, order.expireAt > 0 ? order.expireAt : null, FIELD_COMMENT, order.reason,
                FIELD_PRECISION, instrument == null ? null : instrument.precision,
                FIELD_LEVERAGE, account == null ? null : account.data.leverage);
    }

    private static int status(String status) {
        switch (status) {
            case StubBook.NEW: return 0;
            case StubBook.FILLED: return 2;
            case StubBook.CANCELED: return 4;
            case StubBook.REPLACED: return 5;
            default: return 8;
        }
    }

    /** A position as the app's TradeMessage carries it (code 97). */
    static Message position(StubTradingServer server, StubBook.Position position) {
        long now = System.currentTimeMillis();
        StubServerData.Instrument instrument = server.data.instrument(position.instrumentId);
        TradeMessage trade = new TradeMessage();
        trade.setTradeId(position.id);
        trade.setOrderId(position.orderId);
        trade.setAccountId(position.accountId);
        trade.setSymbolId(new SymbolId(instrument.route, instrument.id));
        trade.setSide(position.buy ? 0 : 1);
        trade.setAmount(position.quantity);
        trade.setOrderAmount(position.quantity + position.closedQuantity);
        trade.setPrice(position.openPrice);
        trade.setTime(position.openTime);
        trade.setProfit(position.isOpen() ? server.book.profit(position, now) : position.realized);
        trade.setExposure(position.quantity * instrument.lotSize * position.openPrice);
        trade.setFee(0.0);
        // held at its account's leverage, as the book margins it
        trade.setLeverage((short) server.book.account(position.accountId).data.leverage);
        return trade;
    }

    /**
     * A position's stop loss and take profit as the app keeps them: the orders that protect it (a stop and a limit
     * closing it, the position's id as theirs), working while the level is set and the position open, else cancelled;
     * none for a level never set, and only the working ones when asked (the logon's snapshot, as for orders).
     */
    static List<Message> protections(StubTradingServer server, StubBook.Position position, boolean workingOnly) {
        List<Message> reports = new ArrayList<>();
        for (boolean stop : new boolean[]{true, false}) {
            StubBook.Order order = new StubBook.Order();
            order.id = stop ? position.stopLossOrderId : position.takeProfitOrderId;
            Double level = stop ? position.stopLoss : position.takeProfit;
            if (order.id == 0 || (workingOnly && level == null)) continue;
            order.accountId = position.accountId;
            order.instrumentId = position.instrumentId;
            order.buy = !position.buy;
            order.type = stop ? (position.trailingOffset != null ? StubBook.TRAILING_STOP
                    : position.stopLimit != null ? StubBook.STOP_LIMIT : StubBook.STOP) : StubBook.LIMIT;
            if (stop && position.trailingOffset != null) order.trailingOffset = position.trailingOffset;
            order.quantity = position.quantity;
            if (stop) order.stopPrice = level == null ? 0 : level;
            else order.price = level == null ? 0 : level;
            if (stop && position.stopLimit != null) order.price = position.stopLimit;
            order.closesPosition = position.id;
            order.created = order.updated = position.openTime;
            order.status = level != null && position.isOpen() ? StubBook.NEW : StubBook.CANCELED;
            reports.add(order(server, order));
        }
        return reports;
    }

    /** An account record as the app's AccountRecordFactory reads it (code 88): its open P/L now, an element for each holding. */
    static Message account(StubTradingServer server, StubBook.Account account) {
        StubServerData.User owner = null;
        for (StubServerData.User user : server.data.users) if (user.accounts.contains(account.id())) owner = user;
        // the account's group is its type: 2 a margin account (leverage above 1), 1 a cash account
        Message record = StubSession.message(ACCOUNT, FIELD_ACCOUNT_ID, account.id(), FIELD_ACCOUNT_OPERATION_ID, (long) account.id(),
                FIELD_USER_ID, owner == null ? null : owner.userId, FIELD_GROUP_ID, account.data.leverage > 1 ? 2 : 1, FIELD_COMMENT, account.data.name,
                FIELD_DESCRIPTION, account.data.name, FIELD_CURRENCY, account.data.currency, FIELD_BALANCE, account.balance,
                FIELD_CREDIT, 0.0, FIELD_PROFIT, server.book.equity(account, System.currentTimeMillis()) - account.balance,
                FIELD_ACCOUNT_STATUS, 0, FIELD_LEVERAGE, account.data.leverage,
                FIELD_CREATION_TIME, server.startTime, FIELD_RISK_PLAN_ID, account.id());
        for (Map.Entry<Integer, Double> holding : account.holdings.entrySet()) {
            StubServerData.Instrument instrument = server.data.instrument(holding.getKey());
            record.addElement(StubSession.element(HOLDING, FIELD_NAME, instrument.symbol, FIELD_ROUTE_ID, instrument.route,
                    FIELD_SYMBOL_ID, (long) instrument.id, FIELD_EXCHANGE, server.data.route(instrument.route).exchange,
                    FIELD_QUANTITY, holding.getValue()));
        }
        return record;
    }

    /**
     * The account's risk plan, which its record names (code 14; each account has its own): the general product
     * type, on margin at the account's leverage (one tier), or fully paid at leverage 1.
     */
    static Message riskPlan(StubBook.Account account) {
        Message plan = StubSession.message(RISK_PLAN, FIELD_ID, (long) account.id());
        MarginType margin = account.data.leverage > 1 ? MarginType.MARGIN_PRICE_BASED_CUSTOM_COEF : MarginType.MARGIN_FULLY_PAID;
        FieldElement general = StubSession.element(RISK_PLAN, FIELD_PRODUCT_TYPE, ProductType.GENERAL.ordinal(), FIELD_MARGIN_TYPE, margin.ordinal());
        general.addElement(StubSession.element(new LeverageMessage().getMessageType(), FIELD_LEVERAGE_SHORT, account.data.leverage));
        plan.addElement(general);
        // an account that holds assets sells them as delivery orders, fully paid
        if (!account.holdings.isEmpty()) {
            FieldElement delivery = StubSession.element(RISK_PLAN, FIELD_PRODUCT_TYPE, ProductType.DELIVERY.ordinal(),
                    FIELD_MARGIN_TYPE, MarginType.MARGIN_FULLY_PAID.ordinal());
            delivery.addElement(StubSession.element(new LeverageMessage().getMessageType(), FIELD_LEVERAGE_SHORT, 1));
            plan.addElement(delivery);
        }
        return plan;
    }

    /** Free funds and margin as the app's BalanceFactory reads them (code 86). */
    static Message balance(StubTradingServer server, StubBook.Account account) {
        long now = System.currentTimeMillis();
        return StubSession.message(BALANCE, FIELD_ACCOUNT_ID, account.id(), FIELD_SEQUANCE_ID, now, FIELD_DATE, now,
                FIELD_AVAILABLE_FUNDS, server.book.available(account, now),
                FIELD_MAINTANCE_MARGIN, server.book.usedMargin(account, now));
    }

}
