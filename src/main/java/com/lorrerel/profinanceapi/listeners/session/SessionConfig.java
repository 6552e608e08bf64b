/*
 * Declares the session settings, stored preferences and session callbacks, mostly as abstract
 * members. Its default methods route to other members: getAccessLevel to getDefaultAccessLevel,
 * isTickBased to the inverse of isAmountInLots, news read ids to the account id set,
 * time-and-sales favorites to the favorites list, and update to setAppBranding. An implementation
 * that keeps these defaults shares storage between each such pair, so saving news read ids
 * replaces the account ids.
 */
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

public interface SessionConfig extends BaseListener {

    // implemented by the app's settings (core.settings.AppSettings)
    String getAppInstallId();
    void setAppBranding(AppSettings value);
    AppSettings getAppBranding();
    void setInvestingWatchlist(InstrumentGroup userList);
    InstrumentGroup getInvestingWatchlist();
    String getUserList();
    void setUserList(String value);
    List<String> getFavorites();
    void setFavorites(List<String> value);
    String getClientKey();
    List<String> getCertificateThumbprints();
    List<String> getSecureDomainNames();
    Set<Long> getAccountIds();
    void setAccountIds(Set<Long> ids);
    Locale getLocale();
    String getLastServerName();
    AccessLevel getDefaultAccessLevel();
    default AccessLevel getAccessLevel() { return getDefaultAccessLevel(); }
    String getPlatform();
    ConnectionSettings getDemoServer();
    ConnectionSettings getLiveServer();
    boolean shouldAllowUnverifiedCertificates();
    boolean shouldSendDeviceId();
    void removePassword();
    void disconnect();
    boolean useSlTpOffset(int orderType);
    void onLogin();
    boolean isFastReconnectAllowed();
    String getBuildDate();
    boolean isOffsetInPoints();
    boolean isAmountInLots();

    /** Sizes are given in lots (ticks of the lot size) unless amounts are shown in lots. */
    default boolean isTickBased() {
        // With isAmountInLots returning true this returns false, and the other way round.
        return !isAmountInLots();
    }
    boolean isUnsecureDeviceAccepted();
    ProductType getProductType();
    String getLocalizationCode();
    String getLastLogin();
    List<String> getDefaultInstrumentNames();
    List<String> getDefaultIndices();

    // read by the connector and the caches
    boolean isWebLogon();
    String getDeviceID();
    String getCarrierCode();
    String getUniqueFingerprint();
    String getBrandingKey();
    boolean getBrandingFlag();
    String getPushNotificationToken();
    boolean isStreamingEnabled();
    boolean isOffline();
    boolean isFractionalAllowed();
    default Set<Long> getNewsReadIds() { return getAccountIds(); }
    /**
     * The default hands the set to setAccountIds, so a later getAccountIds sees the saved news
     * ids.
     */
    default void saveNewsReadIds(Set<Long> ids) { setAccountIds(ids); }
    void onPasswordChanged();
    default List<String> getTimeAndSalesFavorites() { return getFavorites(); }
    default void setTimeAndSalesFavorites(List<String> favorites) { setFavorites(favorites); }
    void clearSession();
    default void update(AppSettings branding) { setAppBranding(branding); }
}
