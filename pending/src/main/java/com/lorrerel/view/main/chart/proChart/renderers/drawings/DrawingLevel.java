/*
 * Immutable value pairing a position index with a set of Fibonacci level options; two instances
 * are equal only when both the index and the options match.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.fibonacci.FibonacciLevelOptions;

public final class DrawingLevel
{
    private final int index;
    private final FibonacciLevelOptions level;
    
    public DrawingLevel(final int index, final FibonacciLevelOptions level) {
        this.index = index;
        this.level = level;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final FibonacciLevelOptions getLevel() {
        return this.level;
    }
    
    @Override
    public boolean equals(final Object o) {
        // The same instance short-circuits to true; otherwise the other object must also be a
        // DrawingLevel whose index and level both match, with level compared by a null-tolerant
        // equals.
        if (this != o) {
            if (!(o instanceof DrawingLevel)) {
                return false;
            }
            final DrawingLevel drawingLevel = (DrawingLevel)o;
            if (this.index != drawingLevel.index || !Intrinsics.areEqual(this.level, drawingLevel.level)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier, e.g. index 2 gives 2 * 31 +
        // level.hashCode(); unlike equals, this needs a non-null level.
        return Integer.hashCode(this.index) * 31 + this.level.hashCode();
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("DrawingLevel(index=");
        sb.append(this.index);
        sb.append(", level=");
        sb.append((Object)this.level);
        sb.append(')');
        return sb.toString();
    }
}
