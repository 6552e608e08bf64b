package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.model.entities.AssetAccount;

import com.lorrerel.profinanceapi.domain.rules.InstrumentFilter;

import com.lorrerel.profinanceapi.model.settings.AccountSettings;

import com.lorrerel.profinanceapi.c.assets.AssetType;

/**
 * Account.
 */
public final class Account {

    private final java.util.Map<String, Asset> assets = new java.util.concurrent.ConcurrentHashMap<>();

    /** The account's assets by code (one for a single-asset account). */
    public final java.util.Map<String, Asset> getAssets() {
        return assets;
    }

    public final Asset getAsset(String code) {
        return code == null ? null : assets.get(code);
    }

    private AccountAsset defaultAsset;

    public final AccountAsset getDefaultAsset() {
        return defaultAsset;
    }

    /** The balance of the account's default asset. */
    public final com.lorrerel.profinanceapi.model.trading.AssetBalance getAssetBalance() {
        return defaultAsset;
    }

    /** The asset type (currency) of the account's default asset; null without one. */
    public final AssetType getAssetType() {
        return defaultAsset != null ? defaultAsset.getAssetType() : null;
    }

    /** The account's currency (its default asset's type) with its decimal places; null without one. */
    public final AssetType getCurrencyInfo() {
        return getAssetType();
    }

    /** The decimals of the account's amounts: its default asset's, 2 without one. */
    public final int getPrecision() {
        com.lorrerel.profinanceapi.model.trading.AssetBalance balance = getAssetBalance();
        return balance != null ? balance.getPrecision() : 2;
    }

    /** The open net P/L as a percentage of the balance of the account's own asset; 0 without a balance. */
    public final double getPnlPercentage() {
        if (defaultAsset == null || defaultAsset.getBalance() == 0.0) {
            return 0.0;
        }
        return defaultAsset.getOpenNetPl() / defaultAsset.getBalance() * 100.0;
    }

    /** The funds available in the account's own asset, in whole units. */
    public final long getAvailableBalance() {
        return defaultAsset == null ? 0L : (long) defaultAsset.getAvailableFunds();
    }

    public final void setDefaultAsset(AccountAsset defaultAsset) {
        this.defaultAsset = defaultAsset;
    }

    private boolean viewOnly;

    public final boolean isViewOnly() {
        return viewOnly;
    }

    private int accountType;

    public final int getAccountType() {
        return accountType;
    }

    public final void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    private AssetType details;

    public final AssetType getDetails() {
        return details;
    }

    public final void setDetails(AssetType details) {
        this.details = details;
    }

    private AssetType info;

    public final AssetType getInfo() {
        return info;
    }

    public final void setInfo(AssetType info) {
        this.info = info;
    }

    private AccountSettings settings = new AccountSettings();

    public final AccountSettings getSettings() {
        return settings;
    }

    /** The account's limits (list sizes ...): its settings. */
    public final AccountSettings getLimits() {
        return settings;
    }

    public final void setSettings(AccountSettings settings) {
        this.settings = settings;
    }

    private long limitsId;

    public final long getLimitsId() {
        return limitsId;
    }

    public final void setLimitsId(long limitsId) {
        this.limitsId = limitsId;
    }

    private int maxOrderQuantity;

    public final int getMaxOrderQuantity() {
        return maxOrderQuantity;
    }

    public final void setMaxOrderQuantity(int maxOrderQuantity) {
        this.maxOrderQuantity = maxOrderQuantity;
    }

    private int id;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    private Integer accountTypeId;

    public final Integer getAccountTypeId() {
        return accountTypeId;
    }

    public final void setAccountTypeId(Integer accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    private AssetAccount defaultAssetAccount;

    /** The account's default asset group (its own asset). */
    public final com.lorrerel.profinanceapi.model.trading.AssetAccountGroup getDefaultAssetAccount() {
        AssetAccount assetAccount = defaultAssetAccount != null ? defaultAssetAccount : defaultAsset;
        return assetAccount instanceof com.lorrerel.profinanceapi.model.trading.AssetAccountGroup
                ? (com.lorrerel.profinanceapi.model.trading.AssetAccountGroup) assetAccount : null;
    }

    public final void setDefaultAssetAccount(AssetAccount defaultAssetAccount) {
        this.defaultAssetAccount = defaultAssetAccount;
    }

    private int sessionCount;

    public final int getSessionCount() {
        return sessionCount;
    }

    public final void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    private Integer nodeId;

    public final Integer getNodeId() {
        return nodeId;
    }

    public final void setNodeId(Integer nodeId) {
        this.nodeId = nodeId;
    }

    private int maxVolumeLimit;

    public final int getMaxVolumeLimit() {
        return maxVolumeLimit;
    }

    public final void setMaxVolumeLimit(int maxVolumeLimit) {
        this.maxVolumeLimit = maxVolumeLimit;
    }

    private Integer sessionKey;

    public final Integer getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(Integer sessionKey) {
        this.sessionKey = sessionKey;
    }

    private byte type;

    public final byte getType() {
        return type;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    private AccountAsset accountDetails;

    /** The account's balance details; its default asset account unless the server set others. */
    public final AccountAsset getAccountDetails() {
        return accountDetails != null ? accountDetails : getDefaultAssetAccount();
    }

    public final void setAccountDetails(AccountAsset accountDetails) {
        this.accountDetails = accountDetails;
    }

    private final java.util.Map<String, AssetAccount> assetAccounts = new java.util.concurrent.ConcurrentHashMap<>();

    public final java.util.Map<String, AssetAccount> getAssetAccounts() {
        return assetAccounts;
    }

    /** The asset account of a multi-asset account in this currency, or null. */
    public final AssetAccount getAssetAccount(String currency) {
        if (currency == null) {
            return null;
        }
        AssetAccount assetAccount = assetAccounts.get(currency);
        return assetAccount != null ? assetAccount : assets.get(currency);
    }

    private long crossRateId;

    /** The cross-rate (custody) plan of the account; 0 for none. */
    public final long getCrossRateId() {
        return crossRateId;
    }

    public final void setCrossRateId(long crossRateId) {
        this.crossRateId = crossRateId;
    }

    private int commissionPlanId;

    public final int getCommissionPlanId() {
        return commissionPlanId;
    }

    public final void setCommissionPlanId(int commissionPlanId) {
        this.commissionPlanId = commissionPlanId;
    }

    private int accountId;

    public final int getAccountId() {
        return accountId;
    }

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    private String currency;

    public final String getCurrency() {
        return currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    private InstrumentFilter instrumentFilter = new InstrumentFilter();

    public final InstrumentFilter getInstrumentFilter() {
        return instrumentFilter;
    }

    public final void setInstrumentFilter(InstrumentFilter instrumentFilter) {
        this.instrumentFilter = instrumentFilter;
    }

    private int tradingGroup;

    public final int getTradingGroup() {
        return tradingGroup;
    }

    public final void setTradingGroup(int tradingGroup) {
        this.tradingGroup = tradingGroup;
    }

    /** The trading rules of the account (its settings; created on first use). */
    public final AccountSettings getRules() {
        if (getSettings() == null) {
            setSettings(new AccountSettings());
        }
        return getSettings();
    }

    private byte tradingStatus = (byte) com.lorrerel.profinanceapi.b.format.TradingStatus.ACTIVE.ordinal();

    public final byte getTradingStatus() {
        return tradingStatus;
    }

    public final void setTradingStatus(byte tradingStatus) {
        this.tradingStatus = tradingStatus;
    }

    private String name;

    public final String getName() {
        return name;
    }

    /** The account's number as reports name it (its id). */
    public final String getAccountNumber() {
        return String.valueOf(getId());
    }

    public final void setName(String name) {
        this.name = name;
    }

    private final java.util.HashMap<Integer, com.lorrerel.profinanceapi.model.trading.AssetAccountGroup> assetAccountGroups = new java.util.HashMap<>();

    /** The account's asset groups by asset id. */
    public final java.util.HashMap<Integer, com.lorrerel.profinanceapi.model.trading.AssetAccountGroup> getAssetAccountGroups() {
        return assetAccountGroups;
    }

    /** A single-currency account (not multi-asset). */
    public final boolean isCurrency() {
        return getAccountType() != com.lorrerel.profinanceapi.b.format.AccountTypeCode.MULTI_ASSET.ordinal();
    }
    /** The account's balance details (getAccountDetails). */
    public final AccountAsset getDetail() {
        return getAccountDetails();
    }

    public final AccountAsset getAccountInfo() {
        return getAccountDetails();
    }

    /** The key of the account's symbol plan in the session's plans (RepositoryManager.Accounts.getExchangeMap). */
    public final Long getAccountKey() {
        return Long.valueOf(getId());
    }

    /** The account's asset group: its default asset account. */
    public final AccountAsset getAssetAccountGroup() {
        return getDefaultAssetAccount();
    }

    /** The key of the account's instrument settings (its limits) in the session's quote caches. */
    public final long getQuoteCacheKey() {
        return getLimitsId();
    }

    private double marginCoefficient;
    private double maintenanceCoefficient;
    private double warningCoefficient;
    private Double marginLong;
    private Double marginMiddle;
    private Double marginShort;

    /** The account's own margin requirement (percent), for instruments margined per account. */
    public final double getMarginCoefficient() {
        return marginCoefficient;
    }

    public final void setMarginCoefficient(double marginCoefficient) {
        this.marginCoefficient = marginCoefficient;
    }

    public final double getMaintenanceCoefficient() {
        return maintenanceCoefficient;
    }

    public final void setMaintenanceCoefficient(double maintenanceCoefficient) {
        this.maintenanceCoefficient = maintenanceCoefficient;
    }

    public final double getWarningCoefficient() {
        return warningCoefficient;
    }

    public final void setWarningCoefficient(double warningCoefficient) {
        this.warningCoefficient = warningCoefficient;
    }

    /** The account's margins for long, middle and short tiers, or null where it sets none. */
    public final Double getMarginLong() {
        return marginLong;
    }

    public final void setMarginLong(Double marginLong) {
        this.marginLong = marginLong;
    }

    public final Double getMarginMiddle() {
        return marginMiddle;
    }

    public final void setMarginMiddle(Double marginMiddle) {
        this.marginMiddle = marginMiddle;
    }

    public final Double getMarginShort() {
        return marginShort;
    }

    public final void setMarginShort(Double marginShort) {
        this.marginShort = marginShort;
    }

    public final AccountAsset getAccountData() {
        return getAccountDetails();
    }

    public final AccountSettings getAccountSettings() {
        return getSettings();
    }

    public final AccountSettings getAppSettings() {
        return getSettings();
    }

    public final byte getStatusCode() {
        return getTradingStatus();
    }

    public final int accountType() {
        return getAccountType();
    }

    public final AccountAsset getBaseAsset() {
        return getDefaultAsset();
    }

    /** The markup set the account's quotes take (its session key); -1 for none. */
    public final int getMarkupSetId() {
        return getSessionKey() == null ? -1 : getSessionKey();
    }

    /** Symbols keep their product settings by account id. */
    public final int getRiskPlanId() {
        return getId();
    }

    public final int getLevel() {
        return getId();
    }

    private boolean useSymbolCurrency;

    /** Whether amounts are shown in the symbol's currency rather than the account's. */
    public final boolean isUseSymbolCurrency() {
        return useSymbolCurrency;
    }

    public final boolean usesSymbolCurrency() {
        return useSymbolCurrency;
    }

    public final boolean isHidden() {
        return getSettings() != null && !getSettings().isAccountVisible();
    }

    /** A closed or suspended account can't trade. */
    public final boolean isBlocked() {
        return getTradingStatus() == (byte) com.lorrerel.profinanceapi.b.format.TradingStatus.CLOSED.ordinal()
                || getTradingStatus() == (byte) com.lorrerel.profinanceapi.b.format.TradingStatus.SUSPEND.ordinal();
    }

    public final boolean isDisabled() {
        return getTradingStatus() == (byte) com.lorrerel.profinanceapi.b.format.TradingStatus.DISABLED_BY_RISK_RULES.ordinal();
    }

    private com.lorrerel.profinanceapi.b.format.RowEntry closeStatus;

    /** Where the account's request to be closed stands; null when there is none. */
    public final com.lorrerel.profinanceapi.b.format.RowEntry getCloseStatus() {
        return closeStatus;
    }

    public final void setCloseStatus(com.lorrerel.profinanceapi.b.format.RowEntry closeStatus) {
        this.closeStatus = closeStatus;
    }

    /** Symbols keep their settings by account id. */
    public final int getSettingsKey() {
        return getId();
    }

    public final int getSettingsGroupId() {
        return getId();
    }

    public final int getNumber() {
        return getId();
    }

    public final String getAccountLabel() {
        return getName();
    }

    public final String getTitle() {
        return getName();
    }

    public final int getGroupId() {
        return getTradingGroup();
    }

    public final boolean isTradingEnabled() {
        return getSettings() == null || getSettings().isTradingEnabled();
    }

    private final com.lorrerel.profinanceapi.domain.trading.InstrumentLimit.Info limitInfo = new com.lorrerel.profinanceapi.domain.trading.InstrumentLimit.Info();

    /** The account's limits; the account summary lists its instrument type limits. */
    public final com.lorrerel.profinanceapi.domain.trading.InstrumentLimit.Info limitInfo() {
        return limitInfo;
    }

    private final java.util.Map<com.lorrerel.profinanceapi.b.format.AccountValueKey, com.lorrerel.profinanceapi.domain.trading.AccountValue> valuesByKey = new java.util.concurrent.ConcurrentHashMap<>();

    /** The account's values by key (DAILY: the day's projected balance); a value not received is absent. */
    public final java.util.Map<com.lorrerel.profinanceapi.b.format.AccountValueKey, com.lorrerel.profinanceapi.domain.trading.AccountValue> valuesByKey() {
        return valuesByKey;
    }

    private Double waivedMargin;

    /** The margin waived for the account, null until received. */
    public final Double waivedMargin() {
        return waivedMargin;
    }

    private Double stopOutPercent;

    /** The equity percentage at which positions are stopped out, null until received. */
    public final Double stopOutPercent() {
        return stopOutPercent;
    }

    private Integer availableDayTrades;

    /** Day trades left under the day-trader pattern rule, null until received. */
    public final Integer availableDayTrades() {
        return availableDayTrades;
    }

    private Boolean dayTraderPatternEnabled;

    /** Whether the account falls under the day-trader pattern rule at all. */
    public final boolean hasDayTraderPattern() {
        return dayTraderPatternEnabled != null;
    }

    public final boolean isDayTraderPatternEnabled() {
        return Boolean.TRUE.equals(dayTraderPatternEnabled);
    }
}
