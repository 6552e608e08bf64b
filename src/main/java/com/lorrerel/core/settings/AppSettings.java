/*
 * Holds the app's settings as one process-wide object: all fields are static, so the whole process
 * shares one state. Many getters read a key from SettingsStorage with a default taken from app
 * resources or a literal, and the matching setters write it back; list and map settings are parsed
 * from '|'-joined names or JSON on first read and cached in static fields until emptied or
 * replaced. init must run first, since most reads go through the stored Context. The current
 * connection selects the server storage and onLogin the per-user storage. Grouped settings objects
 * come from delegates created against settingsStore, which onLogin resets, while resource-only
 * flags are read once through Kotlin lazies.
 */
package com.lorrerel.core.settings;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.errorlog.ErrorLogger;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.menu.AppTheme;
import com.lorrerel.core.menu.FileStorage;
import com.lorrerel.core.cells.LocaleHelper;
import com.lorrerel.core.cells.ServerInfo;
import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.core.preferences.AccountManager;
import com.lorrerel.core.preferences.AlertDefaults;
import com.lorrerel.core.preferences.ChartAlertDefaults;
import com.lorrerel.core.preferences.DialogPreferences;
import com.lorrerel.core.preferences.InvestingSettings;
import com.lorrerel.core.preferences.OptionMasterSettings;
import com.lorrerel.core.preferences.ThemeSettings;
import com.lorrerel.core.preferences.TradingCentralSettings;
import com.lorrerel.core.symbolinfo.AccountSection;
import com.lorrerel.core.symbolinfo.SymbolColumn;
import com.lorrerel.investing.ui.chart.ChartPeriod;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.repository.RepositoryManager;
import com.lorrerel.profinanceapi.listeners.session.SessionConfig;
import com.lorrerel.profinanceapi.model.events.AlertType;
import com.lorrerel.profinanceapi.b.format.AccessLevel;
import com.lorrerel.profinanceapi.b.format.AlgorithmType;
import com.lorrerel.profinanceapi.b.format.LegKey;
import com.lorrerel.profinanceapi.models.format.OffsetDisplayType;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.models.lists.FavoriteKey;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.DateConverter;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;
import com.lorrerel.profinanceapi.utils.hash.UuidGenerator;
import com.lorrerel.utils.AdapterDelegate;
import com.lorrerel.utils.AdapterDelegateFactory;
import com.lorrerel.utils.DisposableBag;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.enums.MarketOperationSide;
import com.lorrerel.utils.enums.PreferenceKey;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.ChartSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class AppSettings implements SessionConfig {
    /**
     * Symbol id chosen through setActiveUserList; while it is null, getActiveUserList resolves one
     * from the default user list on every call, and disconnect sets it back to null.
     */
    private static SymbolId activeUserList;

    /**
     * Application context.
     */
    private static Context context;
    /**
     * Kept in memory only, through setRootEmulationDetected and isRootEmulationDetected, so each
     * process start begins at false.
     */
    private static boolean rootEmulationDetected;

    /**
     * Properties backed by the resettable settings delegates.
     */
    static final KProperty<Object>[] properties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "cacheStorage",
                    "getCacheStorage()Lcom/lorrerel/core/models/CacheStorage;", 0)),
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "accountSettings",
                    "getAccountSettings()Lcom/lorrerel/core/models/settings/AccountSettings;", 0)),
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "chartSettings",
                    "getChartSettings()Lcom/lorrerel/view/main/chart/proChart/ChartSettings;", 0)),
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "tradingCentralSettings",
                    "getTradingCentralSettings()Lcom/lorrerel/core/models/settings/TradingCentralSettings;", 0)),
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "optionMasterSettings",
                    "getOptionMasterSettings()Lcom/lorrerel/core/models/settings/OptionMasterSettings;", 0)),
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "defaultAlertSettings",
                    "getDefaultAlertSettings()Lcom/lorrerel/core/models/settings/DefaultAlertSettings;", 0)),
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "defaultChartAlertSettings",
                    "getDefaultChartAlertSettings()Lcom/lorrerel/core/models/settings/DefaultChartAlertSettings;", 0)),
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "dialogSettings",
                    "getDialogSettings()Lcom/lorrerel/core/models/settings/DialogSettings;", 0)),
            Reflection.property1(new PropertyReference1Impl(AppSettings.class, "investingSettings",
                    "getInvestingSettings()Lcom/lorrerel/core/models/settings/InvestingSettings;", 0))};
    /**
     * The one instance; it is the receiver the delegate getters pass to getValue, and the
     * initializer classes reach the settings through it.
     */
    public static final AppSettings INSTANCE = new AppSettings();

    /**
     * Holder of the resettable settings delegates.
     */
    private static final DisposableBag settingsStore = new DisposableBag();
    /**
     * Each delegate below is built against settingsStore with a Function0 initializer, and its
     * getter passes the properties entry at the same position (cacheStorage is 0,
     * investingSettings 8), so the array order and these getters must stay matched.
     */
    private static final AdapterDelegate cacheStorageDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, CacheStorageInitializer.INSTANCE);
    private static final AdapterDelegate accountSettingsDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, AccountSettingsInitializer.INSTANCE);
    private static final AdapterDelegate chartSettingsDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, ChartSettingsInitializer.INSTANCE);
    private static final AdapterDelegate tradingCentralSettingsDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, TradingCentralSettingsInitializer.INSTANCE);
    private static final AdapterDelegate optionMasterSettingsDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, OptionMasterSettingsInitializer.INSTANCE);
    private static final AdapterDelegate defaultAlertSettingsDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, DefaultAlertSettingsInitializer.INSTANCE);
    private static final AdapterDelegate defaultChartAlertSettingsDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, DefaultChartAlertSettingsInitializer.INSTANCE);
    private static final AdapterDelegate dialogSettingsDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, DialogSettingsInitializer.INSTANCE);
    private static final AdapterDelegate investingSettingsDelegate =
            AdapterDelegateFactory.create(AppSettings.settingsStore, InvestingSettingsInitializer.INSTANCE);
    /**
     * Unlike the delegates, this Kotlin lazy is not tied to settingsStore, so the ThemeSettings
     * built on the first getThemeSettings call stays for the whole process, across logins.
     */
    private static final Lazy<ThemeSettings> extraSettingsLazy = LazyKt.lazy(ExtraSettingsInitializer.INSTANCE);
    /**
     * Set by init from resolveDefaultLocalization and by setLocalizationCode, both times after
     * LocaleHelper.toSupportedLanguage.
     */
    private static String localizationCode = "";

    /**
     * Default locale used by server.
     */
    private static Locale defaultLocale;

    /**
     * Current app locale.
     */
    private static Locale currentLocale;
    /**
     * Shared Gson for branding, the last-algorithm map and the collapsed-state map; the other JSON
     * reads and writes in this class create a new Gson each time.
     */
    private static Gson gson;
    /**
     * Empty until init fills it.
     */
    private static String buildDate;

    /**
     * Last login used by user. Only for UI.
     */
    private static String lastLogin;

    /**
     * Last server name.
     */
    private static String lastServerName;
    /**
     * In memory only: the static block and init set it to true, and setShowAlerts changes it for
     * the rest of the process.
     */
    private static boolean showAlerts;
    /**
     * This and the other Lazy<Boolean> flags each read one boolean resource on first access and
     * the Kotlin lazy then keeps that value, so their first read must come after init has set the
     * context.
     */
    private static final Lazy<Boolean> showMarketDepthLazy;
    /**
     * This and the next three collections are caches: their getters reload from storage whenever
     * the collection is empty, and their setters replace them and write the new value.
     */
    private static Set<AlertType> disabledSounds;
    private static List<SymbolColumn> watchlistItems;
    private static Set<LegKey> portfolioMetrics;
    private static List<MarketOperationSide> marketOperationSides;
    /**
     * Starts with no unique name, which getCurrentServerConnection takes as the signal to restore
     * the saved connection.
     */
    private static ServerInfo currentServerConnection;
    /**
     * Empty until getDefaultServerConnections parses the server_settings resource.
     */
    private static List<ServerInfo> defaultServerConnections;
    /**
     * Parsed from global storage by getCustomServerConnections and replaced by
     * setCustomServerConnections.
     */
    private static List<ServerInfo> customServerConnections;
    /**
     * Account id sets keyed by the connection's user id, held in memory by setAccountIds and
     * getAccountIds; nothing in this class writes them to storage.
     */
    private static final Map<String, Set<Long>> favoriteIdsByUser;
    /**
     * Gson type for Map<AlgorithmType, String>, which LastAlgorithmMapInitializer passes to
     * fromJson so the keys come back as AlgorithmType values.
     */
    private static Type lastAlgorithmType;
    /**
     * Loaded once from LAST_ALGORITHM_BY_TYPE; setLastAlgorithm then edits this same map and
     * writes it back whole.
     */
    private static final Lazy<Map<AlgorithmType, String>> lastAlgorithmByTypeLazy;
    /**
     * Same kind of Gson type, for the Map<AccountSection, Boolean> kept under
     * ACCOUNT_DETAILS_GROUP_COLLAPSED_STATE.
     */
    private static Type collapsedStateType;
    private static Map<AccountSection, Boolean> accountDetailsGroupCollapsedState;
    /**
     * setCurrentAppType moves the outgoing current type here before replacing it, and onLogin then
     * overwrites it with the stored type.
     */
    private static AppType previousAppType;
    private static AppType currentAppType;
    private static final Lazy<Boolean> showSimpleOeInChartLazy;
    private static final Lazy<Boolean> showSimpleOeInMdLazy;
    private static final Lazy<Boolean> showInstrumentGroupInIdeasLazy;
    private static final Lazy<Boolean> showAccountRiskLevelLazy;
    /**
     * In memory only; empty until setPushToken.
     */
    private static String pushToken = "";
    private static final Lazy<Boolean> showAccountProjectBalanceWidgetLazy;
    private static final Lazy<Boolean> showCloseAllPositionsButtonLazy;
    private static final Lazy<Boolean> showCancelAllOrdersButtonLazy;
    private static final Lazy<Boolean> mergeSpotToFuturesLazy;
    private static final Lazy<Boolean> showLackOfMarginLazy;
    private static final Lazy<Boolean> showPasswordNotValidAttemptLazy;
    private static final Lazy<Boolean> showDeviceSecureLockscreenMessageLazy;

    static {
        // Both locales start at the JVM default locale; setDefaultLocale and setCurrentLocale then
        // change them independently.
        defaultLocale = Locale.getDefault();
        currentLocale = Locale.getDefault();
        gson = new GsonBuilder().create();
        buildDate = "";
        lastLogin = "";
        lastServerName = "";
        showAlerts = true;
        showMarketDepthLazy = LazyKt.lazy(ShowMarketDepthFlag.INSTANCE);
        disabledSounds = new LinkedHashSet<>();
        watchlistItems = new ArrayList<>();
        portfolioMetrics = new LinkedHashSet<>();
        marketOperationSides = new ArrayList<>();
        // All fields left at their defaults.
        currentServerConnection = new ServerInfo(null, null, null, null, null, null, null, null, null, 511, null);
        defaultServerConnections = CollectionsKt.emptyList();
        customServerConnections = CollectionsKt.emptyList();
        favoriteIdsByUser = new LinkedHashMap<>();
        // The anonymous TypeToken subclass keeps the generic Map type, which a plain Map.class
        // would lose, so Gson can build AlgorithmType keys.
        lastAlgorithmType = new TypeToken<Map<AlgorithmType, String>>() {}.getType();
        lastAlgorithmByTypeLazy = LazyKt.lazy(LastAlgorithmMapInitializer.INSTANCE);
        collapsedStateType = new TypeToken<Map<AccountSection, Boolean>>() {}.getType();
        accountDetailsGroupCollapsedState = new LinkedHashMap<>();
        // Both app types stay NONE until onLogin or setCurrentAppType sets one.
        previousAppType = AppType.NONE;
        currentAppType = AppType.NONE;
        showSimpleOeInChartLazy = LazyKt.lazy(ShowSimpleOeInChartFlag.INSTANCE);
        showSimpleOeInMdLazy = LazyKt.lazy(ShowSimpleOeInMdFlag.INSTANCE);
        showInstrumentGroupInIdeasLazy = LazyKt.lazy(ShowInstrumentGroupInIdeasFlag.INSTANCE);
        showAccountRiskLevelLazy = LazyKt.lazy(ShowAccountRiskLevelFlag.INSTANCE);
        showAccountProjectBalanceWidgetLazy = LazyKt.lazy(ShowAccountProjectBalanceWidgetFlag.INSTANCE);
        showCloseAllPositionsButtonLazy = LazyKt.lazy(ShowCloseAllPositionsButtonFlag.INSTANCE);
        showCancelAllOrdersButtonLazy = LazyKt.lazy(ShowCancelAllOrdersButtonFlag.INSTANCE);
        mergeSpotToFuturesLazy = LazyKt.lazy(MergeSpotToFuturesFlag.INSTANCE);
        showLackOfMarginLazy = LazyKt.lazy(ShowLackOfMarginFlag.INSTANCE);
        showPasswordNotValidAttemptLazy = LazyKt.lazy(ShowPasswordNotValidAttemptFlag.INSTANCE);
        showDeviceSecureLockscreenMessageLazy = LazyKt.lazy(ShowDeviceSecureLockscreenMessageFlag.INSTANCE);
    }

    private AppSettings() {}

    /**
     * Static bridge to the private getCacheStorage, used by ChartSettingsInitializer and
     * InvestingSettingsInitializer to hand the user's FileStorage to the settings they build.
     */
    public static final FileStorage cacheStorageOf(AppSettings settings) {
        return settings.getCacheStorage();
    }

    /**
     * Null until init; the initializer and flag classes in this package read the context through
     * it.
     */
    public static final Context getContext() {
        return context;
    }

    public static final Gson getGson() {
        return gson;
    }

    /**
     * Exposed for LastAlgorithmMapInitializer, which needs the map type to parse the stored JSON.
     */
    public static final Type getLastAlgorithmMapType() {
        return lastAlgorithmType;
    }

    /**
     * The delegate supplies the FileStorage built by CacheStorageInitializer, with properties[0]
     * as the property it serves.
     */
    private final FileStorage getCacheStorage() {
        return (FileStorage) cacheStorageDelegate.getValue(this, properties[0]);
    }

    /** The session's accounts: the one in use and its money figures. */
    public final RepositoryManager.Accounts getSession() {
        return ServerApi.Instance.getExecutor().getSession();
    }

    /** The session's accounts (the one in use and its figures). */
    public final RepositoryManager.Accounts getCurrentSession() {
        return getSession();
    }

    /**
     * Read from the executor's session on each call, not cached here.
     */
    public final com.lorrerel.profinanceapi.model.trading.AccountInfo getAccountInfo() {
        return getSession().getAccountInfo();
    }

    /** The signed-in session's accounts; its account is the one the screens trade for. */
    public final RepositoryManager.Accounts getCurrentCredentials() {
        return getSession();
    }

    /**
     * Stops at the first cached user list flagged default and returns its first symbol string as a
     * SymbolId; if that list has no symbols, the first SymbolInfo in the symbol map gives the id,
     * and with both empty the result is null.
     */
    private final SymbolId resolveUserList() {
        RepositoryManager repositoryManager = ServerApi.Instance.getRepositoryManager();
        Collection<InstrumentGroup> userLists = repositoryManager.getDataCache().getUserListsMap().values();
        for (InstrumentGroup userList : userLists) {
            if (userList.isDefault()) {
                String userListId = CollectionsKt.firstOrNull(userList.getSymbols());
                SymbolId symbolId;
                if (userListId != null) {
                    // The stored symbol string is read as a FavoriteKey and converted to a
                    // SymbolId.
                    symbolId = new FavoriteKey(userListId).toSymbolId();
                } else {
                    symbolId = null;
                }
                // The symbol map is read even when the default list already gave an id; its first
                // entry matters only when symbolId is still null.
                Collection<SymbolInfo> symbols = repositoryManager.getDataCache().getSymbolMap().values();
                SymbolInfo firstSymbol = CollectionsKt.firstOrNull(symbols);
                SymbolId firstSymbolId = firstSymbol != null ? firstSymbol.getSymbolId() : null;
                if (symbolId == null) {
                    symbolId = firstSymbolId;
                }
                return symbolId;
            }
        }
        // Reached only when no user list is flagged default; getActiveUserList passes this
        // exception to its caller.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * The first call loads the map through LastAlgorithmMapInitializer; later calls return that
     * same mutable map.
     */
    private final Map<AlgorithmType, String> getLastAlgorithmByType() {
        return lastAlgorithmByTypeLazy.getValue();
    }

    /**
     * Returns the stored install id when the key exists; otherwise builds a UUID5 from the package
     * name plus a random UUID, saves it globally and returns it, so later calls and later runs get
     * the same id.
     */
    @Override
    public String getAppInstallId() {
        if (SettingsStorage.INSTANCE.contains(PreferenceKey.APP_INSTALL_ID.getKey())) {
            SettingsStorage storage = SettingsStorage.INSTANCE;
            String key = PreferenceKey.APP_INSTALL_ID.getKey();
            String defaultId = UuidGenerator.uuid5("").toString();
            return storage.getGlobal(key, defaultId);
        }
        String packageName = context.getPackageName();
        String installId = UuidGenerator.uuid5(packageName + UUID.randomUUID()).toString();
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.APP_INSTALL_ID.getKey(), installId);
        return installId;
    }

    /**
     * As in the other resource-defaulted getters, the advanced_position_view resource is only the
     * default; once setAdvancedPositionView writes the key, the stored value wins.
     */
    public final boolean isAdvancedPositionView() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.ADVANCED_POSITION_VIEW.getKey();
        return storage.get(key, context.getResources().getBoolean(R.bool.advanced_position_view)).booleanValue();
    }

    public final boolean isSelectSlTpPriceTrigger() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.SELECT_SL_TP_PRICE_TRIGGER.getKey(), false).booleanValue();
    }

    /**
     * The side is stored as an int holding OrderSide's byte key; it is cast back to byte and
     * looked up, and a key fromKey does not know falls back to ASK, the same side used when
     * nothing is stored.
     */
    public final OrderSide getBuyTpPriceTrigger() {
        OrderSide orderSide = OrderSide.Companion.fromKey((byte) ((Number) SettingsStorage.INSTANCE.get(
                PreferenceKey.BUY_TP_PRICE_TRIGGER.getKey(), (int) OrderSide.ASK.getKey())).intValue());
        return orderSide == null ? OrderSide.ASK : orderSide;
    }

    /**
     * The sell triggers fall back to BID, both when unset and when the stored key is unknown.
     */
    public final OrderSide getSellTpPriceTrigger() {
        OrderSide orderSide = OrderSide.Companion.fromKey((byte) ((Number) SettingsStorage.INSTANCE.get(
                PreferenceKey.SELL_TP_PRICE_TRIGGER.getKey(), (int) OrderSide.BID.getKey())).intValue());
        return orderSide == null ? OrderSide.BID : orderSide;
    }

    public final OrderSide getBuySlPriceTrigger() {
        OrderSide orderSide = OrderSide.Companion.fromKey((byte) ((Number) SettingsStorage.INSTANCE.get(
                PreferenceKey.BUY_SL_PRICE_TRIGGER.getKey(), (int) OrderSide.ASK.getKey())).intValue());
        return orderSide == null ? OrderSide.ASK : orderSide;
    }

    public final OrderSide getSellSlPriceTrigger() {
        OrderSide orderSide = OrderSide.Companion.fromKey((byte) ((Number) SettingsStorage.INSTANCE.get(
                PreferenceKey.SELL_SL_PRICE_TRIGGER.getKey(), (int) OrderSide.BID.getKey())).intValue());
        return orderSide == null ? OrderSide.BID : orderSide;
    }

    /**
     * Default comes from the default_aggregate_position resource; isPositionGroupingEnabled
     * returns the same value.
     */
    public final boolean isAggregationPosition() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.AGGREGATION_POSITION.getKey();
        return storage.get(key, context.getResources().getBoolean(R.bool.default_aggregate_position)).booleanValue();
    }

    /**
     * Built only while the cache is empty, from three '|'-joined name lists: the resource
     * defaults, the defaults saved on the last build (DEFAULT_DISABLE_SOUNDS) and the user's
     * choice (DISABLE_SOUNDS); names fromName does not know are dropped. Example: resource A|B|C,
     * saved defaults A|B and user choice A give {A, C}. An empty result is not kept as a cache, so
     * it is rebuilt on the next call.
     */
    public final Set<AlertType> getDisabledSounds() {
        if (disabledSounds.isEmpty()) {
            String soundsDefault = ResourceStrings.instance.getString(R.string.default_disable_sounds);
            List<String> defaultNames = StringsKt.split(soundsDefault, new char[]{'|'}, false, 0);
            List<AlertType> defaultTypes = new ArrayList<>();
            for (String name : defaultNames) {
                AlertType alertType = AlertType.Companion.fromName(name);
                if (alertType != null) {
                    defaultTypes.add(alertType);
                }
            }
            Set<AlertType> defaultSounds = CollectionsKt.toMutableSet(defaultTypes);
            // On a first run nothing is saved yet, so both stored lists fall back to the resource
            // string, the difference below is empty, and the result equals the resource defaults.
            String userSoundsSettings = SettingsStorage.INSTANCE.get(PreferenceKey.DEFAULT_DISABLE_SOUNDS.getKey(),
                    soundsDefault);
            List<String> userNames = StringsKt.split(userSoundsSettings, new char[]{'|'}, false, 0);
            List<AlertType> userTypes = new ArrayList<>();
            for (String name : userNames) {
                AlertType alertType = AlertType.Companion.fromName(name);
                if (alertType != null) {
                    userTypes.add(alertType);
                }
            }
            Set<AlertType> userSounds = CollectionsKt.toMutableSet(userTypes);
            String soundsDisabledByUser = SettingsStorage.INSTANCE.get(PreferenceKey.DISABLE_SOUNDS.getKey(),
                    soundsDefault);
            List<String> disabledNames = StringsKt.split(soundsDisabledByUser, new char[]{'|'}, false, 0);
            List<AlertType> disabledTypes = new ArrayList<>();
            for (String name : disabledNames) {
                AlertType alertType = AlertType.Companion.fromName(name);
                if (alertType != null) {
                    disabledTypes.add(alertType);
                }
            }
            Set<AlertType> result = CollectionsKt.toMutableSet(disabledTypes);
            // only defaults new since the last load (those saved then) join the user's choice
            result.addAll(SetsKt.minus(defaultSounds, userSounds));
            // This write must follow the read of DEFAULT_DISABLE_SOUNDS above; writing first would
            // make the difference always empty, so new defaults would never be added.
            SettingsStorage.INSTANCE.put(PreferenceKey.DEFAULT_DISABLE_SOUNDS.getKey(), soundsDefault);
            disabledSounds = result;
            return result;
        }
        return disabledSounds;
    }

    /**
     * Parses the stored '|'-joined column names, defaulting to the default_watchlist_visible_item
     * resource and dropping names fromName does not know; the mutable list kept here is the one
     * disconnect clears in place, so the next call reloads.
     */
    public final List<SymbolColumn> getWatchlistItems() {
        if (watchlistItems.isEmpty()) {
            String items = SettingsStorage.INSTANCE.get(PreferenceKey.WATCHLIST_DEFAULT_DATA.getKey(),
                    ResourceStrings.instance.getString(R.string.default_watchlist_visible_item));
            List<SymbolColumn> columns = new ArrayList<>();
            for (String name : StringsKt.split(items, new char[]{'|'}, false, 0)) {
                SymbolColumn column = SymbolColumn.Companion.fromName(name);
                if (column != null) {
                    columns.add(column);
                }
            }
            return watchlistItems = CollectionsKt.toMutableList((Collection<SymbolColumn>) columns);
        }
        return watchlistItems;
    }

    /**
     * Same parse-and-cache scheme as the watchlist columns, but kept in a set, so a name listed
     * twice appears once, in first-seen order.
     */
    public final Set<LegKey> getPortfolioMetrics() {
        if (portfolioMetrics.isEmpty()) {
            String items = SettingsStorage.INSTANCE.get(PreferenceKey.METRICS_DEFAULT_DATA.getKey(),
                    ResourceStrings.instance.getString(R.string.default_portfolio_metrics_item));
            List<LegKey> gridCells = new ArrayList<>();
            for (String name : StringsKt.split(items, new char[]{'|'}, false, 0)) {
                LegKey legKey = LegKey.Companion.fromName(name);
                if (legKey != null) {
                    gridCells.add(legKey);
                }
            }
            return portfolioMetrics = CollectionsKt.toMutableSet(gridCells);
        }
        return portfolioMetrics;
    }

    /**
     * Same scheme again for the market operation sides, kept as a list, so repeats and order are
     * preserved.
     */
    public final List<MarketOperationSide> getMarketOperationSides() {
        if (marketOperationSides.isEmpty()) {
            String sides = SettingsStorage.INSTANCE.get(PreferenceKey.MARKET_OPERATION_DEFAULT_SIDE.getKey(),
                    ResourceStrings.instance.getString(R.string.default_market_operation_side));
            List<MarketOperationSide> items = new ArrayList<>();
            for (String name : StringsKt.split(sides, new char[]{'|'}, false, 0)) {
                MarketOperationSide side = MarketOperationSide.Companion.fromName(name);
                if (side != null) {
                    items.add(side);
                }
            }
            return marketOperationSides = CollectionsKt.toMutableList((Collection<MarketOperationSide>) items);
        }
        return marketOperationSides;
    }

    /**
     * Defaults to 1000 when unset; setLimitOffset writes the same key as a long.
     */
    public final long getLimitOffset() {
        return ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.LIMIT_OFFSET.getKey(), 1000L)).longValue();
    }

    public final boolean isProductConfirmationsSubscribeUnsubscribe() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.PRODUCT_CONFIRMATIONS_SUBSCRIBE_UNSUBSCRIBE.getKey();
        return storage.get(key,
                context.getResources().getBoolean(R.bool.product_confirmations_subscribe_unsubscribe))
                .booleanValue();
    }

    public final boolean isUseStopLimit() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.USE_STOP_LIMIT.getKey();
        return storage.get(key, context.getResources().getBoolean(R.bool.use_stop_limit_instead_stop))
                .booleanValue();
    }

    /**
     * Both onboarding flags are read with getGlobal rather than get like most settings here, and
     * both default to the show_onboarding resource.
     */
    public final boolean isOnboard() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.ONBOARD.getKey();
        return storage.getGlobal(key, Boolean.valueOf(context.getResources().getBoolean(R.bool.show_onboarding)))
                .booleanValue();
    }

    public final boolean isPortfolioOnboard() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.PORTFOLIO_ONBOARD.getKey();
        return storage.getGlobal(key, Boolean.valueOf(context.getResources().getBoolean(R.bool.show_onboarding)))
                .booleanValue();
    }

    /**
     * The stored time in force, defaulting to default_order_tif; getTif and getDefaultTimeInForce
     * return this same value, while getDefaultTif returns the resource alone.
     */
    public final int getOrderTif() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.ORDER_TIF.getKey();
        return ((Number) storage.get(key, context.getResources().getInteger(R.integer.default_order_tif))).intValue();
    }

    /** The app's default time in force (the resource default). */
    public final int getDefaultTif() {
        return context.getResources().getInteger(R.integer.default_order_tif);
    }

    public final int getOrderType() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.ORDER_TYPE.getKey();
        return ((Number) storage.get(key, context.getResources().getInteger(R.integer.default_order_type))).intValue();
    }

    /**
     * Also read by useSlTpOffset, which combines it with the order-type rule.
     */
    public final boolean isSlTpInOffset() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.SL_TP_IN_OFFSET.getKey(), false).booleanValue();
    }

    /**
     * This and the next five confirmation flags each default to true until their setter stores
     * false.
     */
    public final boolean isOrderSending() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.ORDER_SENDING.getKey(), true).booleanValue();
    }

    public final boolean isOrderModifying() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.ORDER_MODIFYING.getKey(), true).booleanValue();
    }

    public final boolean isOrderExecuting() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.ORDER_EXECUTING.getKey(), true).booleanValue();
    }

    public final boolean isOrderCancelling() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.ORDER_CANCELLING.getKey(), true).booleanValue();
    }

    public final boolean isPositionModifying() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.POSITION_MODIFYING.getKey(), true).booleanValue();
    }

    public final boolean isPositionClosing() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.POSITION_CLOSING.getKey(), true).booleanValue();
    }

    /**
     * The AccountManager built by AccountSettingsInitializer through its delegate with
     * properties[1]; getSettingsStore, getAccount and setAccount all go through this one object.
     */
    public final AccountManager getAccountSettings() {
        return (AccountManager) accountSettingsDelegate.getValue(this, properties[1]);
    }

    /** The chosen account and asset group (the account settings), as the account screens call them. */
    public final AccountManager getSettingsStore() {
        return getAccountSettings();
    }

    /** The account the ticket trades for: the account settings' current account. */
    public final com.lorrerel.profinanceapi.trading.Account getAccount() {
        return getAccountSettings().getCurrentAccount();
    }

    /**
     * Changes the current account on that shared AccountManager, so getAccount and
     * getActiveAccount return the new account.
     */
    public final void setAccount(com.lorrerel.profinanceapi.trading.Account account) {
        getAccountSettings().setCurrentAccount(account);
    }

    /**
     * Null for a type with no remembered algorithm.
     */
    public final String getLastAlgorithm(AlgorithmType algorithmType) {
        return getLastAlgorithmByType().get(algorithmType);
    }

    /**
     * getOffsetType returns this value as stored, and isOffsetInPoints compares it with
     * OffsetDisplayType.SHOW_IN_POINTS.
     */
    public final void setOffsetType(int value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.OFFSET_TYPE.getKey(), value);
    }

    public final void setLimitOffset(long value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.LIMIT_OFFSET.getKey(), value);
    }

    /**
     * Stores the context and prepares global storage before anything else, because
     * resolveDefaultLocalization below reads global storage and most other methods use the
     * context.
     */
    public final void init(Context context) {
        AppSettings.context = context;
        SettingsStorage.INSTANCE.initGlobalStorage(context);
        showAlerts = true;
        buildDate = ResourceStrings.instance.getString(R.string.date_of_build);
        // buildDate first takes the date_of_build resource; the formatted constant then replaces
        // it, and if formatting throws, the error is logged and the resource value stays.
        try {
            buildDate = DateConverter.formatDate(1721044977477L, "dd.MM.yyyy");
        } catch (Exception e) {
            ErrorLogger.INSTANCE.error(getClass().getName(), "Exception : " + e);
        }
        // The resolved code is passed through LocaleHelper.toSupportedLanguage before it is kept,
        // as setLocalizationCode also does.
        localizationCode = LocaleHelper.instance.toSupportedLanguage(resolveDefaultLocalization());
    }

    /**
     * Switches server storage to the new connection's unique name, using an empty name when it has
     * none, before saving that name globally.
     */
    public final void setCurrentServerConnection(ServerInfo value) {
        currentServerConnection = value;
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String uniqueName = currentServerConnection.getUniqueName();
        storage.initServerStorage(context, uniqueName == null ? "" : uniqueName);
        // getCurrentServerConnection looks this name up again whenever the cached connection has
        // no unique name.
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.CURRENT_SERVER_CONNECTION_UNIQUE_NAME.getKey(),
                value.getUniqueName());
    }

    public final void setSimpleChartPeriod(ChartPeriod value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.SIMPLE_CHART_PERIOD.getKey(), value.getKey());
    }

    /**
     * Saved as JSON in secure storage with the shared gson; getAppBranding parses it back with the
     * same instance.
     */
    @Override
    public void setAppBranding(com.lorrerel.profinanceapi.cache.AppSettings value) {
        SettingsStorage.INSTANCE.putSecure(PreferenceKey.APP_BRANDING.getKey(), gson.toJson(value));
    }

    public final void setBuyTpPriceTrigger(OrderSide value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.BUY_TP_PRICE_TRIGGER.getKey(), (int) value.getKey());
    }

    /**
     * A null type is ignored; otherwise the cached map is updated and saved whole as JSON, so
     * getLastAlgorithm sees the change at once and later runs reload it through
     * LastAlgorithmMapInitializer.
     */
    public final void setLastAlgorithm(AlgorithmType algorithmType, String value) {
        if (algorithmType == null) {
            return;
        }
        getLastAlgorithmByType().put(algorithmType, value);
        String typeString = gson.toJson(getLastAlgorithmByType());
        SettingsStorage.INSTANCE.put(PreferenceKey.LAST_ALGORITHM_BY_TYPE.getKey(), typeString);
    }

    /**
     * Passing null makes getActiveUserList resolve from the default user list again.
     */
    public final void setActiveUserList(SymbolId value) {
        activeUserList = value;
    }

    /**
     * Serialized with a fresh Gson; getInvestingWatchlist parses it back into an InstrumentGroup.
     */
    @Override
    public void setInvestingWatchlist(InstrumentGroup userList) {
        SettingsStorage.INSTANCE.put(PreferenceKey.INVESTING_WATCHLIST_INSTRUMENT.getKey(), new Gson().toJson(userList));
    }

    /**
     * The outgoing type goes to previousAppType before the new one is kept and stored, so calling
     * this twice with the same value leaves both equal.
     */
    public final void setCurrentAppType(AppType value) {
        previousAppType = currentAppType;
        currentAppType = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.APP_TYPE.getKey(), value.getKey());
    }

    public final void setLastLogin(String lastLogin) {
        AppSettings.lastLogin = lastLogin;
    }

    /**
     * Loads the login-to-flag map from the secure key built from the live server's alias, falling
     * back to the older global key built from its base URI. Every existing entry is set to false
     * before the given login gets its flag, so at most one login is marked true: {u1=true} with
     * setBiometricAccess(u2, true) gives {u1=false, u2=true}.
     */
    public final void setBiometricAccess(String login, boolean allowed) {
        String prefKey = PreferenceKey.USERS_WITH_BIOMETRIC_MAP.getKey() + INSTANCE.getLiveServer().getAlias();
        String legacyPrefKey = PreferenceKey.USERS_WITH_BIOMETRIC_MAP.getKey() + getLiveServer().getBaseUri();
        String value = SettingsStorage.INSTANCE.getSecure(prefKey,
                SettingsStorage.INSTANCE.getGlobal(legacyPrefKey, ""));
        // Parsing into a raw HashMap keeps JSON booleans as Boolean values; a null parse result
        // starts an empty map.
        HashMap usersWithBiometricMap = new Gson().fromJson(value, new HashMap().getClass());
        if (usersWithBiometricMap == null) {
            usersWithBiometricMap = new HashMap<>();
        }
        for (Map.Entry entry : (Set<Map.Entry>) usersWithBiometricMap.entrySet()) {
            entry.setValue(false);
        }
        Boolean isAllowed = allowed;
        ((Map) usersWithBiometricMap).put(login, isAllowed);
        // The result is written only under the alias-based secure key; the older global key is
        // left as it was.
        SettingsStorage.INSTANCE.putSecure(prefKey, new Gson().toJson(usersWithBiometricMap));
    }

    /**
     * Keeps the given list itself as the cache and stores the columns' names joined by '|' with no
     * length limit (-1), the format getWatchlistItems parses.
     */
    public final void setWatchlistItems(List<SymbolColumn> value) {
        watchlistItems = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.WATCHLIST_DEFAULT_DATA.getKey(),
                CollectionsKt.joinToString(value, "|", "", "", -1, "...", SymbolColumnNameMapper.INSTANCE));
    }

    public final void setCurrentLocale(Locale currentLocale) {
        AppSettings.currentLocale = currentLocale;
    }

    /**
     * Saved as JSON; an empty map becomes the cache too, but the getter then re-reads storage on
     * its next call.
     */
    public final void setAccountDetailsGroupCollapsedState(Map<AccountSection, Boolean> value) {
        accountDetailsGroupCollapsedState = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.ACCOUNT_DETAILS_GROUP_COLLAPSED_STATE.getKey(),
                new Gson().toJson(value));
    }

    /**
     * Writes only the user's choice under DISABLE_SOUNDS; DEFAULT_DISABLE_SOUNDS is left for
     * getDisabledSounds to keep up to date.
     */
    public final void setDisabledSounds(Set<AlertType> value) {
        disabledSounds = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.DISABLE_SOUNDS.getKey(),
                CollectionsKt.joinToString(value, "|", "", "", -1, "...", AlertTypeNameMapper.INSTANCE));
    }

    public final void setRootEmulationDetected(boolean rootEmulationDetected) {
        AppSettings.rootEmulationDetected = rootEmulationDetected;
    }

    /**
     * Defaults to the name MAIN; a stored name that matches no AppTheme constant makes valueOf
     * throw IllegalArgumentException.
     */
    public final AppTheme getApplicationTheme() {
        return AppTheme.valueOf(SettingsStorage.INSTANCE.get(PreferenceKey.APPLICATION_THEME.getKey(), "MAIN"));
    }

    /**
     * Restores the connection only while the cached one has no unique name: the globally saved
     * name is matched first against each connection's unique name, then against its plain name,
     * and failing both the last connection is taken. Example: a saved name s2 that matches no
     * unique name but equals one connection's name picks that connection. A chosen connection
     * without a unique name makes this restore run again on the next call.
     */
    public final ServerInfo getCurrentServerConnection() {
        if (currentServerConnection.getUniqueName() == null) {
            String connectionUniqueName = SettingsStorage.INSTANCE.getGlobal(
                    PreferenceKey.CURRENT_SERVER_CONNECTION_UNIQUE_NAME.getKey(), "");
            ServerInfo connection = null;
            for (ServerInfo candidate : getAllServerConnections()) {
                if (Objects.equals(candidate.getUniqueName(), connectionUniqueName)) {
                    connection = candidate;
                    break;
                }
            }
            if (connection == null) {
                for (ServerInfo candidate : getAllServerConnections()) {
                    if (Objects.equals(candidate.getName(), connectionUniqueName)) {
                        connection = candidate;
                        break;
                    }
                }
                if (connection == null) {
                    // With defaults first and custom connections after, this is the last custom
                    // connection when any exist; CollectionsKt.last throws NoSuchElementException
                    // when there are no connections at all.
                    connection = CollectionsKt.last(getAllServerConnections());
                }
            }
            // Server storage is initialized for the restored connection before it is cached, the
            // same step setCurrentServerConnection takes.
            SettingsStorage storage = SettingsStorage.INSTANCE;
            String uniqueName = connection.getUniqueName();
            storage.initServerStorage(context, uniqueName != null ? uniqueName : "");
            currentServerConnection = connection;
        }
        return currentServerConnection;
    }

    /**
     * Parses the server_settings resource JSON as a ServerInfo array; an empty array leaves the
     * cache empty, so it is parsed again on the next call.
     */
    public final List<ServerInfo> getDefaultServerConnections() {
        if (defaultServerConnections.isEmpty()) {
            ServerInfo[] connections = new Gson()
                    .fromJson(ResourceStrings.instance.getString(R.string.server_settings), ServerInfo[].class);
            defaultServerConnections = ArraysKt.toList(connections);
        }
        return defaultServerConnections;
    }

    /**
     * Parses the connections saved globally by setCustomServerConnections; a null parse becomes an
     * empty list, which is not kept as a cache, so storage is read again on each call until some
     * exist.
     */
    public final List<ServerInfo> getCustomServerConnections() {
        if (customServerConnections.isEmpty()) {
            ServerInfo[] connections = new Gson()
                    .fromJson(SettingsStorage.INSTANCE.getGlobal(PreferenceKey.CUSTOM_SERVER_CONNECTION_DATA.getKey(), ""),
                    ServerInfo[].class);
            List<ServerInfo> list;
            if (connections != null) {
                list = ArraysKt.toList(connections);
            } else {
                list = CollectionsKt.emptyList();
            }
            customServerConnections = list;
        }
        return customServerConnections;
    }

    /**
     * Returns a new list on each call, default connections first and custom ones after;
     * getCurrentServerConnection's fallback to the last entry depends on this order.
     */
    public final List<ServerInfo> getAllServerConnections() {
        List<ServerInfo> connections = new ArrayList<>();
        AppSettings settings = AppSettings.INSTANCE;
        connections.addAll(settings.getDefaultServerConnections());
        connections.addAll(settings.getCustomServerConnections());
        return connections;
    }

    /**
     * Keyed by the connection's user id, so each user on the device keeps a separate list in
     * secure storage; setUserList writes the same key.
     */
    @Override
    public String getUserList() {
        String key = "user_list:" + ServerApi.Instance.getConnectionManager().getUserId();
        return SettingsStorage.INSTANCE.getSecure(key, "");
    }

    /**
     * Per-user key as for the user list, but kept in regular storage as a list of strings with an
     * empty list as default; setFavorites writes it.
     */
    @Override
    public List<String> getFavorites() {
        String key = "ts_favorites_3:" + ServerApi.Instance.getConnectionManager().getUserId();
        return SettingsStorage.INSTANCE.get(key, CollectionsKt.<String>emptyList());
    }

    /**
     * A resolved id is not cached, so without setActiveUserList each call walks the user lists
     * again and can throw as resolveUserList does.
     */
    public final SymbolId getActiveUserList() {
        SymbolId userList = activeUserList;
        return userList == null ? resolveUserList() : userList;
    }

    /**
     * Joins the Android ID and four Build fields, each followed by ';', as in
     * id;model;brand;hardware;maker; and getUniqueFingerprint hashes this string.
     */
    @Override
    public String getClientKey() {
        StringBuilder builder = new StringBuilder();
        return builder.append(Settings.Secure.getString(context.getContentResolver(), "android_id")).append(';')
                .append(Build.MODEL).append(';').append(Build.BRAND).append(';').append(Build.HARDWARE).append(';')
                .append(Build.MANUFACTURER).append(';').toString();
    }

    /**
     * Splits the secure_certificate_thumbprint resource on ';', drops empty pieces and lower-cases
     * the rest, so AB;;CD; gives [ab, cd].
     */
    @Override
    public List<String> getCertificateThumbprints() {
        String certificate = context.getResources().getString(R.string.secure_certificate_thumbprint);
        List<String> parts = StringsKt.split(certificate, new String[]{";"}, false, 0);
        List<String> nonEmptyParts = new ArrayList<>();
        for (String part : parts) {
            if (part.length() > 0) {
                nonEmptyParts.add(part);
            }
        }
        List<String> thumbprints = new ArrayList<>(nonEmptyParts.size());
        for (String part : nonEmptyParts) {
            thumbprints.add(part.toLowerCase());
        }
        return CollectionsKt.toMutableList((Collection<String>) thumbprints);
    }

    /**
     * Same split and empty-piece filtering as the thumbprints, without lower-casing.
     */
    @Override
    public List<String> getSecureDomainNames() {
        String domainName = context.getResources().getString(R.string.secure_domain_name);
        List<String> parts = StringsKt.split(domainName, new String[]{";"}, false, 0);
        List<String> domainNames = new ArrayList<>();
        for (String part : parts) {
            if (part.length() > 0) {
                domainNames.add(part);
            }
        }
        return CollectionsKt.toMutableList((Collection<String>) domainNames);
    }

    /**
     * When the current user has no set yet, a new empty set is returned but not stored, so changes
     * to it are lost unless passed to setAccountIds.
     */
    @Override
    public Set<Long> getAccountIds() {
        Set<Long> ids = favoriteIdsByUser.get(ServerApi.Instance.getConnectionManager().getUserId());
        return ids == null ? new LinkedHashSet<>() : ids;
    }

    /**
     * Returns defaultLocale, not currentLocale; the two are set separately.
     */
    @Override
    public Locale getLocale() {
        return defaultLocale;
    }

    @Override
    public String getLastServerName() {
        return lastServerName;
    }

    /**
     * Looks up the AccessLevel whose name is the default_root_emu_validation resource string.
     */
    @Override
    public AccessLevel getDefaultAccessLevel() {
        return AccessLevel.Companion.fromName(ResourceStrings.instance.getString(R.string.default_root_emu_validation));
    }

    /**
     * Null when nothing is stored; otherwise the InstrumentGroup saved by setInvestingWatchlist.
     */
    @Override
    public InstrumentGroup getInvestingWatchlist() {
        String value = SettingsStorage.INSTANCE.get(PreferenceKey.INVESTING_WATCHLIST_INSTRUMENT.getKey(), "");
        if (value.length() > 0) {
            return new Gson().fromJson(value, InstrumentGroup.class);
        }
        return null;
    }

    /**
     * Parses the secure JSON written by setAppBranding with the shared gson; Gson returns null for
     * the empty default, so callers get null until branding is saved.
     */
    @Override
    public com.lorrerel.profinanceapi.cache.AppSettings getAppBranding() {
        String value = SettingsStorage.INSTANCE.getSecure(PreferenceKey.APP_BRANDING.getKey(), "");
        return gson.fromJson(value, com.lorrerel.profinanceapi.cache.AppSettings.class);
    }

    /**
     * Parses the stored JSON with collapsedStateType only while the cached map is empty; a null
     * parse becomes a new empty LinkedHashMap.
     */
    public final Map<AccountSection, Boolean> getAccountDetailsGroupCollapsedState() {
        if (accountDetailsGroupCollapsedState.isEmpty()) {
            String value = SettingsStorage.INSTANCE.get(PreferenceKey.ACCOUNT_DETAILS_GROUP_COLLAPSED_STATE.getKey(), "");
            Map<AccountSection, Boolean> parsedValue = gson.fromJson(value, collapsedStateType);
            accountDetailsGroupCollapsedState = parsedValue == null ? new LinkedHashMap<>() : parsedValue;
        }
        return accountDetailsGroupCollapsedState;
    }

    /** The app type in use (what the sign-in set last; before that, the one stored at login), as its callers read it. */
    public final AppType getAppTypePrevious() {
        return getCurrentAppType();
    }

    public final AppType getPreviousAppType() {
        return previousAppType;
    }

    public final AppType getCurrentAppType() {
        return currentAppType;
    }

    public final boolean isShowSimpleOeInChart() {
        return showSimpleOeInChartLazy.getValue();
    }

    public final boolean isShowSimpleOeInMd() {
        return showSimpleOeInMdLazy.getValue();
    }

    public final boolean isShowInstrumentGroupInIdeas() {
        return showInstrumentGroupInIdeasLazy.getValue();
    }

    public final boolean isShowCloseAllPositionsButton() {
        return showCloseAllPositionsButtonLazy.getValue();
    }

    public final boolean isShowCancelAllOrdersButton() {
        return showCancelAllOrdersButtonLazy.getValue();
    }

    public final boolean isMergeSpotToFutures() {
        return mergeSpotToFuturesLazy.getValue();
    }

    /**
     * Defaults to true until setAlertCloseConfirmation stores false.
     */
    public final boolean isAlertCloseConfirmation() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.ALERT_CLOSE_CONFIRMATION.getKey(), true).booleanValue();
    }

    public final boolean isDisableInactivityPeriod() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.DISABLE_INACTIVITY_PERIOD.getKey(), false).booleanValue();
    }

    /**
     * This and the other resource-only getters below read the resource on every call, unlike the
     * Lazy<Boolean> flags, which read theirs once.
     */
    public final boolean isShowInactivityPeriodSetting() {
        return context.getResources().getBoolean(R.bool.show_inactivity_period_setting);
    }

    public final void clearBiometricAccess() {
        // Each server's key built from its alias (secure storage) and the older one built from its base URI (global).
        for (ServerInfo connection : getAllServerConnections()) {
            String alias = connection.getUniqueName();
            String address = connection.getAddress();
            SettingsStorage.INSTANCE.removeSecure(PreferenceKey.USERS_WITH_BIOMETRIC_MAP.getKey() + (alias == null ? "" : alias));
            SettingsStorage.INSTANCE.putGlobal(PreferenceKey.USERS_WITH_BIOMETRIC_MAP.getKey() + (address == null ? "" : address), null);
        }
    }

    /**
     * The default comes from the open_deal_tickets resource; setOpenDealTickets also posts a
     * SettingsChangedEvent.
     */
    public final boolean isOpenDealTickets() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.OPEN_DEAL_TICKETS.getKey();
        return storage.get(key, context.getResources().getBoolean(R.bool.open_deal_tickets)).booleanValue();
    }

    public final boolean isEnableTestFunctions() {
        return context.getResources().getBoolean(R.bool.enable_test_functions);
    }

    /**
     * Empty when the current connection has no platform.
     */
    @Override
    public String getPlatform() {
        String platform = getCurrentServerConnection().getPlatform();
        return platform == null ? "" : platform;
    }

    /**
     * Built from the current connection's demo fields: a missing alias or address becomes empty
     * and a missing verify flag becomes true, the same rules getLiveServer applies to the live
     * fields.
     */
    @Override
    public ConnectionSettings getDemoServer() {
        String alias = getCurrentServerConnection().getUniqueName();
        String demoAddress = getCurrentServerConnection().getDemoAddress();
        Boolean verifyCertificate = getCurrentServerConnection().getDemoVerifyCertificate();
        return new ConnectionSettings(alias == null ? "" : alias, demoAddress != null ? demoAddress : "",
                verifyCertificate != null ? verifyCertificate.booleanValue() : true, false);
    }

    public final boolean isShowTimeAndSales() {
        return context.getResources().getBoolean(R.bool.show_time_and_sales);
    }

    public final boolean isShowMenuLiveAccount() {
        return context.getResources().getBoolean(R.bool.show_menu_live_account);
    }

    public final boolean isNeedHideSwaps() {
        return context.getResources().getBoolean(R.bool.need_hide_swaps);
    }

    public final boolean isShowDisclosedQuantity() {
        return context.getResources().getBoolean(R.bool.show_disclosed_quantity);
    }

    public final boolean isShowAboutApp() {
        return context.getResources().getBoolean(R.bool.show_about_app);
    }

    public final boolean isShowSessionStatus() {
        return context.getResources().getBoolean(R.bool.show_session_status);
    }

    public final boolean isUseFlagSecure() {
        return context.getResources().getBoolean(R.bool.use_flag_secure);
    }

    @Override
    public boolean shouldAllowUnverifiedCertificates() {
        return context.getResources().getBoolean(R.bool.should_allow_unverified_certificates);
    }

    @Override
    public boolean shouldSendDeviceId() {
        return context.getResources().getBoolean(R.bool.should_send_device_id);
    }

    /** Whether the sign-in screen offers the biometric prompt as it opens (pref BIOMETRIC_AUTH); signing in clears it. */
    public final boolean isBiometricPromptPending() {
        return SettingsStorage.INSTANCE.getGlobal(PreferenceKey.BIOMETRIC_AUTH.getKey(), Boolean.FALSE);
    }

    public final void setBiometricPromptPending(boolean value) {
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.BIOMETRIC_AUTH.getKey(), Boolean.valueOf(value));
    }

    /**
     * Whether the user accepted a server's certificate error in this run of the app. Nothing reads it: what is trusted
     * after the acceptance is ConnectionManager's accepted certificates.
     */
    private static boolean ignoreSslErrors;

    public final void setIgnoreSslErrors(boolean value) {
        ignoreSslErrors = value;
    }

    /**
     * True only when the device can use biometrics and the biometric_access resource allows it.
     */
    public final boolean isBiometricAccessAllowed() {
        if (ContextUtilsKt.canUseBiometric(context)) {
            if (context.getResources().getBoolean(R.bool.biometric_access)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from the default_localization resource, or the device language when that resource is
     * empty, keeps it as the default only if localeNames lists it, and lets a stored
     * CURRENT_LOCALE override both. Example: an empty resource, device language de, no de in
     * localeNames and nothing stored give an empty result.
     */
    public final String resolveDefaultLocalization() {
        String localization = ResourceStrings.instance.getString(R.string.default_localization);
        if (localization.length() == 0) {
            localization = Locale.getDefault().getLanguage();
        }
        String[] localeNames = context.getResources().getStringArray(R.array.localeNames);
        String defaultValue = !ArraysKt.contains(localeNames, localization) ? "" : localization;
        return SettingsStorage.INSTANCE.getGlobal(PreferenceKey.CURRENT_LOCALE.getKey(), defaultValue);
    }

    /**
     * Removes only the secure copy; getPassword still falls back to the older global key suffixed
     * with the base URI.
     */
    @Override
    public void removePassword() {
        SettingsStorage.INSTANCE.removeSecure(PreferenceKey.PASSWORD.getKey());
    }

    /**
     * Defaults to SIX_MONTH's key; the stored int goes through ChartPeriod.fromKey.
     */
    public final ChartPeriod getSimpleChartPeriod() {
        return ChartPeriod.Companion.fromKey(((Number) SettingsStorage.INSTANCE.get(PreferenceKey.SIMPLE_CHART_PERIOD.getKey(),
                Integer.valueOf(ChartPeriod.SIX_MONTH.getKey()))).intValue());
    }

    /**
     * The key is prefixed with the current app type's key and '_', so each app type keeps its own
     * version; the setter uses the same prefix, so both depend on currentAppType being set first,
     * as onLogin does.
     */
    public final String getSnapshotSettingsVersion() {
        return SettingsStorage.INSTANCE.get(currentAppType.getKey() + "_" + PreferenceKey.SNAPSHOT_SETTINGS_VERSION.getKey(), "");
    }

    /**
     * Reads the secure value, falling back to the older global key suffixed with the live server's
     * base URI; the setter writes only the secure key, and isSavePassword, getSavedLogin and
     * getSavedExternalAccount use the same fallback.
     */
    public final String getPassword() {
        return SettingsStorage.INSTANCE.getSecure(PreferenceKey.PASSWORD.getKey(),
                SettingsStorage.INSTANCE.getGlobal(PreferenceKey.PASSWORD.getKey() + getLiveServer().getBaseUri(), ""));
    }

    public final boolean isSavePassword() {
        return SettingsStorage.INSTANCE.getSecure(PreferenceKey.SAVE_PASSWORD.getKey(),
                SettingsStorage.INSTANCE.getGlobal(PreferenceKey.SAVE_PASSWORD.getKey() + getLiveServer().getBaseUri(),
                Boolean.valueOf(false)))
                .booleanValue();
    }

    public final String getSavedLogin() {
        return SettingsStorage.INSTANCE.getSecure(PreferenceKey.SAVE_LOGIN.getKey(),
                SettingsStorage.INSTANCE.getGlobal(PreferenceKey.SAVE_LOGIN.getKey() + getLiveServer().getBaseUri(), ""));
    }

    public final String getSavedExternalAccount() {
        return SettingsStorage.INSTANCE.getSecure(PreferenceKey.SAVE_EXTERNAL_ACCOUNT.getKey(),
                SettingsStorage.INSTANCE.getGlobal(PreferenceKey.SAVE_EXTERNAL_ACCOUNT.getKey() + getLiveServer().getBaseUri(), ""));
    }

    /**
     * Built by ChartSettingsInitializer through its delegate, with properties[2].
     */
    public final ChartSettings getChartSettings() {
        return (ChartSettings) chartSettingsDelegate.getValue(this, properties[2]);
    }

    public final void setProductType(int value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.PRODUCT_TYPE.getKey(), value);
    }

    public final void setSellTpPriceTrigger(OrderSide value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.SELL_TP_PRICE_TRIGGER.getKey(), (int) value.getKey());
    }

    public final void setLastServerName(String lastServerName) {
        AppSettings.lastServerName = lastServerName;
    }

    /**
     * Replaces the cache and saves the list as JSON in global storage; an empty list leaves the
     * cache empty, so the getter parses storage again.
     */
    public final void setCustomServerConnections(List<ServerInfo> value) {
        customServerConnections = value;
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.CUSTOM_SERVER_CONNECTION_DATA.getKey(), new Gson().toJson(value));
    }

    public final void setDefaultLocale(Locale locale) {
        defaultLocale = locale;
    }

    /** The account the screens work on: the account settings' current account. */
    public final com.lorrerel.profinanceapi.trading.Account getActiveAccount() {
        return getAccount();
    }

    /**
     * Stores the names joined by '|' under METRICS_DEFAULT_DATA, which getPortfolioMetrics and
     * accountGroupCollapsedState read back.
     */
    public final void setPortfolioMetrics(Set<LegKey> value) {
        portfolioMetrics = value;
        SettingsStorage.INSTANCE.put(PreferenceKey.METRICS_DEFAULT_DATA.getKey(),
                CollectionsKt.joinToString(value, "|", "", "", -1, "...", LegKeyNameMapper.INSTANCE));
    }

    public final void setShowAlerts(boolean showAlerts) {
        AppSettings.showAlerts = showAlerts;
    }

    public final boolean isShowLackOfMargin() {
        return showLackOfMarginLazy.getValue();
    }

    /** The device's push token, handed to the server at sign-in. */
    public final void setPushToken(String token) {
        pushToken = token;
    }

    public final String getPushNotificationToken() {
        return pushToken;
    }

    public final boolean isShowAccountRiskLevel() {
        return showAccountRiskLevelLazy.getValue();
    }

    public final boolean isShowAccountProjectBalanceWidget() {
        return showAccountProjectBalanceWidgetLazy.getValue();
    }

    public final boolean isShowPasswordNotValidAttempt() {
        return showPasswordNotValidAttemptLazy.getValue();
    }

    public final boolean isShowDeviceSecureLockscreenMessage() {
        return showDeviceSecureLockscreenMessageLazy.getValue();
    }

    /**
     * Clears the cached watchlist list in place, so every holder of that list sees it empty and
     * the next getWatchlistItems reloads from storage; the active user list goes back to being
     * resolved.
     */
    @Override
    public void disconnect() {
        getWatchlistItems().clear();
        activeUserList = null;
    }

    public final TradingCentralSettings getTradingCentralSettings() {
        return (TradingCentralSettings) tradingCentralSettingsDelegate.getValue(this, properties[3]);
    }

    /**
     * Reads the same map as setBiometricAccess, with the same secure-then-legacy fallback; returns
     * null when the login has no entry.
     */
    public final Boolean getBiometricAccess(String login) {
        String prefKey = PreferenceKey.USERS_WITH_BIOMETRIC_MAP.getKey() + getLiveServer().getAlias();
        String legacyPrefKey = PreferenceKey.USERS_WITH_BIOMETRIC_MAP.getKey() + getLiveServer().getBaseUri();
        String value = SettingsStorage.INSTANCE.getSecure(prefKey,
                SettingsStorage.INSTANCE.getGlobal(legacyPrefKey, ""));
        HashMap usersWithBiometricMap = new Gson().fromJson(value, new HashMap().getClass());
        return (Boolean) (usersWithBiometricMap == null ? new HashMap<>() : usersWithBiometricMap).get(login);
    }

    public final void setOrderTif(int value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.ORDER_TIF.getKey(), value);
    }

    public final void setBuySlPriceTrigger(OrderSide value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.BUY_SL_PRICE_TRIGGER.getKey(), (int) value.getKey());
    }

    @Override
    public void setFavorites(List<String> value) {
        String key = "ts_favorites_3:" + ServerApi.Instance.getConnectionManager().getUserId();
        SettingsStorage.INSTANCE.put(key, value);
    }

    /** The instruments the user sent orders for, newest first (the order ticket records each one). */
    public static final void addRecentInstrument(SymbolId symbolId) {
        String key = "recent_instruments:" + ServerApi.Instance.getConnectionManager().getUserId();
        // Copied into an ArrayList so the list can be changed whatever kind of list the storage
        // returns.
        List<String> recent = new ArrayList<String>(SettingsStorage.INSTANCE.get(key, CollectionsKt.<String>emptyList()));
        // Removing the id before inserting it at the front moves an existing entry instead of
        // duplicating it: [A, B, C] plus B gives [B, A, C]; the list has no size limit.
        recent.remove(symbolId.toString());
        recent.add(0, symbolId.toString());
        SettingsStorage.INSTANCE.put(key, recent);
    }

    /**
     * Replaces the set for the current connection user id, in memory only.
     */
    @Override
    public void setAccountIds(Set<Long> ids) {
        favoriteIdsByUser.put(ServerApi.Instance.getConnectionManager().getUserId(), ids);
    }

    public void setAmountInLots(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.AMOUNT_IN_LOTS.getKey(), value);
    }

    public final OptionMasterSettings getOptionMasterSettings() {
        return (OptionMasterSettings) optionMasterSettingsDelegate.getValue(this, properties[4]);
    }

    public final void setOrderType(int value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.ORDER_TYPE.getKey(), value);
    }

    public final void setSellSlPriceTrigger(OrderSide value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.SELL_SL_PRICE_TRIGGER.getKey(), (int) value.getKey());
    }

    /**
     * Stores the code as given but keeps the LocaleHelper-normalized form in memory, which
     * getLocalizationCode returns.
     */
    public final void setLocalizationCode(String value) {
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.CURRENT_LOCALE.getKey(), value);
        localizationCode = LocaleHelper.instance.toSupportedLanguage(value);
    }

    public final void setUnsecureDeviceAccepted(boolean value) {
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.IS_UNSECURE_DEVICE_ACEPTED.getKey(), Boolean.valueOf(value));
    }

    public final AlertDefaults getDefaultAlertSettings() {
        return (AlertDefaults) defaultAlertSettingsDelegate.getValue(this, properties[5]);
    }

    public final void setSnapshotSettingsVersion(String value) {
        SettingsStorage.INSTANCE.put(currentAppType.getKey() + "_" + PreferenceKey.SNAPSHOT_SETTINGS_VERSION.getKey(), value);
    }

    public final void setAdvancedPositionView(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.ADVANCED_POSITION_VIEW.getKey(), value);
    }

    @Override
    public boolean useSlTpOffset(int orderType) {
        // Order types 23 and 5 always use offsets.
        return orderType == 23 || orderType == 5
                || SettingsStorage.INSTANCE.get(PreferenceKey.SL_TP_IN_OFFSET.getKey(), false).booleanValue();
    }

    public final ChartAlertDefaults getDefaultChartAlertSettings() {
        return (ChartAlertDefaults) defaultChartAlertSettingsDelegate.getValue(this, properties[6]);
    }

    public final void setPassword(String value) {
        SettingsStorage.INSTANCE.putSecure(PreferenceKey.PASSWORD.getKey(), value);
    }

    public final void setSelectSlTpPriceTrigger(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.SELECT_SL_TP_PRICE_TRIGGER.getKey(), value);
    }

    public final DialogPreferences getDialogSettings() {
        return (DialogPreferences) dialogSettingsDelegate.getValue(this, properties[7]);
    }

    public final void setSavedLogin(String value) {
        SettingsStorage.INSTANCE.putSecure(PreferenceKey.SAVE_LOGIN.getKey(), value);
    }

    public final void setAggregationPosition(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.AGGREGATION_POSITION.getKey(), value);
    }

    public final InvestingSettings getInvestingSettings() {
        return (InvestingSettings) investingSettingsDelegate.getValue(this, properties[8]);
    }

    public final void setSavedExternalAccount(String value) {
        SettingsStorage.INSTANCE.putSecure(PreferenceKey.SAVE_EXTERNAL_ACCOUNT.getKey(), value);
    }

    public final void setProductConfirmationsSubscribeUnsubscribe(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.PRODUCT_CONFIRMATIONS_SUBSCRIBE_UNSUBSCRIBE.getKey(), value);
    }

    public final ThemeSettings getThemeSettings() {
        return extraSettingsLazy.getValue();
    }

    @Override
    public void setUserList(String value) {
        String key = "user_list:" + ServerApi.Instance.getConnectionManager().getUserId();
        SettingsStorage.INSTANCE.putSecure(key, value);
    }

    public final void setUseStopLimit(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.USE_STOP_LIMIT.getKey(), value);
    }

    public final Locale getCurrentLocale() {
        return currentLocale;
    }

    public final void setOnboard(boolean value) {
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.ONBOARD.getKey(), Boolean.valueOf(value));
    }

    public final void setPortfolioOnboard(boolean value) {
        SettingsStorage.INSTANCE.putGlobal(PreferenceKey.PORTFOLIO_ONBOARD.getKey(), Boolean.valueOf(value));
    }

    public final boolean isRootEmulationDetected() {
        return rootEmulationDetected;
    }

    public final void setSlTpInOffset(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.SL_TP_IN_OFFSET.getKey(), value);
    }

    public final boolean isShowAlerts() {
        return showAlerts;
    }

    public final void setOrderSending(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.ORDER_SENDING.getKey(), value);
    }

    public final boolean isShowMarketDepth() {
        return showMarketDepthLazy.getValue();
    }

    /**
     * Picks the user key (hashed above 32 characters), selects user storage under the current
     * server's unique name, resets settingsStore, the holder the settings delegates were created
     * against, and then loads the stored APP_TYPE with default_app_type as its default.
     */
    @Override
    public void onLogin() {
        String userKey = ServerApi.Instance.getConnectionManager().getUserId();
        // Long user keys are hashed to keep storage names short.
        if (userKey.length() > 32) {
            userKey = KeyEncoder.hash(ServerApi.Instance.getConnectionManager().getUserId());
        }
        SettingsStorage storage = SettingsStorage.INSTANCE;
        // getCurrentServerConnection may itself restore the saved connection and initialize its
        // server storage here, before the user storage is set.
        String uniqueName = getCurrentServerConnection().getUniqueName();
        storage.initUserStorage(context, uniqueName == null ? "" : uniqueName, userKey);
        settingsStore.reset();
        // setCurrentAppType writes the type back and moves the old current type into
        // previousAppType; the next statement overwrites that, so after login both hold the loaded
        // type.
        setCurrentAppType(AppType.Companion.fromKey(SettingsStorage.INSTANCE.get(PreferenceKey.APP_TYPE.getKey(),
                ResourceStrings.instance.getString(R.string.default_app_type))));
        previousAppType = AppType.Companion.fromKey(SettingsStorage.INSTANCE.get(PreferenceKey.APP_TYPE.getKey(),
                ResourceStrings.instance.getString(R.string.default_app_type)));
    }

    public final void setOrderModifying(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.ORDER_MODIFYING.getKey(), value);
    }

    public final void setOrderExecuting(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.ORDER_EXECUTING.getKey(), value);
    }

    @Override
    public boolean isFastReconnectAllowed() {
        return context.getResources().getBoolean(R.bool.allow_fast_reconnect);
    }

    @Override
    public String getBuildDate() {
        return buildDate;
    }

    public final void setOrderCancelling(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.ORDER_CANCELLING.getKey(), value);
    }

    public final void setPositionModifying(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.POSITION_MODIFYING.getKey(), value);
    }

    /**
     * True when the stored or resource-derived offset type equals SHOW_IN_POINTS; isPriceInPoints
     * and isOffsetInPrice build on it.
     */
    @Override
    public boolean isOffsetInPoints() {
        return getOffsetType() == OffsetDisplayType.SHOW_IN_POINTS.getValue();
    }

    /**
     * When unset, a true default_offset_in_tick resource selects SHOW_IN_LOTS and false selects
     * SHOW_IN_POINTS; a stored int is returned as it is.
     */
    public final int getOffsetType() {
        int defaultValue = (context.getResources().getBoolean(R.bool.default_offset_in_tick)
                ? OffsetDisplayType.SHOW_IN_LOTS : OffsetDisplayType.SHOW_IN_POINTS).getValue();
        return ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.OFFSET_TYPE.getKey(), defaultValue)).intValue();
    }

    public final void setPositionClosing(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.POSITION_CLOSING.getKey(), value);
    }

    public final void setAlertCloseConfirmation(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.ALERT_CLOSE_CONFIRMATION.getKey(), value);
    }

    @Override
    public boolean isAmountInLots() {
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.AMOUNT_IN_LOTS.getKey();
        return storage.get(key, context.getResources().getBoolean(R.bool.amountInLots)).booleanValue();
    }

    public final void setDisableInactivityPeriod(boolean value) {
        SettingsStorage.INSTANCE.put(PreferenceKey.DISABLE_INACTIVITY_PERIOD.getKey(), value);
    }

    /**
     * Until setUnsecureDeviceAccepted stores a choice, the default is whether the session's access
     * level is ALLOWED.
     */
    @Override
    public boolean isUnsecureDeviceAccepted() {
        return SettingsStorage.INSTANCE.getGlobal(PreferenceKey.IS_UNSECURE_DEVICE_ACEPTED.getKey(),
                Boolean.valueOf(ServerApi.Instance.getRepositoryManager().getSessionInfo().getAccessLevel()
                        == AccessLevel.ALLOWED)).booleanValue();
    }

    /**
     * The stored int, defaulting to default_product_type, is used as a ProductType ordinal only
     * when the data cache lists it as allowed; otherwise the first allowed value in the set's
     * iteration order is used, or GENERAL when none is allowed. Example: stored 2 with allowed {0,
     * 1} gives values()[0]. Allowed values must be valid ordinals, or the array lookup throws.
     */
    @Override
    public ProductType getProductType() {
        Set<Integer> allowedTypes = ServerApi.Instance.getRepositoryManager().getDataCache().getAllowedProductTypes();
        SettingsStorage storage = SettingsStorage.INSTANCE;
        String key = PreferenceKey.PRODUCT_TYPE.getKey();
        int productType = ((Number) storage.get(key,
                context.getResources().getInteger(R.integer.default_product_type))).intValue();
        ProductType type;
        if (allowedTypes.contains(productType)) {
            type = ProductType.values()[productType];
        } else {
            ProductType[] types = ProductType.values();
            Integer firstAllowed = CollectionsKt.firstOrNull(allowedTypes);
            type = types[firstAllowed != null ? firstAllowed.intValue() : ProductType.GENERAL.ordinal()];
        }
        return type;
    }

    /**
     * The only setter here that posts an event; it posts after the write, so listeners that read
     * isOpenDealTickets get the new value.
     */
    public final void setOpenDealTickets(boolean enabled) {
        SettingsStorage.INSTANCE.put(PreferenceKey.OPEN_DEAL_TICKETS.getKey(), enabled);
        EventBus.INSTANCE.post(new SettingsChangedEvent());
    }

    @Override
    public String getLocalizationCode() {
        return localizationCode;
    }

    public final void setSavePassword(boolean value) {
        SettingsStorage.INSTANCE.putSecure(PreferenceKey.SAVE_PASSWORD.getKey(), Boolean.valueOf(value));
    }

    /**
     * Its alias and base URI also build the biometric, password and login storage keys above, so
     * changing the current connection changes which saved values those methods read.
     */
    @Override
    public ConnectionSettings getLiveServer() {
        String alias = getCurrentServerConnection().getUniqueName();
        String aliasOrEmpty = alias == null ? "" : alias;
        String address = getCurrentServerConnection().getAddress();
        String baseUri = address != null ? address : "";
        Boolean verify = getCurrentServerConnection().getVerifyCertificate();
        boolean verifyCertificate = verify != null ? verify.booleanValue() : true;
        return new ConnectionSettings(aliasOrEmpty, baseUri, verifyCertificate, false);
    }

    @Override
    public String getLastLogin() {
        return lastLogin;
    }

    /**
     * Splits default_instrument_names on '|' and keeps empty pieces, unlike the thumbprint
     * parsing; getDefaultIndices does the same with its resource.
     */
    @Override
    public List<String> getDefaultInstrumentNames() {
        return CollectionsKt.toMutableList((Collection<String>) StringsKt.split(
                ResourceStrings.instance.getString(R.string.default_instrument_names),
                new String[]{"|"}, false, 0));
    }

    @Override
    public List<String> getDefaultIndices() {
        return CollectionsKt.toMutableList((Collection<String>) StringsKt.split(
                ResourceStrings.instance.getString(R.string.default_indices),
                new String[]{"|"}, false, 0));
    }

    @Override
    public boolean isWebLogon() {
        return false;
    }

    /**
     * The Android ID, the same value that opens getClientKey.
     */
    @Override
    public String getDeviceID() {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * The network operator code, or an empty string when there is no telephony service or no
     * operator value.
     */
    @Override
    public String getCarrierCode() {
        android.telephony.TelephonyManager telephony = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony != null ? telephony.getNetworkOperator() : null;
        return operator == null ? "" : operator;
    }

    /**
     * A KeyEncoder hash of getClientKey, so it changes whenever any of those device fields does.
     */
    @Override
    public String getUniqueFingerprint() {
        return KeyEncoder.hash(getClientKey());
    }

    /**
     * Empty when the current connection has no branding key, which makes getBrandingFlag false.
     */
    @Override
    public String getBrandingKey() {
        String brandingKey = getCurrentServerConnection().getBrandingKey();
        return brandingKey == null ? "" : brandingKey;
    }

    /** A branding answer is awaited only from a server that has a branding key. */
    @Override
    public boolean getBrandingFlag() {
        return getBrandingKey().length() > 0;
    }

    /**
     * This and the next two SessionConfig answers are constants that no stored setting changes,
     * like isWebLogon above.
     */
    @Override
    public boolean isStreamingEnabled() {
        return true;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public boolean isFractionalAllowed() {
        return false;
    }

    /** A changed password no longer matches the saved one. */
    @Override
    public void onPasswordChanged() {
        removePassword();
    }

    /** A new sign-in starts without the last session's lists. */
    @Override
    public void clearSession() {
        disconnect();
    }

    // The names the screens read the settings under (one setting each, stored once above).

    /** Offsets shown in points (converted from ticks to a price value). */
    public final boolean isPriceInPoints() {
        return isOffsetInPoints();
    }

    /** Offsets shown as a price rather than in points. */
    public final boolean isOffsetInPrice() {
        return !isOffsetInPoints();
    }

    public final AppType currentAppType() {
        return getCurrentAppType();
    }

    public final void setAppType(AppType value) {
        setCurrentAppType(value);
    }

    public final boolean isQuantityInLots() {
        return isAmountInLots();
    }

    public final boolean isSlTpTriggerPriceFlag() {
        return isSelectSlTpPriceTrigger();
    }

    public final void setSlTpTriggerPriceFlag(boolean value) {
        setSelectSlTpPriceTrigger(value);
    }

    public final OrderSide getBuyTpTriggerPrice() {
        return getBuyTpPriceTrigger();
    }

    public final OrderSide getSellTpTriggerPrice() {
        return getSellTpPriceTrigger();
    }

    public final OrderSide getBuySlTriggerPrice() {
        return getBuySlPriceTrigger();
    }

    public final OrderSide getSellSlTriggerPrice() {
        return getSellSlPriceTrigger();
    }

    public final void setBuyTp(OrderSide value) {
        setBuyTpPriceTrigger(value);
    }

    public final void setSellTp(OrderSide value) {
        setSellTpPriceTrigger(value);
    }

    public final void setBuySl(OrderSide value) {
        setBuySlPriceTrigger(value);
    }

    public final void setSellSl(OrderSide value) {
        setSellSlPriceTrigger(value);
    }

    /** The trigger sides an order's take profit (primary) and stop loss (alternative) use, by order side. */
    public final OrderSide getPrimaryBuySide() {
        return getBuyTpPriceTrigger();
    }

    public final OrderSide getPrimarySellSide() {
        return getSellTpPriceTrigger();
    }

    public final OrderSide getAltBuySide() {
        return getBuySlPriceTrigger();
    }

    public final OrderSide getAltSellSide() {
        return getSellSlPriceTrigger();
    }

    /** Quantities step by the symbol's lot step (the quantity-in-lots setting). */
    public final boolean isLotStepEnabled() {
        return isAmountInLots();
    }

    /** Whether orders of this type give their stop loss and take profit as offsets (types 23 and 5 always, others by the SL/TP-in-offset setting). */
    public final boolean isOffsetOrderType(int orderType) {
        return useSlTpOffset(orderType);
    }

    public final int getTif() {
        return getOrderTif();
    }

    public final void setTif(int value) {
        setOrderTif(value);
    }

    /**
     * The stored time in force, like getOrderTif; the resource-only default is getDefaultTif.
     */
    public final int getDefaultTimeInForce() {
        return getOrderTif();
    }

    public final int getDefaultOrderType() {
        return getOrderType();
    }

    public final List<SymbolColumn> getWlColumns() {
        return getWatchlistItems();
    }

    public final void setWlColumns(List<SymbolColumn> value) {
        setWatchlistItems(value);
    }

    public final boolean isConfirmOrderPlace() {
        return isOrderSending();
    }

    public final boolean isConfirmOrderModify() {
        return isOrderModifying();
    }

    public final boolean isConfirmOrderCancel() {
        return isOrderCancelling();
    }

    public final ServerInfo currentServerConnection() {
        return getCurrentServerConnection();
    }

    public final boolean isPositionGroupingEnabled() {
        return isAggregationPosition();
    }

    /** The portfolio metric groups the user collapsed. */
    public final Set<LegKey> accountGroupCollapsedState() {
        return getPortfolioMetrics();
    }

    public final void setAccountGroupCollapsedState(Set<LegKey> value) {
        setPortfolioMetrics(value);
    }
}
