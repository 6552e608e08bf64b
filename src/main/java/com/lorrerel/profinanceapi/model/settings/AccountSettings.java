package com.lorrerel.profinanceapi.model.settings;

import java.util.HashSet;
import java.util.Set;

/**
 * AccountSettings.
 */
public final class AccountSettings {

    private boolean emailNotificationsEnabled;

    public final boolean isEmailNotificationsEnabled() {
        return emailNotificationsEnabled;
    }

    private boolean pushNotificationsEnabled;

    public final boolean isPushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    private boolean demo;

    public final boolean isDemo() {
        return demo;
    }

    private boolean unrestricted;

    public final boolean isUnrestricted() {
        return unrestricted;
    }

    public final void setUnrestricted(boolean unrestricted) {
        this.unrestricted = unrestricted;
    }

    private boolean tradingEnabled = true;

    public final boolean isTradingEnabled() {
        return tradingEnabled;
    }

    public final void setTradingEnabled(boolean tradingEnabled) {
        this.tradingEnabled = tradingEnabled;
    }

    private boolean orderEntryEnabled = true;

    public final boolean isOrderEntryEnabled() {
        return orderEntryEnabled;
    }

    public final void setOrderEntryEnabled(boolean orderEntryEnabled) {
        this.orderEntryEnabled = orderEntryEnabled;
    }

    private boolean advancedOrderAllowed = true;

    public final boolean isAdvancedOrderAllowed() {
        return advancedOrderAllowed;
    }

    public final void setAdvancedOrderAllowed(boolean advancedOrderAllowed) {
        this.advancedOrderAllowed = advancedOrderAllowed;
    }

    private boolean combinedOrderAllowed = true;

    public final boolean isCombinedOrderAllowed() {
        return combinedOrderAllowed;
    }

    public final void setCombinedOrderAllowed(boolean combinedOrderAllowed) {
        this.combinedOrderAllowed = combinedOrderAllowed;
    }

    private Set<Integer> allowedGroups = new HashSet<>();

    public final Set<Integer> getAllowedGroups() {
        return allowedGroups;
    }

    public final void setAllowedGroups(Set<Integer> allowedGroups) {
        this.allowedGroups = allowedGroups;
    }

    /** Whether the account may trade instruments of the group; an empty set allows every group. */
    public final boolean isGroupAllowed(int groupId) {
        return allowedGroups.isEmpty() || allowedGroups.contains(groupId);
    }

    private String currency;

    public final String getCurrency() {
        return currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    private final java.util.Map<String, com.lorrerel.profinanceapi.c.assets.KeyValueRequest> rules = new java.util.concurrent.ConcurrentHashMap<>();

    /** The rules the server set for the account, by key. */
    public final java.util.Map<String, com.lorrerel.profinanceapi.c.assets.KeyValueRequest> getRules() {
        return rules;
    }

    public final void addRule(com.lorrerel.profinanceapi.c.assets.KeyValueRequest rule) {
        rules.put(rule.getKey(), rule);
    }

    private boolean primaryTradingAllowed = true;
    private boolean closingAllowed = true;
    private final Set<Integer> allowedInstrumentTypes = new java.util.HashSet<>();

    /** Whether the account may trade as the primary account of its user. */
    public final boolean isPrimaryTradingAllowed() {
        return primaryTradingAllowed;
    }

    public final void setPrimaryTradingAllowed(boolean primaryTradingAllowed) {
        this.primaryTradingAllowed = primaryTradingAllowed;
    }

    public final boolean isTradingAllowed() {
        return isTradingEnabled();
    }

    public final boolean isClosingAllowed() {
        return closingAllowed;
    }

    public final void setClosingAllowed(boolean closingAllowed) {
        this.closingAllowed = closingAllowed;
    }

    public final boolean isAnyOrderTypeAllowed() {
        return isOrderEntryEnabled();
    }

    /** The instrument types the account may trade; an empty set allows every type. */
    public final Set<Integer> getAllowedInstrumentTypes() {
        return allowedInstrumentTypes;
    }

    public final boolean isInstrumentTypeAllowed(int typeId) {
        return allowedInstrumentTypes.isEmpty() || allowedInstrumentTypes.contains(typeId);
    }

    private boolean alertsAllowed = true;

    /** Whether the account may set price alerts (the Alerts menu). */
    public final boolean isAlertsAllowed() {
        return alertsAllowed;
    }

    public final void setAlertsAllowed(boolean alertsAllowed) {
        this.alertsAllowed = alertsAllowed;
    }

    private boolean changePasswordAllowed = true;

    /** Whether the user may change the password from the menu. */
    public final boolean isChangePasswordAllowed() {
        return changePasswordAllowed;
    }

    public final void setChangePasswordAllowed(boolean changePasswordAllowed) {
        this.changePasswordAllowed = changePasswordAllowed;
    }

    private boolean closeAccountAllowed = false;

    /** Whether the account may ask to be closed (the Close account menu). */
    public final boolean isCloseAccountAllowed() {
        return closeAccountAllowed;
    }

    public final void setCloseAccountAllowed(boolean closeAccountAllowed) {
        this.closeAccountAllowed = closeAccountAllowed;
    }

    private boolean investingRestricted = false;

    /** Whether the account may switch to the investing UI (the Investing menu). */
    public final boolean isInvestingRestricted() {
        return investingRestricted;
    }

    public final void setInvestingRestricted(boolean investingRestricted) {
        this.investingRestricted = investingRestricted;
    }

    private boolean readOnly = false;

    /** Whether the account only views: no order is sent or cancelled. */
    public final boolean isReadOnly() {
        return readOnly;
    }

    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    private boolean logoAllowed = true;

    /** Whether the chart may show the broker's logo as its watermark. */
    public final boolean isLogoAllowed() {
        return logoAllowed;
    }

    public final void setLogoAllowed(boolean logoAllowed) {
        this.logoAllowed = logoAllowed;
    }
}
