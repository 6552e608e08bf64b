/*
 * Builds the display names for the spread options by calling typeName on each SpreadType constant
 * in declaration order.
 */
package com.lorrerel.view.main.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.enums.SpreadType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class SpreadTypeNamesGetter extends Lambda implements Function0 {
    public static final SpreadTypeNamesGetter INSTANCE = new SpreadTypeNamesGetter();

    SpreadTypeNamesGetter() {
        super(0);
    }

    public final List<String> compute() {
        SpreadType[] types = SpreadType.values();
        // Presized to the number of constants. The order matches SpreadTypeValuesGetter, so each
        // name sits at the same index as its value.
        Collection<String> names = new ArrayList<>(types.length);
        for (SpreadType type : types) {
            names.add(type.typeName());
        }
        return (List<String>) names;
    }

    @Override
    public Object invoke() {
        return compute();
    }
}
