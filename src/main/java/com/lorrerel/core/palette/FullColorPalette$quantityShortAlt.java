package com.lorrerel.core.palette;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

/**
 * Initializer behind quantityShortAlt. It uses the same attribute as quantityShort but is resolved
 * and cached separately.
 */
final class FullColorPalette$quantityShortAlt extends Lambda implements Function0 {
   final Context context;

   FullColorPalette$quantityShortAlt(Context context) {
      super(0);
      this.context = context;
   }

   public final Integer resolveColor() {
      // Changing the attribute here affects only quantityShortAlt.
      return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_quantity_short, null, false, 6, null);
   }

   @Override
   public Object invoke() {
      return this.resolveColor();
   }
}
