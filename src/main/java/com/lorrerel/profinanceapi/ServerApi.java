/*
 * A single shared instance holds the app's services in static fields: the client type, the sound,
 * logging, trading, session-config, trade-event and event-bus hooks, the connection manager, the
 * inactivity service, the repository and the request sender. init lets a caller replace the
 * pluggable services through a ServerApiBuilder, and any slot the builder leaves null keeps its
 * current implementation. The repository, connection manager and request sender are created once
 * when the class loads, and init cannot swap them. Many getters are just other names that return
 * the same repository or one of its parts. The instance also keeps two values of its own, the
 * trade password mode and the currency precision.
 */
package com.lorrerel.profinanceapi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.manager.event.EventBus;
import com.lorrerel.profinanceapi.manager.event.NoOpEventListener;
import com.lorrerel.profinanceapi.manager.connection.ConnectionManager;
import com.lorrerel.profinanceapi.manager.session.DefaultTradeEventListener;
import com.lorrerel.profinanceapi.manager.session.TradeEventListener;
import com.lorrerel.profinanceapi.manager.trading.DefaultTradingService;
import com.lorrerel.profinanceapi.manager.trading.TradingService;
import com.lorrerel.profinanceapi.manager.logging.ErrorLogger;
import com.lorrerel.profinanceapi.manager.logging.SilentErrorLogger;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.listeners.session.DemoSessionConfig;
import com.lorrerel.profinanceapi.listeners.session.SessionConfig;
import com.lorrerel.profinanceapi.listeners.sound.SilentSoundListener;
import com.lorrerel.profinanceapi.listeners.sound.SoundListener;
import com.lorrerel.profinanceapi.model.format.ClientType;
import com.lorrerel.profinanceapi.request.RequestSender;
import com.lorrerel.profinanceapi.c.assets.MessageProcessor;

public final class ServerApi {
    /**
     * Java runs static initializers in textual order, so this object is created before the fields
     * below are set. The constructor is empty, so nothing reads them during that creation. All
     * other state is static, so every caller shares it through Instance.
     */
    public static final ServerApi Instance = new ServerApi();
    
    /**
     * Set by init on every call; it is ANDROID until then.
     */
    private static ClientType clientType = ClientType.ANDROID;
    
    /**
     * SilentSoundListener, SilentErrorLogger, DefaultTradingService, DemoSessionConfig,
     * DefaultTradeEventListener and NoOpEventListener serve until init supplies replacements.
     */
    private static SoundListener connectionService = (SoundListener)new SilentSoundListener();
    
    private static ConnectionManager connectionManager = new ConnectionManager();
    private static final com.lorrerel.profinanceapi.manager.connection.InactivityService inactivityService = new com.lorrerel.profinanceapi.manager.connection.InactivityService();
    
    private static ErrorLogger logger = (ErrorLogger)new SilentErrorLogger();
    
    private static TradingService tradingService = (TradingService)new DefaultTradingService();
    
    private static SessionConfig settingManager = (SessionConfig)new DemoSessionConfig();
    
    private static TradeEventListener sessionRegistry = (TradeEventListener)new DefaultTradeEventListener();
    
    private static EventBus eventListener = (EventBus)new NoOpEventListener();
    
    /**
     * This must be declared before accountService, which takes executor and connectionManager in
     * its constructor. Any field declared later would still be null when RequestSender is built.
     */
    private static RepositoryManager executor = new RepositoryManager();
    
    private static RequestSender accountService = new RequestSender(executor, connectionManager);
    
    private ServerApi() {
    }
    
    public final ClientType getClientType() {
        return clientType;
    }
    
    /**
     * The client type is set unconditionally. The builder then runs serverApiInitSettings at once
     * on itself, and each of the six slots the lambda filled is copied over. Null slots keep the
     * current value, so a second init replaces only what it names.
     */
    public final void init(ClientType clientType, final Function1<? super ServerApiBuilder, Unit> serverApiInitSettings) {
        Intrinsics.checkNotNullParameter(clientType, "clientType");
        Intrinsics.checkNotNullParameter(serverApiInitSettings, "serverApiInitSettings");
        ServerApi.clientType = clientType;
        ServerApiBuilder builder = new ServerApiBuilder(serverApiInitSettings);
        SoundListener connectionService = builder.getConnectionService();
        if (connectionService != null) {
            ServerApi.connectionService = connectionService;
        }
        ErrorLogger logger = builder.getLogger();
        if (logger != null) {
            ServerApi.logger = logger;
        }
        TradingService tradingService = builder.getTradingService();
        if (tradingService != null) {
            ServerApi.tradingService = tradingService;
        }
        SessionConfig settingManager = builder.getSettingManager();
        if (settingManager != null) {
            ServerApi.settingManager = settingManager;
        }
        TradeEventListener sessionRegistry = builder.getSessionRegistry();
        if (sessionRegistry != null) {
            ServerApi.sessionRegistry = sessionRegistry;
        }
        EventBus eventListener = builder.getEventListener();
        if (eventListener != null) {
            ServerApi.eventListener = eventListener;
        }
    }
    
    public final SoundListener getConnectionService() {
        return connectionService;
    }
    
    public final com.lorrerel.profinanceapi.manager.connection.InactivityService getInactivityService() {
        return inactivityService;
    }

    public final ConnectionManager getConnectionManager() {
        return connectionManager;
    }
    
    public final ErrorLogger getLogger() {
        return logger;
    }
    
    /**
     * This is an instance field of the singleton and is 0 until set. getSessionSettings and
     * getSettings return this object, so callers reach this value and currencyPrecision through
     * those names.
     */
    private int tradePasswordMode;

    /** The session's own settings (the trade password mode). */
    public final ServerApi getSessionSettings() {
        return this;
    }

    /** How the session asks for the trade password; BoundsHolder.BOUNDS.getMode() when it is asked and can be changed. */
    public final int getTradePasswordMode() {
        return tradePasswordMode;
    }

    public final void setTradePasswordMode(int tradePasswordMode) {
        this.tradePasswordMode = tradePasswordMode;
    }

    public final SessionConfig getSettingManager() {
        return settingManager;
    }
    
    public final TradeEventListener getSessionRegistry() {
        return sessionRegistry;
    }
    
    public final EventBus getEventListener() {
        return eventListener;
    }
    
    public final RepositoryManager getExecutor() {
        return executor;
    }

    // Names the UI reaches the repository by.

    public final RepositoryManager getClient() {
        return executor;
    }

    public final RepositoryManager getConnection() {
        return executor;
    }

    public final RepositoryManager getServices() {
        return executor;
    }

    public final RepositoryManager getDataCache() {
        return executor;
    }

    public final RepositoryManager getServerApi() {
        return executor;
    }

    public final RepositoryManager getTradingData() {
        return executor;
    }

    /**
     * Another name for the connection manager, not for a separate session object.
     */
    public final ConnectionManager getSessionManager() {
        return getConnectionManager();
    }

    /** The settings the server sent with its logon reply. */
    public final RepositoryManager.ServerSettings getServerSettings() {
        return executor.getServerSettings();
    }

    /** The screeners' algorithms and their ranked instruments. */
    public final com.lorrerel.profinanceapi.cache.AlgorithmManager getQuoteService() {
        return executor.getAlgorithmManager();
    }

    public final com.lorrerel.profinanceapi.cache.SubscriptionManager getSubscriptionManager() {
        return executor.getSubscriptionManager();
    }

    public final com.lorrerel.profinanceapi.cache.InstrumentManager getInstrumentManager() {
        return executor.getInstrumentManager();
    }

    public final RepositoryManager getRepositoryManager() {
        return executor;
    }

    public final RepositoryManager getCaches() {
        return executor;
    }

    /** Closes and exercises positions (the repository's PositionManager). */
    public final com.lorrerel.profinanceapi.cache.PositionManager getPositionManager() {
        return executor.getPositionManager();
    }

    /** The session's accounts by id. */
    public final java.util.concurrent.ConcurrentHashMap<Integer, com.lorrerel.profinanceapi.trading.Account> getAccounts() {
        // The map is looked up through the repository on every call rather than held here, so it
        // follows whatever data cache the repository has at that moment.
        return executor.getDataCache().getAccounts();
    }

    public final RepositoryManager getStore() {
        return executor;
    }

    public final RepositoryManager getInstance() {
        return executor;
    }

    public final RepositoryManager getSession() {
        return executor;
    }

    /** The order book of the instrument the market depth screen shows. */
    public final com.lorrerel.profinanceapi.cache.Level2Cache getLevel2Cache() {
        return executor.getLevel2Controller();
    }

    public final com.lorrerel.profinanceapi.cache.DataCache getStorage() {
        return executor.getCache();
    }

    /**
     * Returns the same object as getConnectionService, which init may have replaced.
     */
    public final SoundListener getSoundListener() {
        return connectionService;
    }

    public final RequestSender getRequestSender() {
        return accountService;
    }

    /** Keeps the messages of codes no manager takes apart in the data cache. */
    public final MessageProcessor getMessageProcessor() {
        // Each call builds a new lambda. The item controller is fetched when a message is handled,
        // not when the processor is created.
        return message -> executor.getItemController().handle(message);
    }

    public final EventBus getEventDispatcher() {
        return eventListener;
    }
    
    public final RequestSender getAccountService() {
        return accountService;
    }
    
    /**
     * The repository is cleared before the registry is reset. ConnectionManager.login calls this
     * after making the new connector and before connecting it, so the new connection starts after
     * both have been cleared.
     */
    public final void shutdown() {
        executor.clearAll();
        sessionRegistry.reset();
    }

    /**
     * Starts at 2 decimal places; the setter accepts any int with no range check.
     */
    private int currencyPrecision = 2;

    /** Decimal places of money amounts. */
    public final int getCurrencyPrecision() {
        return currencyPrecision;
    }

    public final void setCurrencyPrecision(int currencyPrecision) {
        this.currencyPrecision = currencyPrecision;
    }

    /** The server-side settings the order logic asks about. */
    public final ServerApi getSettings() {
        return this;
    }

    /** The server's time zone, as the connection reported it. */
    public final java.util.TimeZone getTimeZone() {
        // This is the JVM default zone until the connection manager's setTimeZone is called.
        return getConnectionManager().getTimeZone();
    }

    /** Whether protective prices of this order type are kept as offsets by the server; the stand-in and the app take all. */
    public final boolean isSupported(int orderType) {
        return true;
    }
}
