/*
 * Runs one framed socket connection and keeps the shared table that turns received field sets into
 * messages. A static registry, built once at class load from dedicated factories and from message
 * constructors, maps each message code to a FieldsMapper. start connects and launches a daemon
 * reader thread that decodes frames through FieldId.codec and decode. send, synchronized with
 * start and close, numbers each outgoing request and prefixes it with its length. The volatile
 * running flag and socket reference decide whether a read failure is reported, while the
 * authorized, enabled and finished flags hold session state that other threads set and read.
 */
package com.lorrerel.profinanceapi.protocol.handler;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.BeansRequest;
import com.lorrerel.profinanceapi.c.assets.LogonMessage;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.QuoteMessage;
import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.c.assets.ResponseMessage;
import com.lorrerel.profinanceapi.c.assets.ServerMessage;
import com.lorrerel.profinanceapi.c.assets.SessionControlMessage;
import com.lorrerel.profinanceapi.c.assets.SessionRequest;
import com.lorrerel.profinanceapi.c.assets.TradeMessage;
import com.lorrerel.profinanceapi.connection.MessageDispatcher;
import com.lorrerel.profinanceapi.fieldmapping.AccountRecordFactory;
import com.lorrerel.profinanceapi.fieldmapping.AssetTypeFactory;
import com.lorrerel.profinanceapi.fieldmapping.BalanceFactory;
import com.lorrerel.profinanceapi.fieldmapping.CommissionPlanMapper;
import com.lorrerel.profinanceapi.fieldmapping.FieldMessageWriter;
import com.lorrerel.profinanceapi.fieldmapping.FieldsMapper;
import com.lorrerel.profinanceapi.fieldmapping.InstrumentMapper;
import com.lorrerel.profinanceapi.fieldmapping.ManagedAccountMapper;
import com.lorrerel.profinanceapi.fieldmapping.MapMessageFactory;
import com.lorrerel.profinanceapi.fieldmapping.MessageWriter;
import com.lorrerel.profinanceapi.fieldmapping.OrderFactory;
import com.lorrerel.profinanceapi.fieldmapping.PositionFactory;
import com.lorrerel.profinanceapi.fieldmapping.TypeCodeWriter;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.pfix.errors.ProtocolException;
import com.lorrerel.profinanceapi.pfix.transport.ErrorCallback;
import com.lorrerel.profinanceapi.pfix.transport.ResponseCallback;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.net.SocketFactory;

/**
 * One socket connection to a node (or the entry point, node id -1). Outgoing requests are framed by
 * the message writers (type code, then sequence and fields; layout on FieldId); a reader thread
 * turns each incoming frame into its message and hands it to the response callback, or to the
 * MessageDispatcher when there is none. A broken connection goes to the error callback, or to the
 * dispatcher's handleError.
 */
public final class DataHandler {
    /**
     * Code-to-mapper table shared by all handlers. It is a concurrent map because decode can run
     * on many reader threads at once; every entry is put from the static block, through the
     * private register methods.
     */
    private static final Map<Integer, FieldsMapper> MAPPERS = new ConcurrentHashMap<>();
    /**
     * Run in array order for each request, so the frame body holds what TypeCodeWriter writes
     * before what FieldMessageWriter writes.
     */
    private static final MessageWriter[] WRITERS = {new TypeCodeWriter(), new FieldMessageWriter()};

    static {
        // Dedicated mappers go in first, so the registerIfAbsent calls below cannot replace them;
        // the eight register calls that follow, however, overwrite any entry with the same code.
        MAPPERS.put(27, new OrderFactory());
        MAPPERS.put(31, new InstrumentMapper());
        MAPPERS.put(86, new BalanceFactory());
        MAPPERS.put(88, new AccountRecordFactory());
        MAPPERS.put(123, new MapMessageFactory());
        MAPPERS.put(409, new CommissionPlanMapper());
        MAPPERS.put(414, new AssetTypeFactory());
        MAPPERS.put(416, new ManagedAccountMapper());
        MAPPERS.put(513, new PositionFactory());
        // register replaces unconditionally, so for these eight codes the constructor-based mapper
        // wins over anything put before it.
        register(LogonMessage::new);
        register(SessionRequest::new);
        register(SessionControlMessage::new);
        register(ServerMessage::new);
        register(QuoteMessage::new);
        register(ResponseMessage::new);
        register(TradeMessage::new);
        register(BeansRequest::new);
        // every other message the dispatcher takes in, by its code
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.AccountEntry::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.AccountMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.AlgorithmMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.AssetType::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.BalanceMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.BrandingResponse::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.BoundEntry::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.BrokerMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.ChangePasswordRequest::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.CheckEntry::new);
        registerIfAbsent(com.lorrerel.profinanceapi.fix.assets.CommissionRuleMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.DayPricesMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.DepthEntry::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.DetailEntry::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.DocumentsResponse::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.EmptyRequest::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.FeedEntry::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.GroupEntry::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.HistoryItem::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.InstrumentListResponseMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.InstrumentPricesMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.InstrumentUpdateMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.ItemMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.Level2Entry::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.Level2Update::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.LimitInfo::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.LinkRemoveMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.LinkUpdateMessage::new);
        // Already added by register above, so this call finds the code present and changes
        // nothing; the same holds for the other classes repeated from the register calls.
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.LogonMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.MarkupSet::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message100::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message101::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message119::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message124::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message13::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message132::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message14::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message17::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message18::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message404::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message41::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message411::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message435::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message441::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message443::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message456::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message468::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message469::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message480::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message481::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message483::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message490::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message492::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message493::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message494::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message496::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message498::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message50::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message501::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message503::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message505::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message506::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message508::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message509::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message51::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message510::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message515::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message85::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message87::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message91::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message92::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message95::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message96::new);
        registerIfAbsent(com.lorrerel.profinanceapi.core.assets.Message99::new);
        registerIfAbsent(com.lorrerel.profinanceapi.pfix.assets.ChangeRecoveryPasswordResponse::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.NameListMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.NewsBatch::new);
        registerIfAbsent(com.lorrerel.profinanceapi.protocol.messages.NewsSync::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.OrderMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.OrdersResponse::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.PositionsResponse::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.PasswordChangeRequest::new);
        registerIfAbsent(com.lorrerel.profinanceapi.protocol.messages.PendingIds::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.ProductMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.ProductUpdateMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.QuoteMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.QuoteUpdateMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.ReportMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.ResponseMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.ServerMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.SessionControlMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.SessionRequest::new);
        registerIfAbsent(com.lorrerel.profinanceapi.fix.assets.SymbolPlanMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.TradeMessage::new);
        registerIfAbsent(com.lorrerel.profinanceapi.c.assets.TradingSignal::new);
        registerIfAbsent(com.lorrerel.profinanceapi.fix.assets.UnlockMessageResponse::new);
    }

    /**
     * Adds a constructor mapper only when the code is still free, so an earlier entry, whether a
     * dedicated mapper or a prior register, keeps precedence.
     */
    private static void registerIfAbsent(Supplier<? extends Message> factory) {
        // Builds one throwaway instance just to read the code its constructor sets.
        if (!MAPPERS.containsKey(factory.get().getMessageType())) {
            register(factory);
        }
    }

    /**
     * Calls the factory once now to learn the code, then stores a mapper that builds a fresh
     * instance for each frame, so no message object is shared between frames or threads.
     */
    private static void register(Supplier<? extends Message> factory) {
        MAPPERS.put(factory.get().getMessageType(), fields -> {
            Message message = factory.get();
            message.copyFrom(fields);
            return message;
        });
    }

    /** The message a received frame stands for; a code with no class gives a plain Message. */
    public static Message decode(FieldSet fields) {
        // Looks up the frame's code: a frame of code 27 goes to OrderFactory, and a code with no
        // entry falls through to the generic Message below.
        FieldsMapper mapper = MAPPERS.get(fields.getMessageType());
        if (mapper != null) {
            return mapper.create(fields);
        }
        Message message = new Message(fields.getMessageType());
        message.copyFrom(fields);
        return message;
    }

    /**
     * Fixed at construction; it is also part of the reader thread's name.
     */
    private final int nodeId;
    /**
     * Not final, because release sets both callbacks to null, after which the reader falls back to
     * MessageDispatcher.
     */
    private ResponseCallback responseCallback;
    private ErrorCallback errorCallback;
    private int nodeType;
    private String name = "";
    /**
     * Set by configure. start reads the addresses from it and writes back the address and port
     * that answered, so it must be configured before start or connect() runs, or those calls fail
     * on null.
     */
    private ConnectionSettings serverInfo;
    private SocketFactory socketFactory = SocketFactory.getDefault();
    /**
     * Volatile because the reader thread compares it against its own socket and isConnected reads
     * it without the lock.
     */
    private volatile Socket socket;
    /**
     * Written by start and used only inside synchronized send, so this object's lock guards it.
     */
    private DataOutputStream out;
    /**
     * Cleared by stop, by close and by a reported read failure; the reader loop checks it between
     * frames.
     */
    private volatile boolean running;
    /**
     * Request counter, touched only inside synchronized send; start does not reset it, so
     * numbering continues across reconnects.
     */
    private int sequence;
    private int status;
    /**
     * These volatile flags are written by other threads through the setters and read by isActive,
     * isEnabled and isReady; enabled starts true and the others start false.
     */
    private volatile boolean authorized;
    private volatile boolean enabled = true;
    private volatile boolean finished;

    /**
     * Either callback may be null, in which case the reader hands messages and errors to
     * MessageDispatcher.
     */
    public DataHandler(int nodeId, ResponseCallback responseCallback, ErrorCallback errorCallback) {
        this.nodeId = nodeId;
        this.responseCallback = responseCallback;
        this.errorCallback = errorCallback;
    }

    /** Sets where and how to connect; start opens the connection. */
    public void configure(ConnectionSettings serverInfo, SocketFactory socketFactory, String name, boolean ssl) {
        this.serverInfo = serverInfo;
        this.name = name;
        // The given factory is used only when ssl is requested or the settings are secure;
        // otherwise the platform default factory makes plain sockets. isSecure is called here, so
        // serverInfo must not be null.
        this.socketFactory = ssl || serverInfo.isSecure() ? socketFactory : SocketFactory.getDefault();
    }

    public void connect(ConnectionSettings serverInfo, boolean useSettingsSecurity, String name, boolean ssl) {
        // Takes the factory from the connection manager and passes ssl as true when ssl is set, or
        // when settings security is both requested and present; for example, ssl false,
        // useSettingsSecurity true and a secure server select the manager's factory.
        configure(serverInfo, ServerApi.Instance.getConnectionManager().getSocketFactory(), name, ssl || useSettingsSecurity && serverInfo.isSecure());
        start();
    }

    /** Connects again where it was configured to. */
    public void connect() {
        start();
    }

    /** Connects to the first address of the server that answers and starts reading. */
    public synchronized void start() {
        // Holds the last failure so that the final exception carries the cause from the last
        // address tried; it stays null when no address resolves.
        IOException failure = null;
        for (InetSocketAddress address : serverInfo.resolveSocketAddresses()) {
            try {
                // The socket is created unconnected, so a failed connect can be closed here before
                // the loop moves on.
                Socket opened = socketFactory.createSocket();
                try {
                    opened.connect(address);
                } catch (IOException e) {
                    try {
                        opened.close();
                    } catch (IOException ignored) {
                        // already closed
                    }
                    // Rethrown to the outer catch, which records it and lets the loop try the next
                    // address.
                    throw e;
                }
                // Records the address that actually answered, so later reads of serverInfo see the
                // one chosen.
                serverInfo.setAddress(address.getAddress());
                serverInfo.setPort(address.getPort());
                // Publishing the new socket stops any reader still bound to an earlier socket from
                // reporting errors, because its socket == from check then fails.
                socket = opened;
                out = new DataOutputStream(new BufferedOutputStream(opened.getOutputStream()));
                // Set before the reader starts, so that its loop does not exit at once.
                running = true;
                // The lambda captures this socket, not the field, so the thread always reads the
                // connection it was started for.
                Thread reader = new Thread(() -> read(opened), "DataHandler " + name + " " + nodeId);
                // A daemon thread, so a reader blocked in a read does not keep the JVM alive.
                reader.setDaemon(true);
                reader.start();
                return;
            } catch (IOException e) {
                failure = e;
            }
        }
        // Reached only when every address failed or none resolved; the cause is then the last
        // IOException, or null.
        throw new ProtocolException("Cannot connect to " + serverInfo, failure);
    }

    /**
     * Runs on the reader thread, reading, decoding and delivering one frame per turn, so a slow
     * callback delays the next frame.
     */
    private void read(Socket from) {
        // Only IOException is caught; an unchecked exception from decoding or from a callback ends
        // this thread with no report.
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(from.getInputStream()));
            // running is checked only between frames, so after stop the loop ends only when the
            // next frame arrives or the read fails.
            while (running) {
                Message message = decode(FieldId.codec.readMessage(in));
                // Read into a local once, so that a concurrent release cannot null it between the
                // check and the call.
                ResponseCallback callback = responseCallback;
                if (callback != null) {
                    callback.onResponse(message, this);
                } else {
                    MessageDispatcher.INSTANCE.dispatch(message, this);
                }
            }
        } catch (IOException e) {
            // Reports only while this handler still expects to run and the failing socket is still
            // the current one; a close, a stop or a newer connection leaves the failure
            // unreported.
            if (running && socket == from) {
                // Cleared before the callback runs, so the failure is reported only once.
                running = false;
                ErrorCallback callback = errorCallback;
                if (callback != null) {
                    callback.onError(e);
                } else {
                    MessageDispatcher.INSTANCE.handleError(e);
                }
            }
        }
    }

    /** Writes one request with the next sequence number; dropped when not connected. */
    public synchronized void send(Request message) {
        // Returns without a word when no socket is open or the socket is closed, so callers get no
        // sign that the request was dropped.
        if (!isConnected()) {
            return;
        }
        try {
            // The body is built in memory first, because its length must precede it on the wire.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream frame = new DataOutputStream(bytes);
            // Incremented under the lock before writing, so the first request carries 1 and each
            // request gets its own number; past Integer.MAX_VALUE it wraps to a negative value,
            // and a failed write still uses up its number.
            sequence++;
            for (MessageWriter writer : WRITERS) {
                writer.write(message, sequence, frame);
            }
            frame.flush();
            // writeInt puts a 4-byte big-endian length before the body, so a 20-byte body puts 24
            // bytes on the socket.
            out.writeInt(bytes.size());
            bytes.writeTo(out);
            out.flush();
        } catch (IOException e) {
            // Wrapped in ProtocolException, which reaches callers without a checked throws clause.
            throw new ProtocolException("Cannot send to " + name, e);
        }
    }

    /**
     * request and handle both only call send, so they share its numbering and its lock.
     */
    public void request(Request message) {
        send(message);
    }

    public void handle(Request message) {
        send(message);
    }

    /** Stops reading; a connection closed after this reports no error. */
    public void stop() {
        // Not synchronized, and it leaves the socket open. The reader exits after its current
        // read, and a failure seen afterwards is not reported because running is false.
        running = false;
    }

    public synchronized void close() {
        // Cleared before closing, so the IOException this close raises in the reader is not
        // reported.
        running = false;
        // Copied to a local because the field is volatile and start can replace it; the field
        // still points at the closed socket, so isConnected turns false through isClosed.
        Socket current = socket;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Drops the callbacks so the handler keeps nothing alive. */
    public void release() {
        responseCallback = null;
        errorCallback = null;
    }

    public boolean isConnected() {
        // Read once, so all three checks see the same socket.
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    /** Connected and logged on: requests may be routed to it. */
    public boolean isActive() {
        // authorized changes only through setAuthorized, so a connected handler that has not yet
        // been authorized is not active.
        return isConnected() && authorized;
    }

    /** True once the initial data of this node has been sent (server message finishblocktransfer). */
    public boolean isReady() {
        // Stays false until setFinished(true) is called, and start does not reset it on reconnect.
        return finished;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public String getName() {
        return name;
    }

    public ConnectionSettings getServerInfo() {
        return serverInfo;
    }
}
