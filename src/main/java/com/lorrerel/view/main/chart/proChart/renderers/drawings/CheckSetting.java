/*
 * Describes a boolean option for a drawing's settings: a display name, a supplier that is invoked
 * to read the current state, and a callback that receives the new state. Because the value is a
 * function and not a stored boolean, a holder sees whatever the supplier returns at the moment it
 * is invoked, not a snapshot taken at construction.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckSetting
{
    private final String name;
    private final Function0<Boolean> value;
    private final Function1<Boolean, Unit> onChange;
    
    public CheckSetting(final String name, final Function0<Boolean> value, final Function1<? super Boolean, Unit> onChange) {
        this.name = name;
        this.value = value;
        // The cast only narrows the static type: a function that accepts a supertype of Boolean
        // also accepts a Boolean, so invoking it with Boolean values works.
        this.onChange = (Function1<Boolean, Unit>)onChange;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final Function0<Boolean> getValue() {
        return this.value;
    }
    
    public final Function1<Boolean, Unit> getOnChange() {
        return this.onChange;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof CheckSetting)) {
                return false;
            }
            final CheckSetting checkSetting = (CheckSetting)o;
            // All three fields must match; the two function fields are compared with their own
            // equals, so settings built from separately created lambdas compare unequal unless
            // those lambda objects define their own equality.
            if (!Intrinsics.areEqual(this.name, checkSetting.name) || !Intrinsics.areEqual(this.value, checkSetting.value) || !Intrinsics.areEqual(this.onChange, checkSetting.onChange)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31 + this.value.hashCode()) * 31 + this.onChange.hashCode();
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The printed prefix is DrawingCheckSetting, which differs from the class name, so search
        // logs for that prefix.
        sb.append("DrawingCheckSetting(name=");
        sb.append(this.name);
        sb.append(", value=");
        sb.append((Object)this.value);
        sb.append(", onChange=");
        sb.append((Object)this.onChange);
        sb.append(')');
        return sb.toString();
    }
}
