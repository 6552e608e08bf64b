/*
 * Android InputFilter for numeric fields: filter builds the text the field would hold after an
 * edit and returns null to accept it or "" to drop the typed text. A point and a minus must be
 * allowed when present, there may be at most one point, a minus only in front, and no edge spaces.
 * The value must also parse, not exceed maxValue and keep within maxDecimals fraction digits; the
 * setters change these rules for every later edit.
 */
package com.lorrerel.utils.input;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DecimalInputFilter implements InputFilter {
   private boolean allowDecimal;
   private boolean allowMinus;
   private double minValue;
   private double maxValue;
   private int maxDecimals;

   public DecimalInputFilter() {
      // Mask 31 sets all five default bits: no decimals, no minus, the full double range and 8
      // fraction digits.
      this(false, false, 0.0D, 0.0D, 0, 31, (DefaultConstructorMarker)null);
   }

   public DecimalInputFilter(boolean allowDecimal, boolean allowMinus, double minValue, double maxValue, int maxDecimals) {
      this.allowDecimal = allowDecimal;
      this.allowMinus = allowMinus;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.maxDecimals = maxDecimals;
   }

   // Each set bit of mask replaces the matching argument with its default value.
   public DecimalInputFilter(boolean allowDecimal, boolean allowMinus, double minValue, double maxValue, int maxDecimals, int mask, DefaultConstructorMarker marker) {
      // Bit 1 is allowDecimal, 2 allowMinus, 4 minValue, 8 maxValue and 16 maxDecimals; e.g. mask
      // 6 keeps allowDecimal, maxValue and maxDecimals but defaults allowMinus and minValue.
      this((mask & 1) != 0 ? false : allowDecimal,
              (mask & 2) == 0 ? allowMinus : false,
              (mask & 4) != 0 ? -1.7976931348623157E308D : minValue,
              (mask & 8) != 0 ? Double.MAX_VALUE : maxValue,
              (mask & 16) != 0 ? 8 : maxDecimals);
   }

   /**
    * True for any value up to and including max: with max 100, "100" passes through the max >=
    * value test and "100.5" fails; text parseDouble cannot read throws NumberFormatException,
    * which filter catches.
    */
   private final boolean isValidRange(double min, double max, String text) {
      double value = Double.parseDouble(text);
      boolean valid = true;
      if (!(value < max)) {
         boolean notLoneMinus;
         if (!(min >= 0.0D) || !Intrinsics.areEqual((Object)text, (Object)"-")) {
            notLoneMinus = true;
         } else {
            notLoneMinus = false;
         }

         if (!(max >= value) || !notLoneMinus) {
            valid = false;
         }
      }

      return valid;
   }

   /**
    * Takes the part after the first point (a literal split with no limit) and compares its length:
    * with maxDecimals 2, "3.14" passes, "3.141" fails, and "3" has no fraction so it passes.
    */
   private final boolean hasValidDecimals(String text) {
      String fraction = CollectionsKt.getOrNull(StringsKt.split((CharSequence)text, new String[]{"."}, false, 0), 1);
      boolean valid;
      if (fraction == null || fraction.length() <= this.maxDecimals) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   public final void setMinValue(double minValue) {
      this.minValue = minValue;
   }

   public final void setMaxDecimals(int maxDecimals) {
      this.maxDecimals = maxDecimals;
   }

   public final void setAllowDecimal(boolean allowDecimal) {
      this.allowDecimal = allowDecimal;
   }

   public final boolean getAllowDecimal() {
      return this.allowDecimal;
   }

   public final void setMaxValue(double maxValue) {
      this.maxValue = maxValue;
   }

   public final void setAllowMinus(boolean allowMinus) {
      this.allowMinus = allowMinus;
   }

   public final boolean getAllowMinus() {
      return this.allowMinus;
   }

   public final double getMinValue() {
      return this.minValue;
   }

   public final double getMaxValue() {
      return this.maxValue;
   }

   public final int getMaxDecimals() {
      return this.maxDecimals;
   }

   @Override
   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(dest, "dest");
      // Build the text as it would read after the edit, with commas taken as decimal points.
      String prefix = dest.toString().substring(0, dstart);
      Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      String suffix = dest.toString().substring(dend, dest.toString().length());
      Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      String remaining = prefix + suffix;
      // Cutting the joined string at dstart again gives back the same prefix and leaves only the
      // suffix in remaining, so text is before + source + after; e.g. dest "12.5", dstart = dend =
      // 2, source "3" gives "123.5".
      prefix = remaining.substring(0, dstart);
      Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      String inserted = String.valueOf(source);
      remaining = remaining.substring(dstart, remaining.length());
      Intrinsics.checkNotNullExpressionValue(remaining, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      String text = StringsKt.replace(prefix + inserted + remaining, ",", ".", false);

      try {
         int length = text.length();
         int dots = 0;
         int minuses = 0;

         for(int i = 0; i < length; ++i) {
            char ch = text.charAt(i);
            if (StringsKt.contains((CharSequence)".", ch, false)) {
               ++dots;
            }

            if (StringsKt.contains((CharSequence)"-", ch, false)) {
               ++minuses;
            }
         }

         if (!this.allowDecimal && dots > 0) {
            return (CharSequence)"";
         }

         if (!this.allowMinus && minuses > 0) {
            return (CharSequence)"";
         }

         // Double.parseDouble trims surrounding whitespace, so without these two checks " 5" would
         // parse and be accepted.
         Character edge = StringsKt.firstOrNull((CharSequence)text);
         if (edge != null && edge == ' ') {
            return (CharSequence)"";
         }

         edge = StringsKt.lastOrNull((CharSequence)text);
         if (edge != null && edge == ' ') {
            return (CharSequence)"";
         }

         // Counted after the comma swap, so "1,5." reads as "1.5." and is refused.
         if (dots > 1) {
            return (CharSequence)"";
         }

         // "-5" passes; "5-" and "--5" are refused.
         if (minuses != 0 && (minuses != 1 || text.charAt(0) != '-')) {
            return (CharSequence)"";
         }

         // A lone "-" is accepted without parsing so a negative number can be started; null keeps
         // the edit exactly as typed, commas included.
         if (Intrinsics.areEqual((Object)text, (Object)"-") || this.isValidRange(this.minValue, this.maxValue, text) && this.hasValidDecimals(text)) {
            return null;
         }
      } catch (NumberFormatException e) {
         return (CharSequence)"";
      }

      return (CharSequence)"";
   }
}
