/*
 * Holds the state of one named marker that belongs to a chart indicator: its label, drawing pen,
 * numeric value, and flags for showing its line name and line marker. The owning indicator is held
 * through a WeakReference, so the marker does not keep it reachable. A marker starts hidden with
 * value zero. It becomes visible the first time setValue is called, and setVisible(false) hides it
 * again until the next setValue.
 */
package com.lorrerel.view.main.chart.proChart.indicators.other;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public final class IndicatorMarker
{
   /**
    * Starts false, so a newly built marker stays hidden even though its value already holds
    * BigDecimal.ZERO.
    */
   private boolean                      isVisible      = false;
   private String                       name;
   private IndicatorPen                 pen;
   private BigDecimal                   value;
   private boolean                      isShowLineNames;
   private boolean                      isShowLineMarker;
   private WeakReference<BaseIndicator> indicator;


   /**
    * The name and pen are not null-checked here, unlike in their setters. Both display flags start
    * true.
    */
   public IndicatorMarker(final BaseIndicator indicator, final String name, final IndicatorPen pen)
   {
      this.name = name;
      this.pen = pen;
      this.value = BigDecimal.ZERO;
      this.isShowLineNames = true;
      this.isShowLineMarker = true;
      this.indicator = ViewExtensionsKt.toWeakReference(indicator);
   }

   public final WeakReference<BaseIndicator> getIndicator()
   {
      return indicator;
   }

   public final String getName()
   {
      return name;
   }

   public final IndicatorPen getPen()
   {
      return pen;
   }

   public final BigDecimal getValue()
   {
      return value;
   }

   public final boolean isShowLineMarker()
   {
      return isShowLineMarker;
   }

   public final boolean isShowLineNames()
   {
      return isShowLineNames;
   }

   public final boolean isVisible()
   {
      return isVisible;
   }

   /**
    * Replaces the reference without any check. The get() method of a WeakReference can return null
    * once the indicator has been garbage collected.
    */
   public final void setIndicator(final WeakReference<BaseIndicator> weakReference)
   {
      indicator = weakReference;
   }

   /**
    * A null name is rejected with an exception before the field changes.
    */
   public final void setName(final String name)
   {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
   }

   public final void setPen(final IndicatorPen indicatorPen)
   {
      Intrinsics.checkNotNullParameter(indicatorPen, "<set-?>");
      pen = indicatorPen;
   }

   public final void setShowLineMarker(final boolean isShowLineMarker)
   {
      this.isShowLineMarker = isShowLineMarker;
   }

   public final void setShowLineNames(final boolean isShowLineNames)
   {
      this.isShowLineNames = isShowLineNames;
   }

   public final void setValue(final BigDecimal bigDecimal)
   {
      Intrinsics.checkNotNullParameter(bigDecimal, "value");
      // assigning a value makes the marker visible
      this.isVisible = true;
      value = bigDecimal;
   }

   public final void setVisible(final boolean isVisible)
   {
      this.isVisible = isVisible;
   }
}
