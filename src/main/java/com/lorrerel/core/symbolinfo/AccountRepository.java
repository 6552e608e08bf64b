/*
 * Builds the InfoRow cells that show option analysis figures from OptionChartData. buildRow picks
 * one private formatter for each QuoteInfoField. Each formatter reads one figure and turns a NaN
 * or infinite value into a placeholder string. Otherwise it formats the figure with
 * NumberExtensionsKt and passes along an updater object that can set the row's value color. The
 * profit figures use the current account's precision from AppSettings, while the Greeks take their
 * decimal count from NumberChecks.decimalsFor. After formatting, buildRow sets the title, view ids
 * and the field itself, and applies the field's default color only if formatting left the color at
 * -1.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.model.symbolinfo.QuoteInfoField;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.StringResourceCache;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.view.main.optionMaster.analysis.OptionChartData;
import com.lorrerel.velocity.R;

public class AccountRepository {
   /**
    * Besides backing getContext, buildRow uses this directly to resolve a field's default color
    * attribute.
    */
   private final Context context;
   private final boolean flag;
   /**
    * Supplies the field titles and the no_value_one placeholder shown for missing or unformattable
    * figures.
    */
   private final StringResourceCache stringProvider;

   /**
    * Throws if context is null, before any field is assigned.
    */
   public AccountRepository(Context context, boolean isShort) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.flag = isShort;
      this.stringProvider = new StringResourceCache(context);
   }

   /**
    * Formats the intrinsic profit with as many decimals as the current account's precision. A NaN
    * or infinite figure, or a null result from formatNumber, shows the no_value_one string
    * instead. Example: Double.NaN fails the finite check, value becomes null, and the row gets the
    * placeholder with no color set, so buildRow falls back to the default color.
    */
   private final InfoRow formatIntrinsicPl(OptionChartData data) {
      InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
      // This is read on every call, so switching the current account affects the next row built.
      int isPositionModifying = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getAccountInfo().getPrecision();
      Double value = data.getIntrinsicPl();
      double v = ((double)value);
      // Only finite numbers reach the formatter; NaN and both infinities take the placeholder
      // branch below.
      if (!Double.isInfinite(v) && !Double.isNaN(v)) {
         value = Double.valueOf(v);
      } else {
         value = null;
      }

      String text;
      if(value != null){
         // The updater may be called back to color the row; a color left at -1 is replaced by
         // buildRow.
         text = NumberExtensionsKt.formatNumber(value, isPositionModifying, new IntrinsicPlUpdater(row, this));
         if(text == null){
            text = stringProvider.getString(R.string.no_value_one);
         }
      } else {
         text = stringProvider.getString(R.string.no_value_one);
      }
      row.setValue(text);
      return row;
   }

   /**
    * Takes the same steps as formatIntrinsicPl but for the figure from getPl, with PlUpdater as
    * the color callback.
    */
   private final InfoRow formatPl(OptionChartData data) {
      InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
      int isPositionModifying = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getAccountInfo().getPrecision();
      Double value = data.getPl();
      double v = ((double)value);
      if (!Double.isInfinite(v) && !Double.isNaN(v)) {
         value = Double.valueOf(v);
      } else {
         value = null;
      }

      String text;
      if(value != null){
         text = NumberExtensionsKt.formatNumber(value, isPositionModifying, new PlUpdater(row, this));
         if(text == null){
            text = stringProvider.getString(R.string.no_value_one);
         }
      } else {
         text = stringProvider.getString(R.string.no_value_one);
      }
      row.setValue(text);
      return row;
   }

   /**
    * Takes the same steps as formatIntrinsicPl for the what-if figure, colored through
    * WhatIfUpdater.
    */
   private final InfoRow formatWhatIf(OptionChartData data) {
      InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
      int isPositionModifying = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getAccountInfo().getPrecision();
      Double value = data.getWhatIf();
      double v = ((double)value);
      if (!Double.isInfinite(v) && !Double.isNaN(v)) {
         value = Double.valueOf(v);
      } else {
         value = null;
      }

      String text;
      if(value != null){
         text =  NumberExtensionsKt.formatNumber(value, isPositionModifying, new WhatIfUpdater(row, this));
         if(text == null){
            text = stringProvider.getString(R.string.no_value_one);
         }
      } else {
         text = stringProvider.getString(R.string.no_value_one);
      }
      row.setValue(text);
      return row;
   }

   /**
    * Formats delta without the account precision. The decimal count comes from
    * NumberChecks.decimalsFor(value, 2, 4), and formatNumberWithMode gets DeltaUpdater for color
    * and null as its last argument. Non-finite input or a null result gives the placeholder.
    */
   private final InfoRow formatDelta(OptionChartData data) {
      InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
      Double value = data.getDelta();
      double v = ((double)value);
      if (!Double.isInfinite(v) && !Double.isNaN(v)) {
         value = Double.valueOf(v);
      } else {
         value = null;
      }

      String text;
      if(value != null){
         text =NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalsFor(value, 2, 4), new DeltaUpdater(row, this),null);
         if (text == null) {
            text = stringProvider.getString(R.string.no_value_one);
         }
      } else {
         text = stringProvider.getString(R.string.no_value_one);
      }
      row.setValue(text);
      return row;
   }

   /**
    * Takes the same steps as formatDelta for theta, colored through ThetaUpdater.
    */
   private final InfoRow formatTheta(OptionChartData data) {
      InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
      Double value = data.getTheta();
      double v = ((double)value);
      if (!Double.isInfinite(v) && !Double.isNaN(v)) {
         value = Double.valueOf(v);
      } else {
         value = null;
      }

      String text;
      if(value != null){
         text = NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalsFor(value, 2, 4), new ThetaUpdater(row, this),null);
         if (text == null) {
            text = stringProvider.getString(R.string.no_value_one);
         }
      } else {
         text = stringProvider.getString(R.string.no_value_one);
      }
      row.setValue(text);
      return row;
   }

   /**
    * Takes the same steps as formatDelta for gamma, colored through GammaUpdater.
    */
   private final InfoRow formatGamma(OptionChartData data) {
      InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
      Double value = data.getGamma();
      double v = ((double)value);
      if (!Double.isInfinite(v) && !Double.isNaN(v)) {
         value = Double.valueOf(v);
      } else {
         value = null;
      }

      String text;
      if(value != null){
         text = NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalsFor(value, 2, 4),new GammaUpdater(row, this),null);
         if (text == null) {
            text = stringProvider.getString(R.string.no_value_one);
         }
      } else {
         text = stringProvider.getString(R.string.no_value_one);
      }
      row.setValue(text);
      return row;
   }

   /**
    * Takes the same steps as formatDelta for vega, colored through VegaUpdater.
    */
   private final InfoRow formatVega(OptionChartData data) {
      InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
      Double value = data.getVega();
      double v = ((double)value);
      if (!Double.isInfinite(v) && !Double.isNaN(v)) {
         value = Double.valueOf(v);
      } else {
         value = null;
      }

      String text;
      if(value != null){
         text = NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalsFor(value, 2, 4), new VegaUpdater(row, this),null);
         if (text == null) {
            text = stringProvider.getString(R.string.no_value_one);
         }
      } else {
         text = stringProvider.getString(R.string.no_value_one);
      }
      row.setValue(text);
      return row;
   }

   /**
    * Takes the same steps as formatDelta for rho, colored through RhoUpdater.
    */
   private final InfoRow formatRho(OptionChartData data) {
      InfoRow row = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
      Double value = data.getRho();
      double v = ((double)value);
      if (!Double.isInfinite(v) && !Double.isNaN(v)) {
         value = Double.valueOf(v);
      } else {
         value = null;
      }

      String text;
      if(value != null){
         text = NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalsFor(value, 2, 4), new RhoUpdater(row, this),null);
         if (text == null) {
            text = stringProvider.getString(R.string.no_value_one);
         }
      } else {
         text = stringProvider.getString(R.string.no_value_one);
      }
      row.setValue(text);
      return row;
   }

   /**
    * Returns the context this repository was created with; the value
    * updaters use it to pick the color of a value.
    */
   public final Context getContext() {
      return this.context;
   }

   /**
    * Returns null for a null field, and otherwise a fully set-up row. value must be non-null or
    * the parameter check throws. Each of the eight listed fields has its own formatter; any other
    * QuoteInfoField constant throws NoWhenBranchMatchedException.
    */
   public final InfoRow buildRow(QuoteInfoField type, OptionChartData value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
      // This has to come before the switch, because switching on a null enum throws
      // NullPointerException.
      if (type == null) {
         return null;
      } else {
         InfoRow row;
         switch(type){
            case DELTA:
               row = formatDelta(value);
               break;
            case GAMMA:
               row = formatGamma(value);
               break;
            case RHO:
               row = formatRho(value);
               break;
            case VEGA:
               row = formatVega(value);
               break;
            case THETA:
               row = formatTheta(value);
               break;
            case PL:
               row = formatPl(value);
               break;
            case INTRINSIC_PL:
               row = formatIntrinsicPl(value);
               break;
            case WHAT_IF:
               row = formatWhatIf(value);
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }

         if(row != null){
            // The formatters create the row with constructor defaults and set only its value and
            // possibly its color, so the title, ids and data are filled in here.
            row.setTitle(stringProvider.getString(type.getStrResId()));
         }

         if(row != null){
            row.setResIds(type.getKeyResId(), type.getValueResId());
         }

         if(row != null){
            row.setData(type);
         }

         // This must run after formatting, because the updater called during formatting may
         // already have set a color that should be kept.
         if(row != null == true){
            // no color set while formatting: use the type's default color
            if (row.getValueColor() == -1){
               row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, type.getDefaultColorResId(), null,false,6,null));
            }
         }

         return row;
      }
   }
}
