package com.lorrerel.utils.extension;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme colours read from attributes.
 */
public final class ThemeExtensionsKt {
    private ThemeExtensionsKt() {
    }

    /** The colour the theme gives attrId (mask bits as in ContextUtilsKt.resolveAttributeData$default). */
    public static int getColorFromAttr(Context context, int attrId, TypedValue typedValue, boolean resolveRefs, int mask, Object obj) {
        return ContextUtilsKt.resolveAttributeData$default(context, attrId, typedValue, resolveRefs, mask, obj);
    }
}
