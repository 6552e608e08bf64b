/*
 * Chart indicator that computes nothing itself: it holds seven supplied levels (three resistance,
 * three support and a pivot) as IndicatorMarker objects. With needInit true, preInit creates the
 * markers, registers them in the base class's indicator marker list and installs a plain
 * DataSource. fillIndicatorsData then pushes a value into each marker, which also makes it
 * visible. With needInit false, as in the no-argument constructor, all seven marker fields stay
 * null. In that case fillIndicatorsData does nothing and every getter returns null until the
 * setters supply markers.
 */
package com.lorrerel.view.main.chart.proChart.indicators.other;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.enums.ColorPalette;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.enums.PropertyType;
import com.lorrerel.utils.enums.LineWidth;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class TradingCentralIndicator extends BaseIndicator
{
   /**
    * Marked transient, so Java serialization skips it. The constructor uses the same argument to
    * decide whether preInit runs.
    */
   private final transient boolean      needInit;
   private final EIndicator             mIndicator;
   /**
    * Each marker field is null until preInit or its setter assigns it, so code that reads these
    * fields must allow for null.
    */
   private IndicatorMarker              indicatorMarkerR1;
   private IndicatorMarker              indicatorMarkerR2;
   private IndicatorMarker              indicatorMarkerR3;
   private IndicatorMarker              indicatorMarkerS1;
   private IndicatorMarker              indicatorMarkerS2;
   private IndicatorMarker              indicatorMarkerS3;
   private IndicatorMarker              indicatorMarkerP;

   /**
    * Goes through the default-argument constructor with mask 1, which forces needInit to false, so
    * no markers are created.
    */
   public TradingCentralIndicator()
   {
      this(false, 1, (DefaultConstructorMarker)null);
   }

   public TradingCentralIndicator(final boolean needInit)
   {
      this.needInit = needInit;
      this.mIndicator = EIndicator.TRADING_CENTRAL;
      if (needInit) {
         this.preInit();
      }
   }

   /**
    * Only three pen objects are built. All resistance markers share the first, all support markers
    * share the second, and the pivot uses the third, so anything changed on a shared pen object is
    * seen by every marker holding it.
    */
   private final void preInit() {
      final IndicatorPen indicatorPen = new IndicatorPen(PropertyType.LINE, null, ColorPalette.COLOR_17.getColor(), LineWidth.WIDTH_1, DashStyle.SOLID);
      final IndicatorPen indicatorPen2 = new IndicatorPen(PropertyType.LINE, null, ColorPalette.COLOR_16.getColor(), LineWidth.WIDTH_1, DashStyle.SOLID);
      final IndicatorPen indicatorPen3 = new IndicatorPen(PropertyType.LINE, null, ColorPalette.COLOR_6.getColor(), LineWidth.WIDTH_1, DashStyle.SOLID);
      // Each local captures the field just assigned and adds it to getIndicatorMarkers at once, so
      // that list ends up holding R1, R2, R3, S1, S2, S3 and P in this order. The null checks
      // cannot fail here because each field has just been given a new object.
      this.indicatorMarkerR1 = new IndicatorMarker((BaseIndicator)this, "Resistance 1", indicatorPen);
      final IndicatorMarker indicatorMarkerR2 = this.indicatorMarkerR1;
      if (indicatorMarkerR2 != null) {
         this.getIndicatorMarkers().add(indicatorMarkerR2);
      }
      this.indicatorMarkerR2 = new IndicatorMarker((BaseIndicator)this, "Resistance 2", indicatorPen);
      final IndicatorMarker indicatorMarkerR3 = this.indicatorMarkerR2;
      if (indicatorMarkerR3 != null) {
         this.getIndicatorMarkers().add(indicatorMarkerR3);
      }
      this.indicatorMarkerR3 = new IndicatorMarker((BaseIndicator)this, "Resistance 3", indicatorPen);
      final IndicatorMarker indicatorMarkerS1 = this.indicatorMarkerR3;
      if (indicatorMarkerS1 != null) {
         this.getIndicatorMarkers().add(indicatorMarkerS1);
      }
      this.indicatorMarkerS1 = new IndicatorMarker((BaseIndicator)this, "Support 1", indicatorPen2);
      final IndicatorMarker indicatorMarkerS2 = this.indicatorMarkerS1;
      if (indicatorMarkerS2 != null) {
         this.getIndicatorMarkers().add(indicatorMarkerS2);
      }
      this.indicatorMarkerS2 = new IndicatorMarker((BaseIndicator)this, "Support 2", indicatorPen2);
      final IndicatorMarker indicatorMarkerS3 = this.indicatorMarkerS2;
      if (indicatorMarkerS3 != null) {
         this.getIndicatorMarkers().add(indicatorMarkerS3);
      }
      this.indicatorMarkerS3 = new IndicatorMarker((BaseIndicator)this, "Support 3", indicatorPen2);
      final IndicatorMarker indicatorMarkerP = this.indicatorMarkerS3;
      if (indicatorMarkerP != null) {
         this.getIndicatorMarkers().add(indicatorMarkerP);
      }
      this.indicatorMarkerP = new IndicatorMarker((BaseIndicator)this, "Pivot", indicatorPen3);
      final IndicatorMarker indicatorMarkerP2 = this.indicatorMarkerP;
      if (indicatorMarkerP2 != null) {
         this.getIndicatorMarkers().add(indicatorMarkerP2);
      }
      // A plain DataSource is installed. This class's setupDataSource override only adds a null
      // check before delegating to the base class.
      this.setDataSource(new DataSource(0));
   }

   /**
    * All seven arguments are null-checked before any marker changes, so a single null argument
    * leaves every marker untouched. Each non-null marker field then gets its value, and setValue
    * marks it visible. Null fields are skipped silently. Example: after preInit, passing r1 = 1.10
    * makes the "Resistance 1" marker visible with value 1.10.
    */
   public final void fillIndicatorsData(final BigDecimal r1, final BigDecimal r2, final BigDecimal r3, final BigDecimal s1, final BigDecimal s2, final BigDecimal s3, final BigDecimal p) {
      Intrinsics.checkNotNullParameter(r1, "r1");
      Intrinsics.checkNotNullParameter(r2, "r2");
      Intrinsics.checkNotNullParameter(r3, "r3");
      Intrinsics.checkNotNullParameter(s1, "s1");
      Intrinsics.checkNotNullParameter(s2, "s2");
      Intrinsics.checkNotNullParameter(s3, "s3");
      Intrinsics.checkNotNullParameter(p, "p");
      final IndicatorMarker indicatorMarkerR1 = this.indicatorMarkerR1;
      if (indicatorMarkerR1 != null) {
         indicatorMarkerR1.setValue(r1);
      }
      final IndicatorMarker indicatorMarkerR2 = this.indicatorMarkerR2;
      if (indicatorMarkerR2 != null) {
         indicatorMarkerR2.setValue(r2);
      }
      final IndicatorMarker indicatorMarkerR3 = this.indicatorMarkerR3;
      if (indicatorMarkerR3 != null) {
         indicatorMarkerR3.setValue(r3);
      }
      final IndicatorMarker indicatorMarkerS1 = this.indicatorMarkerS1;
      if (indicatorMarkerS1 != null) {
         indicatorMarkerS1.setValue(s1);
      }
      final IndicatorMarker indicatorMarkerS2 = this.indicatorMarkerS2;
      if (indicatorMarkerS2 != null) {
         indicatorMarkerS2.setValue(s2);
      }
      final IndicatorMarker indicatorMarkerS3 = this.indicatorMarkerS3;
      if (indicatorMarkerS3 != null) {
         indicatorMarkerS3.setValue(s3);
      }
      final IndicatorMarker indicatorMarkerP = this.indicatorMarkerP;
      if (indicatorMarkerP != null) {
         indicatorMarkerP.setValue(p);
      }
   }

   /**
    * Each getter returns its field as is, which is null when preInit never ran and no setter was
    * called.
    */
   public final IndicatorMarker getIndicatorMarkerP() {
      return this.indicatorMarkerP;
   }

   public final IndicatorMarker getIndicatorMarkerR1() {
      return this.indicatorMarkerR1;
   }

   public final IndicatorMarker getIndicatorMarkerR2() {
      return this.indicatorMarkerR2;
   }

   public final IndicatorMarker getIndicatorMarkerR3() {
      return this.indicatorMarkerR3;
   }

   public final IndicatorMarker getIndicatorMarkerS1() {
      return this.indicatorMarkerS1;
   }

   public final IndicatorMarker getIndicatorMarkerS2() {
      return this.indicatorMarkerS2;
   }

   public final IndicatorMarker getIndicatorMarkerS3() {
      return this.indicatorMarkerS3;
   }

   @Override
   public String getIndicatorShortName() {
      return "";
   }

   @Override
   public EIndicator getMIndicator() {
      return this.mIndicator;
   }

   /**
    * Returns a new empty list on each call, so a caller that modifies it does not affect the
    * indicator.
    */
   @Override
   public List<Object> getPropertyList() {
      return new ArrayList<Object>();
   }

   /**
    * The setters only replace the field. The new marker is not added to getIndicatorMarkers, the
    * old one is not removed from it, and null is accepted, after which fillIndicatorsData skips
    * that level.
    */
   public final void setIndicatorMarkerP(final IndicatorMarker indicatorMarkerP) {
      this.indicatorMarkerP = indicatorMarkerP;
   }

   public final void setIndicatorMarkerR1(final IndicatorMarker indicatorMarkerR1) {
      this.indicatorMarkerR1 = indicatorMarkerR1;
   }

   public final void setIndicatorMarkerR2(final IndicatorMarker indicatorMarkerR2) {
      this.indicatorMarkerR2 = indicatorMarkerR2;
   }

   public final void setIndicatorMarkerR3(final IndicatorMarker indicatorMarkerR3) {
      this.indicatorMarkerR3 = indicatorMarkerR3;
   }

   public final void setIndicatorMarkerS1(final IndicatorMarker indicatorMarkerS1) {
      this.indicatorMarkerS1 = indicatorMarkerS1;
   }

   public final void setIndicatorMarkerS2(final IndicatorMarker indicatorMarkerS2) {
      this.indicatorMarkerS2 = indicatorMarkerS2;
   }

   public final void setIndicatorMarkerS3(final IndicatorMarker indicatorMarkerS3) {
      this.indicatorMarkerS3 = indicatorMarkerS3;
   }

   /**
    * Adds only a non-null check before delegating to the base class.
    */
   @Override
   public void setupDataSource(final ChartDataManager chartDataManager) {
      Intrinsics.checkNotNullParameter(chartDataManager, "cashItem");
      super.setupDataSource(chartDataManager);
   }

   // default-argument constructor: bit 0 of the mask means needInit is left at false
   public TradingCentralIndicator(final boolean needInit, final int mask, final DefaultConstructorMarker marker) {
      // Example: mask 1 gives 1 & 1 = 1, so false is passed whatever needInit was. Mask 0 passes
      // needInit through unchanged.
      this((mask & 0x1) != 0x0 ? false : needInit);
   }
}
