package com.lorrerel.profinanceapi.model.trading;

import com.lorrerel.profinanceapi.trading.AccountAsset;

/**
 * One asset's part of an account (AccountAsset, an asset account), keyed in
 * Account.getAssetAccountGroups() by its asset id; its asset is its asset type.
 */
public final class AssetAccountGroup extends AccountAsset {
    private final int assetId;

    public AssetAccountGroup(int assetId) {
        this.assetId = assetId;
    }

    public final int getAssetId() {
        return assetId;
    }
}
