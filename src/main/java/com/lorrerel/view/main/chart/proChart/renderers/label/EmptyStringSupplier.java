/*
 * Shared singleton supplier whose text is always the empty string; LabelRenderer uses it as its
 * default text supplier, so a label drawn before any text is set shows nothing.
 */
package com.lorrerel.view.main.chart.proChart.renderers.label;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyStringSupplier extends Lambda<String> implements Function0<String>
{
    public static final EmptyStringSupplier INSTANCE;
    
    static {
        INSTANCE = new EmptyStringSupplier();
    }
    
    EmptyStringSupplier() {
        // Arity 0 matches Function0.
        super(0);
    }
    
    public final String text() {
        return "";
    }

    @Override
    public String invoke() {
        return this.text();
    }
}
