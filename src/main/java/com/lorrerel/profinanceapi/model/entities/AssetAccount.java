package com.lorrerel.profinanceapi.model.entities;

import com.lorrerel.profinanceapi.c.assets.AssetType;

/**
 * AssetAccount.
 */
public final class AssetAccount {

    private AssetType assetType;

    public final AssetType getAssetType() {
        return assetType;
    }
}
