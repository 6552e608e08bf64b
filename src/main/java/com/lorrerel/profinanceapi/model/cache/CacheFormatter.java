package com.lorrerel.profinanceapi.model.cache;

import com.lorrerel.profinanceapi.b.format.ProductCategory;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.model.repository.AssetRepository;
import com.lorrerel.profinanceapi.trading.DisplayText;
import com.lorrerel.profinanceapi.trading.Instrument;

/**
 * Turns cached ids into display texts.
 */
public final class CacheFormatter {

    private final AssetRepository assets = new AssetRepository();

    /** The name of the asset with this id (or of the instrument's quote asset); empty if neither is known. */
    public final DisplayText format(int assetId, Instrument instrument) {
        AssetType asset = assets.getAsset(assetId, instrument);
        return new DisplayText(asset == null || asset.getName() == null ? "" : asset.getName(), ProductCategory.DEFAULT);
    }
}
