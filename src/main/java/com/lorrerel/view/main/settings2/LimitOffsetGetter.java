/*
 * Gives the stored limit offset as text through String.valueOf for the limit offset input row. For
 * example, a stored 5 shows as "5".
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LimitOffsetGetter extends Lambda implements Function0 {
    public static final LimitOffsetGetter INSTANCE = new LimitOffsetGetter();

    LimitOffsetGetter() {
        super(0);
    }

    public final String invoke() {
        return String.valueOf(AppSettings.INSTANCE.getLimitOffset());
    }
}
