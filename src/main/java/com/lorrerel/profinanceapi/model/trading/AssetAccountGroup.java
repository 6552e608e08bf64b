package com.lorrerel.profinanceapi.model.trading;

import com.lorrerel.profinanceapi.trading.Account2;
import com.lorrerel.profinanceapi.trading.Asset;

/**
 * One asset's part of an account (Account2), keyed in Account.getAssetAccountGroups() by its asset
 * id.
 */
public final class AssetAccountGroup extends Account2 {
    private final int assetId;
    private final Asset asset;

    public AssetAccountGroup(int assetId, Asset asset) {
        this.assetId = assetId;
        this.asset = asset;
    }

    public final int getAssetId() {
        return assetId;
    }

    public final Asset getAsset() {
        return asset;
    }
}
