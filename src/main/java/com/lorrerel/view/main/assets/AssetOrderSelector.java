/*
 * Supplies the primary sort key for assets: the asset's order number, boxed as an Integer so
 * compareBy can compare it, with lower orders sorting first.
 */
package com.lorrerel.view.main.assets;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Asset;

final class AssetOrderSelector extends Lambda implements Function1 {

    public static final AssetOrderSelector INSTANCE = new AssetOrderSelector();

    AssetOrderSelector() {
        super(1);
    }

    public final Comparable<?> invoke(Asset asset) {
        return (Comparable) Integer.valueOf(asset.getOrder());
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Asset) o);
    }
}
