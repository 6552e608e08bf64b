package com.lorrerel.profinanceapi.core.repository;

import com.lorrerel.profinanceapi.model.cache.AccountCache;

import com.lorrerel.profinanceapi.cache.QuoteLevelCache;
import com.lorrerel.profinanceapi.cache.AlertManager;
import com.lorrerel.profinanceapi.cache.HistoryManager;
import com.lorrerel.profinanceapi.cache.ReportManager;
import com.lorrerel.profinanceapi.cache.WatchlistManager;
import com.lorrerel.profinanceapi.c.assets.KeyValueRequest;
import com.lorrerel.profinanceapi.c.assets.ServerMessage;
import com.lorrerel.profinanceapi.core.events.BalanceChangedEvent;
import com.lorrerel.profinanceapi.fix.messages.CurrencyRateMessage;

import com.lorrerel.profinanceapi.PositionUpdater;

import com.lorrerel.profinanceapi.ServerApi;

import com.lorrerel.profinanceapi.model.trading.HandlerInfo;

import com.lorrerel.profinanceapi.connection.NodesPool;

import java.math.BigDecimal;

import com.lorrerel.profinanceapi.trading.Position;

import com.lorrerel.profinanceapi.trading.Order;

import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.cache.AppSettings;
import com.lorrerel.profinanceapi.cache.BrandingUpdater;
import com.lorrerel.profinanceapi.cache.CacheUpdater;
import com.lorrerel.profinanceapi.cache.CurrencyConverter;
import com.lorrerel.profinanceapi.cache.DataCache;
import com.lorrerel.profinanceapi.cache.ExternalLinkManager;
import com.lorrerel.profinanceapi.cache.InstrumentManager;
import com.lorrerel.profinanceapi.cache.Level2Cache;
import com.lorrerel.profinanceapi.cache.NewsCache;
import com.lorrerel.profinanceapi.cache.NewsHandler;
import com.lorrerel.profinanceapi.cache.OrderManager;
import com.lorrerel.profinanceapi.cache.PasswordManager;
import com.lorrerel.profinanceapi.cache.PlanRepository;
import com.lorrerel.profinanceapi.cache.ProductSubscriptions;
import com.lorrerel.profinanceapi.cache.QuoteManager;
import com.lorrerel.profinanceapi.cache.ReportParser;
import com.lorrerel.profinanceapi.cache.ServerMessageHandler;
import com.lorrerel.profinanceapi.cache.SubscriptionManager;
import com.lorrerel.profinanceapi.cache.SymbolManager;
import com.lorrerel.profinanceapi.model.cache.AccountStore;
import com.lorrerel.profinanceapi.trading.HistoryOptions;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.MarketGroup;
import com.lorrerel.profinanceapi.trading.QuoteCache;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.b.format.ProductType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the session's data cache and the managers that keep it: ServerApi hands it out as the
 * executor / repository manager, and the message dispatcher routes each message code to one of
 * its managers. Several names that callers use for the same cache or manager are kept.
 */
public final class RepositoryManager {
    private DataCache dataCache = new DataCache();
    private AppSettings appSettings = new AppSettings();
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    private final AccountStore accountStore = new AccountStore();
    private final ReconnectState reconnectState = new ReconnectState();
    private volatile boolean recovering;
    private final AssetType defaults = new AssetType();
    private final List<HistoryOptions> historyStore = new CopyOnWriteArrayList<>();

    private QuoteManager quoteManager;
    private OrderManager orderManager;
    private InstrumentManager instrumentManager;
    private SubscriptionManager subscriptionManager;
    private ExternalLinkManager externalLinkManager;
    private ServerMessageHandler serverMessageHandler;
    private NewsHandler newsHandler;
    private CacheUpdater cacheUpdater;
    private SymbolManager symbolManager;
    private final NewsCache newsCache = new NewsCache();
    private final com.lorrerel.profinanceapi.cache.FileDownloader themeRequests = new com.lorrerel.profinanceapi.cache.FileDownloader();
    private final PasswordManager passwordManager = new PasswordManager();
    private final TradingSystemRepository tradingSystemRepository = new TradingSystemRepository();
    private final Level2Cache level2Cache = new Level2Cache();
    private final PlanRepository planRepository = new PlanRepository();
    private final ProductSubscriptions productSubscriptions = new ProductSubscriptions();
    private final ReportParser reportParser = new ReportParser();
    private final BrandingUpdater brandingUpdater = new BrandingUpdater();

    public RepositoryManager() {
        createManagers();
    }

    /** The managers that keep a data cache are built again for a new one. */
    private void createManagers() {
        quoteManager = new QuoteManager(dataCache);
        orderManager = new OrderManager(dataCache);
        instrumentManager = new InstrumentManager(dataCache);
        subscriptionManager = new SubscriptionManager(dataCache);
        externalLinkManager = new ExternalLinkManager(dataCache);
        serverMessageHandler = new ServerMessageHandler(dataCache);
        newsHandler = new NewsHandler(dataCache);
        cacheUpdater = new CacheUpdater(dataCache);
    }

    /** Starts a new session from an empty cache; a refresh keeps the settings, else they are the branding stored last. */
    public final void refresh(boolean keepSettings) {
        setCache(new DataCache());
        if (!keepSettings) {
            AppSettings stored = ServerApi.Instance.getSettingManager().getAppBranding();
            appSettings = stored != null ? stored : new AppSettings();
        }
    }

    public final void clearAll() {
        refresh(true);
    }

    /** Takes over a cache filled during logon. */
    public final void applyDataCache(DataCache cache) {
        if (cache != dataCache) {
            setCache(cache);
        }
    }

    public final void setCache(DataCache cache) {
        this.dataCache = cache;
        createManagers();
    }

    public final void setRecovering(boolean recovering) {
        this.recovering = recovering;
    }

    public final boolean isRecovering() {
        return recovering;
    }

    private final QuoteLevelCache quoteCache = new QuoteLevelCache();

    private final com.lorrerel.profinanceapi.cache.QuoteDelayInfo delayInfo = new com.lorrerel.profinanceapi.cache.QuoteDelayInfo();

    public final com.lorrerel.profinanceapi.cache.QuoteDelayInfo getDelayInfo() {
        return delayInfo;
    }

    private final com.lorrerel.profinanceapi.model.cache.CacheFormatter cacheRepository = new com.lorrerel.profinanceapi.model.cache.CacheFormatter();

    public final com.lorrerel.profinanceapi.model.cache.CacheFormatter getCacheRepository() {
        return cacheRepository;
    }

    private final com.lorrerel.profinanceapi.model.repository.AssetRepository assetRepository = new com.lorrerel.profinanceapi.model.repository.AssetRepository();

    public final com.lorrerel.profinanceapi.model.repository.AssetRepository getAssetRepository() {
        return assetRepository;
    }

    public final QuoteLevelCache getQuoteCache() {
        return quoteCache;
    }

    public final DataCache getDataCache() {
        return dataCache;
    }

    public final DataCache getCache() {
        return dataCache;
    }

    public final DataCache getSetupDataCache() {
        return dataCache;
    }

    public final DataCache getReferenceCache() {
        return dataCache;
    }

    public final DataCache getSessionDataCache() {
        return dataCache;
    }

    public final DataCache getPlanCache() {
        return dataCache;
    }

    public final DataCache getRepository() {
        return dataCache;
    }

    public final DataCache getSymbolCache() {
        return dataCache;
    }

    public final DataCache getSnapshot() {
        return dataCache;
    }

    public final DataCache getAuthStorage() {
        return dataCache;
    }

    public final DataCache getTradingData() {
        return dataCache;
    }

    /** Every route received (code 105), in order. */
    public final List<HistoryOptions> getHistoryStore() {
        return historyStore;
    }

    /** Precision and tick size used when positions of several assets are summed. */
    public final AssetType getDefaults() {
        return defaults;
    }

    public final AppSettings getAppSettings() {
        return appSettings;
    }

    public final void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public final CurrencyConverter getSessionRegistry() {
        return currencyConverter;
    }

    public final CurrencyConverter getCurrencyConverter() {
        return currencyConverter;
    }

    public final AccountStore getAccountStore() {
        return accountStore;
    }

    public final ReconnectState getReconnectState() {
        return reconnectState;
    }

    public final QuoteManager getPriceController() {
        return quoteManager;
    }

    /** The broker's settings: the branding the server sent. */
    public final AppSettings getBrokerSettings() {
        return getBranding();
    }

    /** The settings of the account in use (defaults before logon). */
    public final com.lorrerel.profinanceapi.model.settings.AccountSettings getAccountSettings() {
        Account account = getCurrentAccount();
        return account != null ? account.getSettings() : new com.lorrerel.profinanceapi.model.settings.AccountSettings();
    }

    /** The account in use, null before logon. */
    public final Account getCurrentAccount() {
        return getAccounts().getCurrent();
    }

    /** The session's settings, with the access level the device is granted. */
    public final com.lorrerel.profinanceapi.listeners.session.SessionConfig getSessionInfo() {
        return com.lorrerel.profinanceapi.ServerApi.Instance.getSettingManager();
    }

    public final QuoteManager getQuoteManager() {
        return quoteManager;
    }

    public final OrderManager getOrderManager() {
        return orderManager;
    }

    public final OrderManager getOrderController() {
        return orderManager;
    }

    public final OrderManager getTradeController() {
        return orderManager;
    }

    public final InstrumentManager getInstrumentController() {
        return instrumentManager;
    }

    public final InstrumentManager getInstrumentManager() {
        return instrumentManager;
    }

    /** Asks the server for a symbol's instrument under a request id. */
    public final InstrumentManager getSymbolRequester() {
        return instrumentManager;
    }

    public final SubscriptionManager getSubscriptionManager() {
        return subscriptionManager;
    }

    public final SubscriptionManager getQuoteSubscriptions() {
        return subscriptionManager;
    }

    public final SubscriptionManager getResponseController() {
        return subscriptionManager;
    }

    public final Level2Cache getLevel2Controller() {
        return level2Cache;
    }

    public final NewsCache getNewsController() {
        return newsCache;
    }

    public final NewsCache getNewsManager() {
        return newsCache;
    }

    public final CacheUpdater getFeedController() {
        return cacheUpdater;
    }

    public final TradingSystemRepository getTradingSystemRepository() {
        return tradingSystemRepository;
    }

    public final NewsHandler getNewsHandler() {
        return newsHandler;
    }

    public final NewsHandler getMessageManager() {
        return newsHandler;
    }

    public final NewsHandler getBrokerMessages() {
        return newsHandler;
    }

    public final NewsHandler getMessageResponder() {
        return newsHandler;
    }

    public final NewsHandler getMessageTracker() {
        return newsHandler;
    }

    public final PasswordManager getPasswordController() {
        return passwordManager;
    }

    public final ServerMessageHandler getServerController() {
        return serverMessageHandler;
    }

    public final ReportParser getReportController() {
        return reportParser;
    }

    /** The reports of the trading account (statements), under the name the investing screens use. */
    public final ReportParser getTrading() {
        return reportParser;
    }

    public final ProductSubscriptions getProductController() {
        return productSubscriptions;
    }

    public final PlanRepository getGroupController() {
        return planRepository;
    }

    public final ExternalLinkManager getExternalLinkManager() {
        return externalLinkManager;
    }

    public final SymbolManager getSymbolManager() {
        // created on first use: it reads the repository through ServerApi, which is set up by then
        if (symbolManager == null) {
            symbolManager = new SymbolManager();
        }
        return symbolManager;
    }

    public final BrandingUpdater getBrandingController() {
        return brandingUpdater;
    }

    /** The server's branding, as the sign-in screen reads it. */
    public final AppSettings getBranding() {
        return getAppSettings();
    }

    /** The features the server offers, from its logon reply's settings. */
    public final com.lorrerel.profinanceapi.model.settings.ServerConfig.Features getFeatures() {
        return com.lorrerel.profinanceapi.model.settings.ServerConfig.current().getFeatures();
    }

    /** The signed-in user and the user's portfolios, from the logon reply's settings. */
    public final com.lorrerel.profinanceapi.model.settings.ServerConfig getUserManager() {
        return com.lorrerel.profinanceapi.model.settings.ServerConfig.current();
    }

    public final com.lorrerel.profinanceapi.model.settings.ServerConfig getPortfolioManager() {
        return com.lorrerel.profinanceapi.model.settings.ServerConfig.current();
    }

    public final CacheUpdater getItemController() {
        return cacheUpdater;
    }

    public final CacheUpdater getAccountController() {
        return cacheUpdater;
    }

    /** The alerts' messages (17 an alert, 18 its deletion) go to the alert manager. */
    public final AlertManager getMessage17Handler() {
        return alertManager;
    }

    public final CacheUpdater getMessage85Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage87Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage454Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage463Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage483Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage490Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage492Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage496Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage508Handler() {
        return cacheUpdater;
    }

    public final CacheUpdater getMessage51Handler() {
        return cacheUpdater;
    }

    private final Accounts accounts = new Accounts();
    private final MarketData marketData = new MarketData();
    private final LimitsParser limitsParser = new LimitsParser();

    public final Accounts getAccounts() {
        return accounts;
    }

    private final Trades trades = new Trades();

    /** The session's trades: its positions, each open until it is closed. */
    public final Trades getTrades() {
        return trades;
    }

    public final class Trades {
        public final java.util.Collection<com.lorrerel.profinanceapi.trading.Position> getItems() {
            return dataCache.getPositions().values();
        }
    }

    public final MarketData getMarketData() {
        return marketData;
    }

    public final LimitsParser getLimitsParser() {
        return limitsParser;
    }

    // Names the UI reaches the same managers and caches by.

    /** The product subscriptions (the access the user's products give). */
    public final ProductSubscriptions getAccessKey() {
        return getProductController();
    }

    /** The product requests' history and cancelling (the product subscriptions). */
    public final ProductSubscriptions getRequestManager() {
        return getProductController();
    }

    public final Accounts getAccountProvider() {
        return accounts;
    }

    public final Accounts getAccountData() {
        return accounts;
    }

    public final Accounts getAccountList() {
        return accounts;
    }

    /** The account assets (by asset id) and the other session maps, under the names the screens use. */
    public final java.util.concurrent.ConcurrentHashMap<Integer, com.lorrerel.profinanceapi.trading.Asset> getAssets() {
        return dataCache.getKindsById();
    }

    private final com.lorrerel.profinanceapi.cache.QuoteProvider quoteProvider = new com.lorrerel.profinanceapi.cache.QuoteProvider();

    /** The market-data products that cover a symbol, and its day snapshot (the heatmap's tiles). */
    public final com.lorrerel.profinanceapi.cache.QuoteProvider getQuoteProvider() {
        return quoteProvider;
    }

    /** Custom instruments (the thematic lists among them) by id. */
    public final Map<Long, com.lorrerel.profinanceapi.trading.CustomInstrument> getCustomInstruments() {
        return dataCache.getCustomInstrumentList();
    }

    /** The symbols of each instrument, by instrument (tradable) id. */
    public final ConcurrentHashMap<Long, java.util.Set<SymbolInfo>> getOrdersByInstrumentId() {
        return dataCache.getSymbolByTradableId();
    }

    /** The session's symbols by id. */
    public final ConcurrentHashMap<com.lorrerel.profinanceapi.model.symbol.SymbolId, SymbolInfo> getInstrumentsBySymbolId() {
        return dataCache.getSymbols();
    }

    public final DataCache getSessionSchedules() {
        return dataCache;
    }

    public final DataCache getSymbolStorage() {
        return dataCache;
    }

    public final boolean isConnected() {
        return ServerApi.Instance.getConnectionManager().isConnected();
    }

    public final Accounts getSessionService() {
        return accounts;
    }

    public final AccountCache getAccountStorage() {
        return accountCache;
    }

    public final DataCache getClientType() {
        return dataCache;
    }

    public final DataCache getInstruments() {
        return dataCache;
    }

    public final DataCache getState() {
        return dataCache;
    }

    public final DataCache getStore() {
        return dataCache;
    }

    public final DataCache getSymbolRegistry() {
        return dataCache;
    }

    /** The cache the menu reads the account in use and the open positions from. */
    public final DataCache getRepositoryManager() {
        return dataCache;
    }

    public final com.lorrerel.profinanceapi.manager.connection.ConnectionManager getConnectionManager() {
        return ServerApi.Instance.getConnectionManager();
    }

    public final com.lorrerel.profinanceapi.manager.connection.ConnectionManager getConnection() {
        return ServerApi.Instance.getConnectionManager();
    }

    /** Downloads the server's theme file (ThemePresenter.requestTheme). */
    public final com.lorrerel.profinanceapi.cache.FileDownloader getThemeRequests() {
        return themeRequests;
    }

    public final NewsCache getNews() {
        return getNewsManager();
    }

    public final NewsCache getNewsBox() {
        return getNewsManager();
    }

    public final PlanRepository getPlanRepository() {
        return getGroupController();
    }

    public final SubscriptionManager getSubscriptions() {
        return getSubscriptionManager();
    }

    public final CurrencyConverter getSymbolSet() {
        return getCurrencyConverter();
    }

    /** The settings of the account in use (a fresh default set before an account arrives). */
    public final com.lorrerel.profinanceapi.model.settings.AccountSettings getPreferences() {
        Account account = accounts.getCurrent();
        return account != null && account.getSettings() != null ? account.getSettings()
                : new com.lorrerel.profinanceapi.model.settings.AccountSettings();
    }

    private final ServerMessageStore serverSettings = new ServerMessageStore();

    /** The server's settings and rules, as its server messages set them. */
    public final ServerMessageStore getSubscribedIds() {
        return serverSettings;
    }

    public final ServerMessageStore getTicksByRef() {
        return serverSettings;
    }

    /** Server messages (key and value) and the rules they carry, by key. */
    public static final class ServerMessageStore {
        private final Map<String, String> values = new java.util.concurrent.ConcurrentHashMap<>();
        private final Map<String, KeyValueRequest> rules = new java.util.concurrent.ConcurrentHashMap<>();

        public final void onServerMessage(ServerMessage message) {
            if (message.getKey() != null && message.getValue() != null) {
                values.put(message.getKey(), message.getValue());
            }
        }

        public final void storeRule(KeyValueRequest rule) {
            rules.put(rule.getKey(), rule);
        }

        public final String getValue(String key) {
            return values.get(key);
        }

        public final KeyValueRequest getRule(String key) {
            return rules.get(key);
        }
    }

    public final Accounts getAccountManager() {
        return accounts;
    }

    public final DataCache getConnectionService() {
        return dataCache;
    }

    public final com.lorrerel.profinanceapi.manager.logging.ErrorLogger getLogger() {
        return ServerApi.Instance.getLogger();
    }

    public final DataCache getSymbolRepository() {
        return dataCache;
    }

    private final SymbolLookupService symbolLookupService = new SymbolLookupService();

    public final SymbolLookupService getSymbolLookupService() {
        return symbolLookupService;
    }

    private final RateMessages rateMessages = new RateMessages();
    private final AccountNotifier accountNotifier = new AccountNotifier();

    public final RateMessages getRateMessages() {
        return rateMessages;
    }

    public final AccountNotifier getAccountNotifier() {
        return accountNotifier;
    }

    /** Limits, statistics and reports are re-read on the periodic passes through the limits parser. */
    public final LimitsParser getLimitsManager() {
        return limitsParser;
    }

    public final LimitsParser getStatsManager() {
        return limitsParser;
    }

    public final LimitsParser getReportsManager() {
        return limitsParser;
    }

    /** Currency rate coefficients by trading group (the message's index). */
    public static final class RateMessages {
        private final Map<Integer, CurrencyRateMessage> byGroup = new java.util.concurrent.ConcurrentHashMap<>();

        public final void put(CurrencyRateMessage message) {
            byGroup.put(message.getIndex(), message);
        }

        public final CurrencyRateMessage find(int tradingGroup, int instrumentGroup) {
            return byGroup.get(tradingGroup);
        }
    }

    /** Tells listeners that account values were worked out again. */
    public static final class AccountNotifier {
        public final void notifyChanged() {
            ServerApi.Instance.getEventListener().post(new BalanceChangedEvent());
        }
    }

    /** The symbol builder instruments are published through. */
    public final SymbolManager getAlertsByType() {
        return getSymbolManager();
    }

    /** The accounts of the session (the current one is read from here). */
    public final Accounts getBuffer() {
        return accounts;
    }

    public final DataCache getQuotesById() {
        return dataCache;
    }

    public final SubscriptionManager getTradeRecordsByName() {
        return getSubscriptionManager();
    }

    public final Accounts getAccountRegistry() {
        return accounts;
    }

    public final Accounts getAccountSession() {
        return accounts;
    }

    /** The accounts of the session, read from the data cache. */
    public final class Accounts {
        /** The instrument settings (limits) by key (Account.getQuoteCacheKey). */
        public final java.util.concurrent.ConcurrentHashMap<Long, com.lorrerel.profinanceapi.trading.QuoteCache> getQuoteCaches() {
            return getDataCache().getLimitsByRef();
        }

        /** The symbol plans (funding and the like) by id. */
        public final java.util.concurrent.ConcurrentHashMap<Long, com.lorrerel.profinanceapi.trading.NoteEntry> getExchangeMap() {
            return getDataCache().getNoteEntries();
        }

        /** The product types (raw values) the server allows this session to trade. */
        public final java.util.Set<Integer> getProductTypes() {
            return ServerApi.Instance.getRepositoryManager().getDataCache().getAllowedProductTypes();
        }

        private final Map<Integer, com.lorrerel.profinanceapi.model.trading.AccountInfo> accountInfos = new ConcurrentHashMap<>();

        /** Takes in an account record from a node: the account of its id is created or updated, and is in use if none is. */
        public final Account register(com.lorrerel.profinanceapi.c.assets.AccountMessage message, int nodeId) {
            Account account = dataCache.getRecordsByAlt().computeIfAbsent(message.getAccountId(), id -> new Account());
            dataCache.getRecordsById().put(message.getAccountId(), account);
            account.setId(message.getAccountId());
            // the node the record came from serves the account's requests
            account.setNodeId(nodeId);
            account.setAccountId(message.getAccountId());
            // the account's name: the record's comment, as AccountRecordFactory reads it
            if (message.getComment() != null && !message.getComment().isEmpty()) {
                account.setName(message.getComment());
                dataCache.getRecordsByName().put(message.getComment(), account);
            }
            if (message.getCurrency() != null) {
                account.setCurrency(message.getCurrency());
            }
            // the id a statement's rows name the account by (AccountStatement.getAccountType looks the account up by it)
            account.setAccountTypeId(message.getAccountId());
            // the account's group, whose commission plan (code 409) charges its withdrawals
            if (message.getGroupId() != null) {
                account.setTradingGroup(message.getGroupId());
            }
            // the account's limits: the risk plan its record names (code 14 brings the plan)
            if (message.getRiskPlanId() != null) {
                account.setLimitsId(message.getRiskPlanId());
            }
            if (dataCache.getLastRecord() == null) {
                dataCache.setLastRecord(account);
            }
            // the holdings of the record are the account's assets, by name; one no longer held goes
            java.util.Set<String> held = new java.util.HashSet<>();
            for (com.lorrerel.profinanceapi.trading.Asset holding : message.getAssets()) {
                held.add(holding.getName());
                com.lorrerel.profinanceapi.trading.Asset asset = account.getAssets().putIfAbsent(holding.getName(), holding);
                if (asset != null) {
                    asset.setSodQuantity(holding.getSodQuantity());
                    asset.setAvailableQuantity(holding.getAvailableQuantity());
                }
            }
            account.getAssets().keySet().retainAll(held);
            com.lorrerel.profinanceapi.model.trading.AccountInfo info = accountInfos.computeIfAbsent(message.getAccountId(), id -> new com.lorrerel.profinanceapi.model.trading.AccountInfo());
            info.update(message);
            // the account's own asset: the summary's figures, its totals kept by PositionUpdater
            if (account.getDefaultAsset() == null) {
                com.lorrerel.profinanceapi.model.trading.AssetAccountGroup asset = new com.lorrerel.profinanceapi.model.trading.AssetAccountGroup(0);
                asset.setAccount(account);
                asset.setInfo(info);
                // its asset type, the account's own (its positions' aggregates read it): the currency of the account's record
                asset.setAssetType(dataCache.getAssetTypes().get(message.getCurrency()));
                account.setDetails(asset.getAssetType());
                account.setDefaultAsset(asset);
                account.getAssetAccountGroups().put(0, asset);
            }
            return account;
        }

        /** Takes in a balance record (code 86): its free funds and margin become the account's own asset's AVAILABLE_FUNDS,
         *  MARGIN_AVAILABLE and INIT_MARGIN_REQ figures. */
        public final void updateBalance(com.lorrerel.profinanceapi.c.assets.BalanceMessage message) {
            Account account = dataCache.getRecordsById().get(message.getAccountId());
            if (account != null && account.getDefaultAsset() != null) {
                account.getDefaultAsset().getFields().put("AVAILABLE_FUNDS", Double.toString(message.getAvailableFunds()));
                account.getDefaultAsset().getFields().put("MARGIN_AVAILABLE", Double.toString(message.getAvailableMargin()));
                account.getDefaultAsset().getFields().put("INIT_MARGIN_REQ", Double.toString(message.getMaintenanceMargin()));
            }
        }

        /** The accounts and which one is selected (this registry). */
        public final Accounts getAccountManager() {
            return this;
        }

        public final Account getSelectedAccount() {
            return getCurrent();
        }

        /** The user of the session: the account in use, null before logon. */
        public final Account getUser() {
            return getCurrent();
        }

        /** The session's accounts. */
        public final List<Account> getItems() {
            return new java.util.ArrayList<>(dataCache.getRecordsById().values());
        }

        /** The accounts by name. */
        public final Map<String, Account> getAccounts() {
            return dataCache.getRecordsByName();
        }

        /**
         * The account records arrive pushed by the server, so the figures of the account at the
         * index are those the session holds: screens waiting on them are told they are there.
         */
        public final void requestAccount(int index) {
            com.lorrerel.profinanceapi.ServerApi.Instance.getEventListener().post(new com.lorrerel.profinanceapi.model.events.AccountUpdateEvent(index));
        }

        public final Account findAccount(int id) {
            return getById(id);
        }

        /** The account in use, the last one the server sent. */
        public final Account getCurrent() {
            return dataCache.getLastRecord();
        }

        public final Account getAccount() {
            return getCurrent();
        }

        /** The portfolio metrics' ranges by metric (the cache's legs by key). */
        public final Map<com.lorrerel.profinanceapi.b.format.LegKey, com.lorrerel.profinanceapi.trading.PriceRange> getMetricRanges() {
            return dataCache.getLegsByKey();
        }

        /** Whether an account is in use (the server has sent one). */
        public final boolean isSelected() {
            return getCurrent() != null;
        }

        /** The money figures of the account in use, as the statement screens read them. */
        public final com.lorrerel.profinanceapi.model.trading.AccountInfo getAccountRecord() {
            return getAccountInfo();
        }

        /** The money figures of the account in use (zeros before its first record). */
        public final com.lorrerel.profinanceapi.model.trading.AccountInfo getAccountInfo() {
            Integer id = getId();
            return id == null ? new com.lorrerel.profinanceapi.model.trading.AccountInfo()
                    : accountInfos.computeIfAbsent(id, key -> new com.lorrerel.profinanceapi.model.trading.AccountInfo());
        }

        /** Id of the account in use, null before the first account arrives. */
        public final Integer getId() {
            Account current = getCurrent();
            return current == null ? null : current.getId();
        }

        /** Whether the session is logged on. */
        public final boolean isAuthorized() {
            return ServerApi.Instance.getConnectionManager().isConnected();
        }

        /** The account of this id (getById). */
        public final Account getAccount(int id) {
            return getById(id);
        }

        public final Account getById(int id) {
            return dataCache.getRecordsById().get(id);
        }

        public final Account getAccountById(int id) {
            return getById(id);
        }

        public final Map<Long, com.lorrerel.profinanceapi.c.assets.DepthEntry> getDepthEntries() {
            return dataCache.getDepthById();
        }

        public final Map<Integer, com.lorrerel.profinanceapi.c.assets.GroupEntry> getGroupsById() {
            return dataCache.getGroupsById();
        }

        public final Map<Integer, com.lorrerel.profinanceapi.trading.PriceTracker> getPriceTrackers() {
            return dataCache.getUpdatesById();
        }

        public final Map<Integer, com.lorrerel.profinanceapi.trading.VolatilityCache> getVolatilityCaches() {
            return dataCache.getFlagsById();
        }

        public final Account find(int id) {
            return getById(id);
        }

        public final Account getActiveAccount() {
            return getCurrent();
        }

        public final Account getCurrentAccount() {
            return getCurrent();
        }

        /** How many accounts the session has. */
        public final int getCount() {
            return dataCache.getRecordsByAlt().size();
        }
    }

    /** Daily statistics by instrument id and settings by symbol group. */
    public static final class MarketData {
        private final Map<Long, DailyStats> dailyStats = new ConcurrentHashMap<>();
        private final Map<Integer, MarketGroup> groupSettings = new ConcurrentHashMap<>();

        public final Map<Long, DailyStats> getDailyStats() {
            return dailyStats;
        }

        public final Map<Integer, MarketGroup> getGroupSettings() {
            return groupSettings;
        }
    }

    /** The high and low of an instrument's trading day. */
    public static final class DailyStats {
        private final double high;
        private final double low;

        public DailyStats(double high, double low) {
            this.high = high;
            this.low = low;
        }

        public final double getHigh() {
            return high;
        }

        public final double getLow() {
            return low;
        }
    }

    /**
     * Turns an account's limits record into the instrument settings per product type; version
     * changes when records change, so cached results are parsed again.
     */
    public static final class LimitsParser {
        private volatile int version;

        public final int getVersion() {
            return version;
        }

        public final void recordsChanged() {
            version++;
        }

        /** Limits are parsed again from the cached records on their next use. */
        public final void refresh() {
            recordsChanged();
        }

        public final void reload(boolean force, boolean notify) {
            recordsChanged();
        }

        public final Map<ProductType, InstrumentSettings> parse(SymbolInfo symbolInfo, QuoteCache record) {
            return new LinkedHashMap<>(record.getSettings());
        }
    }

    /** Whether a reconnect is running; node logouts are ignored meanwhile. */
    public static final class ReconnectState {
        private volatile boolean active;

        public final boolean isActive() {
            return active;
        }

        public final void setActive(boolean active) {
            this.active = active;
        }
    }

    private final Settings settings = new Settings();
    private final OrderBuilder orderBuilder = new OrderBuilder();

    public final DataCache getStorage() {
        return dataCache;
    }

    public final Accounts getSession() {
        return accounts;
    }

    public final Settings getSettings() {
        return settings;
    }

    public final OrderBuilder getOrderBuilder() {
        return orderBuilder;
    }

    /** Server-side switches of the session. */
    public static final class Settings {
        private volatile boolean enabled = true;

        /** While the session's trading is switched off only permitted orders may be changed. */
        public final boolean isRestricted() {
            return !enabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Builds the order that closes positions: opposite side, their total quantity. */
    public static final class OrderBuilder {
        public final Order build(Position position, BigDecimal trailingOffset) {
            Order order = new Order(position.getSymbolId());
            BigDecimal closeAmount = position.getCloseAmount();
            order.setAmount(closeAmount != null ? closeAmount : BigDecimal.valueOf(Math.abs(position.getQuantity())));
            order.setPositionId(position.getOpenTime());
            // the closing order goes at market to the position's account, product and panel
            order.setOrderType(1);
            // not good-till-cancel: the order then names the position it closes (OrderElement)
            order.setGoodTillCancel(false);
            order.setAccountId(position.getAccountId());
            order.setInstrument(position.getMarketInfo());
            order.setProductType(position.getProductType() != null ? position.getProductType() : com.lorrerel.profinanceapi.b.format.ProductType.GENERAL);
            order.setClientPanel(position.getClientPanel());
            if (trailingOffset != null) {
                order.setTrOffset(trailingOffset);
            }
            return order;
        }
    }

    private final com.lorrerel.profinanceapi.cache.PositionManager positionManager = new com.lorrerel.profinanceapi.cache.PositionManager();

    /** Closes positions (the trading service the position screens call). */
    public final com.lorrerel.profinanceapi.cache.PositionManager getPositionManager() {
        return positionManager;
    }

    /** The session's symbols by id. */
    public final ConcurrentHashMap<com.lorrerel.profinanceapi.model.symbol.SymbolId, SymbolInfo> getSymbols() {
        return dataCache.getSymbolsById();
    }

    /** The open positions by id. */
    public final ConcurrentHashMap<Long, Position> getPositionsDictionary() {
        return dataCache.getPositionsById();
    }

    public final com.lorrerel.profinanceapi.cache.PositionManager getTradingService() {
        return positionManager;
    }

    private AccountCache accountCache = new AccountCache();

    public final AccountCache getAccountCache() {
        return accountCache;
    }

    public final void setAccountCache(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    private final HistoryManager historyManager = new HistoryManager();
    private final AlertManager alertManager = new AlertManager();
    private final WatchlistManager watchlistManager = new WatchlistManager();
    private final ReportManager reportManager = new ReportManager();

    public final AlertManager getAlertManager() {
        return alertManager;
    }

    /** The alerts' commands (the alert manager), as the alert screens call it. */
    public final AlertManager getAlertService() {
        return alertManager;
    }

    public final WatchlistManager getWatchlistManager() {
        return watchlistManager;
    }

    private final com.lorrerel.profinanceapi.cache.SignalTracker signalTracker = new com.lorrerel.profinanceapi.cache.SignalTracker();

    public final com.lorrerel.profinanceapi.cache.SignalTracker getSignalTracker() {
        return signalTracker;
    }

    private final com.lorrerel.profinanceapi.cache.AlgorithmManager algorithmManager = new com.lorrerel.profinanceapi.cache.AlgorithmManager();

    public final com.lorrerel.profinanceapi.cache.AlgorithmManager getAlgorithmManager() {
        return algorithmManager;
    }

    public final com.lorrerel.profinanceapi.cache.AlgorithmManager algorithms() {
        return algorithmManager;
    }

    /** The algorithm lists' settings (which symbols and ranks they show): the algorithm manager. */
    public final com.lorrerel.profinanceapi.cache.AlgorithmManager getSettingManager() {
        return algorithmManager;
    }

    public final WatchlistManager getWatchlist() {
        return watchlistManager;
    }

    public final ReportManager getReportManager() {
        return reportManager;
    }

    public final HistoryManager getHistoryManager() {
        return historyManager;
    }

    public final void clearHistory() {
        this.historyManager.clear();
    }

    private final Connections connections = new Connections();
    private final Stream quoteStream = new Stream();

    /** Server settings from the logon reply (JSON). */
    public final ServerSettings getServerSettings() {
        return new ServerSettings(dataCache.getServerSettings());
    }

    public final Connections getConnections() {
        return connections;
    }

    /** Quote subscriptions, withdrawn while the app is paused. */
    public final Stream getQuoteStream() {
        return quoteStream;
    }

    public final Accounts getSessionHandle() {
        return accounts;
    }

    public final Accounts getSessionState() {
        return accounts;
    }

    /** The settings the server sends with its logon reply. */
    public static final class ServerSettings {
        /** Whether the settings screen may offer offsets (points/ticks) for SL/TP; the server here sets no such lock. */
        public final boolean isOffsetsDisabled() {
            return false;
        }

        /** Whether the chart watermark may show the broker's logo (the account's setting). */
        public final boolean isLogoAvailable() {
            return ServerApi.Instance.getExecutor().getAccountSettings().isLogoAllowed();
        }

        private final Map<String, String> values = new LinkedHashMap<>();

        public ServerSettings(String text) {
            // the logon reply's JSON (as ServerConfig reads it): its top-level values
            try {
                com.google.gson.JsonElement json = text == null ? null : com.google.gson.JsonParser.parseString(text);
                if (json != null && json.isJsonObject()) {
                    for (Map.Entry<String, com.google.gson.JsonElement> entry : json.getAsJsonObject().entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) values.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            } catch (com.google.gson.JsonParseException e) {
                // unreadable: no settings
            }
        }

        /** Minutes without use after which the session asks to log out; 0 (or none given) turns it off. */
        public final int getInactivityTimeout() {
            String value = values.get("inactivityTimeout");
            return value == null ? 0 : Integer.parseInt(value);
        }

        /** Price decimals the server works with; 5 unless it says otherwise. */
        public final int getPrecision() {
            String value = values.get("precision");
            return value == null ? 5 : Integer.parseInt(value);
        }

        /** Whether trailing stops may be given as a price distance ("trailingStopPrice"). */
        public final boolean isTrailingStopPriceSupported() {
            return "true".equalsIgnoreCase(values.get("trailingStopPrice"));
        }

        public final boolean isTradingLocked() {
            return "true".equalsIgnoreCase(values.get("tradingLocked"));
        }

        public final boolean isQuantityLimitEnabled() {
            return "true".equalsIgnoreCase(values.get("quantityLimit"));
        }

        /** Whether stop losses and take profits are always sent as absolute prices ("protectiveAbsolute"). */
        public final boolean isProtectiveAbsolute() {
            return "true".equalsIgnoreCase(values.get("protectiveAbsolute"));
        }

        /** Whether an order copied from another has its price recalculated from the current quote. */
        public final boolean isPriceRecalculationEnabled() {
            return "true".equalsIgnoreCase(values.get("recalculatePrice"));
        }
    }

    /** The nodes of the session and the routes to them. */
    public final class Connections {
        private final Map<Integer, HandlerInfo> routes = new ConcurrentHashMap<>();

        public final NodesPool getNodes() {
            return dataCache.getNodesPool();
        }

        /** The node each route is served by: the first id of the route's id list. */
        public final Map<Integer, HandlerInfo> getRoutes() {
            java.util.Set<Integer> current = new java.util.HashSet<>();
            for (HistoryOptions route : dataCache.getOrdersById().values()) {
                if (route.getIds() != null && !route.getIds().isEmpty()) {
                    current.add(route.getPage());
                    routes.put(route.getPage(), new HandlerInfo(route.getIds().get(0)));
                }
            }
            routes.keySet().retainAll(current);
            return routes;
        }
    }

    /** Quote subscriptions: pausing withdraws them at the server, resuming sends them again. */
    public final class Stream {
        public final void pause() {
            subscriptionManager.unsubscribeAll();
        }

        public final void resume() {
            subscriptionManager.subscribeAll();
        }
    }

    private final PositionStream positionStream = new PositionStream();

    /** Position updates, stopped while the app is paused. */
    public final PositionStream getPositionStream() {
        return positionStream;
    }

    /** Position updates run by the PositionUpdater. */
    public static final class PositionStream {
        public final void pause() {
            PositionUpdater.INSTANCE.stop();
        }

        public final void resume() {
            PositionUpdater.INSTANCE.start();
        }
    }

    private final SnapshotService snapshotService = new SnapshotService();

    /** One-off quotes of a symbol, asked for from the order ticket's snapshot screen. */
    public final SnapshotService getSnapshotService() {
        return snapshotService;
    }

    /**
     * Snapshot quotes: a request subscribes the symbol's quotes, which arrive as QuoteEvents. No
     * message of the protocol carries a count of snapshot requests, so the limit is unlimited.
     */
    public final class SnapshotService {
        private final com.lorrerel.profinanceapi.trading.CountLimit limit = new com.lorrerel.profinanceapi.trading.CountLimit.Unlimited();

        public final com.lorrerel.profinanceapi.trading.CountLimit getLimit() {
            return limit;
        }

        /** A one-off quote of the symbol: the server answers the request with the symbol's quote of this moment. */
        public final void request(SymbolInfo symbolInfo) {
            com.lorrerel.profinanceapi.c.assets.Request request = com.lorrerel.profinanceapi.protocol.RequestFactory.builder.newSnapshotRequest();
            request.setFieldValue(com.lorrerel.profinanceapi.protocol.fields.FieldId.FIELD_ROUTE_ID, symbolInfo.getSymbolId().getRouteId());
            request.setFieldValue(com.lorrerel.profinanceapi.protocol.fields.FieldId.FIELD_SYMBOL_ID, symbolInfo.getSymbolId().getInstrumentId());
            ServerApi.Instance.getConnectionManager().routeRequest(request);
        }
    }
}
