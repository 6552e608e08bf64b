/*
 * Indicator whose settings are a day count plus a start time and an end time. These are held as
 * property objects and copied into a VwapIndicator data source that setupDataSource installs. The
 * constructor always builds default settings from the start of the current day. preInit, which
 * runs only when needInit is true, also sets display flags and one indicator line.
 * applyIndicatorChange copies the current settings into the data source before the base class
 * runs, and getPropertyList lays them out for display.
 */
package com.lorrerel.view.main.chart.proChart.indicators.volume;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.utils.date.DateTimeUtils;
import com.lorrerel.utils.enums.LineStyle;
import com.lorrerel.utils.enums.ColorPalette;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.enums.PropertyType;
import com.lorrerel.utils.enums.LineWidth;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.volume.VwapIndicator;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorLine;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTime;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle;
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class VWAPIndicator extends BaseIndicator
{
   private final transient boolean   needInit;
   private final EIndicator          mIndicator;
   /**
    * Both defaults are fixed from the current calendar when the object is built and do not move if
    * the object outlives that day.
    */
   private final long                startOfDayMsDefault;
   private final long                endOfDayMsDefault;
   private NumberMinMax              daysNumber;
   private IndicatorTime             startDayTime;
   private IndicatorTime             endDayTime;
   private EIndicatorType            type;

   public VWAPIndicator()
   {
      this(false, 1, (DefaultConstructorMarker)null);
   }

   public VWAPIndicator(final boolean needInit)
   {
      this.needInit = needInit;
      this.mIndicator = EIndicator.VWAP;
      this.type = EIndicatorType.VOLUME;
      final Calendar instance = Calendar.getInstance();
      Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
      this.startOfDayMsDefault = DateTimeUtils.getStartOfCustomDay(instance);
      final Calendar instance2 = Calendar.getInstance();
      Intrinsics.checkNotNullExpressionValue(instance2, "getInstance()");
      // start of today plus 24 hours minus one minute
      this.endOfDayMsDefault = DateTimeUtils.getStartOfCustomDay(instance2) + 86400000L - 60000L;
      // These settings objects are created even when needInit is false. applyIndicatorChange,
      // getPropertyList and setupDataSource dereference them without null checks, so they must
      // never be null.
      final Integer value = 1;
      this.daysNumber = new NumberMinMax(value, value, 366, PropertyType.DAYS_NUMBER);
      this.startDayTime = new IndicatorTime(new Date(this.startOfDayMsDefault), PropertyType.START_DAY_TIME);
      this.endDayTime = new IndicatorTime(new Date(this.endOfDayMsDefault), PropertyType.END_DAY_TIME);
      if (needInit) {
         this.preInit();
      }
   }

   /**
    * Rebuilds the three settings objects with the same arguments the constructor used. It then
    * turns on rounding to the instrument tick size, turns the separated window off, and adds one
    * indicator line drawn with a single solid pen.
    */
   private final void preInit() {
      this.daysNumber = new NumberMinMax(1, 1, 366, PropertyType.DAYS_NUMBER);
      this.startDayTime = new IndicatorTime(new Date(this.startOfDayMsDefault), PropertyType.START_DAY_TIME);
      this.endDayTime = new IndicatorTime(new Date(this.endOfDayMsDefault), PropertyType.END_DAY_TIME);
      this.setRoundToInstrumentTickSize(true);
      this.setSeparatedWindow(false);
      final Integer value = 1;
      this.setIndicatorLine(0, value, new IndicatorPen(PropertyType.LINE, value, ColorPalette.COLOR_13.getColor(), LineWidth.WIDTH_1, DashStyle.SOLID), 0);
   }

   /**
    * Each setting is copied only when the current data source is a VwapIndicator, and
    * getVwapDataSource is called afresh for each one. The base class handling runs only after all
    * three are applied. Example: after setupDataSource, a day count of 5 becomes setPeriod(5).
    */
   @Override
   public void applyIndicatorChange() {
      final VwapIndicator vwapDataSource = this.getVwapDataSource();
      if (vwapDataSource != null) {
         vwapDataSource.setPeriod(this.daysNumber.getValue().intValue());
      }
      final VwapIndicator vwapDataSource2 = this.getVwapDataSource();
      if (vwapDataSource2 != null) {
         vwapDataSource2.setStartDate(this.startDayTime.getDate());
      }
      final VwapIndicator vwapDataSource3 = this.getVwapDataSource();
      if (vwapDataSource3 != null) {
         vwapDataSource3.setEndDate(this.endDayTime.getDate());
      }
      super.applyIndicatorChange();
   }

   /**
    * Returns null when the data source is null or is not a VwapIndicator, because instanceof is
    * false in both cases.
    */
   public final VwapIndicator getVwapDataSource() {
      final DataSource mSource = this.getDataSource();
      return mSource instanceof VwapIndicator ? (VwapIndicator)mSource : null;
   }

   /**
    * Uses the declared name of the enum constant, which is VWAP for the constant this class holds.
    */
   @Override
   public String getIndicatorShortName() {
      return this.getMIndicator().name();
   }

   @Override
   public EIndicator getMIndicator() {
      return this.mIndicator;
   }

   /**
    * Builds a new list on each call, in display order. The title, day count, start time and end
    * time come first, then each indicator line's pen and time shift, with LineStyle separators in
    * between. With one line the list has 7 + 4 = 11 entries.
    */
   @Override
   public List<Object> getPropertyList() {
      final List<Object> propertyList = new ArrayList<Object>();
      propertyList.add(new IndicatorTitle(this.getMIndicator().getNameResID()));
      propertyList.add(this.daysNumber);
      propertyList.add(LineStyle.CENTER_LINE);
      propertyList.add(this.startDayTime);
      propertyList.add(LineStyle.CENTER_LINE);
      propertyList.add(this.endDayTime);
      propertyList.add(LineStyle.PADDING_LINE);
      for (final IndicatorLine indicatorLine : this.getIndicatorLines()) {
         propertyList.add(indicatorLine.getPen());
         propertyList.add(LineStyle.CENTER_LINE);
         propertyList.add(indicatorLine.getTimeShift());
         propertyList.add(LineStyle.PADDING_LINE);
      }
      return propertyList;
   }

   public final EIndicatorType getType() {
      return this.type;
   }

   /**
    * A null type is rejected with an exception. The type starts as VOLUME.
    */
   public final void setType(final EIndicatorType type) {
      Intrinsics.checkNotNullParameter(type, "<set-?>");
      this.type = type;
   }

   @Override
   public void setupDataSource(final ChartDataManager chartDataManager) {
      Intrinsics.checkNotNullParameter(chartDataManager, "cashItem");
      super.setupDataSource(chartDataManager);
      // The base setup runs first, then its data source is replaced by a new VwapIndicator seeded
      // from the current day count and the start and end dates. This gives applyIndicatorChange a
      // target to copy settings into afterwards.
      this.setDataSource((DataSource)new VwapIndicator(chartDataManager, 0, this.daysNumber.getValue().intValue(), this.startDayTime.getDate(), this.endDayTime.getDate(), 2, null));
   }

   // default-argument constructor: bit 0 of the mask means needInit is left at false
   public VWAPIndicator(final boolean needInit, final int mask, final DefaultConstructorMarker marker) {
      // Example: mask 1 gives 1 & 1 = 1, so false is passed whatever needInit was. Mask 0 passes
      // needInit through unchanged.
      this((mask & 0x1) != 0x0 ? false : needInit);
   }
}
