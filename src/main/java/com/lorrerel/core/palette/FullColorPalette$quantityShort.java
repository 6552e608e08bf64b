package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

/**
 * Initializer behind quantityShort, run on the first quantityShort call.
 */
final class FullColorPalette$quantityShort extends Lambda implements Function0 {
   final Context context;

   FullColorPalette$quantityShort(Context context) {
      super(0);
      this.context = context;
   }

   public final Integer resolveColor() {
      // quantityShortAlt resolves this same attribute, so the two colors match.
      return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_quantity_short, null, false, 6, null);
   }

   @Override
   public Object invoke() {
      return this.resolveColor();
   }
}
