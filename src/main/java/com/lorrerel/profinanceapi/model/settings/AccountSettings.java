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

    /** Whether the investing portfolio shows the account's pie chart. */
    private boolean pieChartVisible;

    public final boolean isPieChartVisible() {
        return pieChartVisible;
    }

    public final void setPieChartVisible(boolean pieChartVisible) {
        this.pieChartVisible = pieChartVisible;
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

    /** The account may place orders from a screen's own order entry (the order entry permission). */
    public final boolean isForward() {
        return isOrderEntryEnabled();
    }

    public final void setOrderEntryEnabled(boolean orderEntryEnabled) {
        this.orderEntryEnabled = orderEntryEnabled;
    }

    /** Whether the order ticket offers the position-size calculator; off unless the account allows it. */
    private boolean positionSizingEnabled;

    private double availableMargin;

    /** The margin the account's settings make available overnight; 0 when they set none. */
    public final double getAvailableMargin() {
        return availableMargin;
    }

    public final void setAvailableMargin(double availableMargin) {
        this.availableMargin = availableMargin;
    }

    public final boolean isPositionSizingEnabled() {
        return positionSizingEnabled;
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
    private boolean changePasswordAllowed = true;
    private boolean closeAccountAllowed = true;
    private boolean readOnly;
    private boolean restricted;
    private boolean investingRestricted;

    public final boolean isAlertsAllowed() {
        return alertsAllowed;
    }

    /** An alert may place an order when it fires: the account has alerts and may trade. */
    public final boolean isAlertActionEnabled() {
        return alertsAllowed && isTradingEnabled();
    }

    public final void setAlertsAllowed(boolean alertsAllowed) {
        this.alertsAllowed = alertsAllowed;
    }

    public final boolean isChangePasswordAllowed() {
        return changePasswordAllowed;
    }

    public final void setChangePasswordAllowed(boolean changePasswordAllowed) {
        this.changePasswordAllowed = changePasswordAllowed;
    }

    public final boolean isCloseAccountAllowed() {
        return closeAccountAllowed;
    }

    public final void setCloseAccountAllowed(boolean closeAccountAllowed) {
        this.closeAccountAllowed = closeAccountAllowed;
    }

    /** A read-only account may look but neither trade nor cancel. */
    public final boolean isReadOnly() {
        return readOnly;
    }

    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** A restricted account may not close all its positions at once. */
    public final boolean isRestricted() {
        return restricted;
    }

    public final void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /**
     * The account may switch to the investing UI (the trading menu's slider): set for the account, or its user may
     * use the investing UI too (the logon's permissions).
     */
    public final boolean isInvestingRestricted() {
        ServerConfig.User user = ServerConfig.current().getCurrentUser();
        return investingRestricted || user != null && user.getPermissions().isInvestingAllowed();
    }

    public final void setInvestingRestricted(boolean investingRestricted) {
        this.investingRestricted = investingRestricted;
    }

    public final boolean isAllowOrders() {
        return isOrderEntryEnabled();
    }

    public final boolean isEnabled() {
        return isTradingEnabled();
    }

    public final boolean isPartialCloseAllowed() {
        return isClosingAllowed();
    }

    private boolean watchlistEnabled = true;

    /** The account may keep watchlists. */
    public final boolean isWatchlistEnabled() {
        return watchlistEnabled;
    }

    public final void setWatchlistEnabled(boolean watchlistEnabled) {
        this.watchlistEnabled = watchlistEnabled;
    }

    private boolean active = true;

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    private boolean positionsAllowed = true;

    public final boolean isPositionsAllowed() {
        return positionsAllowed;
    }

    public final void setPositionsAllowed(boolean positionsAllowed) {
        this.positionsAllowed = positionsAllowed;
    }

    private boolean accountVisible = true;

    public final boolean isAccountVisible() {
        return accountVisible;
    }

    public final void setAccountVisible(boolean accountVisible) {
        this.accountVisible = accountVisible;
    }

    private boolean videoAllowed = true;

    /** Whether the account may watch the broker's videos (the header's video button). */
    public final boolean isVideoAllowed() {
        return videoAllowed;
    }

    public final void setVideoAllowed(boolean videoAllowed) {
        this.videoAllowed = videoAllowed;
    }

    private boolean gainersLosersEnabled = true;

    /** The discover tabs the account shows. */
    public final boolean isGainersLosersEnabled() {
        return gainersLosersEnabled;
    }

    public final void setGainersLosersEnabled(boolean gainersLosersEnabled) {
        this.gainersLosersEnabled = gainersLosersEnabled;
    }

    private boolean highLowEnabled = true;

    public final boolean isHighLowEnabled() {
        return highLowEnabled;
    }

    public final void setHighLowEnabled(boolean highLowEnabled) {
        this.highLowEnabled = highLowEnabled;
    }

    private boolean mostTradedEnabled = true;

    public final boolean isMostTradedEnabled() {
        return mostTradedEnabled;
    }

    public final void setMostTradedEnabled(boolean mostTradedEnabled) {
        this.mostTradedEnabled = mostTradedEnabled;
    }

    private boolean topVolumeEnabled = true;

    public final boolean isTopVolumeEnabled() {
        return topVolumeEnabled;
    }

    public final void setTopVolumeEnabled(boolean topVolumeEnabled) {
        this.topVolumeEnabled = topVolumeEnabled;
    }

    private boolean optionMasterEnabled = true;

    /** The option master (an instrument's option chains) is offered to the account. */
    public final boolean isOptionMasterEnabled() {
        return optionMasterEnabled;
    }

    private boolean pieChartEnabled = true;

    /** The account details show the pie chart of the account's asset groups. */
    public final boolean isPieChartEnabled() {
        return pieChartEnabled;
    }

    public final void setPieChartEnabled(boolean pieChartEnabled) {
        this.pieChartEnabled = pieChartEnabled;
    }

    private boolean hedgingEnabled;

    /** A hedging account keeps buy and sell positions of a symbol apart. */
    public final boolean isHedgingEnabled() {
        return hedgingEnabled;
    }

    public final void setHedgingEnabled(boolean hedgingEnabled) {
        this.hedgingEnabled = hedgingEnabled;
    }

    private boolean mutualCloseEnabled;

    public final boolean isMutualCloseEnabled() {
        return mutualCloseEnabled;
    }

    public final void setMutualCloseEnabled(boolean mutualCloseEnabled) {
        this.mutualCloseEnabled = mutualCloseEnabled;
    }

    private boolean promptForTriggerSide;

    public final boolean isPromptForTriggerSide() {
        return promptForTriggerSide;
    }

    public final void setPromptForTriggerSide(boolean promptForTriggerSide) {
        this.promptForTriggerSide = promptForTriggerSide;
    }

    /** The account has alerts, so closing one may ask first (the confirmations screen's alert row). */
    public final boolean isAccountFlagSet() {
        return alertsAllowed;
    }

    private int maxSymbolsPerList = Integer.MAX_VALUE;

    /** How many symbols one watchlist may hold. */
    public final int getMaxSymbolsPerList() {
        return maxSymbolsPerList;
    }

    /** The investing watchlist's size limit: the symbols a list may hold. */
    public final int getMaxWatchlistSize() {
        return maxSymbolsPerList;
    }

    public final void setMaxSymbolsPerList(int maxSymbolsPerList) {
        this.maxSymbolsPerList = maxSymbolsPerList;
    }

    private boolean logoAllowed = true;

    /** Whether the chart may show the broker's logo as its watermark. */
    public final boolean isLogoAllowed() {
        return logoAllowed;
    }

    public final void setLogoAllowed(boolean logoAllowed) {
        this.logoAllowed = logoAllowed;
    }

    /** The account can be used: it is active and shown to the user. */
    public final boolean isAccountAvailable() {
        return isActive() && isAccountVisible();
    }

    /** Margin trading is open to the account when it may trade and is not read-only. */
    public final boolean isMarginEnabled() {
        return isTradingEnabled() && !isReadOnly();
    }

    /** Restricted access: the account is read-only (it may look, not trade). */
    public final boolean isRestrictedAccess() {
        return isReadOnly();
    }

    private boolean grouped = true;

    /** The account shows the standard summary fields grouped by section, not the server's own fields. */
    public final boolean isGrouped() {
        return grouped;
    }

    public final void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }
}
