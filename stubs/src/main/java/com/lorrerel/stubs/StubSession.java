// Stand-in for the trading server (stubs/): one client connection. Reads the app's framed messages with the
// api part's codec, answers each request from the server's state and streams what the client subscribed to.
package com.lorrerel.stubs;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.utils.crypto.EncryptionUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class StubSession implements StubBook.Listener {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Tokens handed out for a second-factor check, and whether the code was given for them. */
    private static final Map<String, Boolean> verificationTokens = new ConcurrentHashMap<>();

    private final StubTradingServer server;
    private final Socket socket;
    private final int role;
    private final DataInputStream in;
    private final DataOutputStream out;
    private int sequence;
    private String seed;
    private long sendingTime;
    StubServerData.User user;
    /** Instrument ids whose quotes, depth and trades this client asked for. */
    private final Set<Integer> quotes = ConcurrentHashMap.newKeySet();
    private final Set<Integer> depth = ConcurrentHashMap.newKeySet();
    private final Set<Integer> trades = ConcurrentHashMap.newKeySet();
    /** The quote levels (their keys) this client holds of each instrument. */
    private final Map<Integer, Set<Integer>> levels = new ConcurrentHashMap<>();
    private long lastTick;
    private boolean subscribed;

    StubSession(StubTradingServer server, Socket socket, int role) throws IOException {
        this.server = server;
        this.socket = socket;
        this.role = role;
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    void start() {
        Thread thread = new Thread(this::run, "stub-server-session");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        try {
            sendSessionMessage();
            while (!socket.isClosed()) {
                FieldSet message = FieldId.codec.readMessage(in);
                try {
                    StubProtocol.handle(this, message);
                } catch (RuntimeException e) {
                    System.err.println("stand-in server: message " + message.getMessageType() + " failed: " + e);
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            close();
        }
    }

    void close() {
        server.sessions.remove(this);
        server.book.removeListener(this);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    StubTradingServer server() {
        return server;
    }

    int role() {
        return role;
    }

    /** Writes one frame; the session thread and the ticker both send. */
    synchronized void send(FieldElement message) {
        try {
            FieldId.codec.writeMessage(out, message, ++sequence);
        } catch (IOException e) {
            close();
        }
    }

    static Message message(int code, Object... fieldsAndValues) {
        Message message = new Message(code);
        set(message, fieldsAndValues);
        return message;
    }

    static FieldElement element(int type, Object... fieldsAndValues) {
        FieldElement element = new FieldElement();
        element.setMessageType(type);
        set(element, fieldsAndValues);
        return element;
    }

    private static void set(FieldElement element, Object[] fieldsAndValues) {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            element.setFieldValue((FieldId) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
    }

    // ---- sign-in

    /** The first message on every connection: a fresh seed and the time the password is encrypted with. */
    private void sendSessionMessage() {
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        seed = hex.toString();
        sendingTime = System.currentTimeMillis();
        send(StubProtocol.sessionMessage(seed, sendingTime));
    }

    /** Encrypts the server's own copy of a secret the way the client does, for this connection's seed and time. */
    boolean matches(String secret, String encrypted) {
        return secret != null && encrypted != null && encrypted.equals(EncryptionUtil.INSTANCE.encrypt(secret, seed, sendingTime));
    }

    /** Null when the second factor is settled for this logon; else the token the client must answer for. */
    String verification(StubServerData.User user, String token, String code) {
        if (user.verificationCode == null) return null;
        if (token != null && Boolean.TRUE.equals(verificationTokens.get(user.login + "|" + token))) return null;
        if (code != null && code.equals(user.verificationCode)) {
            String newToken = token != null ? token : newToken();
            verificationTokens.put(user.login + "|" + newToken, true);
            return null;
        }
        String newToken = newToken();
        verificationTokens.put(user.login + "|" + newToken, false);
        return newToken;
    }

    static String newToken() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    boolean firstSubscription() {
        boolean first = !subscribed;
        subscribed = true;
        return first;
    }

    void signedIn(StubServerData.User user) {
        this.user = user;
        server.book.addListener(this);
    }

    // ---- subscriptions

    void subscribeQuotes(int instrumentId, boolean on) {
        if (on) {
            quotes.add(instrumentId);
            StubServerData.Instrument instrument = server.data.instrument(instrumentId);
            if (instrument != null) {
                StubMarket.Quote quote = server.market.quote(instrument, System.currentTimeMillis());
                send(StubProtocol.quote(instrument, quote));
                StubProtocol.dayPrices(instrument, quote).forEach(this::send);
            }
        } else {
            quotes.remove(instrumentId);
        }
    }

    /** Holds (on) or withdraws a level of the instrument; returns the highest level still held, -1 for none. */
    int holdLevel(int instrumentId, int level, boolean on) {
        Set<Integer> held = levels.computeIfAbsent(instrumentId, id -> ConcurrentHashMap.newKeySet());
        if (on) held.add(level);
        else held.remove(level);
        return held.stream().mapToInt(Integer::intValue).max().orElse(-1);
    }

    void subscribeDepth(int instrumentId, boolean on) {
        if (on) {
            depth.add(instrumentId);
            StubServerData.Instrument instrument = server.data.instrument(instrumentId);
            if (instrument != null) send(StubProtocol.depth(server.market, instrument, System.currentTimeMillis()));
        } else {
            depth.remove(instrumentId);
        }
    }

    void subscribeTrades(int instrumentId, boolean on) {
        if (on) trades.add(instrumentId);
        else trades.remove(instrumentId);
    }

    /** Called by the server's ticker: new quotes, depth and trades for what this client follows. */
    void tick(long now) {
        if (user == null) return;
        long from = lastTick == 0 ? now - 1000 : lastTick;
        lastTick = now;
        for (int id : quotes) {
            StubServerData.Instrument instrument = server.data.instrument(id);
            if (instrument == null) continue;
            StubMarket.Quote quote = server.market.quote(instrument, now);
            send(StubProtocol.quote(instrument, quote));
            // a new day: the close the change is reckoned from moves on, and the day's range and volume start afresh
            if (Math.floorDiv(from, 86_400_000L) != Math.floorDiv(now, 86_400_000L)) StubProtocol.dayPrices(instrument, quote).forEach(this::send);
        }
        for (int id : depth) {
            StubServerData.Instrument instrument = server.data.instrument(id);
            if (instrument != null) send(StubProtocol.depth(server.market, instrument, now));
        }
        for (int id : trades) {
            StubServerData.Instrument instrument = server.data.instrument(id);
            if (instrument == null) continue;
            for (StubMarket.Trade trade : server.market.trades(instrument, from, now, 100)) {
                send(StubProtocol.trade(instrument, trade));
            }
        }
    }

    // ---- what the books tell: forwarded when it concerns this client's accounts

    private boolean mine(int accountId) {
        return user != null && user.accounts.contains(accountId) && role == StubTradingServer.TRADING;
    }

    @Override
    public void onOrder(StubBook.Order order) {
        if (mine(order.accountId)) send(StubProtocol.order(server, order));
    }

    @Override
    public void onPosition(StubBook.Position position) {
        if (!mine(position.accountId)) return;
        send(StubProtocol.position(server, position));
        for (Message order : StubProtocol.protections(server, position, false)) send(order);
    }

    @Override
    public void onAccount(StubBook.Account account) {
        if (mine(account.id())) {
            send(StubProtocol.account(server, account));
            send(StubProtocol.balance(server, account));
        }
    }

    @Override
    public void onAlert(StubBook.Alert alert) {
        if (user != null && alert.userId == user.userId && role == StubTradingServer.TRADING) send(StubServices.alert(alert));
    }

    @Override
    public void onProduct(StubBook.ProductRequest request) {
        if (user != null && request.userId == user.userId && role == StubTradingServer.TRADING) {
            send(StubServices.productRequest(server, request));
        }
    }

    List<Integer> accounts() {
        return user.accounts;
    }
}
