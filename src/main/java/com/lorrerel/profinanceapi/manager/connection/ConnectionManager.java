/*
 * Holds one trading connection's credentials, state and connector, and drives its life cycle.
 * login starts a PFixConnector for the live server, and onConnected and onLoggedIn mark it
 * connected. handleError reconnects, drops the connection or only asks for quotes, depending on
 * state. pause, resume, logout and handleDisconnect stop or restart it, and the state field ties
 * these steps together, with transitions reported as ConnectionEvents through ServerApi's event
 * bus and sound listener. Outgoing requests go to handler nodes found through the repository's
 * connection tables, by account or by route id. The class also builds the TLS socket factory and
 * maps server error texts to ErrorCode values.
 */
package com.lorrerel.profinanceapi.manager.connection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.lorrerel.profinanceapi.PositionUpdater;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.manager.logging.ErrorLogger;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.b.format.BoundsHolder;
import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.b.format.ErrorCode;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;
import com.lorrerel.profinanceapi.model.trading.HandlerInfo;
import com.lorrerel.profinanceapi.model.trading.MessageQueue;
import com.lorrerel.profinanceapi.protocol.connection.HandlerNode;
import com.lorrerel.profinanceapi.connection.MessageSequenceState;
import com.lorrerel.profinanceapi.connection.PFixConnector;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class ConnectionManager {
    public static final Companion Companion = new Companion();
    
    /**
     * Reset to the current time on each login.
     */
    private Date lastLoginTime = new Date();
    
    // 0 = stopped, 1 = logging in, 2 = connected, 4 = reconnecting, 6 = paused
    private volatile int state;
    
    /**
     * Broker.NONE until login stores the chosen resource; getConnectionResource and getBroker both
     * return it.
     */
    private Broker connectionResource = Broker.NONE;
    
    private int reconnectCount;
    
    private TimeZone timeZone;
    
    private volatile boolean authenticated;
    
    private String statusMessage;
    
    /**
     * login and reconnect clear this; only setLoginInProgress sets it to true.
     */
    private boolean loginInProgress;
    
    private int protocolVersion;
    
    private String login;
    
    /**
     * Holds the KeyEncoder form after login. setPassword and updatePassword store whatever they
     * are given, unchanged.
     */
    private String password;
    
    private String externalAccount;
    
    private boolean autoReconnect;
    
    private int heartbeatInterval;
    
    /**
     * Replaced by each startSession call. No method here sets it back to null, so refreshSession
     * and restartSession reconnect whatever connector was made last.
     */
    private PFixConnector session;
    /** The server certificate that the default trust refused last, and those the user accepted after a certificate error. */
    private volatile X509Certificate refusedCertificate;
    private final Set<X509Certificate> acceptedCertificates = ConcurrentHashMap.newKeySet();
    
    /**
     * One queue serves every session. startSession clears it except while reconnecting, pause
     * closes it, and logout both clears and closes it.
     */
    private final MessageQueue messageQueue;
    
    private boolean rememberLogin;
    
    private boolean biometricLogin;
    /** The colour theme the server offers for this connection (id and file hash); null when it offers none. */
    private String themeId;
    private String themeHash;

    /**
     * Credentials start as empty strings rather than null, and auto-reconnect and rememberLogin
     * start as true. The protocol version and heartbeat start at their protocol defaults, and
     * timeZone at the JVM default.
     */
    public ConnectionManager() {
        TimeZone timeZone = TimeZone.getDefault();
        Intrinsics.checkNotNullExpressionValue(timeZone, "getDefault()");
        this.timeZone = timeZone;
        this.protocolVersion = BoundsHolder.BOUNDS.defaultVersion();
        this.login = "";
        this.password = "";
        this.externalAccount = "";
        this.autoReconnect = true;
        this.heartbeatInterval = FieldId.defaultHeartbeat();
        this.messageQueue = new MessageQueue();
        this.rememberLogin = true;
    }
    
    /**
     * Static entry point that ReconnectTask uses to reach the private startSession.
     */
    public static final void reconnectWith(ConnectionManager manager, final ConnectionSettings settings, final String login, final String password) {
        manager.startSession(settings, login, password);
    }
    
    // Bits of mask select which arguments fall back to null
    public static void handleDisconnect$default(ConnectionManager manager, String reason, ErrorCode code, int mask, Object marker) {
        // marker is ignored. For example, mask 1 with ERROR_IN_SERVER_INFO calls
        // handleDisconnect(null, ERROR_IN_SERVER_INFO). Mask 2 keeps the reason and drops the
        // code, so handleDisconnect derives the code from the text.
        String str = reason;
        if ((mask & 0x01) != 0) {
            str = null;
        }
        if ((mask & 0x02) != 0) {
            code = null;
        }
        manager.handleDisconnect(str, code);
    }
    
    private final void startSession(ConnectionSettings settings, String login, String password) {
        // In state 4 (reconnecting) the queue keeps its contents; in any other state it is
        // emptied. The new connector is only created here and is connected by the caller.
        if (this.state != 4) {
            this.messageQueue.clear();
        }
        this.session = new PFixConnector(this, settings, login, password);
    }
    
    /**
     * State becomes 6 first, which is the only state resume acts on. The quote and position
     * streams and the position updater stop before the queue is closed and the connector
     * disconnected.
     */
    public final void pause() {
        this.state = 6;
        ServerApi.Instance.getExecutor().getQuoteStream().pause();
        ServerApi.Instance.getExecutor().getPositionStream().pause();
        PositionUpdater.INSTANCE.stop();
        this.messageQueue.close();
        final PFixConnector pFixConnector = this.session;
        if (pFixConnector != null) {
            pFixConnector.disconnect();
        }
    }
    
    /**
     * Does nothing unless paused. It restarts the streams and updater that pause stopped, then
     * reconnect moves state to 4 and opens a new connector.
     */
    public final void resume() {
        if (this.isPaused()) {
            ServerApi.Instance.getExecutor().getQuoteStream().resume();
            ServerApi.Instance.getExecutor().getPositionStream().resume();
            PositionUpdater.INSTANCE.start();
            this.reconnect();
        }
    }
    
    public final int getState() {
        return this.state;
    }
    
    public final void setState(final int n) {
        this.state = n;
    }
    
    /**
     * Picks the node by account. The request's account id field defaults to the last cached
     * account's id, or 0 if there is none, and is looked up in the cache's alternate index to get
     * that account's node id. Any failure there is logged and node 0 is used. The request is sent
     * only if the node exists and its handler is active; otherwise it is dropped without notice.
     * For example, with no cached account and no account field, id 0 finds no account and node 0
     * is used.
     */
    public final void routeRequest(final Request requestMessage) {
        Intrinsics.checkNotNullParameter(requestMessage, "requestMessage");
        Integer nodeId = 0;
        try {
            final Account lastRecord = ServerApi.Instance.getExecutor().getCache().getLastRecord();
            int accountID = (lastRecord != null) ? lastRecord.getId() : 0;
            Object value = requestMessage.getUnnecessaryFieldValue(FieldId.FIELD_ACCOUNT_ID, Integer.valueOf(accountID));
            Intrinsics.checkNotNullExpressionValue(value, "requestMessage.getUnnece\u2026LD_ACCOUNT_ID, accountID)");
            final int accountId = ((Number)value).intValue();
            final Account account = ServerApi.Instance.getExecutor().getCache().getRecordsByAlt().get(accountId);
            if (account != null) {
                nodeId = account.getNodeId();
            }
        }
        catch (final Exception e) {
            ServerApi.Instance.getLogger().log("ConnectionManager", (Throwable)e);
        }
        final HandlerNode node = ServerApi.Instance.getExecutor().getConnections().getNodes().findNode(nodeId);
        if (node != null) {
            final DataHandler handler = node.getHandler();
            if (handler.isActive()) {
                handler.send(requestMessage);
            }
        }
    }
    
    /**
     * Hands the message to the current connector's sequence manager. With no connector or no
     * sequence manager, the message goes nowhere.
     */
    public final void dispatchMessage(final Request message, final int handlerId) {
        Intrinsics.checkNotNullParameter(message, "message");
        final PFixConnector session = this.session;
        if (session != null) {
            final MessageSequenceState sequenceManager = session.getSequenceManager();
            if (sequenceManager != null) {
                sequenceManager.dispatch(message, handlerId);
            }
        }
    }
    
    public final void setPassword(final String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }
    
    /**
     * CONNECTION_LOST fires only when state is not already 0, so a repeated call is silent. The
     * code is errorCode or, when that is null, errorFromMessage(cause), which maps a null cause to
     * ERROR_CONNECTION_LOST. In every case the connector is disconnected and state ends at 0.
     */
    public final void handleDisconnect(final String cause, final ErrorCode errorCode) {
        if (this.state != 0) {
            final ErrorCode code = errorCode == null ? this.errorFromMessage(cause) : errorCode;
            ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.CONNECTION_LOST, code));
        }
        final PFixConnector session = this.session;
        if (session != null) {
            session.disconnect();
        }
        this.state = 0;
    }
    
    /**
     * Credentials are stored and state set to 1 before the old connector disconnects. The new
     * connector is then made for the live server, and the repository is refreshed and ServerApi
     * shut down before connect; the position updater starts last. Any exception in that block is
     * logged and ends in handleDisconnect with ERROR_IN_SERVER_INFO, which fires CONNECTION_LOST
     * because state is 1.
     */
    public final void login(final String login, final String password, final Broker extResource, final String externalAccount, final boolean rememberLogin, final String token) {
        Intrinsics.checkNotNullParameter(login, "login");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(extResource, "extResource");
        Intrinsics.checkNotNullParameter(externalAccount, "externalAccount");
        this.rememberLogin = rememberLogin;
        this.login = login;
        this.connectionResource = extResource;
        this.messageQueue.setToken(token);
        // The field keeps the KeyEncoder form, which reconnect passes to later connectors; the
        // first connector made below receives password exactly as given.
        this.password = KeyEncoder.encode(password);
        this.externalAccount = externalAccount;
        ServerApi.Instance.getSettingManager().clearSession();
        this.lastLoginTime = new Date();
        this.loginInProgress = false;
        this.state = 1;
        final PFixConnector session = this.session;
        if (session != null) {
            session.disconnect();
        }
        try {
            final ConnectionSettings currentServerInfo = ServerApi.Instance.getSettingManager().getLiveServer();
            Intrinsics.checkNotNullExpressionValue(currentServerInfo, "ServerApi.settingManager.currentServerInfo");
            this.startSession(currentServerInfo, login, password);
            ServerApi.Instance.getExecutor().refresh(false);
            ServerApi.Instance.shutdown();
            final PFixConnector session2 = this.session;
            if (session2 != null) {
                session2.connect();
            }
            PositionUpdater.INSTANCE.start();
        }
        catch (final Exception e) {
            final ErrorLogger logger = ServerApi.Instance.getLogger();
            final String name = ConnectionManager.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "this.javaClass.name");
            logger.log(name, (Throwable)e);
            handleDisconnect$default(this, null, ErrorCode.ERROR_IN_SERVER_INFO, 1, null);
        }
    }
    
    public final void setTimeZone(final TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(timeZone, "<set-?>");
        this.timeZone = timeZone;
    }
    
    public final void setAuthenticated(final boolean authenticated) {
        this.authenticated = authenticated;
    }
    
    /**
     * Returns false only for a null handler, and unlike the routing methods it does not check
     * isActive. It shares this object's monitor with both routeToHandler methods, so their calls
     * run one at a time.
     */
    public final synchronized boolean deliver(final Request message, final DataHandler handler) {
        Intrinsics.checkNotNullParameter(message, "message");
        boolean b;
        if (handler == null) {
            b = false;
        }
        else {
            handler.send(message);
            b = true;
        }
        return b;
    }
    
    public final void setProtocolVersion(final int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }
    
    /**
     * Looks up the route's HandlerInfo, uses its limit as the handler key to find a node, and
     * sends only through an active handler. A missing route, a null limit, a missing node or an
     * inactive handler each drop the message silently.
     */
    public final synchronized void routeToHandler(final Request message, final int handlerId) {
        Intrinsics.checkNotNullParameter(message, "message");
        HandlerInfo handlerInfo = ServerApi.Instance.getExecutor().getConnections().getRoutes().get(handlerId);
        if (handlerInfo != null) {
            HandlerNode node = null;
            Integer limit = handlerInfo.getLimit();
            if (limit != null) {
                node = ServerApi.Instance.getExecutor().getConnections().getNodes().findNodeForHandler(limit);
            }
            if (node != null) {
                final DataHandler handler = node.getHandler();
                if (handler.isActive()) {
                    handler.send(message);
                }
            }
        }
    }
    
    public final void setStatusMessage(final String statusMessage) {
        this.statusMessage = statusMessage;
    }
    
    public final void setLoginInProgress(final boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }
    
    public final boolean isAuthenticated() {
        return this.authenticated;
    }
    
    public final Broker getConnectionResource() {
        return this.connectionResource;
    }
    
    public final void setReconnectCount(final int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }
    
    /**
     * The effect depends on state. In state 4 it only requests a quote update. In state 2 it
     * installs an empty DataCache, plays the connection-lost sound and reconnects. In any other
     * state it ends in handleDisconnect with the code mapped from cause. For example, "Session was
     * closed by server" during login (state 1) fires CONNECTION_LOST with
     * ERROR_SESSION_CLOSED_BY_SERVER and sets state 0.
     */
    public final void handleError(final String cause) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        switch (this.state) {
            default: {
                handleDisconnect$default(this, cause, null, 2, null);
                break;
            }
            case 4: {
                PositionUpdater.INSTANCE.requestQuoteUpdate();
                break;
            }
            case 2: {
                ServerApi.Instance.getExecutor().setCache(new DataCache());
                ServerApi.Instance.getConnectionService().onSoundEvent(AlertType.CONNECTION_LOST);
                this.reconnect();
                break;
            }
        }
    }
    
    public final void setAutoReconnect(final boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }
    
    /**
     * Matching is case-sensitive: three texts must match exactly and the others are substring
     * checks. The "Attempt" check must stay before the plain "not valid" check, which would also
     * match it. Text that matches nothing gives ERROR_UNKNOWN.
     */
    public final ErrorCode errorFromMessage(final String s) {
        if (s == null) {
            return ErrorCode.ERROR_CONNECTION_LOST;
        }
        if (Intrinsics.areEqual(s, "terminal type error")) {
            return ErrorCode.ERROR_TERMINAL_TYPE_ERROR;
        }
        if (StringsKt.contains((CharSequence)s, (CharSequence)"User/password combination is not valid. Attempt", false)) {
            final ErrorCode errorCode = ErrorCode.ERROR_USER_PASSWORD_NOT_VALID_PLUS_ATTEMPT_VALUE;
            // Takes the text after the last space, so "User/password combination is not valid.
            // Attempt 3" gives "3". With no space, lastIndexOf returns -1, the start index is 0
            // and the whole text is used.
            final int startIndex = s.lastIndexOf(' ') + 1;
            errorCode.setValue(s.substring(startIndex, s.length()));
            return errorCode;
        }
        if (StringsKt.contains((CharSequence)s, (CharSequence)"User/password combination is not valid", false)) {
            return ErrorCode.ERROR_USER_PASSWORD_NOT_VALID;
        }
        if (Intrinsics.areEqual(s, "User is locked after brute force!")) {
            return ErrorCode.ERROR_USER_BLOCKED_BRUTE_FORCE;
        }
        if (StringsKt.contains((CharSequence)s, (CharSequence)"Verification password not valid", false)) {
            return ErrorCode.ERROR_VERIFICATION_PASSWORD_NOT_VALID;
        }
        if (Intrinsics.areEqual(s, "Session was closed by server")) {
            return ErrorCode.ERROR_SESSION_CLOSED_BY_SERVER;
        }
        if (StringsKt.contains((CharSequence)s, (CharSequence)"Software caused connection abort", false)) {
            return ErrorCode.ERROR_CONNECTION_ABORT;
        }
        return ErrorCode.ERROR_UNKNOWN;
    }
    
    public final TimeZone getTimeZone() {
        return this.timeZone;
    }
    
    public final void setHeartbeatInterval(final int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }
    
    public final int getProtocolVersion() {
        return this.protocolVersion;
    }
    
    public final String getLogin() {
        return this.login;
    }

    /**
     * An "explore" session, which the sign-in screen starts with the profile's preset credentials (LoginPresenter
     * passes its withToken flag as rememberLogin), may open a real account.
     */
    public final boolean isExploreNowAvailable() {
        return this.rememberLogin;
    }
    
    public final String getPassword() {
        return this.password;
    }
    
    public final String getExternalAccount() {
        return this.externalAccount;
    }
    
    public final int getReconnectCount() {
        return this.reconnectCount;
    }
    
    public final String getStatusMessage() {
        return this.statusMessage;
    }
    
    public final boolean isLoginInProgress() {
        return this.loginInProgress;
    }
    
    public final boolean isAutoReconnect() {
        return this.autoReconnect;
    }
    
    public final int getHeartbeatInterval() {
        return this.heartbeatInterval;
    }
    
    public final PFixConnector getSession() {
        return this.session;
    }
    
    public final MessageQueue getMessageQueue() {
        return this.messageQueue;
    }
    
    public final boolean isRememberLogin() {
        return this.rememberLogin;
    }
    
    public final boolean isStopped() {
        return this.state == 0;
    }
    
    public final boolean isConnected() {
        return this.state == 2;
    }
    
    public final boolean isReconnecting() {
        return this.state == 4;
    }
    
    public final boolean isPaused() {
        return this.state == 6;
    }
    
    /**
     * RECONNECT fires only on entering state 4, so repeated calls while reconnecting do not fire
     * it again. The old connector is disconnected, and a ReconnectTask is handed to the message
     * queue together with DisconnectAction. Any failure is logged and ends in handleDisconnect
     * with ERROR_IN_SERVER_INFO.
     */
    public final void reconnect() {
        this.loginInProgress = false;
        if (this.state != 4) {
            ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.RECONNECT));
        }
        this.state = 4;
        try {
            final PFixConnector session = this.session;
            if (session != null) {
                session.disconnect();
            }
            // State is 4 at this point, so recovering is set to the settings' isOffline() value.
            ServerApi.Instance.getExecutor().setRecovering(this.isReconnecting() && ServerApi.Instance.getSettingManager().isOffline());
            // Opens a new session with the stored credentials and connects it
            final class ReconnectTask extends Lambda<Unit> implements Function0<Unit> {
                ReconnectTask() {
                    super(0);
                }
                
                /**
                 * Reads the live server, the login and the encoded password when it runs, not when
                 * reconnect was called. startSession keeps the queue's contents as long as state
                 * is still 4.
                 */
                public final void run() {
                    ConnectionManager manager = ConnectionManager.this;
                    ConnectionSettings settings = ServerApi.Instance.getSettingManager().getLiveServer();
                    Intrinsics.checkNotNullExpressionValue(settings, "ServerApi.settingManager.currentServerInfo");
                    ConnectionManager.reconnectWith(manager, settings, ConnectionManager.this.getLogin(), ConnectionManager.this.getPassword());
                    PFixConnector connector = ConnectionManager.this.getSession();
                    if (connector != null) {
                        connector.connect();
                    }
                }
                
                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }
            }
            final Function0<Unit> task = (Function0<Unit>)new ReconnectTask();
            this.messageQueue.runWith(task, (Function0<Unit>)DisconnectAction.INSTANCE);
        }
        catch (final Exception e) {
            final ErrorLogger logger = ServerApi.Instance.getLogger();
            final String name = ConnectionManager.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "this.javaClass.name");
            logger.log(name, (Throwable)e);
            handleDisconnect$default(this, null, ErrorCode.ERROR_IN_SERVER_INFO, 1, null);
        }
    }
    
    /** A certificate error counts as accepted where the settings allow unverified certificates. */
    public final boolean isSslErrorAccepted() {
        return ServerApi.Instance.getSettingManager().shouldAllowUnverifiedCertificates();
    }

    /** The user accepted the certificate error: the server certificate that the default trust refused last is trusted from now on. */
    public final void acceptCertificate() {
        // Does nothing until a handshake has been refused. Only the leaf certificate is added, and
        // later checkServerTrusted calls match it by X509Certificate equality.
        if (refusedCertificate != null) {
            acceptedCertificates.add(refusedCertificate);
        }
    }

    public final void onSslLost() {
        ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.CONNECTION_LOST_SSL));
    }
    
    /**
     * FINISH fires only when the repository's session handle has an id. The reconnect-finished
     * sound and END_OF_RECONNECT fire only when coming from state 4, which is why state is read
     * before it is set to 2.
     */
    public final void onConnected() {
        if (ServerApi.Instance.getExecutor().getSessionHandle().getId() != null) {
            ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.FINISH));
        }
        if (this.state == 4) {
            ServerApi.Instance.getConnectionService().onSoundEvent(AlertType.CONNECTION_FINISHED);
            ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.END_OF_RECONNECT));
        }
        this.state = 2;
    }
    
    /**
     * Turns auto-reconnect back on, then disconnects and reconnects the same connector object;
     * restartSession does the same without touching autoReconnect. With no connector, both do
     * nothing.
     */
    public final void refreshSession() {
        this.autoReconnect = true;
        final PFixConnector session = this.session;
        if (session != null) {
            session.disconnect();
        }
        final PFixConnector session2 = this.session;
        if (session2 != null) {
            session2.connect();
        }
    }
    
    public final void restartSession() {
        final PFixConnector session = this.session;
        if (session != null) {
            session.disconnect();
        }
        final PFixConnector session2 = this.session;
        if (session2 != null) {
            session2.connect();
        }
    }
    
    /**
     * State becomes 0 before the connector disconnects, so any later handleDisconnect fires no
     * CONNECTION_LOST. Unlike pause, which only closes the queue, this also clears it.
     */
    public final void logout() {
        PositionUpdater.INSTANCE.stop();
        ServerApi.Instance.getSettingManager().disconnect();
        this.state = 0;
        this.messageQueue.clear();
        this.messageQueue.close();
        final PFixConnector session = this.session;
        if (session != null) {
            session.disconnect();
        }
    }
    
    public static final class Companion
    {
        private Companion() {
        }
    }

    private int userId;
    private volatile boolean brandingPending;
    private volatile boolean connected;
    /**
     * Fixed values: isQuotesEnabled always returns true and isPushDisabled always returns false.
     */
    private final boolean quotesEnabled = true;
    private final boolean pushDisabled = false;

    public final Broker getBroker() {
        return this.connectionResource;
    }

    public final PFixConnector getConnector() {
        return this.session;
    }

    public final PFixConnector getPFixConnector() {
        return this.session;
    }

    /** Keeps the auth token and session qualifier of the current login. */
    public final MessageQueue getTokenStorage() {
        return this.messageQueue;
    }

    /** Whether the current login was made by the biometric prompt with the saved credentials. */
    public final boolean isBiometricLogin() {
        return this.biometricLogin;
    }

    public final void setBiometricLogin(final boolean biometricLogin) {
        this.biometricLogin = biometricLogin;
    }

    public final String getThemeId() {
        return this.themeId;
    }

    public final void setThemeId(final String themeId) {
        this.themeId = themeId;
    }

    public final String getThemeHash() {
        return this.themeHash;
    }

    public final void setThemeHash(final String themeHash) {
        this.themeHash = themeHash;
    }

    public final void setToken(final String token) {
        this.messageQueue.setToken(token);
    }

    public final void onLoggedIn() {
        // the app's settings open the signed-in user's storage (the app type last used ...) before the session's FINISH
        ServerApi.Instance.getSettingManager().onLogin();
        onConnected();
    }

    public final void handleLogout() {
        logout();
    }

    public final ErrorCode parseErrorCode(final String text) {
        return errorFromMessage(text);
    }

    public final void setServerTimeZone(final TimeZone timeZone) {
        setTimeZone(timeZone);
    }

    public final int getConnectionState() {
        return this.state;
    }

    public final String getLogMessage() {
        return this.statusMessage;
    }

    public final boolean isQuotesEnabled() {
        return this.quotesEnabled;
    }

    public final boolean isPushDisabled() {
        return this.pushDisabled;
    }

    /**
     * The factory of the connection's TLS sockets: where the settings allow unverified certificates, any certificate;
     * else the default trust and the certificates the user accepted.
     */
    public final SocketFactory getSocketFactory() {
        // Builds a new SSLContext on every call. Its trust manager wraps the platform default,
        // which is the first trust manager of the default factory initialized with a null
        // KeyStore, meaning the system trust store. Security setup failures are rethrown unchecked
        // as IllegalStateException.
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            final X509TrustManager defaultTrust = (X509TrustManager) factory.getTrustManagers()[0];
            final SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                    // Client certificates are left entirely to the default trust.
                    defaultTrust.checkClientTrusted(chain, authType);
                }

                public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                    // Checks run in order on each handshake: the settings flag, then whether the
                    // user accepted the leaf certificate chain[0], then the default trust. Only a
                    // default-trust failure records chain[0] as refusedCertificate before
                    // rethrowing, so that acceptCertificate can trust it later.
                    if (isSslErrorAccepted() || acceptedCertificates.contains(chain[0])) {
                        return;
                    }
                    try {
                        defaultTrust.checkServerTrusted(chain, authType);
                    } catch (final CertificateException e) {
                        refusedCertificate = chain[0];
                        throw e;
                    }
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrust.getAcceptedIssuers();
                }
            } }, null);
            return context.getSocketFactory();
        }
        catch (final GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void setBrandingPending(final boolean brandingPending) {
        this.brandingPending = brandingPending;
    }

    public final boolean isBrandingPending() {
        return this.brandingPending;
    }

    /** Set once the initial data is applied and the first requests are sent. */
    public final void setConnected(final boolean connected) {
        this.connected = connected;
    }

    public final String getUserId() {
        // Returns "0" until setUserId is called.
        return String.valueOf(this.userId);
    }

    public final void setUserId(final int userId) {
        this.userId = userId;
    }

    /** Stores the new password (already encoded) after a password change. */
    public final void updatePassword(final String encodedPassword) {
        this.password = encodedPassword;
    }

    /** Subscribes the quotes of the session again. */
    public final void refreshQuotes() {
        ServerApi.Instance.getExecutor().getQuoteSubscriptions().subscribeAll();
    }

    /** Routes a request to the node that serves the given route. */
    public final void routeRequest(final Request message, final int routeId) {
        routeToHandler(message, routeId);
    }

    /** Routes a request to the node of the first of the routes that has one. */
    public final void routeToHandler(final Request message, final java.util.List<Integer> routeIds) {
        // Tries the routes in list order and sends through the first one whose limit maps to a
        // node. Routes with no info or no node are skipped, and an empty list sends nothing. If
        // the chosen node's handler is inactive, routeToHandler drops the message without trying
        // later routes. For example, with routes [5, 7], where 5 has no HandlerInfo and 7 has a
        // node, the message goes through 7.
        for (final int routeId : routeIds) {
            final HandlerInfo info = ServerApi.Instance.getExecutor().getConnections().getRoutes().get(routeId);
            final Integer limit = (info != null) ? info.getLimit() : null;
            if (limit != null && ServerApi.Instance.getExecutor().getConnections().getNodes().findNodeForHandler(limit) != null) {
                routeToHandler(message, routeId);
                return;
            }
        }
    }

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /** The type of the server's protocol (the version it speaks). */
    public final int getServerType() {
        // Same value as getProtocolVersion.
        return protocolVersion;
    }

    /** Set by the UI when it signs the user out after a period of inactivity. */
    private volatile boolean disconnectedByInactivity;

    public final boolean isDisconnectedByInactivity() {
        return disconnectedByInactivity;
    }

    public final void setDisconnectedByInactivity(final boolean disconnectedByInactivity) {
        this.disconnectedByInactivity = disconnectedByInactivity;
    }

    /**
     * Other names for the inactivity flag above.
     */
    public final boolean isDisconnectedDueToInactivity() {
        return isDisconnectedByInactivity();
    }

    public final void setDisconnectedDueToInactivity(final boolean disconnectedByInactivity) {
        setDisconnectedByInactivity(disconnectedByInactivity);
    }

    private volatile boolean userLogout;

    /** Whether the user chose to log out (rather than the session timing out). */
    public final void markUserLogout(final boolean userLogout) {
        this.userLogout = userLogout;
    }

    /**
     * A wrong activation code: the stored token is dropped and the code is asked for again, in the
     * session that is kept open for it.
     */
    public final void resetActivation() {
        // The token is cleared before REQUEST_ACTIVATION fires, so any listener that reads it then
        // sees null.
        setToken(null);
        ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.REQUEST_ACTIVATION));
    }

    /**
     * Whether the device is rooted: an su binary on the system paths, or a build signed with test
     * keys. The app does not run its trading screens on such a device.
     */
    public final boolean isRootDetected() {
        final String tags = android.os.Build.TAGS;
        // The Build.TAGS check comes first; otherwise the first path in the list that exists
        // returns true.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        final String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/su/bin/su",
                "/system/bin/.ext/su", "/system/usr/we-need-root/su", "/data/local/su", "/data/local/bin/su",
                "/data/local/xbin/su", "/system/app/Superuser.apk"};
        for (final String path : paths) {
            if (new java.io.File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public final void disconnect() {
        logout();
    }

    /** A sign-in or a reconnection is under way. */
    public final boolean isConnecting() {
        // login and reconnect both clear loginInProgress, so during a plain login (state 1) this
        // is true only after setLoginInProgress(true).
        return isLoginInProgress() || isReconnecting();
    }

    /** The signed-in user's password as KeyEncoder encoded it. */
    public final String getPasswordHash() {
        return getPassword();
    }

    public final String getAuthenticatedUserPassword() {
        return getPassword();
    }

    /** The signed-in user, the key the UI keeps per-user choices under. */
    public final String getSessionKey() {
        return getLogin();
    }
}
