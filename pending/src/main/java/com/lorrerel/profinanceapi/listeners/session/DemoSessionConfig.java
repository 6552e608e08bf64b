package com.lorrerel.profinanceapi.listeners.session;

import c.a.m;

import com.lorrerel.profinanceapi.cache.AppSettings;
import com.lorrerel.profinanceapi.b.format.AccessLevel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.instruments.InstrumentGroup;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * SessionConfig with fixed answers. The setters and the actions (refresh, disconnect,
 * clearSession, applySettings) do nothing, so nothing passed in ever changes what the getters
 * return.
 */
public final class DemoSessionConfig implements SessionConfig {

    @Override
    public String getAccessKey() {
        return "";
    }

    @Override
    public void applySettings(AppSettings settings) {
    }

    @Override
    public void applyDisplayConfig(InstrumentGroup settings) {
    }

    @Override
    public String getPlatform() {
        return "";
    }

    /**
     * Each list and set getter returns a new empty mutable collection on every call, so changes
     * made by a caller never reach later calls.
     */
    @Override
    public List<String> getFavorites() {
        return new ArrayList<String>();
    }

    @Override
    public String getClientKey() {
        return "123eqwe";
    }

    @Override
    public List<String> getWatchlist() {
        return new ArrayList<String>();
    }

    @Override
    public List<String> getAlerts() {
        return new ArrayList<String>();
    }

    @Override
    public Set<Long> getAccountIds() {
        return new LinkedHashSet();
    }

    /**
     * Follows the JVM default locale at call time, so it can differ from the fixed "en" returned
     * by getLanguage2.
     */
    @Override
    public Locale getLocale() {
        Locale locale = Locale.getDefault();
        return locale;
    }

    @Override
    public String getDeviceId() {
        return "123";
    }

    @Override
    public AccessLevel getAccessLevel() {
        return AccessLevel.ALLOWED;
    }

    @Override
    public InstrumentGroup getUiSettings() {
        return new InstrumentGroup(0, null, new ArrayList<String>(), true, 2, null);
    }

    /**
     * This is the only getter here that returns null, so callers must check before using it.
     */
    @Override
    public AppSettings getNotificationSettings() {
        return null;
    }

    @Override
    public String getBrand() {
        return "examplebrand";
    }

    /**
     * Builds a new ConnectionSettings from the pipe-separated string on every call. getLiveServer
     * passes the same string except for the first field.
     */
    @Override
    public ConnectionSettings getServerInfo() {
        return new ConnectionSettings("branding|api-host.example:443|true|false");
    }

    @Override
    public boolean isDemo() {
        return false;
    }

    @Override
    public boolean isTradingEnabled() {
        return true;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void setInstruments(List<String> list) {
    }

    @Override
    public void setAccountIds(Set<Long> idList) {
    }

    @Override
    public boolean isFeatureEnabled(int idx) {
        return false;
    }

    @Override
    public void setLanguage(String str) {

    }

    @Override
    public void clearSession() {
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    /**
     * Read from the clock on each call, so two calls rarely match. The format is Date.toString,
     * "EEE MMM dd HH:mm:ss zzz yyyy".
     */
    @Override
    public String getTimestamp() {
        String date = new Date().toString();
        return date;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    @Override
    public boolean isAutoConnect() {
        return true;
    }

    @Override
    public ProductType getServerType() {
        return ProductType.GENERAL;
    }

    @Override
    public String getLanguage2() {
        return "en";
    }

    @Override
    public ConnectionSettings getLiveServer() {
        return new ConnectionSettings("live|api-host.example:443|true|false");
    }

    @Override
    public String getAccountNumber() {
        return "1234567890";
    }

    @Override
    public List<String> getAvailablePairs() {
        return m.b("CHF/JPY", "EUR/CHF", "EUR/GBP", "EUR/JPY", "EUR/USD", "GBP/CHF", "GBP/JPY", "GBP/USD");
    }

    /**
     * The same eight pairs in the same order as getAvailablePairs. Edit both lists together to
     * keep them equal.
     */
    @Override
    public List<String> getFavoritePairs() {
        return m.b("CHF/JPY", "EUR/CHF", "EUR/GBP", "EUR/JPY", "EUR/USD", "GBP/CHF", "GBP/JPY", "GBP/USD");
    }
}
