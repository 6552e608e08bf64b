/*
 * Parses the limit offset row's text as a long and stores it in AppSettings, with 1 as the
 * fallback. No snapshot report is made.
 */
package com.lorrerel.view.main.settings2;

import com.lorrerel.core.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class LimitOffsetSetter extends Lambda implements Function1 {
    public static final LimitOffsetSetter INSTANCE = new LimitOffsetSetter();

    LimitOffsetSetter() {
        super(1);
    }

    public final void invoke(String it) {
        AppSettings settings = AppSettings.INSTANCE;
        Long parsed = StringsKt.toLongOrNull(it);
        long offset;
        // toLongOrNull gives null for empty, decimal or overflowing text. For example, "" or "2.5"
        // stores 1, while "7" stores 7.
        if (parsed == null) {
            offset = 1L;
        } else {
            offset = parsed.longValue();
        }

        settings.setLimitOffset(offset);
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }
}
