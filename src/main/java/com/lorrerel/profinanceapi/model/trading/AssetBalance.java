package com.lorrerel.profinanceapi.model.trading;

import com.lorrerel.profinanceapi.c.assets.AssetType;

/**
 * An account's balance in one asset, as the trade and order rows read it: the amount, its decimal
 * places and its asset type. The account's assets (AccountAsset) are these balances.
 */
public interface AssetBalance {
    AssetType getAssetType();

    int getPrecision();

    double getBalance();
}
