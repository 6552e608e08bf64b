/*
 * Draws one horizontal line across the full width at mid-height, as a preview of a stroke width
 * and dash style. A single Paint is shared by drawing and the setters. setLineWidth changes its
 * stroke width, and setDashStyle sets its path effect from the style's pattern for the current
 * width. Both setters request a redraw.
 */
package com.lorrerel.view.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.lorrerel.utils.drawing.CanvasDrawer;
import com.lorrerel.utils.enums.DashStyle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.velocity.R;

public final class LinePicker extends View {
   @NotNull
   private Paint paint;
   @NotNull
   private DashStyle dashStyle;
   private float lineWidth;
   /**
    * Created once and handed to CanvasDrawer on every draw.
    */
   private final Path path;

   // Applies the default arguments selected by the mask bits.
   public LinePicker(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public LinePicker(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.paint = new Paint();
      this.dashStyle = DashStyle.SOLID;
      this.lineWidth = context.getResources().getDimension(R.dimen.chart_indicator_setting_line_width1);
      // Stroke style so the path is drawn as a line rather than filled; its initial width comes
      // from a dimension resource.
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(this.lineWidth);
      this.paint.setColor(-1);
      this.path = new Path();
   }

   public LinePicker(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   @NotNull
   public final Paint getPaintLine() {
      return this.paint;
   }

   /**
    * A replacement Paint is used as given, without the style, width or dash set so far, and no
    * redraw is requested here.
    */
   public final void setPaintLine(@NotNull Paint paint) {
      Intrinsics.checkNotNullParameter(paint, "<set-?>");
      this.paint = paint;
   }

   @NotNull
   public final DashStyle getDashStyle() {
      return this.dashStyle;
   }

   public final float getLineWidth() {
      return this.lineWidth;
   }

   public final void setLineWidth(float value) {
      // The dash pattern was built from the width at the last setDashStyle call and is not rebuilt
      // here, so setting the width before the dash style keeps the two in step.
      this.lineWidth = value;
      this.paint.setStrokeWidth(this.lineWidth);
      this.invalidate();
   }

   @Override
   protected void onDraw(@NotNull Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // y is half the height: for a view 200 wide and 40 high, the line runs from (0, 20) to (200,
      // 20).
      CanvasDrawer.drawLine(canvas, this.path, this.paint, 0.0F, (float)this.getHeight() / 2.0F, (float)this.getWidth(), (float)this.getHeight() / 2.0F);
   }

   public final void setDashStyle(@NotNull DashStyle value) {
      Intrinsics.checkNotNullParameter(value, "value");
      this.dashStyle = value;
      // The pattern depends on lineWidth, so it takes the width current at this call.
      this.paint.setPathEffect(this.dashStyle.getPattern(this.lineWidth));
      this.invalidate();
   }
}
