/*
 * Runs the logon sequence of a trading connection, from the first entry-point session to the fully
 * logged-on set of trading, price and news nodes. connect() resets per-connection state and, on a
 * new thread, either opens an entry-point handler or starts a ConnectTask when auth storage
 * already holds a token. A session request from the server is answered with a logon built from
 * settings and encrypted with that request's seed and sending time, using either the password or a
 * stored token. The entry point's logon response fills the subscription list, creates nodes in the
 * shared node pool, logs on to one trading node and closes the entry handler. That node's own
 * response sends the market data subscription and opens the remaining trading and quote nodes.
 * Logout messages become activation requests, error disconnects or a plain logout, and most shared
 * state lives behind the ServerApi.Instance singleton.
 */
package com.lorrerel.profinanceapi.connection;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.manager.connection.ConnectionManager;
import com.lorrerel.profinanceapi.model.cache.AccountStore;
import com.lorrerel.profinanceapi.cache.SubscriptionManager;
import com.lorrerel.profinanceapi.b.format.AuthType;
import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.b.format.ErrorCode;
import com.lorrerel.profinanceapi.b.format.SessionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.models.lists.FavoriteKey;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;
import com.lorrerel.profinanceapi.pfix.errors.ProtocolException;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.fix.messages.ConnectionInfo;
import com.lorrerel.profinanceapi.fix.messages.IdSubscription;
import com.lorrerel.profinanceapi.fix.messages.InstrumentSubscription;
import com.lorrerel.profinanceapi.fix.messages.MarketDataRequest;
import com.lorrerel.profinanceapi.fix.messages.Subscription;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.protocol.handler.SessionCache;
import com.lorrerel.profinanceapi.c.assets.LogonMessage;
import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.c.assets.SessionControlMessage;
import com.lorrerel.profinanceapi.c.assets.SessionRequest;
import com.lorrerel.profinanceapi.c.assets.SubscribeMessage;
import com.lorrerel.profinanceapi.utils.ParseUtils;
import com.lorrerel.profinanceapi.utils.crypto.EncryptionUtil;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * The three synchronized entry points (dispatchMessage, processLogonResponse, processLogout)
 * serialize response handling on this instance; the two password-change flags are volatile because
 * finishLogon reads them without that lock.
 */
public final class PFixConnector {
    /**
     * Sent only once, in the next password logon; fillAuthFields sets it back to 0 after copying
     * it.
     */
    private byte authType;
    /**
     * True while the server is waiting for verification or activation; resumeNodes does nothing
     * while it is set, and only the non-entry logon path clears it.
     */
    private boolean verifying;
    /**
     * Copied from a logon response that requires verification and added to every later password
     * logon; resetState does not clear either field.
     */
    private String verificationToken;
    private String verificationCode;
    private boolean verifiedFlag;
    /**
     * Handler for the first logon to the entry point; it is stopped, closed and set to null once
     * that logon succeeds and a trading node has been chosen.
     */
    private DataHandler entryHandler;
    /**
     * Handler that asked for verification or activation: the entry handler, or the pool node's
     * handler when the message carried a node id other than -1.
     */
    private DataHandler activeHandler;
    /**
     * Kept from the latest logon response that carried one; resumeNodes resumes the pool only when
     * this is non-null.
     */
    private String lastMessageId;
    private final ConnectionManager connectionManager;
    private final ConnectionSettings serverInfo;
    private final String login;
    private final String password;
    private boolean disconnected;
    /**
     * Primary trading node; if nothing has set it, the first trading node in the pool is used, and
     * only its logon response starts logons to the other nodes.
     */
    private ConnectionNode currentNode;
    /**
     * Set by handleLogonAck and cleared by resetState; finishLogon reads it to decide whether to
     * stop before loading data.
     */
    private volatile boolean passwordChangeRequired;
    /**
     * Becomes true only after every other trading node has been opened and registered; disconnect
     * and resetState clear it.
     */
    private boolean logonSent;
    /**
     * Used once: fillAuthFields puts it in the next password logon and then sets it to null.
     */
    private String pendingSessionId;
    /**
     * resetState does not reset this flag, so the forced password change event fires at most once
     * for each connector.
     */
    private volatile boolean passwordChangeForced;
    /**
     * Replaced as a whole on each entry-point logon response; createConnectionNodes builds nodes
     * from it.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Passed to every node constructor in createConnectionNodes, next to the server's own secure
     * flag.
     */
    private boolean sslEnabled;
    /**
     * Reset by resetState at the start of each connect().
     */
    private MessageSequenceState sequenceManager = new MessageSequenceState();

    public ConnectionSettings getServerInfo() {
        return serverInfo;
    }

    public PFixConnector(ConnectionManager connectionManager, ConnectionSettings serverInfo, String login, String password) {
        this.connectionManager = connectionManager;
        this.serverInfo = serverInfo;
        this.login = login;
        this.password = password;
    }

    public void setAuthType(byte authType) {
        this.authType = authType;
    }

    public void setEntryHandler(DataHandler handler) {
        this.entryHandler = handler;
    }

    public DataHandler getEntryHandler() {
        return entryHandler;
    }

    /**
     * Hands the logon to the connector the manager currently holds, which may not be this one, and
     * does nothing if there is none. Node type 1 only marks the node active; any other type first
     * stores the message's token and marks the handler authorized, then processes the full
     * response.
     */
    public synchronized void dispatchMessage(DataHandler handler, LogonMessage message) {
        PFixConnector conn = connectionManager.getConnector();
        if (conn == null) {
            return;
        }

        if (handler.getNodeType() == 1) {
            conn.activateNode(handler.getNodeId());
        } else {
            ServerApi.Instance.getConnectionManager().setToken(message.getToken());
            handler.setAuthorized(true);
            conn.processLogonResponse(message, handler);
        }
    }

    /**
     * The server's session request opens the logon: its heartbeat interval is applied for the
     * whole manager, the entry handler's status is reset to 0, and the logon goes back on the same
     * handler.
     */
    public void onSessionMessage(DataHandler handler, SessionRequest sessionRequest) {
        connectionManager.setHeartbeatInterval(sessionRequest.getHeartbeatInterval());
        if (Intrinsics.areEqual(handler, entryHandler)) {
            handler.setStatus(0);
        }
        sendLogonMessage(handler, sessionRequest);
    }

    /**
     * Both kinds of logon share the fields from createLogonMessage; only the password branch uses
     * the session request a second time, to encrypt the password with the same seed and sending
     * time.
     */
    private void sendLogonMessage(DataHandler handler, SessionRequest sessionRequest) {
        LogonMessage logonMessage = createLogonMessage(handler, sessionRequest);
        // Password logon unless a stored token is available
        handler.send((Request) (!connectionManager.getTokenStorage().hasToken()
                ? fillAuthFields(logonMessage, sessionRequest)
                : addClientInfo(logonMessage, handler)));
    }

    /**
     * Starts every logon with fields from settings and the manager; optional fields are set only
     * when they apply: the external account when non-empty, web logon only when true, the broker
     * when not NONE, the device ID when settings allow it, the fingerprint only for VITREO, and
     * the push token unless push is disabled. Reconnect is always false.
     */
    private LogonMessage createLogonMessage(DataHandler handler, SessionRequest sessionRequest) {
        LogonMessage lm = new LogonMessage();
        lm.setLogin(login);

        String externalAccount = connectionManager.getExternalAccount();
        if (externalAccount.length() > 0) {
            lm.setExternalAccount(externalAccount);
        }

        boolean isWebLogon = ServerApi.Instance.getSettingManager().isWebLogon();
        if (isWebLogon) {
            lm.setWebLogon(isWebLogon);
        }

        // The client type key is narrowed to a byte for the message field.
        lm.setClientType((byte) ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
        lm.setReconnect(false);

        String logMessage = ServerApi.Instance.getConnectionManager().getLogMessage();
        if (logMessage != null) {
            lm.setLogMessage(logMessage);
        }

        String buildDate = ServerApi.Instance.getSettingManager().getBuildDate();
        lm.setBuildDate(buildDate);

        if (ServerApi.Instance.getConnectionManager().getBroker() != Broker.NONE) {
            lm.setBroker(ServerApi.Instance.getConnectionManager().getBroker());
        }

        // Copies the handler's node type, the same value dispatchMessage (1) and addClientInfo (2)
        // branch on.
        lm.setConnectionType(handler.getNodeType());

        if (ServerApi.Instance.getSettingManager().shouldSendDeviceId()) {
            String deviceId = ServerApi.Instance.getSettingManager().getDeviceID();
            lm.setDeviceId(deviceId);
        }

        String carrierCode = ServerApi.Instance.getSettingManager().getCarrierCode();
        lm.setCarrierCode(carrierCode);

        if (ServerApi.Instance.getConnectionManager().getBroker() == Broker.VITREO) {
            lm.setFingerprint(ServerApi.Instance.getSettingManager().getUniqueFingerprint());
        }

        long sendingTime = sessionRequest.getSendingTime();
        String encryptionSeed = sessionRequest.getEncryptionSeed();
        // The branding key is encrypted with this session request's seed and sending time, the
        // same inputs fillAuthFields uses for the password.
        String encryptedKey = EncryptionUtil.INSTANCE.encrypt(ServerApi.Instance.getSettingManager().getBrandingKey(), encryptionSeed, sendingTime);
        lm.setBrandingKey(encryptedKey);

        if (!ServerApi.Instance.getConnectionManager().isPushDisabled()) {
            lm.setPushToken(ServerApi.Instance.getSettingManager().getPushNotificationToken());
        }
        return lm;
    }

    /**
     * Adds password credentials: the password is encrypted like the branding key, and the sending
     * time used for that encryption is also set on the message. Session qualifier, pending session
     * id, auth type and verification values are added only when present.
     */
    private LogonMessage fillAuthFields(LogonMessage logonMessage, SessionRequest sessionRequest) {

        long sendingTime = sessionRequest.getSendingTime();
        String encryptionSeed = sessionRequest.getEncryptionSeed();
        String encryptedKey = EncryptionUtil.INSTANCE.encrypt(password, encryptionSeed, sendingTime);
        logonMessage.setPassword(encryptedKey);
        logonMessage.setSendingTime(sendingTime);

        String sessionQualifier = ServerApi.Instance.getConnectionManager().getTokenStorage().getSessionQualifier();
        if (sessionQualifier != null) {
            logonMessage.setSessionQualifier(sessionQualifier);
        }

        if (pendingSessionId != null) {
            logonMessage.setSessionId(pendingSessionId);
        }

        // The auth type is sent only when it differs from the ordinal of AUTH_TYPE_NONE.
        if (authType != (byte) AuthType.AUTH_TYPE_NONE.ordinal()) {
            logonMessage.setAuthType(authType);
        }

        if (verificationToken != null) {
            logonMessage.setVerificationToken(verificationToken);
        }

        if (verificationCode != null) {
            logonMessage.setVerificationCode(verificationCode);
        }

        // Clears the one-shot values so a later logon does not send them again; the verification
        // token and code are left in place.
        pendingSessionId = null;
        authType = 0;
        return logonMessage;
    }

    /**
     * Token logon: the stored token replaces the password fields, and handlers of node type 2 also
     * get the tokenLogon flag set to 1.
     */
    private LogonMessage addClientInfo(LogonMessage logonMessage, DataHandler handler) {
        logonMessage.setToken(connectionManager.getTokenStorage().getToken());
        if (handler.getNodeType() == 2) {
            logonMessage.setTokenLogon((byte) 1);
        }
        return logonMessage;
    }

    /**
     * Applies only the values the response carries; TimeZone.getTimeZone falls back to GMT when it
     * does not recognize the ID.
     */
    private void applyLogonSettings(LogonMessage logonMessage) {
        Integer userId = logonMessage.getUserId();
        if (userId != null) {
            ServerApi.Instance.getConnectionManager().setUserId(userId.intValue());
        }
        String timeZoneId = logonMessage.getTimeZoneId();
        if (timeZoneId != null) {
            connectionManager.setServerTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
    }

    /**
     * Has three outcomes: if verification is required, it stores that state, emits
     * REQUEST_VERIFICATION and returns. A response on the entry handler builds the node topology,
     * logs on to the current node and closes the entry handler. Any other response sends the
     * subscription request, and only on the current node also runs the logon ack; after that the
     * node is marked active and verifying is cleared.
     */
    public synchronized void processLogonResponse(LogonMessage logonMessage, DataHandler handler) {
        int handlerId = handler.getNodeId();
        // A response without a message id keeps the previous one, so resumeNodes keeps working.
        if (logonMessage.getMessageId() != null) {
            lastMessageId = logonMessage.getMessageId();
        }

        LogonMessage message = logonMessage;
        applyLogonSettings(message);

        if (message.getAuthToken() != null) {
            // The refresh token, lifetime and type are stored together with the auth token.
            connectionManager.getTokenStorage().saveAuthToken(
                    message.getAuthToken(),
                    message.getRefreshToken(),
                    message.getTokenLifetime(),
                    message.getTokenType()
            );
        }

        ServerApi.Instance.getRepositoryManager().getDataCache().setServerSettings(message.getServerSettings());
        // the user's portfolios, which the portfolio permission's screens read from the cache
        com.lorrerel.profinanceapi.model.settings.ServerConfig.current().storePortfolios(ServerApi.Instance.getRepositoryManager().getDataCache());

        if (message.getSessionQualifier() != null) {
            ServerApi.Instance.getConnectionManager().getTokenStorage().setSessionQualifier(message.getSessionQualifier());
        }

        if (message.getAccountName() != null) {
            ServerApi.Instance.getRepositoryManager().getDataCache().setAccountName(message.getAccountName());
        }

        // The reply to the verification request must go over the handler that received it, so
        // activeHandler stays the entry handler for node id -1 and otherwise becomes the pool
        // node's handler.
        if (message.isVerificationRequired()) {
            verifying = true;
            activeHandler = entryHandler;

            if (handlerId != -1) {
                ConnectionNode node = ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().getNode(handlerId);
                activeHandler = node.getHandler();
            }

            if (message.getVerificationToken() != null) {
                verificationToken = message.getVerificationToken();
            }
            if (message.getVerificationCode() != null) {
                verificationCode = message.getVerificationCode();
            }

            ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.REQUEST_VERIFICATION, logonMessage));
            return;
        }

        if (Intrinsics.areEqual(handler, getEntryHandler())) {

            List<Subscription> messageSubscriptions = null;
            // Groups under tag 30 are filtered to Subscription instances; other group types are
            // dropped.
            List<?> groups = message.getGroups(30);
            if (groups != null) {
                messageSubscriptions = new ArrayList<>();
                for (Object group : groups) {
                    if (group instanceof Subscription) {
                        messageSubscriptions.add((Subscription) group);
                    }
                }
            }

            if (messageSubscriptions == null || messageSubscriptions.isEmpty()) {
                // No subscriptions from the server: fall back to the entry point itself
                subscriptions.clear();
                Subscription subscription = new Subscription();
                // The fallback subscription uses the entry point's node id, so the nodes created
                // from it point back at the entry point's own address.
                subscription.setId(message.getNodeId());
                subscription.setType(7);
                ConnectionInfo connectionInfo = new ConnectionInfo();

                DataHandler entryPoint = getEntryHandler();
                String hostName = null;
                ConnectionSettings hostInfo;
                InetAddress address;
                if (entryPoint != null && (hostInfo = entryPoint.getServerInfo()) != null
                        && (address = hostInfo.getAddress()) != null) {
                    hostName = address.getHostName();
                }
                Integer port = null;
                ConnectionSettings portInfo;
                if (entryPoint != null && (portInfo = entryPoint.getServerInfo()) != null) {
                    port = portInfo.getPort();
                }
                // Forms "host:port" from the entry point's settings; for example host name pfix1
                // and port 9000 give "pfix1:9000".
                connectionInfo.setAddress(new StringBuilder().append(hostName).append(':').append(port).toString());

                ConnectionSettings secureInfo;
                boolean isSecure = entryPoint != null && (secureInfo = entryPoint.getServerInfo()) != null
                        && secureInfo.isSecure();
                // PFIXS only when the entry point's settings say secure; missing settings give
                // PFIX.
                ConnectionInfo.ConnectionType connectionType =
                        isSecure
                                ? ConnectionInfo.ConnectionType.PFIXS
                                : ConnectionInfo.ConnectionType.PFIX;

                connectionInfo.setConnectionType(connectionType);
                subscription.setConnectionInfo(connectionInfo);
                subscriptions.add(subscription);
            }
            else {
                subscriptions.clear();
                subscriptions.addAll(messageSubscriptions);
            }

            // Must run after the subscription list is replaced, because it builds pool nodes from
            // that list.
            createConnectionNodes();

            // A current node that is already set is kept. With no trading nodes it stays null, no
            // logon is sent and the entry handler stays open.
            if (currentNode == null) {
                List<ConnectionNode> tradingNodes =
                        ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().getTradingNodes();
                ConnectionNode accountNode = tradingNodes.isEmpty() ? null : tradingNodes.get(0);

                currentNode = accountNode;
            }

            if (currentNode != null) {
                // If sendLogon fails it tears the pool down and reports ERROR_SENDING_LOGON, but
                // the entry handler below is still shut down.
                sendLogon(currentNode);

                DataHandler entryPointHandler = getEntryHandler();
                if (entryPointHandler != null) {
                    // The entry handler is stopped, closed and released in that order, then set to
                    // null so no later response is handled as an entry-point response.
                    entryPointHandler.stop();
                    entryPointHandler.close();
                    entryPointHandler.release();

                }
                setEntryHandler(null);

            }
            return;
        }

        // Compares by node id, so any handler whose node id matches the current node counts as the
        // current one.
        boolean isCurrent = currentNode != null && handlerId == currentNode.getId();

        if (isCurrent && currentNode != null) {
            // Prices are requested only when quotes are enabled in the manager and streaming is
            // enabled in settings; the request goes to the current node's handler.
            boolean quotesEnabled = ServerApi.Instance.getConnectionManager().isQuotesEnabled()
                    && ServerApi.Instance.getSettingManager().isStreamingEnabled();
            boolean requestQuotes = quotesEnabled;
            sendSubscriptionRequest(currentNode.getHandler(), requestQuotes);
            // Only the current node's logon response starts logons on the other trading and quote
            // nodes.
            handleLogonAck(message);
        } else {
            boolean quotesEnabled = ServerApi.Instance.getConnectionManager().isQuotesEnabled()
                    && ServerApi.Instance.getSettingManager().isStreamingEnabled();
            boolean requestQuotes = quotesEnabled;
            sendSubscriptionRequest(handler, requestQuotes);
        }

        // Node ids of 0 or less, such as the entry point's -1, are not looked up or marked active.
        if (handlerId > 0) {
            activateNodeOrFail(handlerId);
        }
        verifying = false;
    }

    /**
     * For node type 1, logouts are ignored while a reconnect is active and for reasons 5 and 6. A
     * LOGOUT event with reason 1 becomes an activation request; any other LOGOUT reason is mapped
     * to an error code and disconnects. Other events cause a manager logout only when the
     * manager's state is 2.
     */
    public synchronized void processLogout(SessionControlMessage scm, DataHandler dataHandler) {
        if (dataHandler.getNodeType() == 1) {
            if (ServerApi.Instance.getRepositoryManager().getReconnectState().isActive()) return;
            if (scm.getReason() == 5 || scm.getReason() == 6) return;
        }

        if (scm.getEvent() == SessionEvent.LOGOUT) {
            if (scm.getReason() == 1) {
                // Picks activeHandler the same way the verification branch of processLogonResponse
                // does, so the activation reply goes back over the handler that was logged out.
                activeHandler = entryHandler;

                if (dataHandler.getNodeId() != -1) {
                    ConnectionNode node =
                            ServerApi.Instance.getRepositoryManager()
                                    .getDataCache().getNodesPool().getNode(dataHandler.getNodeId());

                    activeHandler = node.getHandler();
                }

                verifying = true;
                ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.REQUEST_ACTIVATION));
                return;
            }

            ErrorCode error;
            // Fixed reasons map straight to codes, for example reason 9 gives
            // ERROR_INVALID_USER_PASSWORD_COMBINATION; reasons 5 and 0 parse the message text,
            // through ParseUtils and the connection manager respectively.
            if (scm.getReason() == 2) {
                error = ErrorCode.ERROR_WRONG_ACTIVATION;
            } else if (scm.getReason() == 7) {
                error = ErrorCode.ERROR_NOT_ALLOWED;
            } else if (scm.getReason() == 8) {
                error = ErrorCode.ERROR_USER_NOT_FOUND;
            } else if (scm.getReason() == 9) {
                error = ErrorCode.ERROR_INVALID_USER_PASSWORD_COMBINATION;
            } else if (scm.getReason() == 5) {
                error = ParseUtils.Companion.parseErrorCode(scm.getText());
            } else if (scm.getReason() == 10) {
                error = ErrorCode.ERROR_BRANDING_KEY_NOT_ALLOWED;
            } else if (scm.getReason() == 0) {
                error = connectionManager.parseErrorCode(scm.getText());
            } else if (scm.getReason() == 3 || scm.getReason() == 6 && scm.getText().length() > 0) {
                ErrorCode error2 = connectionManager.parseErrorCode(scm.getText());
                if (error2 == ErrorCode.ERROR_UNKNOWN) {
                    // The raw server text is stored on the ERROR_UNKNOWN constant, so the
                    // disconnect handler receives it along with the code.
                    error2.setValue(scm.getText());
                }
                disconnectWithError(null, error2);
                return;
            } else {
                error = ErrorCode.ERROR_SESSION_CLOSED_BY_SERVER;
            }

            disconnectWithError(null, error);
            return;
        }

        if (connectionManager.getState() != 2) return;

        connectionManager.handleLogout();
    }

    public void setPendingSessionId(String pendingSessionId) {
        this.pendingSessionId = pendingSessionId;
    }

    /**
     * The token is read on the calling thread and handed to the ConnectTask, which then runs on
     * its own new thread.
     */
    private void startConnectThread() {
        final String token = ServerApi.Instance.getRepositoryManager().getAuthStorage().getToken();
        new Thread(new ConnectTask(token)).start();
    }

    /**
     * Opens the node and registers its handler with the account service; on a ProtocolException
     * the pool is torn down, the error is logged and the manager hears ERROR_SENDING_LOGON.
     */
    private void sendLogon(ConnectionNode node) {
        try {
            node.open();
            ServerApi.Instance.getAccountService().register(node.getHandler());
        } catch (ProtocolException e) {
            disconnect();
            ServerApi.Instance.getLogger().error("PFixConnector", e);
            this.connectionManager.handleDisconnect(null, ErrorCode.ERROR_SENDING_LOGON);
        }
    }

    /**
     * Builds one SubscribeMessage holding one MarketDataRequest: symbol entries for the default
     * instrument names, then the default indices, then id entries. The id entries merge cached
     * subscribed ids, source ids and watchlist ids through a LinkedHashSet, which drops repeats
     * and keeps first-seen order. For example, ids [5,7], [7,9] and [9,11] give 5,7,9,11.
     */
    private void sendSubscriptionRequest(DataHandler handler, boolean priceRequested) {

        SubscribeMessage sm = new SubscribeMessage();
        sm.setSnapshot(false);

        if (priceRequested) {
            // When prices are requested, only this fixed field list is subscribed and full
            // subscription is turned off; otherwise the message's defaults stay in place.
            sm.setFieldIds(new int[]{2, 417, 409, 68});
            sm.setFullSubscription(false);
        }

        // The quote subscription registry is emptied before the new request is sent.
        ServerApi.Instance.getRepositoryManager().getQuoteSubscriptions().clear();
        ServerApi.Instance.getRepositoryManager().getQuoteSubscriptions().clear();

        MarketDataRequest mdr = new MarketDataRequest();

        List<String> orderedInstruments = ServerApi.Instance.getSettingManager().getDefaultInstrumentNames();
        // Symbol entries are not checked for repeats, so a name found in both default lists is
        // sent twice.
        for (String instrument : orderedInstruments) {
            InstrumentSubscription symbolSubscription = new InstrumentSubscription();
            symbolSubscription.setSymbol(instrument);
            mdr.addElement((FieldElement) symbolSubscription);
        }

        List<String> indexInstruments = ServerApi.Instance.getSettingManager().getDefaultIndices();
        for (String instrument : indexInstruments) {
            InstrumentSubscription symbolSubscription = new InstrumentSubscription();
            symbolSubscription.setSymbol(instrument);
            mdr.addElement((FieldElement) symbolSubscription);
        }

        Set<Integer> instrumentIndexes = new LinkedHashSet<>();
        instrumentIndexes.addAll(ServerApi.Instance.getRepositoryManager().getDataCache().getSubscribedInstrumentIds());
        instrumentIndexes.addAll(SubscriptionManager.Companion.getSourceIds());

        InstrumentGroup favouritesGroup = ServerApi.Instance.getSettingManager().getInvestingWatchlist();
        List<Integer> groupInstruments = null;

        if (favouritesGroup != null) {
            List<String> favourites = favouritesGroup.getInstruments();
            if (favourites != null) {
                groupInstruments = new ArrayList<>();
                for (String item : favourites) {
                    // Each watchlist entry is parsed with FavoriteKey to get its instrument id.
                    groupInstruments.add(new FavoriteKey(item).getInstrumentId());
                }
            }
        }

        // With no watchlist or no instruments in it, an empty list is added and only the other two
        // id sources count.
        instrumentIndexes.addAll(groupInstruments != null ? groupInstruments : new ArrayList<Integer>());

        for (int index : instrumentIndexes) {
            IdSubscription idSubscription = new IdSubscription();
            idSubscription.setInstrumentId(index);
            mdr.addElement((FieldElement) idSubscription);
        }

        sm.addElement((FieldElement) mdr);
        handler.send((Request) sm);
    }

    /**
     * Uses findNode and ignores an unknown id; only dispatchMessage calls it, for node type 1
     * messages.
     */
    private void activateNode(int handlerId) {
        ConnectionNode node =
                ServerApi.Instance.getRepositoryManager()
                        .getDataCache().getNodesPool().findNode(handlerId);

        if (node != null) {
            node.setActive(true);
        }
    }

    /**
     * Uses getNode, since a node that just finished its logon is expected to be in the pool.
     */
    private void activateNodeOrFail(int handlerId) {
        ConnectionNode node =
                ServerApi.Instance.getRepositoryManager()
                        .getDataCache().getNodesPool().getNode(handlerId);

        node.setActive(true);
    }

    /**
     * The steps run in order: mark the data buffer loaded, log on to the other trading nodes, then
     * the quote nodes, then record the password-change flag and ping interval.
     */
    private void handleLogonAck(LogonMessage logonMessage) {
        // the current node is logged on: its initial block ends with finishblocktransfer
        ServerApi.Instance.getRepositoryManager().getDataCache().getBuffer().setLoaded(true);
        sendLogonToNodes();

        sendQuoteLogons();

        // The flag is only ever set here; resetState is what clears it.
        boolean passwordChangeRequested = logonMessage.isPasswordChangeRequired();
        if (passwordChangeRequested) {
            passwordChangeRequired = true;
        }

        int pingInterval = logonMessage.getPingInterval();

        // The server's ping interval is applied to the quote subscriptions.
        ServerApi.Instance.getRepositoryManager().getQuoteSubscriptions().setPingInterval(pingInterval);
    }

    /**
     * Skips the current node by id. The first failure tears everything down and returns, so
     * logonSent stays false; it becomes true only after every node has been opened.
     */
    private void sendLogonToNodes() {
        List<ConnectionNode> accountNodes = ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().getTradingNodes();
        for (ConnectionNode node : accountNodes) {
            if (currentNode != null && node.getId() == currentNode.getId()) {
                continue;
            }

            try {
                node.open();
                ServerApi.Instance.getAccountService().register(node.getHandler());
            } catch (ProtocolException e) {
                disconnect();
                ServerApi.Instance.getLogger().error("PFixConnector", e);
                this.connectionManager.handleDisconnect(null, ErrorCode.ERROR_SENDING_LOGON);
                return;
            }
        }
        logonSent = true;
    }

    /**
     * Opens and registers each quote node. A ProtocolException from registration disconnects with
     * ERROR_IN_PRICE_CONNECTION and leaves the remaining quote nodes unopened.
     */
    private void sendQuoteLogons() {
        List<ConnectionNode> quoteNodes = ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().getQuoteNodes();
        for (ConnectionNode node : quoteNodes) {
            node.open();
            try {
                ServerApi.Instance.getAccountService().register(node.getHandler());
            } catch (ProtocolException e) {
                ServerApi.Instance.getLogger().error("PFixConnector", e);
                disconnectWithError(null, ErrorCode.ERROR_IN_PRICE_CONNECTION);
                return;
            }
        }
    }

    /**
     * Each subscription can give up to three nodes, all built with the socket factory, the
     * server's secure flag and sslEnabled. Account nodes are added only for trading subscriptions
     * whose id is not yet in the pool; price nodes are put without that check, and news nodes go
     * to a separate news list.
     */
    private void createConnectionNodes() {
        for (Subscription subscription : subscriptions) {
            if (subscription.hasTrading() && !ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().containsNode(subscription.getId())) {
                AccountNode accountNode = new AccountNode(
                        subscription,
                        connectionManager.getSocketFactory(),
                        serverInfo.isSecure(),
                        sslEnabled);
                ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().putNode(Integer.valueOf(accountNode.getId()), accountNode);
            }

            if (subscription.hasQuotes()) {
                PriceNode priceNode = new PriceNode(
                        subscription,
                        connectionManager.getSocketFactory(),
                        serverInfo.isSecure(),
                        sslEnabled);
                ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().putNode(priceNode.getId(), priceNode);
            }

            if (subscription.hasNews()) {
                NewsNode newsNode = new NewsNode(
                        subscription,
                        connectionManager.getSocketFactory(),
                        serverInfo.isSecure(),
                        sslEnabled);
                ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().addNewsNode(newsNode);
            }
        }
    }

    /**
     * Local teardown runs first, then the manager is told the reason.
     */
    public void disconnectWithError(String error, ErrorCode code) {
        disconnect();
        this.connectionManager.handleDisconnect(error, code);
    }

    public void setDisconnected(boolean value) {
        disconnected = value;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public MessageSequenceState getSequenceManager() {
        return sequenceManager;
    }

    /**
     * Clears the session cache and the per-connection fields. verifying, the verification values,
     * passwordChangeForced, subscriptions and entryHandler keep their values across a new connect.
     */
    private void resetState() {
        SessionCache.INSTANCE.clear();

        currentNode = null;
        passwordChangeRequired = false;
        lastMessageId = null;
        verifiedFlag = false;
        logonSent = false;
        sequenceManager.reset();
        disconnected = false;
    }

    /**
     * The connected state comes from the node pool, not from any field here.
     */
    public boolean isConnected() {
        return ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().isConnected();
    }

    public DataHandler getActiveHandler() {
        return activeHandler;
    }

    public ConnectionNode getCurrentNode() {
        return currentNode;
    }

    /**
     * Resumes the pool only after logons were sent, outside verification, and once a message id
     * has been received.
     */
    public void resumeNodes() {
        if (!logonSent) return;

        if (verifying) return;

        if (lastMessageId != null) {
            ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().resume();
        }
    }

    /**
     * State is reset before either path starts, and both paths run off the caller's thread: with
     * no stored token (null or empty) the entry-point logon runs, otherwise ConnectTask runs.
     */
    public void connect() {
        resetState();
        String transformationToken = ServerApi.Instance.getRepositoryManager().getAuthStorage().getToken();

        if (transformationToken == null || transformationToken.length() == 0) {
            Thread thread = new Thread(new EntryPointTask(this));
            thread.start();
        } else {
            startConnectThread();
        }
    }

    /**
     * Besides emptying the node pool, this clears the current node and logonSent, marks the
     * connector disconnected and turns the reconnect state off; the pool's nodes are closed before
     * the pool is cleared.
     */
    public void disconnect() {
        currentNode = null;
        logonSent = false;
        disconnected = true;
        ServerApi.Instance.getRepositoryManager().getReconnectState().setActive(false);
        ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().closeAll();
        ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().clear();
    }

    /**
     * Copies the cached accounts into the account store first. After that it either raises the
     * forced password change once and stops, or loads every data area: cache, quote subscriptions,
     * orders, alerts, news, history (cleared before it is requested), watchlists and user lists.
     * Quotes are subscribed again, then the manager's logged-in callback and the reports run, and
     * the connected flag is set last.
     */
    public void finishLogon() {
        AccountStore accountStore = ServerApi.Instance.getRepositoryManager().getAccountStore();
        Collection<Account> accounts = ServerApi.Instance.getRepositoryManager()
                .getDataCache().getAccounts().values();
        accountStore.setAccounts(accounts);
        // A forced password change is announced once and stops the rest of the startup
        if (passwordChangeRequired && !passwordChangeForced) {
            passwordChangeForced = true;
            ServerApi.Instance.getEventListener().onEvent(new ConnectionEvent(ConnectionState.PASSWORD_CHANGE_FORCE));
            return;
        }
        ServerApi.Instance.getRepositoryManager().applyDataCache(ServerApi.Instance.getRepositoryManager().getDataCache());
        ServerApi.Instance.getRepositoryManager().getQuoteSubscriptions().subscribeAll();
        ServerApi.Instance.getRepositoryManager().getOrderManager().requestOrders();
        ServerApi.Instance.getRepositoryManager().getAlertManager().requestAlerts();
        ServerApi.Instance.getRepositoryManager().getNewsManager().requestNews();
        ServerApi.Instance.getRepositoryManager().getHistoryManager().clear();
        ServerApi.Instance.getRepositoryManager().getHistoryManager().requestHistory();
        ServerApi.Instance.getRepositoryManager().getWatchlistManager().load();
        ServerApi.Instance.getRepositoryManager().getSymbolManager().reloadUserLists();
        ServerApi.Instance.getRepositoryManager().getSymbolManager().createDefaultUserList();
        // subscribeAll runs a second time, after the watchlists and user lists have been loaded.
        ServerApi.Instance.getRepositoryManager().getQuoteSubscriptions().subscribeAll();
        connectionManager.onLoggedIn();
        ServerApi.Instance.getRepositoryManager().getReportManager().init();
        // Set only after every request above has been issued.
        connectionManager.setConnected(true);
    }

    /**
     * Holds the connector through a WeakReference so the thread does not keep it alive; if it has
     * already been collected, run does nothing.
     */
    private static final class EntryPointTask implements Runnable {
        private WeakReference<PFixConnector> connectorRef;

        public EntryPointTask(PFixConnector connector) {
            connectorRef = new WeakReference<PFixConnector>(connector);
        }

        @Override
        public void run() {
            PFixConnector connector = connectorRef.get();
            if (connector != null) {
                connector.sendEntryPointLogon();
            }
        }
    }

    /**
     * Replaces any earlier entry handler with a new one created with -1 and no further arguments,
     * configures it for the server settings under the "ENTRY_POINT" label and registers it with
     * the account service.
     */
    public void sendEntryPointLogon() {
        entryHandler = new DataHandler(-1, null, null);

        try {
            entryHandler.configure(getServerInfo(), connectionManager.getSocketFactory(), "ENTRY_POINT", false);
            ServerApi.Instance.getAccountService().register(entryHandler);
        } catch (ProtocolException e) {
            // The node pool is torn down and the manager hears ERROR_SENDING_LOGON.
            ServerApi.Instance.getLogger().error("PFixConnector", e);
            disconnectWithError(null, ErrorCode.ERROR_SENDING_LOGON);
        }
    }
}
