package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

/**
 * Initializer behind numberNegative. It holds the context it resolves against.
 */
final class MinimalColorPalette$numberNegative extends Lambda implements Function0 {
   final Context context;

   MinimalColorPalette$numberNegative(Context context) {
      super(0);
      this.context = context;
   }

   public final Integer resolveColor() {
      // The color depends on the theme of the context passed to the palette.
      return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_negative, null, false, 6, null);
   }

   @Override
   public Object invoke() {
      return this.resolveColor();
   }
}
