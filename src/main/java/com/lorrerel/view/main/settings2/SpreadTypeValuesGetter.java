/*
 * Returns every SpreadType constant as a list in declaration order, matching the names from
 * SpreadTypeNamesGetter index for index.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.enums.SpreadType;

import java.util.List;

final class SpreadTypeValuesGetter extends Lambda implements Function0 {
    public static final SpreadTypeValuesGetter INSTANCE = new SpreadTypeValuesGetter();

    SpreadTypeValuesGetter() {
        super(0);
    }

    public final List<SpreadType> compute() {
        // values() returns a fresh array on each call, and toList copies it into a list.
        return kotlin.collections.ArraysKt.toList(SpreadType.values());
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
