/*
 * Holds one chart point: an x value, a y value and an optional text label, with value-based
 * equality, hashing and a readable string form. No member shown changes the fields after
 * construction.
 */
package com.lorrerel.view.main.optionMaster.analysis;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OptionDataSeriesItem {
   private double x;
   private double y;
   private String str;

   public OptionDataSeriesItem(double x, double y, String str) {
      this.x = x;
      this.y = y;
      this.str = str;
   }

   // Kotlin default-arguments constructor: the 4 bit in the mask leaves str null
   public OptionDataSeriesItem(double x, double y, String str, int mask, DefaultConstructorMarker marker) {
      this(x, y, (mask & 4) != 0 ? null : str);
   }

   public final double getX() {
      return this.x;
   }

   public final double getY() {
      return this.y;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OptionDataSeriesItem)) {
         return false;
      } else {
         OptionDataSeriesItem item = (OptionDataSeriesItem)other;
         // Double.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0. This
         // matches Double.hashCode, so equal items always get equal hashes.
         if (Double.compare(this.x, item.x) != 0) {
            return false;
         } else if (Double.compare(this.y, item.y) != 0) {
            return false;
         } else {
            return Intrinsics.areEqual(this.str, item.str);
         }
      }
   }

   @Override
   public int hashCode() {
      int xHash = Double.valueOf(this.x).hashCode();
      int yHash = Double.valueOf(this.y).hashCode();
      String str = this.str;
      int strHash;
      // A null label hashes to 0, which is consistent with equals treating two null labels as
      // equal.
      if (str == null) {
         strHash = 0;
      } else {
         strHash = str.hashCode();
      }

      // Combines the three hashes with the usual factor 31. For example, xHash 1, yHash 2 and a
      // null label give (31 + 2) * 31 = 1023. Overflow simply wraps.
      return (xHash * 31 + yHash) * 31 + strHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("OptionDataSeriesItem(x=");
      builder.append(this.x);
      builder.append(", y=");
      builder.append(this.y);
      builder.append(", str=");
      builder.append(this.str);
      builder.append(')');
      return builder.toString();
   }
}
