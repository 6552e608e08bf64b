/*
 * Builds display cells for an asset from two pipe-separated field lists read from string
 * resources. The first list holds the short set of visible fields, addressed by position, and the
 * second holds the full set. The constructor parses both lists once. getVisibleInfo and
 * getVisibleLabel look up one field by index. getFullInfo builds a cell for every listed field and
 * then lets a grid helper set spans for the given table width.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.utils.GridSpanHelper;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AssetInfoProvider {
    private final AssetValueFormatter assetInfoMaker;
    private final List<AssetField> visibleInfos;
    private final List<String> fullInfos;

    public AssetInfoProvider(AssetValueFormatter assetInfoMaker) {
        this.assetInfoMaker = assetInfoMaker;
        // Kotlin split with limit 0 keeps every piece, so "A|B" gives two names. Every name is
        // passed to fromName and none are filtered out here.
        List<String> visibleNames = StringsKt.split(ResourceStrings.instance.getString(R.string.default_asset_visible_info), new char[]{'|'}, false, 0);
        List<AssetField> fields = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleNames, 10));
        for (String name : visibleNames) {
            fields.add(AssetField.Companion.fromName(name));
        }

        this.visibleInfos = fields;
        this.fullInfos = StringsKt.split(ResourceStrings.instance.getString(R.string.default_asset_full_info), new char[]{'|'}, false, 0);
    }

    public final OrderField getVisibleInfo(int position, Asset asset) {
        // getOrNull returns null for a position outside the list, so an index past the end gives
        // an empty row instead of throwing.
        AssetField field = CollectionsKt.getOrNull(this.visibleInfos, position);
        if (field == null) {
            return new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        }
        OrderField cell = this.assetInfoMaker.buildCell(field, asset);
        // Falls back to an empty row when the formatter has no cell, so the caller always gets an
        // OrderField.
        return cell == null ? new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null) : cell;
    }

    public final String getVisibleLabel(int position) {
        AssetField field = CollectionsKt.getOrNull(this.visibleInfos, position);
        // An out-of-range position gives an empty label.
        return field == null ? "" : ResourceStrings.instance.getString(field.getStrResId());
    }

    public final ArrayList<OrderField> getFullInfo(Asset asset, int tableWidth) {
        ArrayList<OrderField> list = new ArrayList<>();
        for (String name : this.fullInfos) {
            // Unlike the constructor, names here are resolved with valueOf rather than a fromName
            // lookup.
            ListUtilsKt.addIfNotNull(list, assetInfoMaker.buildCell(AssetField.valueOf(name), asset));
        }
        // Spans are applied only after the list is complete, because they depend on the whole set
        // of cells.
        GridSpanHelper.instance.applySpans(list, tableWidth);
        return list;
    }

}
