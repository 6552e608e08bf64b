package com.lorrerel.profinanceapi.model.entities;

import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.fix.messages.AccountFeeItem;
import com.lorrerel.profinanceapi.fix.messages.AccountLimitItem;

/**
 * One asset's account within an account: its asset type and the figures the risk rows read. The
 * account's assets (AccountAsset) are these asset accounts.
 */
public abstract class AssetAccount {

    public abstract AssetType getAssetType();

    /** The asset (its type) the figures are in. */
    public final AssetType getAsset() {
        return getAssetType();
    }

    public abstract double getBalance();

    /** The currency the account's amounts in this asset are in: the asset itself. */
    public AssetType getCurrency() {
        return getAssetType();
    }

    /** The asset's id (its asset type's; 0 with none), as requests about the asset account name it. */
    public int getId() {
        AssetType assetType = getAssetType();
        return assetType != null ? assetType.getId() : 0;
    }

    public abstract double getAvailableFunds();

    public abstract double getIncomingFunds();

    public abstract double getMarginAvailable();

    public abstract double getBlockedForStocks();

    /** The available funds by kind (equities and others). */
    public abstract Iterable<AccountLimitItem> getEquityFunds();

    /** The option premium and fee items. */
    public abstract Iterable<AccountFeeItem> getOptionFunds();
}
