/*
 * Describes a colour option for a drawing: a display name, the colour as an int fixed at
 * construction, and a callback handed the newly chosen colour. Unlike the boolean setting, the
 * value is a snapshot, so showing a changed colour needs a new instance.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ColorSetting
{
    private final String name;
    private final int value;
    private final Function1<Integer, Unit> onChange;
    
    public ColorSetting(final String name, final int value, final Function1<? super Integer, Unit> onChange) {
        this.name = name;
        this.value = value;
        // The cast only narrows the static type, since a callback accepting any supertype of
        // Integer also accepts an Integer.
        this.onChange = (Function1<Integer, Unit>)onChange;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final int getValue() {
        return this.value;
    }
    
    public final Function1<Integer, Unit> getOnChange() {
        return this.onChange;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ColorSetting)) {
                return false;
            }
            final ColorSetting colorSetting = (ColorSetting)o;
            // The colour int is compared by value, while name and callback use null-tolerant
            // equals; settings built with different callback objects are unequal even if the name
            // and colour match.
            if (!Intrinsics.areEqual(this.name, colorSetting.name) || this.value != colorSetting.value || !Intrinsics.areEqual(this.onChange, colorSetting.onChange)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31 + Integer.hashCode(this.value)) * 31 + this.onChange.hashCode();
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The printed prefix is DrawingColor, not the class name.
        sb.append("DrawingColor(name=");
        sb.append(this.name);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", onChange=");
        sb.append((Object)this.onChange);
        sb.append(')');
        return sb.toString();
    }
}
