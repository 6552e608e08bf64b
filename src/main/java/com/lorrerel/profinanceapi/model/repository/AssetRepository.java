package com.lorrerel.profinanceapi.model.repository;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.trading.Instrument;

/**
 * Looks up assets of the data cache by id.
 */
public final class AssetRepository {

    /** The asset with this id; without one (or without an id), the instrument's quote asset. */
    public final AssetType getAsset(Integer id, Instrument instrument) {
        AssetType asset = id == null ? null : ServerApi.Instance.getExecutor().getDataCache().getAssets().get(id);
        return asset != null ? asset : instrument.getSecondaryAssetType();
    }
}
