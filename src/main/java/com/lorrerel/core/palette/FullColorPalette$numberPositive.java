package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

/**
 * Initializer behind numberPositive, invoked on the first numberPositive call.
 */
final class FullColorPalette$numberPositive extends Lambda implements Function0 {
   final Context context;

   FullColorPalette$numberPositive(Context context) {
      super(0);
      this.context = context;
   }

   public final Integer resolveColor() {
      // numberPositiveAlt resolves this same attribute, so both getters return one color.
      return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_positive, null, false, 6, null);
   }

   @Override
   public Object invoke() {
      return this.resolveColor();
   }
}
