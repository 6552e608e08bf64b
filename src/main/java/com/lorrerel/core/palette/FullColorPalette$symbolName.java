package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

/**
 * Initializer behind symbolName. All three palettes resolve this same attribute.
 */
final class FullColorPalette$symbolName extends Lambda implements Function0 {
   final Context context;

   FullColorPalette$symbolName(Context context) {
      // Arity 0 matches Function0, whose invoke takes no arguments.
      super(0);
      this.context = context;
   }

   public final Integer resolveColor() {
      return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_symbol_name, null, false, 6, null);
   }

   @Override
   public Object invoke() {
      return this.resolveColor();
   }
}
