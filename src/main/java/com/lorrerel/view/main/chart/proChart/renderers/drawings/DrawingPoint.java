/*
 * Describes one editable point of a drawing: the ScreenPoint, its symbol, flags enabling time and
 * price, a callback run on update, and a withRound flag. The mask constructor supplies defaults
 * for the last four. equals, hashCode and toString cover all six fields.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoint;

/**
 * Chart drawing point
 */
public final class DrawingPoint {
    private final ScreenPoint point;
    private final SymbolInfo symbol;
    private final boolean isEnableTime;
    private final boolean isEnablePrice;
    private final Function1<ScreenPoint, Unit> pointUpdate;
    private final boolean withRound;

    public final ScreenPoint getPoint() {
        return this.point;
    }

    public final SymbolInfo getSymbol() {
        return this.symbol;
    }

    public final boolean isEnableTime() {
        return this.isEnableTime;
    }

    public final boolean isEnablePrice() {
        return this.isEnablePrice;
    }

    public final Function1<ScreenPoint, Unit> getPointUpdate() {
        return this.pointUpdate;
    }

    public final boolean getWithRound() {
        return this.withRound;
    }

    public DrawingPoint(ScreenPoint point, SymbolInfo symbol, boolean isEnableTime, boolean isEnablePrice, Function1<? super ScreenPoint, Unit> pointUpdate, boolean withRound) {
        this.point = point;
        this.symbol = symbol;
        this.isEnableTime = isEnableTime;
        this.isEnablePrice = isEnablePrice;
        this.pointUpdate = (Function1) pointUpdate;
        this.withRound = withRound;
    }

    public DrawingPoint(ScreenPoint point, SymbolInfo symbol, boolean isEnableTime, boolean isEnablePrice, Function1 pointUpdate, boolean withRound, int mask, DefaultConstructorMarker marker) {
        // Bits 4 and 8 set isEnableTime and isEnablePrice to true, bit 16 uses
        // DefaultPointUpdate.INSTANCE, and bit 32 sets withRound to false; point and symbol always
        // come from the arguments. For example, mask 20 enables time and uses the no-op update,
        // while keeping the passed price and rounding flags.
        this(point, symbol, (mask & 4) != 0 ? true : isEnableTime, (mask & 8) != 0 ? true : isEnablePrice, (mask & 16) != 0 ? DefaultPointUpdate.INSTANCE : pointUpdate, (mask & 32) != 0 ? false : withRound);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawingPoint)) {
            return false;
        }
        DrawingPoint that = (DrawingPoint) other;
        // pointUpdate is compared with its own equals, so points built with the shared default
        // callback can be equal, while points holding separate callback objects are not.
        return Intrinsics.areEqual(this.point, that.point)
                && Intrinsics.areEqual(this.symbol, that.symbol)
                && this.isEnableTime == that.isEnableTime
                && this.isEnablePrice == that.isEnablePrice
                && Intrinsics.areEqual(this.pointUpdate, that.pointUpdate)
                && this.withRound == that.withRound;
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0. point, symbol and pointUpdate must be non-null, since hashCode
        // is called on each.
        return ((((this.point.hashCode() * 31 + this.symbol.hashCode()) * 31 + (this.isEnableTime ? 1 : 0)) * 31
                + (this.isEnablePrice ? 1 : 0)) * 31 + this.pointUpdate.hashCode()) * 31 + (this.withRound ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DrawingPoint(point=" + this.point + ", symbol=" + this.symbol + ", isEnableTime=" + this.isEnableTime + ", isEnablePrice="
                + this.isEnablePrice + ", pointUpdate=" + this.pointUpdate + ", withRound=" + this.withRound + ")";
    }
}
