package com.lorrerel.profinanceapi.listeners.session;

import com.lorrerel.profinanceapi.listeners.BaseListener;
import com.lorrerel.profinanceapi.cache.AppSettings;
import com.lorrerel.profinanceapi.b.format.AccessLevel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Session settings and state, exposed as a BaseListener. DemoSessionConfig answers every getter
 * with fixed values and ignores every setter and action.
 */
public interface SessionConfig extends BaseListener {

    List<String>  getWatchlist();

    List<String>  getAlerts();

    boolean       isDemo();

    boolean       isTradingEnabled();

    void          refresh();

    ConnectionSettings getLiveServer();

    void          disconnect();

    AppSettings   getNotificationSettings();

    String        getClientKey();

    List<String>  getFavoritePairs();

    ConnectionSettings getServerInfo();

    String        getPlatform();

    void          setInstruments(List<String> list);

    /**
     * Takes a Set, so duplicate account ids are merged before an implementation sees them.
     */
    void          setAccountIds(Set<Long> idList);

    /**
     * The index is a plain int with no range check here; each implementation decides what an
     * unknown index returns.
     */
    boolean       isFeatureEnabled(int idx);

    String        getBrand();

    InstrumentGroup getUiSettings();

    String        getAccessKey();

    String        getDeviceId();

    void          applySettings(AppSettings settings);

    void          applyDisplayConfig(InstrumentGroup settings);

    void          setLanguage(String str);

    void          clearSession();

    boolean       isOffline();

    String        getTimestamp();

    boolean       isReadOnly();

    boolean       isStreaming();

    boolean       isAutoConnect();

    Set<Long>     getAccountIds();

    ProductType   getServerType();

    String        getLanguage2();

    Locale        getLocale();

    String        getAccountNumber();

    List<String>  getAvailablePairs();

    AccessLevel   getAccessLevel();

    List<String>  getFavorites();

}
