package com.lorrerel.utils;

import android.content.Context;

import com.lorrerel.utils.enums.ColorPalette;

/**
 * The colour an asset is drawn in (portfolio charts and rows): one of the palette's colours,
 * chosen by the asset, so an asset keeps its colour and different assets mostly differ.
 */
public final class AssetColorResolver {
    public static final AssetColorResolver INSTANCE = new AssetColorResolver();

    private AssetColorResolver() {
    }

    public final int getAssetColor(Context context, Object asset) {
        ColorPalette[] colors = ColorPalette.values();
        return colors[Math.floorMod(asset == null ? 0 : asset.hashCode(), colors.length)].getColor();
    }

    public final int resolveColor(Context context, Object symbolId) {
        return getAssetColor(context, symbolId);
    }
}
