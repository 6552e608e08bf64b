/*
 * Holds one numeric drawing setting: a label, current value, bounds, display precision, an
 * active-state supplier, a change callback and a number type. equals, hashCode and toString cover
 * all eight fields. The main constructor derives the number type from the value's runtime class,
 * and the mask constructor fills in defaults.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.view.main.chart.proChart.indicators.NumberType;

/**
 * Number drawing settings
 */
public final class DrawingNumberMinMax {
    private String name;
    private Number value;
    private Function1<? super Number, Unit> onChange;
    /**
     * Bounds carried for whoever edits the value; the constructor stores them as given and does
     * not clamp the value into them.
     */
    private Number minValue, maxValue;
    private int precision;
    private Function0<Boolean> isActive;
    private NumberType numberType;

    public final String getName() {
        return this.name;
    }

    public final Number getValue() {
        return this.value;
    }

    public final Function1<Number, Unit> getOnChange() {
        // Casts the stored callback from a ? super Number type to plain Number, which holds
        // because a callback accepting any supertype of Number also accepts a Number.
        return (Function1) this.onChange;
    }

    public final Number getMinValue() {
        return this.minValue;
    }

    public final Number getMaxValue() {
        return this.maxValue;
    }

    public final int getPrecision() {
        return this.precision;
    }

    public final Function0<Boolean> getIsActive() {
        return this.isActive;
    }

    public DrawingNumberMinMax(String name, Number value, Function1<? super Number, Unit> onChange, Number minValue, Number maxValue, int precision, Function0<Boolean> isActive, NumberType numberType) {
        this.name = name;
        this.value = value;
        this.onChange = onChange;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.precision = precision;
        this.isActive = isActive;
        this.numberType = numberType;
        // The value's own type wins over the given number type when it is known
        if (value instanceof Integer) {
            this.numberType = NumberType.INT;
        } else if (value instanceof Double) {
            this.numberType = NumberType.DOUBLE;
        }
    }

    public DrawingNumberMinMax(String name, Number value, Function1 onChange, Number minValue, Number maxValue, int precision, Function0 isActive, NumberType numberType, int mask, DefaultConstructorMarker marker) {
        // Bit 64 of mask swaps isActive for DefaultIsActive.INSTANCE, and bit 128 swaps numberType
        // for INT; other bits are ignored here. With mask 192 both defaults apply, but the value's
        // type is checked afterwards, so a Double value still ends up as DOUBLE.
        this(name, value, onChange, minValue, maxValue, precision, (mask & 64) != 0 ? DefaultIsActive.INSTANCE : isActive, (mask & 128) != 0 ? NumberType.INT : numberType);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawingNumberMinMax)) {
            return false;
        }
        DrawingNumberMinMax that = (DrawingNumberMinMax) other;
        // Callbacks are compared with their own equals, so two settings with distinct callback
        // objects differ even when every number matches.
        return Intrinsics.areEqual(this.name, that.name)
                && Intrinsics.areEqual(this.value, that.value)
                && Intrinsics.areEqual(this.onChange, that.onChange)
                && Intrinsics.areEqual(this.minValue, that.minValue)
                && Intrinsics.areEqual(this.maxValue, that.maxValue)
                && this.precision == that.precision
                && Intrinsics.areEqual(this.isActive, that.isActive)
                && this.numberType == that.numberType;
    }

    @Override
    public int hashCode() {
        // Calls hashCode directly on every reference field, so each one must be non-null here.
        return ((((((this.name.hashCode() * 31 + this.value.hashCode()) * 31 + this.onChange.hashCode()) * 31
                + this.minValue.hashCode()) * 31 + this.maxValue.hashCode()) * 31 + Integer.hashCode(this.precision)) * 31
                + this.isActive.hashCode()) * 31 + this.numberType.hashCode();
    }

    @Override
    public String toString() {
        return "DrawingNumberMinMax(name=" + this.name + ", value=" + this.value + ", onChange=" + this.onChange + ", minValue=" + this.minValue
                + ", maxValue=" + this.maxValue + ", precision=" + this.precision + ", isActive=" + this.isActive + ", numberType=" + this.numberType + ")";
    }
}
