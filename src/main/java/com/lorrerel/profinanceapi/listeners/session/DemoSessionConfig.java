/*
 * Supplies a fixed SessionConfig: every setter and callback does nothing, and every getter returns
 * a constant, null, or a new collection, so nothing passed in is ever read back. Several interface
 * defaults are overridden, so here news read ids are not tied to account ids, time-and-sales
 * favorites are not tied to favorites, getAccessLevel does not go through getDefaultAccessLevel,
 * and update does not store branding. The demo server and getServerInfo share one pipe-separated
 * setting, while the live server is built from its own string.
 */
package com.lorrerel.profinanceapi.listeners.session;

import kotlin.collections.CollectionsKt;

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

public final class DemoSessionConfig implements SessionConfig {

    public String getAccessKey() {
        return "";
    }

    public void applySettings(AppSettings settings) {
    }

    public void applyDisplayConfig(InstrumentGroup settings) {
    }

    @Override
    public String getPlatform() {
        return "";
    }

    @Override
    public List<String> getFavorites() {
        // A new empty list on each call, so anything a caller adds is lost; setFavorites stores
        // nothing either.
        return new ArrayList<String>();
    }

    @Override
    public String getClientKey() {
        return "123eqwe";
    }

    public List<String> getWatchlist() {
        return new ArrayList<String>();
    }

    public List<String> getAlerts() {
        return new ArrayList<String>();
    }

    @Override
    public Set<Long> getAccountIds() {
        // A raw-typed new empty set each call, so account ids never persist; setAccountIds is a
        // no-op.
        return new LinkedHashSet();
    }

    /**
     * Follows the JVM default locale at call time, so it can differ from the fixed "en" returned
     * by getLanguage.
     */
    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getDeviceId() {
        // Returns "123", while getDeviceID from the interface returns an empty string; the two
        // differ only in case and are separate methods.
        return "123";
    }

    public AccessLevel getAccessLevel() {
        // Overrides the interface default that would go through getDefaultAccessLevel; both give
        // ALLOWED here.
        return AccessLevel.ALLOWED;
    }

    public InstrumentGroup getUiSettings() {
        return new InstrumentGroup(0, null, new ArrayList<String>(), true, 2, null);
    }

    public AppSettings getNotificationSettings() {
        // Null, so callers reading notification settings must accept a missing value.
        return null;
    }

    public String getBrand() {
        return "examplebrand";
    }

    public ConnectionSettings getServerInfo() {
        // A new ConnectionSettings is parsed from the '|'-separated text on each call;
        // getDemoServer returns this same setting.
        return new ConnectionSettings("branding|api-host.example:443|true|false");
    }

    public boolean isDemo() {
        return false;
    }

    public boolean isTradingEnabled() {
        return true;
    }

    public void refresh() {
    }

    @Override
    public void disconnect() {
    }

    public void setInstruments(List<String> list) {
    }

    @Override
    public void setAccountIds(Set<Long> idList) {
    }

    public boolean isFeatureEnabled(int idx) {
        return false;
    }

    public void setLanguage(String str) {

    }

    @Override
    public void clearSession() {
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    public String getTimestamp() {
        // The current time formatted by Date.toString in the JVM default time zone, so each call
        // can give a different value.
        return new Date().toString();
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isStreaming() {
        return true;
    }

    public boolean isAutoConnect() {
        return true;
    }

    public ProductType getServerType() {
        return ProductType.GENERAL;
    }

    public String getLanguage() {
        return "en";
    }

    @Override
    public ConnectionSettings getLiveServer() {
        return new ConnectionSettings("live|api-host.example:443|true|false");
    }

    public String getAccountNumber() {
        return "1234567890";
    }

    public List<String> getAvailablePairs() {
        // Both pair lists hold the same eight currency pairs in the same order, built anew on each
        // call.
        return CollectionsKt.listOf("CHF/JPY", "EUR/CHF", "EUR/GBP", "EUR/JPY", "EUR/USD", "GBP/CHF", "GBP/JPY", "GBP/USD");
    }

    public List<String> getFavoritePairs() {
        return CollectionsKt.listOf("CHF/JPY", "EUR/CHF", "EUR/GBP", "EUR/JPY", "EUR/USD", "GBP/CHF", "GBP/JPY", "GBP/USD");
    }

    @Override
    public String getAppInstallId() {
        return "";
    }

    @Override
    public void setAppBranding(AppSettings value) {
    }

    @Override
    public AppSettings getAppBranding() {
        return null;
    }

    @Override
    public void setInvestingWatchlist(InstrumentGroup userList) {
    }

    @Override
    public InstrumentGroup getInvestingWatchlist() {
        return null;
    }

    @Override
    public String getUserList() {
        return "";
    }

    @Override
    public void setUserList(String value) {
    }

    @Override
    public void setFavorites(List<String> value) {
    }

    @Override
    public List<String> getCertificateThumbprints() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getSecureDomainNames() {
        return new ArrayList<>();
    }

    @Override
    public String getLastServerName() {
        return "";
    }

    @Override
    public AccessLevel getDefaultAccessLevel() {
        return AccessLevel.ALLOWED;
    }

    @Override
    public ConnectionSettings getDemoServer() {
        // Delegates to getServerInfo, so the demo server is the "branding" setting rather than the
        // one from getLiveServer.
        return getServerInfo();
    }

    @Override
    public boolean shouldAllowUnverifiedCertificates() {
        return false;
    }

    @Override
    public boolean shouldSendDeviceId() {
        return false;
    }

    @Override
    public void removePassword() {
    }

    @Override
    public boolean useSlTpOffset(int orderType) {
        return false;
    }

    @Override
    public void onLogin() {
    }

    @Override
    public boolean isFastReconnectAllowed() {
        return false;
    }

    @Override
    public String getBuildDate() {
        return "";
    }

    @Override
    public boolean isOffsetInPoints() {
        return false;
    }

    @Override
    public boolean isAmountInLots() {
        return false;
    }

    @Override
    public boolean isUnsecureDeviceAccepted() {
        return false;
    }

    @Override
    public ProductType getProductType() {
        // Same ProductType.GENERAL value as getServerType.
        return ProductType.GENERAL;
    }

    @Override
    public String getLocalizationCode() {
        return "";
    }

    @Override
    public String getLastLogin() {
        return "";
    }

    @Override
    public List<String> getDefaultInstrumentNames() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getDefaultIndices() {
        return new ArrayList<>();
    }

    @Override
    public boolean isWebLogon() {
        return false;
    }

    @Override
    public String getDeviceID() {
        return "";
    }

    @Override
    public String getCarrierCode() {
        return "";
    }

    @Override
    public String getUniqueFingerprint() {
        return "";
    }

    @Override
    public String getBrandingKey() {
        return "";
    }

    @Override
    public boolean getBrandingFlag() {
        return false;
    }

    @Override
    public String getPushNotificationToken() {
        return "";
    }

    @Override
    public boolean isStreamingEnabled() {
        // False, while isStreaming in this class returns true; the two are separate methods.
        return false;
    }

    @Override
    public boolean isFractionalAllowed() {
        return false;
    }

    @Override
    public Set<Long> getNewsReadIds() {
        // Overrides the default that would return getAccountIds; here read ids are a new empty set
        // each call.
        return new LinkedHashSet<>();
    }

    @Override
    public void saveNewsReadIds(Set<Long> ids) {
    }

    @Override
    public void onPasswordChanged() {
    }

    @Override
    public List<String> getTimeAndSalesFavorites() {
        // Overrides the default that would return getFavorites; both give empty lists here but are
        // not linked.
        return new ArrayList<>();
    }

    @Override
    public void setTimeAndSalesFavorites(List<String> favorites) {
    }

    @Override
    public void update(AppSettings branding) {
    }
}
