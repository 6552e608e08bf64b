/*
 * Builds the view-type-to-renderer map used by AlertHeaderFieldAdapter. It has a single entry that
 * maps the ALERT_HEADER_FIELD key to a new HeaderFieldRenderer, and each adapter's lazy property
 * calls it once through invoke.
 */
package com.lorrerel.view.main.alert;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.enums.ViewType;
import com.lorrerel.view.adapters.delegates.HeaderFieldRenderer;

import java.util.Map;

final class HeaderFieldMapInitializer extends Lambda implements Function0 {
    public static final HeaderFieldMapInitializer INSTANCE = new HeaderFieldMapInitializer();

    HeaderFieldMapInitializer() {
        super(0);
    }

    public final Map<Integer, HeaderFieldRenderer> createFieldMap() {
        // Each call creates a new renderer instance, so adapters do not share a renderer.
        return MapsKt.mapOf(TuplesKt.to(Integer.valueOf(ViewType.ALERT_HEADER_FIELD.getKey()), new HeaderFieldRenderer()));
    }

    @Override
    public Object invoke() {
        return createFieldMap();
    }
}
