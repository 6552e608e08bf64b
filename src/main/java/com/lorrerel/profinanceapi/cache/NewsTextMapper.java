/*
 * Function handed to joinToString in NewsCache.applyNewsBatch that turns each NewsTextPart into
 * its text, so a record's parts can be joined into one summary.
 */
package com.lorrerel.profinanceapi.cache;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.lorrerel.profinanceapi.protocol.fields.NewsTextPart;

final class NewsTextMapper extends Lambda implements Function1 {
    public static final NewsTextMapper INSTANCE = new NewsTextMapper();

    NewsTextMapper() {
        super(1);
    }

    /**
     * Rejects a null part, then returns its text unchanged.
     */
    public final CharSequence toText(NewsTextPart it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getText();
    }

    @Override
    public Object invoke(Object textPart) {
        return toText((NewsTextPart) textPart);
    }
}
