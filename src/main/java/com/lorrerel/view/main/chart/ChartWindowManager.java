/*
 * Lays out and draws a vertical stack of chart windows inside one bounding rectangle, with
 * optional time scale, grid and overlay renderers around them. updateLayout pins the time scale
 * strip to the bottom of bounds and hands the remaining height to layoutWindows, which stacks the
 * windows from top to bottom. setBounds only stores the rectangle, so updateLayout has to run
 * after the bounds change. draw then paints the time scale, the grid, each window's layers and
 * finally the overlay, while findWindowAt, applyToolView, refreshWindows and hasChanges each walk
 * the same shared windows list in order.
 */
package com.lorrerel.view.main.chart;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.view.main.chart.proChart.XYChartBase;
import com.lorrerel.view.main.chart.proChart.renderers.BackToStartButtonRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.ChartRangeListener;
import com.lorrerel.view.main.chart.proChart.renderers.CrosshairRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.DefaultInfoRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.RendererGroup;
import com.lorrerel.view.main.chart.proChart.renderers.TimeScaleRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ChartWindowManager {
   private XYChartBase chart;
   private RectF bounds;
   /**
    * Kept in top-to-bottom screen order; that order is used for stacking in layoutWindows, for
    * hit-testing and for painting.
    */
   private List<ChartRenderer> windows;
   /**
    * Null until setAxisRenderer is called; while it is null, updateLayout gives the windows the
    * full height and draw skips the time scale.
    */
   private TimeScaleRenderer axisRenderer;
   private ChartRangeListener gridRenderer;
   /**
    * Null until setOverlayRenderer is called; it is drawn last, so it paints over the windows.
    */
   private BackToStartButtonRenderer overlayRenderer;
   private CrosshairRenderer infoRenderer;
   /**
    * Taken from the chart once, in the constructor, and passed to the axis, grid and overlay
    * renderers on every draw.
    */
   private ChartRenderer mainWindow;

   public ChartWindowManager(XYChartBase chart) {
      Intrinsics.checkNotNullParameter(chart, "chart");
      this.chart = chart;
      this.bounds = new RectF();
      // Starts empty, and no method in this class adds to it, so windows come in through the list
      // returned by getWindows.
      this.windows = Collections.synchronizedList((List)(new ArrayList()));
      this.gridRenderer = new ChartRangeListener((ChartBase)chart);
      this.mainWindow = chart.getMainWindow();
      // Starts as a DefaultInfoRenderer and stays non-null, because setInfoRenderer rejects null.
      CrosshairRenderer infoRenderer = (CrosshairRenderer)(new DefaultInfoRenderer((ChartBase)chart));
      this.infoRenderer = infoRenderer;
   }

   // Stacks the windows from top to bottom; each one gets a share of the height proportional to getBarWidth().
   private final void layoutWindows(float left, float top, float innerHeight, float innerWidth) {
      // The first pass sums the weights so that the second pass can turn each weight into a share
      // of the height.
      float totalWeight = 0.0F;
      Iterator<ChartRenderer> iterator = this.windows.iterator();

      float weight;
      while(iterator.hasNext()) {
         weight = iterator.next().getBarWidth();
         totalWeight += weight;
      }

      // Weight units per pixel: for example, weights 3 and 1 over 400 px give 4 / 400 = 0.01, so
      // the windows get 300 and 100 px. With zero height and positive weights this is infinite,
      // and every window gets height 0.
      float weightPerPixel = totalWeight / innerHeight;
      Iterator<ChartRenderer> windowIterator = this.windows.iterator();

      while(windowIterator.hasNext()) {
         ChartRenderer window = windowIterator.next();
         window.getContentRect().left = left;
         window.getContentRect().right = left + innerWidth;
         window.getContentRect().top = top;
         // Each height is rounded on its own, so the heights can add up to a pixel or so more or
         // less than innerHeight.
         int windowHeight = Math.round(window.getBarWidth() / weightPerPixel);
         RectF rect = window.getContentRect();
         RectF contentRect = window.getContentRect();
         float height = (float)windowHeight;
         rect.bottom = contentRect.top + height;
         // The next window starts where this one ends, so windows neither overlap nor leave gaps,
         // and they keep list order.
         top = window.getContentRect().bottom;
         // A window's price scale is updated only once its content rectangle is fully set.
         window.updatePriceScale();
      }

   }

   public final RectF getBounds() {
      return this.bounds;
   }

   /**
    * Hit-tests against each window's plot rectangle rather than its content rectangle. Returns the
    * first match in list order, or null when no plot area contains the point.
    */
   public final ChartRenderer findWindowAt(PointF point) {
      Intrinsics.checkNotNullParameter(point, "point");
      Iterator<ChartRenderer> iterator = this.windows.iterator();

      ChartRenderer window;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         window = iterator.next();
      } while(!window.getPlotRect().contains(point.x, point.y));

      return window;
   }

   public final void setBounds(RectF bounds) {
      Intrinsics.checkNotNullParameter(bounds, "<set-?>");
      this.bounds = bounds;
   }

   /**
    * The painting order sets the z-order: time scale, then grid, then every window's layers, then
    * the overlay on top. Null renderers are skipped.
    */
   public final void draw(ChartCanvasView layer, Canvas ctx) {
      Intrinsics.checkNotNullParameter(layer, "layer");
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      TimeScaleRenderer axisRenderer = this.axisRenderer;
      if (axisRenderer != null) {
         axisRenderer.draw(layer, ctx, this.mainWindow, this);
      }

      ChartRangeListener gridRenderer = this.gridRenderer;
      if (gridRenderer != null) {
         gridRenderer.draw(layer, ctx, this.mainWindow, this);
      }

      Iterator<ChartRenderer> iterator = this.windows.iterator();

      while(iterator.hasNext()) {
         iterator.next().drawLayers(layer, ctx);
      }

      BackToStartButtonRenderer overlayRenderer = this.overlayRenderer;
      if (overlayRenderer != null) {
         overlayRenderer.draw(layer, ctx, this.mainWindow, this);
      }

   }

   public final void setOverlayRenderer(BackToStartButtonRenderer overlayRenderer) {
      this.overlayRenderer = overlayRenderer;
   }

   public final void setInfoRenderer(CrosshairRenderer infoRenderer) {
      Intrinsics.checkNotNullParameter(infoRenderer, "<set-?>");
      this.infoRenderer = infoRenderer;
   }

   /**
    * Gives the same tool view to every current window that has a tool renderer; windows without
    * one are skipped, and windows added later do not receive it.
    */
   public final void applyToolView(ToolView toolView) {
      Intrinsics.checkNotNullParameter(toolView, "toolView");
      Iterator<ChartRenderer> iterator = this.windows.iterator();

      while(iterator.hasNext()) {
         RendererGroup toolRenderer = iterator.next().getToolRenderer();
         if (toolRenderer != null) {
            toolRenderer.setToolView(toolView);
         }
      }

   }

   public final void setAxisRenderer(TimeScaleRenderer axisRenderer) {
      this.axisRenderer = axisRenderer;
   }

   public final TimeScaleRenderer getAxisRenderer() {
      return this.axisRenderer;
   }

   public final CrosshairRenderer getInfoRenderer() {
      return this.infoRenderer;
   }

   public final ChartRangeListener getGridRenderer() {
      return this.gridRenderer;
   }

   public final BackToStartButtonRenderer getOverlayRenderer() {
      return this.overlayRenderer;
   }

   public final XYChartBase getChart() {
      return this.chart;
   }

   public final List<ChartRenderer> getWindows() {
      return this.windows;
   }

   public final ChartRenderer getMainWindow() {
      return this.mainWindow;
   }

   /**
    * Recomputes each window's vertical range but changes no rectangle; layout stays the job of
    * updateLayout.
    */
   public final void refreshWindows() {
      Iterator<ChartRenderer> iterator = this.windows.iterator();

      while(iterator.hasNext()) {
         iterator.next().computeYRange();
      }

   }

   /**
    * Keeps asking after one window reports a change, so hasRangeChanged runs on every window on
    * each call. An empty list gives false.
    */
   public final boolean hasChanges() {
      boolean changed = false;
      Iterator<ChartRenderer> iterator = this.windows.iterator();

      while(iterator.hasNext()) {
         ChartRenderer window = iterator.next();
         if (window.hasRangeChanged()) {
            changed = true;
         }
      }

      return changed;
   }

   // The time scale is pinned to the bottom of the bounds; the remaining height is shared by the windows.
   public final void updateLayout() {
      RectF bounds = this.bounds;
      float axisRectHeight = 0.0F;
      float axisHeight;
      // Measured height of the time scale; below, its strip is placed from bounds.bottom minus
      // this height down to bounds.bottom.
      if (this.axisRenderer != null) {
         axisHeight = this.axisRenderer.measureHeight();
      } else {
         axisHeight = 0.0F;
      }

      TimeScaleRenderer renderer = this.axisRenderer;
      RectF bottomRect = null;
      RectF rect;
      if (renderer != null) {
         rect = renderer.getRect();
      } else {
         rect = null;
      }

      if (rect != null) {
         rect.left = bounds.left;
      }

      renderer = this.axisRenderer;
      if (renderer != null) {
         rect = renderer.getRect();
      } else {
         rect = null;
      }

      if (rect != null) {
         rect.top = bounds.bottom - axisHeight;
      }

      renderer = this.axisRenderer;
      if (renderer != null) {
         rect = renderer.getRect();
      } else {
         rect = null;
      }

      if (rect != null) {
         rect.right = bounds.right;
      }

      renderer = this.axisRenderer;
      if (renderer != null) {
         bottomRect = renderer.getRect();
      }

      if (bottomRect != null) {
         bottomRect.bottom = bounds.bottom;
      }

      // Windows get what is left above the strip. For example, bounds 800 px tall with a 40 px
      // time scale leave 760 px; with no time scale, or one with no rectangle, they get all 800.
      float windowsHeight = bounds.height();
      renderer = this.axisRenderer;
      if (renderer != null) {
         bottomRect = renderer.getRect();
         if (bottomRect != null) {
            axisRectHeight = bottomRect.height();
         }

         windowsHeight -= axisRectHeight;
      } else {
         windowsHeight -= 0.0F;
      }

      float left = bounds.left;
      float top = bounds.top;
      float height = windowsHeight;
      float width = bounds.width();
      // Windows start at the top-left corner of bounds and span its full width.
      this.layoutWindows(left, top, height, width);
   }
}
