/*
 * Small list, map and bundle helpers, mostly null-tolerant versions of common operations. The
 * replace-all helpers copy the new content before clearing, so a collection can be refilled from
 * itself. takeNeighbors builds a window around a position. hasSingleSymbolName checks whether
 * market operations share one currency name or asset code.
 */
package com.lorrerel.utils.extension;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ListUtilsKt {
    /**
     * Each map entry becomes a key/value pair for bundleOf, so every value must be a type bundleOf
     * supports, or it throws IllegalArgumentException.
     */
    public static final Bundle toBundle(Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Pair[] pairArr = (Pair[]) ((Collection) MapsKt.toList(map)).toArray(new Pair[0]);
        return BundleKt.bundleOf(Arrays.copyOf(pairArr, pairArr.length));
    }

    /**
     * A null item gives null without searching; otherwise the result is the index of the first
     * equal element, or null when it is absent.
     */
    public static final <T> Integer indexOfOrNull(List<? extends T> list, T s) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        if (s == null) {
            return null;
        }
        int index = list.indexOf(s);
        if (index >= 0) {
            return Integer.valueOf(index);
        }
        return null;
    }

    /**
     * Returns the element only when the collection holds exactly one. Empty or larger collections
     * give null, and so does a single null element.
     */
    public static final <T> T singleOrNull(Collection<? extends T> col) {
        Intrinsics.checkNotNullParameter(col, "<this>");
        return col.size() == 1 ? (T) CollectionsKt.firstOrNull((Iterable) col) : null;
    }

    // Collects up to size items around pos, alternating sides and starting on the side given by fastDir.
    public static final <T> List<T> takeNeighbors(List<? extends T> list, int pos, int size, int fastDir) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        if (list.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        List result = new ArrayList();
        int dir = fastDir;
        // With fastDir > 0 the left side starts at pos itself and is taken first; otherwise the
        // right side starts at pos and goes first. Example: on [a,b,c,d,e] with pos 2, size 3 and
        // fastDir 1, the steps take c, then d, then b, giving [b,c,d].
        int leftIdx = fastDir > 0 ? pos : pos - 1;
        int rightIdx = fastDir > 0 ? pos + 1 : pos;
        // Stops at size items or once both ends are passed. When one side runs out, the turns
        // still alternate, but only the other side adds items. Size 0 returns an empty list, and a
        // negative size is never reached, so the whole list comes back. pos outside the list can
        // make list.get throw.
        while (result.size() != size && (rightIdx < list.size() || leftIdx >= 0)) {
            if (dir > 0) {
                if (leftIdx >= 0) {
                    // Left items are prepended, so the result keeps list order.
                    result.add(0, list.get(leftIdx));
                }
                leftIdx--;
                dir = -1;
            } else {
                if (rightIdx < list.size()) {
                    result.add(list.get(rightIdx));
                }
                rightIdx++;
                dir = 1;
            }
        }
        return result;
    }

    public static final <T> void addNonNullAt(List<T> list, int at, T val) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // at must be between 0 and the list size, or add throws; a null val leaves the list
        // unchanged.
        if (val != null) {
            list.add(at, val);
        }
    }

    public static final <T> void replaceAllItems(List<T> list, List<T> newList) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(newList, "newList");
        // The copy allows newList to be the same object as list; clearing first and then adding
        // from it directly would leave the list empty.
        ArrayList tempList = new ArrayList();
        tempList.addAll(newList);
        list.clear();
        list.addAll(tempList);
    }

    public static final <T, V> void replaceAllEntries(Map<T, V> map, Map<T, V> newList) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Intrinsics.checkNotNullParameter(newList, "newList");
        // Copied first for the same reason as in replaceAllItems; the LinkedHashMap keeps
        // newList's iteration order.
        Map tempList = new LinkedHashMap();
        tempList.putAll(newList);
        map.clear();
        map.putAll(tempList);
    }

    // True when all operations resolve to exactly one distinct symbol name.
    public static final boolean hasSingleSymbolName(List<? extends MarketOperation> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Iterable operations = list;
        Collection names = new ArrayList();
        for (Object item : operations) {
            MarketOperation operation = (MarketOperation) item;
            String name = null;
            Account account = operation.getAccount();
            // Currency accounts contribute the market info's currency name, and other accounts the
            // asset type code. Operations whose name resolves to null, including those with no
            // account, are skipped.
            if (account != null && account.isCurrency()) {
                SymbolInfo marketInfo = operation.getMarketInfo();
                if (marketInfo != null) {
                    name = marketInfo.getCurrencyName();
                }
            } else {
                Account instrument = operation.getAccount();
                if (instrument != null) {
                    AccountAsset accountInfo = instrument.getAccountInfo();
                    if (accountInfo != null) {
                        AssetType assetType = accountInfo.getAssetType();
                        if (assetType != null) {
                            name = assetType.getCode();
                        }
                    }
                }
            }
            if (name != null) {
                names.add(name);
            }
        }
        // An empty list, or one where no name resolved, gives false.
        return CollectionsKt.distinct((List) names).size() == 1;
    }

    public static final <T> String joinNumbered(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // A single item is returned without a number. Otherwise items are numbered from 1 and
        // joined by newlines, so [x, y] gives "1. x\n2. y", and an empty list gives an empty
        // string.
        if (list.size() == 1) {
            return String.valueOf(list.get(0));
        }
        String res = "";
        int size = list.size();
        int i = 0;
        while (i < size) {
            int i2 = i + 1;
            res = res + i2 + ". " + list.get(i);
            if (i != list.size() - 1) {
                res = res + "\n";
            }
            i = i2;
        }
        return res;
    }

    /**
     * s is inserted even when null; the result is the same as adding at index 0.
     */
    public static final <T> void insertFirst(List<T> list, T s) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        ArrayList tmp = new ArrayList();
        tmp.addAll(list);
        list.clear();
        list.add(s);
        list.addAll(tmp);
    }

    public static final <T> void moveToFront(List<T> list, T s) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Only the first equal element is moved, and a null or absent s leaves the list unchanged.
        // Example: [a,b,c] with c gives [c,a,b].
        if (s != null && list.indexOf(s) != -1) {
            list.remove(list.indexOf(s));
            list.add(0, s);
        }
    }

    public static final <T> void addIfNotNull(List<T> list, T t) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        if (t != null) {
            list.add(t);
        }
    }
}
