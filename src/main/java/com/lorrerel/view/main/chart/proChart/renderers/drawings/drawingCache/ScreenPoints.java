package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

import java.util.ArrayList;

/**
 * A drawing's points in order, each [x, y] (a bar position and a price once placed).
 */
public final class ScreenPoints extends ArrayList<ScreenPoint> {

    /** A copy whose points are new objects, so setting one changes nothing here. */
    public final ScreenPoints copy() {
        ScreenPoints copy = new ScreenPoints();
        for (ScreenPoint point : this) {
            copy.add(new ScreenPoint(point.get(0), point.get(1)));
        }
        return copy;
    }
}
